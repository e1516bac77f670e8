package galneTor.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: matgo (type 5) tables, two seats: the player in seat 0 and one stand-in
 * opponent in seat 1. Not the game's server: it deals from a shuffled 48-card deck and keeps the
 * hands, the floor and the captured piles; the stand-in plays a plain rule (a bonus card first,
 * then the first card that takes something, else its first card; it never shakes or bombs, keeps
 * the gukjin as an animal and stops at 7 points); a hand ends by a plain rule: a stop, a
 * chongtong, or the last card (7 points win, else a draw).
 */
public final class Matgo {
	/** The packets this server starts, as PacketHandlers5 reads them; replies take the request's id. */
	static final int START = 501, FIRST_PICK = 502, DEAL = 503, CHONGTONG_ASK = 504, TURN = 505, PLAY = 506, FLIP = 507,
			BONUS = 508, CAPTURE = 509, RESULT = 511, LEAVE = 512, GO_ASK = 516, GO_DONE = 517, SHAKE = 518, BOMB = 519,
			CHONGTONG = 521, GUKJIN_ASK = 524, TWO_TWO = 541;
	static final int NONE = 255, DUMMY = 51, GUKJIN = 32;
	/** Kinds as the client's CardTable has them: 1 bright, 7 animal, 8 ribbon, 6 junk, 5 double junk, 4/3/2 bonus. */
	static final int[] KIND = new int[51];
	/** Sets: 2 hongdan, 3 chungdan, 4 godori, 5 chodan, 6 rain bright. */
	static final int[] SET = new int[51];

	static {
		Arrays.fill(KIND, 6);
		int[][] cards = { { 0, 1, 0 }, { 1, 8, 2 }, { 4, 7, 4 }, { 5, 8, 2 }, { 8, 1, 0 }, { 9, 8, 2 }, { 12, 7, 4 }, { 13, 8, 5 },
				{ 16, 7, 0 }, { 17, 8, 5 }, { 20, 7, 0 }, { 21, 8, 3 }, { 24, 7, 0 }, { 25, 8, 5 }, { 28, 1, 0 }, { 29, 7, 4 },
				{ 32, 7, 0 }, { 33, 8, 3 }, { 36, 7, 0 }, { 37, 8, 3 }, { 40, 1, 0 }, { 41, 5, 0 }, { 44, 1, 6 }, { 45, 7, 0 },
				{ 46, 8, 0 }, { 47, 5, 0 }, { 48, 4, 0 }, { 49, 3, 0 }, { 50, 2, 0 } };
		for (int[] card : cards) {
			KIND[card[0]] = card[1];
			SET[card[0]] = card[2];
		}
	}

	/**
	 * For tests: the cards of the next hand in the order they are used: 10 for the first-order
	 * grid, 10 for the first player's hand, 10 for the other's, 8 for the floor, then the pile from
	 * the top. Cards left out follow in a shuffled order. Null: all shuffled.
	 */
	public static volatile int[] nextDeck;

	/** Months: 0-11 for the 48 cards, a month of its own for the bonus and dummy cards. */
	static int month(int card) {
		return card < 48 ? card / 4 : -1 - card;
	}

	/** The player sat: matgo keeps the players in seats 0 and 1 and one stand-in when alone. */
	static void seated(Table table) {
		List<Table.Seat> players = new ArrayList<Table.Seat>();
		List<Client> moved = new ArrayList<Client>();
		synchronized (table) {
			Table.Seat[] before = table.seats.clone();
			for (Table.Seat seat : before)
				if (seat != null && seat.client != null && players.size() < 2)
					players.add(seat);
			for (Table.Seat seat : before)
				if (seat != null && seat.client == null && players.size() < 2)
					players.add(seat);
			Arrays.fill(table.seats, null);
			for (int i = 0; i < players.size(); i++) {
				table.seats[i] = players.get(i);
				if (players.get(i).client != null && before[i] != players.get(i))
					moved.add(players.get(i).client);
			}
			for (Table.Seat seat : before)
				if (seat != null && seat.client != null && !players.contains(seat))
					seat.client.table = null;
			table.fillWithBots(2);
			if (table.hand == null)
				table.hand = new Hand(table);
		}
		// the seats as they are now, and the new seat of a player who was moved
		for (int i = 0; i < 2; i++) {
			Client client = table.seats[i].client;
			if (client == null)
				continue;
			client.send(Lobby.seats(Lobby.SEATS, table));
			if (moved.contains(client))
				client.send(new Wire.Out(405).b(0).str("").b(i).s(table.id));
		}
	}

