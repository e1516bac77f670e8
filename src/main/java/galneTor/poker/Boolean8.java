/*
 * Packet2 subclass with one byte field, value, defaulting to zero.
 */
package galneTor.poker;

final class Boolean8 extends Packet2
{
	byte value = 0;
}
