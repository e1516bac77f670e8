package galneTor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import galneTor.poker.GameState2;
import galneTor.poker.GameState3;
import galneTor.poker.JackpotEffect;
import galneTor.poker.LobbyView;
import galneTor.poker.PokerGame2;
import galneTor.server.GameServer;
import galneTor.server.Table;

/**
 * The sudda (type 1) table against the server stand-in, from the start: log in with gametype.txt
 * 1, the channel, quick join; then a hand: antes, deal, squeeze, pick two, bets, result, again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuddaTest {
	private GameServer server;
	private Host host;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	/** Logs in with game type 1 and the given layout, enters the channel, quick-joins a table. */
	private void atTable(int layout) throws Exception {
		server = new GameServer(Host.SERVER).start();
		host = Host.loggedIn(server, "gametype.txt", "1", "gameui.txt", "" + layout);
		host.tap(205 + 174, 162 + 221);
		assertTrue(host.log.toString(), host.waitScreen(appGame.LOBBY));
		host.waitMillis(300);
		host.tap(1093 + 92, 556 + 42);
		assertTrue(host.log.toString(), host.waitScreen(appGame.TABLE));
	}

	private boolean waitFor(BooleanSupplier done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
			host.waitMillis(30);
		return done.getAsBoolean();
	}

	/** A package-private static field of galneTor.poker, or a field of an object. */
	private static Object get(Object of, String name) {
		try {
			Class<?> type = of instanceof String ? Class.forName("galneTor.poker." + of) : of.getClass();
			while (java.util.Arrays.stream(type.getDeclaredFields()).noneMatch(f -> f.getName().equals(name)))
				type = type.getSuperclass();
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(of instanceof String ? null : of);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static Object row(int seat) {
		return Array.get(get("CardGameView", "slots"), seat);
	}

	private static List<?> cards(int seat) {
		return (List<?>) get(row(seat), "cards");
	}

	private static Object seat(int seat) {
		return LobbyView.findSeatById((byte) seat);
	}

	private Table table() {
		for (Table table : server.tables.values())
			for (Table.Seat seat : table.seats)
				if (seat != null && seat.name.equals("앨리스"))
					return table;
		return null;
	}

	@Test
	public void sitAtATableWithStandInPlayers() throws Exception {
		atTable(0);
		Table table = table();
		assertEquals("앨리스", table.seats[GameState3.mySeat].name);
		int taken = 0;
		for (int i = 0; i < 5; i++)
			if (table.seats[i] != null) {
				taken++;
				assertEquals(table.seats[i].name, get(seat(i), "title"));
				assertTrue(i == GameState3.mySeat || table.seats[i].name.startsWith("봇"));
			}
		assertTrue(taken >= 2);
		assertEquals(taken, LobbyView.seats.size());
		assertTrue(PokerGame2.isReady());
	}

	@Test
	public void aHandStartsWithAntesAndThreeCards() throws Exception {
		atTable(0);
		long money = table().seats[GameState3.mySeat].money;
		assertTrue(waitFor(() -> GameState2.stage == 1, 3000));
		int players = LobbyView.seats.size();
		assertTrue(waitFor(() -> cards(GameState3.mySeat).size() == 3, 5000));
		long ante = table().stake / 10;
		assertEquals(ante * players, GameState2.totalBet);
		assertEquals(money - ante, (long) (Long) get(seat(GameState3.mySeat), "startTime"));
		for (Object card : cards(GameState3.mySeat))
			assertTrue((int) get(card, "cardId") < 20);
		for (int i = 0; i < 5; i++)
			if (i != GameState3.mySeat && table().seats[i] != null)
				assertEquals(52, get(cards(i).get(0), "cardId"));
	}

	@Test
	public void draggingRevealsTheThirdCardAndThePairsAreRanked() throws Exception {
		atTable(0);
		assertTrue(waitFor(() -> (int) get("CardGameView", "phase") == 1, 8000));
		host.drag(780 + 186, 300 + 261, 780 + 186, 300 + 461);
		assertEquals(2, get("CardGameView", "phase"));
		assertTrue(waitFor(() -> GameState2.playerScores[2] > 0, 2000));
		int[] card = new int[3];
		for (int i = 0; i < 3; i++)
			card[i] = (int) get(cards(GameState3.mySeat).get(i), "cardId");
		// same month: a 땡 (18..28); otherwise never one
		assertEquals(card[0] / 2 == card[1] / 2, GameState2.playerScores[0] >= 18 && GameState2.playerScores[0] <= 28);
		assertEquals(GameState2.playerScores[GameState2.cardStyle], GameState2.selectedSlot);
	}

	/** Two taps on one card of the three drop it (708); the server tells the table (710). */
	private void pick(int left, int top) throws Exception {
		assertTrue(waitFor(() -> GameState2.stage == 2 && cards(GameState3.mySeat).size() == 3, 15000));
		// the reply to the reveal (713) sets the marked card: let it come first
		assertTrue(waitFor(() -> ((int[]) get(table().hand, "registered"))[GameState3.mySeat] >= 2, 10000));
		host.waitMillis(300);
		// tap the card that is not marked yet: the first tap marks it, the second drops it
		int i = GameState2.cardStyle == 2 ? 1 : 0;
		int dropped = (int) get(cards(GameState3.mySeat).get(i), "cardId");
		Bitmap image = (Bitmap) Array.get(get(PokerGame2.getRes(), "cardImages"), dropped);
		// drawn there once it has landed
		assertTrue(waitFor(() -> image.getPixel(image.getWidth() / 2, image.getHeight() / 2) == host.pixel(left + i * 129 + image.getWidth() / 2, top + image.getHeight() / 2), 3000));
		host.tap(left + i * 129 + 60, top + 88);
		assertEquals(2, GameState2.stage);
		host.tap(left + i * 129 + 60, top + 88);
		assertEquals(3, GameState2.stage);
		assertEquals(2, cards(GameState3.mySeat).size());
	}

	@Test
	public void chooseTwoOfThree() throws Exception {
		atTable(0);
		pick(456, 258);
		assertTrue(waitFor(() -> GameState2.stage == 4 || GameState2.stage == 5, 5000));
		assertEquals(2, cards(GameState3.mySeat).size());
	}

	@Test
	public void betOnMyTurnAndSeeTheOthersCall() throws Exception {
		atTable(0);
		assertTrue(waitFor(() -> GameState2.stage == 4, 30000));
		// first to act in the round: die, check, bbing, half
		assertEquals(1 | 8 | 4 | 32, GameState2.pressMask);
		long pot = GameState2.totalBet;
		host.tap(881 + 66, 447 + 109);
		assertEquals(5, GameState2.stage);
		long ante = table().stake / 10;
		assertTrue(waitFor(() -> GameState2.totalBet > pot + ante, 5000));
		assertTrue(waitFor(() -> GameState2.tradeValue == 2 && GameState2.lastPlayerSeat != GameState3.mySeat, 5000));
		assertEquals(1, get(seat(GameState2.lastPlayerSeat), "score"));
	}

	@Test
	public void unansweredTheHandPicksAndFoldsByItselfAndTheResultIsShown() throws Exception {
		atTable(0);
		Table table = table();
		assertTrue(waitFor(() -> GameState2.stage == 3, 30000));
		assertEquals(2, cards(GameState3.mySeat).size());
		assertTrue(waitFor(() -> GameState2.useAltArt, 20000));
		assertTrue(waitFor(() -> (boolean) get(row(GameState3.mySeat), "closed"), 3000));
		assertTrue(waitFor(() -> GameState2.showResult, 15000));
		assertTrue((Boolean) get("CoinEffect", "boosted")); // the pot's coins fly to the winner
		int winner = GameState2.overSeat;
		assertTrue(winner != GameState3.mySeat);
		assertTrue(GameState2.bonus > 0);
		assertFalse(((String) get(seat(winner), "note")).isEmpty());
		assertEquals(2, cards(winner).size());
		assertEquals(GameState2.totalBet, GameState2.timers[winner]);
		host.waitMillis(500);
		assertEquals(table.seats[winner].money, (long) (Long) get(seat(winner), "startTime"));
		assertEquals(server.accounts.get("alice").coins, (long) (Long) get(seat(GameState3.mySeat), "startTime"));
		assertTrue(server.accounts.get("alice").coins < 1000000);
	}

	@Test
	public void playAgainSendAnEmotionAndLeave() throws Exception {
		atTable(0);
		// my hand quickly: reveal, pick, die
		assertTrue(waitFor(() -> (int) get("CardGameView", "phase") == 1, 8000));
		host.drag(900, 500, 900, 700);
		pick(456, 258);
		assertTrue(waitFor(() -> GameState2.stage == 4, 10000));
		host.tap(66, 556);
		assertTrue(waitFor(() -> (boolean) get("GameScreen", "hintVisible"), 15000));
		host.tap(538 + 101, 354 + 27);
		assertFalse((boolean) get("GameScreen", "hintVisible"));
		assertTrue(waitFor(() -> GameState2.stage == 1, 3000));

		host.tap(423 + 69, 27);
		assertTrue(GameState2.emotionOpen);
		host.tap(428 + 66, 63 + 25);
		assertFalse(GameState2.emotionOpen);
		host.waitMillis(300);
		assertTrue(get(table().hand, "chat").toString(), ((List<?>) get(table().hand, "chat")).contains(GameState3.mySeat + ":@@@emotion_0"));

		host.tap(1202 + 39, 29);
		assertTrue((boolean) get("GameScreen", "leftOn"));
		assertTrue(waitFor(() -> appGame.screenState == appGame.LOBBY, 40000));
		assertEquals(null, table());
	}

	/** A 광땡 wins the table's jackpot: the result names it, and the jackpot effect plays over the table. */
	@Test
	public void aGwangttaengWinsTheJackpotAndItsEffectPlays() throws Exception {
		Table.shuffle = new Random(25); // the first hand's first seat, a stand-in player, gets 3 and 8 광
		JackpotEffect.stop(); // its mode is static: an earlier test's random 광땡 may have left it on
		try {
			atTable(0);
			assertTrue(waitFor(() -> JackpotEffect.getMode() == 2, 60000));
			assertEquals(0, GameState2.overSeat);
			assertEquals(33, GameState2.bonus);
			assertEquals(table().stake * 10, GameState2.overElapsed);
			// it ends by itself (its mode outlives the test)
			assertTrue(waitFor(() -> JackpotEffect.getMode() == 0, 20000));
		} finally {
			Table.shuffle = new Random();
		}
	}

	/** Each layout draws the cards to pick from and takes the taps at its own places. */
	@Test
	public void rightLayout() throws Exception {
		atTable(1);
		pick(370, 258);
	}

	@Test
	public void leftLayout() throws Exception {
		atTable(2);
		pick(538, 258);
	}
}
