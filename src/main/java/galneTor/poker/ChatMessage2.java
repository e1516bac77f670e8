package galneTor.poker;

import java.util.Vector;

/**
 * Chat packet with an id list, text and small settings.
 */
final class ChatMessage2 extends Packet2 {

	public int code = 0;
	public Vector<Integer> ids;
	byte flag;
	String text;
	byte level;
	int count;
}
