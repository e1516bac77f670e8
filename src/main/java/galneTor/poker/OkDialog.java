/*
 * A one-button notice that shows an amount. `show(amount)` stores the amount and makes the dialog
 * active. `onDraw` then draws the panel, the OK button and a character image and, while `phase` is
 * 0, four fixed text lines with the formatted amount. Clicking OK clears both `active` and
 * `reward`. `loadResources()` must run before touch or draw calls, because it creates `okButton`.
 * The state is static, so `show` works on whichever instance is drawn.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

import galneTorGame.badugi.R;

public final class OkDialog extends ScreenDrawer {
   private static Bitmap panelBitmap;
   private static Bitmap[] okButtonBitmaps = new Bitmap[2];
   private static Bitmap textBgBitmap = null;
   private static int active;
   /**
    * Only phase 0 draws the text block; `show` always sets it to 0.
    */
   private static int phase;
   private static TouchButton okButton = null;
   static long reward = 0L;
   int panelX = 0;
   int panelY = 0;

   public static int getActive() {
      return active;
   }

   /**
    * Sets the phase to 0 so the text block is drawn, then stores the amount that `onDraw` formats.
    */
   public static void show(long amount) {
      reward = 0L;
      phase = 0;
      active = 1;
      reward = amount;
   }

   public OkDialog(Context context) {
      super(context);
   }

   public final void loadResources() {
      this.enabled = true;
      panelBitmap = loadBitmap(R.drawable.pp_ok_bg);
      okButtonBitmaps[0] = loadBitmap(R.drawable.pp_btn_ok1);
      okButtonBitmaps[1] = loadBitmap(R.drawable.pp_btn_ok1_1);
      textBgBitmap = loadBitmap(R.drawable.textbg_1);
      // The panel position is fixed rather than computed from the bitmap size; the OK button sits
      // 255 right of and 297 below the panel's corner.
      this.panelX = 364;
      this.panelY = 171;
      okButton = new TouchButton(this.panelX + 255, this.panelY + 297, 212, 62, true);
   }

   public final boolean onTouchEvent(MotionEvent event) {
      if(!this.enabled) {
         return false;
      } else if(active == 0) {
         return false;
      } else {
         okButton.handleTouch(event);
         if(okButton.isClicked()) {
            active = 0;
            reward = 0L;
         }

         return false;
      }
   }

   public final void onDraw(Canvas canvas) {
      if(!this.enabled) {
         return;
      } else if(active == 0) {
         return;
      } else {
         drawBitmapScaled(canvas, panelBitmap, this.panelX, this.panelY);
         drawBitmapScaled(canvas, okButtonBitmaps[okButton.pressedFlag], okButton.left, okButton.top);
         // `isSpecialPackage` selects `npcImages[3]` instead of `npcImages[1]`, drawn 211 left of
         // and 50 above the panel.
         drawBitmapScaled(canvas, appGame.isSpecialPackage?GameImages.npcImages[3]:GameImages.npcImages[1], this.panelX - 211, this.panelY - 50);
         if(phase == 0) {
            drawStyledText(canvas, "오랜만에 오셨군요!", 121 + this.panelX, this.panelY + 39, 36.0F, -8542721, true);
            drawStyledText(canvas, "다시 찾아준 당신을 위해", this.panelX + 121, this.panelY + 93, 24.0F, -1, true);
            drawStyledText(canvas, "휴면 보상금을 금고로 지급해 드릴게요", this.panelX + 121, this.panelY + 93 + 30, 24.0F, -1, true);
            drawStyledText(canvas, "언제나 당신을 기다립니다.", this.panelX + 121, this.panelY + 93 + 60, 24.0F, -1, true);
            drawBitmapScaledXY(canvas, textBgBitmap, this.panelX + 96, this.panelY + 208, 10.0F, 1.0F);
            drawTextCentered(canvas, AppUtils.formatCoinCount(reward), this.panelX + 399, this.panelY + 250, 24.0F, -11454, true);
         }

      }
   }

   /**
    * This recycles the four loaded bitmaps and disables the dialog; `loadResources()` must run
    * again before the next use.
    */
   @Override
   public final void release() {
      this.enabled = false;
      recycleBitmap(panelBitmap);
      recycleBitmap(textBgBitmap);
      recycleBitmap(okButtonBitmaps[0]);
      recycleBitmap(okButtonBitmaps[1]);
   }
}
