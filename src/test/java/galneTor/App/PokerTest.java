package galneTor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import galneTor.poker.GameSession;
import galneTor.poker.GameState3;
import galneTor.poker.LobbyView;
import galneTor.poker.PokerGame5;
import galneTor.server.GameServer;
import galneTor.server.Poker;
import galneTor.server.Table;
import galneTorGame.badugi.R;

/**
 * The seven-card poker (type 3) table: sitting, the deal with the cards thrown away and opened, betting, the
 * result and the next hand, emotions, leaving, and the three layouts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PokerTest {
	/** The middle of the first card to throw away and to open, of the check or call and the die buttons (layout 0). */
	static final int DROP_X = 383 + 62, OPEN_X = 448 + 62, CARD_Y = 406 + 87, CHECK_X = 1040 + 60, DIE_X = 60, BET_Y = 447 + 109;
	private GameServer server;
	private Host host;

	/** Each start stands for a new process: the table state that an earlier start left is gone. */
	@Before
	public void newProcess() {
		// The stage and the static lists are set back as a fresh start has them, so no cards,
		// results or open menu carry over from an earlier test.
		GameSession.stage = 7;
		GameSession.cardPool.clear();
		GameSession.discardPile.clear();
		GameSession.cardHistory.clear();
		GameSession.resultQueue.clear();
		GameSession.sessionEnded = false;
		GameSession.emotionMenuOpen = false;
		GameState3.resultText = "";
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	/** Seated at a poker table in the given layout (gameui.txt), the table's images as a new process has them. */
	private Host seated(int layout) throws Exception {
		server = new GameServer(Host.SERVER).start();
		host = LobbyTest.seated(server, "gametype.txt", "3", "gameui.txt", "" + layout);
		// The layout code from gameui.txt must have reached the app before any tap depends on it.
		assertEquals(layout, appGame.pendingCode);
		// The two classes keep the table images in statics under different names. Both are pointed
		// at the current resources, so images from an earlier test are not drawn.
		for (Class<?> user : new Class<?>[] { galneTor.poker.BattleScreen.class, galneTor.poker.CardView.class }) {
			java.lang.reflect.Field images = user.getDeclaredField(user == galneTor.poker.CardView.class ? "sprites" : "assets");
			images.setAccessible(true);
			images.set(null, PokerGame5.resources);
		}
		return host;
	}

	private Table table() {
		return server.tables.values().stream().filter(t -> t.gameType == 3 && t.seats[GameState3.mySeat] != null
				&& t.seats[GameState3.mySeat].client != null).findFirst().orElse(null);
	}

	private Poker.Hand hand() {
		return (Poker.Hand) table().hand;
	}

	/**
	 * Returns the condition instead of asserting, so callers can loop on it or give their own
	 * message.
	 */
	private boolean until(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
			host.waitMillis(50);
		return done.getAsBoolean();
	}

	/** Throws away and opens the first card when the table asks. */
	private void chooseCards(int dropX, int openX) throws InterruptedException {
		// Stage 2 asks for the card to throw away and stage 3 for the one to open. Each tap moves
		// the stage at once, with no wait.
		assertTrue("no choice: " + GameSession.stage, until(() -> GameSession.stage == 2, 15000));
		host.waitMillis(300);
		host.tap(dropX, CARD_Y);
		assertEquals(3, GameSession.stage);
		host.tap(openX, CARD_Y);
		assertEquals(5, GameSession.stage);
	}

	@Test
	public void iSitWithStandInPlayersAtTheOtherSeats() throws Exception {
		seated(0);
		Table table = table();
		int taken = 0;
		for (int i = 0; i < 5; i++)
			if (table.seats[i] != null) {
				taken++;
				// Only my seat has a client.
				assertEquals(i == GameState3.mySeat, table.seats[i].client != null);
			}
		assertTrue(taken >= 2);
		assertEquals(taken, LobbyView.seats.size());
		assertTrue(PokerGame5.isReady());
		assertTrue(until(() -> GameSession.stage >= 1 && GameSession.stage <= 5, 5000));
	}

	@Test
	public void theHandIsDealtAndIThrowAwayAndOpenACard() throws Exception {
		seated(0);
		chooseCards(DROP_X, OPEN_X);
		Poker.Hand hand = hand();
		assertTrue(until(() -> hand.opened[GameState3.mySeat] >= 0, 3000));
		assertTrue(hand.dropped[GameState3.mySeat] >= 0);
		// after the betting the next card lands, and its 713 is answered with the hand's name
		assertTrue(until(() -> GameSession.stage == 4, 15000));
		// Cleared so that only a hand name arriving after this point counts.
		GameState3.resultText = "";
		host.tap(CHECK_X, BET_Y);
		assertTrue(until(() -> GameState3.resultText.length() > 0, 15000));
	}

	@Test
	public void onMyTurnIBetAndTheOthersBetsAndThePotShow() throws Exception {
		seated(0);
		chooseCards(DROP_X, OPEN_X);
		assertTrue(until(() -> GameSession.stage == 4, 15000));
		assertTrue((GameSession.skillFlags & 4) != 0);
		// Worked numbers: a stake of 10,000 gives a unit of 100, so my bet pays 200, and three
		// calling players make a pot of 600.
		long unit = table().stake / 100;
		host.tap(920 + 60, BET_Y); // 삥
		assertEquals(5, GameSession.stage);
		Poker.Hand hand = hand();
		assertTrue(until(() -> hand.paid[GameState3.mySeat] == 2 * unit, 3000));
		// the stand-in players call: their bets show, and the next turn shows the pot
		assertTrue(until(() -> GameSession.lastSeat >= 0 && GameSession.lastSeat != GameState3.mySeat, 5000));
		int players = LobbyView.seats.size();
		assertTrue(until(() -> GameSession.potAmount == players * 2 * unit, 15000));
	}

	@Test
	public void theResultNamesTheHandsMovesTheMoneyAndTheNextHandStarts() throws Exception {
		seated(0);
		chooseCards(DROP_X, OPEN_X);
		Poker.Hand hand = hand();
		// check or call on each of my turns until the result
		while (GameSession.stage < 6 && until(() -> GameSession.stage == 4 || GameSession.stage >= 6, 20000))
			if (GameSession.stage == 4)
				host.tap(CHECK_X, BET_Y);
		assertTrue(until(() -> GameSession.sessionEnded, 15000));
		assertTrue(GameSession.resultTitle.length() > 0);
		assertFalse(effects().isEmpty()); // the winner's effect, with its coins
		assertEquals(1, hand.hands);
		long coins = server.accounts.get("alice").coins;
		// The result moved my coins away from the 1,000,000 start. The client's score and the
		// seat's money must both match the server.
		assertNotEquals(1000000, coins);
		assertTrue(until(() -> appGame.getGameInfo().baseScore == coins, 3000));
		assertEquals(coins, table().seats[GameState3.mySeat].money);
		// ready again (701) after the result: the table is reset (714) and the next hand is dealt
		assertTrue(until(() -> hand.hands == 1 && GameSession.stage >= 1 && GameSession.stage <= 2 && !GameSession.sessionEnded, 15000));
	}

	@Test
	public void anEmotionShowsAtMySeatAndGoesToTheTable() throws Exception {
		seated(0);
		assertTrue(until(() -> GameSession.stage >= 1, 5000));
		Vector<?> shown = effects();
		int before = shown.size();
		host.tap(423 + 69, 27);
		assertTrue(GameSession.emotionMenuOpen);
		host.tap(428 + 66, 63 + 25);
		assertFalse(GameSession.emotionMenuOpen);
		assertEquals(before + 1, shown.size());
		assertTrue(until(() -> hand().chat.contains(GameState3.mySeat + ":@@@emotion_0"), 2000));
	}

	private static Vector<?> effects() throws Exception {
		java.lang.reflect.Field active = galneTor.poker.EffectManager.class.getDeclaredField("activeEffects");
		active.setAccessible(true);
		return (Vector<?>) active.get(PokerGame5.effects);
	}

	@Test
	public void anExitDuringAHandTakesMeBackToTheLobbyAfterIt() throws Exception {
		seated(0);
		Table table = table();
		int seat = GameState3.mySeat;
		assertTrue(until(() -> GameSession.stage >= 1 && GameSession.stage <= 2, 10000));
		host.tap(1202 + 39, 29);
		chooseCards(DROP_X, OPEN_X);
		assertEquals(appGame.TABLE, appGame.screenState);
		assertTrue(until(() -> GameSession.stage == 4, 15000));
		host.tap(DIE_X, BET_Y);
		assertTrue(host.log.toString(), until(() -> appGame.screenState == appGame.LOBBY, 20000));
		assertNull(table.seats[seat]);
	}

	/** Layout 1 (buttons on the right) and 2 (on the left): the exit button is drawn where the layout puts it, and the cards to throw away take touches. */
	private void layout(int code, int exitX, int dropX) throws Exception {
		seated(code);
		assertTrue(until(() -> GameSession.stage == 2, 15000));
		host.waitMillis(300);
		Bitmap exit = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.game_exit1);
		// The exit image's top edge is at y 0, so its centre pixel is compared at half its height.
		assertEquals(exit.getPixel(exit.getWidth() / 2, exit.getHeight() / 2), host.pixel(exitX + exit.getWidth() / 2, exit.getHeight() / 2));
		host.tap(dropX, CARD_Y);
		assertEquals(3, GameSession.stage);
		Poker.Hand hand = hand();
		assertTrue(until(() -> hand.dropped[GameState3.mySeat] >= 0, 3000));
	}

	@Test
	public void layoutZeroDrawsAndTakesTouches() throws Exception {
		layout(0, 1202, DROP_X);
	}

	@Test
	public void layoutOneDrawsAndTakesTouches() throws Exception {
		layout(1, 1202, 303 + 62);
	}

	@Test
	public void layoutTwoDrawsAndTakesTouches() throws Exception {
		layout(2, 86, 467 + 62);
	}
}
