/*
 * Runs a single-view Android game client. The constructor builds the per-game state objects and
 * packet senders, applies an optional host override, then creates every screen and popup. Each
 * onDraw is one frame: it reads packets, moves from splash to log-in after 1.5 s, swaps screens
 * when screenState has changed, updates, draws and invalidates itself to get the next frame. Other
 * classes steer it through static fields, mainly screenState and gameType. gameType picks the
 * table game and what getGameInfo and getNetWrite return. The shared lobby images and popups load
 * once, on the first switch to a screen at or above WALLET, and their update, draw and touch steps
 * are skipped until then.
 */
package galneTor.App;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import galneTor.gfx.AppUtils;
import galneTor.poker.*;

/**
 * The game view: it owns the screens, the state object and sender of each game, and runs one
 * frame each time it is drawn (read packets, update, draw the screen of screenState and the open
 * popups). Touches go to the top-most open popup, else to the current screen.
 */
public final class appGame extends View {
	/**
	 * switchScreen tests screenState >= WALLET to decide when to load the shared resources, so
	 * every screen after log-in needs an id of at least WALLET (5).
	 */
	public static final int SPLASH = 0, LOGIN = 4, WALLET = 5, LOBBY = 6, CREATE = 7, TABLE = 8, SHOP = 9, RANKING = 10, MAIL = 12, EVENT = 13, DICE = 14;

	/**
	 * screenState is the requested screen, set by any code. The next frame's switchScreen acts on
	 * it and then copies it into currentScreen.
	 */
	public static int screenState = SPLASH;
	public static int currentScreen = SPLASH;
	/**
	 * The three scale fields are set in onSizeChanged as ratios to the 1280x720 design size.
	 * frameDelta is the seconds since the previous frame, and 0 on the first one.
	 */
	public static float aspectScale = 1f, screenWidth = 1f, screenHeight = 1f, frameDelta = 0f;
	public static boolean debugMode = false, idleDisabled = false, isSpecialPackage = false, unusedFlag = false;
	public static Context context2;
	/**
	 * gameType 2 to 5 each pick their own state, table and checks; any other value falls to the
	 * default objects.
	 */
	public static int gameType = 1, pendingCode = 0, pushState = 0, gameVersion = 1, platformType = 0;
	public static String unusedName = "", unusedString = "";
	public static Map<String, String> configMap = new HashMap<String, String>();
	public static SoundManager soundManager;

	public static GameState2 infoDefault;
	public static GameState infoType2;
	public static GameSession infoType3;
	public static GameState4 infoType4;
	public static GameState5 infoType5;
	public static PacketSender2 netDefault;
	public static PacketSender net2;
	public static Popup net3;
	public static PacketSender4 net5;
	public static PokerGame2 gameDefault;
	public static PokerGame game2;
	public static PokerGame5 game3;
	public static PokerGame3 game4;
	private static EventEffectManager gameEffect;
	/**
	 * The quick-join amount kept by the setter; resetFreeChannelMoney puts it back to 0.
	 */
	private static long freeChannelMoney = 0;
	/**
	 * The last constructed instance; the static onInputChanged reaches the instance screens
	 * through it.
	 */
	private static appGame view;

	private static PokerGame4 game5;

	private final SplashScreen splash;
	private final LoginScreen login;
	private final OptionPopup option;
	private final ExitDialog exitDialog;
	private final OkDialog okDialog;
	private final ToastMessage toast;
	private final GameImages images;
	private final Wallet wallet;
	private final LobbyView lobby;
	private final RoomCreateScreen create;
	private final ShopScreen shop;
	private final RankingView ranking;
	private final MailScreen mail;
	private final EventScreen event;
	private final DiceScreen dice;
	private final ChargePopup charge;
	private final BetBox betBox;
	private final InfoPanel infoPanel;
	private final LotteryScratchScreen lottery;
	private final ShopLotteryScreen shopLottery;
	private final DailyCheckPanel dailyCheck;
	private final EventNoticeScreen eventNotice;
	private final EventPanel eventPanel;
	private boolean lobbyLoaded = false;
	/**
	 * Starts at -1 so the first switchScreen call never returns early; -1 matches no release case.
	 */
	private int shownState = -1;
	/**
	 * splashStart times the 1500 ms splash. A lastFrame of 0 means no frame has been drawn yet.
	 */
	private long splashStart, lastFrame;

