/*
 * Packet2 subtype with a byte and two int fields.
 */
package galneTor.poker;

final class StatusRecord2 extends Packet2
{
	byte state;
	int stateValue;
	int stateTime;
}
