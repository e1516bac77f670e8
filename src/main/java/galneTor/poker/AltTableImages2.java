/*
 * Supplies a table-image set that loads everything the shared TableImages3 loader loads, then
 * fills the six-by-three bet-button grid with the batbutton0 artwork and adds one special bitmap
 * and four tree bitmaps. The class declares no fields and no release method of its own. The final
 * onReleased of TableImages3 recycles all of these fields.
 */
package galneTor.poker;

import android.content.Context;

import galneTorGame.badugi.R;

public final class AltTableImages2 extends TableImages3
{
	public AltTableImages2(Context context) {
		super(context);
	}
	
	@Override
	public final void onLoaded()
	{
		// Runs first so the shared images are loaded. The base loader never fills batButtonImages,
		// so the assignments below are the only source of those entries for this table.
		super.onLoaded();
		
		// specialImage and the four tree fields are assigned only by this subclass. With the other
		// shown loaders they keep their null initial value.
		specialImage = loadBitmap(R.drawable.b_60);
		
		batButtonImages[0][0] = loadBitmap(R.drawable.batbutton0_die_00);
		batButtonImages[0][1] = loadBitmap(R.drawable.batbutton0_die_01);
		batButtonImages[0][2] = loadBitmap(R.drawable.batbutton0_die_02);
		batButtonImages[1][0] = loadBitmap(R.drawable.batbutton0_call_00);
		batButtonImages[1][1] = loadBitmap(R.drawable.batbutton0_call_01);
		batButtonImages[1][2] = loadBitmap(R.drawable.batbutton0_call_02);
		batButtonImages[2][0] = loadBitmap(R.drawable.batbutton0_bbing_00);
		batButtonImages[2][1] = loadBitmap(R.drawable.batbutton0_bbing_01);
		batButtonImages[2][2] = loadBitmap(R.drawable.batbutton0_bbing_02);
		batButtonImages[3][0] = loadBitmap(R.drawable.batbutton0_check_00);
		batButtonImages[3][1] = loadBitmap(R.drawable.batbutton0_check_01);
		batButtonImages[3][2] = loadBitmap(R.drawable.batbutton0_check_02);
		batButtonImages[4][0] = loadBitmap(R.drawable.batbutton0_dadang_00);
		batButtonImages[4][1] = loadBitmap(R.drawable.batbutton0_dadang_01);
		batButtonImages[4][2] = loadBitmap(R.drawable.batbutton0_dadang_02);
		batButtonImages[5][0] = loadBitmap(R.drawable.batbutton0_half_00);
		batButtonImages[5][1] = loadBitmap(R.drawable.batbutton0_half_01);
		batButtonImages[5][2] = loadBitmap(R.drawable.batbutton0_half_02);
		
		tree1Image = loadBitmap(R.drawable.g_tree1_1);
		tree2Image = loadBitmap(R.drawable.g_tree2);
		treePImage1 = loadBitmap(R.drawable.g_tree_p1);
		treePImage2 = loadBitmap(R.drawable.g_tree_p2);
	}
}
