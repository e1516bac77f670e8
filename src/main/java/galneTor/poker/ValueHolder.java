/*
 * Packet2 subtype with a single int field and nothing else.
 */
package galneTor.poker;

final class ValueHolder extends Packet2
{
	int held;
}
