/*
 * Packet2 subtype with four int fields, each starting at 255.
 */
package galneTor.poker;

final class ColorRgba extends Packet2
{
	int red = 255;
	int green = 255;
	int blue = 255;
	int alpha = 255;
}
