/*
 * Holds a size and two three-slot string arrays, names and values.
 */
package galneTor.poker;

final class ItemReader extends Packet2
{
	String[] names = new String[3];

	int size;

	String[] values = new String[3];
}
