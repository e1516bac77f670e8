/*
 * A popup carousel of event banners, each paired with a thumbnail and an action keyword.
 * `loadBanners()` fills three parallel vectors through `addBanner` and builds one page-indicator
 * button per banner; `release()` recycles and clears them. `updateCarousel()` moves `currentIndex`
 * forward every five seconds. Indicator taps and horizontal drags set `currentIndex` directly, and
 * the action button passes that banner's keyword to `handleAction`, which opens a matching web
 * page with the user id escaped. `onDraw` shows the banner at `currentIndex`. Most state is
 * static, so the static getters read the same carousel the instance draws.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.App.appMain;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

import galneTorGame.badugi.R;

public final class EventNoticeScreen extends ScreenDrawer {
   private static Bitmap backgroundBitmap;
   private static Bitmap[] spareBitmaps = new Bitmap[2];
   private static Bitmap[] pageIndicatorBitmaps = new Bitmap[2];
   private static Bitmap showButtonBitmap = null;
   /**
    * Index i of `banners`, `bannerThumbs` and `actions` describes the same event. Only `addBanner`
    * appends to them, so their sizes stay equal.
    */
   private static Vector<Bitmap> banners = new Vector<>();
   private static Vector<Bitmap> bannerThumbs = new Vector<>();
   private static Vector<String> actions = new Vector<>();
   private static TouchButton closeButton = null;
   private static TouchButton actionButton = null;
   /**
    * One button per banner, in the same order; tapping the button at index i selects banner i.
    */
   private static Vector<TouchButton> indicatorButtons = new Vector<>();
   /**
    * Nonzero means the popup is drawn and takes touches; `toggle()` and the close button change
    * it.
    */
   private static int visible;
   /**
    * X position, in layout units, of the last touch-down or last drag-triggered switch; drag
    * distance is measured from here.
    */
   private static int touchDownX;
   /**
    * Top-left corner of the panel; together with `boundsWidth` and `boundsHeight` it defines the
    * rectangle in which drags are tracked.
    */
   int originX = 421;
   int originY = 128;
   int boundsWidth = 439;
   int boundsHeight = 508;
   /**
    * Shared by the carousel, the drawing code and `getCurrentThumbnail()`. `onDraw` pulls it back
    * to 0 when it is past the end.
    */
   static int currentIndex = 0;
   /**
    * Millisecond time of the last switch; `updateCarousel()` measures its five-second interval
    * from here.
    */
   static Long lastSwitchTime = System.currentTimeMillis();

   public static int getVisible() {
      return visible;
   }

   /**
    * Opening restarts the timer, so the current banner stays up for a full five seconds.
    * `currentIndex` is kept as it was.
    */
   public static void toggle() {
      if(visible != 0) {
         visible = 0;
      } else {
         visible = 1;
         resetTimer();
      }
   }

   public EventNoticeScreen(Context context) {
      super(context);
   }

   private static void resetTimer() {
      lastSwitchTime = System.currentTimeMillis();
   }

   /**
    * Intended to be called repeatedly. The rotation runs whenever the screen is enabled, whether
    * or not the popup is visible, so `getCurrentThumbnail()` keeps cycling. With 13 banners, index
    * 12 steps to 13 and wraps to 0. With no banners loaded, the index becomes 1 and then wraps to
    * 0.
    */
   public final void updateCarousel() {
      if(!this.enabled) {
         return;
      } else {
         if(System.currentTimeMillis() - lastSwitchTime >= 5000L) {
            lastSwitchTime = System.currentTimeMillis();
            ++currentIndex;
            if(currentIndex >= banners.size()) {
               currentIndex = 0;
            }
         }

         if(visible == 0) {
            return;
         }

      }
   }

   /**
    * The vectors are cleared first, so repeated calls do not duplicate entries. The order of the
    * `addBanner` calls is the display order. Two banners are added only when
    * `appGame.isNotBighit()` is true, giving 13 banners instead of 11.
    */
   public final void loadBanners() {
      this.enabled = true;
      backgroundBitmap = loadBitmap(R.drawable.event_notice_background);
      pageIndicatorBitmaps[0] = loadBitmap(R.drawable.event_page_off);
      pageIndicatorBitmaps[1] = loadBitmap(R.drawable.event_page_on);
      showButtonBitmap = loadBitmap(R.drawable.event_img2_btn);
      closeButton = new TouchButton(381 + this.originX, 6 + this.originY, 52, 52, true);
      actionButton = new TouchButton(85 + this.originX, 402 + this.originY, 270, 62, true);
      banners.clear();
      bannerThumbs.clear();
      actions.clear();
      indicatorButtons.clear();
      addBanner(loadBitmap(R.drawable.event_img15), loadBitmap(R.drawable.ch_e_banner15), "");
      addBanner(loadBitmap(R.drawable.event_img11), loadBitmap(R.drawable.ch_e_banner11), "");
      addBanner(loadBitmap(R.drawable.event_img13), loadBitmap(R.drawable.ch_e_banner13), "");
      addBanner(loadBitmap(R.drawable.event_img10), loadBitmap(R.drawable.ch_e_banner10), "bingo");
      addBanner(loadBitmap(R.drawable.event_img2), loadBitmap(R.drawable.ch_e_banner2), "invite");
      addBanner(loadBitmap(R.drawable.event_img12), loadBitmap(R.drawable.ch_e_banner12), "facebook");
      addBanner(loadBitmap(R.drawable.event_img3), loadBitmap(R.drawable.ch_e_banner3), "");
      addBanner(loadBitmap(R.drawable.event_img7), loadBitmap(R.drawable.ch_e_banner7), "");
      if(appGame.isNotBighit()) {
         addBanner(loadBitmap(R.drawable.event_img9), loadBitmap(R.drawable.ch_e_banner9), "sns");
      }

      if(appGame.isNotBighit()) {
         addBanner(loadBitmap(R.drawable.event_img8), loadBitmap(R.drawable.ch_e_banner8), "");
      }

      addBanner(loadBitmap(R.drawable.event_img1), loadBitmap(R.drawable.ch_e_banner1), "");
      addBanner(loadBitmap(R.drawable.event_img6), loadBitmap(R.drawable.ch_e_banner6), "");
      addBanner(loadBitmap(R.drawable.event_img5), loadBitmap(R.drawable.ch_e_banner5), "");
      int count = banners.size();

      // Page indicators are centred horizontally under the banner.
      for(int index = 0; index < count; ++index) {
         // Indicators are 21 apart around x 220 from the panel edge. With 13 banners, the first is
         // at 220 - 6*21 = 94 and the last at 346. With an even count such as 12, every offset
         // gets 10 more, so the first is at 104.
         int offsetX = 220 - count / 2 * 21 + index * 21;
         if(count % 2 == 0) {
            offsetX += 10;
         }

         indicatorButtons.add(new TouchButton(this.originX + offsetX, 479 + this.originY, 16, 16, true));
      }

   }

   /**
    * Appending all three together is what keeps the parallel vectors the same length.
    */
   private static void addBanner(Bitmap banner, Bitmap thumb, String action) {
      banners.add(banner);
      bannerThumbs.add(thumb);
      actions.add(action);
   }

   public static int getBannerCount() {
      return banners.size();
   }

   /**
    * `index` must be below `getBannerCount()`; otherwise `Vector.get` throws
    * `ArrayIndexOutOfBoundsException`. The same holds for `getAction`.
    */
   public static Bitmap getBanner(int index) {
      return banners.get(index);
   }

   /**
    * Throws while the vectors are empty, for example before `loadBanners()` or after `release()`.
    */
   public static Bitmap getCurrentThumbnail() {
      return bannerThumbs.get(currentIndex);
   }

   public static String getAction(int index) {
      return actions.get(index);
   }

   /**
    * Close and action are chained with `else if`, so close wins when both report a click. This
    * method returns false on every path.
    */
   public final boolean onTouchEvent(MotionEvent event) {
      if(!this.enabled) {
         return false;
      } else if(visible == 0) {
         return false;
      } else {
         closeButton.handleTouch(event);
         actionButton.handleTouch(event);
         if(closeButton.isClicked()) {
            visible = 0;
         } else if(actionButton.isClicked()) {
            // Most banners carry an empty keyword, for which `handleAction` matches no branch and
            // does nothing.
            handleAction(actions.elementAt(currentIndex));
         }

         for(int index = 0; index < indicatorButtons.size(); ++index) {
            indicatorButtons.elementAt(index).handleTouch(event);
            if(indicatorButtons.elementAt(index).isClicked()) {
               currentIndex = index;
               resetTimer();
            }
         }

         event.getX();
         float scaleX = appGame.screenWidth;
         event.getY();
         float scaleY = appGame.screenHeight;
         // The raw event coordinates are divided by `appGame.screenWidth` and
         // `appGame.screenHeight` so they can be compared with the panel's layout coordinates.
         int touchX = (int)(event.getX() / appGame.screenWidth);
         int touchY = (int)(event.getY() / appGame.screenHeight);
         int dragDistance;
         // Only points strictly inside the panel are tracked. With the defaults, that is x between
         // 421 and 860 and y between 128 and 636.
         if(touchX > this.originX && touchY > this.originY && touchX < this.originX + this.boundsWidth && touchY < this.originY + this.boundsHeight) {
            // Action 0 is `MotionEvent.ACTION_DOWN` and 2 is `ACTION_MOVE`; a down inside the
            // panel sets the drag baseline.
            if(event.getAction() == 0) {
               touchDownX = touchX;
            }

            // Horizontal drag of more than 50 units switches the banner.
            if(event.getAction() == 2) {
               // A down at 700 followed by a move to 640 gives 60, which is over 50 and steps back
               // one banner, wrapping from 0 to the last. Movement the other way steps forward.
               // Resetting `touchDownX` lets one long drag switch again after each further 50
               // units.
               dragDistance = touchDownX - touchX;
               if(dragDistance > 50) {
                  --currentIndex;
                  if(currentIndex < 0) {
                     currentIndex = banners.size() - 1;
                  }

                  resetTimer();
                  touchDownX = touchX;
               } else if(dragDistance < -50) {
                  ++currentIndex;
                  if(currentIndex >= banners.size()) {
                     currentIndex = 0;
                  }

                  resetTimer();
                  touchDownX = touchX;
               }
            }
         }

         return false;
      }
   }

   /**
    * Keywords with no matching branch do nothing. Where the user id starts with `#`, every `#` in
    * it becomes `%23`, because an unescaped `#` would end the URL query. Ids that do not start
    * with `#` are passed unchanged.
    */
   public static void handleAction(String action) {
      if(action.contentEquals("invite")) {
         String uid = GameState3.userId;
         String encodedUid = uid.startsWith("#") ? uid.replace("#", "%23") : uid;

         appMain.loadWebPage("http://m.cardgame.example/Event?Type=INVITE&uid=" + encodedUid + "&package=" + context.getPackageName());
         InfoPanel.needsHistoryRequest = true;
      } else if(action.contentEquals("review")) {
         appMain.loadWebPage("https://play.google.com/store/apps/details?id=" + context.getPackageName());
      } else {
         if(action.contentEquals("sns")) {
            String uid = GameState3.userId;
            String encodedUid = uid.startsWith("#") ? uid.replace("#", "%23") : uid;

            appMain.loadWebPage("http://m.cardgame.example/Customer/?uid=" + encodedUid + "&VIEW=SNS_EVENT&package=" + context.getPackageName());
         } else if(action.contentEquals("bingo")) {
            String uid = GameState3.userId;
            String encodedUid = uid.startsWith("#") ? uid.replace("#", "%23") : uid;

            appMain.loadWebPage("http://cardgame.example/Event/Bingo/?UID=" + encodedUid);
         } else if(action.contentEquals("facebook")) {
            AppUtils.openUrl("http://www.facebook.com/cardgame/");
         } else if(action.contentEquals("purchase")) {
            String uid = GameState3.userId;
            String encodedUid = uid.startsWith("#") ? uid.replace("#", "%23") : uid;

            appMain.loadWebPage("http://m.cardgame.example/Customer/?UID=" + encodedUid + "&VIEW=GEM_PURCHASE_LIST");
         } else {
            if(action.contentEquals("bighit")) {
               String uid = GameState3.userId;
               String encodedUid = uid.startsWith("#") ? uid.replace("#", "%23") : uid;

               appMain.loadWebPage("http://cardgame.example/Event/Install/?UID=" + encodedUid);
            }

         }
      }
   }

   /**
    * `currentIndex` is pulled back to 0 before use whenever it is not below the banner count, so
    * `elementAt` is never reached with an index past the end.
    */
   public final void onDraw(Canvas canvas) {
      if(!this.enabled) {
         return;
      } else if(visible == 0) {
         return;
      } else {
         drawBitmapScaled(canvas, backgroundBitmap, this.originX, this.originY);
         drawBitmapScaled(canvas, GameImages.popupCloseButtons[closeButton.pressedFlag], closeButton.left, closeButton.top);
         if(banners.size() <= currentIndex) {
            currentIndex = 0;
         }

         drawBitmapScaled(canvas, banners.elementAt(currentIndex), this.originX + 18, this.originY + 66);
         // The pressed overlay of the action button appears only for banners that have a non-empty
         // keyword.
         if(!actions.elementAt(currentIndex).isEmpty() && actionButton.pressedFlag == 1) {
            drawBitmapScaled(canvas, showButtonBitmap, actionButton.left, actionButton.top);
         }

         for(int index = 0; index < indicatorButtons.size(); ++index) {
            TouchButton button = indicatorButtons.elementAt(index);
            int frame;
            // The current banner's indicator always uses the lit frame (1). Other indicators use
            // their `pressedFlag`, so a pressed one also lights up.
            if(currentIndex == index) {
               frame = 1;
            } else {
               frame = button.pressedFlag;
            }

            drawBitmapScaled(canvas, pageIndicatorBitmaps[frame], button.left, button.top);
         }

      }
   }

   /**
    * After this call the vectors are empty. `loadBanners()` must run before the popup is drawn or
    * touched again.
    */
   @Override
   public final void release() {
      this.enabled = false;
      recycleBitmap(backgroundBitmap);
      recycleBitmap(spareBitmaps[0]);
      recycleBitmap(spareBitmaps[1]);
      recycleBitmap(pageIndicatorBitmaps[0]);
      recycleBitmap(pageIndicatorBitmaps[1]);
      recycleBitmap(showButtonBitmap);

      for(int index = 0; index < banners.size(); ++index) {
         recycleBitmap(banners.elementAt(index));
         recycleBitmap(bannerThumbs.elementAt(index));
      }

      banners.clear();
      bannerThumbs.clear();
      actions.clear();
      indicatorButtons.clear();
   }
}
