/*
 * Keeps static bitmaps, touch regions and five-slot title and message arrays that every instance
 * shares. release() clears the static enabled flag and recycles the background, both icons, the
 * overlay and the frame bitmap.
 */
package galneTor.poker;

import android.graphics.Bitmap;

import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

public final class BlankScreen extends ScreenDrawer {
	static boolean enabled = false;
    private static Bitmap bgBitmap;
    private static Bitmap[] iconBitmaps;
    private static TouchButton cancelRegion;
    private static Bitmap overlayBitmap;
    private static TouchButton okRegion;
    private static Bitmap frameBitmap;
    public static String[] titles;
    public static String[] messages;
    private static TouchButton closeRegion;

    static {
        iconBitmaps = new Bitmap[2];
        BlankScreen.overlayBitmap = null;
        BlankScreen.frameBitmap = null;
        cancelRegion = null;
        okRegion = null;
        closeRegion = null;
        // titles and messages each hold five entries, and all stay null until something assigns
        // them.
        BlankScreen.titles = new String[5];
        BlankScreen.messages = new String[5];
    }

    @Override
    public final void release() {
        BlankScreen.enabled = false;
        recycleBitmap(BlankScreen.bgBitmap);
        recycleBitmap(BlankScreen.iconBitmaps[0]);
        recycleBitmap(BlankScreen.iconBitmaps[1]);
        recycleBitmap(BlankScreen.overlayBitmap);
        recycleBitmap(BlankScreen.frameBitmap);
    }

    protected BlankScreen() {
        // The constructor is protected and passes a null context to ScreenDrawer instead of taking
        // one.
        super(null);
    }
}
