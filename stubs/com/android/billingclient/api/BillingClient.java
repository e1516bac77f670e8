package com.android.billingclient.api;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for in-app billing (the store's payment), which is not rebuilt: no payment can be
 * made, so every purchase ends unpaid, as when the buyer cancels it.
 */
public final class BillingClient {
	/** How a purchase ended. */
	public static final int OK = 0, USER_CANCELED = 1;

	/** Starts paying for a product; here it ends at once, unpaid. */
	public static int launchBillingFlow(Activity activity, String productId) {
		Log.i("BillingClient", "purchase " + productId + ": unpaid");
		return USER_CANCELED;
	}
}
