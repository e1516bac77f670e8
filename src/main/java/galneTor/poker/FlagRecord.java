/*
 * Packet2 subtype whose only added field is a single byte.
 */
package galneTor.poker;

final class FlagRecord extends Packet2
{
	byte flagType;
}
