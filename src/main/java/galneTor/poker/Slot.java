/*
 * Pairs an int index with a Vec2 position created up front.
 */
package galneTor.poker;

final class Slot
{
	Vec2 position = new Vec2();

	int index;
}
