/*
 * Packet2 subtype pairing a String, null by default, with an int.
 */
package galneTor.poker;

final class NamedValue extends Packet2
{
	String name;
	int numericValue;
}
