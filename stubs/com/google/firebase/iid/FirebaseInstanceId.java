package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for the Firebase push-token SDK, which can't be had here: hands out one random token per
 * process, as the real service hands one per installation.
 */
public class FirebaseInstanceId {
	private static final FirebaseInstanceId instance = new FirebaseInstanceId();
	private final String token = UUID.randomUUID().toString();

	public static FirebaseInstanceId getInstance() {
		return instance;
	}

	public String getToken() {
		return token;
	}
}
