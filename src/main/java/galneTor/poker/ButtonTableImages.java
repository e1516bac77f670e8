/*
 * Supplies the table bitmaps for the standard bet-button look. The shared images come from the
 * base loader, and then the 6-by-3 bet-button grid is filled from the sbatbutton_ resources.
 * Unlike AltTableImages, it assigns no badge60 or tree bitmaps, so those fields keep their default
 * null, while the base's final release step still passes them to recycleBitmap.
 */
package galneTor.poker;

import android.content.Context;

import galneTorGame.badugi.R;

/**
 * Table images with the standard bet button set.
 *
 */
public final class ButtonTableImages extends TableImages2 {
	
	public ButtonTableImages(Context context) {
		super(context);
	}

	@Override
	public final void onLoaded() {
		super.onLoaded();
	
		// The rows and columns use the same layout as the alternate set: rows in die, call, bbing,
		// check, dadang, half order, and columns 0 to 2 holding the _00 to _02 frames.
		batButtons[0][0] = loadBitmap(R.drawable.sbatbutton_die_00);
		batButtons[0][1] = loadBitmap(R.drawable.sbatbutton_die_01);
		batButtons[0][2] = loadBitmap(R.drawable.sbatbutton_die_02);
		batButtons[1][0] = loadBitmap(R.drawable.sbatbutton_call_00);
		batButtons[1][1] = loadBitmap(R.drawable.sbatbutton_call_01);
		batButtons[1][2] = loadBitmap(R.drawable.sbatbutton_call_02);
		batButtons[2][0] = loadBitmap(R.drawable.sbatbutton_bbing_00);
		batButtons[2][1] = loadBitmap(R.drawable.sbatbutton_bbing_01);
		batButtons[2][2] = loadBitmap(R.drawable.sbatbutton_bbing_02);
		batButtons[3][0] = loadBitmap(R.drawable.sbatbutton_check_00);
		batButtons[3][1] = loadBitmap(R.drawable.sbatbutton_check_01);
		batButtons[3][2] = loadBitmap(R.drawable.sbatbutton_check_02);
		batButtons[4][0] = loadBitmap(R.drawable.sbatbutton_dadang_00);
		batButtons[4][1] = loadBitmap(R.drawable.sbatbutton_dadang_01);
		batButtons[4][2] = loadBitmap(R.drawable.sbatbutton_dadang_02);
		batButtons[5][0] = loadBitmap(R.drawable.sbatbutton_half_00);
		batButtons[5][1] = loadBitmap(R.drawable.sbatbutton_half_01);
		batButtons[5][2] = loadBitmap(R.drawable.sbatbutton_half_02);
	}
}
