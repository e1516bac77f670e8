package galneTor.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: seven-card poker (type 3) tables. Not the game's server: it deals from a shuffled deck,
 * lets stand-in players call or check, and ends a hand by a plain rule.
 *
 * A hand: 714 reset, 703 start, an ante from every seat (705), four cards each (707: the player's own, backs for
 * the others), 709 to choose (708 names the card thrown away, 710 the card opened; 710 action 4 and 2 tell the
 * table), then three open cards and a hidden seventh (707), each followed by a betting round (711 turn, 712
 * action, 705 money). Every 713 the client sends (a card landed) is answered with the name of its hand so far.
 * The end: 710 action 1 per hand shown, 704 result, the pot to the winner (706). The next hand starts when every
 * player is ready again (701). An exit (702) during a hand is kept for its end; otherwise the player leaves at
 * once and is told by the reply 702. Card ids 0..51: suit id/13, rank id%13 (0 ace, 1 two, ... 12 king). Plain
 * rule: the best five cards by the usual ranking win, ties go to the lower seat.
 */
public final class Poker {
	static final int BACK = 52;
	/** Bet actions as the client's bits: die, call, bbing, check, dadang, half. */
	static final int DIE = 1, CALL = 2, BBING = 4, CHECK = 8, DADANG = 16, HALF = 32;
	static final long WAIT = 10000;
	/** Hand names, by rank, as the client's ladder lists them. */
	static final String[] NAMES = { "탑", "원페어", "투페어", "트리플", "스트레이트", "빽스트레이트", "마운틴", "풀러쉬", "풀하우스", "포커", "스티플", "로티플" };

	/** The running hand of a table and what its players sent. */
	public static final class Hand extends TableHand {
		final List<List<Integer>> cards = new ArrayList<List<Integer>>();
		/** What each seat put in the pot this hand. */
		public final long[] paid = new long[5];
		final boolean[] in = new boolean[5];
		/** The card each seat threw away and the card it opened; -1 until chosen. */
		public final int[] dropped = new int[5], opened = new int[5];
		final int[] action = new int[5];
		final int[] registered = new int[5];
		final boolean[] readyAgain = new boolean[5];
		final boolean[] leaving = new boolean[5];
		/** The chat lines and emotions the players sent, as "seat:text". */
		public final List<String> chat = new ArrayList<String>();
		volatile boolean playing;
		long pot;
		/** Hands played to the end. */
		public int hands;

		Hand(Table table) {
			super("poker", table);
			for (int i = 0; i < 5; i++)
				cards.add(new ArrayList<Integer>());
		}

		@Override
		public void run() {
			try {
				Thread.sleep(500); // the player's table screen comes up first
				boolean first = true;
				while (players() > 0) {
					waitFor(() -> allSet(readyAgain), first ? 1500 : 30000);
					first = false;
					for (int seat = 0; seat < 5; seat++)
						if (leaving[seat] && human(seat))
							leave(seat);
					if (players() == 0)
						break;
					play();
					hands++;
				}
			} catch (InterruptedException e) {
				// the server stopped
			}
			synchronized (table) {
				table.hand = null;
			}
		}

		long unit() {
			return Math.max(1, table.stake / 100);
		}

