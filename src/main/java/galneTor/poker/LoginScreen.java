/*
 * Draws and drives the login screen of the card game. loadImages must run first: it loads the
 * bitmaps, builds every touch button, restores saved credentials and decides whether the terms
 * overlay shows. release clears the enabled flag and recycles the bitmaps. onTouch and drawScreen
 * read the same static state. While the terms overlay is up, touches only toggle agreement and
 * scroll the two terms banners; otherwise each button leads to login, web pages, guest join,
 * Google sign-in or input focus. Credentials live in the shared game info object: syncInput copies
 * the text field into it according to inputMode, and saveCredentials persists them to small text
 * files.
 */
package galneTor.poker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;

import com.google.firebase.iid.FirebaseInstanceId;

import galneTor.App.appGame;
import galneTor.App.appMain;

import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

import galneTorGame.badugi.R;

public final class LoginScreen extends ScreenDrawer {

	/**
	 * Receives the "login/google" request from the Google button; when unset, that tap does
	 * nothing beyond returning true.
	 */
	private static TextListener listener;
	public static void setListener(TextListener listener) {
		LoginScreen.listener = listener;
	}

	public static boolean hasListener() {
		return listener != null;
	}

	private static boolean isGuestAccount() {
		GameState3 info = appGame.getGameInfo();
		return isGuestId(info.userId);
	}

