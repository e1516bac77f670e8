package galneTor.server;

import java.util.ArrayList;
import java.util.List;

import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: sudda (type 1) tables. Not the game's server: it deals from a shuffled deck,
 * lets stand-in players call or check, and ends a hand by a plain rule.
 *
 * A hand: 714 reset, 703 start, an ante from every seat (705), three cards each (707: the player's
 * own, backs for the others), the hand's ranks on each 713, 709 to pick two (708 names the card
 * dropped, 710 action 4 tells the table), one betting round (711 turn, 712 action, 705 money),
 * then 704 result (type 1 with the table's jackpot when a 광땡 wins) and 710 action 1 per hand
 * shown, the pot to the winner (706) and 719 "play again".
 * The next hand starts when every player has answered 719. Card ids 0..19: month id/2+1, the 광
 * cards are 0, 4 and 14. Plain rule: the highest hand code wins, ties go to the lower seat.
 */
final class Sudda {
	static final int BACK = 52;
	/** Bet actions as the client's bits: die, call, bbing, check, dadang, half. */
	static final int DIE = 1, CALL = 2, BBING = 4, CHECK = 8, DADANG = 16, HALF = 32;
	static final long WAIT = 10000;

	/** The ante, and the bbing raise: a tenth of the table's stake. */
	static long ante(Table table) {
		return Math.max(1, table.stake / 10);
	}

	/** The running hand of a table and what its players sent. */
	static final class Hand extends TableHand {
		final int[][] cards = new int[5][];
		final long[] paid = new long[5];
		final boolean[] in = new boolean[5];
		final int[] dropped = { -1, -1, -1, -1, -1 };
		final int[] action = new int[5];
		final int[] registered = new int[5];
		final boolean[] readyAgain = new boolean[5];
		final boolean[] leaving = new boolean[5];
		/** The chat lines and emotions the players sent, as "seat:text". */
		final List<String> chat = new ArrayList<String>();
		long pot;
		int hands;
		volatile boolean playing;

		Hand(Table table) {
			super("sudda", table);
		}

		@Override
		public void run() {
			try {
				Thread.sleep(500); // the player's table screen comes up first
				while (players() > 0) {
					playing = true;
					play();
					hands++;
					synchronized (this) {
						playing = false;
						for (int seat = 0; seat < 5; seat++)
							if (leaving[seat] && human(seat))
								leave(seat);
					}
					waitFor(() -> allSet(readyAgain), 30000);
				}
			} catch (InterruptedException e) {
				// the server stopped
			}
			synchronized (table) {
				table.hand = null;
			}
		}

		synchronized void note() {
			notifyAll();
		}

		void play() throws InterruptedException {
			List<Integer> deck = Table.deck(20);
			synchronized (this) {
				pot = 0;
				for (int i = 0; i < 5; i++) {
					Table.Seat seat = table.seats[i];
					in[i] = seat != null && seat.money >= ante(table);
					cards[i] = in[i] ? new int[] { deck.remove(0), deck.remove(0), deck.remove(0) } : null;
					paid[i] = 0;
					dropped[i] = -1;
					action[i] = 0;
					registered[i] = 0;
					readyAgain[i] = false;
				}
			}
			table.broadcast(new Wire.Out(714).i(0));
			Thread.sleep(300);
			table.broadcast(new Wire.Out(703).b(0));
			for (int i = 0; i < 5; i++)
				if (in[i])
					pay(i, ante(table));
			for (int i = 0; i < 5; i++)
				if (in[i])
					for (Table.Seat to : table.seats)
						if (to != null && to.client != null) {
							boolean own = to == table.seats[i];
							to.client.send(new Wire.Out(707).b(i).str(table.seats[i].name).i(3).b(own ? cards[i][0] : BACK)
									.b(own ? cards[i][1] : BACK).b(own ? cards[i][2] : BACK));
						}
			// the squeeze: each player reports twice (two cards landed, the third revealed)
			waitFor(() -> {
				for (int i = 0; i < 5; i++)
					if (in[i] && human(i) && registered[i] < 2)
						return false;
				return true;
			}, WAIT);

			table.broadcast(new Wire.Out(709));
			for (int i = 0; i < 5; i++)
				if (in[i] && !human(i))
					drop(i, cards[i][2 - best(cards[i])]);
			waitFor(() -> {
				for (int i = 0; i < 5; i++)
					if (in[i] && human(i) && dropped[i] < 0)
						return false;
				return true;
			}, WAIT + 3000);
			for (int i = 0; i < 5; i++)
				if (in[i] && dropped[i] < 0)
					drop(i, cards[i][2 - best(cards[i])]);

			bet();
			showdown();
		}

		/** Money from a seat to the pot, told to the table (705). */
		void pay(int seat, long amount) {
			Table.Seat s = table.seats[seat];
			amount = Math.min(amount, s.money);
			s.money -= amount;
			paid[seat] += amount;
			pot += amount;
			if (s.client != null)
				s.client.account.coins = s.money;
			table.broadcast(new Wire.Out(705).b(seat).l(amount));
		}

		/** The seat drops a card: 710 action 4. */
		synchronized void drop(int seat, int card) {
			int[] kept = new int[2];
			int k = 0;
			for (int c : cards[seat])
				if (c != card && k < 2)
					kept[k++] = c;
			if (k < 2)
				return;
			dropped[seat] = card;
			cards[seat] = kept;
			table.broadcast(new Wire.Out(710).i(card).i(4).i(0).b(seat).str("").str("").str("").i(0));
			notifyAll();
		}

		/** One betting round from seat 0: stand-in players call or check. */
		void bet() throws InterruptedException {
			long high = 0;
			long[] round = new long[5];
			boolean[] acted = new boolean[5];
			int raises = 0;
			while (true) {
				int next = -1;
				for (int i = 0; i < 5 && next < 0; i++)
					if (in[i] && (!acted[i] || round[i] < high) && table.seats[i].money > 0)
						next = i;
				if (next < 0 || alive() < 2)
					return;
				int seat = next;
				long owe = high - round[seat];
				int mask = DIE | (owe > 0 ? CALL : CHECK | BBING);
				if (raises < 2)
					mask |= (owe > 0 ? DADANG : 0) | HALF;
				synchronized (this) {
					action[seat] = 0;
				}
				table.broadcast(new Wire.Out(711).b(seat).i(mask).l(pot).l(owe).l(table.seats[seat].money).l(0).l(0));
				int chosen;
				if (human(seat)) {
					waitFor(() -> action[seat] != 0, WAIT);
					chosen = action[seat] & mask;
					if (Integer.bitCount(chosen) != 1)
						chosen = DIE;
				} else {
					Thread.sleep(200);
					chosen = owe > 0 ? CALL : CHECK;
				}
				long amount = 0;
				if (chosen == CALL)
					amount = owe;
				else if (chosen == BBING)
					amount = owe + ante(table);
				else if (chosen == DADANG)
					amount = owe * 2;
				else if (chosen == HALF)
					amount = owe + (pot + owe) / 2;
				table.broadcast(new Wire.Out(712).b(seat).i(chosen).i(0).i((int) amount));
				acted[seat] = true;
				if (chosen == DIE) {
					in[seat] = false;
					continue;
				}
				if (amount > 0)
					pay(seat, amount);
				round[seat] += amount;
				if (round[seat] > high) {
					high = round[seat];
					raises++;
				}
			}
		}

		int alive() {
			int n = 0;
			for (boolean b : in)
				if (b)
					n++;
			return n;
		}

		/** The result (704), the hands shown (710 action 1), the pot to the winner (706), 719. */
		void showdown() throws InterruptedException {
			int win = -1;
			for (int i = 0; i < 5; i++)
				if (in[i] && (win < 0 || code(cards[i][0], cards[i][1]) > code(cards[win][0], cards[win][1])))
					win = i;
			int rank = code(cards[win][0], cards[win][1]);
			// a 광땡 also wins the table's jackpot, the stake * 10 that the lobby shows: 704 names it (type 1, amount)
			long jackpot = rank >= 29 ? table.stake * 10 : 0;
			Wire.Out result = new Wire.Out(704).i(rank).b(win).i(jackpot > 0 ? 1 : 0).l(System.currentTimeMillis()).str(name(rank)).i(0).l(jackpot);
			for (int i = 0; i < 5; i++)
				result.l(0);
			for (int i = 0; i < 5; i++)
				result.l(0);
			for (int i = 0; i < 5; i++)
				result.str(table.seats[i] == null ? "" : table.seats[i].name);
			for (int i = 0; i < 5; i++)
				result.str("");
			for (int i = 0; i < 5; i++)
				result.l(paid[i]);
			result.i(2).b(cards[win][0]).b(cards[win][1]);
			for (int list = 0; list < 5; list++)
				result.i(0);
			table.broadcast(result);
			for (int i = 0; i < 5; i++)
				if (in[i]) {
					int c = code(cards[i][0], cards[i][1]);
					table.broadcast(new Wire.Out(710).i(0).i(1).i(c).b(i).str(name(c)).str("").str("").i(2).b(cards[i][0]).b(cards[i][1]));
				}
			Table.Seat winner = table.seats[win];
			long before = winner.money;
			winner.money += pot + jackpot;
			if (winner.client != null)
				winner.client.account.coins = winner.money;
			table.broadcast(new Wire.Out(706).b(win).l(before).l(winner.money));
			for (int i = 0; i < 5; i++)
				if (paid[i] > 0 && human(i))
					Shop.recordHand(table.seats[i].client.account, 4, i == win ? 1 : 0, (i == win ? pot + jackpot : 0) - paid[i],
							in[i] ? name(code(cards[i][0], cards[i][1])) : "");
			pot = 0;
			table.broadcast(new Wire.Out(719).i(0).l(0));
		}

		/** A player who asked to leave gives up the seat and is back in the channel's lobby (303 reply). */
		void leave(int seat) {
			Client client = table.seats[seat].client;
			synchronized (table) {
				table.seats[seat] = null;
				leaving[seat] = false;
			}
			client.table = null;
			client.send(new Wire.Out(303).b(0).str(""));
		}
	}

	/** The hand code of two cards, as the client's rank images number them (0..33). */
	static int code(int a, int b) {
		int ma = a / 2 + 1, mb = b / 2 + 1;
		boolean ga = a == 0 || a == 4 || a == 14, gb = b == 0 || b == 4 || b == 14;
		int lo = Math.min(ma, mb), hi = Math.max(ma, mb);
		if (ga && gb)
			return lo == 3 ? 33 : hi == 3 ? 29 : 30;
		if (ma == mb)
			return ma == 10 ? 28 : 17 + ma;
		if (lo == 1 && hi == 2)
			return 16;
		if (lo == 1 && hi == 4)
			return 15;
		if (lo == 1 && hi == 9)
			return 14;
		if (lo == 1 && hi == 10)
			return 13;
		if (lo == 4 && hi == 10)
			return 12;
		if (lo == 4 && hi == 6)
			return 11;
		int points = (ma + mb) % 10;
		return points == 0 ? 1 : points + 1;
	}

	static String name(int code) {
		switch (code) {
		case 33:
			return "38광땡";
		case 30:
			return "18광땡";
		case 29:
			return "13광땡";
		case 28:
			return "장땡";
		case 16:
			return "알리";
		case 15:
			return "독사";
		case 14:
			return "구삥";
		case 13:
			return "장삥";
		case 12:
			return "장사";
		case 11:
			return "세륙";
		case 10:
			return "갑오";
		case 1:
			return "망통";
		default:
			return code > 17 ? (code - 17) + "땡" : (code - 1) + "끗";
		}
	}

	/** Which pair of three cards is best, as the client's style: 0 keeps 0-1, 1 keeps 0-2, 2 keeps 1-2. */
	static int best(int[] c) {
		int[] codes = pairs(c);
		int style = 0;
		for (int i = 1; i < 3; i++)
			if (codes[i] > codes[style])
				style = i;
		return style;
	}

	static int[] pairs(int[] c) {
		return new int[] { code(c[0], c[1]), code(c[0], c[2]), code(c[1], c[2]) };
	}

	/** A player has sat: the table's hand starts unless one runs. */
	static void seated(Table table) {
		synchronized (table) {
			if (table.hand == null || !((Hand) table.hand).isAlive()) {
				Hand hand = new Hand(table);
				table.hand = hand;
				hand.start();
			}
		}
	}

	static void handle(Client client, Wire.In packet) {
		Hand hand;
		synchronized (client.table) {
			hand = (Hand) client.table.hand;
		}
		if (hand == null)
			return;
		int seat = hand.seatOf(client);
		if (seat < 0)
			return;
		synchronized (hand) {
			switch (packet.id) {
			case 713: { // the hand so far: after two cards, then with the third revealed
				int[] c = hand.cards[seat];
				if (c == null || c.length < 3)
					break;
				hand.registered[seat]++;
				int[] codes = pairs(c);
				int style = hand.registered[seat] < 2 ? 0 : best(c);
				client.send(new Wire.Out(713).str(name(codes[style])).i(codes[style]).i(style).str(name(codes[0])).str(name(codes[1]))
						.str(name(codes[2])).i(codes[0]).i(codes[1]).i(codes[2]).i(style));
				break;
			}
			case 708: // the card dropped
				if (hand.cards[seat] != null && hand.cards[seat].length == 3)
					hand.drop(seat, packet.b());
				break;
			case 712: // a bet: [byte seat][int 1 << action][int 0][int ms]
				packet.b();
				hand.action[seat] = packet.i();
				break;
			case 719: // ready for the next hand
				hand.readyAgain[seat] = true;
				break;
			case 412: // the exit reservation, on and off; between hands the player leaves at once
				hand.leaving[seat] = !hand.leaving[seat];
				if (!hand.playing)
					hand.leave(seat);
				break;
			case 104: // chat and emotions ("@@@emotion_N") go to the table
				String text = packet.str();
				hand.chat.add(seat + ":" + text);
				break;
			}
			hand.notifyAll();
		}
	}
}
