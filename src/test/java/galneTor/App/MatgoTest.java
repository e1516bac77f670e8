/*
 * Drives the matgo table end to end through a Robolectric host against a local GameServer, with
 * the opponent seat left without a client. Each test lays out the whole deck through
 * Matgo.nextDeck before seating, taps slot 0 of the first-order grid to lead, then taps screen
 * points and polls the client's GameState5 and CardTable statics or the server's Matgo.Hand until
 * the expected state appears. Matgo.nextDeck is static and shared across tests, so stopServer
 * clears it after every test; the host and server fields are set by seated and read by every
 * helper.
 */
package galneTor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import galneTor.poker.CardTable;
import galneTor.poker.GameState3;
import galneTor.poker.GameState5;
import galneTor.poker.LobbyView;
import galneTor.poker.MiniGameView;
import galneTor.server.GameServer;
import galneTor.server.Matgo;
import galneTor.server.Table;
import galneTorGame.badugi.R;

/**
 * Matgo (game 5) against the stand-in: start, first order and deal, playing cards (bonus, shake,
 * bomb, two in hand, floor choice), gukjin, go and stop, chongtong, the result, continue, leaving.
 * Hands are dealt from a deck the test lays out: months are cards 4m to 4m+3.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatgoTest {
	/** The first-order grid: slot 0, which I pick, holds the higher card, so I lead. */
	private static final int[] GRID = { 47, 0, 1, 2, 3, 4, 5, 6, 7, 8 };
	/** The stand-in's hand: months 8 to 11, none of them on the floor; it turns 39, 43 and 47. */
	private static final int[] THEIRS = { 35, 36, 37, 38, 40, 41, 42, 44, 45, 46 }, THEIR_FLIPS = { 39, 43, 47 };
	/**
	 * Created per test in seated; it stays null when a test fails before seating, which stopServer
	 * checks.
	 */
	private GameServer server;
	private Host host;

	@After
	public void stopServer() {
		// The laid-out deck is a static on the server class; clearing it keeps one test's deck
		// from being dealt in the next, such as the sitting test that passes null.
		Matgo.nextDeck = null;
		if (server != null)
			server.stop();
	}

	/**
	 * Polls the condition every 50 ms for up to 15 seconds, then asserts it once more with the
	 * host log in the failure message, so a timeout shows what the client saw.
	 */
	private void waitFor(String what, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			host.waitMillis(50);
		assertTrue(what + ": " + host.log, condition.getAsBoolean());
	}

	/** Seated by quick join at a matgo table, the next deck laid out: the first-order grid is open. */
	private void seated(int[] deck) throws Exception {
		server = new GameServer(Host.SERVER).start();
		// Set after the server starts and before the quick join, so the deck is in place when the
		// table deals.
		Matgo.nextDeck = deck;
		host = LobbyTest.seated(server, "gametype.txt", "5");
		waitFor("the first-order grid", () -> GameState5.stage == 0);
	}

	/** Seated, I pick first and these cards are dealt (my flips alternate with the stand-in's). */
	private void deal(int[] mine, int[] floor, int... myFlips) throws Exception {
		// Deck order: ten grid cards, my ten, the opponent's ten, eight floor cards, then the
		// turned cards alternating mine and theirs; with myFlips {6} the flips run 6, 39, 43, 47.
		List<Integer> deck = new ArrayList<Integer>();
		for (int[] part : new int[][] { GRID, mine, THEIRS, floor })
			for (int card : part)
				deck.add(card);
		for (int i = 0; i < Math.max(myFlips.length, THEIR_FLIPS.length); i++) {
			if (i < myFlips.length)
				deck.add(myFlips[i]);
			if (i < THEIR_FLIPS.length)
				deck.add(THEIR_FLIPS[i]);
		}
		// Appends every card 0 to 47 not yet laid out after the grid, in id order; the grid is
		// left out of the check, so its cards appear a second time in the deck. Ids above 47
		// appear only when a test passes them.
		for (int card = 0; card < 48; card++)
			if (!deck.subList(GRID.length, deck.size()).contains(card))
				deck.add(card);
		seated(deck.stream().mapToInt(Integer::intValue).toArray());
		// Taps slot 0 of the first-order grid, the slot holding 47.
		host.tap(220 + 37, 130 + 54);
	}

	/** As deal, up to my first turn. */
	private void dealt(int[] mine, int[] floor, int... myFlips) throws Exception {
		deal(mine, floor, myFlips);
		waitFor("my first turn", MatgoTest::myTurn);
	}

	/** Four of a month dealt to me, and I take the win: the result. */
	private void wonByChongtong() throws Exception {
		// Cards 0 to 3 are all of month 0, and no floor card shares that month.
		deal(new int[] { 0, 1, 2, 3, 4, 8, 12, 16, 20, 24 }, new int[] { 5, 9, 13, 17, 21, 25, 28, 32 });
		waitFor("the chongtong question", MiniGameView::isActive);
		// Answers the chongtong question by taking the win; stage 7 is the result.
		host.tap(189 + 117 + 72, 107 + 339 + 31);
		waitFor("the result", () -> GameState5.stage == 7);
		waitFor("the result popup", MiniGameView::isActive);
	}

	private static boolean myTurn() {
		// All three must hold: the play stage (4), the turn on my seat and the client ready to
		// take a card; stage alone would also be true while the opponent plays.
		return GameState5.stage == 4 && GameState5.phase == GameState3.mySeat && GameState5.canDrop;
	}

	/** Taps the card in the given slot of my hand (the cards lie in the order of their ids). */
	private void play(int slot) {
		// Slots are 128 pixels apart from x 64: slot 0 taps 64, slot 9 taps 1216.
		host.tap(2 + 128 * slot + 62, 536 + 91);
	}

	private static int zone(int card) {
		// As these tests read it, 1 is the floor, 2 my hand, 3 the opponent's hand and 4 captured.
		return CardTable.getCardState(card);
	}

	private Table table() {
		// Picks the first table with a hand in play; get throws if no hand has started.
		return server.tables.values().stream().filter(t -> t.hand != null).findFirst().get();
	}

	private Matgo.Hand hand() {
		return (Matgo.Hand) table().hand;
	}

	@Test
	public void sitsAgainstTheStandInAndStarts() throws Exception {
		seated(null);
		assertEquals(2, LobbyView.seats.size());
		assertEquals(0, GameState3.mySeat);
		assertEquals("앨리스", table().seats[0].name);
		// The opponent seat has no client: the server plays it.
		assertEquals(null, table().seats[1].client);
	}

	@Test
	public void picksTheFirstOrderAndTheCardsAreDealtWithTheMission() throws Exception {
		int[] mine = { 0, 4, 8, 12, 16, 20, 24, 28, 32, 2 }, floor = { 1, 5, 9, 13, 17, 21, 25, 29 };
		// The flip 6 is month 1, matching floor card 5.
		dealt(mine, floor, 6);
		assertTrue(GameState5.iAmFirst);
		for (int card : mine)
			assertEquals(2, zone(card));
		for (int card : THEIRS)
			assertEquals(3, zone(card));
		for (int card : floor)
			assertEquals(1, zone(card));
		Bitmap times2 = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.go_mission_x2);
		// Compares the centre pixel of the times-two mission image with the screen where it is
		// drawn, 1203 and 236 being its top left.
		assertEquals(times2.getPixel(times2.getWidth() / 2, times2.getHeight() / 2), host.pixel(1203 + times2.getWidth() / 2, 236 + times2.getHeight() / 2));
	}

	@Test
	public void playsACardAndTheCapturesShow() throws Exception {
		dealt(new int[] { 0, 4, 8, 12, 16, 20, 24, 28, 32, 2 }, new int[] { 1, 5, 9, 13, 17, 21, 25, 29 }, 6);
		// Slot 0 is card 0, which matches floor card 1 in month 0.
		play(0);
		waitFor("0 took 1 and the turned 6 took 5", () -> zone(0) == 4 && zone(1) == 4 && zone(6) == 4 && zone(5) == 4);
		waitFor("my turn again after the stand-in's", MatgoTest::myTurn);
	}

	@Test
	public void aBonusCardGoesToTheCapturesAndDrawsOne() throws Exception {
		// 48 lies above the 48 month cards, so it sorts to slot 9; the next deck card, 6, is drawn
		// into my hand.
		dealt(new int[] { 0, 4, 8, 12, 16, 20, 24, 28, 32, 48 }, new int[] { 1, 5, 9, 13, 17, 21, 25, 29 }, 6);
		play(9);
		waitFor("48 captured, 6 drawn to the hand", () -> zone(48) == 4 && zone(6) == 2);
		play(0);
		waitFor("0 took 1", () -> zone(0) == 4 && zone(1) == 4);
	}

	@Test
	public void shakesThreeOfAMonth() throws Exception {
		// The floor holds no month-0 card, so after the shake card 0 lies on the floor (zone 1)
		// with nothing to take.
		dealt(new int[] { 0, 1, 2, 8, 12, 16, 20, 24, 28, 32 }, new int[] { 5, 10, 13, 17, 21, 25, 29, 33 }, 6);
		play(0);
		waitFor("the shake question", MiniGameView::isActive);
		host.tap(236 + 237 + 72, 123 + 312 + 31);
		waitFor("shaken and 0 played", () -> hand().shakes[0] == 1 && zone(0) == 1);
	}

	@Test
	public void bombsThreeOfAMonthAndPlaysADummyLater() throws Exception {
		// With 3 on the floor, playing 0 sends 0, 1 and 2 together and takes 3; two dummies take
		// the place of the two extra cards.
		dealt(new int[] { 0, 1, 2, 12, 16, 20, 24, 28, 32, 9 }, new int[] { 3, 5, 10, 13, 17, 21, 25, 29 }, 6);
		play(0);
		waitFor("the month taken, two dummies", () -> zone(0) == 4 && zone(1) == 4 && zone(2) == 4 && zone(3) == 4 && GameState5.matchCount == 2);
		waitFor("my turn again", MatgoTest::myTurn);
		// Seven real cards remain (9 to 32), so slot 7 falls on a dummy sorted after them.
		play(7);
		waitFor("a dummy played", () -> GameState5.matchCount == 1 && hand().dummies[0] == 1);
	}

	@Test
	public void twoInHandTakeTheTwoOnTheFloor() throws Exception {
		// 0 and 1 in hand with 2 and 3 on the floor: playing 0 takes all four of month 0.
		dealt(new int[] { 0, 1, 8, 12, 16, 20, 24, 28, 32, 9 }, new int[] { 2, 3, 5, 13, 17, 21, 25, 29 }, 6);
		play(0);
		waitFor("the month taken", () -> zone(0) == 4 && zone(1) == 4 && zone(2) == 4 && zone(3) == 4);
	}

	@Test
	public void choosesWhichFloorCardToTake() throws Exception {
		// Floor cards 5 and 6 share month 1 with card 4, which is in slot 2, so the play asks
		// which to take.
		dealt(new int[] { 0, 2, 4, 8, 12, 16, 20, 24, 28, 32 }, new int[] { 5, 6, 9, 13, 17, 21, 25, 29 }, 1);
		play(2);
		waitFor("the choice", MiniGameView::isActive);
		// Taps the second card of the choice, 6.
		host.tap(236 + 72 + 62, 125 + 81 + 91);
		waitFor("4 took 6, 5 stays", () -> zone(4) == 4 && zone(6) == 4);
		assertEquals(1, zone(5));
	}

	@Test
	public void takingTheGukjinAsksHowToCountIt() throws Exception {
		dealt(new int[] { 0, 2, 4, 8, 12, 16, 20, 24, 28, 32 }, new int[] { 1, 5, 9, 13, 17, 21, 25, 33 }, 6);
		// Slot 9 is card 32, which takes 33 from the floor and raises the gukjin question.
		play(9);
		waitFor("the gukjin question", () -> zone(32) == 4 && MiniGameView.isActive());
		host.tap(236 + 237 + 72, 123 + 312 + 31);
		waitFor("counted as junk", () -> hand().gukjinJunk[0]);
		// Phase 1 is the opponent's seat, so my turn ended with the answer.
		waitFor("the stand-in's turn", () -> GameState5.phase == 1);
	}

	@Test
	public void goesAtSevenPointsThenStopsAndWins() throws Exception {
		// godori 4 12 29, hongdan 1 5 9 and three brights 0 8 28 in three turns: 11 points
		dealt(new int[] { 4, 12, 16, 17, 20, 21, 24, 25, 29, 32 }, new int[] { 5, 13, 28, 0, 8, 18, 22, 26 }, 9, 1, 2);
		// Turn by turn: 4 takes 5 and the flip 9 takes 8; 12 takes 13 and the flip 1 takes 0; then
		// slot 6 of the eight left is 29, which takes 28.
		play(0);
		waitFor("my second turn", () -> myTurn() && zone(9) == 4);
		play(0);
		waitFor("my third turn", () -> myTurn() && zone(1) == 4);
		play(6);
		waitFor("the go question", () -> zone(29) == 4 && MiniGameView.isActive());
		// Answers go.
		host.tap(181 + 290 + 72, 131 + 192 + 31);
		waitFor("one go", () -> hand().goCount[0] == 1);
		// the fifth ribbon, 17, makes another point: asked again, and stop
		waitFor("my fourth turn", MatgoTest::myTurn);
		// Slot 1 of the seven left is 17, which takes 18 from the floor.
		play(1);
		waitFor("the go question again", () -> zone(17) == 4 && MiniGameView.isActive());
		// Answers stop, ending the hand with me as the winner.
		host.tap(181 + 126 + 72, 131 + 192 + 31);
		waitFor("the result", () -> GameState5.stage == 7);
		long won = server.accounts.get("alice").coins - 1000000;
		// The account started at 1,000,000 coins, so the hand paid thirteen times that; the
		// client's base score must then equal the server's coin count.
		assertEquals(13 * 1000000L, won);
		assertEquals(server.accounts.get("alice").coins, appGame.getGameInfo().baseScore);
	}

	@Test
	public void chongtongWinsAndContinueDealsTheNextHand() throws Exception {
		wonByChongtong();
		// Ten times 1,000,000 on top of the starting 1,000,000.
		assertEquals(1000000L + 10 * 1000000L, server.accounts.get("alice").coins);
		assertEquals(server.accounts.get("alice").coins, appGame.getGameInfo().baseScore);
		// Continue on the result popup; after 1.5 s the next hand is back at the first-order grid,
		// stage 0.
		host.tap(181 + 408 + 90, 58 + 483 + 31);
		host.waitMillis(1500);
		assertEquals(0, GameState5.stage);
	}

	@Test
	public void exitOnTheResultLeavesForTheLobby() throws Exception {
		wonByChongtong();
		// Exit on the result popup returns to the lobby and frees seat 0 on the server.
		host.tap(181 + 24 + 90, 58 + 483 + 31);
		assertTrue(host.waitScreen(appGame.LOBBY));
		assertEquals(null, table().seats[0]);
	}
}
