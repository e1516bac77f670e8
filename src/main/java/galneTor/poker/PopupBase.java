/*
 * Holds the static bitmaps and buttons of a popup, with defaults set in the static initializer.
 * Its only behaviour is `release()`, which disables the screen and recycles eight bitmaps. The
 * constructor passes a null context to the base class.
 */
package galneTor.poker;

import android.graphics.Bitmap;

import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

public final class PopupBase extends ScreenDrawer {
   private static Bitmap backBitmap;
   private static Bitmap frontBitmap;
   private static Bitmap overlayBitmap;
   private static Bitmap titleBitmap;
   private static Bitmap[] buttonBitmaps;
   private static Bitmap[] altBitmaps;
   private static TouchButton firstButton;
   private static TouchButton secondButton;
   /**
    * Holds 8, the same as the length given to `slots`.
    */
   private static int slotCount;
   private static TouchButton[] slots;
   private static TouchButton[] leftSlots;
   private static TouchButton[] rightSlots;
   /**
    * `modeNone` (0) and `modeSelected` (1) are set in the static initializer.
    */
   private static int modeNone;
   private static int modeSelected;
   static boolean pending;

   @Override
   public final void release() {
      this.enabled = false;
      recycleBitmap(backBitmap);
      recycleBitmap(frontBitmap);
      recycleBitmap(overlayBitmap);
      recycleBitmap(titleBitmap);
      recycleBitmap(buttonBitmaps[0]);
      recycleBitmap(buttonBitmaps[1]);
      recycleBitmap(altBitmaps[0]);
      recycleBitmap(altBitmaps[1]);
   }

   /**
    * Passes a null context, so anything in the base class that needs a context has none from this
    * constructor.
    */
   protected PopupBase() {
      super(null);
   }

   static {
      titleBitmap = null;
      buttonBitmaps = new Bitmap[2];
      altBitmaps = new Bitmap[2];
      firstButton = null;
      secondButton = null;
      slotCount = 8;
      slots = new TouchButton[8];
      leftSlots = new TouchButton[2];
      rightSlots = new TouchButton[2];
      modeNone = 0;
      modeSelected = 1;
      pending = false;
   }
}
