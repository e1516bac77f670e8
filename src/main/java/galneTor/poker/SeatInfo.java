package galneTor.poker;

import android.graphics.Bitmap;

/**
 * One game-server entry of the server list (QuestList): the server's address and port, which
 * Wallet connects to when a channel is entered, and the icon Wallet draws on the room panel.
 */
final class SeatInfo
{
	public int index = 0;
	/**
	 * host stays empty and port 0 until the server list fills the entry.
	 */
	public String host = "";
	public int port = 0;
	public int level = 0;
	public int score = 0;
	public String tag = "";
	public Bitmap icon = null;
}
