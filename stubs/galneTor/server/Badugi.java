package galneTor.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import galneTor.server.GameServer.Client;
import galneTor.server.Table.Seat;

/**
 * Stand-in game server: badugi (type 2) tables. Not the game's server: it deals from a shuffled deck,
 * lets stand-in players call or check, and ends a hand by a plain rule (most cards of different suits
 * and ranks, then the lowest high card; ace low). A hand: ante, four cards each, a bet round opened
 * by the boss's (선, the last winner's) bbing, then three exchanges each followed by a bet round, then
 * the result. A player who reserved exit or leave goes back to the channel's lobby when the hand ends.
 * One thread per table plays the hands; a player's requests reach it through a queue.
 */
final class Badugi {
	// bet bits, as the client's six buttons
	static final int DIE = 1, CALL = 2, BBING = 4, CHECK = 8, DADANG = 16, HALF = 32;
	static final String[] RANKS = { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };
	/** Wait for a player's bet or exchange, longer than the client's own 6 s timeout. */
	static final long WAIT = 15000;
	/** Pause of a stand-in player before it acts. */
	static final long THINK = 150;

	/** The play of one table. */
	static final class Game implements Runnable {
		final Table table;
		final Seat[] seats;
		final BlockingQueue<Wire.In> moves = new LinkedBlockingQueue<Wire.In>();
		final Semaphore ready = new Semaphore(0);
		/** Exit (0) or leave (1) reserved, -1 none: the player leaves the table when the hand ends. */
		final int[] out = { -1, -1, -1, -1, -1 };
		final int[][] cards = new int[5][4];
		final boolean[] in = new boolean[5];
		/** Each seat's money as the hand began, -1 for a seat out of it. */
		final long[] start = new long[5];
		List<Integer> deck = new ArrayList<Integer>();
		final List<Integer> used = new ArrayList<Integer>();
		volatile boolean playing;
		long pot;
		int boss = -1;

		Game(Table table) {
			this.table = table;
			this.seats = table.seats;
		}

		@Override
		public void run() {
			try {
				while (hasPlayers()) {
					if (!ready.tryAcquire(1, TimeUnit.SECONDS))
						continue;
					Thread.sleep(300);
					ready.drainPermits();
					playing = true;
					try {
						play();
					} finally {
						playing = false;
					}
					for (int i = 0; i < 5; i++)
						if (out[i] >= 0 && seats[i] != null && seats[i].client != null)
							leave(seats[i].client);
				}
			} catch (InterruptedException e) {
				// the server stops
			} finally {
				synchronized (table) {
					if (table.hand == this)
						table.hand = null;
				}
			}
		}

		/** The ante and the smallest bet (bbing): a hundredth of the table's stake. */
		long ante() {
			return Math.max(1, table.stake / 100);
		}

		boolean hasPlayers() {
			for (Seat seat : seats)
				if (seat != null && seat.client != null && !seat.client.socket.isClosed())
					return true;
			return false;
		}

		/** The seats from `first` on, around the table. */
		List<Integer> order(int first) {
			List<Integer> order = new ArrayList<Integer>();
			for (int k = 0; k < 5; k++)
				order.add((first + k) % 5);
			return order;
		}

		int playing() {
			int n = 0;
			for (boolean b : in)
				if (b)
					n++;
			return n;
		}

		int draw() {
			if (deck.isEmpty()) {
				deck = new ArrayList<Integer>(used);
				used.clear();
				Collections.shuffle(deck);
			}
			return deck.remove(0);
		}

