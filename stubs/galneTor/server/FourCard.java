package galneTor.server;

import java.util.ArrayList;
import java.util.List;

import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: the four-card game (type 4) tables. Not the game's server: it deals from a shuffled deck,
 * lets stand-in players call or check, and ends a hand by a plain rule.
 *
 * A hand: 714 reset, 703 start (the dealer), an ante from every seat (705), two cards each (707: the player's own,
 * backs for the others), then, once each player has squeezed the second card (713), two more; 709 to choose: 708
 * names the card thrown away, 710 the card opened (710 action 4 and 2 tell the table). A betting round (711 turn,
 * 712 action, 705 money), then the shared row (707 to seat 9): two cards, one, one, each followed by a betting
 * round. Every 713 the client sends is answered with the name of its hand so far. The end: 710 action 1 per hand
 * shown (its three cards and the shared four), 704 result, the pot to the winner (706). The next hand starts when
 * every player is ready again (701). The table's toggle (412) reserves leaving, and takes it back, during a hand;
 * the player leaves at the hand's end and is told by the channel reply (303). Card ids 0..51 as in seven-card
 * poker; plain rule: the best five of the seven cards by the usual ranking win, ties go to the lower seat.
 */
public final class FourCard {
	static final int BACK = 52, SHARED = 9;
	static final int DIE = Poker.DIE, CALL = Poker.CALL, BBING = Poker.BBING, CHECK = Poker.CHECK, DADANG = Poker.DADANG, HALF = Poker.HALF;
	static final long WAIT = 10000;

	/** The running hand of a table and what its players sent. */
	public static final class Hand extends TableHand {
		final List<List<Integer>> cards = new ArrayList<List<Integer>>();
		/** The shared row. */
		final List<Integer> shared = new ArrayList<Integer>();
		/** What each seat put in the pot this hand. */
		public final long[] paid = new long[5];
		final boolean[] in = new boolean[5];
		/** The card each seat threw away and the card it opened; -1 until chosen. */
		public final int[] dropped = new int[5], opened = new int[5];
		final int[] action = new int[5];
		/** The 713s each seat sent (a card landed or was squeezed). */
		public final int[] registered = new int[5];
		final boolean[] readyAgain = new boolean[5];
		/** Leaving reserved by the table's toggle (412). */
		public final boolean[] leaving = new boolean[5];
		volatile boolean playing;
		long pot;
		int dealer = -1;
		/** Hands played to the end. */
		public int hands;

		Hand(Table table) {
			super("four-card", table);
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
					play();
					hands++;
					Thread.sleep(1500); // the result shows before the reserved players go
					for (int seat = 0; seat < 5; seat++)
						if (leaving[seat] && human(seat))
							leave(seat);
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
				shared.clear();
				for (int i = 0; i < 5; i++) {
					Table.Seat seat = table.seats[i];
					in[i] = seat != null && seat.money >= unit();
					cards.get(i).clear();
					paid[i] = 0;
					dropped[i] = opened[i] = -1;
					action[i] = 0;
					readyAgain[i] = false;
					leaving[i] = false;
				}
				do
					dealer = (dealer + 1) % 5;
				while (!in[dealer] && alive() > 0);
				playing = true;
			}
			table.broadcast(new Wire.Out(714).i(0));
			Thread.sleep(300);
			table.broadcast(new Wire.Out(703).b(dealer));
			for (int i = 0; i < 5; i++)
				if (in[i])
					pay(i, unit());
			// two cards, the second squeezed open, then two more
			for (int round = 0; round < 2; round++) {
				for (int i = 0; i < 5; i++)
					if (in[i])
						for (int k = 0; k < 2; k++)
							cards.get(i).add(deck.remove(0));
				deal(round * 2, round == 0);
			}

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

			// the shared row: two cards, one and one, a betting round after each
			for (int count = 2; count >= 1 && shared.size() < 4 && alive() > 1; count = 1) {
				int[] before = registered.clone();
				Wire.Out out = new Wire.Out(707).b(SHARED).str("").i(count);
				for (int k = 0; k < count; k++) {
					int card = deck.remove(0);
					shared.add(card);
					out.b(card);
				}
				table.broadcast(out);
				landed(before);
				bet();
			}
			showdown();
		}

		/**
		 * Deals each hand's cards from index `from` on (707): the player's own, backs for the others; then waits
		 * for the squeeze of the second card (713), or for the cards to land.
		 */
		void deal(int from, boolean squeeze) throws InterruptedException {
			int[] before = registered.clone();
			for (int i = 0; i < 5; i++)
				if (in[i])
					for (Table.Seat to : table.seats)
						if (to != null && to.client != null) {
							List<Integer> hand = cards.get(i);
							Wire.Out out = new Wire.Out(707).b(i).str(table.seats[i].name).i(hand.size() - from);
							for (int k = from; k < hand.size(); k++)
								out.b(to == table.seats[i] ? hand.get(k) : BACK);
							to.client.send(out);
						}
			if (squeeze)
				landed(before);
			else
				Thread.sleep(800);
		}

