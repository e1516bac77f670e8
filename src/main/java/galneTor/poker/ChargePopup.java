/*
 * Shows the free-charge popup while chargeState is non-zero. load() loads the artwork, centres the
 * panel in a 1280x720 layout, places the three buttons relative to the panel and lets
 * appGame.configMap override the limits. onTouch() feeds each event to every button and then acts
 * on the one that was clicked. A charge click sends a free-charge request only when the player's
 * total score is under freeChargeLimit, and any button closes the popup. onDraw() draws the panel,
 * the buttons, the remaining count, the charge amount and the delay.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.igaworks.adpopcorn.IgawAdpopcorn;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

import galneTorGame.badugi.R;

public final class ChargePopup extends ScreenDrawer {
    /**
     * 0 hides the popup and makes onTouch and onDraw return at once; any other value shows it.
     */
    private static int chargeState;
    private static int panelX;
    private static int panelY;
    private static Bitmap panelBitmap;
    private static TouchButton chargeRegion;
    private static Bitmap[] chargeBitmaps;
    private static Bitmap[] adBitmaps;
    private static TouchButton closeRegion;
    private static TouchButton adRegion;
    /**
     * These four defaults stay in force unless load() finds the matching FCC, FCL, FCM or FCD
     * config key.
     */
    public static int freeChargeCount;
    public static long freeChargeLimit;
    public static long freeChargeMax;
    public static int freeChargeDelay;

    static {
        // These are placeholders until load() centres the panel from its bitmap size.
        panelX = 248;
        panelY = 50;
        chargeBitmaps = new Bitmap[2];
        adBitmaps = new Bitmap[2];
        chargeRegion = null;
        closeRegion = null;
        adRegion = null;
        ChargePopup.freeChargeCount = 10;
        ChargePopup.freeChargeLimit = 5000000000L;
        ChargePopup.freeChargeMax = 3000000000L;
        ChargePopup.freeChargeDelay = 5;
    }
    
    public static int remainingCharges() {
        // This is the configured count minus freeChargesUsed from the game info, for example 10 -
        // 3 = 7. It goes negative when the used count passes the total, which is why onDraw clamps
        // it.
        int remaining = freeChargeCount - appGame.getGameInfo().freeChargesUsed;
        return remaining;
    }

    public static int getChargeState() {
        return chargeState;
    }

    /**
     * Any non-zero state becomes 0, and 0 becomes 1, so calling this twice restores the original
     * visibility.
     */
    public static void toggle() {
        if (ChargePopup.chargeState != 0) {
        ChargePopup.chargeState = 0;
        }
        else {
        ChargePopup.chargeState = 1;
        }
    }

    public ChargePopup(final Context context) {
        super(context);
    }

    public final void load() {
        this.enabled = true;
        ChargePopup.panelBitmap = loadBitmap(R.drawable.pp_charge_bg);
        // This centres the panel: a 784 px wide bitmap gives (1280 - 784) / 2 = 248, and a 620 px
        // tall one gives (720 - 620) / 2 = 50.
        ChargePopup.panelX = (1280 - ChargePopup.panelBitmap.getWidth()) / 2;
        ChargePopup.panelY = (720 - ChargePopup.panelBitmap.getHeight()) / 2;
        ChargePopup.chargeBitmaps[0] = loadBitmap(R.drawable.charge_bt1);
        ChargePopup.chargeBitmaps[1] = loadBitmap(R.drawable.charge_bt2);
        ChargePopup.adBitmaps[0] = loadBitmap(R.drawable.charge_ad_1);
        ChargePopup.adBitmaps[1] = loadBitmap(R.drawable.charge_ad_2);
        // Every button offset is relative to panelX/panelY, so the regions follow the panel when
        // its bitmap size changes.
        ChargePopup.closeRegion = new TouchButton(ChargePopup.panelX + 664, ChargePopup.panelY + 6, 52, 52, true);
        ChargePopup.chargeRegion = new TouchButton(ChargePopup.panelX + 281, ChargePopup.panelY + 388, 425, 62, true);
        ChargePopup.adRegion = new TouchButton(ChargePopup.panelX + 26, ChargePopup.panelY + 388, 244, 62, true);
        
        // FCL and FCM are scaled by 100000000, so "50" becomes 5000000000. A value that is not a
        // number makes parseLong or parseInt throw, and load() stops there.
        if(appGame.configMap.containsKey("FCL")){
            ChargePopup.freeChargeLimit = Long.parseLong(appGame.configMap.get("FCL"))*100000000;
        }
        if(appGame.configMap.containsKey("FCM")){
            ChargePopup.freeChargeMax = Long.parseLong(appGame.configMap.get("FCM"))*100000000;
        }
        if(appGame.configMap.containsKey("FCC")){
            ChargePopup.freeChargeCount = Integer.parseInt(appGame.configMap.get("FCC"));
        }
        if(appGame.configMap.containsKey("FCD")){
            ChargePopup.freeChargeDelay = Integer.parseInt(appGame.configMap.get("FCD"));
        }        
    }

    public final boolean onTouch(final MotionEvent event) {
        if (!this.enabled) {
            return false;
        }
        // While hidden, the popup consumes nothing, and onTouch returns false on every path.
        if (ChargePopup.chargeState == 0) {
            return false;
        }
        // All three regions see every event before any isClicked() check, so each one keeps its
        // own press tracking current.
        ChargePopup.chargeRegion.handleTouch(event);
        ChargePopup.closeRegion.handleTouch(event);
        ChargePopup.adRegion.handleTouch(event);
        if (ChargePopup.chargeRegion.isClicked()) {
            // The comparison is strict, so a total exactly equal to freeChargeLimit gets the toast
            // instead of a request.
            if(appGame.getGameInfo().totalScore() < freeChargeLimit){
                appGame.getNetWrite();
                PacketSender3.requestFreeCharge();
            }else{
                AppUtils.enqueueToast("총 "+AppUtils.formatCoinCount(freeChargeLimit)+" 이상 보유 한 유저는 무료 충전이 되지 않습니다.");
            }
        // The popup closes after a charge click whether a request was sent or the toast was
        // queued.
        ChargePopup.chargeState = 0;
        }
        else if (ChargePopup.closeRegion.isClicked()) {
        ChargePopup.chargeState = 0;
        }
        else if (ChargePopup.adRegion.isClicked()) {
            // Opens the offer wall with appGame.context2 and then sets appGame.platformType to 3
            // before closing.
            IgawAdpopcorn.openOfferWall(appGame.context2);
            appGame.platformType = 3;
        ChargePopup.chargeState = 0;
        }
        return false;
    }

    public final void onDraw(final Canvas canvas) {
        if (!this.enabled) {
            return;
        }
        if (ChargePopup.chargeState == 0) {
            return;
        }
        drawBitmapScaled(canvas, ChargePopup.panelBitmap, ChargePopup.panelX, ChargePopup.panelY);
        // Each region's state indexes its two-bitmap array, so the button image follows the
        // region's touch state.
        drawBitmapScaled(canvas, ChargePopup.chargeBitmaps[ChargePopup.chargeRegion.state], ChargePopup.chargeRegion.left, ChargePopup.chargeRegion.top);
        drawBitmapScaled(canvas, GameImages.popupCloseButtons[ChargePopup.closeRegion.state], ChargePopup.closeRegion.left, ChargePopup.closeRegion.top);
        drawBitmapScaled(canvas, ChargePopup.adBitmaps[ChargePopup.adRegion.state], ChargePopup.adRegion.left, ChargePopup.adRegion.top);

        // 남은 충전 횟수 표시
        int remaining = remainingCharges();
        if (remaining < 0) remaining = 0;

        // The count is right-aligned so that the "/ total" text that follows starts at a fixed x
        // of panelX + 496.
        drawTextRightAligned(canvas, remaining + " 회", ChargePopup.panelX + 478, ChargePopup.panelY + 93 - 10, 48.0f, -11454, true);
        drawStyledText(canvas, "/ 총 " + freeChargeCount + " 회", ChargePopup.panelX + 496, ChargePopup.panelY + 102 - 7, 30.0f, -1, true);

        // This shows the configured freeChargeMax, formatted by AppUtils.formatCoinCount.
        String chargeAmount = AppUtils.formatCoinCount(freeChargeMax);
        drawStyledText(canvas, chargeAmount, ChargePopup.panelX + 378, ChargePopup.panelY + 187 - 7, 30.0f, -11454, true);

        drawTextOffset(canvas, "" + freeChargeDelay, ChargePopup.panelX + 270, ChargePopup.panelY + 312 - 7, 26.0f, -9662218, true);
    }

    @Override
    public final void release() {
        // The close button's image comes from GameImages.popupCloseButtons, so it is not recycled
        // here.
        this.enabled = false;
        recycleBitmap(ChargePopup.panelBitmap);
        recycleBitmap(ChargePopup.chargeBitmaps[0]);
        recycleBitmap(ChargePopup.chargeBitmaps[1]);
        recycleBitmap(ChargePopup.adBitmaps[0]);
        recycleBitmap(ChargePopup.adBitmaps[1]);
    }
}
