/*
 * Loads one set of bet, cut and stay button images on top of the shared table bitmaps. onLoaded
 * first runs the TableImages loader, then fills the 6×3 batButtons grid and the three-slot
 * cutButtons and stayButtons arrays from the batbutton_ and g_bt_ drawables. No release code is
 * needed here, because the final TableImages.onReleased recycles these fields as well.
 */
package galneTor.poker;

import android.content.Context;

import galneTorGame.badugi.R;

public final class ButtonSetTableImages extends TableImages {
	public ButtonSetTableImages(Context context) {
		super(context);
	}

	@Override
	public final void onLoaded() {
		// Runs first so every shared image is in place. The base loader never assigns batButtons,
		// cutButtons or stayButtons, so the assignments below are the only ones. b60Image and the
		// tree images stay null in this variant.
		super.onLoaded();
		// Rows follow the resource-name order die, call, bbing, check, dadang, half, the same row
		// order batting2Buttons uses. Columns 0 to 2 take the _00 to _02 images.
		this.batButtons[0][0] = loadBitmap(R.drawable.batbutton_die_00);
		this.batButtons[0][1] = loadBitmap(R.drawable.batbutton_die_01);
		this.batButtons[0][2] = loadBitmap(R.drawable.batbutton_die_02);
		this.batButtons[1][0] = loadBitmap(R.drawable.batbutton_call_00);
		this.batButtons[1][1] = loadBitmap(R.drawable.batbutton_call_01);
		this.batButtons[1][2] = loadBitmap(R.drawable.batbutton_call_02);
		this.batButtons[2][0] = loadBitmap(R.drawable.batbutton_bbing_00);
		this.batButtons[2][1] = loadBitmap(R.drawable.batbutton_bbing_01);
		this.batButtons[2][2] = loadBitmap(R.drawable.batbutton_bbing_02);
		this.batButtons[3][0] = loadBitmap(R.drawable.batbutton_check_00);
		this.batButtons[3][1] = loadBitmap(R.drawable.batbutton_check_01);
		this.batButtons[3][2] = loadBitmap(R.drawable.batbutton_check_02);
		this.batButtons[4][0] = loadBitmap(R.drawable.batbutton_dadang_00);
		this.batButtons[4][1] = loadBitmap(R.drawable.batbutton_dadang_01);
		this.batButtons[4][2] = loadBitmap(R.drawable.batbutton_dadang_02);
		this.batButtons[5][0] = loadBitmap(R.drawable.batbutton_half_00);
		this.batButtons[5][1] = loadBitmap(R.drawable.batbutton_half_01);
		this.batButtons[5][2] = loadBitmap(R.drawable.batbutton_half_02);
		// The slot index does not match the resource suffix: slot 0 takes _01, slot 1 takes _02
		// and slot 2 takes _00. Code that picks a slot by index depends on this mapping.
		this.cutButtons[0] = loadBitmap(R.drawable.g_bt_cut_01);
		this.cutButtons[1] = loadBitmap(R.drawable.g_bt_cut_02);
		this.cutButtons[2] = loadBitmap(R.drawable.g_bt_cut_00);
		this.stayButtons[0] = loadBitmap(R.drawable.g_bt_stay_01);
		this.stayButtons[1] = loadBitmap(R.drawable.g_bt_stay_02);
		this.stayButtons[2] = loadBitmap(R.drawable.g_bt_stay_00);
	}
}
