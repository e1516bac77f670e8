package galneTor.server;

import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: the thread that plays a table's hands one after another, with what the
 * hands of sudda, poker and the type-4 game share: the table's players and a wait on the hand.
 */
abstract class TableHand extends Thread {
	final Table table;

	TableHand(String game, Table table) {
		super(game + " table " + table.id);
		this.table = table;
		setDaemon(true);
	}

	/** The players still connected at the table. */
	int players() {
		int n = 0;
		for (Table.Seat seat : table.seats)
			if (seat != null && seat.client != null && !seat.client.socket.isClosed())
				n++;
		return n;
	}

	/** The seat of the client at this table; -1 when it has none. */
	int seatOf(Client client) {
		for (int i = 0; i < 5; i++)
			if (table.seats[i] != null && table.seats[i].client == client)
				return i;
		return -1;
	}

	boolean allSet(boolean[] flags) {
		for (int i = 0; i < 5; i++)
			if (human(i) && !flags[i])
				return false;
		return true;
	}

	boolean human(int seat) {
		return table.seats[seat] != null && table.seats[seat].client != null;
	}

	/** Waits on the hand, which a packet received wakes, until done or the time is up. */
	synchronized void waitFor(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
			wait(Math.max(1, end - System.currentTimeMillis()));
	}
}