		void play() throws InterruptedException {
			List<Integer> deck = Table.deck(52);
			synchronized (this) {
				pot = 0;
				for (int i = 0; i < 5; i++) {
					Table.Seat seat = table.seats[i];
					in[i] = seat != null && seat.money >= unit();
					cards.get(i).clear();
					paid[i] = 0;
					dropped[i] = opened[i] = -1;
					action[i] = 0;
					readyAgain[i] = false;
				}
				playing = true;
			}
			table.broadcast(new Wire.Out(714).i(0));
			Thread.sleep(300);
			table.broadcast(new Wire.Out(703).b(0));
			for (int i = 0; i < 5; i++)
				if (in[i])
					pay(i, unit());
			for (int i = 0; i < 5; i++)
				if (in[i])
					for (int k = 0; k < 4; k++)
						cards.get(i).add(deck.remove(0));
			deal(0, 4, -1);

			// the choice: throw one away, open one of the three left
			table.broadcast(new Wire.Out(709));
			for (int i = 0; i < 5; i++)
				if (in[i] && !human(i)) {
					drop(i, cards.get(i).get(0));
					open(i, cards.get(i).get(0));
				}
			waitFor(() -> {
				for (int i = 0; i < 5; i++)
					if (in[i] && human(i) && opened[i] < 0)
						return false;
				return true;
			}, WAIT + 5000);
			for (int i = 0; i < 5; i++)
				if (in[i] && dropped[i] < 0)
					drop(i, cards.get(i).get(0));
			for (int i = 0; i < 5; i++)
				if (in[i] && opened[i] < 0)
					open(i, cards.get(i).get(0));
			for (int i = 0; i < 5; i++)
				if (in[i])
					for (Table.Seat to : table.seats)
						if (to != null && to.client != null && to != table.seats[i]) {
							to.client.send(new Wire.Out(710).i(dropped[i]).i(4).i(0).b(i).str("").str("").str("").i(0));
							to.client.send(new Wire.Out(710).i(opened[i]).i(2).i(0).b(i).str("").str("").str("").i(0));
						}
			Thread.sleep(300);
			bet();

			// three open cards and a hidden seventh, a betting round after each
			for (int street = 4; street <= 7 && alive() > 1; street++) {
				for (int i = 0; i < 5; i++)
					if (in[i])
						cards.get(i).add(deck.remove(0));
				deal(cards.get(firstIn()).size() - 1, 1, street == 7 ? 6 : -1);
				bet();
			}
			showdown();
		}

		int firstIn() {
			for (int i = 0; i < 5; i++)
				if (in[i])
					return i;
			return 0;
		}

