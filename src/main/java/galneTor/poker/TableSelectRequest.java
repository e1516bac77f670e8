/*
 * Sends the shorts 451 and 0, then tableId, seat and count as ints; count defaults to 10.
 */
package galneTor.poker;

final class TableSelectRequest extends Packet2 {
	public int count = 10;

	int seat = 0;

	public int tableId = 0;

	final void process() {
		beginWrite();
		writeShort((short) 451);
		writeShort((short) 0);
		writeInt(this.tableId);
		writeInt(this.seat);
		writeInt(this.count);
		send();
	}
}
