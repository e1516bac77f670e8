package com.igaworks.adpopcorn;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the offer-wall ad SDK, which is not rebuilt: opening the wall is logged and shows
 * no offers.
 */
public class IgawAdpopcorn {
	public static void openOfferWall(Context context) {
		Log.i("IgawAdpopcorn", "offer wall opened");
	}
}
