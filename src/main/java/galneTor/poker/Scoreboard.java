package galneTor.poker;

/**
 * Result of a matgo hand, filled by the result packet.
 */
final class Scoreboard
{
	int practiceMode, extendedWait, resultPending, winnerSeat;
	long pendingAmount, gain, loss;
	/**
	 * Both entries start empty, so either index reads as a string before any result.
	 */
	String[] descriptions = { "", "" };
}
