/*
 * Packet2 subtype with four int fields, zero by default and not validated.
 */
package galneTor.poker;

final class SizeRect extends Packet2
{
	int width;
	int height;
	int offsetX;
	int offsetY;
}
