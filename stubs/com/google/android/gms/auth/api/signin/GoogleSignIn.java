package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for Google sign-in, which is not rebuilt: the device's one account signs in at once.
 * Its id and token are made from the device id, so the same device always gets the same account.
 */
public final class GoogleSignIn {
	public final String id, token;

	private GoogleSignIn(String id, String token) {
		this.id = id;
		this.token = token;
	}

	public static GoogleSignIn signIn(Context context) {
		String device = String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		return new GoogleSignIn(Integer.toHexString(("id" + device).hashCode()), Integer.toHexString(("token" + device).hashCode()));
	}
}
