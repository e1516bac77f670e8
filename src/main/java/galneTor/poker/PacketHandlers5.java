package galneTor.poker;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;

/**
 * Handler of the matgo (type 5) table packets. Common packets (id < 500) go to PacketHandlers4.
 * A reply takes the id of the request it answers; packets the server starts use the free ids of
 * the 5xx block. Every id is listed here, and the server stand-in uses the same ones.
 * Seats on the wire are absolute (0/1); timers[0] is always the local player, timers[1] the other.
 */
public final class PacketHandlers5
{
	static final short START = 501;		// first-order pick opens: byte practice
	static final short FIRST_PICK = 502;	// byte seat, byte slot, byte card
	static final short DEAL = 503;		// byte firstSeat, long stake, byte n, n x (byte zone 1/2/3 (absolute: 2 = seat 0's hand, 3 = seat 1's), byte card),
						// mission: byte mode, byte multiplier, byte owner, 4 x byte card (255 none)
	static final short CHONGTONG_ASK = 504;	// empty: the local hand is offered the chongtong choice
	static final short TURN = 505;		// byte seat
	static final short PLAY = 506;		// byte seat, byte card, byte anchor (255 none), byte flip (card turned from the deck)
	static final short FLIP = 507;		// byte seat, byte card, byte anchor (255 none)
	static final short BONUS = 508;		// byte seat, byte card, byte replacement (255 none)
	static final short CAPTURE = 509;	// byte seat, byte n, n x byte card, byte m, m x byte card taken from the other, int score, byte ppeokCount
	static final short RESULT = 511;	// byte winnerSeat (255 draw), long gain, long loss, string desc0, string desc1,
						// byte extendedWait, byte n, n x (byte seat, long money)
	static final short GO_ASK = 516;	// byte seat, int score (the asked seat decides; the other waits)
	static final short GO_DONE = 517;	// byte seat, byte goCount (0 = stop)
	static final short SHAKE = 518;		// byte seat, 3 x byte card
	static final short BOMB = 519;		// byte seat, byte anchor, 3 x byte card, byte flip
	static final short CHONGTONG = 521;	// byte seat, byte card (4 of a month shown)
	static final short GUKJIN_ASK = 524;	// byte seat
	static final short TWO_TWO = 541;	// byte seat, byte floor1, byte floor2, byte hand1, byte hand2, byte flip
	static final short LEAVE = 512;		// empty: the reply to the exit/leave toggle between hands; back to the lobby

	/**
	 * Drains every packet in the receive buffer: it handles the one at offset 0, then calls itself
	 * while another id is waiting. The method is synchronized, so the recursion re-enters on the
	 * same thread. Any exception ends this pass.
	 */
	public static synchronized void handlePacket()
	{
		try
		{
			// Peeks at the header without reading it through Packet2; the id is the little-endian
			// short at offset 0.
			ByteBuffer b = ByteBuffer.allocate(10);
			b.order(ByteOrder.LITTLE_ENDIAN);
			b.put(Packet2.receiveBuffer, 0, 10);
			short packetId = b.getShort(0);
			// Ids below 500 are the shared packets, and only the id is passed on.
			if (packetId < 500)
			{
				PacketHandlers4.handlePacket(packetId);
			}
			else
			{
				// Skips the two header shorts so the reads in readBody start at the body.
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				// An id with no case returns false and is only logged; the packet is still
				// compacted below.
				if (!readBody(packetId))
				{
					if (appGame.debugMode) AppUtils.enqueueToast("Errorpackethandlers" + packetId);
					Log.d("@@LOG", "ddnetRead 패킷 처리 누락 : " + packetId);
				}
				// Compacting moves the next packet to offset 0, which is where the peek below
				// looks.
				Packet2.compactReceive();
			}
			// continue with the next packet in the receive buffer
			ByteBuffer b2 = ByteBuffer.allocate(10);
			b2.order(ByteOrder.LITTLE_ENDIAN);
			b2.put(Packet2.receiveBuffer, 0, 10);
			// A zero id at offset 0 means no further packet is waiting; each queued packet adds
			// one stack frame.
			if (b2.getShort(0) != 0)
			{
				handlePacket();
			}
		}
		catch (Exception e)
		{
			if (appGame.debugMode) AppUtils.enqueueToast("packethandlers5");
		}
	}

