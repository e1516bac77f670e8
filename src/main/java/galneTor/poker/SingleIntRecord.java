/*
 * Packet2 subtype whose one added field is an int.
 */
package galneTor.poker;

final class SingleIntRecord extends Packet2
{
	int singleValue;
}