	public appGame(Context context) {
		super(context);
		view = this;
		context2 = context;
		screenState = SPLASH;
		new AppUtils(context);
		soundManager = new SoundManager(context);
		new BackgroundWorker().start();

		infoDefault = new GameState2();
		infoType2 = new GameState();
		infoType3 = new GameSession();
		infoType4 = new GameState4();
		infoType5 = new GameState5();
		// Must run after the five state objects exist, because it writes the host into each of
		// them; any earlier and the loop would meet null fields.
		readHostSetting();
		netDefault = new PacketSender2();
		net2 = new PacketSender();
		net3 = new Popup();
		net5 = new PacketSender4();

		// load() picks gameType, the layout (pendingCode) and push state before anything connects
		option = new OptionPopup(context);
		option.load();

		splash = new SplashScreen(context);
		login = new LoginScreen(context);
		exitDialog = new ExitDialog(context);
		okDialog = new OkDialog(context);
		toast = new ToastMessage(context);
		images = new GameImages(context);
		wallet = new Wallet(context);
		lobby = new LobbyView(context);
		create = new RoomCreateScreen(context);
		shop = new ShopScreen(context);
		ranking = new RankingView(context);
		mail = new MailScreen(context);
		event = new EventScreen(context);
		dice = new DiceScreen(context);
		charge = new ChargePopup(context);
		betBox = new BetBox(context);
		infoPanel = new InfoPanel(context);
		lottery = new LotteryScratchScreen(context);
		shopLottery = new ShopLotteryScreen(context);
		dailyCheck = new DailyCheckPanel(context);
		eventNotice = new EventNoticeScreen(context);
		eventPanel = new EventPanel(context);
		// These popups and the toast load here rather than with the lobby set, because onDraw
		// draws them and touchScreen checks them on every screen, splash included.
		exitDialog.load();
		okDialog.loadResources();
		toast.load();

		splash.loadBackground();
		splashStart = System.currentTimeMillis();
		SoundManager.playMusic();
	}