		void play() throws InterruptedException {
			deck = Table.deck(52);
			used.clear();
			pot = 0;
			for (int i = 0; i < 5; i++) {
				in[i] = seats[i] != null && seats[i].money > 0;
				start[i] = in[i] ? seats[i].money : -1;
			}
			if (playing() < 2)
				return;
			// the boss (선) is the last hand's winner, else the next seat in play
			while (boss < 0 || !in[boss])
				boss = (boss + 1) % 5;
			table.broadcast(new Wire.Out(703).b(0));
			table.broadcast(new Wire.Out(716).i(boss).i(0));
			for (int i : order(boss))
				if (in[i]) {
					long ante = Math.min(ante(), seats[i].money);
					seats[i].money -= ante;
					pot += ante;
					table.broadcast(new Wire.Out(705).b(i).l(ante));
				}
			for (int i : order(boss))
				if (in[i]) {
					for (int c = 0; c < 4; c++)
						cards[i][c] = draw();
					for (Seat seat : seats)
						if (seat != null && seat.client != null) {
							Wire.Out deal = new Wire.Out(707).b(i).str("").i(4);
							for (int c = 0; c < 4; c++)
								deal.b(seat == seats[i] ? cards[i][c] : 52);
							seat.client.send(deal);
						}
				}
			Thread.sleep(150 * 4 * playing() + 700);
			bets(true);
			for (int round = 1; round <= 3 && playing() > 1; round++) {
				for (int i : order(boss))
					if (in[i])
						exchange(i, round);
				bets(false);
			}
			result();
		}

		/**
		 * One bet round: from the boss on, until every player still in has put as much as the top
		 * bet. The first round opens with the boss's bbing (a blind), so the others call it or raise.
		 */
		void bets(boolean blind) throws InterruptedException {
			long[] put = new long[5];
			long top = 0;
			int raises = 0;
			Deque<Integer> toAct = new ArrayDeque<Integer>(order(boss));
			while (!toAct.isEmpty() && playing() > 1) {
				int i = toAct.poll();
				if (blind && i == boss && seats[i].money > 0) {
					blind = false;
					long amount = Math.min(ante(), seats[i].money);
					seats[i].money -= amount;
					put[i] = top = amount;
					pot += amount;
					table.broadcast(new Wire.Out(712).b(i).i(BBING).i(0).i((int) amount));
					table.broadcast(new Wire.Out(705).b(i).l(amount));
					continue;
				}
				if (!in[i] || seats[i].money == 0)
					continue;
				long call = Math.min(top - put[i], seats[i].money);
				int mask = call == 0 ? DIE | CHECK | BBING | HALF : DIE | CALL | DADANG | HALF;
				if (raises >= 2)
					mask = call == 0 ? DIE | CHECK : DIE | CALL;
				moves.clear();
				table.broadcast(new Wire.Out(711).b(i).i(mask).l(pot).l(call).l(0).l(seats[i].money).l(0));
				int action = seats[i].client == null ? (call == 0 ? CHECK : CALL) : choice(i, mask, call);
				if (seats[i].client == null)
					Thread.sleep(THINK);
				long amount;
				switch (action) {
				case BBING:
					amount = call + ante();
					break;
				case DADANG:
					amount = call + Math.max(top, ante());
					break;
				case HALF:
					amount = call + (pot + call) / 2;
					break;
				case CALL:
					amount = call;
					break;
				default:
					amount = 0;
					break;
				}
				amount = Math.min(amount, seats[i].money);
				if (action == DIE)
					in[i] = false;
				seats[i].money -= amount;
				put[i] += amount;
				pot += amount;
				table.broadcast(new Wire.Out(712).b(i).i(action).i(0).i((int) amount));
				if (amount > 0)
					table.broadcast(new Wire.Out(705).b(i).l(amount));
				if (put[i] > top) {
					top = put[i];
					raises++;
					toAct.clear();
					for (int j : order(i))
						if (j != i)
							toAct.add(j);
				}
			}
		}

		/** The bet a player chose (712), as one allowed bit; none in time is a die. */
		int choice(int i, int mask, long call) throws InterruptedException {
			Wire.In move = await(712);
			if (move == null)
				return DIE;
			move.b();
			int bits = move.i();
			if ((bits & mask) != 0)
				return Integer.lowestOneBit(bits & mask);
			if ((bits & DIE) != 0)
				return DIE;
			return call == 0 ? CHECK : CALL;
		}

		Wire.In await(int id) throws InterruptedException {
			long end = System.currentTimeMillis() + WAIT;
			for (long left = WAIT; left > 0; left = end - System.currentTimeMillis()) {
				Wire.In move = moves.poll(left, TimeUnit.MILLISECONDS);
				if (move == null)
					return null;
				if (move.id == id)
					return move;
			}
			return null;
		}

