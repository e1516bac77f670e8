/*
 * Holds the static bitmaps, arrow and close buttons, and stage and frame counters of a popup.
 * `reset()` sets both counters back to 1. `release()` disables the screen and recycles the header
 * bitmap and both avatar and name bitmaps.
 */
package galneTor.poker;

import android.graphics.Bitmap;

import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

public final class ResettablePopup extends ScreenDrawer {
   private static Bitmap headerBitmap;
   private static Bitmap[] avatarBitmaps = new Bitmap[2];
   private static Bitmap[] nameBitmaps = new Bitmap[2];
   private static Bitmap[] badgeBitmaps = new Bitmap[2];
   private static TouchButton leftArrow = null;
   private static TouchButton rightArrow = null;
   private static TouchButton closeButton = null;
   private static int stage;
   private static int frameIndex;

   /**
    * Sets both counters to 1; the static initializer gives `stage` the same starting value.
    */
   public static void reset() {
      stage = 1;
      frameIndex = 1;
   }

   @Override
   public final void release() {
      this.enabled = false;
      recycleBitmap(headerBitmap);

      for(int index = 0; index < 2; ++index) {
         recycleBitmap(avatarBitmaps[index]);
         recycleBitmap(nameBitmaps[index]);
      }

   }

   /**
    * Passes a null context to the base class, as `PopupBase` does.
    */
   protected ResettablePopup() {
      super(null);
   }

   static {
      stage = 1;
   }
}
