/*
 * Tracks one press on a rectangle. handleTouch converts the event's pixels to design coordinates.
 * It arms the press on DOWN inside the rectangle and disarms it on a move outside or on any other
 * action. On UP inside, with the press still armed and cooldownMillis passed since the last click,
 * it sets the click flag. handleTouch clears that flag first, so callers must read isClicked right
 * after passing each event.
 */
package galneTor.gfx;

import android.view.MotionEvent;

import galneTor.App.appGame;

/**
 * A touch area in design pixels (1280x720). The click is latched on release inside the area and
 * holds until the next event reaches the button.
 */
public final class TouchButton {
	/**
	 * x and y start equal to left and top; setBounds sets both pairs.
	 */
	public int left, top, x, y;
	private int width, height;
	private boolean clickSound;
	public int pressedFlag = 0;
	public int state = 0;
	/**
	 * 0 puts no limit on clicks. For example, 500 ignores a second click within half a second of
	 * the last one.
	 */
	public long cooldownMillis = 0;
	private long lastClick = 0;
	private boolean clicked = false;

	public TouchButton(int left, int top, int width, int height, boolean clickSound) {
		setBounds(left, top, width, height);
		this.clickSound = clickSound;
	}

	public final void setBounds(int left, int top, int width, int height) {
		this.left = this.x = left;
		this.top = this.y = top;
		this.width = width;
		this.height = height;
	}

	public final void handleTouch(MotionEvent event) {
		clicked = false;
		float px = event.getX() / appGame.screenWidth;
		float py = event.getY() / appGame.screenHeight;
		// The interval is half-open: with left 100 and width 50, px from 100 up to but not
		// including 150 counts as inside.
		boolean inside = px >= left && px < left + width && py >= top && py < top + height;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressedFlag = inside ? 1 : 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!inside)
				pressedFlag = 0;
			break;
		case MotionEvent.ACTION_UP:
			if (pressedFlag == 1 && inside && System.currentTimeMillis() - lastClick >= cooldownMillis) {
				lastClick = System.currentTimeMillis();
				clicked = true;
				if (clickSound)
					appGame.playSound("button_on");
			}
			pressedFlag = 0;
			break;
		default:
			pressedFlag = 0;
			break;
		}
		// state mirrors pressedFlag: 1 while an armed press is held inside, else 0.
		state = pressedFlag;
	}

	public final boolean isClicked() {
		return clicked;
	}
}
