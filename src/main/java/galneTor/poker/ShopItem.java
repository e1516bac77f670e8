/*
 * Holds a category, bitmap image, unit type, touch area and boxed price.
 */
package galneTor.poker;

import android.graphics.Bitmap;

import galneTor.gfx.TouchButton;

final class ShopItem
{
	int category = 0;

	Bitmap image = null;

	int unitType = 0;

	TouchButton area = null;

	Long price = 0L;
}
