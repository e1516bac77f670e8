package galneTor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import galneTor.poker.GameState3;
import galneTor.poker.GameState4;
import galneTor.poker.LobbyView;
import galneTor.poker.LoginScreen;
import galneTor.poker.PokerGame3;
import galneTor.poker.SocketManager;
import galneTor.poker.Wallet;
import galneTor.server.FourCard;
import galneTor.server.GameServer;
import galneTor.server.Lobby;
import galneTor.server.Table;

/**
 * The four-card game (type 4) table, reached through the program's own switch to game 4
 * (SocketManager.changeServer(4), which logs in again), the lobby and quick join: sitting, the deal with the
 * squeeze, the card thrown away and the one opened, betting, the result and the next hand, the toggles and leaving.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FourCardTest {
	/** The middle of the first slot (throw away) and pick (open) button, of the check, bbing and die buttons. */
	static final int DROP_X = 383 + 62, OPEN_X = 443 + 62, CARD_Y = 237 + 87, CHECK_X = 279 + 70, BBING_X = 860 + 70, DIE_X = 4 + 70, BET_Y = 481 + 90;
	private GameServer server;
	private Host host;

	/** Each start stands for a new process: the table state that an earlier start left is gone. */
	@Before
	public void newProcess() {
		// Static fields outlive a test under the same runner, so the game-4 state is set back
		// before each test.
		GameState4.stage = 7;
		// Moves left queued by an earlier test would keep the wait on an empty pendingMoves in
		// chooseCards from ever passing.
		GameState4.pendingMoves.clear();
		GameState4.pendingEvents.clear();
		GameState4.pendingHits.clear();
		GameState3.resultText = "";
		GameState3.statusText = "";
	}

	@After
	public void stopServer() {
		// Undoes the 4 that seated() sets, so tests run after this one start from 5.
		Lobby.sharedPortGame = 5;
		if (server != null)
			server.stop();
	}

	/**
	 * Polls in real time and draws frames between checks. Returns the last check rather than
	 * throwing, so a condition met right at the deadline still counts, and callers wrap it in
	 * assertTrue.
	 */
	private boolean until(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
			host.waitMillis(50);
		return done.getAsBoolean();
	}

	/** Logged in, switched to game 4 (logged in there again), into the lobby and seated by quick join. */
	private void seated() throws Exception {
		server = new GameServer(Host.SERVER).start();
		Lobby.sharedPortGame = 4;
		host = Host.loggedIn(server);
		// what Wallet's game button does (the one for game 4 lies off the screen): switch, forget the old server list
		SocketManager.changeServer(4);
		Wallet.players.clear();
		Wallet.hasPlayers = false;
		LoginScreen.sessionReady = false;
		// changeServer logs in again. A nonzero lastNetCheck on the game-4 info shows that login
		// was answered before the channel tile is tapped.
		assertTrue(until(() -> appGame.infoType4.lastNetCheck != 0, 5000));
		host.waitMillis(300);
		host.tap(205 + 174, 162 + 221);
		assertTrue(host.log.toString(), host.waitScreen(appGame.LOBBY));
		host.waitMillis(500);
		// The quick join button: it seats me at a table of this game and moves to the table
		// screen.
		host.tap(1093 + 92, 556 + 42);
		assertTrue(host.log.toString(), host.waitScreen(appGame.TABLE));
	}

	private Table table() {
		return server.tables.values().stream().filter(t -> t.gameType == 4 && t.seats[GameState3.mySeat] != null
				&& t.seats[GameState3.mySeat].client != null).findFirst().orElse(null);
	}

	private FourCard.Hand hand() {
		return (FourCard.Hand) table().hand;
	}

	/** Squeezes the second card open with a swipe, throws away the first card and opens the first of the three. */
	private void chooseCards() throws InterruptedException {
		FourCard.Hand hand = hand();
		int me = GameState3.mySeat;
		// All cards dealt and every move animation played out. A choice made earlier would be
		// missed.
		assertTrue(until(() -> GameState3.stage == 1 && GameState3.lastMoveTime != 0 && GameState4.pendingMoves.isEmpty(), 10000));
		host.waitMillis(1000); // the last cards land; the squeeze would end by itself 3 s after
		// Nothing is registered yet, so the swipe below is what registers the squeeze.
		assertEquals(0, hand.registered[me]);
		host.drag(780 + 60, 300 + 80, 780 + 60, 300 + 250);
		// 500 ms is well inside the 3 s after which the squeeze ends by itself, so the
		// registration comes from the swipe.
		assertTrue(until(() -> hand.registered[me] == 1, 500));
		assertTrue(until(() -> GameState3.statusText.length() > 0, 2000));
		assertTrue("no choice: " + GameState3.stage, until(() -> GameState3.stage == 2, 10000));
		host.waitMillis(800);
		host.tap(DROP_X, CARD_Y);
		// Taps take effect within the frame they are dispatched in, so the stage is checked
		// without waiting: 3 after throwing away, 5 after opening.
		assertEquals(3, GameState3.stage);
		host.tap(OPEN_X, CARD_Y);
		assertEquals(5, GameState3.stage);
		// Negative until the server has my choice.
		assertTrue(until(() -> hand.opened[me] >= 0, 3000));
		assertTrue(hand.dropped[me] >= 0);
	}

	@Test
	public void iSitWithStandInPlayersAtTheOtherSeats() throws Exception {
		seated();
		Table table = table();
		int taken = 0;
		for (int i = 0; i < 5; i++)
			if (table.seats[i] != null) {
				taken++;
				assertEquals(i == GameState3.mySeat, table.seats[i].client != null);
			}
		assertTrue(taken >= 2);
		assertEquals(taken, LobbyView.seats.size());
		assertTrue(PokerGame3.isReady());
		assertTrue(until(() -> GameState3.stage >= 1 && GameState3.stage <= 5, 8000));
	}

	@Test
	public void theCardsAreDealtISqueezeOneThrowOneAwayAndOpenOne() throws Exception {
		seated();
		chooseCards();
	}

	@Test
	public void onMyTurnIBetAndTheOthersBetsAndThePotShow() throws Exception {
		seated();
		chooseCards();
		assertTrue(until(() -> GameState3.stage == 4, 15000));
		assertTrue((GameState3.selectionMask & 4) != 0);
		// One unit is a hundredth of the stake. For example, a stake of 1,000,000 gives 10,000,
		// and bbing pays 2 units, 20,000.
		long unit = table().stake / 100;
		host.tap(BBING_X, BET_Y);
		assertEquals(5, GameState3.stage);
		FourCard.Hand hand = hand();
		assertTrue(until(() -> hand.paid[GameState3.mySeat] == 2 * unit, 3000));
		int players = LobbyView.seats.size();
		// Holds only once every seated player has paid the same 2 units. With 3 players and a unit
		// of 10,000 that is 60,000.
		assertTrue(until(() -> GameState3.potAmount == players * 2 * unit, 15000));
	}

	@Test
	public void theResultShowsTheHandsMovesTheMoneyAndWhenReadyTheNextHandStarts() throws Exception {
		seated();
		chooseCards();
		FourCard.Hand hand = hand();
		Table table = table();
		// Checks at each of my turns until the result stage. It stops if neither a turn nor the
		// result comes within 20 s.
		while (GameState3.stage < 6 && until(() -> GameState3.stage == 4 || GameState3.stage >= 6, 20000))
			if (GameState3.stage == 4)
				host.tap(CHECK_X, BET_Y);
		// hands counts finished hands; 1 means the first one was settled.
		assertTrue(until(() -> GameState3.stage == 6 && hand.hands == 1, 5000));
		long pot = 0;
		for (long paid : hand.paid)
			pot += paid;
		// The result shows the whole pot: the sum of what every seat paid this hand.
		assertEquals(pot, GameState3.resultScore);
		assertTrue(GameState3.resultText.length() > 0);
		// the best five of the winner and of my seven cards
		assertEquals(5, GameState4.deckIds.size());
		// The piles are indexed by seat, so this picks my own.
		assertEquals(5, new java.util.Vector[] { GameState4.pile0Ids, GameState4.pile1Ids, GameState4.pile2Ids, GameState4.pile3Ids,
				GameState4.pile4Ids }[GameState3.mySeat].size());
		long coins = server.accounts.get("alice").coins;
		// The account started with 1,000,000; a win or a loss must have moved it.
		assertNotEquals(1000000L, coins);
		assertEquals(coins, table.seats[GameState3.mySeat].money);
		assertTrue(until(() -> appGame.getGameInfo().baseScore == coins, 3000));
		// ready again (701) after the result: the table is reset (714) and the next hand is dealt
		assertTrue(until(() -> GameState3.stage >= 1 && GameState3.stage <= 2 && GameState4.deckIds.isEmpty(), 20000));
	}

	@Test
	public void theTogglesReserveLeavingAndIGoBackToTheLobbyAfterTheHand() throws Exception {
		seated();
		Table table = table();
		int me = GameState3.mySeat;
		assertTrue(until(() -> GameState3.stage >= 1 && GameState3.stage <= 5, 10000));
		FourCard.Hand hand = hand();
		// The same button pressed twice turns reserved leaving on, then off again. The button at
		// 1130 turns it on by itself.
		host.tap(1217 + 30, 1 + 29);
		assertTrue(until(() -> hand.leaving[me], 2000));
		host.tap(1217 + 30, 1 + 29);
		assertTrue(until(() -> !hand.leaving[me], 2000));
		host.tap(1130 + 43, 1 + 29);
		assertTrue(until(() -> hand.leaving[me], 2000));
		// Dies at each turn until the table screen is left, or until 30 s pass with no turn.
		while (appGame.screenState == appGame.TABLE && until(() -> GameState3.stage == 4 || appGame.screenState != appGame.TABLE, 30000))
			if (GameState3.stage == 4)
				host.tap(DIE_X, BET_Y);
		assertTrue(host.log.toString(), until(() -> appGame.screenState == appGame.LOBBY, 10000));
		assertNull(table.seats[me]);
		// The flag is cleared together with the freed seat, so it does not carry into the next
		// hand.
		assertFalse(hand.leaving[me]);
	}
}
