package galneTor.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: one table of a channel. Five seats; a seat holds the client of a player,
 * or a stand-in player (client null) that calls or checks. The game of the table keeps its hand
 * in `hand`.
 */
public final class Table {
	public final int id, gameType;
	public final String title;
	public final long stake;
	public final Seat[] seats = new Seat[5];
	/** The password a player enters with; empty for an open table. */
	public String password = "";
	public Object hand;

	public static final class Seat {
		public final String name;
		public long money;
		public final Client client;

		Seat(String name, long money, Client client) {
			this.name = name;
			this.money = money;
			this.client = client;
		}
	}

	Table(int id, int gameType, String title, long stake) {
		this.id = id;
		this.gameType = gameType;
		this.title = title;
		this.stake = stake;
	}

	/** Seats the client at the first free seat; -1 when the table is full. */
	synchronized int sit(Client client) {
		for (int i = 0; i < seats.length; i++)
			if (seats[i] == null) {
				seats[i] = new Seat(client.account.nickname, client.account.coins, client);
				client.table = this;
				return i;
			}
		return -1;
	}

	/** Fills the empty seats, up to `players` in all, with stand-in players. */
	synchronized void fillWithBots(int players) {
		int taken = 0;
		for (Seat seat : seats)
			if (seat != null)
				taken++;
		for (int i = 0; i < seats.length && taken < players; i++)
			if (seats[i] == null) {
				seats[i] = new Seat("봇" + (i + 1), stake * 100, null);
				taken++;
			}
	}

	/** Sends the packet to every player's client at the table. */
	void broadcast(Wire.Out packet) {
		for (Seat seat : seats)
			if (seat != null && seat.client != null)
				seat.client.send(packet);
	}

	/** A shuffled deck of the given number of cards, 0 to size-1. */
	/** The server's shuffles (a test may lay out its decks). */
	public static Random shuffle = new Random();

	static List<Integer> deck(int size) {
		List<Integer> deck = new ArrayList<Integer>();
		for (int i = 0; i < size; i++)
			deck.add(i);
		Collections.shuffle(deck, shuffle);
		return deck;
	}
}
