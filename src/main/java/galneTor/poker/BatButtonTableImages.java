/*
 * Supplies a table-image set that loads the shared TableImages3 images and then fills the
 * bet-button grid with the default batbutton artwork. It adds no fields of its own, so the final
 * onReleased inherited from TableImages3 recycles everything it loads.
 */
package galneTor.poker;

import android.content.Context;

import galneTorGame.badugi.R;

public final class BatButtonTableImages extends TableImages3
{
	public BatButtonTableImages(Context context) {
		super(context);
	}
	
	@Override
	public final void onLoaded()
	{
		// Called before the grid is filled so the shared images are loaded too. Leaving it out
		// would skip the backgrounds, cards and every other base image.
		super.onLoaded(); 
		
		// Rows use the same action order as battingButtonImages in the base class (die, call,
		// bbing, check, dadang, half). Each row holds the three variants numbered 00 to 02.
		batButtonImages[0][0] = loadBitmap(R.drawable.batbutton_die_00);
		batButtonImages[0][1] = loadBitmap(R.drawable.batbutton_die_01);
		batButtonImages[0][2] = loadBitmap(R.drawable.batbutton_die_02);
		batButtonImages[1][0] = loadBitmap(R.drawable.batbutton_call_00);
		batButtonImages[1][1] = loadBitmap(R.drawable.batbutton_call_01);
		batButtonImages[1][2] = loadBitmap(R.drawable.batbutton_call_02);
		batButtonImages[2][0] = loadBitmap(R.drawable.batbutton_bbing_00);
		batButtonImages[2][1] = loadBitmap(R.drawable.batbutton_bbing_01);
		batButtonImages[2][2] = loadBitmap(R.drawable.batbutton_bbing_02);
		batButtonImages[3][0] = loadBitmap(R.drawable.batbutton_check_00);
		batButtonImages[3][1] = loadBitmap(R.drawable.batbutton_check_01);
		batButtonImages[3][2] = loadBitmap(R.drawable.batbutton_check_02);
		batButtonImages[4][0] = loadBitmap(R.drawable.batbutton_dadang_00);
		batButtonImages[4][1] = loadBitmap(R.drawable.batbutton_dadang_01);
		batButtonImages[4][2] = loadBitmap(R.drawable.batbutton_dadang_02);
		batButtonImages[5][0] = loadBitmap(R.drawable.batbutton_half_00);
		batButtonImages[5][1] = loadBitmap(R.drawable.batbutton_half_01);
		batButtonImages[5][2] = loadBitmap(R.drawable.batbutton_half_02);
	}
}
