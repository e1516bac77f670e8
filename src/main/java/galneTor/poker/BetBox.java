/*
 * A modal box for building an amount with chip buttons and sending it to the server against one of
 * two balances, `baseScore` (kind 1) or `bonusScore` (kind 2). `toggle()` opens the box, sending a
 * seat request, or closes it. `loadResources()` must run before touch or draw calls, because it
 * creates every button from an origin that centres the box on a 1280x720 frame. Each touch goes to
 * all buttons. Chip taps change the shared `bet`, which is then clamped. The in, out and
 * all-in/all-out buttons call `PacketSender3.sendRoomEnter` and set `bet` back to zero. Every
 * field is static, so all instances share one open flag, one bet and one set of buttons.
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

public final class BetBox extends ScreenDrawer {
   /**
    * Index 0 is the plus overlay and index 1 the minus overlay; `onDraw` picks the entry by chip
    * row, so the index must match the `chipButtons` row.
    */
   public static Bitmap[] plusMinusBitmaps = new Bitmap[2];
   public static Bitmap resetBitmap;
   /**
    * Nonzero means the box is drawn and takes touches; only `toggle()` and the close button change
    * it.
    */
   private static int open;
   /**
    * Default position only; `loadResources()` replaces both values with the centred origin.
    */
   private static int originX = 194;
   private static int originY = 130;
   /**
    * The pending amount. Each chip tap keeps it between 0 and 10^16 through `clampBet()`. It is
    * set back to 0 by reset, all-in, all-out and a successful send.
    */
   private static long bet;
   private static Bitmap boxBackground;
   private static Bitmap inBitmap;
   private static Bitmap outBitmap;
   private static Bitmap allInBitmap;
   private static Bitmap allOutBitmap;
   private static TouchButton closeButton = null;
   private static TouchButton inButton = null;
   private static TouchButton outButton = null;
   private static TouchButton resetButton = null;
   private static TouchButton allInButton = null;
   private static TouchButton allOutButton = null;
   /**
    * Indexed `[column][row]` over six columns; row 0 adds and row 1 subtracts that column's
    * amount.
    */
   private static TouchButton[][] chipButtons = new TouchButton[6][2];

   public static int getOpen() {
      return open;
   }

   public BetBox(Context context) {
      super(context);
   }

   /**
    * The origin is computed before the buttons are built because every button position is an
    * offset from it. Calling this again rebuilds all buttons at the same positions.
    */
   public final void loadResources() {
      this.enabled = true;
      boxBackground = loadBitmap(R.drawable.pp_box_bg);
      // For example, a background 846 pixels wide gives (1280 - 846) / 2 = 217 as the left edge.
      originX = (1280 - boxBackground.getWidth()) / 2;
      originY = (720 - boxBackground.getHeight()) / 2;
      inBitmap = loadBitmap(R.drawable.pp_box_in1);
      outBitmap = loadBitmap(R.drawable.pp_box_out1);
      resetBitmap = loadBitmap(R.drawable.pp_box_reset);
      allInBitmap = loadBitmap(R.drawable.pp_box_allin);
      allOutBitmap = loadBitmap(R.drawable.pp_box_allout);
      plusMinusBitmaps[0] = loadBitmap(R.drawable.pp_box_plus1);
      plusMinusBitmaps[1] = loadBitmap(R.drawable.pp_box_minus1);
      closeButton = new TouchButton(781 + originX, 6 + originY, 52, 52, true);
      inButton = new TouchButton(314 + originX, 520 + originY, 212, 62, true);
      outButton = new TouchButton(546 + originX, 520 + originY, 212, 62, true);
      resetButton = new TouchButton(82 + originX, 520 + originY, 212, 62, true);
      allInButton = new TouchButton(668 + originX, 66 + originY, 153, 72, true);
      allOutButton = new TouchButton(668 + originX, 141 + originY, 153, 72, true);
      // The columns sit 135 apart (130 wide plus a 5 gap). The top row is at y 307 and the bottom
      // row 94 lower, at 401, so the rows touch without overlapping.
      chipButtons[0][0] = new TouchButton(16 + originX + 0, 307 + originY, 130, 94, true);
      chipButtons[1][0] = new TouchButton(16 + originX + 135, 307 + originY, 130, 94, true);
      chipButtons[2][0] = new TouchButton(16 + originX + 270, 307 + originY, 130, 94, true);
      chipButtons[3][0] = new TouchButton(16 + originX + 405, 307 + originY, 130, 94, true);
      chipButtons[4][0] = new TouchButton(16 + originX + 540, 307 + originY, 130, 94, true);
      chipButtons[5][0] = new TouchButton(16 + originX + 675, 307 + originY, 130, 94, true);
      chipButtons[0][1] = new TouchButton(16 + originX + 0, 401 + originY, 130, 94, true);
      chipButtons[1][1] = new TouchButton(16 + originX + 135, 401 + originY, 130, 94, true);
      chipButtons[2][1] = new TouchButton(16 + originX + 270, 401 + originY, 130, 94, true);
      chipButtons[3][1] = new TouchButton(16 + originX + 405, 401 + originY, 130, 94, true);
      chipButtons[4][1] = new TouchButton(16 + originX + 540, 401 + originY, 130, 94, true);
      chipButtons[5][1] = new TouchButton(16 + originX + 675, 401 + originY, 130, 94, true);
   }

   /**
    * Every button receives the event before any `isClicked()` test, so pressed states stay current
    * even for buttons that do not act. This method returns false on every path.
    */
   public final boolean onTouchEvent(MotionEvent event) {
      if(!this.enabled) {
         return false;
      } else if(open == 0) {
         return false;
      } else {
         closeButton.handleTouch(event);
         inButton.handleTouch(event);
         outButton.handleTouch(event);
         allInButton.handleTouch(event);
         allOutButton.handleTouch(event);
         resetButton.handleTouch(event);

         // Column n adds (top row) or subtracts (bottom row) 10^n billion.
         for(int column = 0; column < 6; ++column) {
            chipButtons[column][0].handleTouch(event);
            chipButtons[column][1].handleTouch(event);
            // The `else if` lets a column apply at most one of its two buttons per event, with the
            // plus button taking priority.
            if(chipButtons[column][0].isClicked()) {
               // The amount is 10^9 * 10^column, worked out in double and cast back. Column 0 adds
               // 10^9, column 2 adds 10^11 and column 5 adds 10^14.
               bet = (long)((double)bet + (double)1000000000L * Math.pow(10.0D, (double)column));
               clampBet();
            } else if(chipButtons[column][1].isClicked()) {
               bet = (long)((double)bet - (double)1000000000L * Math.pow(10.0D, (double)column));
               clampBet();
            }
         }

         // Only the first clicked of reset, all-in and all-out acts. All-in and all-out send the
         // whole matching balance, ignore the pending bet and then clear it, even when nothing was
         // sent.
         if(resetButton.isClicked()) {
            bet = 0L;
         } else if(allInButton.isClicked()) {
            if(appGame.getGameInfo().baseScore > 0L) {
               appGame.getNetWrite();
               PacketSender3.sendRoomEnter(1, appGame.getGameInfo().baseScore, appGame.getGameInfo().baseScore, appGame.getGameInfo().bonusScore);
            }

            bet = 0L;
         } else if(allOutButton.isClicked()) {
            if(appGame.getGameInfo().bonusScore > 0L) {
               appGame.getNetWrite();
               PacketSender3.sendRoomEnter(2, appGame.getGameInfo().bonusScore, appGame.getGameInfo().baseScore, appGame.getGameInfo().bonusScore);
            }

            bet = 0L;
         }

         long limit;
         // The bet is capped at `baseScore` before sending. For example, a bet of 5*10^11 against
         // a balance of 3*10^11 sends 3*10^11. When the capped bet is not positive, nothing is
         // sent and `bet` keeps the capped value.
         if(inButton.isClicked()) {
            limit = appGame.getGameInfo().baseScore;
            if(limit < bet) {
               bet = limit;
            }

            if(bet > 0L) {
               appGame.getNetWrite();
               PacketSender3.sendRoomEnter(1, bet, appGame.getGameInfo().baseScore, appGame.getGameInfo().bonusScore);
               bet = 0L;
            }
         }

         // This block is separate from the in block, so both can be evaluated in one event. If the
         // in block has already sent, `bet` is 0 and nothing goes out here.
         if(outButton.isClicked()) {
            limit = appGame.getGameInfo().bonusScore;
            if(limit < bet) {
               bet = limit;
            }

            if(bet > 0L) {
               appGame.getNetWrite();
               PacketSender3.sendRoomEnter(2, bet, appGame.getGameInfo().baseScore, appGame.getGameInfo().bonusScore);
               bet = 0L;
            }
         }

         // Close is checked last, so a send triggered by the same event still happens before the
         // box closes.
         if(closeButton.isClicked()) {
            open = 0;
         }

         return false;
      }
   }

   /**
    * The pressed overlays for in, out, reset, all-in, all-out and the chips are drawn only while
    * `pressedFlag` is 1. The close button instead picks its bitmap by `pressedFlag`.
    */
   public final void onDraw(Canvas canvas) {
      if(!this.enabled) {
         return;
      } else if(open == 0) {
         return;
      } else {
         drawBitmapScaled(canvas, boxBackground, originX, originY);
         drawBitmapScaled(canvas, GameImages.popupCloseButtons[closeButton.pressedFlag], closeButton.left, closeButton.top);
         if(inButton.pressedFlag == 1) {
            drawBitmapScaled(canvas, inBitmap, inButton.left, inButton.top);
         }

         if(outButton.pressedFlag == 1) {
            drawBitmapScaled(canvas, outBitmap, outButton.left, outButton.top);
         }

         if(resetButton.pressedFlag == 1) {
            drawBitmapScaled(canvas, resetBitmap, resetButton.left, resetButton.top);
         }

         if(allInButton.pressedFlag == 1) {
            drawBitmapScaled(canvas, allInBitmap, allInButton.left, allInButton.top);
         }

         if(allOutButton.pressedFlag == 1) {
            drawBitmapScaled(canvas, allOutBitmap, allOutButton.left, allOutButton.top);
         }

         for(int column = 0; column < 6; ++column) {
            for(int row = 0; row < 2; ++row) {
               if(chipButtons[column][row].pressedFlag == 1) {
                  // Minus overlays, in row 1, are drawn 48 below their button's top edge; plus
                  // overlays use the top edge as is.
                  drawBitmapScaled(canvas, plusMinusBitmaps[row], chipButtons[column][row].left, chipButtons[column][row].top + row * 48);
               }
            }
         }

         // Both balances are read from `gameInfo` on every frame, so the box shows current values
         // without keeping its own copies.
         long inBalance = appGame.getGameInfo().baseScore;
         long outBalance = appGame.getGameInfo().bonusScore;
         drawStyledText(canvas, AppUtils.formatCoinCount(inBalance), originX + 188, originY + 89, 28.0F, -1, true);
         drawStyledText(canvas, AppUtils.formatCoinCount(outBalance), originX + 188, originY + 164, 28.0F, -1, true);
         drawTextRightAligned(canvas, AppUtils.formatCoinCount(bet), originX + 801, originY + 247, 32.0F, -9398785, true);
      }
   }

   /**
    * Bounds `bet` to 0..10^16. For example, 9.99*10^15 plus a column-5 tap (10^14) gives
    * 1.009*10^16, which is cut to 10^16. A minus tap below zero gives 0.
    */
   private static void clampBet() {
      if(bet > 10000000000000000L) {
         bet = 10000000000000000L;
      } else if(bet < 0L) {
         bet = 0L;
      }
   }

   /**
    * This recycles the bitmaps and disables drawing and touch, but leaves the buttons in place.
    * `loadResources()` must run again before the box is used.
    */
   @Override
   public final void release() {
      this.enabled = false;
      recycleBitmap(boxBackground);
      recycleBitmap(inBitmap);
      recycleBitmap(outBitmap);
      recycleBitmap(resetBitmap);
      recycleBitmap(allInBitmap);
      recycleBitmap(allOutBitmap);

      for(int index = 0; index < 2; ++index) {
         recycleBitmap(plusMinusBitmaps[index]);
      }

   }

   /**
    * Each opening sends a new seat request and closing sends nothing. `bet` is not cleared here,
    * so an unsent amount is still there when the box is reopened.
    */
   public static void toggle() {
      if(open != 0) {
         open = 0;
      } else {
         open = 1;
         appGame.getNetWrite();
         PacketSender3.sendSeatRequest();
      }
   }
}
