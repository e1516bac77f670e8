/*
 * Packet carrying a single integer score, zero by default.
 */
package galneTor.poker;

final class ScoreState extends Packet2 {
	int score = 0;
}