	/**
	 * Maps an absolute seat to a timers index: the local seat is 0 and any other is 1. With mySeat
	 * 1, seat 1 gives 0 and seat 0 gives 1.
	 */
	private static int rel(int seat)
	{
		return seat == GameState5.mySeat ? 0 : 1;
	}

	/**
	 * Reads an unsigned byte (0..255), so the 255 "none" marker compares as 255, not as -1.
	 */
	private static int card()
	{
		return Packet2.readByte() & 255;
	}

	/**
	 * Each case must read exactly the fields of its packet, in wire order. Returns false only for
	 * an unknown id. The time is taken once, so every timestamp set by one packet matches.
	 */
	private static boolean readBody(short id)
	{
		int seat, c, anchor, flip, n;
		long now = System.currentTimeMillis();
		switch (id)
		{
		case START:
			// "continue" on the result comes before the 8 s wait has cleared the table
			if (GameState5.stage == 7) PokerGame4.resetGame();
			GameState5.scores.practiceMode = Packet2.readByte();
			MiniGameView.stopIfMode(0);
			// Both arrays are indexed by the absolute seat, since FIRST_PICK writes [seat] without
			// rel().
			MagInterface.firstOrder.selected = new int[] { -1, -1 };
			MagInterface.firstOrder.slots = new int[] { -1, -1 };
			MagInterface.firstOrder.startTime = now;
			GameState5.stage = 0;
			return true;

		case FIRST_PICK:
			// The seat is used as an absolute index into the first-order arrays.
			seat = Packet2.readByte();
			int slot = Packet2.readByte();
			c = card();
			MagInterface.firstOrder.slots[seat] = slot;
			MagInterface.firstOrder.selected[seat] = c;
			return true;

		case DEAL:
			seat = Packet2.readByte();
			GameState5.iAmFirst = seat == GameState5.mySeat;
			GameState5.roomStake = Packet2.readLong();
			// The table is reset before the dealt cards are queued on it.
			MagCardTable.newGame();
			MagCardTable.resetMoveTimer();
			// the last turn of the previous hand left its cards selected
			CardTable.selectedA = CardTable.selectedB = CardTable.selectedC = CardTable.selectedD = 255;
			n = Packet2.readByte();
			for (int i = 0; i < n; i++)
			{
				QueuedAction qa = new QueuedAction();
				// Zone 1 (floor) passes through. With mySeat 1, zone 3 becomes 2 (local hand) and
				// zone 2 becomes 3.
				qa.kind = Packet2.readByte();
				// hand zones come absolute; 2 is always the local hand on the table
				if (qa.kind != 1) qa.kind = (qa.kind - 2 == GameState5.mySeat) ? 2 : 3;
				qa.value = card();
				MagCardTable.addAction(qa);
			}
			// The mission block follows the card list; cards with no mission card read as 255.
			GameState5.deck.mode = Packet2.readByte();
			GameState5.deck.multiplier = Packet2.readByte();
			GameState5.deck.owner = Packet2.readByte();
			for (int i = 0; i < 4; i++) GameState5.deck.cards[i] = card();
			GameState5.stage = 2;
			appGame.playSound("mg_turn");
			return true;

		case CHONGTONG_ASK:
			MagCardTable.offerTripleSelection();
			return true;

		case TURN:
			seat = Packet2.readByte();
			// The previous turn is finished before phase and stage name the new seat.
			MagCardTable.finishTurn();
			GameState5.phase = seat;
			GameState5.stage = 4;
			// Only the local seat may play on its turn.
			GameState5.canDrop = seat == GameState5.mySeat;
			GameState5.busy = false;
			GameState5.flagO = false;
			GameState5.lastActionTime = now;
			GameState5.lastTapTime = now;
			GameState5.turnCount++;
			if (seat == GameState5.mySeat) appGame.playSound("mg_turn");
			return true;

		case PLAY:
			seat = Packet2.readByte();
			c = card();
			anchor = card();
			flip = card();
			// selectedA/selectedC hold the played card and its anchor, the same pair BOMB and
			// TWO_TWO set.
			CardTable.selectedA = c;
			CardTable.selectedC = anchor;
			MagCardTable.setSelectedIndex(anchor);
			// a dummy card (51, after a bomb) is not put down: only the turned card is
			if (c != 51) MagCardTable.placeCardTo(c, anchor, 1);
			else if (seat == GameState5.mySeat) GameState5.matchCount--;
			// The turned card is queued only after the played card is put down.
			queueFlip(seat, flip);
			return true;

		case FLIP:
			seat = Packet2.readByte();
			c = card();
			anchor = card();
			// a bonus card turned on the local turn was already put down by MagCardTable
			if (c >= 48 && c <= 50 && seat == GameState5.mySeat)
			{
				CardTable.selectedB = c;
				CardTable.selectedD = anchor;
			}
			else placeFlip(c, anchor);
			return true;

		case BONUS:
			seat = Packet2.readByte();
			c = card();
			// A replacement of 255 means none; zone 2 is the local hand and 3 the other, as in
			// DEAL.
			int repl = card();
			MagCardTable.addPendingMove(c, seat == GameState5.mySeat);
			if (repl != 255) MagCardTable.moveCard(repl, seat == GameState5.mySeat ? 2 : 3);
			return true;

		case CAPTURE:
			seat = Packet2.readByte();
			n = Packet2.readByte();
			// Both lists, own captures and cards taken from the other seat, move to the capturing
			// seat.
			for (int i = 0; i < n; i++) MagCardTable.addPendingMove(card(), seat == GameState5.mySeat);
			n = Packet2.readByte();
			for (int i = 0; i < n; i++) MagCardTable.addPendingMove(card(), seat == GameState5.mySeat);
			GameState5.timers[rel(seat)].score = Packet2.readInt();
			GameState5.timers[rel(seat)].ppeokCount = Packet2.readByte();
			// Checked after the score and ppeok count are stored.
			PokerGame4.checkMissionFail();
			return true;

		case RESULT:
			// Read unsigned, so a draw arrives as 255 and matches the check below.
			seat = card();
			GameState5.scores.winnerSeat = seat;
			GameState5.scores.gain = Packet2.readLong();
			GameState5.scores.loss = Packet2.readLong();
			GameState5.scores.descriptions = new String[] { Packet2.readString(), Packet2.readString() };
			GameState5.scores.extendedWait = Packet2.readByte();
			GameState5.sprites.clear();
			n = Packet2.readByte();
			for (int i = 0; i < n; i++)
			{
				ShopSaveItemO entry = new ShopSaveItemO();
				entry.kind = Packet2.readByte();
				entry.amount = Packet2.readLong();
				GameState5.sprites.add(entry);
				// The old money is kept before it is overwritten, so pendingAmount is the change:
				// 10,000 to 12,500 gives 2,500.
				long before = LobbyView.findSeatById(entry.kind).startTime;
				LobbyView.findSeatById(entry.kind).startTime = entry.amount;
				if (entry.kind == GameState5.mySeat)
				{
					appGame.getGameInfo().markUpdated();
					appGame.getGameInfo().baseScore = entry.amount;
					GameState5.scores.pendingAmount = entry.amount - before;
				}
			}
			if (seat == 255) appGame.playSound("mg_nagari");
			MiniGameView.stopIfMode(0);
			GameState5.canDrop = false;
			GameState5.scores.resultPending = 1;
			GameState5.ready = false;
			appGame.getGameInfo().reset();
			return true;

		case GO_ASK:
			seat = Packet2.readByte();
			int score = Packet2.readInt();
			GameState5.timers[rel(seat)].score = score;
			if (seat == GameState5.mySeat)
			{
				// Capped at 8: a goCount of 10 gives index 8.
				GameState5.timers[0].index = Math.min(GameState5.timers[0].goCount, 8);
				MiniGameView.startScaledReward(score);
			}
			else
			{
				// the loss shown to the waiting seat cannot pass the money it holds
				GameState5.maxReward = LobbyView.findSeatById((byte)GameState5.mySeat).startTime;
				MiniGameView.startCappedReward(score);
			}
			appGame.playSound("mg_gostopwait");
			return true;

		case GO_DONE:
			seat = Packet2.readByte();
			n = Packet2.readByte();
			MiniGameView.stopIfMode(12);
			if (n > 0)
			{
				GameState5.timers[rel(seat)].goCount = n;
				// The effect name is capped at go9: n = 12 shows "go9". A stop (n = 0) leaves
				// goCount as it was.
				PokerGame4.effect.spawnEffect("go" + Math.min(n, 9), 366, 200);
			}
			else
			{
				PokerGame4.effect.spawnEffect("stop", 366, 200);
			}
			return true;

		case SHAKE:
			seat = Packet2.readByte();
			int c0 = card(), c1 = card(), c2 = card();
			GameState5.timers[rel(seat)].shakeCount++;
			// Only the other seat's shake is animated.
			if (seat != GameState5.mySeat) MiniGameView.startMatch(seat, c0, c1, c2);
			return true;

		case BOMB:
			seat = Packet2.readByte();
			anchor = card();
			int b0 = card(), b1 = card(), b2 = card();
			flip = card();
			CardTable.selectedA = b0;
			CardTable.selectedC = anchor;
			MagCardTable.setSelectedIndex(anchor);
			MagCardTable.dealTriple(b0, b1, b2, anchor, seat == GameState5.mySeat);
			// Two more matches are counted for the local bomb; the dummy card 51 in PLAY takes one
			// back.
			if (seat == GameState5.mySeat) GameState5.matchCount += 2;
			queueFlip(seat, flip);
			return true;

		case CHONGTONG:
			seat = Packet2.readByte();
			c = card();
			appGame.playSound("mg_chongtong");
			if (seat != GameState5.mySeat) MiniGameView.startPicking(seat, c);
			return true;

		case GUKJIN_ASK:
			seat = Packet2.readByte();
			// The asked seat gets the choice and the other seat gets the waiting view.
			if (seat == GameState5.mySeat) MiniGameView.startChoice();
			else MiniGameView.startBonusB();
			appGame.playSound("mg_selwait");
			return true;

		case TWO_TWO:
			seat = Packet2.readByte();
			int f1 = card(), f2 = card(), h1 = card(), h2 = card();
			flip = card();
			CardTable.selectedA = h1;
			CardTable.selectedC = f1;
			MagCardTable.setSelectedIndex(f1);
			MagCardTable.dealPair(h1, h2, f1, seat == GameState5.mySeat);
			queueFlip(seat, flip);
			return true;

		case LEAVE:
			appGame.screenState = appGame.LOBBY;
			return true;

		default:
			return false;
		}
	}

	/**
	 * The player whose turn it is chooses the match of the turned card: MagCardTable plays it
	 * through CardTable.playCard(card, 2) once the table is idle, which sends 506 (card, match, 2);
	 * the server then answers FLIP. The other seat only sees it land on FLIP.
	 */
	private static void queueFlip(int seat, int flip)
	{
		// 255 means no card was turned.
		if (flip == 255) return;
		// Only the local seat queues the turned card; the other seat sees it on FLIP.
		if (seat == GameState5.mySeat) MagCardTable.addTurn(flip);
	}

	/**
	 * Mode 2 puts down a turned card, where PLAY uses mode 1 for the card played from the hand.
	 */
	private static void placeFlip(int c, int anchor)
	{
		CardTable.selectedB = c;
		CardTable.selectedD = anchor;
		MagCardTable.placeCardTo(c, anchor, 2);
	}
}