		/** The seat's turn to change cards: a player picks them (710), a stand-in changes those outside its best badugi. */
		void exchange(int i, int round) throws InterruptedException {
			moves.clear();
			table.broadcast(new Wire.Out(709).b(i).i(round));
			List<Integer> change = new ArrayList<Integer>();
			if (seats[i].client == null) {
				Thread.sleep(THINK);
				int best = best(cards[i]);
				for (int c = 0; c < 4; c++)
					if ((best & 1 << c) == 0)
						change.add(c);
			} else {
				Wire.In move = await(710);
				if (move != null) {
					move.i();
					move.i();
					move.i();
					move.b();
					move.str();
					move.str();
					move.str();
					int n = move.i();
					for (int k = 0; k < n; k++) {
						int card = move.b() & 255;
						for (int c = 0; c < 4; c++)
							if (cards[i][c] == card && !change.contains(c))
								change.add(c);
					}
				}
			}
			int[] old = new int[change.size()];
			for (int k = 0; k < old.length; k++) {
				old[k] = cards[i][change.get(k)];
				used.add(old[k]);
				cards[i][change.get(k)] = draw();
			}
			for (Seat seat : seats)
				if (seat != null && seat.client != null) {
					boolean mine = seat == seats[i];
					Wire.Out done = new Wire.Out(710).i(old.length).i(2).i(0).b(i).str("").str("").str("").i(2 * old.length);
					for (int card : old)
						done.b(mine ? card : 52);
					for (int c : change)
						done.b(mine ? cards[i][c] : 52);
					seat.client.send(done);
				}
			// the client takes a card from its queue every 150 ms, and each flies for about half a second
			if (old.length > 0)
				Thread.sleep(300 * old.length + 700);
		}

		/** The result: the best hand still in takes the pot (shared on a tie); each hand is shown. */
		void result() throws InterruptedException {
			long top = Long.MIN_VALUE;
			List<Integer> winners = new ArrayList<Integer>();
			for (int i = 0; i < 5; i++)
				if (in[i]) {
					long v = value(cards[i]);
					if (v > top) {
						top = v;
						winners.clear();
					}
					if (v == top)
						winners.add(i);
				}
			if (winners.isEmpty())
				return;
			int winner = boss = winners.get(0);
			long share = pot / winners.size();
			for (int w : winners)
				seats[w].money += share;
			seats[winner].money += pot - share * winners.size();
			for (Seat seat : seats)
				if (seat != null && seat.client != null)
					synchronized (seat.client.server) {
						seat.client.account.coins = seat.money;
					}
			boolean shown = playing() > 1;
			for (int i = 0; i < 5; i++)
				if (start[i] >= 0 && seats[i] != null && seats[i].client != null)
					Shop.recordHand(seats[i].client.account, 3, winners.contains(i) ? 1 : 0, seats[i].money - start[i], in[i] && shown ? label(cards[i]) : "");
			Wire.Out end = new Wire.Out(704).i(0).b(winner).i(0).l(pot).str(shown ? name(cards[winner]) : "").i(0).l(0);
			for (Seat seat : seats)
				end.l(seat == null ? 0 : seat.money);
			end.i(winners.size());
			for (int w : winners)
				end.b(w);
			table.broadcast(end);
			if (shown)
				for (int i : order(boss))
					if (in[i]) {
						int[] best = ranks(cards[i], best(cards[i]));
						Wire.Out hand = new Wire.Out(710).i(best[0]).i(1).i(grade(cards[i])).b(i).str(label(cards[i])).str("")
								.str(best.length == 4 ? RANKS[best[0]] : "").i(4);
						for (int card : cards[i])
							hand.b(card);
						table.broadcast(hand);
					}
		}

		/** The player of the client leaves the table, back to the channel's lobby as when entering the channel. */
		void leave(Client client) {
			synchronized (table) {
				for (int i = 0; i < 5; i++)
					if (seats[i] != null && seats[i].client == client) {
						seats[i] = null;
						out[i] = -1;
					}
				client.table = null;
			}
			Lobby.handle(client, new Wire.In((short) 303, new byte[] { 1, 1, 0 }));
		}
	}

	/** The subset (bit mask of card places) that is the best badugi of four cards. */
	static int best(int[] cards) {
		int best = 0;
		long top = Long.MIN_VALUE;
		for (int mask = 1; mask < 16; mask++) {
			long v = value(cards, mask);
			if (v > top) {
				top = v;
				best = mask;
			}
		}
		return best;
	}

