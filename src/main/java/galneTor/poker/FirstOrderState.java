package galneTor.poker;

import galneTor.gfx.TouchButton;

/**
 * First-order pick (who leads): ten face-down cards, one pick per seat.
 */
final class FirstOrderState
{
	long startTime;
	TouchButton[] buttons = new TouchButton[10];
	/**
	 * One entry per seat; -1 means no pick yet.
	 */
	int[] selected = { -1, -1 };
	int[] slots = { -1, -1 };
}