		/**
		 * Deals cards from index `from` of each hand (707): the player's own cards, the others' open ones and
		 * backs for the others' hidden ones (the first two and index `hidden`), then waits for each player's
		 * 713 (the last card landed).
		 */
		void deal(int from, int count, int hidden) throws InterruptedException {
			int[] before = registered.clone();
			for (int i = 0; i < 5; i++)
				if (in[i])
					for (Table.Seat to : table.seats)
						if (to != null && to.client != null) {
							boolean own = to == table.seats[i];
							Wire.Out out = new Wire.Out(707).b(i).str(table.seats[i].name).i(count);
							for (int k = from; k < from + count; k++)
								out.b(own || (from > 0 && k != hidden) ? cards.get(i).get(k) : BACK);
							to.client.send(out);
						}
			waitFor(() -> {
				for (int i = 0; i < 5; i++)
					if (in[i] && human(i) && registered[i] <= before[i])
						return false;
				return true;
			}, WAIT);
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

		/** The seat throws a card away. */
		synchronized void drop(int seat, int card) {
			if (dropped[seat] < 0 && cards.get(seat).size() == 4 && cards.get(seat).remove(Integer.valueOf(card)))
				dropped[seat] = card;
			notifyAll();
		}

		/** The seat opens a card: it becomes the third, the open one. */
		synchronized void open(int seat, int card) {
			List<Integer> hand = cards.get(seat);
			if (dropped[seat] >= 0 && opened[seat] < 0 && hand.size() == 3 && hand.remove(Integer.valueOf(card))) {
				hand.add(card);
				opened[seat] = card;
			}
			notifyAll();
		}

		/** One betting round from the first seat: stand-in players call or check. */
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
				table.broadcast(new Wire.Out(711).b(seat).i(mask).l(owe).l(pot).l(0).l(table.seats[seat].money).l(0));
				int chosen;
				if (human(seat)) {
					waitFor(() -> action[seat] != 0, WAIT);
					chosen = action[seat] & mask;
					if (Integer.bitCount(chosen) != 1)
						chosen = DIE;
				} else {
					Thread.sleep(300);
					chosen = owe > 0 ? CALL : CHECK;
				}
				long amount = 0;
				if (chosen == CALL)
					amount = owe;
				else if (chosen == BBING)
					amount = owe + unit();
				else if (chosen == DADANG)
					amount = owe * 2;
				else if (chosen == HALF)
					amount = owe + (pot + owe) / 2;
				amount = Math.min(amount, table.seats[seat].money);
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

		/** The hands shown (710 action 1), the result (704), the pot to the winner (706). */
		void showdown() throws InterruptedException {
			boolean shown = alive() > 1;
			int win = -1;
			long[] score = new long[5];
			List<List<Integer>> best = new ArrayList<List<Integer>>();
			for (int i = 0; i < 5; i++) {
				best.add(in[i] ? best(cards.get(i)) : new ArrayList<Integer>());
				score[i] = in[i] ? score(best.get(i)) : -1;
				if (in[i] && (win < 0 || score[i] > score[win]))
					win = i;
			}
			if (win < 0) {
				playing = false;
				return;
			}
			if (shown)
				for (int i = 0; i < 5; i++)
					if (in[i]) {
						int rank = (int) (score[i] >> 40);
						Wire.Out out = new Wire.Out(710).i(0).i(1).i(rank).b(i).str(NAMES[rank]).str(NAMES[rank]).str("").i(7);
						for (int card : cards.get(i))
							out.b(card);
						table.broadcast(out);
					}
			Table.Seat winner = table.seats[win];
			long before = winner.money, won = pot;
			winner.money += pot;
			if (winner.client != null)
				winner.client.account.coins = winner.money;
			String title = shown ? NAMES[(int) (score[win] >> 40)] : "기권승";
			for (int i = 0; i < 5; i++)
				if (paid[i] > 0 && human(i))
					Shop.recordHand(table.seats[i].client.account, 2, i == win ? 1 : 0, (i == win ? won : 0) - paid[i],
							in[i] && shown ? NAMES[(int) (score[i] >> 40)] : "");
			for (Table.Seat to : table.seats)
				if (to != null && to.client != null) {
					Wire.Out result = new Wire.Out(704).i(0).b(win).i(0).l(won).str(title).i(0).l(0);
					for (int i = 0; i < 5; i++)
						result.l(table.seats[i] == null ? 0 : table.seats[i].money);
					for (int i = 0; i < 5; i++)
						result.l(paid[i]);
					for (int i = 0; i < 5; i++)
						result.str(in[i] && shown ? NAMES[(int) (score[i] >> 40)] : "");
					for (int i = 0; i < 5; i++)
						result.str("");
					for (int i = 0; i < 5; i++)
						result.l((i == win ? won : 0) - paid[i]);
					int me = seatOf(to.client);
					List<Integer> mine = in[me] ? cards.get(me) : new ArrayList<Integer>();
					result.i(mine.size());
					for (int card : mine)
						result.b(card);
					for (int i = 0; i < 5; i++) {
						List<Integer> five = shown ? best.get(i) : new ArrayList<Integer>();
						result.i(five.size());
						for (int card : five)
							result.b(card);
					}
					to.client.send(result);
				}
			table.broadcast(new Wire.Out(706).b(win).l(before).l(winner.money));
			synchronized (this) {
				pot = 0;
				playing = false;
			}
		}

		/** A player leaves the table: the seat is free again and the player is told (702). */
		void leave(int seat) {
			Client client = table.seats[seat].client;
			synchronized (table) {
				table.seats[seat] = null;
				leaving[seat] = false;
			}
			client.table = null;
			client.send(new Wire.Out(702).b(1));
		}
	}