		/** Waits for each player's 713 (the card squeezed, or the shared row's last card landed). */
		void landed(int[] before) throws InterruptedException {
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

		/** The seat opens a card: it becomes the last, the open one. */
		synchronized void open(int seat, int card) {
			List<Integer> hand = cards.get(seat);
			if (dropped[seat] >= 0 && opened[seat] < 0 && hand.size() == 3 && hand.remove(Integer.valueOf(card))) {
				hand.add(card);
				opened[seat] = card;
			}
			notifyAll();
		}

		/** One betting round from the seat after the dealer: stand-in players call or check. */
		void bet() throws InterruptedException {
			long high = 0;
			long[] round = new long[5];
			boolean[] acted = new boolean[5];
			int raises = 0;
			while (true) {
				int next = -1;
				for (int k = 1; k <= 5 && next < 0; k++) {
					int i = (dealer + k) % 5;
					if (in[i] && (!acted[i] || round[i] < high) && table.seats[i].money > 0)
						next = i;
				}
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
				table.broadcast(new Wire.Out(711).b(seat).i(mask).l(pot).l(owe).l(0).l(table.seats[seat].money).l(0));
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
				table.broadcast(new Wire.Out(712).b(seat).i(chosen).i((int) amount).i(0));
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

		/** A seat's seven cards: its three and the shared row. */
		List<Integer> seven(int seat) {
			List<Integer> all = new ArrayList<Integer>(cards.get(seat));
			all.addAll(shared);
			return all;
		}

		/** The hands shown (710 action 1), the result (704), the pot to the winner (706). */
		void showdown() throws InterruptedException {
			boolean shown = alive() > 1;
			int win = -1;
			long[] score = new long[5];
			List<List<Integer>> best = new ArrayList<List<Integer>>();
			for (int i = 0; i < 5; i++) {
				best.add(in[i] ? Poker.best(seven(i)) : new ArrayList<Integer>());
				score[i] = in[i] ? Poker.score(best.get(i)) : -1;
				if (in[i] && (win < 0 || score[i] > score[win]))
					win = i;
			}
			synchronized (this) {
				playing = false; // the toggle no longer changes after the result
			}
			if (win < 0)
				return;
			if (shown)
				for (int i = 0; i < 5; i++)
					if (in[i]) {
						int rank = (int) (score[i] >> 40);
						List<Integer> all = seven(i);
						Wire.Out out = new Wire.Out(710).i(0).i(1).i(rank).b(i).str(Poker.NAMES[rank]).str("").str("").i(all.size());
						for (int card : all)
							out.b(card);
						table.broadcast(out);
					}
			Table.Seat winner = table.seats[win];
			long before = winner.money, won = pot;
			winner.money += pot;
			if (winner.client != null)
				winner.client.account.coins = winner.money;
			String title = shown ? Poker.NAMES[(int) (score[win] >> 40)] : "기권승";
			Wire.Out result = new Wire.Out(704).i(0).b(win).i(hands + 1).l(table.stake * 10).str(title).i(0).l(won);
			for (int i = 0; i < 5; i++)
				result.l(table.seats[i] == null ? 0 : table.seats[i].money);
			for (int i = 0; i < 5; i++)
				result.l(paid[i]);
			for (int i = 0; i < 5; i++)
				result.str(in[i] && shown ? Poker.NAMES[(int) (score[i] >> 40)] : "");
			for (int i = 0; i < 5; i++)
				result.str("");
			for (int i = 0; i < 5; i++)
				result.l((i == win ? won : 0) - paid[i]);
			for (int list = -1; list < 5; list++) {
				List<Integer> five = !shown ? new ArrayList<Integer>() : best.get(list < 0 ? win : list);
				result.i(five.size());
				for (int card : five)
					result.b(card);
			}
			table.broadcast(result);
			table.broadcast(new Wire.Out(706).b(win).l(before).l(winner.money));
			synchronized (this) {
				pot = 0;
			}
		}

		/** A player leaves the table: the seat is free again and the player is back in the channel (303). */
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
			case 713: { // a card squeezed, or a shared card landed: the hand so far
				hand.registered[seat]++;
				List<Integer> mine = hand.seven(seat);
				int rank = mine.isEmpty() ? 0 : (int) (Poker.score(Poker.best(mine)) >> 40);
				client.send(new Wire.Out(713).str(Poker.NAMES[rank]).i(seat).i(rank));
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
			case 712: // a bet: [byte][int 1 << action][int 0][int ms]
				packet.b();
				hand.action[seat] = packet.i();
				break;
			case 701: // ready for the next hand
				hand.readyAgain[seat] = true;
				break;
			case 412: // the table's toggle: leaving reserved, or taken back, while a hand is played
				if (hand.playing)
					hand.leaving[seat] = !hand.leaving[seat];
				break;
			}
			hand.notifyAll();
		}
	}
}
