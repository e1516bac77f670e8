package galneTor.App;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import galneTor.server.GameServer;

/**
 * The host side of the start and of the tests: it launches appMain, runs frames in real time,
 * feeds it the commands of the start (tap, drag, type, ok, cancel, wait, shot) and prints what a
 * person would see: toasts, dialogs, opened pages and screen changes.
 */
public final class Host {
	/** The loopback address the server stand-in listens on in tests (-Dserver.host, else 127.0.0.1). */
	public static final String SERVER = System.getProperty("server.host", "127.0.0.1");
	public final ActivityController<appMain> controller;
	public final appMain activity;
	public final List<String> log = new ArrayList<String>();
	private final PrintStream out;
	/**
	 * Everything is drawn into this fixed 1280×720 bitmap. The root view is laid out at the same
	 * size, and pixel() and shot() read from it.
	 */
	private final Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
	/**
	 * -1 matches no screen, so the first report always logs the starting screen.
	 */
	private int toasts, state = -1;
	private Dialog dialog;
	private String page;
	private boolean ended;

	/** Files written before the start (setting name to text), like a device that ran the app before. */
	public Host(PrintStream out, String... files) throws Exception {
		this.out = out;
		// Every media source is given a 60 s length, so sound players can prepare without real
		// files.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// A fixed device id. The guest login test expects the account "#" followed by this id.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123abcd");
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number("01012345678");
		// each start stands for a new process: a dialog that an earlier start left open is gone
		java.lang.reflect.Field shown = galneTor.gfx.AppUtils.class.getDeclaredField("currentDialog");
		shown.setAccessible(true);
		if (shown.get(null) != null)
			((Dialog) shown.get(null)).dismiss();
		// Emptied before the caller's files are written, so no saved login carries over. A
		// caller's pair naming the same file overwrites it.
		write("id.txt", "");
		write("pw.txt", "");
		// Files come as name/text pairs; an odd last entry is ignored.
		for (int i = 0; i + 1 < files.length; i += 2)
			write(files[i], files[i + 1]);
		// setup() runs the activity through create, start and resume before the first frame.
		controller = Robolectric.buildActivity(appMain.class).setup();

		activity = controller.get();
		View root = activity.game.getRootView();
		// Without an explicit measure and layout the view stays 0×0, and draws and touches would
		// miss it.
		root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1280, 720);
		frame();
	}

	/**
	 * Starts the app against the server stand-in and logs in as alice / secret (made here with a
	 * million coins), up to the channel screen (5). Files as for the constructor.
	 */
	public static Host loggedIn(GameServer server, String... files) throws Exception {
		server.addAccount("alice", "secret", "앨리스", 1000000);
		// The defaults come first and the caller's pairs after them, so a caller's host.txt is
		// written later and wins.
		String[] all = java.util.Arrays.copyOf(new String[] { "needTos.txt", "1", "host.txt", SERVER }, 4 + files.length);
		System.arraycopy(files, 0, all, 4, files.length);
		Host host = new Host(System.out, all);
		if (!host.waitScreen(appGame.LOGIN))
			throw new AssertionError("no login screen");
		host.tap(395 + 300, 246 + 39);
		host.type("alice");
		host.tap(395 + 300, 326 + 39);
		host.type("secret");
		host.tap(640 + 200, 423 + 48);
		if (!host.waitScreen(appGame.WALLET))
			throw new AssertionError("not logged in: " + host.log);
		host.waitMillis(300);
		return host;
	}

	private static void write(String name, String text) throws Exception {
		try (FileOutputStream file = RuntimeEnvironment.getApplication().openFileOutput(name, 0)) {
			file.write(text.getBytes());
		}
	}

	public boolean finished() {
		return activity.isFinishing();
	}

	/** One frame: the game view draws (and so reads, updates and draws), then the UI thread runs. */
	public void frame() {
		if (!finished()) {
			frame.eraseColor(Color.BLACK); // the window's background, under the view as on a device
			activity.game.draw(new Canvas(frame));
			// Runs what the frame posted to the UI thread, such as toasts, dialogs and page loads,
			// before report() looks for them.
			ShadowLooper.idleMainLooper();
		}
		report();
	}

	public void waitMillis(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Runs at least one frame, even for 0 ms, and stops early once the activity is finishing.
		do {
			Thread.sleep(30);
			frame();
		} while (System.currentTimeMillis() < end && !finished());
	}

	/** Waits, a frame at a time, until the screen is the one named, for at most ten seconds. */
	public boolean waitScreen(int screen) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (appGame.screenState != screen && System.currentTimeMillis() < end && !finished())
			waitMillis(30);
		return appGame.screenState == screen;
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Positions are multiplied by appGame.screenWidth and screenHeight, so callers pass them
		// in the units those factors expect.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * appGame.screenWidth, y * appGame.screenHeight, 0);
		activity.game.dispatchTouchEvent(event);
		event.recycle();
		// A frame after each step lets the game handle the touch before the next event arrives.
		frame();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Ten even steps. From y 380 to 550, for example, each step moves 17.
		for (int i = 1; i <= 10; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void type(String text) {
		// Sets the text directly; no key events are sent.
		appMain.inputField.setText(text);
		frame();
	}

	/** Presses a shown dialog's positive (ok) or negative (cancel) button. */
	public void press(boolean ok) {
		Dialog shown = ShadowDialog.getLatestDialog();
		if (shown instanceof AlertDialog && shown.isShowing()) {
			android.widget.Button button = ((AlertDialog) shown).getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
			// A dialog without that button is cancelled instead.
			if (button != null)
				button.performClick();
			else
				shown.cancel();
		}
		frame();
	}

	public void shot(String path) throws Exception {
		try (FileOutputStream file = new FileOutputStream(path)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, file);
		}
	}

	public int pixel(int x, int y) {
		return frame.getPixel(x, y);
	}

	private void say(String line) {
		log.add(line);
		out.println(line);
	}

	private void report() {
		if (appGame.screenState != state) {
			state = appGame.screenState;
			say("screen " + state);
		}
		// Only the newest toast's text is logged, so two toasts shown in the same frame produce a
		// single line.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			say("toast " + ShadowToast.getTextOfLatestToast());
		}
		Dialog latest = ShadowDialog.getLatestDialog();
		// Each dialog is logged once, when it is first seen showing.
		if (latest != null && latest != dialog && latest.isShowing()) {
			dialog = latest;
			say("dialog " + (latest instanceof AlertDialog ? shadowOf((AlertDialog) latest).getMessage() : ""));
		}
		// The web page view is the game's third sibling in the parent layout.
		WebView web = (WebView) ((FrameLayout) activity.game.getParent()).getChildAt(2);
		String url = shadowOf(web).getLastLoadedUrl();
		if (url != null && !url.equals(page)) {
			page = url;
			say("page " + url);
		}
		if (finished() && !ended) {
			ended = true;
			say("finished");
		}
	}

	/** Runs one command of the start; false once the app has ended or on quit. */
	public boolean run(String line) throws Exception {
		// Splits off only the command. The rest keeps its spaces, so type gets the whole text.
		String[] word = line.trim().split("\\s+", 2);
		String[] arg = word.length > 1 ? word[1].split("\\s+") : new String[0];
		switch (word[0]) {
		case "tap":
			tap(Float.parseFloat(arg[0]), Float.parseFloat(arg[1]));
			break;
		case "drag":
			drag(Float.parseFloat(arg[0]), Float.parseFloat(arg[1]), Float.parseFloat(arg[2]), Float.parseFloat(arg[3]));
			break;
		case "type":
			type(word.length > 1 ? word[1] : "");
			break;
		case "ok":
			press(true);
			break;
		case "cancel":
			press(false);
			break;
		case "wait":
			waitMillis(Long.parseLong(arg[0]));
			break;
		case "shot":
			shot(arg[0]);
			break;
		case "quit":
			return false;
		// Blank lines are skipped.
		case "":
			break;
		default:
			say("unknown command: " + line);
		}
		return !finished();
	}
}
