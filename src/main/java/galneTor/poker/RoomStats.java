package galneTor.poker;

import java.util.Vector;

/**
 * Room statistics packet; each of the five-entry arrays starts filled with zeros or empty strings.
 */
final class RoomStats extends Packet2 {
	long duration;
	int slot;
	Vector queueA;
	Vector queueB;
	Vector queueC;
	Vector queueD;
	Vector queueE;
	Vector queueF;
	long[] timesA = new long[] { 0L, 0L, 0L, 0L, 0L };
	long[] timesB = new long[] { 0L, 0L, 0L, 0L, 0L };
	String[] namesA = new String[] { "", "", "", "", "" };
	String[] namesB = new String[] { "", "", "", "", "" };
	long[] timesC = new long[] { 0L, 0L, 0L, 0L, 0L };
	long total;
	int index;
	int count;
	int size;
	String label;
	int max;
	byte phase;
	byte mode;
}