	static void handle(Client client, Wire.In packet) {
		Table table = client.table;
		if (!(table.hand instanceof Hand))
			return;
		Hand hand = (Hand) table.hand;
		int seat = -1;
		synchronized (table) {
			for (int i = 0; i < 2; i++)
				if (table.seats[i] != null && table.seats[i].client == client)
					seat = i;
		}
		if (seat < 0)
			return;
		synchronized (hand) {
			switch (packet.id) {
			case 501: // start, and the practice button
			case 550: // "continue" on the result
				hand.start();
				break;
			case 538: // first-order pick: byte room, int slot, int
				packet.b();
				hand.pick(seat, packet.i());
				break;
			case 528: // the cards have landed
				hand.landed();
				break;
			case 506: // int card, int floor card (255 none), int 1 hand / 2 turned card / 3 choosing
				hand.play(seat, packet.i(), packet.i(), packet.i());
				break;
			case 508: // bonus card
				hand.bonus(seat, packet.b() & 255);
				break;
			case 518: // shake: byte room, three cards
				packet.b();
				hand.shake(seat, packet.b() & 255, packet.b() & 255, packet.b() & 255);
				break;
			case 519: // bomb: floor card, three hand cards
				hand.bomb(seat, packet.b() & 255, packet.b() & 255, packet.b() & 255, packet.b() & 255);
				break;
			case 541: // two in hand on two on the floor: floor cards, hand cards
				hand.twoTwo(seat, packet.b() & 255, packet.b() & 255, packet.b() & 255, packet.b() & 255);
				break;
			case 521: // chongtong: byte 1 play on / 0 stop, byte card
				hand.chongtong(seat, packet.b() != 0);
				break;
			case 524: // gukjin: byte room, int 32, byte 1 as junk / 0 as animal
				packet.b();
				packet.i();
				hand.gukjin(seat, packet.b() != 0);
				break;
			case 516: // byte 1 go / 0 stop
				hand.goOrStop(seat, packet.b() != 0);
				break;
			case 512: // byte 0 exit / 1 leave: between hands the player leaves; during one the client keeps it
				if (hand.phase == Hand.IDLE)
					leave(client, table, seat);
				break;
			default:
				break;
			}
		}
	}

