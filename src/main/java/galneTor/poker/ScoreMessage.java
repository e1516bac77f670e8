/*
 * Packet carrying a byte kind and three int values: x, y and w.
 */
package galneTor.poker;

final class ScoreMessage extends Packet2 {
	byte kind;
	int x;
	int y;
	int w;
}
