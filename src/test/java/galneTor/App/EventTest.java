/*
 * UI tests that start the test GameServer, log in through the client and tap screen points, mostly
 * an image's left and top plus half its size, to drive the event zone, the notice carousel,
 * attendance, the dormant reward, the event dialog, ranking and dice. Assertions read static
 * client state (often by reflection), the host's log, or screen pixels compared with pixels of
 * decoded drawables. Each test gets its own server, which @After stops, and @After also puts back
 * an unseeded dice Random.
 */
package galneTor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Random;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import galneTor.poker.DailyCheckPanel;
import galneTor.poker.DiceScreen;
import galneTor.poker.EventNoticeScreen;
import galneTor.poker.GameState3;
import galneTor.poker.LotteryScratchScreen;
import galneTor.poker.OkDialog;
import galneTor.server.Events;
import galneTor.server.GameServer;
import galneTorGame.badugi.R;

/** Event zone, notices, attendance, dormant reward, toasts and the event dialog, ranking, dice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventTest {
	private GameServer server;

	@After
	public void stopServer() {
		// Events.dice is static, so the seed set by the jackpot test would otherwise carry into
		// later tests.
		Events.dice = new Random();
		if (server != null)
			server.stop();
	}

	/** Logs in as carol, with her coins and the days since the server last saw her. */
	private Host carol(long coins, int daysAway) throws Exception {
		// A second carol() call in the same test reuses the running server, so the account keeps
		// its last-seen time and coins.
		if (server == null)
			server = new GameServer(Host.SERVER).start();
		GameServer.Account account = server.accounts.get("carol");
		// The account is created only once, so on a later call the coins argument is ignored:
		// carol(0, 0) keeps the balance the first login produced.
		if (account == null)
			account = server.addAccount("carol", "pw", "캐롤", coins);
		// Moving lastSeen back by daysAway is what the server compares with today; 0 leaves it
		// unchanged.
		account.lastSeen = account.lastSeen.minusDays(daysAway);
		Host host = new Host(new PrintStream(System.out), "needTos.txt", "1", "host.txt", Host.SERVER);
		assertTrue(host.waitScreen(appGame.LOGIN));
		LoginTest.logIn(host, "carol", "pw");
		assertTrue(host.waitScreen(appGame.WALLET));
		host.waitMillis(300);
		return host;
	}

	/**
	 * Decodes the drawable from resources and returns one pixel's colour, which the tests compare
	 * with the same spot on the screen.
	 */
	private static int pixel(int drawable, int x, int y) {
		Bitmap bitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
		return bitmap.getPixel(x, y);
	}

	/**
	 * Reads a declared field, private ones included, and passes null as the object for static
	 * fields.
	 */
	private static Object field(Class<?> type, Object object, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	@Test
	public void eventZoneTurnsPagesAndLinksToTheOtherScreens() throws Exception {
		server = new GameServer(Host.SERVER).start();
		Host host = Host.loggedIn(server);
		host.tap(813 + 66, 52);
		assertTrue(host.waitScreen(appGame.EVENT));
		host.tap(388 + 65, 178 + 200); // next banner: the second page dot lights
		// The second page dot sits 30 px right of the first, which starts at 274 - count / 2 * 30,
		// with 15 px more for an even count: 4 banners give 274 - 60 + 30 + 15 = 259.
		int dot = 274 - EventNoticeScreen.getBannerCount() / 2 * 30 + 30 + (EventNoticeScreen.getBannerCount() % 2 == 0 ? 15 : 0);
		assertEquals(pixel(R.drawable.event_page_on, 8, 8), host.pixel(dot + 8, 592 + 8));
		// Each row holds the tap x, the tap y and the screen expected. After each one the close
		// button at (1234, 53) must lead back to the event zone.
		int[][] links = { { 524 + 187, 521 + 47, appGame.RANKING }, { 526 + 120, 115 + 107, appGame.SHOP }, { 903 + 174, 521 + 47, appGame.MAIL } };
		for (int[] link : links) {
			host.tap(link[0], link[1]);
			assertTrue(host.waitScreen(link[2]));
			host.tap(1201 + 33, 20 + 33);
			assertTrue(host.waitScreen(appGame.EVENT));
		}
		host.tap(530 + 86, 378 + 65);
		assertTrue(host.waitScreen(appGame.DICE));
		host.tap(1212 + 31, 6 + 31);
		assertTrue(host.waitScreen(appGame.EVENT));
		host.tap(1018 + 116, 115 + 107);
		assertEquals(1, LotteryScratchScreen.isEnabled2());
		// The lottery state is static, so it is switched off here rather than left for the next
		// test.
		LotteryScratchScreen.disable();
	}

	@Test
	public void eventNoticeBannerLinkOpensItsPage() throws Exception {
		server = new GameServer(Host.SERVER).start();
		Host host = Host.loggedIn(server);
		assertEquals(EventNoticeScreen.getCurrentThumbnail().getPixel(10, 10), host.pixel(793 + 10, 563 + 10)); // the carousel's thumbnail
		host.tap(793 + 171, 563 + 36);
		assertEquals(1, EventNoticeScreen.getVisible());
		int count = EventNoticeScreen.getBannerCount();
		int bingo = 3; // the fourth banner is the bingo event
		assertEquals("bingo", EventNoticeScreen.getAction(bingo));
		// Banner dots are 21 px apart and start at 641 - count / 2 * 21, plus 10 for an even
		// count, and the tap lands 8 px into the dot: 5 banners and index 3 give 641 - 42 + 63 + 8
		// = 670.
		host.tap(421 + 220 - count / 2 * 21 + bingo * 21 + (count % 2 == 0 ? 10 : 0) + 8, 128 + 479 + 8);
		host.tap(421 + 85 + 135, 128 + 402 + 31);
		assertTrue(host.log.toString(), host.log.contains("page http://cardgame.example/Event/Bingo/?UID=alice"));
		host.tap(421 + 381 + 26, 128 + 6 + 26);
		assertEquals(0, EventNoticeScreen.getVisible());
	}

	@Test
	public void attendancePaysTheDaysRewardFromTheServersTableOnceADay() throws Exception {
		// One day away makes this login the first of a new day, so the attendance panel opens and
		// 100,000,000 coins are added to the million held.
		Host host = carol(1000000, 1);
		assertEquals(1, DailyCheckPanel.isVisible());
		assertEquals(1, GameState3.pageCount);
		assertTrue(appGame.unusedString.startsWith("1/2/3/5/"));
		assertEquals(1000000 + 100000000L, appGame.getGameInfo().baseScore);
		host.press(true); // the day's event dialog: cancel
		host.tap(199 + 818 + 26, 181 + 6 + 26);
		assertEquals(0, DailyCheckPanel.isVisible());

		// Same day and same account: no panel opens and the balance stays where the first login
		// left it.
		carol(0, 0); // the same day again
		assertEquals(0, DailyCheckPanel.isVisible());
		assertEquals(1, GameState3.pageCount);
		assertEquals(1000000 + 100000000L, appGame.getGameInfo().baseScore);
	}

	@Test
	public void aDormantAccountGetsItsRewardInTheSafe() throws Exception {
		// Sixty days away opens the OK dialog and puts 60 × 1,000,000 into bonusScore rather than
		// into baseScore.
		Host host = carol(1000000, 60);
		assertEquals(1, OkDialog.getActive());
		assertEquals(60 * 1000000L, appGame.getGameInfo().bonusScore);
		host.tap(364 + 255 + 106, 171 + 297 + 31);
		assertEquals(0, OkDialog.getActive());
		host.press(true);
		host.tap(199 + 818 + 26, 181 + 6 + 26);
	}

	@Test
	public void eventDialogConnectOpensThePageAndTheServersToastShows() throws Exception {
		Host host = carol(1000000, 1);
		assertTrue(host.log.toString(), host.log.contains("dialog 캐롤님, 오늘의 이벤트를 확인하세요!"));
		host.tap(199 + 818 + 26, 181 + 6 + 26);
		host.waitMillis(3500); // the attendance coin toast is over
		host.press(false); // connect
		host.waitMillis(500);
		assertTrue(host.log.toString(), host.log.contains("page http://m.cardgame.example/Event/Today?uid=carol"));
		assertEquals(pixel(R.drawable.toast_event, 32, 32), host.pixel(81 + 32, 604 + 32));
	}

	@Test
	public void rankingShowsTheServersListForATab() throws Exception {
		server = new GameServer(Host.SERVER).start();
		server.addAccount("bob", "pw", "밥", 5000).wins = 42;
		Host host = Host.loggedIn(server);
		host.tap(813 + 66, 52);
		assertTrue(host.waitScreen(appGame.EVENT));
		host.tap(524 + 187, 521 + 47);
		assertTrue(host.waitScreen(appGame.RANKING));
		host.tap(1014 + 123, 114 + 38); // games played
		host.waitMillis(500);
		Vector<?> lists = (Vector<?>) field(galneTor.poker.RankingView.class, null, "rankLists");
		// Index 2 of rankLists is the games-played tab. Its first entry is the other account,
		// whose wins appear in timestamp, and entry 10 is the logged-in player's own row.
		Vector<?> played = (Vector<?>) lists.get(2);
		assertEquals(11, played.size());
		Object top = played.get(0), mine = played.get(10);
		assertEquals("밥", field(top.getClass(), top, "title"));
		assertEquals(42L, field(top.getClass(), top, "timestamp"));
		assertEquals("앨리스", field(mine.getClass(), mine, "title"));
		assertEquals(2L, field(mine.getClass(), mine, "startTime"));
		host.tap(1201 + 33, 20 + 33);
		assertTrue(host.waitScreen(appGame.EVENT));
	}

	/**
	 * Returns a field of the object held in DiceScreen's static roller.
	 */
	private static Object roller(String name) throws Exception {
		Object roller = field(DiceScreen.class, null, "roller");
		return field(roller.getClass(), roller, name);
	}

	@Test
	public void diceRollsOnTheServerAndPaysOut() throws Exception {
		Host host = carol(10000000000L, 0);
		host.tap(813 + 66, 52);
		assertTrue(host.waitScreen(appGame.EVENT));
		host.tap(530 + 86, 378 + 65);
		assertTrue(host.waitScreen(appGame.DICE));
		host.tap(1084 + 92, 259 + 92); // odd, at the smallest bet
		host.waitMillis(600); // the roll shows 12 frames of 100 ms
		assertEquals(1, field(DiceScreen.class, null, "state"));
		long end = System.currentTimeMillis() + 5000;
		while (roller("resultState").equals(0) && System.currentTimeMillis() < end)
			host.waitMillis(30);
		boolean won = roller("outcome").equals("Win");
		assertTrue(won || roller("outcome").equals("Lose"));
		// The bet was on odd, so a win must match an odd die.
		assertEquals(won, (Integer) roller("dice") % 2 == 1);
		long bet = 10000000L;
		// With the smallest bet of 10,000,000, a win gives 10,000,000,000 - 10,000,000 +
		// 20,000,000 = 10,010,000,000 and a loss gives 9,990,000,000.
		assertEquals(10000000000L - bet + (won ? 2 * bet : 0), appGame.getGameInfo().baseScore);
		assertEquals(appGame.getGameInfo().baseScore, server.accounts.get("carol").coins);
	}

	@Test
	public void aFaceWinIsAnnouncedAsAJackpot() throws Exception {
		Events.dice = new Random(1);
		// A second Random with the same seed gives the face the test expects the server's roll to
		// show, so betting on that face wins.
		int face = new Random(1).nextInt(6) + 1;
		Host host = carol(10000000000L, 0);
		host.tap(813 + 66, 52);
		assertTrue(host.waitScreen(appGame.EVENT));
		host.tap(530 + 86, 378 + 65);
		assertTrue(host.waitScreen(appGame.DICE));
		// Face buttons are 114 px apart from x = 393, and the tap lands 55 px in: face 3 gives 393
		// + 228 + 55 = 676.
		host.tap(393 + (face - 1) * 114 + 55, 521 + 55);
		long end = System.currentTimeMillis() + 5000;
		while (!String.valueOf(field(galneTor.poker.ToastMessage.class, null, "toastText")).contains("잭팟") && System.currentTimeMillis() < end)
			host.waitMillis(30);
		assertTrue(String.valueOf(field(galneTor.poker.ToastMessage.class, null, "toastText")).startsWith("캐롤님 주사위 잭팟"));
		// the dice back at betting (its state outlives the test), then home
		end = System.currentTimeMillis() + 10000;
		while (!roller("resultState").equals(0) && System.currentTimeMillis() < end)
			host.waitMillis(30);
		host.tap(1212 + 31, 6 + 31);
		assertTrue(host.waitScreen(appGame.EVENT));
	}

	@Test
	public void aDiceBetOverTheCoinsHeldIsRefused() throws Exception {
		server = new GameServer(Host.SERVER).start();
		Host host = Host.loggedIn(server); // a million coins, under the smallest bet
		host.tap(813 + 66, 52);
		assertTrue(host.waitScreen(appGame.EVENT));
		host.tap(530 + 86, 378 + 65);
		assertTrue(host.waitScreen(appGame.DICE));
		host.tap(1084 + 92, 259 + 92);
		host.waitMillis(1500);
		assertTrue(host.log.toString(), host.log.contains("toast 베팅할 금액이 부족합니다. "));
		// A refused bet leaves the roller at betting, the server balance unchanged and the host
		// still running.
		assertEquals(0, roller("resultState"));
		assertEquals(1000000, server.accounts.get("alice").coins);
		assertFalse(host.finished());
	}
}