	/** The player leaves the table for the lobby. */
	private static void leave(Client client, Table table, int seat) {
		synchronized (table) {
			table.seats[seat] = null;
			client.table = null;
		}
		client.send(new Wire.Out(LEAVE));
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	/** One table's hand (tests read what it keeps). */
	public static final class Hand {
		static final int IDLE = 0, PICK = 1, DEALT = 2, CHONGTONG_WAIT = 3, TURN_WAIT = 4, FLIP_WAIT = 5, LANDED = 6, GUKJIN_WAIT = 7, GO_WAIT = 8;
		final Table table;
		int phase = IDLE;
		int[] grid = new int[10], picks = new int[2];
		final List<Integer> deck = new ArrayList<Integer>(), floor = new ArrayList<Integer>();
		final List<List<Integer>> hands = new ArrayList<List<Integer>>(), piles = new ArrayList<List<Integer>>();
		public final int[] goCount = new int[2], goScore = new int[2], shakes = new int[2], bombs = new int[2], ppeok = new int[2], dummies = new int[2];
		public final boolean[] gukjinJunk = new boolean[2];
		int[] mission = new int[3];
		int first, turn, played, anchor, flip, flipAnchor, chongtongSeat;
		boolean bombed;

		Hand(Table table) {
			this.table = table;
			for (int i = 0; i < 2; i++) {
				hands.add(new ArrayList<Integer>());
				piles.add(new ArrayList<Integer>());
			}
		}

		private boolean bot(int seat) {
			return table.seats[seat].client == null;
		}

		private void send(int seat, Wire.Out packet) {
			Client client = table.seats[seat].client;
			if (client != null)
				client.send(packet);
		}

		/** A new hand: the first-order grid opens. */
		void start() {
			if (phase != IDLE || table.seats[0] == null || table.seats[1] == null)
				return;
			int[] stacked = nextDeck;
			nextDeck = null;
			List<Integer> shuffled = Table.deck(48);
			List<Integer> grid = Table.deck(48);
			deck.clear();
			if (stacked != null) {
				for (int i = 0; i < 10; i++)
					grid.set(i, stacked[i]);
				for (int i = 10; i < stacked.length; i++)
					deck.add(stacked[i]);
				shuffled.removeAll(deck);
			}
			deck.addAll(shuffled);
			for (int i = 0; i < 10; i++)
				this.grid[i] = grid.get(i);
			Arrays.fill(picks, -1);
			for (int i = 0; i < 2; i++) {
				hands.get(i).clear();
				piles.get(i).clear();
				goCount[i] = goScore[i] = shakes[i] = bombs[i] = ppeok[i] = dummies[i] = 0;
				gukjinJunk[i] = false;
			}
			floor.clear();
			phase = PICK;
			table.broadcast(new Wire.Out(START).b(0));
		}

		/** A seat picks a card of the grid; the stand-in takes the next free one; the higher card leads. */
		void pick(int seat, int slot) {
			if (phase != PICK || slot < 0 || slot > 9 || picks[seat] >= 0 || picks[1 - seat] == slot)
				return;
			picks[seat] = slot;
			table.broadcast(new Wire.Out(FIRST_PICK).b(seat).b(slot).b(grid[slot]));
			if (picks[1 - seat] < 0 && bot(1 - seat)) {
				pause(500);
				picks[1 - seat] = (slot + 1) % 10;
				table.broadcast(new Wire.Out(FIRST_PICK).b(1 - seat).b(picks[1 - seat]).b(grid[picks[1 - seat]]));
			}
			if (picks[1 - seat] < 0)
				return;
			first = grid[picks[0]] > grid[picks[1]] ? 0 : 1;
			pause(1500);
			deal();
		}

		/** Ten cards to each hand and eight to the floor, shown five, five and four at a time, twice; then the mission. */
		private void deal() {
			Wire.Out out = new Wire.Out(DEAL).b(first).l(table.stake).b(28);
			for (int i = 0; i < 28; i++)
				(i < 10 ? hands.get(first) : i < 20 ? hands.get(1 - first) : floor).add(deck.remove(0));
			int[] to = { first, 1 - first, -1, first, 1 - first, -1 };
			for (int step = 0; step < 6; step++)
				for (int i = 0; i < (to[step] < 0 ? 4 : 5); i++) {
					int card = to[step] < 0 ? floor.get(step / 3 * 4 + i) : hands.get(to[step]).get(step / 3 * 5 + i);
					out.b(to[step] < 0 ? 1 : 2 + to[step]).b(card);
				}
			// the mission: the pile's last three cards, doubled for the winner who takes them all
			for (int i = 0; i < 3; i++)
				mission[i] = deck.get(deck.size() - 1 - i);
			out.b(1).b(2).b(0).b(mission[0]).b(mission[1]).b(mission[2]).b(NONE);
			phase = DEALT;
			table.broadcast(out);
		}

		/** 528: after the deal, a chongtong or the first turn; after a turn's cards, the captures. */
		void landed() {
			if (phase == LANDED)
				capture();
			else if (phase == DEALT)
				afterDeal();
		}

		private int fourOfAMonth(int seat) {
			for (int card : hands.get(seat)) {
				int same = 0;
				for (int other : hands.get(seat))
					if (month(other) == month(card))
						same++;
				if (same == 4)
					return card;
			}
			return NONE;
		}

		private void afterDeal() {
			for (int seat : new int[] { first, 1 - first }) {
				int card = fourOfAMonth(seat);
				if (card == NONE)
					continue;
				chongtongSeat = seat;
				if (!bot(seat)) {
					phase = CHONGTONG_WAIT;
					send(seat, new Wire.Out(CHONGTONG_ASK));
					return;
				}
				table.broadcast(new Wire.Out(CHONGTONG).b(seat).b(card));
				pause(2000);
				end(seat, true);
				return;
			}
			turn(first);
		}

		/** 521: the player with four of a month plays on or takes the win. */
		void chongtong(int seat, boolean playOn) {
			if (phase != CHONGTONG_WAIT || seat != chongtongSeat)
				return;
			if (playOn)
				turn(first);
			else
				end(seat, true);
		}

		private void turn(int seat) {
			turn = seat;
			played = anchor = flip = flipAnchor = NONE;
			bombed = false;
			phase = TURN_WAIT;
			table.broadcast(new Wire.Out(TURN).b(seat));
			if (bot(seat))
				botTurn();
		}

		/** The stand-in: a bonus card first, then the first card that takes something, else its first card. */
		private void botTurn() {
			pause(700);
			List<Integer> hand = hands.get(turn);
			for (int i = 0; i < hand.size(); i++)
				if (hand.get(i) >= 48) {
					bonus(turn, hand.get(i));
					pause(400);
					i = -1;
				}
			if (hand.isEmpty()) {
				if (dummies[turn] > 0)
					playCard(turn, DUMMY, NONE);
				return;
			}
			int card = hand.get(0);
			for (int c : hand)
				if (!matches(c).isEmpty()) {
					card = c;
					break;
				}
			playCard(turn, card, NONE);
		}

		/** The floor cards of the card's month. */
		private List<Integer> matches(int card) {
			List<Integer> same = new ArrayList<Integer>();
			for (int c : floor)
				if (c != card && month(c) == month(card))
					same.add(c);
			return same;
		}

		/** 506: a hand card (1), the turned card's floor card (2), or the notice that the player is choosing (3). */
		void play(int seat, int card, int match, int pos) {
			if (seat != turn)
				return;
			if (pos == 2 && phase == FLIP_WAIT && card == flip)
				flipLands(match);
			if (pos != 1 || phase != TURN_WAIT)
				return;
			if (card == DUMMY ? dummies[seat] > 0 : card < 48 && hands.get(seat).contains(card))
				playCard(seat, card, match);
			else
				send(seat, new Wire.Out(TURN).b(seat));
		}

		private void playCard(int seat, int card, int match) {
			int to = NONE;
			if (card == DUMMY)
				dummies[seat]--;
			else {
				hands.get(seat).remove((Integer) card);
				List<Integer> same = matches(card);
				to = same.contains(match) ? match : same.isEmpty() ? NONE : same.get(0);
				floor.add(card);
			}
			played = card;
			anchor = to;
			turnUp(new Wire.Out(PLAY).b(seat).b(card).b(to));
		}

		/** The top card of the pile is turned (its id ends the packet); the player, or the stand-in, puts it down. */
		private void turnUp(Wire.Out packet) {
			flip = deck.isEmpty() ? NONE : deck.remove(0);
			table.broadcast(packet.b(flip));
			if (flip == NONE) {
				phase = LANDED;
				pause(500);
				capture();
			} else if (bot(turn)) {
				pause(500);
				flipLands(NONE);
			} else
				phase = FLIP_WAIT;
		}

		private void flipLands(int match) {
			List<Integer> same = matches(flip);
			same.remove((Integer) played);
			same.remove((Integer) anchor);
			if (same.contains(match))
				flipAnchor = match;
			else if (!same.isEmpty())
				flipAnchor = same.get(0);
			else
				flipAnchor = anchor == NONE && month(flip) == month(played) ? played : NONE;
			floor.add(flip);
			phase = LANDED;
			table.broadcast(new Wire.Out(FLIP).b(turn).b(flip).b(flipAnchor));
		}

		/** A played card takes its pair, or the whole month when all four are down. */
		private void take(List<Integer> taken, int card, int to) {
			List<Integer> month = new ArrayList<Integer>();
			for (int c : floor)
				if (month(c) == month(card))
					month.add(c);
			for (int c : month.size() == 4 ? month : Arrays.asList(card, to))
				if (!taken.contains(c))
					taken.add(c);
		}

		private void capture() {
			int seat = turn, other = 1 - turn;
			List<Integer> taken = new ArrayList<Integer>();
			int steal = bombed ? 1 : 0;
			if (anchor != NONE && flipAnchor == NONE && month(flip) == month(played))
				ppeok[seat]++; // the turned card fell on the pair just made: all three stay
			else {
				if (anchor != NONE)
					take(taken, played, anchor);
				if (flipAnchor != NONE && flipAnchor == played) {
					take(taken, played, flip); // jjok
					steal++;
				} else if (flipAnchor != NONE)
					take(taken, flip, flipAnchor);
			}
			floor.removeAll(taken);
			piles.get(seat).addAll(taken);
			if (!taken.isEmpty() && floor.isEmpty())
				steal++; // the floor is swept
			List<Integer> stolen = new ArrayList<Integer>();
			for (int kind : new int[] { 6, 5, 4, 3, 2 })
				for (int c : piles.get(other))
					if (KIND[c] == kind && stolen.size() < steal)
						stolen.add(c);
			piles.get(other).removeAll(stolen);
			piles.get(seat).addAll(stolen);
			Wire.Out out = new Wire.Out(CAPTURE).b(seat).b(taken.size());
			for (int c : taken)
				out.b(c);
			out.b(stolen.size());
			for (int c : stolen)
				out.b(c);
			table.broadcast(out.i(score(seat)).b(ppeok[seat]));
			if (taken.contains(GUKJIN) && !bot(seat)) {
				phase = GUKJIN_WAIT;
				send(seat, new Wire.Out(GUKJIN_ASK).b(seat));
				return;
			}
			afterCapture();
		}

		/** 524: the player who took the gukjin counts it as double junk or as an animal. */
		void gukjin(int seat, boolean junk) {
			if (phase != GUKJIN_WAIT || seat != turn)
				return;
			gukjinJunk[seat] = junk;
			afterCapture();
		}

		private boolean lastCard() {
			return hands.get(0).isEmpty() && hands.get(1).isEmpty() && dummies[0] == 0 && dummies[1] == 0;
		}

		/** 7 points and more than at the last go: go or stop; else the other's turn, or the end of the cards. */
		private void afterCapture() {
			int seat = turn, score = score(seat);
			if (score >= 7 && score > goScore[seat] && !lastCard()) {
				phase = GO_WAIT;
				table.broadcast(new Wire.Out(GO_ASK).b(seat).i(score));
				if (bot(seat)) {
					pause(1000);
					goOrStop(seat, false);
				}
			} else if (!lastCard())
				turn(1 - seat);
			else if (score(seat) >= 7)
				end(seat, false);
			else
				end(score(1 - seat) >= 7 ? 1 - seat : NONE, false);
		}

		/** 516: go on (one more point) or stop and win. */
		void goOrStop(int seat, boolean go) {
			if (phase != GO_WAIT || seat != turn)
				return;
			if (go) {
				goCount[seat]++;
				goScore[seat] = score(seat);
				table.broadcast(new Wire.Out(GO_DONE).b(seat).b(goCount[seat]));
				turn(1 - seat);
			} else {
				table.broadcast(new Wire.Out(GO_DONE).b(seat).b(0));
				end(seat, false);
			}
		}

		/** 508: the bonus card goes to the captures and the pile's top card to the hand. */
		void bonus(int seat, int card) {
			if (phase != TURN_WAIT || seat != turn || card < 48 || !hands.get(seat).remove((Integer) card))
				return;
			piles.get(seat).add(card);
			int drawn = deck.isEmpty() ? NONE : deck.remove(0);
			if (drawn != NONE)
				hands.get(seat).add(drawn);
			table.broadcast(new Wire.Out(BONUS).b(seat).b(card).b(drawn));
		}

		private boolean sameMonthInHand(int seat, int... cards) {
			for (int c : cards)
				if (c >= 48 || month(c) != month(cards[0]) || !hands.get(seat).contains(c))
					return false;
			return true;
		}

		/** 518: three of a month shown; the card is played next (506). */
		void shake(int seat, int c0, int c1, int c2) {
			if (phase != TURN_WAIT || seat != turn || !sameMonthInHand(seat, c0, c1, c2))
				return;
			shakes[seat]++;
			table.broadcast(new Wire.Out(SHAKE).b(seat).b(c0).b(c1).b(c2));
		}

		/** 519: three of a month on the fourth on the floor; two dummy cards to play later. */
		void bomb(int seat, int to, int h0, int h1, int h2) {
			if (phase != TURN_WAIT || seat != turn || !sameMonthInHand(seat, h0, h1, h2) || !floor.contains(to) || month(to) != month(h0))
				return;
			hands.get(seat).removeAll(Arrays.asList(h0, h1, h2));
			floor.addAll(Arrays.asList(h0, h1, h2));
			bombs[seat]++;
			dummies[seat] += 2;
			bombed = true;
			played = h0;
			anchor = to;
			turnUp(new Wire.Out(BOMB).b(seat).b(to).b(h0).b(h1).b(h2));
		}

		/** 541: two of a month from the hand on the two on the floor. */
		void twoTwo(int seat, int f1, int f2, int h1, int h2) {
			if (phase != TURN_WAIT || seat != turn || !sameMonthInHand(seat, h1, h2) || !floor.contains(f1) || !floor.contains(f2)
					|| month(f1) != month(h1) || month(f2) != month(h1))
				return;
			hands.get(seat).removeAll(Arrays.asList(h1, h2));
			floor.addAll(Arrays.asList(h1, h2));
			played = h1;
			anchor = f1;
			turnUp(new Wire.Out(TWO_TWO).b(seat).b(f1).b(f2).b(h1).b(h2));
		}

		/** The points of a seat's captures, and one for each go. */
		int score(int seat) {
			int brights = 0, animals = 0, ribbons = 0, junk = 0;
			int[] sets = new int[7];
			for (int c : piles.get(seat)) {
				sets[SET[c]]++;
				if (c == GUKJIN && gukjinJunk[seat])
					junk += 2;
				else if (KIND[c] == 1)
					brights++;
				else if (KIND[c] == 7)
					animals++;
				else if (KIND[c] == 8)
					ribbons++;
				else
					junk += KIND[c] == 6 ? 1 : KIND[c] >= 4 ? 2 : 3;
			}
			int score = goCount[seat];
			score += brights == 5 ? 15 : brights == 4 ? 4 : brights == 3 ? (sets[6] > 0 ? 2 : 3) : 0;
			score += (animals >= 5 ? animals - 4 : 0) + (sets[4] == 3 ? 5 : 0);
			score += (ribbons >= 5 ? ribbons - 4 : 0) + (sets[2] == 3 ? 3 : 0) + (sets[3] == 3 ? 3 : 0) + (sets[5] == 3 ? 3 : 0);
			score += junk >= 10 ? junk - 9 : 0;
			return score;
		}

		/** "x///terms + ///factors x ///title" as the result popup splits it. */
		private String describe(int seat, int points, long times, boolean chongtong) {
			StringBuilder terms = new StringBuilder();
			if (chongtong)
				terms.append("총통 10점 + ");
			else {
				int go = goCount[seat];
				goCount[seat] = 0;
				terms.append("패 ").append(score(seat)).append("점 + ");
				goCount[seat] = go;
				if (go > 0)
					terms.append(go).append("고 ").append(go).append("점 + ");
			}
			String factors = points + "점 x 점당 " + table.stake + " x " + (times > 1 ? times + "배 x " : "");
			return "x///" + terms + "///" + factors + "///" + (chongtong ? "총통" : points + "점");
		}

		/** The hand is over: the loser pays points x stake x 2 for each shake and bomb (x the mission), up to his money. */
		private void end(int winner, boolean chongtong) {
			phase = IDLE;
			long gain = 0;
			String[] text = { "x///무승부//////나가리", "x///무승부//////나가리" };
			if (winner != NONE) {
				int points = chongtong ? 10 : score(winner);
				long times = 1L << (shakes[winner] + bombs[winner]);
				if (piles.get(winner).containsAll(Arrays.asList(mission[0], mission[1], mission[2])))
					times *= 2;
				Table.Seat win = table.seats[winner], lose = table.seats[1 - winner];
				gain = Math.min(points * table.stake * times, lose.money);
				lose.money -= gain;
				win.money += gain;
				for (Table.Seat seat : new Table.Seat[] { win, lose })
					if (seat.client != null) {
						seat.client.account.coins = seat.money;
						if (seat == win)
							seat.client.account.wins++;
						else
							seat.client.account.losses++;
					}
				text[winner] = describe(winner, points, times, chongtong);
				text[1 - winner] = text[winner];
			}
			for (int seat = 0; seat < 2; seat++)
				if (table.seats[seat].client != null)
					Shop.recordHand(table.seats[seat].client.account, 1, winner == NONE ? 2 : winner == seat ? 1 : 0, winner == seat ? gain : -gain, text[seat]);
			Wire.Out out = new Wire.Out(RESULT).b(winner).l(gain).l(gain).str(text[0]).str(text[1]).b(0).b(2);
			for (int seat = 0; seat < 2; seat++)
				out.b(seat).l(table.seats[seat].money);
			table.broadcast(out);
			// a stand-in who has lost its money brings more
			for (int seat = 0; seat < 2; seat++)
				if (bot(seat) && table.seats[seat].money < table.stake)
					table.seats[seat].money = table.stake * 100;
		}
	}
}
