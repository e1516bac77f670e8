/*
 * Robolectric tests that start a local GameServer holding one account, drive the app's login
 * screen through a Host by tapping screen points and typing text, then check the screen state,
 * static session fields and the Host's log. Each test except the last goes through start(), and
 * stopServer shuts the server down after each test.
 */
package galneTor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import galneTor.poker.GameState3;
import galneTor.poker.LoginScreen;
import galneTor.poker.Wallet;
import galneTor.server.GameServer;

/** Log-in against the server stand-in: password, refusal, the website, guest, Google, keep-alive, no server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
	/**
	 * Set only by start(), so it stays null in a test that never starts a server.
	 */
	private GameServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	/**
	 * The server is started and given the account before the Host is built, so the app finds a
	 * live server with that account when it reaches the login screen.
	 */
	private Host start() throws Exception {
		server = new GameServer(Host.SERVER).start();
		server.addAccount("alice", "secret", "앨리스", 50000);
		Host host = new Host(new PrintStream(System.out), "needTos.txt", "1", "host.txt", Host.SERVER);
		assertTrue(host.waitScreen(appGame.LOGIN));
		return host;
	}

	/**
	 * Taps one point and types the id, taps a second point and types the password, then taps a
	 * third point to submit.
	 */
	static void logIn(Host host, String id, String password) {
		host.tap(395 + 300, 246 + 39);
		host.type(id);
		host.tap(395 + 300, 326 + 39);
		host.type(password);
		host.tap(640 + 200, 423 + 48);
	}

	@Test
	public void logInShowsTheChannelsWithMyProfile() throws Exception {
		Host host = start();
		logIn(host, "alice", "secret");
		assertTrue(host.waitScreen(appGame.WALLET));
		assertTrue(LoginScreen.sessionReady);
		assertEquals("앨리스", GameState3.nickname);
		assertEquals(50000, appGame.getGameInfo().baseScore);
		// The pause gives the player list time to fill before its five entries are counted.
		host.waitMillis(500);
		assertEquals(5, Wallet.players.size());
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		Host host = start();
		logIn(host, "alice", "wrong");
		// A fixed wait is used because a refusal leaves the app on the login screen, so there is
		// no screen change to wait for.
		host.waitMillis(1000);
		assertTrue(host.log.toString(), host.log.contains("dialog 아이디 또는 비밀번호가 맞지 않습니다."));
		assertEquals(appGame.LOGIN, appGame.screenState);
	}

	@Test
	public void theWebsiteButtonOpensThePortalWithMyIdAndPasswordOverHttps() throws Exception {
		Host host = start();
		host.tap(395 + 300, 246 + 39);
		host.type("alice");
		host.tap(395 + 300, 326 + 39);
		// The & and + in this password must arrive percent-encoded in the page address, as %26 and
		// %2B.
		host.type("p&ss+1");
		host.tap(1007 + 132, 114 + 40);
		host.waitMillis(100);
		assertTrue(host.log.toString(), host.log.contains("page https://m.portal.example/M/?UID=alice&PWD=p%26ss%2B1&package=galneTorGame.badugi"));
	}

	@Test
	public void guestJoinMakesAnAccountAndLogsIn() throws Exception {
		Host host = start();
		host.tap(479 + 163, 582 + 55);
		assertTrue(host.waitScreen(appGame.WALLET));
		assertTrue(server.accounts.containsKey("#0123abcd"));
		assertEquals("#0123abcd", GameState3.userId);
	}

	@Test
	public void googleLoginJoinsWithTheSignedInAccount() throws Exception {
		Host host = start();
		host.tap(132 + 163, 582 + 55);
		assertTrue(host.waitScreen(appGame.WALLET));
		assertTrue(GameState3.userId.startsWith("go#"));
		assertTrue(server.accounts.containsKey(GameState3.userId));
	}

	@Test
	public void pingsKeepTheLineAndALostServerIsNoticed() throws Exception {
		Host host = start();
		logIn(host, "alice", "secret");
		assertTrue(host.waitScreen(appGame.WALLET));
		// After 2500 ms this timestamp must have moved past its log-in value, showing the
		// keep-alive ran; the 62000 ms wait then leaves room for the lost server to be reported.
		long loggedIn = appGame.getGameInfo().lastNetCheck;
		host.waitMillis(2500);
		assertTrue(appGame.getGameInfo().lastNetCheck > loggedIn);
		server.dropClients();
		host.waitMillis(62000);
		assertTrue(host.log.toString(), host.log.stream().anyMatch(line -> line.startsWith("dialog 네트워크 상태가 불안정하여")));
	}

	@Test
	public void noServerListeningGivesTheConnectNotice() throws Exception {
		// No start() here, so nothing is listening and stopServer finds a null server.
		Host host = new Host(new PrintStream(System.out), "needTos.txt", "1", "host.txt", Host.SERVER);
		assertTrue(host.waitScreen(appGame.LOGIN));
		logIn(host, "alice", "secret");
		host.waitMillis(300);
		assertTrue(host.log.toString(), host.log.contains("dialog 접속 실패 : 통신 상태를 확인 해주세요"));
	}
}
