/*
 * Holds one on-screen toast at a time in static fields. show() sets its type, text, position and
 * duration and restarts its timer. update() hides it once the duration has passed, and onDraw()
 * draws the icon chosen by the type with the text beside it. The type indexes the three icons that
 * load() loads.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import galneTor.gfx.ScreenDrawer;

import galneTorGame.badugi.R;

public final class ToastMessage extends ScreenDrawer {
	static boolean enabled = false;
    /**
     * 0 means no toast; show() sets 1, and only update() sets it back to 0.
     */
    private static int toastState;
    /**
     * The type indexes toastIcons, so it must be 0, 1 or 2. Type 2 text is drawn centred at a
     * fixed spot in its own colour.
     */
    private static int toastType;
    static Long toastDuration;
    static Long toastStart;
    private static Bitmap[] toastIcons;
    private static int toastX;
    private static int toastY;
    private static String toastText;

    static {
        // The default is 3 s. show() sets it back to 3000 ms for normal toasts and to 5000 ms for
        // a type 2 toast that replaces a type 1 toast.
        ToastMessage.toastDuration = 3000L;
        ToastMessage.toastStart = System.currentTimeMillis();
        toastIcons = new Bitmap[3];
        ToastMessage.toastX = 0;
        ToastMessage.toastY = 0;
        ToastMessage.toastText = "";
    }

    public static void show(final int type, final String text) {
        // While a type 1 toast is shown, new toasts are ignored, except a type 2 toast, which
        // takes its place for 5 s.
        if (ToastMessage.toastState != 0 && ToastMessage.toastType == 1) {
            if (type == 2) {
            ToastMessage.toastType = type;
            ToastMessage.toastText = text;
            // On this path the "##" prefix is not stripped, and toastX becomes 0.
            ToastMessage.toastX = 0;
            ToastMessage.toastState = 1;
            ToastMessage.toastDuration = 5000L;
            ToastMessage.toastStart = System.currentTimeMillis();
                return;
            }
            return;
        }
        else {
        ToastMessage.toastType = type;
        ToastMessage.toastText = text;
            // One leading "##" is removed, so "##Hello" is displayed as "Hello".
            if (ToastMessage.toastText.startsWith("##")) {
        ToastMessage.toastText = ToastMessage.toastText.substring(2);
            }
        ToastMessage.toastState = 1;
            // Type 0 toasts start at x 81, and all other types at x 215.
            if (ToastMessage.toastType == 0) {
        ToastMessage.toastX = 81;
            }
            else {
        ToastMessage.toastX = 215;
            }
        ToastMessage.toastDuration = 3000L;
        ToastMessage.toastStart = System.currentTimeMillis();
        }
    }

    public ToastMessage(final Context context) {
        super(context);
    }

    public final void update() {
        if (!ToastMessage.enabled) {
            return;
        }
        if (ToastMessage.toastState == 0) {
            return;
        }
        // Once the elapsed time reaches the duration, the toast disappears. A toast started at
        // time t with 3000 ms is hidden by the first update() at t + 3000 or later.
        if (System.currentTimeMillis() - ToastMessage.toastStart >= ToastMessage.toastDuration) {
        ToastMessage.toastState = 0;
        }
    }

    public final void load() {
        ToastMessage.enabled = true;
        ToastMessage.toastIcons[0] = loadBitmap(R.drawable.toast_event);
        ToastMessage.toastIcons[1] = loadBitmap(R.drawable.toast_coin);
        ToastMessage.toastIcons[2] = loadBitmap(R.drawable.g_notice_base);
        // load() sets the toast's y to 604, and no other code here changes it.
        ToastMessage.toastX = 215;
        ToastMessage.toastY = 604;
    }

    public final void onDraw(final Canvas canvas) {
        if (!ToastMessage.enabled) {
            return;
        }
        if (ToastMessage.toastState == 0) {
            return;
        }
        drawBitmapScaled(canvas, ToastMessage.toastIcons[ToastMessage.toastType], ToastMessage.toastX, ToastMessage.toastY);
        final int clr = -1;
        if (ToastMessage.toastType == 2) {
            // Type 2 text ignores toastX/toastY and always uses layout point 640,630.
            drawText(canvas, ToastMessage.toastText, 640, 630, 26.0f, -54999);
        }
        else {
            // Other types draw their text 110 px right of and 20 px below the icon's top-left
            // corner.
            drawText(canvas, ToastMessage.toastText, ToastMessage.toastX + 110, ToastMessage.toastY + 20, 26.0f, clr);
        }
    }

    @Override
    public final void release() {
        ToastMessage.enabled = false;
        recycleBitmaps(ToastMessage.toastIcons);
    }
}
