/*
 * Tests of the app's start-up screens, driven through Host: each test builds a Host with file
 * arguments in name-then-text pairs (for example needTos.txt with 1), then taps, drags or types at
 * screen coordinates. Results are checked through pixels, the Host log, the saved files and static
 * state in appGame, GameState3 and SoundManager.
 */
package galneTor.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import galneTor.gfx.AppUtils;
import galneTor.poker.GameState3;
import galneTor.poker.SoundManager;
import galneTorGame.badugi.R;

/** The start: splash, log-in screen, terms, typing, the empty log-in, music, quit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	/**
	 * The splash check runs right after the Host is built, so building a Host must not move past
	 * the splash screen.
	 */
	private static Host start(String... files) throws Exception {
		Host host = new Host(new PrintStream(System.out), files);
		assertEquals(appGame.SPLASH, appGame.screenState);
		assertTrue(host.waitScreen(appGame.LOGIN));
		return host;
	}

	@Test
	public void splashThenLoginScreenWithItsButtons() throws Exception {
		Host host = start("needTos.txt", "1");
		Bitmap google = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.login_bt_google1);
		// Each target is left plus half the width and top plus half the height, so the centre
		// pixel is compared. For this button that is 132+163, 582+55 = (295, 637).
		assertEquals(google.getPixel(google.getWidth() / 2, google.getHeight() / 2), host.pixel(132 + 163, 582 + 55));
		Bitmap quit = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.login_quit1);
		assertEquals(quit.getPixel(quit.getWidth() / 2, quit.getHeight() / 2), host.pixel(1201 + 33, 20 + 33));
	}

	@Test
	public void termsCloseOnceBothBoxesAreTicked() throws Exception {
		// With no needTos.txt the terms show. One tick and a tap elsewhere must not record
		// agreement. The second tick writes "1", and only then does the ID field take typing.
		Host host = start();
		host.tap(171 + 200, 604 + 38);
		host.tap(1, 1);
		assertTrue(notAgreedYet());
		host.tap(705 + 200, 604 + 38);
		assertEquals("1", AppUtils.readFileText(RuntimeEnvironment.getApplication(), "needTos.txt"));
		host.tap(395 + 300, 246 + 39);
		host.type("alice");
		assertEquals("alice", GameState3.userId);
	}

	/**
	 * A missing or unreadable file counts as not agreed.
	 */
	private static boolean notAgreedYet() {
		try {
			return !AppUtils.readFileText(RuntimeEnvironment.getApplication(), "needTos.txt").equals("1");
		} catch (Exception e) {
			return true;
		}
	}

	@Test
	public void typingFillsIdThenPassword() throws Exception {
		Host host = start("needTos.txt", "1");
		host.tap(395 + 300, 246 + 39);
		host.type("alice");
		host.tap(395 + 300, 326 + 39);
		host.type("secret");
		assertEquals("alice", GameState3.userId);
		assertEquals("secret", GameState3.password);
	}

	@Test
	public void loginWithAnEmptyIdAsksForIt() throws Exception {
		Host host = start("needTos.txt", "1");
		host.tap(640 + 200, 423 + 48);
		assertTrue(host.log.contains("toast 아이디와 비밀번호를 입력 해주세요."));
		assertEquals(appGame.LOGIN, appGame.screenState);
	}

	@Test
	public void musicPlaysUnlessSoundIsOff() throws Exception {
		start("needTos.txt", "1");
		assertTrue(SoundManager.musicPlayer.player.isPlaying());
		// The player is static, so a second start in the same test must stop it when sound.txt
		// holds 0.
		start("needTos.txt", "1", "sound.txt", "0");
		assertFalse(SoundManager.musicPlayer.player.isPlaying());
	}

	@Test
	public void quitEndsTheApp() throws Exception {
		Host host = start("needTos.txt", "1");
		// Same centre as the quit button checked in the first test.
		host.tap(1201 + 33, 20 + 33);
		assertTrue(host.finished());
		assertTrue(host.log.contains("finished"));
	}
}
