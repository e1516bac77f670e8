/*
 * Supplies the table bitmaps for one visual variant. It takes every shared image from the base
 * loader, then fills the slots the base loader leaves empty: the bet-button grid, badge60 and the
 * four tree bitmaps. The base class's final release step recycles all of these, so no release code
 * is needed here.
 */
package galneTor.poker;

import android.content.Context;

import galneTorGame.badugi.R;

/**
 * Table images with the alternate bet button set and the tree images.
 *
 */
public final class AltTableImages extends TableImages2 {

	public AltTableImages(Context context) {
		super(context);
	}

	@Override
	public final void onLoaded() {
		// Runs first so the shared images exist. The base method never writes any field assigned
		// below, so neither set can overwrite the other.
		super.onLoaded();

		badge60 = loadBitmap(R.drawable.b_60);
		
		// Fills all 18 cells of the 6-by-3 grid from the sbatbutton0_ resources. Rows follow the
		// same die, call, bbing, check, dadang, half order as the base class's battingImages rows,
		// and columns 0 to 2 take the _00 to _02 files.
		batButtons[0][0] = loadBitmap(R.drawable.sbatbutton0_die_00);
		batButtons[0][1] = loadBitmap(R.drawable.sbatbutton0_die_01);
		batButtons[0][2] = loadBitmap(R.drawable.sbatbutton0_die_02);
		batButtons[1][0] = loadBitmap(R.drawable.sbatbutton0_call_00);
		batButtons[1][1] = loadBitmap(R.drawable.sbatbutton0_call_01);
		batButtons[1][2] = loadBitmap(R.drawable.sbatbutton0_call_02);
		batButtons[2][0] = loadBitmap(R.drawable.sbatbutton0_bbing_00);
		batButtons[2][1] = loadBitmap(R.drawable.sbatbutton0_bbing_01);
		batButtons[2][2] = loadBitmap(R.drawable.sbatbutton0_bbing_02);
		batButtons[3][0] = loadBitmap(R.drawable.sbatbutton0_check_00);
		batButtons[3][1] = loadBitmap(R.drawable.sbatbutton0_check_01);
		batButtons[3][2] = loadBitmap(R.drawable.sbatbutton0_check_02);
		batButtons[4][0] = loadBitmap(R.drawable.sbatbutton0_dadang_00);
		batButtons[4][1] = loadBitmap(R.drawable.sbatbutton0_dadang_01);
		batButtons[4][2] = loadBitmap(R.drawable.sbatbutton0_dadang_02);
		batButtons[5][0] = loadBitmap(R.drawable.sbatbutton0_half_00);
		batButtons[5][1] = loadBitmap(R.drawable.sbatbutton0_half_01);
		batButtons[5][2] = loadBitmap(R.drawable.sbatbutton0_half_02);
		
		// The base loader sets none of these four tree bitmaps, but the base onReleased recycles
		// them along with its own treeImage.
		treeImage1 = loadBitmap(R.drawable.g_tree1_1_s);
		treeBase = loadBitmap(R.drawable.sg_tree_base);
		treeSprite1 = loadBitmap(R.drawable.g_tree_s1);
		treeSprite2 = loadBitmap(R.drawable.g_tree_s2);
	}
}
