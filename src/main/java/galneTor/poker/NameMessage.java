/*
 * Packet carrying a name string and two int values, x and y.
 */
package galneTor.poker;

final class NameMessage extends Packet2 {
	String name = "";
	int x = 0;
	int y = 0;
}