	/**
	 * An id counts as guest when it begins with "#", which is the form the join button builds from
	 * the device key.
	 */
	private static boolean isGuestId(String id) {
		if (id.startsWith("#")) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean isMemberAccount() {
		GameState3 info = appGame.getGameInfo();
		return isSpecialId(info.userId);
	}

	/**
	 * True when the id matches the social id held in game info, which is also true when both are
	 * empty; isMemberAccount applies this to the current user id.
	 */
	private static boolean isSpecialId(String id) {
		GameState3 info = appGame.getGameInfo();

		if (info.socialId.contentEquals(id)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * inputMode 1 (set when the id field is tapped) writes the user id and 2 (password field)
	 * writes the password; 0 or 3 leave both untouched. Nothing happens after release clears
	 * enabled.
	 */
	public final void syncInput() {
		if (!enabled) {
			return;
		}

		if (inputMode == 1) {
			GameState3 info = appGame.getGameInfo();
			info.userId = appMain.inputField.getText().toString();
		}

		if (inputMode == 2) {
			GameState3 info = appGame.getGameInfo();
			info.password = appMain.inputField.getText().toString();
		}
	}

	/**
	 * Images
	 */
	private static Bitmap[] backgroundImages = new Bitmap[2];
	/**
	 * Two-element arrays hold the normal and pressed images, indexed in drawScreen by a button's
	 * pressedFlag (0 or 1).
	 */
	private static Bitmap[] quitImages = new Bitmap[2];
	private static Bitmap[] loginImages = new Bitmap[1];
	private static Bitmap[] accountImages = new Bitmap[2];
	private static Bitmap passwordImage = null;
	private static Bitmap idImage = null;
	private static Bitmap[] guestImages = new Bitmap[2];
	private static Bitmap[] googleImages = new Bitmap[2];
	private static Bitmap[] memberImages = new Bitmap[2];
	private static Bitmap websiteImage = null;

	/**
	 * Touch buttons
	 */

	// main buttons
	private static TouchButton loginButton = null;
	private static TouchButton guestButton = null;
	private static TouchButton findPasswordButton = null;
	private static TouchButton findIdButton = null;
	private static TouchButton websiteButton = null;
	private static TouchButton joinButton = null;
	private static TouchButton googleButton = null;

	// menu buttons
	private static TouchButton quitButton = null;
	private static TouchButton idField = null;
	private static TouchButton passwordField = null;

	private static Bitmap termsBackground = null;
	private static Bitmap termsImage1 = null;
	private static Bitmap termsImage2 = null;
	private static Bitmap termsButtonImage = null;
	private static Bitmap[] termsSmsImages = new Bitmap[2];

	/**
	 * Index 0 and 1 are the two agreement buttons, whose state lives in bits 0 and 1 of
	 * termsAgreedMask; index 2 toggles termsAllChecked.
	 */
	private static TouchButton[] termsButtons = new TouchButton[3];

	public LoginScreen(Context context) {
		super(context);
	}

	public final void loadImages() {
		// Set before anything else so that syncInput, onTouch and drawScreen start working; they
		// return early while it is false.
		enabled = true;

		backgroundImages[0] = loadBitmap(R.drawable.login_back);
		backgroundImages[1] = loadBitmap(R.drawable.login_back2);

		quitImages[0] = loadBitmap(R.drawable.login_quit1);
		quitImages[1] = loadBitmap(R.drawable.login_quit2);

		loginImages[0] = loadBitmap(R.drawable.login_bt_login);

		accountImages[0] = loadBitmap(R.drawable.login_bt_caccount1);
		accountImages[1] = loadBitmap(R.drawable.login_bt_caccount2);

		passwordImage = loadBitmap(R.drawable.login_bt_password);
		idImage = loadBitmap(R.drawable.login_bt_id);

		guestImages[0] = loadBitmap(R.drawable.login_bt_guest1);
		guestImages[1] = loadBitmap(R.drawable.login_bt_guest2);

		googleImages[0] = loadBitmap(R.drawable.login_bt_google1);
		googleImages[1] = loadBitmap(R.drawable.login_bt_google2);

		memberImages[0] = loadBitmap(R.drawable.login_bt_member1);
		memberImages[1] = loadBitmap(R.drawable.login_bt_member2);

		websiteImage = loadBitmap(R.drawable.go_website);

		// Each button's left and top are reused in drawScreen to place its image, so changing a
		// position here moves both the hit area and the picture.
		loginButton = new TouchButton(640, 423, 402, 96, true);
		loginButton.cooldownMillis = 3000;

		quitButton = new TouchButton(1201, 20, 67, 67, true);
		idField = new TouchButton(395, 246, 646, 78, true);
		passwordField = new TouchButton(395, 326, 646, 78, true);

		findPasswordButton = new TouchButton(237, 485, 183, 36, true);
		findIdButton = new TouchButton(237, 439, 183, 36, true);
		websiteButton = new TouchButton(1007, 114, 264, 80, true);
		googleButton = new TouchButton(132, 582, 326, 110, true);
		joinButton = new TouchButton(479, 582, 326, 110, true);
		guestButton = new TouchButton(825, 582, 326, 110, true);

		// Restores saved credentials. Any failure skips the remaining reads, so if id.txt cannot
		// be read, the password and savePrefs keep their previous values. Only the text "0" in
		// idpw.txt turns saving off; anything else read there means 1.
		try {
			GameState3 info = appGame.getGameInfo();
			info.userId = AppUtils.readFileText(context, "id.txt");

			info = appGame.getGameInfo();
			info.password = AppUtils.readFileText(context, "pw.txt");

			String input = AppUtils.readFileText(context, "idpw.txt");
			savePrefs = 1;

			if (input.equalsIgnoreCase("0")) {
				savePrefs = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The terms show unless needTos.txt holds exactly "1", which onTouch writes once both
		// agreements are set; a read failure leaves the empty string and so shows them.
		String needTosValue = "";
		try {
			needTosValue = AppUtils.readFileText(context, "needTos.txt");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (needTosValue.compareTo("1") != 0) {
			showTerms = true;
		}

		// A restored user id also suppresses the terms, so they appear only when no id was loaded.
		GameState3 info = appGame.getGameInfo();
		if (!info.userId.isEmpty()) {
			showTerms = false;
		}

		// Terms bitmaps are loaded only when needed; drawTerms runs only while showTerms is true.
		if (showTerms) {
			termsBackground = loadBitmap(R.drawable.terms);
			termsImage1 = loadBitmap(R.drawable.terms_1);
			termsImage2 = loadBitmap(R.drawable.terms_2);
			termsButtonImage = loadBitmap(R.drawable.terms_btn);
			termsSmsImages[0] = loadBitmap(R.drawable.terms_sms);
			termsSmsImages[1] = loadBitmap(R.drawable.terms_sms1);
		}

		termsButtons[0] = new TouchButton(171, 604, 404, 76, true);
		termsButtons[1] = new TouchButton(705, 604, 404, 76, true);
		termsButtons[2] = new TouchButton(116, 553, 514, 39, true);
	}

	public final boolean onTouch(MotionEvent event) {
		if (!enabled) {
			return false;
		}

		// While the terms are up, every touch is consumed here and the login buttons never see it.
		if (showTerms) {
			for (int i = 0; i < 3; i++) {
				termsButtons[i].handleTouch(event);

				if (termsButtons[i].isClicked()) {
					if (i == 2) {
						// toggle all
						termsAllChecked ^= true;

					} else {
						// toggle bit
						// if both bits are set, close terms screen
						termsAgreedMask = AppUtils.setBit(termsAgreedMask, i,
								!AppUtils.isBitSet(termsAgreedMask, i));

						// Both agreement bits set gives mask 3 (binary 11). For example, tapping
						// button 0 then button 1 goes 0 -> 1 -> 3, which records acceptance in
						// needTos.txt and closes the overlay; tapping one button twice clears its
						// bit again.
						if (termsAgreedMask == 3) {
							try {
								AppUtils.writeFileText(context, "1",
										"needTos.txt");
							} catch (Exception e) {
								e.printStackTrace();
							}
							showTerms = false;
						}
					}
				}

			}
			boolean flag = false;
			boolean secondArea = false;

			// The touch position is divided by appGame.screenWidth and screenHeight, then tested
			// against two rectangles: x 116–630, y 87–553 scrolls the first banner; x 650–1164, y
			// 87–592 scrolls the second.
			int px = (int) (event.getX() / appGame.screenWidth);
			int py = (int) (event.getY() / appGame.screenHeight);

			if (px > 116) {
				if (py > 87) {
					if (px < 630) {
						if (py < 553) {
							flag = true;
						}
					}
				}
			}
			if (flag == true) {
				// Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. The down position anchors touchY,
				// and each move more than 50 past it steps the offset by scrollStep and
				// re-anchors.
				if (event.getAction() == 0) {
					touchY = py;
				}

				if (event.getAction() == 2) {
					// A finger moving down by more than 50 decreases the offset and moving up
					// increases it. With scrollStep 50, offset 100 and a 60-unit downward move
					// give 50; the offset never goes below 0 nor above 1727.
					if ((touchY - py) < -50) {
						termsScrollX -= scrollStep;
						if (termsScrollX < 0) {
							termsScrollX = 0;
						}
						touchY = py;
					} else if ((touchY - py) > 50) {
						termsScrollX += scrollStep;
						if (termsScrollX > 1727) {
							termsScrollX = 1727;
						}
						touchY = py;
					}
				}
			} else if (px > 650) {
				if (py > 87) {
					if (px < 1164) {
						if (py < 592) {
							secondArea = true;
						}
					}
				}
			}
			if (secondArea == true) {
				if (event.getAction() == 0) {
					touchY = py;
				}

				if (event.getAction() == 2) {
					if ((touchY - py) < -50) {
						guestScrollY -= scrollStep;
						if (guestScrollY < 0) {
							guestScrollY = 0;
						}
						touchY = py;
					} else if ((touchY - py) > 50) {
						guestScrollY += scrollStep;
						// The same drag rule applies to the second banner, clamped to 0..3122.
						if (guestScrollY > 3122) {
							guestScrollY = 3122;
						}
						touchY = py;
					}
				}
			}

			return true;
		}

		// Every button gets the event before any isClicked check, so pressed states stay current
		// for drawScreen; only the first clicked button in the chain below is acted on.
		loginButton.handleTouch(event);
		quitButton.handleTouch(event);
		idField.handleTouch(event);
		passwordField.handleTouch(event);
		guestButton.handleTouch(event);
		findPasswordButton.handleTouch(event);
		findIdButton.handleTouch(event);
		joinButton.handleTouch(event);
		googleButton.handleTouch(event);
		websiteButton.handleTouch(event);

		if (loginButton.isClicked()) {
			
			// Firebase
			String token = FirebaseInstanceId.getInstance().getToken();
			Log.d("@@LOG", "token:"+token);

			GameState3 info = appGame.getGameInfo();
			// Login proceeds only with both id and password present, no alert flagged by
			// unusedFlag and, on an emulator, an id that is neither guest nor social. Credentials
			// are then saved according to savePrefs before connecting and sending game info.
			if (info.userId.isEmpty()) {
				AppUtils.enqueueToast("아이디와 비밀번호를 입력 해주세요.");
				return true;
			}
			info = appGame.getGameInfo();
			if (info.password.isEmpty()) {
				AppUtils.enqueueToast("아이디와 비밀번호를 입력 해주세요.");
				return true;
			}

			if (appGame.unusedFlag) {
				AppUtils.enqueueAlert(appGame.unusedName);
				return true;
			}

			if (appMain.isEmulator() && (isGuestAccount() || isMemberAccount())) {
				AppUtils.enqueueToast("해당 기기에서는 정회원 아이디로만 접속이 가능합니다.");
				return true;
			}

			info = appGame.getGameInfo();
			String id = info.userId;

			info = appGame.getGameInfo();
			String pw = info.password;

			saveCredentials(id, pw);

			SocketManager.connect2();
			appGame.getNetWrite().sendGameInfo();
			appMain.onLoginRequested();
		} else if (guestButton.isClicked()) {
			// A guest id opens the guest transfer page with its "#" escaped as %23, since a raw
			// "#" would start the URL fragment; other users get the portal page for this package.
			// Guest or social ids are then cleared so the fields start empty.
			if (isGuestAccount()) {
				GameState3 info = appGame.getGameInfo();

				String id = info.userId;
				if (id.startsWith("#")) {
					id = id.replace("#", "%23");
				}
				String url = "http://m.portal.example/Customer/GuestTrans/?uid="
						+ id;

				appMain.loadWebPage(url);
			} else {
				appMain.loadWebPage("http://m.portal.example?package="
						+ context.getPackageName());
			}
			
			if (isGuestAccount() || isMemberAccount()) {
				GameState3 info = appGame.getGameInfo();
				info.userId = ""; //아이디
				info = appGame.getGameInfo();
				info.password = ""; //비밀번호
			}

		} else if (findPasswordButton.isClicked()) {
			// Finding the password clears only the password, while finding the id clears both.
			appMain.loadWebPage("http://m.portal.example/Join/searchPass.asp");
			
			GameState3 info = appGame.getGameInfo();
			info.password = ""; //비밀번호
		} else if (findIdButton.isClicked()) {
			appMain.loadWebPage("http://m.portal.example/Join/searchID.asp");
			
			GameState3 info = appGame.getGameInfo();
			info.userId = ""; //아이디
			info = appGame.getGameInfo();
			info.password = ""; //비밀번호

		} else if (googleButton.isClicked()) {
			// Google sign-in is refused on emulators or when deviceId is the text "null";
			// otherwise it is handed to the listener.
			if (appMain.isEmulator() || appMain.deviceId == "null") {
				AppUtils.enqueueToast("해당 기기에서는 정회원 아이디로만 접속이 가능합니다.");
				return true;
			}

			if (hasListener()) {
				listener.onText("login/google");
			}
			return true;
		} else if (joinButton.isClicked()) {
			// Guest join needs a live connection first. It rejects devices without a usable phone
			// number and emulators, then logs in with "#" plus the device key and the "@nh"
			// suffix, using the phone number as password.
			if (!SocketManager.connect2()) {
				return true;
			}

			inputMode = 0;
			String id = "#" + appMain.getDeviceKey();
			String pw = appMain.phoneNumber;

			if (appMain.phoneNumber == appMain.deviceId
					|| appMain.phoneNumber.contentEquals("1234567890")) {
				AppUtils.enqueueAlert("통신사 가입이 되지 않은 기기로는 손님 가입이 불가능 합니다. \n회원 가입을 하여 게임을 진행 해주세요");
				return true;
			}

			if (appMain.isEmulator() || appMain.deviceId == "null") {
				AppUtils.enqueueToast("해당 기기에서는 정회원 아이디로만 접속이 가능합니다.");
				return true;
			}

			appGame.getNetWrite().sendLoginDetails(id + "@nh", pw, defaultChannel,
					appMain.phoneNumber);

		} else if (websiteButton.isClicked()) {
			GameState3 info = appGame.getGameInfo();

			String id = info.userId;
			// The website link carries the id with "#" escaped and the URI-encoded password; when
			// the package name is galneTorGame.matgo, the game type is appended too.
			if (id.startsWith("#")) {
				id = id.replace("#", "%23");
			}
			info = appGame.getGameInfo();
			String pw = Uri.encode(info.password);

			String url = "https://m.portal.example/M/?UID=" + id + "&PWD=" + pw
					+ "&package=" + context.getPackageName();

			if (context.getPackageName().equals("galneTorGame.matgo")) {
				url += "&GAME_TYPE=" + appGame.gameType;
			}

			appMain.loadWebPage(url);
		} else if (quitButton.isClicked()) {

			appGame.exitGame();

		} else if (idField.isClicked()) {
			// Focusing the id field switches syncInput to the user id; a guest or social id is
			// wiped along with the password so the user types a fresh one.
			inputMode = 1;
			GameState3 info = appGame.getGameInfo();
			String message = info.userId;

			if (isGuestId(message) || isSpecialId(message)) {
				message = "";
				info = appGame.getGameInfo();
				info.userId = "";

				info = appGame.getGameInfo();
				info.password = "";
			}

			appMain.inputField.setText(message);
			appMain.inputField.setSelection(message.length());
			appMain.showSoftKeyboard(appMain.inputField);
		} else if (passwordField.isClicked()) {
			// Guest and social accounts lose both id and password before the password field gets
			// focus, so for them the field opens empty.
			if (isGuestAccount()) {
				GameState3 info = appGame.getGameInfo();
				info.userId = "";
				info = appGame.getGameInfo();
				info.password = "";
			} else if (isMemberAccount()) {
				GameState3 info = appGame.getGameInfo();
				info.userId = "";
				info = appGame.getGameInfo();
				info.password = "";
			}

			inputMode = 2;
			GameState3 info = appGame.getGameInfo();
			appMain.inputField.setText(info.password);
			info = appGame.getGameInfo();
			appMain.inputField.setSelection(info.password.length());
			appMain.showSoftKeyboard(appMain.inputField);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return true;
	}

	public final void drawScreen(Canvas canvas) {
		if (!enabled) {
			return;
		}

		// isSpecialPackage picks the alternate background.
		Bitmap image = appGame.isSpecialPackage ? backgroundImages[1]
				: backgroundImages[0];
		drawBitmapScaled(canvas, image, 0, 0);

		// The login, find-password, find-id and website images are drawn only while pressed; the
		// other buttons always draw the image for their pressedFlag.
		if (loginButton.pressedFlag == 1) {
			drawBitmapScaled(canvas, loginImages[0], loginButton.left,
					loginButton.top);
		}

		// The same button shows the member image for guest accounts and the create-account image
		// otherwise.
		if (isGuestAccount()) {
			drawBitmapScaled(canvas, memberImages[guestButton.pressedFlag],
					guestButton.left, guestButton.top);
		} else {
			drawBitmapScaled(canvas, accountImages[guestButton.pressedFlag],
					guestButton.left, guestButton.top);
		}

		if (findPasswordButton.pressedFlag == 1) {
			drawBitmapScaled(canvas, passwordImage, findPasswordButton.left,
					findPasswordButton.top);
		}

		if (findIdButton.pressedFlag == 1) {
			drawBitmapScaled(canvas, idImage, findIdButton.left,
					findIdButton.top);
		}

		drawBitmapScaled(canvas, guestImages[joinButton.pressedFlag],
				joinButton.left, joinButton.top);
		drawBitmapScaled(canvas, googleImages[googleButton.pressedFlag],
				googleButton.left, googleButton.top);

		if (websiteButton.pressedFlag == 1) {
			drawBitmapScaled(canvas, websiteImage, websiteButton.left,
					websiteButton.top);
		}

		drawBitmapScaled(canvas, quitImages[quitButton.pressedFlag],
				quitButton.left, quitButton.top);

		String text;

		boolean isBadugi = appGame.isBadugi();
		int color = isBadugi ? 0xffb6cf2f : 0xff69b0ff;

		GameState3 info = appGame.getGameInfo();
		text = info.userId;
		// Guest ids are never shown raw; the id line displays "#guest" instead.
		if (isGuestId(text)) {
			text = "#guest";
		}
		drawStyledText(canvas, text, 409, 272, 32, color, false);

		text = "";
		// The password is shown as asterisks capped at 10: length 4 gives "****", and length 14
		// gives ten.
		int limit = 10;

		info = appGame.getGameInfo();
		if (info.password.length() <= limit) {
			info = appGame.getGameInfo();
			limit = info.password.length();
		}
		for (int i = 0; i < limit; ++i) {
			text += "*";
		}
		drawStyledText(canvas, text, 409, 346, 28, color, false);

		drawStyledText(canvas, appGame.unusedName, 228, 139, 24, 0xff9faec3,
				false);

		// dialogOpen is polled each frame. showRegisterDialog clears it first, so setting the flag
		// once opens one dialog.
		if (dialogOpen) {
			showRegisterDialog();
		}

		if (showTerms) {
			drawTerms(canvas);
		}

		info = appGame.getGameInfo();
		if (info.isCustomHost()) {
			drawStyledText(canvas, "TEST SERVER", 1105, 692, 22, 0xffffffff,
					false);
		}
	}

	/**
	 * Terms state is static, so it outlives a LoginScreen instance, while the scroll offsets below
	 * belong to each instance.
	 */
	private static boolean showTerms = false;
	private static int termsAgreedMask = 0;
	private static boolean termsAllChecked = true;

	int termsScrollX = 0;
	int guestScrollY = 0;

	/**
	 * Agreement buttons draw their checked image while pressed or once their bit is set. The third
	 * button shows image 1 whenever termsAllChecked is true and follows its pressed state
	 * otherwise. The banners are drawn with the scroll offsets set by onTouch.
	 */
	private void drawTerms(Canvas canvas) {
		drawBitmapScaled(canvas, termsBackground, 0, 0);
		for (int i = 0; i < 2; ++i) {
			if (termsButtons[i].pressedFlag == 1
					|| AppUtils.isBitSet(termsAgreedMask, i)) {
				drawBitmapScaled(canvas, termsButtonImage, termsButtons[i].left,
						termsButtons[i].top);
			}
		}

		drawBitmapScaled(canvas,
				termsSmsImages[!termsAllChecked ? termsButtons[2].pressedFlag
						: 1], termsButtons[2].left, termsButtons[2].top);
		drawBitmapBanner(canvas, termsImage1, 116, 466, termsScrollX);
		drawBitmapBanner(canvas, termsImage2, 650, 505, guestScrollY);

	}

	int touchY = 0;
	int scrollStep = 50;

	@Override
	public final void release() {
		// Cleared first so that touches and draws stop before the bitmaps are recycled.
		enabled = false;
		recycleBitmaps(backgroundImages);
		recycleBitmaps(loginImages);
		recycleBitmap(passwordImage);
		recycleBitmap(idImage);

		recycleBitmap(websiteImage);

		recycleBitmap(termsBackground);
		recycleBitmap(termsImage1);
		recycleBitmap(termsImage2);
		recycleBitmap(termsButtonImage);
		recycleBitmaps(termsSmsImages);

		for (int i = 0; i < 2; ++i) {
			recycleBitmap(quitImages[i]);
			recycleBitmap(accountImages[i]);

			recycleBitmap(guestImages[i]);
			recycleBitmap(googleImages[i]);
		}
	}

	public static boolean sessionReady = false;

	public static void register() {
		if (!SocketManager.connect2()) {
			return;
		}

		if (defaultChannel.isEmpty()) {
			showRegisterDialog();
			return;
		}

		inputMode = 0;

		GameState3 info = appGame.getGameInfo();
		String id = info.socialId;
		info = appGame.getGameInfo();
		String pw = info.socialPassword;

		if (id.isEmpty()) {
			return;
		}

		appGame.getNetWrite().sendLoginDetails("go#" + id + "@nh", pw, defaultChannel,
				appMain.phoneNumber);
	}

	/**
	 * Forces saving on and writes the current id and password to the credential files.
	 */
	public static void autoLogin() {
		savePrefs = 1;

		GameState3 info = appGame.getGameInfo();
		String id = info.userId;

		info = appGame.getGameInfo();
		String pw = info.password;

		saveCredentials(id, pw);
	}

	/**
	 * 0 means none, 1 user id, 2 password and 3 nickname entry; syncInput acts on 1 and 2 only.
	 */
	private static int inputMode = 0;

	private static int savePrefs = 1;
	private static String defaultChannel = "#random";

	/**
	 * With savePrefs 1 the id and password are written; otherwise both files are emptied. idpw.txt
	 * stores the flag so loadImages can restore it, and write errors are only printed.
	 */
	private static void saveCredentials(String id, String pw) {
		try {
			if (savePrefs == 1) {
				AppUtils.writeFileText(context, id, "id.txt");
				AppUtils.writeFileText(context, pw, "pw.txt");
			} else {
				AppUtils.writeFileText(context, "", "id.txt");
				AppUtils.writeFileText(context, "", "pw.txt");
			}

			AppUtils.writeFileText(context, "" + savePrefs, "idpw.txt");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean dialogOpen = false;

	private static void showRegisterDialog() {
		dialogOpen = false;

		new AlertDialog.Builder(context)
				.setIcon(galneTorGame.badugi.R.drawable.icon)
				.setTitle("회원 가입")
				.setMessage("게임에 사용할 닉네임을 입력 하세요")
				.setPositiveButton("입력",
						new DialogInterface.OnClickListener() {
							public final void onClick(
									DialogInterface dialoginterface, int i) {
								promptNickname();
							}
						}

				).show();
	}

	/**
	 * Mode 3 keeps syncInput from copying the typed nickname into the id or password.
	 */
	public static void promptNickname() {
		inputMode = 3;

		appMain.inputField.requestFocus();
		appMain.inputField.setText("");
		appMain.showSoftKeyboard(appMain.inputField);
	}
}
