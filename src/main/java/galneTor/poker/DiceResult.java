package galneTor.poker;

/**
 * Result of one dice bet (reply to message 490), filled by the packet handler: resultState turns
 * non-zero when a result has arrived, outcome is "Win" or "Lose", winAmount the coins won and
 * dice the rolled number 1..6.
 */
final class DiceResult
{
	public int resultState = 0;
	public String outcome = "";
	public Long winAmount = 0L;
	public int dice = 1;

	// face index 0..5 for the 6-entry image tables
	public final int getFace()
	{
		// A dice value outside 1 to 6 shows face 0.
		if (dice < 1 || dice > 6)
			return 0;
		return dice - 1;
	}

	public final void clear()
	{
		// dice is kept, so the last face stays available after a clear.
		resultState = 0;
		outcome = "";
		winAmount = 0L;
	}
}
