package galneTor.poker;

import android.graphics.Bitmap;

import galneTor.gfx.TouchButton;

/**
 * Shop entry linking an icon, a button and a boxed price.
 */
final class ShopItem
{
	int count = 0;

	Bitmap icon = null;

	int id = 0;

	TouchButton button = null;

	Long price = 0L;
}
