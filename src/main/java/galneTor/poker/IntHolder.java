/*
 * Packet2 subtype holding a single int field, zero by default.
 */
package galneTor.poker;

final class IntHolder extends Packet2
{
	int value;
}