	/** host.txt, when present, names the game server's host for every game. */
	private static void readHostSetting() {
		// When the read fails, host stays empty and the method returns without changing any state.
		String host = "";
		try {
			host = AppUtils.readFileText(context2, "host.txt").trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (host.isEmpty())
			return;
		// Each of the five states gets the same trimmed host in both hostAddress and currentHost,
		// so changing gameType later still reaches that host.
		GameState3[] states = { infoDefault, infoType2, infoType3, infoType4, infoType5 };
		for (GameState3 state : states)
			state.hostAddress = state.currentHost = host;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// For a 1920x1080 view: 1.5 and 1.5, so aspectScale is 1.0. For 2400x1080: 1.875 and 1.5,
		// so aspectScale is 0.8.
		screenWidth = w / 1280f;
		screenHeight = h / 720f;
		aspectScale = screenHeight / screenWidth;
	}

	/** Releases the screen that was shown and loads the one screenState names. */
	private void switchScreen() {
		// Runs every frame, so it does nothing unless screenState has moved since the last switch.
		if (shownState == screenState)
			return;
		switch (shownState) {
		case SPLASH:
			splash.release();
			break;
		case LOGIN:
			login.release();
			break;
		case WALLET:
			wallet.release();
			break;
		case LOBBY:
			lobby.release();
			break;
		case CREATE:
			create.release();
			break;
		case TABLE:
			// releaseTable picks its object by the current gameType. gameType must therefore not
			// change while the table is shown, or the release goes to another game's object.
			releaseTable();
			break;
		case SHOP:
			shop.release();
			break;
		case RANKING:
			ranking.release();
			break;
		case MAIL:
			mail.release();
			break;
		case EVENT:
			event.release();
			break;
		case DICE:
			dice.release();
			break;
		}

		shownState = currentScreen = screenState;
		// The first time any screen from WALLET up is entered, the shared images and popups load,
		// whichever screen it is.
		if (screenState >= WALLET && !lobbyLoaded) {
			// the shared images and the popups, once the server's settings (configMap) are in
			lobbyLoaded = true;
			images.loadImages();
			eventNotice.loadBanners();
			betBox.loadResources();
			charge.load();
			infoPanel.loadResources();
			lottery.loadImages();
			shopLottery.loadImages();
			dailyCheck.load();
			eventPanel.loadImages();
		}
		// SPLASH has no case here because its background was loaded in the constructor.
		switch (screenState) {
		case LOGIN:
			login.loadImages();
			break;
		case WALLET:
			wallet.load();
			break;
		case LOBBY:
			lobby.loadBitmaps();
			break;
		case CREATE:
			create.load();
			break;
		case TABLE:
			// Each entry to TABLE builds a fresh game object for gameType, which replaces the
			// static field that the update, draw and touch code reads.
			startTable();
			break;
		case SHOP:
			shop.load();
			break;
		case RANKING:
			ranking.loadResources();
			ranking.reloadTab();
			break;
		case MAIL:
			mail.loadResources();
			break;
		case EVENT:
			event.load();
			break;
		case DICE:
			dice.loadResources();
			break;
		}
	}

	/** The table screen of the current game. */
	private void startTable() {
		// gameType 1, or any value outside 2 to 5, uses PokerGame2 in gameDefault.
		switch (gameType) {
		case 2:
			game2 = new PokerGame(getContext());
			game2.start();
			break;
		case 3:
			game3 = new PokerGame5(getContext());
			game3.activate();
			break;
		case 4:
			game4 = new PokerGame3(getContext());
			game4.activate();
			break;
		case 5:
			game5 = new PokerGame4(getContext());
			game5.initGame();
			break;
		default:
			gameDefault = new PokerGame2(getContext());
			gameDefault.start();
			break;
		}
	}

	private void releaseTable() {
		switch (gameType) {
		case 2:
			game2.release();
			break;
		case 3:
			game3.release();
			break;
		case 4:
			game4.release();
			break;
		case 5:
			game5.release();
			break;
		default:
			gameDefault.release();
			break;
		}
	}

	/**
	 * Screens without a case here, such as LOGIN, CREATE or SHOP, get no per-frame update from
	 * this method.
	 */
	private void updateScreen() {
		switch (screenState) {
		case WALLET:
			wallet.update();
			break;
		case LOBBY:
			lobby.tick();
			break;
		case EVENT:
			event.updatePage();
			break;
		case DICE:
			dice.update();
			break;
		case TABLE:
			if (gameType == 2)
				game2.update();
			else if (gameType == 3)
				game3.frameMove();
			else if (gameType == 4)
				game4.frameMove();
			else if (gameType == 5)
				game5.frameUpdate();
			else
				gameDefault.updateGame();
			break;
		}
		// Once loaded, these popups and loaders update every frame on every screen, whether or not
		// they are open.
		if (lobbyLoaded) {
			images.loadPendingAvatars();
			lottery.update();
			shopLottery.update();
			dailyCheck.updateReward();
			eventNotice.updateCarousel();
		}
	}

	/**
	 * The current screen is drawn first, then each open popup over it. Later calls land on top, so
	 * ChargePopup ends up top-most.
	 */
	private void drawScreen(Canvas canvas) {
		switch (screenState) {
		case SPLASH:
			splash.draw(canvas);
			break;
		case LOGIN:
			login.drawScreen(canvas);
			break;
		case WALLET:
			wallet.onDraw(canvas);
			break;
		case LOBBY:
			lobby.onDraw(canvas);
			break;
		case CREATE:
			create.onDraw(canvas);
			break;
		case SHOP:
			shop.draw(canvas);
			break;
		case RANKING:
			ranking.draw(canvas);
			break;
		case MAIL:
			mail.onDraw(canvas);
			break;
		case EVENT:
			event.onDraw(canvas);
			break;
		case DICE:
			dice.draw(canvas);
			break;
		case TABLE:
			if (gameType == 2)
				game2.onDraw(canvas);
			else if (gameType == 3)
				game3.render(canvas);
			else if (gameType == 4)
				game4.render(canvas);
			else if (gameType == 5)
				game5.render(canvas);
			else
				gameDefault.drawGame(canvas);
			break;
		}
		// Before the lobby set has loaded, none of these popups has its resources, so none is
		// drawn.
		if (!lobbyLoaded)
			return;
		if (EventPanel.isActive() != 0)
			eventPanel.drawPanel(canvas);
		if (EventNoticeScreen.getVisible() != 0)
			eventNotice.onDraw(canvas);
		if (DailyCheckPanel.isVisible() != 0)
			dailyCheck.draw(canvas);
		if (ShopLotteryScreen.isEnabled3() != 0)
			shopLottery.draw(canvas);
		if (LotteryScratchScreen.isEnabled2() != 0)
			lottery.draw(canvas);
		if (InfoPanel.getState() != 0)
			infoPanel.draw(canvas);
		if (BetBox.getOpen() != 0)
			betBox.onDraw(canvas);
		if (ChargePopup.getChargeState() != 0)
			charge.onDraw(canvas);
	}

	/** Touches go to the top-most open popup, else to the screen. */
	private void touchScreen(MotionEvent event) {
		// Checked in the reverse of the drawing order (onDraw draws OkDialog last, drawScreen
		// draws ChargePopup last), so a touch goes to what is on top. Only the first match gets
		// the event.
		if (OkDialog.getActive() != 0)
			okDialog.onTouchEvent(event);
		else if (ExitDialog.getExitState() != 0)
			exitDialog.onTouch(event);
		else if (OptionPopup.isOpened() != 0)
			option.onTouch(event);
		else if (lobbyLoaded && ChargePopup.getChargeState() != 0)
			charge.onTouch(event);
		else if (lobbyLoaded && BetBox.getOpen() != 0)
			betBox.onTouchEvent(event);
		else if (lobbyLoaded && InfoPanel.getState() != 0)
			infoPanel.onTouch(event);
		else if (lobbyLoaded && LotteryScratchScreen.isEnabled2() != 0)
			lottery.onTouch(event);
		else if (lobbyLoaded && ShopLotteryScreen.isEnabled3() != 0)
			shopLottery.onTouch(event);
		else if (lobbyLoaded && DailyCheckPanel.isVisible() != 0)
			dailyCheck.onTouch(event);
		else if (lobbyLoaded && EventNoticeScreen.getVisible() != 0)
			eventNotice.onTouchEvent(event);
		else if (lobbyLoaded && EventPanel.isActive() != 0)
			eventPanel.onTouch(event);
		else
			switch (screenState) {
			// SPLASH has no case, so touches during the splash are dropped.
			case LOGIN:
				login.onTouch(event);
				break;
			case WALLET:
				wallet.onTouchEvent(event);
				break;
			case LOBBY:
				lobby.onTouchEvent(event);
				break;
			case CREATE:
				create.onTouch(event);
				break;
			case SHOP:
				shop.handleTouch(event);
				break;
			case RANKING:
				ranking.handleTouch(event);
				break;
			case MAIL:
				mail.onTouch(event);
				break;
			case EVENT:
				// this.event is the EventScreen field; the bare name is the MotionEvent parameter.
				this.event.onTouch(event);
				break;
			case DICE:
				dice.onTouch(event);
				break;
			case TABLE:
				if (gameType == 2)
					game2.onTouch(event);
				else if (gameType == 3)
					game3.handleTouch(event);
				else if (gameType == 4)
					game4.handleTouch(event);
				else if (gameType == 5)
					game5.handleTouch(event);
				else
					gameDefault.handleTouch(event);
				break;
			}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = System.currentTimeMillis();
		// For example, frames 16 ms apart give 0.016. The first frame gives 0 because lastFrame
		// starts at 0.
		frameDelta = lastFrame == 0 ? 0 : (now - lastFrame) / 1000f;
		lastFrame = now;

		// Packets are read before switchScreen, so a packet that changes screenState takes effect
		// in the same frame.
		SocketManager.readPackets();
		if (screenState == SPLASH && now - splashStart >= 1500)
			screenState = LOGIN;
		switchScreen();
		updateScreen();
		toast.update();

		// save and restore keep this frame's scale from affecting anything drawn after restore.
		canvas.save();
		canvas.scale(screenWidth, screenWidth);
		drawScreen(canvas);
		option.onDraw(canvas);
		exitDialog.onDraw(canvas);
		okDialog.onDraw(canvas);
		toast.onDraw(canvas);
		canvas.restore();

		AppUtils.showPendingDialogs();
		// Asks for another onDraw at once. This keeps the frame loop running; without it the view
		// would stop after one frame.
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchScreen(event);
		// Returning true for every event, DOWN included, keeps the MOVE and UP events of a gesture
		// coming to this view.
		return true;
	}

	/** The text that appMain's input field holds has changed. */
	static void onInputChanged() {
		// Input changes on any other screen are ignored.
		if (screenState == LOGIN)
			view.login.syncInput();
		else if (screenState == MAIL)
			view.mail.onInputChanged();
		else if (screenState == CREATE)
			view.create.onInputChanged();
	}

	public static GameState3 getGameInfo() {
		switch (gameType) {
		case 2:
			return infoType2;
		case 3:
			return infoType3;
		case 4:
			return infoType4;
		case 5:
			return infoType5;
		default:
			return infoDefault;
		}
	}

	/**
	 * gameType 2, 3 and 5 have their own sender; any other value, 4 included, gets netDefault.
	 */
	public static PacketSender3 getNetWrite() {
		switch (gameType) {
		case 2:
			return net2;
		case 3:
			return net3;
		case 5:
			return net5;
		default:
			return netDefault;
		}
	}

	public static EventEffectManager getGameEffect() {
		return gameEffect;
	}

	public static void playSound(String key) {
		// An unknown key, or sound turned off, plays nothing. Otherwise the sound plays at full
		// volume on both channels, priority 0, no loop, normal rate.
		Integer id = soundManager.soundIds.get(key);
		if (id != null && SoundManager.soundEnabled)
			SoundManager.soundPool.play(id, 1f, 1f, 0, 0, 1f);
	}

	public static void muteSound() {
		SoundManager.soundPool.autoPause();
	}

	public static void setSoundState(boolean on) {
		// The flag is set before the music call, so the new state holds either way.
		SoundManager.soundEnabled = on;
		if (on)
			SoundManager.playMusic();
		else
			SoundManager.pauseMusic();
	}

	public static boolean getSoundState() {
		return SoundManager.soundEnabled;
	}

	public static void exitGame() {
		// Music is paused and the socket closed before the Activity finishes. context2 must be the
		// appMain activity, or the cast throws.
		SoundManager.pauseMusic();
		SocketManager.disconnect();
		((appMain) context2).finish();
	}

	/** After a notice: back to the log-in screen, disconnected. */
	public static void resetGame() {
		// Only screenState changes here; the actual screen swap happens in the next frame's
		// switchScreen.
		SocketManager.disconnect();
		LoginScreen.sessionReady = false;
		screenState = LOGIN;
	}

	public static void reportError() {
		exitGame();
	}

	/** The current game's table is set up. */
	public static boolean canEnter() {
		switch (gameType) {
		case 2:
			return PokerGame.isReady();
		case 3:
			return PokerGame5.isReady();
		case 4:
			return PokerGame3.isReady();
		case 5:
			return PokerGame4.isReady();
		default:
			return PokerGame2.isReady();
		}
	}

	/** A hand is being played at the current game's table. */
	public static boolean canLeave() {
		switch (gameType) {
		case 2:
			return PokerGame.isPlaying();
		case 3:
			return PokerGame5.isPlaying();
		case 4:
			return PokerGame3.isPlaying();
		case 5:
			return PokerGame4.isPlaying();
		default:
			return screenState == TABLE;
		}
	}

	public static int getAntennaValue() {
		// Always 0.
		return 0;
	}

	public static String getGamePackageName() {
		return context2.getPackageName();
	}

	public static long getFreeChannelQuickJoinMoney() {
		return freeChannelMoney;
	}

	public static void setFreeChannelQuickJoinMoney(long money) {
		freeChannelMoney = money;
	}

	public static void resetFreeChannelMoney() {
		freeChannelMoney = 0;
	}

	public static void resetInputTimer() {
	}

	public static boolean isBadugi() {
		// True for exactly these two package names.
		return getGamePackageName().contentEquals("galneTorGame.badugi") || getGamePackageName().contentEquals("galneTorGame.bighitb");
	}

	public static boolean isNotBighit() {
		// A prefix match, so every package whose name starts with this prefix counts as bighit.
		return !getGamePackageName().startsWith("galneTorGame.bighit");
	}

	public static boolean isNotType60() {
		return false;
	}

	public static boolean isType99() {
		return false;
	}

	public static boolean isStandardLayout() {
		return false;
	}

	public static boolean isMiniGameEnabled() {
		return true;
	}

	public static boolean isNetworkMode() {
		return !isSpecialPackage;
	}
}
