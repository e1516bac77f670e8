package galneTor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import galneTor.poker.CoinEffect;
import galneTor.poker.EventPanel;
import galneTor.poker.GameState;
import galneTor.poker.GameState3;
import galneTor.poker.LobbyView;
import galneTor.poker.PokerGame;
import galneTor.server.GameServer;
import galneTor.server.Table;

/**
 * The badugi (type 2) table, from the start: the seats, the deal, exchanges, bets, the result,
 * emoticons and leaving, and the three layouts of the options' UI type. The taps are the middles
 * of the TouchButtons of BagInterface (layout 0) unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BadugiTest {
	private GameServer server;

	@After
	public void stopServer() {
		// server is null if seating failed before the server started.
		if (server != null)
			server.stop();
	}

	interface Check {
		/**
		 * Checks read private state by reflection, so they may throw.
		 */
		boolean ok() throws Exception;
	}

	/** Logged in and seated at a badugi table by quick join; statics of an earlier start are cleared. */
	private Host seated(String... files) throws Exception {
		// These statics outlive a test in the same process; stale values would satisfy the waits
		// at once.
		appGame.pendingCode = 0;
		GameState.turnPhase = 0;
		GameState.userTitle = "";
		server = new GameServer(Host.SERVER).start();
		return LobbyTest.seated(server, files);
	}

	/**
	 * Frames until the check holds (at most 40 s); meanwhile my bet turns are answered with
	 * check / call and my exchange turns with stay, unless the check holds first.
	 */
	private static boolean play(Host host, Check check) throws Exception {
		long end = System.currentTimeMillis() + 40000;
		// The check runs before each action, so no tap lands once it holds.
		while (!check.ok() && System.currentTimeMillis() < end) {
			// Phase 4 with any offered button is my bet turn; check and call share this spot.
			if (GameState.turnPhase == 4 && GameState.pressedMask != 0)
				host.tap(1100, 556);
			else if (myExchange())
				host.tap(1020, 540);
			host.waitMillis(30);
		}
		// Checked again after the loop, so running out of time returns false.
		return check.ok();
	}

	private static boolean myExchange() throws Exception {
		// Four cards in hand keeps a turn whose cards are still landing from counting.
		return GameState.turnPhase == 3 && GameState.turnSeat == GameState3.mySeat && GameState.holdStartTime != 0 && GameState.mode == 0
				&& hand(GameState3.mySeat).size() == 4;
	}

	private static Object field(Object owner, String name) throws Exception {
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		// Walks up the superclasses to the one declaring the name; a missing name ends on a null
		// class.
		while (java.util.Arrays.stream(type.getDeclaredFields()).noneMatch(f -> f.getName().equals(name)))
			type = type.getSuperclass();
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// A Class owner reads a static field, so get takes null.
		return field.get(owner instanceof Class ? null : owner);
	}

	private static Object view(String name) throws Exception {
		return field(Class.forName("galneTor.poker.CardBagView"), name);
	}

	/** The cards a seat holds on the table (CardBagView's row of the seat): ids, 52 for a back. */
	private static List<Integer> hand(int seat) throws Exception {
		List<Integer> ids = new ArrayList<Integer>();
		// slots is indexed by seat; each row holds card objects with an id.
		for (Object card : (List<?>) field(((Object[]) view("slots"))[seat], "cards"))
			ids.add((Integer) field(card, "id"));
		return ids;
	}

	/** Every seat at my table holds four cards on the screen. */
	private boolean dealt() throws Exception {
		for (int seat = 0; seat < 5; seat++)
			if (myTable().seats[seat] != null && hand(seat).size() != 4)
				return false;
		return true;
	}

	private Table myTable() {
		for (Table table : server.tables.values())
			if (table.gameType == 2 && table.seats[GameState3.mySeat] != null && table.seats[GameState3.mySeat].name.equals("앨리스"))
				return table;
		return null;
	}

	@Test
	public void iSitWithTheStandInPlayersInTheOtherSeats() throws Exception {
		seated();
		Table table = myTable();
		int taken = 0;
		for (int i = 0; i < 5; i++)
			if (table.seats[i] != null) {
				taken++;
				assertTrue(i == GameState3.mySeat || table.seats[i].name.startsWith("봇"));
			}
		// At least me and one other seat.
		assertTrue(taken >= 2);
		// The client's seat list matches the server's.
		assertEquals(taken, LobbyView.seats.size());
	}

	@Test
	public void aHandStartsAndFourCardsAreDealt() throws Exception {
		Host host = seated();
		// the client asks for its hand's name once its fourth card has landed
		assertTrue(play(host, () -> !GameState.userTitle.isEmpty() && dealt()));
		for (int card : hand(GameState3.mySeat))
			assertTrue(card >= 0 && card < 52);
		assertEquals(4, hand(GameState3.mySeat).size());
		for (int seat = 0; seat < 5; seat++)
			if (seat != GameState3.mySeat && myTable().seats[seat] != null)
				assertEquals(List.of(52, 52, 52, 52), hand(seat));
	}

	@Test
	public void exchangeRaisedCardsThenStayThenDragTheFourthCard() throws Exception {
		Host host = seated("autocut.txt", "0");
		int me = GameState3.mySeat;
		for (int round = 1; round <= 3; round++) {
			assertTrue(play(host, BadugiTest::myExchange));
			// stage equals the exchange round, 1 to 3.
			assertEquals(round, GameState.stage);
			// The second round stays, keeping the hand.
			if (round == 2) {
				host.tap(1020, 540);
				continue;
			}
			int first = hand(me).get(0), second = hand(me).get(1);
			// The first two cards of my row, 72 px apart.
			host.tap(578, 560);
			host.tap(578 + 72, 560);
			// selected[0] holds the first card tapped.
			assertEquals(first, ((int[]) view("selected"))[0]);
			host.tap(1200, 540);
			// Both swapped cards are gone and four are back.
			assertTrue(play(host, () -> hand(me).size() == 4 && !hand(me).contains(first) && !hand(me).contains(second)));
		}
		// from the third exchange on, the fourth card waits for a drag
		assertEquals(1, view("phase"));
		host.drag(700, 300, 700, 600);
		assertEquals(2, view("phase"));
	}

	@Test
	public void theSixBetButtonsOnMyTurnAndTheOthersBets() throws Exception {
		Host host = seated();
		int me = GameState3.mySeat;
		// die, call, bbing, check, dadang, half (call and check share a place)
		int[] x = { 60, 1100, 980, 1100, 180, 1220 };
		// Dadang, bbing, half, die, call, check; each waits for a turn offering it, which may be
		// in a later hand.
		int[] plan = { 4, 2, 5, 0, 1, 3 };
		for (int bet : plan) {
			// Bit bet of pressedMask marks that button as offered; << binds before &.
			assertTrue(play(host, () -> GameState.turnPhase == 4 && (GameState.pressedMask & 1 << bet) != 0));
			long pot = GameState.potAmount, money = myTable().seats[me].money;
			host.tap(x[bet], 556);
			assertEquals(5, GameState.turnPhase);
			// Die and check put no money in, so there is no pot change to wait for.
			if (bet == 0 || bet == 3)
				continue;
			// the table's next turn shows the pot with my bet and the others' answers
			assertTrue(play(host, () -> GameState.potAmount > pot || GameState.turnPhase == 6));
			assertTrue(myTable().seats[me].money < money);
			// Except after a call or at the result, the highlight has moved off my seat.
			if (bet != 1 && GameState.turnPhase != 6)
				assertNotEquals(me, GameState.highlightSeat);
		}
	}

	@Test
	public void theResultShowsEachHandAndMovesTheMoney() throws Exception {
		Host host = seated();
		assertTrue(play(host, () -> GameState.turnPhase == 6));
		assertTrue(play(host, () -> GameState.pendingUsers.size() == LobbyView.seats.size()));
		assertTrue(play(host, () -> GameState.resultShown));
		assertFalse(CoinEffect.coins.isEmpty());
		// The client's coins match the server's and are no longer the starting million.
		assertEquals(myTable().seats[GameState3.mySeat].money, appGame.getGameInfo().baseScore);
		assertNotEquals(1000000, appGame.getGameInfo().baseScore);
		// the rank ladder marks my hand; the first event panel opens
		assertFalse(GameState.userTitle.isEmpty());
		host.tap(73, 30);
		assertTrue(EventPanel.isActive() != 0);
		// The panel's close button, at its offset from the panel's corner.
		host.tap(458 + 309 + 14, 63 + 7 + 14);
		assertEquals(0, EventPanel.isActive());
	}

	@Test
	public void emoticonTheExitAndLeaveTogglesAndBackToTheLobby() throws Exception {
		Host host = seated();
		assertTrue(play(host, () -> GameState.turnPhase == 4));
		host.tap(492, 27);
		assertTrue(GameState.emotionOpen);
		host.tap(494, 88);
		assertFalse(GameState.emotionOpen);
		assertFalse(((List<?>) field(PokerGame.eventEffects, "activeEffects")).isEmpty());
		host.tap(1159, 29);
		assertTrue((Boolean) field(Class.forName("galneTor.poker.GameScreenView"), "rightHeld"));
		// The two toggles exclude each other: holding the left one drops the right.
		host.tap(1241, 29);
		assertTrue((Boolean) field(Class.forName("galneTor.poker.GameScreenView"), "leftHeld"));
		assertFalse((Boolean) field(Class.forName("galneTor.poker.GameScreenView"), "rightHeld"));
		// With the exit reserved, the hand's end returns me to the lobby.
		assertTrue(play(host, () -> appGame.screenState == appGame.LOBBY));
		for (Table table : server.tables.values())
			for (Table.Seat seat : table.seats)
				assertTrue(seat == null || !seat.name.equals("앨리스"));
		// the next table starts with no exit reserved (coins enough for one, whatever the hand took)
		server.accounts.get("alice").coins += 1000000;
		// Middle of the quick join button.
		host.tap(1093 + 92, 556 + 42);
		assertTrue(host.waitScreen(appGame.TABLE));
		assertFalse((Boolean) field(Class.forName("galneTor.poker.GameScreenView"), "leftHeld"));
	}

	@Test
	public void theThreeLayoutsDrawAndTakeTouches() throws Exception {
		// check / call: BagInterface (0), BagInterface3 (1), BagInterface2 (2)
		int[][] call = { { 1100, 556 }, { 1198, 482 }, { 82, 482 } };
		for (int layout = 0; layout < 3; layout++) {
			Host host = seated("gameui.txt", "" + layout);
			// The layout file sets pendingCode to the layout number.
			assertEquals(layout, appGame.pendingCode);
			// Phase 1 waits for the fourth-card drag, when the bet buttons are not tested.
			assertTrue(play(host, () -> GameState.turnPhase == 4 && GameState.pressedMask != 0 && (int) view("phase") != 1));
			// The pixel under the button is taken before the tap, to compare after.
			int button = host.pixel(call[layout][0], call[layout][1]);
			host.tap(call[layout][0], call[layout][1]);
			assertEquals(5, GameState.turnPhase);
			host.waitMillis(100);
			// the pressed-off button image replaces the offered one
			assertNotEquals(button, host.pixel(call[layout][0], call[layout][1]));
			// The next round starts a new server on the same port and overwrites the field, so
			// this one must stop here.
			server.stop();
			// the closed ports are free once the server's threads have seen the close
			host.waitMillis(500);
		}
	}
}
