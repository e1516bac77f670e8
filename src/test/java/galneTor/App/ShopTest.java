/*
 * Tests the channel screen's shop, safe, free charge, two lotteries and info panel through a
 * Robolectric host logged in to a local GameServer. Each test starts a new server and an account
 * with 1,000,000 coins, may set that account's gems, coins or shop record directly, then logs in
 * so the client loads the account as it now stands. Buttons are tapped at screen points; results
 * are read from the host's log of dialogs, toasts and pages, from client statics such as
 * GameState3 and the game info, and from the server account.
 */
package galneTor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import galneTor.gfx.AppUtils;
import galneTor.poker.ChargePopup;
import galneTor.poker.GameState3;
import galneTor.poker.InfoPanel;
import galneTor.poker.LotteryScratchScreen;
import galneTor.poker.ShopLotteryScreen;
import galneTor.server.GameServer;
import galneTor.server.Shop;

/** Shop, safe, free charge, the two lotteries and my info, from the channel screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
	private GameServer server;
	/**
	 * Kept so a test can set gems, coins or the shop record before logging in and check them
	 * afterwards.
	 */
	private GameServer.Account alice;

	@Before
	public void startServer() throws Exception {
		server = new GameServer(Host.SERVER).start();
		alice = server.addAccount("alice", "secret", "앨리스", 1000000);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Logs in as alice, as the account stands now, up to the channel screen. */
	private Host logIn() throws Exception {
		Host host = new Host(System.out, "needTos.txt", "1", "host.txt", Host.SERVER);
		assertTrue(host.waitScreen(appGame.LOGIN));
		LoginTest.logIn(host, "alice", "secret");
		assertTrue(host.waitScreen(appGame.WALLET));
		host.waitMillis(500);
		return host;
	}

	private Host inShop() throws Exception {
		Host host = logIn();
		host.tap(680 + 66, 52);
		assertTrue(host.waitScreen(appGame.SHOP));
		return host;
	}

	/** The text of the last dialog shown. */
	private static String lastDialog(Host host) {
		// Scans the log newest first; substring(7) drops the seven characters of the dialog
		// prefix. Returns an empty string when no dialog was logged.
		for (int i = host.log.size() - 1; i >= 0; i--)
			if (host.log.get(i).startsWith("dialog "))
				return host.log.get(i).substring(7);
		return "";
	}

	@Test
	public void theShopOpensFromTheChannelsSwitchesTabsAndGoesBack() throws Exception {
		Host host = inShop();
		// Opens the gem tab and taps its first item; the second pair of taps does the same on the
		// avatar tab.
		host.tap(114, 284);
		host.tap(220 + 173, 123 + 125);
		assertTrue(lastDialog(host), lastDialog(host).startsWith("보석을 구매하시겠습니까?"));
		// As these tests use it, press(true) closes the dialog without buying and press(false)
		// takes the confirming answer.
		host.press(true);
		host.tap(114, 169);
		host.tap(224 + 102, 123 + 125);
		assertTrue(lastDialog(host), lastDialog(host).startsWith("아바타를 구매하시겠습니까?\n5,000원"));
		host.press(true);
		// The top-right close button goes back to the channel screen.
		host.tap(1201 + 33, 20 + 33);
		assertTrue(host.waitScreen(appGame.WALLET));
	}

	@Test
	public void anAvatarBoughtWithGemsIsOwnedAndTheGemsGoDown() throws Exception {
		// Set on the server before login so the client loads 2000 gems; the avatar costs 500,
		// leaving 1500 on both sides.
		alice.gems = 2000;
		Host host = inShop();
		host.tap(224 + 102, 379 + 125);
		assertTrue(host.log.toString(), host.log.contains("dialog 아바타를 구매하시겠습니까?\n보석 500개가 차감됩니다"));
		host.press(false);
		host.waitMillis(500);
		assertEquals(1500, GameState3.coinCount);
		assertTrue(AppUtils.isBitSet(GameState3.ownedAvatars, 0));
		assertEquals(1500, alice.gems);
	}

	@Test
	public void tooFewGemsGiveTheCodesDialogAndItsMoveToTheGemTab() throws Exception {
		// The account starts with no gems, so the same avatar asks to move to the gem tab instead.
		Host host = inShop();
		host.tap(224 + 102, 379 + 125);
		assertTrue(host.log.toString(), host.log.contains("dialog 아바타를 구매할수 있는 보석이 부족합니다.\n보석 상점으로 이동하시겠습니까?"));
		host.press(false);
		// Confirming the move opened the gem tab, where the first item asks to buy gems.
		host.tap(220 + 173, 123 + 125);
		assertTrue(lastDialog(host), lastDialog(host).startsWith("보석을 구매하시겠습니까?"));
		host.press(true);
		assertEquals(0, GameState3.ownedAvatars);
	}

	@Test
	public void aProductPaidThroughBillingEndsUnpaidAndGrantsNothing() throws Exception {
		Host host = inShop();
		// Confirming this avatar goes through billing, which here ends unpaid: a toast, and no
		// avatar or coin change on either side.
		host.tap(224 + 102, 123 + 125);
		host.press(false);
		host.waitMillis(500);
		assertTrue(host.log.toString(), host.log.contains("toast 결제가 완료되지 않았습니다."));
		assertEquals(0, GameState3.ownedAvatars);
		assertEquals(0, Shop.of(alice).ownedAvatars);
		assertEquals(1000000, alice.coins);
	}

	@Test
	public void theSafeTakesAndGivesBackAndNeverMoreThanIsHeld() throws Exception {
		alice.coins = 5000000000L;
		Host host = logIn();
		host.tap(414 + 66, 52);
		// Two taps on the same amount button put 2,000,000,000 in the safe, so 5,000,000,000
		// leaves 3,000,000,000 in hand.
		host.tap(194 + 16 + 65, 130 + 307 + 47);
		host.tap(194 + 16 + 65, 130 + 307 + 47);
		// Confirms the deposit.
		host.tap(194 + 314 + 106, 130 + 520 + 31);
		host.waitMillis(400);
		assertEquals(3000000000L, appGame.getGameInfo().baseScore);
		assertEquals(2000000000L, appGame.getGameInfo().bonusScore);
		// ten billion asked out of a safe of two: the code takes out what is there
		host.tap(194 + 16 + 135 + 65, 130 + 307 + 47);
		// Confirms the withdrawal: the safe drops to 0 and all 5,000,000,000 is back in hand.
		host.tap(194 + 546 + 106, 130 + 520 + 31);
		host.waitMillis(400);
		assertEquals(5000000000L, appGame.getGameInfo().baseScore);
		assertEquals(0, appGame.getGameInfo().bonusScore);
		assertEquals(0, alice.safe);
		// Closes the safe popup.
		host.tap(194 + 781 + 26, 130 + 6 + 26);
	}

	@Test
	public void aFreeChargeAddsCoinsAndTheOfferWallOpens() throws Exception {
		Host host = logIn();
		host.tap(547 + 66, 52);
		// State 1 is the open charge popup, with every free charge still left.
		assertEquals(1, ChargePopup.getChargeState());
		assertEquals(ChargePopup.freeChargeCount, ChargePopup.remainingCharges());
		// One free charge adds 3,000,000,000: 1,000,000 becomes 3,001,000,000, with one charge
		// fewer left.
		host.tap(248 + 281 + 212, 50 + 388 + 31);
		host.waitMillis(400);
		assertEquals(3001000000L, appGame.getGameInfo().baseScore);
		assertEquals(ChargePopup.freeChargeCount - 1, ChargePopup.remainingCharges());
		host.tap(547 + 66, 52);
		// The other button closes the popup (state 0) and opens the offer wall, which leaves
		// entries under the IgawAdpopcorn log tag.
		host.tap(248 + 26 + 122, 50 + 388 + 31);
		assertEquals(0, ChargePopup.getChargeState());
		assertFalse(ShadowLog.getLogsForTag("IgawAdpopcorn").isEmpty());
	}

	@Test
	public void theHundredPercentLotteryPaysThenMakesTheNextStartWait() throws Exception {
		Host host = logIn();
		host.tap(945 + 100, 52);
		// Scratches the card; the 1.5 s wait lets the prize reach the base score before it is
		// read.
		host.tap(409 + 230, 160 + 200);
		host.waitMillis(1500);
		long prize = LotteryScratchScreen.prize;
		assertTrue(prize > 0);
		assertEquals(1000000 + prize, appGame.getGameInfo().baseScore);
		host.tap(409 + 403 + 25, 160 + 9 + 25);
		// Closing gives state 0; opening again right away gives state 1 with a wait of 09 or 10
		// minutes left.
		assertEquals(0, LotteryScratchScreen.isEnabled2());
		host.tap(945 + 100, 52);
		assertEquals(1, LotteryScratchScreen.isEnabled2());
		assertTrue(LotteryScratchScreen.getTimeText(), LotteryScratchScreen.getTimeText().matches("(09|10):\\d\\d"));
		// Tapping during the wait pays nothing: the account stays at 1,000,000 plus the one prize.
		host.tap(409 + 230, 160 + 200);
		host.waitMillis(400);
		assertEquals(1000000 + prize, alice.coins);
		host.tap(409 + 403 + 25, 160 + 9 + 25);
		assertEquals(0, LotteryScratchScreen.isEnabled2());
	}

	@Test
	public void theShopLotteryUsesATicketAndWithNoneLeftDoesNotStart() throws Exception {
		// One ticket, set before login; the lottery uses it, so the count falls to 0 and the next
		// open stays disabled.
		Shop.of(alice).tickets = 1;
		Host host = inShop();
		host.tap(14 + 95, 481 + 34);
		assertEquals(1, ShopLotteryScreen.isEnabled3());
		host.tap(299 + 129 + 212, 8 + 383 + 76);
		host.waitMillis(1500);
		long prize = ShopLotteryScreen.prize;
		assertTrue(prize > 0);
		assertEquals(1000000 + prize, appGame.getGameInfo().baseScore);
		assertEquals(0, GameState3.lotteryTicketCount);
		host.tap(299 + 513 + 25, 8 + 161 + 25);
		assertEquals(0, ShopLotteryScreen.isEnabled3());
		host.tap(14 + 95, 481 + 34);
		assertEquals(0, ShopLotteryScreen.isEnabled3());
	}

	@Test
	public void myInfoShowsTheHandsAndEventRewardsFromTheServer() throws Exception {
		// Recorded on the server before login, so the entries arrive once the info panel asks for
		// its history.
		Shop.recordHand(alice, 3, 1, 50000, "골프");
		Shop.recordEvent(alice, 7, 300000000L);
		Host host = logIn();
		// a new process starts with the history not yet asked for
		InfoPanel.needsHistoryRequest = true;
		host.tap(100, 52);
		host.waitMillis(400);
		assertEquals(1, InfoPanel.handHistory.size());
		assertEquals(1, InfoPanel.eventHistory.size());
		// Taps tabs 1 and 2 of the panel, then its close button, which gives state 0.
		host.tap(217 + 218 + 101, 114 + 64 + 27);
		assertEquals(1, InfoPanel.selectedTab);
		host.tap(217 + 425 + 101, 114 + 64 + 27);
		assertEquals(2, InfoPanel.selectedTab);
		host.tap(217 + 788 + 26, 114 + 6 + 26);
		assertEquals(0, InfoPanel.getState());
	}

	@Test
	public void theVipShopAndGemPurchaseListOpenTheirPages() throws Exception {
		// The spending total is set on the shop record before login; the VIP button and the gem
		// purchase list button each log a page carrying the user id and view name.
		Shop.of(alice).spent = 600000;
		Host host = inShop();
		host.tap(10 + 104, 5 + 50);
		host.tap(1029 + 85, 20 + 33);
		assertTrue(host.log.toString(), host.log.contains("page http://m.cardshop.example/Customer/?UID=alice&VIEW=VIP_SHOP&package=galneTorGame.badugi"));
		assertTrue(host.log.toString(), host.log.contains("page http://m.cardshop.example/Customer/?UID=alice&VIEW=GEM_PURCHASE_LIST&package=galneTorGame.badugi"));
	}
}
