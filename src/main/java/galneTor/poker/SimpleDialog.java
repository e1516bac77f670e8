/*
 * Minimal dialog holder: toggle flips the static opened flag between 0 and 1, and release disables
 * the drawer and recycles its two bitmaps.
 */
package galneTor.poker;

import android.graphics.Bitmap;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

public final class SimpleDialog extends ScreenDrawer
{
    protected SimpleDialog()
    {
        super(null);
    }

    public static void toggle()
    {
        if(opened != 0)
        {
            opened = 0;
            return;
        }

        opened = 1;
    }

    @Override
   public final void release()
    {
        enabled = false;
        recycleBitmap(backgroundBitmap);
        recycleBitmap(overlayBitmap);
    }

    public static RoomState panel;

    private static Bitmap backgroundBitmap;
    private static Bitmap overlayBitmap;
    private static TouchButton closeButton;
    private static TouchButton okButton;
    private static int opened;
    private static int bgX;
    private static int bgY;

    /**
     * Sets only opened and the fixed background position; the bitmaps and buttons stay null.
     */
    static
    {
        opened = 0;
        bgX = 217;
        bgY = 114;
    }
}
