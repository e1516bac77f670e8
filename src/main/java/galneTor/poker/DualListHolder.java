/*
 * Packet2 subtype with two raw Vectors, null until assigned, plus zeroed counters.
 */
package galneTor.poker;

import java.util.Vector;

final class DualListHolder extends Packet2
{
	byte dualType;
	public Vector firstList;
	public Vector secondList;
	int dualCount = 0;
	byte dualMark = 0;
}
