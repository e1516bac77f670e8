package galneTor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import galneTor.poker.ExitDialog;
import galneTor.poker.GameState3;
import galneTor.poker.LobbyView;
import galneTor.poker.OptionPopup;
import galneTor.poker.OptionState;
import galneTor.poker.SimpleDialog;
import galneTor.poker.SocketManager;
import galneTor.poker.SoundManager;
import galneTor.poker.Wallet;
import galneTor.server.GameServer;
import galneTor.server.Lobby;
import galneTor.server.Table;

/** The lobby: channels, the table list, a table's seats, entering a table, leaving, options, exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LobbyTest {
	private GameServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	/**
	 * Each start stands for a new process: no connection, server list, tables or seats left from
	 * an earlier one.
	 */
	private static void newProcess() {
		SocketManager.disconnect();
		Wallet.hasPlayers = false;
		LobbyView.tables.clear();
		LobbyView.rooms.clear();
		LobbyView.seats.clear();
	}

	/** The server stand-in; a port still held by the last test's closing connections is tried again. */
	private GameServer start() throws Exception {
		newProcess();
		// Up to 21 tries, 500 ms apart, about 10 s in all, before the bind error is rethrown.
		for (int i = 0;; i++) {
			GameServer server = new GameServer(Host.SERVER);
			try {
				return server.start();
			} catch (java.net.BindException e) {
				// The server that failed to bind is stopped before the next one is made.
				server.stop();
				if (i == 20)
					throw e;
				Thread.sleep(500);
			}
		}
	}

	/** Logged in, then into the free channel's lobby (screen 6) with its table list. */
	static Host inLobby(GameServer server, String... files) throws Exception {
		newProcess();
		Host host = Host.loggedIn(server, files);
		host.tap(205 + 174, 162 + 221);
		if (!host.waitScreen(appGame.LOBBY))
			throw new AssertionError("not in the lobby: " + host.log);
		// the list is asked for at most every 5 s
		for (long end = System.currentTimeMillis() + 6000; LobbyView.tables.isEmpty() && System.currentTimeMillis() < end;)
			host.waitMillis(100);
		host.waitMillis(300);
		return host;
	}

	/**
	 * For the game tests: logged in and seated by quick join at a table of the current game
	 * (screen 8, LobbyView.seats and GameState3.mySeat filled; the server has called
	 * Tables.seated).
	 */
	public static Host seated(GameServer server, String... files) throws Exception {
		Host host = inLobby(server, files);
		host.tap(1093 + 92, 556 + 42);
		if (!host.waitScreen(appGame.TABLE))
			throw new AssertionError("not seated: " + host.log);
		return host;
	}

	/** Logged in as bob with the coins and wins given, at the channels (screen 5). */
	private Host bob(long coins, int wins) throws Exception {
		server = start();
		// The account is returned, so its wins can be set before bob logs in.
		server.addAccount("bob", "pw", "밥", coins).wins = wins;
		Host host = new Host(System.out, "needTos.txt", "1", "host.txt", Host.SERVER);
		assertTrue(host.waitScreen(appGame.LOGIN));
		LoginTest.logIn(host, "bob", "pw");
		assertTrue(host.waitScreen(appGame.WALLET));
		host.waitMillis(300);
		return host;
	}

	private int taken(int table) {
		int n = 0;
		for (Table.Seat seat : server.tables.get(table).seats)
			n += seat == null ? 0 : 1;
		return n;
	}

	@Test
	public void aChannelTileChecksTheCoinsThenOpensItsLobbyWithTablesAndUsers() throws Exception {
		Host host = bob(20000000L, 0);
		// The tile 238 to the right asks for more coins than bob's 20,000,000. It refuses with a
		// notice, and the channel screen stays.
		host.tap(580 + 238 + 102, 211 + 46);
		host.waitMillis(200);
		assertTrue(host.log.toString(), host.log.stream().anyMatch(line -> line.endsWith(" 이상 보유시 입장 가능 합니다.")));
		assertEquals(appGame.WALLET, appGame.screenState);
		// Closes the refusal before the first tile is tapped.
		host.press(true);
		host.tap(580 + 102, 211 + 46);
		assertTrue(host.waitScreen(appGame.LOBBY));
		for (long end = System.currentTimeMillis() + 6000; LobbyView.tables.isEmpty() && System.currentTimeMillis() < end;)
			host.waitMillis(100);
		host.waitMillis(300);
		assertEquals(6, LobbyView.tables.size());
		// Starts at 1 for me, then adds every taken seat at tables 201 to 206.
		int users = 1;
		for (int id = 201; id <= 206; id++)
			users += taken(id);
		assertEquals(users, LobbyView.rooms.size());
		// the list is asked for again every 5 s
		server.tables.remove(203);
		// Longer than the 5 s refresh, so the list reflects the removed table.
		host.waitMillis(5500);
		assertEquals(5, LobbyView.tables.size());
		// quick join in this channel seats me at a table of its stake
		host.tap(1093 + 92, 556 + 42);
		assertTrue(host.waitScreen(appGame.TABLE));
		assertEquals(1000000L, server.tables.values().stream().filter(t -> t.seats[GameState3.mySeat] != null && "밥".equals(t.seats[GameState3.mySeat].name)).findFirst().get().stake);
	}

	@Test
	public void selectingATableShowsItsSeatsAndCancelClearsThem() throws Exception {
		Host host = inLobby(server = start());
		// Rows start at 117 and are 61 apart. Row 2 is table 203, which the seat count below
		// relies on.
		host.tap(400, 117 + 61 * 2 + 30);
		host.waitMillis(300);
		assertEquals(taken(203), LobbyView.seats.size());
		// the first empty row, then its info button: no one to show
		int row = LobbyView.seats.size();
		Object shown = SimpleDialog.panel;
		host.tap(1000, 112 + 72 * row + 36);
		host.tap(1118 + 75, 121 + 72 * row + 26);
		// The same panel object means the info button opened nothing.
		assertSame(shown, SimpleDialog.panel);
		host.tap(1093 + 88, 475 + 35);
		assertEquals(0, LobbyView.seats.size());
	}

	@Test
	public void aPasswordTableTakesThePasswordFromTheKeyboard() throws Exception {
		Host host = inLobby(server = start());
		// Row 5 is table 206, whose password the second attempt enters.
		host.tap(400, 117 + 61 * 5 + 30);
		host.tap(911 + 88, 475 + 35);
		host.type("0000");
		// Submits the field as the keyboard's Done key would.
		appMain.inputField.onEditorAction(EditorInfo.IME_ACTION_DONE);
		host.waitMillis(300);
		assertTrue(host.log.toString(), host.log.contains("dialog 비밀번호가 맞지 않습니다."));
		host.press(true);
		host.type("1234");
		appMain.inputField.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(host.waitScreen(appGame.TABLE));
		assertEquals("앨리스", server.tables.get(206).seats[GameState3.mySeat].name);
		assertTrue(LobbyView.seats.size() >= 2);
	}

	@Test
	public void aRoomMadeWithATitleAndAPasswordSeatsMeAndTheLobbyListsItAsSecret() throws Exception {
		// Enough coins for the channel of stake 100,000,000.
		Host host = bob(2000000000L, 0);
		host.tap(580 + 238 + 102, 211 + 46); // the channel of stake 100,000,000
		assertTrue(host.waitScreen(appGame.LOBBY));
		host.tap(904 + 92, 556 + 42);
		assertTrue(host.waitScreen(appGame.CREATE));
		host.tap(340 + 300, 200 + 40);
		host.type("우리끼리");
		host.tap(340 + 300, 320 + 40);
		host.type("77");
		host.tap(340 + 144, 480 + 40);
		assertTrue(host.log.toString(), host.waitScreen(appGame.TABLE));
		Table table = server.tables.values().stream().filter(t -> t.seats[GameState3.mySeat] != null && "밥".equals(t.seats[GameState3.mySeat].name)).findFirst().get();
		assertEquals("77", table.password);
		// another player's lobby lists it with its title, the channel's stake and as a secret room
		inLobby(server);
		Object row = null;
		for (Object header : LobbyView.tables)
			if ("우리끼리".equals(field(header.getClass(), "headerName").get(header)))
				row = header;
		assertNotNull(LobbyView.tables.toString(), row);
		assertEquals(1, field(row.getClass(), "headerIntA").get(row));
		assertEquals(100000000L, field(row.getClass(), "headerLongA").get(row));
	}

	@Test
	public void leavingTheLobbyGoesBackToTheChannels() throws Exception {
		Host host = inLobby(server = start());
		host.tap(1222 + 26, 7 + 26);
		assertTrue(host.waitScreen(appGame.WALLET));
		assertEquals(0, LobbyView.tables.size());
	}

	@Test
	public void aGameButtonMovesToThatGamesServer() throws Exception {
		Host host = bob(20000000L, 100);
		host.tap(112, 369 + 54);
		host.waitMillis(1000);
		assertEquals(1, appGame.gameType);
		assertTrue(galneTor.poker.LoginScreen.sessionReady);
		assertEquals(20000000L, appGame.getGameInfo().baseScore);
		assertEquals(5, Wallet.players.size());
		host.tap(580 + 102, 211 + 46);
		assertTrue(host.waitScreen(appGame.LOBBY));
		assertTrue(server.tables.values().stream().anyMatch(t -> t.gameType == 1));
	}

	@Test
	public void theServersMessageScrollsOnTheChannels() throws Exception {
		Host host = Host.loggedIn(server = start());
		Field tip = Wallet.class.getDeclaredField("currentTip");
		tip.setAccessible(true);
		Object wallet = field(appGame.class, "wallet").get(host.activity.game);
		long end = System.currentTimeMillis() + 40000;
		// The message comes round in turn among the tips, so this waits up to 40 s.
		while (!"앨리스님 환영합니다.".equals(tip.get(wallet)) && System.currentTimeMillis() < end)
			host.waitMillis(200);
		assertEquals("앨리스님 환영합니다.", tip.get(wallet));
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	@Test
	public void customerCentreAndInviteOpenTheirPages() throws Exception {
		Host host = Host.loggedIn(server = start());
		host.tap(281 + 66, 52);
		assertTrue(host.log.toString(), host.log.contains("page http://m.cardgames.example/Customer?UID=alice&package=galneTorGame.badugi"));
		host.tap(1140 + 67, 577 + 29);
		assertTrue(host.log.toString(), host.log.contains("page http://m.cardgames.example/Event?Type=INVITE&uid=alice&package=galneTorGame.badugi"));
	}

	@Test
	public void optionsAreSavedAndReadBackAtTheNextStart() throws Exception {
		// Forgets any press mode stored by an earlier test, so the 1 asserted below comes from
		// this one.
		Lobby.pressModes.remove("alice");
		Host host = inLobby(server = start());
		host.tap(38, 645 + 37);
		assertEquals(1, OptionPopup.isOpened());
		int x = 148 + 805 + 72, y = 96 + 74 + 29;
		host.tap(x, y + 79); // sound off
		host.tap(x, y + 2 * 79); // push off
		host.tap(x, y + 3 * 79); // emotion off
		host.tap(x, y + 4 * 79); // press mode off
		host.tap(148 + 281 + 51, 96 + 372 + 35); // the other cards
		host.tap(148 + 386 + 106, 96 + 475 + 31); // apply
		host.waitMillis(300);
		assertEquals(0, OptionPopup.isOpened());
		assertTrue(host.log.toString(), host.log.contains("dialog 카드 이미지 변경은 어플리케이션을 종료후 다시 시작하시면 적용 됩니다."));
		assertEquals(Integer.valueOf(1), Lobby.pressModes.get("alice"));
		// the next start, as a new process: the settings come from their files
		host.controller.pause().stop().destroy();
		// Put back to their defaults, so the values asserted after the restart can only come from
		// the saved files.
		SoundManager.soundEnabled = true;
		appGame.pushState = 0;
		OptionPopup.emotionState = 0;
		OptionState.pressMode = 0;
		// Only the terms file is laid down; every other setting is read from what the first start
		// saved.
		new Host(System.out, "needTos.txt", "1");
		assertFalse(SoundManager.soundEnabled);
		assertEquals(1, appGame.pushState);
		assertEquals(1, OptionPopup.emotionState);
		assertEquals(1, OptionState.pressMode);
		assertEquals(1, OptionPopup.getCardType());
		// the settings stay in static fields for the tests after this one: back to their defaults
		SoundManager.soundEnabled = true;
		appGame.pushState = 0;
		OptionPopup.emotionState = 0;
		OptionState.pressMode = 0;
	}

	@Test
	public void theExitDialogClosesOnNoAndEndsTheAppOnYes() throws Exception {
		Host host = Host.loggedIn(server = start());
		host.tap(1201 + 33, 20 + 33);
		assertEquals(1, ExitDialog.getExitState());
		host.tap(306 + 344 + 71, 53 + 549 + 43);
		assertEquals(0, ExitDialog.getExitState());
		assertFalse(host.finished());
		host.tap(1201 + 33, 20 + 33);
		host.tap(306 + 101 + 111, 53 + 549 + 43);
		assertTrue(host.finished());
		ExitDialog.requestExit(); // the ended process takes its open dialog with it
	}

	@Test
	public void quickJoinSeatsMeAtATableOfTheGame() throws Exception {
		server = start();
		seated(server);
		assertTrue(LobbyView.seats.size() >= 2);
		assertTrue(server.tables.values().stream().anyMatch(t -> t.gameType == appGame.gameType && t.seats[GameState3.mySeat] != null
				&& "앨리스".equals(t.seats[GameState3.mySeat].name)));
	}
}
