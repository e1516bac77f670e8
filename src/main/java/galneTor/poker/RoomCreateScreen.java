/*
 * Drives the room-creation form: two text boxes (title, password) and create and cancel buttons,
 * laid out in load(). Tapping a box points the app's shared input field at that box, copies the
 * box's stored text into it and opens the soft keyboard. onInputChanged then copies each edit back
 * into whichever string inputTarget selects. Create sends both strings to the server and cancel
 * switches the screen state back to the lobby. All state is static, and every handler returns at
 * once unless load() has set enabled and release() has not yet cleared it.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import galneTor.App.appGame;
import galneTor.App.appMain;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;
import galneTorGame.badugi.R;

/**
 * Screen 7: makes a room in the current channel (the lobby's create button). The title and the
 * password come through the input field; an empty password makes an open room. The server's
 * answer seats the player at the new table as entering a table does.
 */
public final class RoomCreateScreen extends ScreenDrawer {
	private static Bitmap background = null;
	private static Bitmap fieldImage = null;
	private static Bitmap createImage = null;
	private static Bitmap cancelImage = null;
	private static TouchButton titleField = null;
	private static TouchButton passwordField = null;
	private static TouchButton createButton = null;
	private static TouchButton cancelButton = null;
	// the field the input field feeds: 0 the title, 1 the password
	private static int inputTarget = 0;
	private static String title = "";
	private static String password = "";

	public RoomCreateScreen(Context context) {
		super(context);
	}

	/** The lobby has emptied the input field for the title. */
	public final void load() {
		enabled = true;
		background = loadBitmap(R.drawable.rcreate_back);
		fieldImage = loadBitmap(R.drawable.rcreate_field);
		createImage = loadBitmap(R.drawable.rcreate_ok);
		cancelImage = loadBitmap(R.drawable.rcreate_cancel);
		titleField = new TouchButton(340, 200, 600, 80, true);
		passwordField = new TouchButton(340, 320, 600, 80, true);
		createButton = new TouchButton(340, 480, 288, 81, true);
		cancelButton = new TouchButton(652, 480, 288, 81, true);
		// Resetting the target and both strings makes each load() start a blank form, even though
		// the statics outlive the screen.
		inputTarget = 0;
		title = "";
		password = "";
	}

	public final void onInputChanged() {
		if (!enabled) {
			return;
		}
		if (inputTarget == 0) {
			title = appMain.inputField.getText().toString();
		} else {
			password = appMain.inputField.getText().toString();
		}
	}

	public final void onTouch(MotionEvent event) {
		if (!enabled) {
			return;
		}
		titleField.handleTouch(event);
		passwordField.handleTouch(event);
		createButton.handleTouch(event);
		cancelButton.handleTouch(event);
		if (titleField.isClicked() || passwordField.isClicked()) {
			// The two boxes do not overlap (rows 200 to 280 and 320 to 400), so at most one of
			// them reports a click.
			inputTarget = titleField.isClicked() ? 0 : 1;
			String text = inputTarget == 0 ? title : password;
			// Seeding the field with the stored text lets a second tap keep editing the same box
			// instead of wiping it, and the selection at text.length() puts the cursor after the
			// last character.
			appMain.inputField.setText(text);
			appMain.inputField.setSelection(text.length());
			appMain.showSoftKeyboard(appMain.inputField);
		} else if (createButton.isClicked()) {
			appGame.getNetWrite();
			PacketSender3.sendCreateRoom(title, password);
		} else if (cancelButton.isClicked()) {
			appGame.screenState = appGame.LOBBY;
		}
	}

	public final void onDraw(Canvas canvas) {
		if (!enabled) {
			return;
		}
		drawBitmapScaled(canvas, background, 0, 0);
		drawBitmapScaled(canvas, fieldImage, titleField.left, titleField.top);
		drawBitmapScaled(canvas, fieldImage, passwordField.left, passwordField.top);
		drawBitmapScaled(canvas, createImage, createButton.left, createButton.top);
		drawBitmapScaled(canvas, cancelImage, cancelButton.left, cancelButton.top);
		// The hint text shows only while the string is empty, and it is drawn 24 px right of the
		// box's left edge (364 - 340) and 22 px below its top.
		drawStyledText(canvas, title.isEmpty() ? "방 제목을 입력 하세요" : title, 364, 222, 32f, 0xff2a2f45, true);
		drawStyledText(canvas, password.isEmpty() ? "비밀번호 (비워 두면 공개방)" : password, 364, 342, 32f, 0xff2a2f45, true);
	}

	@Override
	public final void release() {
		// Clearing enabled before the bitmaps are recycled makes onDraw and onTouch return early
		// from then on, so they no longer draw recycled images.
		enabled = false;
		recycleBitmap(background);
		recycleBitmap(fieldImage);
		recycleBitmap(createImage);
		recycleBitmap(cancelImage);
	}
}