	/** The best five of the cards (all of them when fewer). */
	static List<Integer> best(List<Integer> hand) {
		List<Integer> best = new ArrayList<Integer>(hand);
		int n = hand.size();
		long top = -1;
		for (int mask = 0; n > 5 && mask < 1 << n; mask++)
			if (Integer.bitCount(mask) == 5) {
				List<Integer> five = new ArrayList<Integer>();
				for (int k = 0; k < n; k++)
					if ((mask & 1 << k) != 0)
						five.add(hand.get(k));
				if (score(five) > top) {
					top = score(five);
					best = five;
				}
			}
		return best;
	}

	/** A hand of up to five cards as a number: its rank (index into NAMES) above the values that break ties. */
	static long score(List<Integer> hand) {
		int[] count = new int[15];
		int[] suits = new int[4];
		for (int card : hand) {
			count[value(card)]++;
			suits[card / 13]++;
		}
		boolean flush = hand.size() == 5 && Arrays.stream(suits).anyMatch(s -> s == 5);
		int straight = 0; // the top value of a straight; 5 for the back straight
		if (hand.size() == 5) {
			for (int top = 14; top >= 6 && straight == 0; top--)
				if (count[top] == 1 && count[top - 1] == 1 && count[top - 2] == 1 && count[top - 3] == 1 && count[top - 4] == 1)
					straight = top;
			if (straight == 0 && count[14] == 1 && count[2] == 1 && count[3] == 1 && count[4] == 1 && count[5] == 1)
				straight = 5;
		}
		int four = 0, three = 0, pairs = 0;
		for (int v = 2; v <= 14; v++)
			if (count[v] == 4)
				four++;
			else if (count[v] == 3)
				three++;
			else if (count[v] == 2)
				pairs++;
		int rank;
		if (flush && straight == 14)
			rank = 11;
		else if (flush && straight > 0)
			rank = 10;
		else if (four > 0)
			rank = 9;
		else if (three > 0 && pairs > 0)
			rank = 8;
		else if (flush)
			rank = 7;
		else if (straight == 14)
			rank = 6;
		else if (straight == 5)
			rank = 5;
		else if (straight > 0)
			rank = 4;
		else if (three > 0)
			rank = 3;
		else if (pairs > 1)
			rank = 2;
		else if (pairs == 1)
			rank = 1;
		else
			rank = 0;
		long ties = 0;
		if (straight > 0)
			ties = straight;
		else
			for (int c = 4; c >= 1; c--)
				for (int v = 14; v >= 2; v--)
					if (count[v] == c)
						for (int k = 0; k < c; k++)
							ties = ties * 15 + v;
		return ((long) rank << 40) | ties;
	}

	/** 2..14, the ace high. */
	static int value(int card) {
		int rank = card % 13;
		return rank == 0 ? 14 : rank + 1;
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
			case 713: { // a card landed (or the last one was squeezed): the hand so far
				List<Integer> mine = hand.cards.get(seat);
				hand.registered[seat]++;
				int rank = mine.isEmpty() ? 0 : (int) (score(best(mine)) >> 40);
				client.send(new Wire.Out(713).str(NAMES[rank]).i(seat).i(0));
				break;
			}
			case 708: // the card thrown away
				hand.drop(seat, packet.b());
				break;
			case 710: { // the card opened: [int, int, int, byte, str, str, str, int n, n bytes]
				packet.i();
				packet.i();
				packet.i();
				packet.b();
				packet.str();
				packet.str();
				packet.str();
				if (packet.i() > 0)
					hand.open(seat, packet.b());
				break;
			}
			case 712: // a bet: [byte seat][int 1 << action][int 0][int ms]
				packet.b();
				hand.action[seat] = packet.i();
				break;
			case 701: // ready for the next hand
				hand.readyAgain[seat] = true;
				break;
			case 702: // exit: kept for the end of a hand, at once between hands
				if (packet.b() != 0)
					break;
				if (hand.playing)
					hand.leaving[seat] = !hand.leaving[seat];
				else
					hand.leave(seat);
				break;
			case 104: // chat and emotions ("@@@emotion_N")
				hand.chat.add(seat + ":" + packet.str());
				break;
			}
			hand.notifyAll();
		}
	}
}
