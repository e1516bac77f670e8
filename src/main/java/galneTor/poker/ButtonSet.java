/*
 * Holds ten TouchButton slots, two touch-down coordinate pairs and lastUpdate.
 */
package galneTor.poker;

import galneTor.gfx.TouchButton;

final class ButtonSet
{
	TouchButton[] buttons = new TouchButton[10];
	int[] downX = new int[2];
	int[] downY = new int[2];

	long lastUpdate;
}
