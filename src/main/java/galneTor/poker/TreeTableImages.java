/*
 * Loads the tree variant of the table images. After the shared TableImages loader runs, it sets
 * b60Image and fills batButtons, cutButtons and stayButtons from the batbutton0_ and g_bt0_
 * drawables. It then loads the four tree images that the base class declares but never assigns.
 * Everything it sets is recycled by the final TableImages.onReleased, so this class adds no
 * release code.
 */
package galneTor.poker;

import android.content.Context;

import galneTorGame.badugi.R;

public final class TreeTableImages extends TableImages {
	public TreeTableImages(Context context) {
		super(context);
	}

	@Override
	public final void onLoaded() {
		// Runs first so the shared images and cards are loaded. None of the fields set below are
		// assigned by the base loader, so nothing here overwrites its work.
		super.onLoaded();
		this.b60Image = loadBitmap(R.drawable.b_60);
		// Same row order as the other button variant (die, call, bbing, check, dadang, half), with
		// columns _00 to _02, so drawing code can index either variant the same way.
		this.batButtons[0][0] = loadBitmap(R.drawable.batbutton0_die_00);
		this.batButtons[0][1] = loadBitmap(R.drawable.batbutton0_die_01);
		this.batButtons[0][2] = loadBitmap(R.drawable.batbutton0_die_02);
		this.batButtons[1][0] = loadBitmap(R.drawable.batbutton0_call_00);
		this.batButtons[1][1] = loadBitmap(R.drawable.batbutton0_call_01);
		this.batButtons[1][2] = loadBitmap(R.drawable.batbutton0_call_02);
		this.batButtons[2][0] = loadBitmap(R.drawable.batbutton0_bbing_00);
		this.batButtons[2][1] = loadBitmap(R.drawable.batbutton0_bbing_01);
		this.batButtons[2][2] = loadBitmap(R.drawable.batbutton0_bbing_02);
		this.batButtons[3][0] = loadBitmap(R.drawable.batbutton0_check_00);
		this.batButtons[3][1] = loadBitmap(R.drawable.batbutton0_check_01);
		this.batButtons[3][2] = loadBitmap(R.drawable.batbutton0_check_02);
		this.batButtons[4][0] = loadBitmap(R.drawable.batbutton0_dadang_00);
		this.batButtons[4][1] = loadBitmap(R.drawable.batbutton0_dadang_01);
		this.batButtons[4][2] = loadBitmap(R.drawable.batbutton0_dadang_02);
		this.batButtons[5][0] = loadBitmap(R.drawable.batbutton0_half_00);
		this.batButtons[5][1] = loadBitmap(R.drawable.batbutton0_half_01);
		this.batButtons[5][2] = loadBitmap(R.drawable.batbutton0_half_02);
		// As in the other variant, slot 0 takes _01, slot 1 takes _02 and slot 2 takes _00.
		this.cutButtons[0] = loadBitmap(R.drawable.g_bt0_cut_01);
		this.cutButtons[1] = loadBitmap(R.drawable.g_bt0_cut_02);
		this.cutButtons[2] = loadBitmap(R.drawable.g_bt0_cut_00);
		this.stayButtons[0] = loadBitmap(R.drawable.g_bt0_stay_01);
		this.stayButtons[1] = loadBitmap(R.drawable.g_bt0_stay_02);
		this.stayButtons[2] = loadBitmap(R.drawable.g_bt0_stay_00);
		// Only this variant fills the four tree fields. Without these lines they would stay null,
		// as they do for the button-set variant.
		this.tree1Image = loadBitmap(R.drawable.g_tree1_1);
		this.tree2Image = loadBitmap(R.drawable.g_tree2);
		this.treeB1Image = loadBitmap(R.drawable.g_tree_b1);
		this.treeB2Image = loadBitmap(R.drawable.g_tree_b2);
	}
}
