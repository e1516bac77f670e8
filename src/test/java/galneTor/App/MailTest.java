package galneTor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import galneTor.poker.MailScreen;
import galneTor.poker.UserListPopup;
import galneTor.server.GameServer;
import galneTor.server.Mail;
import galneTorGame.badugi.R;

/** Mail box from the channel screen: list and mark, read, write and send, coins, gift, friends, option. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MailTest {
	private GameServer server;
	/**
	 * Wall-clock time just after the log-in ends; write() measures its wait from here.
	 */
	private long loggedIn;

	@Before
	public void newProcess() throws Exception {
		// the screen's statics outlive a test in this JVM; each start stands for a new process
		Field firstLoad = MailScreen.class.getDeclaredField("firstLoad");
		// firstLoad is private, so it is reached by reflection and set back to true as on a fresh
		// start.
		firstLoad.setAccessible(true);
		firstLoad.set(null, true);
		MailScreen.mailVersion = 1;
		MailScreen.recipientName = MailScreen.body = "";
		MailScreen.giftAmount = 0;
		MailScreen.receivedMails.clear();
		MailScreen.receivedIds.clear();
		MailScreen.sentMails.clear();
		MailScreen.sentIds.clear();
		MailScreen.giftPopup = null;
		MailScreen.senderPopup = null;
		UserListPopup.userNames.clear();
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	/** Logged in as alice (앨리스); bob (밥) has an account too. */
	private Host start() throws Exception {
		server = new GameServer(Host.SERVER).start();
		server.addAccount("bob", "pw", "밥", 1000);
		Host host = Host.loggedIn(server);
		// Taken after loggedIn returns, so it lies at least 1.8 s after the app's start.
		loggedIn = System.currentTimeMillis();
		return host;
	}

	/** A field of a mail record (GameRecord is the client's own, package-private). */
	private static Object field(Object record, String name) throws Exception {
		Field field = record.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(record);
	}

	private Mail.Box box(String id) {
		return Mail.box(server.accounts.get(id));
	}

	private static void openMail(Host host) throws Exception {
		host.tap(200 + 40, 52);
		assertTrue(host.waitScreen(appGame.MAIL));
		host.waitMillis(400);
	}

	/**
	 * The write tab. The screen takes a mail 3 s after the last one or after the app's start; the
	 * log-in ends at least 1.8 s after the start (splash 1.5 s, then 0.3 s).
	 */
	private void write(Host host) throws Exception {
		host.tap(9 + 104, 326 + 52);
		// Waits until 1.3 s after the log-in, which is at least 1.8 + 1.3 = 3.1 s after the start
		// and so past the 3 s gate. If the log-in took 2.5 s, that is 3.8 s after the start.
		// Math.max turns an elapsed wait into zero.
		host.waitMillis(Math.max(0, loggedIn + 1300 - System.currentTimeMillis()));
	}

	private static void send(Host host, String to, String text) throws Exception {
		host.tap(231 + 215, 118 + 40);
		host.type(to);
		host.tap(231 + 513, 202 + 166);
		host.type(text);
		host.tap(218 + 144, 554 + 40);
		host.waitMillis(400);
	}

	@Test
	public void theMailBoxShowsTheListAndWalletMarksNewMail() throws Exception {
		Host host = start();
		Mail.post(server, "밥", "앨리스", "안녕하세요", 0);
		host.waitMillis(300);
		// Within 300 ms on the channel screen, the client has seen the new mail: mailVersion has
		// dropped to 0 and resetFlag is set.
		assertEquals(0, MailScreen.mailVersion);
		assertTrue(MailScreen.resetFlag);
		openMail(host);
		assertEquals(1, MailScreen.receivedMails.size());
		assertEquals("안녕하세요", field(MailScreen.receivedMails.get(MailScreen.receivedIds.get(0)), "detail"));
		// Opening the list loads the letter and clears the flag again.
		assertFalse(MailScreen.resetFlag);
	}

	@Test
	public void readingAMailMarksItReadOnBothSides() throws Exception {
		Host host = start();
		Mail.Letter letter = Mail.post(server, "밥", "앨리스", "읽어 주세요", 0);
		openMail(host);
		host.tap(301 + 498, 116 + 43);
		// Tapping the first row opens the letter, and its kind becomes 1 (read) in the client.
		assertEquals((byte) 1, field(MailScreen.receivedMails.get(letter.id), "kind"));
		host.tap(1201 + 33, 20 + 33);
		host.tap(1201 + 33, 20 + 33);
		// The server's letter status is only checked after the screen is back at the channels,
		// once the client has had time to report the read.
		assertTrue(host.waitScreen(appGame.WALLET));
		host.waitMillis(300);
		assertEquals(1, letter.status);
	}

	@Test
	public void aWrittenMailReachesTheRecipientAndShowsAsSent() throws Exception {
		Host host = start();
		openMail(host);
		write(host);
		// Sending with no recipient is refused with a toast before anything reaches the server.
		host.tap(218 + 144, 554 + 40);
		assertTrue(host.log.contains("toast 받으실분 닉네임을 입력 하여 주세요"));
		send(host, "밥", "");
		assertTrue(host.log.contains("toast 보내실 쪽지 내용을 입력 하여 주세요"));
		// 60 Korean letters: the packet is 137 bytes, longer than 127
		String text = "가나다라마바사아자차카타파하거너더러머버서어저처커터퍼허고노도로모보소오조초코토포호구누두루무부수우주추그느드르므브스으";
		host.tap(231 + 513, 202 + 166);
		host.type(text);
		host.tap(218 + 144, 554 + 40);
		host.waitMillis(400);
		// The whole long body arrives unchanged in bob's box, and the client keeps a copy in its
		// sent list.
		assertEquals(text, box("bob").received.get(0).body);
		assertEquals(1, MailScreen.sentMails.size());
		assertEquals(text, field(MailScreen.sentMails.get(MailScreen.sentIds.get(0)), "detail"));
	}

	@Test
	public void theCoinsOfAMailAreReceived() throws Exception {
		Host host = start();
		Mail.Letter letter = Mail.post(server, "밥", "앨리스", "용돈", 5000);
		openMail(host);
		host.tap(301 + 498, 116 + 43);
		// Receiving the attached coins adds them on both sides, 1,000,000 + 5,000 = 1,005,000, and
		// the letter's kind becomes 2.
		host.tap(884 + 186, 118 + 40);
		host.waitMillis(400);
		assertEquals(1005000, appGame.getGameInfo().baseScore);
		assertEquals(1005000, server.accounts.get("alice").coins);
		assertEquals((byte) 2, field(MailScreen.receivedMails.get(letter.id), "kind"));
	}

	@Test
	public void aGiftLeavesMyCoinsAndTheRecipientsMailHoldsIt() throws Exception {
		Host host = start();
		openMail(host);
		write(host);
		host.tap(1093 + 81, 118 + 40);
		android.graphics.Bitmap base = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.paper_gift_base);
		// The gift panel is centred on the 1280×720 frame, so its corner is worked out from the
		// bitmap's size and the taps are relative to it.
		int x = (1280 - base.getWidth()) / 2, y = (720 - base.getHeight()) / 2;
		// +1,000,000,000 is more than I have: the gift becomes all of my 1,000,000
		host.tap(x + 16 + 65, y + 227 + 47);
		host.tap(x + 314 + 106, y + 486 + 31);
		assertEquals(1000000, MailScreen.giftAmount);
		send(host, "밥", "선물입니다");
		// After sending, alice's coins are 0 in both the client and the server account, and bob's
		// letter holds the full 1,000,000.
		assertEquals(0, appGame.getGameInfo().baseScore);
		assertEquals(0, server.accounts.get("alice").coins);
		assertEquals(1000000, box("bob").received.get(0).coins);
	}

	@Test
	public void theRecipientIsPickedFromTheFriendList() throws Exception {
		Host host = start();
		Mail.post(server, "밥", "앨리스", "친구해요", 0);
		openMail(host);
		write(host);
		host.tap(664 + 77, 131 + 28);
		host.waitMillis(400);
		// The friend list holds only bob, the sender of the one posted letter.
		assertEquals("[밥]", UserListPopup.userNames.toString());
		host.tap(497 + 14 + 148, 127 + 41 + 26);
		assertEquals("밥", MailScreen.recipientName);
	}

	@Test
	public void theReceiveOptionGoesToTheServerOnLeaving() throws Exception {
		Host host = start();
		openMail(host);
		host.tap(118 + 50, 22 + 28);
		host.tap(1201 + 33, 20 + 33);
		assertTrue(host.waitScreen(appGame.WALLET));
		host.waitMillis(300);
		// The option tapped at the top of the screen reaches the server only once the screen is
		// left, so it is checked on the channel screen.
		assertEquals(1, box("alice").option);
	}
}