	/** The ranks of the cards of the mask, highest first. */
	static int[] ranks(int[] cards, int mask) {
		List<Integer> ranks = new ArrayList<Integer>();
		for (int c = 0; c < 4; c++)
			if ((mask & 1 << c) != 0)
				ranks.add(cards[c] % 13);
		Collections.sort(ranks, Collections.reverseOrder());
		int[] out = new int[ranks.size()];
		for (int k = 0; k < out.length; k++)
			out[k] = ranks.get(k);
		return out;
	}

	/** A badugi of the mask's cards (no two of one suit or rank) scores by its size, then its lower ranks; else the lowest value. */
	static long value(int[] cards, int mask) {
		int suits = 0, ranks = 0;
		for (int c = 0; c < 4; c++)
			if ((mask & 1 << c) != 0) {
				int suit = 1 << cards[c] / 13, rank = 1 << cards[c] % 13;
				if ((suits & suit) != 0 || (ranks & rank) != 0)
					return Long.MIN_VALUE;
				suits |= suit;
				ranks |= rank;
			}
		int[] r = ranks(cards, mask);
		long v = r.length;
		for (int k = 0; k < 4; k++)
			v = v * 13 + (k < r.length ? 12 - r[k] : 0);
		return v;
	}

	static long value(int[] cards) {
		return value(cards, best(cards));
	}

	/** The result class of the hand, 1..6: two cards or fewer, three, made, third, second, golf. */
	static int grade(int[] cards) {
		int[] r = ranks(cards, best(cards));
		if (r.length < 3)
			return 1;
		if (r.length == 3)
			return 2;
		if (r[0] == 3)
			return 6;
		if (r[0] == 4)
			return r[1] == 2 ? 5 : 4;
		return 3;
	}

	static String label(int[] cards) {
		return new String[] { "투베이스", "베이스", "메이드", "서드", "세컨드", "골프" }[grade(cards) - 1];
	}

	/** The hand's name as the result shows it: the high card before a made hand ("7메이드"). */
	static String name(int[] cards) {
		int[] r = ranks(cards, best(cards));
		return (r.length == 4 && grade(cards) == 3 ? RANKS[r[0]] : "") + label(cards);
	}

	static synchronized Game game(Table table) {
		synchronized (table) {
			if (!(table.hand instanceof Game)) {
				Game game = new Game(table);
				table.hand = game;
				Thread thread = new Thread(game, "badugi " + table.id);
				thread.setDaemon(true);
				thread.start();
			}
			return (Game) table.hand;
		}
	}

	/**
	 * A player has sat: half a second later (the client has its table screen by then) the table goes
	 * back to waiting, and the client's ready (701) starts a hand.
	 */
	static void seated(Table table) {
		Game game = game(table);
		Thread wait = new Thread(() -> {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				return;
			}
			if (!game.playing)
				table.broadcast(new Wire.Out(714).i(0));
		});
		wait.setDaemon(true);
		wait.start();
	}

	static void handle(Client client, Wire.In packet) {
		Table table = client.table;
		Game game = game(table);
		int seat = -1;
		for (int i = 0; i < 5; i++)
			if (table.seats[i] != null && table.seats[i].client == client)
				seat = i;
		if (seat < 0)
			return;
		switch (packet.id) {
		case 701: // ready for the next hand
		case 714: // restart
			game.ready.release();
			break;
		case 713: // cards seen: my hand's name, for the ladder
			if (game.playing && game.in[seat])
				client.send(new Wire.Out(713).str(name(game.cards[seat])).i(seat).i(0));
			break;
		case 710: // the cards to change
		case 712: // a bet
			game.moves.add(packet);
			break;
		case 717: { // exit (0) / leave (1) when the hand ends, on or off
			int kind = packet.b();
			game.out[seat] = game.out[seat] == kind ? -1 : kind;
			if (!game.playing && game.out[seat] >= 0) {
				game.leave(client);
				break;
			}
			for (Seat other : table.seats)
				if (other != null && other.client != null && other.client != client)
					other.client.send(new Wire.Out(717).b(seat).b(kind).b(game.out[seat] == kind ? 1 : 0));
			break;
		}
		}
	}
}
