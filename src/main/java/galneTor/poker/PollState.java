/*
 * Packet with a message, three option strings, parallel counts and a selection.
 */
package galneTor.poker;

final class PollState extends Packet2 {
	int sender;
	String message;
	int type;
	int[] counts;
	int selected;
	String[] options;

	PollState() {
		sender = 0;
		message = "";
		type = 0;
		options = new String[] { "", "", "" };
		counts = new int[] { 0, 0, 0 };
		selected = 0;
	}
}
