/*
 * Shows the exit dialog, with event-progress hints, while exitState is non-zero. requestExit()
 * hides a visible dialog, shows it when LoginScreen.sessionReady is set, and otherwise exits the
 * game at once. While the dialog is visible, onTouch() routes its four regions to exiting,
 * closing, starting the lottery or opening the info panel on tab 2. onDraw() renders the event
 * coin count and the lottery timer. It also renders how far the player is from the next
 * event-point reward and the next game-count reward, computed from GameState3 fields on every
 * frame.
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

public final class ExitDialog extends ScreenDrawer {
	static boolean enabled = false;
    /**
     * 0 means hidden, and then onTouch and onDraw return immediately; 1 means shown.
     */
    private static int exitState;
    private static Bitmap background;
    private static Bitmap yesBitmap;
    private static Bitmap noBitmap;
    private static TouchButton noRegion;
    private static Bitmap eventCoinBitmap;
    private static TouchButton yesRegion;
    private static Bitmap[] buttonBitmaps;
    private static TouchButton confirmRegion;
    private static TouchButton closeRegion;
    int posX;
    int posY;

    static {
        buttonBitmaps = new Bitmap[2];
        yesRegion = null;
        noRegion = null;
        closeRegion = null;
    }

    public static int getExitState() {
        return ExitDialog.exitState;
    }

    public static void requestExit() {
        // Calling this while the dialog is shown closes it instead of exiting, so a second back
        // press dismisses the dialog.
        if (ExitDialog.exitState != 0) {
        ExitDialog.exitState = 0;
            return;
        }
        if (LoginScreen.sessionReady) {
        ExitDialog.exitState = 1;
            return;
        }
        appGame.exitGame();
    }

    public ExitDialog(final Context context) {
        super(context);
        this.posX = 0;
        this.posY = 0;
    }

    public final void load() {
        ExitDialog.enabled = true;
        ExitDialog.background = loadBitmap(R.drawable.exit_background);
        this.posX = (1280 - ExitDialog.background.getWidth()) / 2;
        this.posY = (720 - ExitDialog.background.getHeight()) / 2;
        // The dialog is laid out at 306,53 in the 1280x720 layout, and every region and text
        // position below is offset from here.
        this.posX = 306;
        this.posY = 53;
        ExitDialog.yesBitmap = loadBitmap(R.drawable.exitbtn_yes2);
        ExitDialog.noBitmap = loadBitmap(R.drawable.exitbtn_no2);
        ExitDialog.buttonBitmaps[0] = loadBitmap(R.drawable.btn_lottery1);
        ExitDialog.buttonBitmaps[1] = loadBitmap(R.drawable.btn_lottery2);
        ExitDialog.eventCoinBitmap = loadBitmap(R.drawable.exit_eventcoin2);
        // All four regions sit at offsets from posX/posY, so they move together with the dialog.
        ExitDialog.yesRegion = new TouchButton(this.posX + 101, this.posY + 549, 223, 87, true);
        ExitDialog.noRegion = new TouchButton(this.posX + 344, this.posY + 549, 143, 87, true);
        ExitDialog.confirmRegion = new TouchButton(this.posX + 370, this.posY + 205, 165, 51, true);
        ExitDialog.closeRegion = new TouchButton(this.posX + 433, this.posY + 101, 130, 51, true);
    }

    public final boolean onTouch(final MotionEvent event) {
        if (!ExitDialog.enabled) {
            return false;
        }
        if (ExitDialog.exitState == 0) {
            return false;
        }
        ExitDialog.yesRegion.handleTouch(event);
        ExitDialog.noRegion.handleTouch(event);
        ExitDialog.confirmRegion.handleTouch(event);
        ExitDialog.closeRegion.handleTouch(event);
        // Only the first clicked region in this chain is handled.
        if (ExitDialog.yesRegion.isClicked()) {
            appGame.exitGame();
        }
        else if (ExitDialog.noRegion.isClicked()) {
        ExitDialog.exitState = 0;
        }
        else if (ExitDialog.confirmRegion.isClicked()) {
            // When the lottery is not available, a confirm click does nothing and the dialog stays
            // open.
            if (LotteryScratchScreen.isAvailable()) {
            ExitDialog.exitState = 0;
                LotteryScratchScreen.start();
            }
        }
        else if (ExitDialog.closeRegion.isClicked()) {
        ExitDialog.exitState = 0;
            InfoPanel.open();
            InfoPanel.selectedTab = 2;
        }
        event.getX();
        float scaleX = appGame.screenWidth;
        event.getY();
        float scaleY = appGame.screenHeight;
        return false;
    }

    public final void onDraw(final Canvas canvas) {
        if (!ExitDialog.enabled) {
            return;
        }
        if (ExitDialog.exitState == 0) {
            return;
        }
        drawBitmapScaled(canvas, ExitDialog.background, this.posX, this.posY);
        Bitmap bitmap;
        // The NPC image is index 0 in network mode and index 2 otherwise, drawn pulsed at a 0.75f
        // scale near the top right.
        if (appGame.isNetworkMode()) {
            bitmap = GameImages.npcImages[0];
        }
        else {
            bitmap = GameImages.npcImages[2];
        }
        drawBitmapPulsed(canvas, bitmap, this.posX+541, this.posY +30, 0.75f);
        // The yes, no and close highlight bitmaps are drawn only while their region's state is 1,
        // and nothing extra is drawn otherwise.
        if (ExitDialog.yesRegion.state == 1) {
            drawBitmapScaled(canvas, ExitDialog.yesBitmap, ExitDialog.yesRegion.left, ExitDialog.yesRegion.top);
        }
        if (ExitDialog.noRegion.state == 1) {
            drawBitmapScaled(canvas, ExitDialog.noBitmap, ExitDialog.noRegion.left, ExitDialog.noRegion.top);
        }
        if (ExitDialog.closeRegion.state == 1) {
            drawBitmapScaled(canvas, ExitDialog.eventCoinBitmap, ExitDialog.closeRegion.left, ExitDialog.closeRegion.top);
        }
        // eventCoins is formatted by AppUtils.formatKoreanUnits with 2 as its second argument and
        // a fixed suffix.
        String value = AppUtils.formatKoreanUnits(GameState3.eventCoins, 2, "\uCF54\uC778");
        int clr = -14848;
        int ix = this.posX + 118;
        int iy = this.posY + 112 - 5;
        drawStyledText(canvas, value, ix, iy, 30.0f, clr, true);
        value = LotteryScratchScreen.getTimeText();
        // An empty time text from LotteryScratchScreen is replaced by a fixed label.
        if (value.isEmpty()) {
            value = "\uC0AC\uC6A9\uAC00\uB2A5";
        }
        clr = -1;
        drawStyledText(canvas, "\uB0A8\uC740 \uC2DC\uAC04", this.posX + 138, this.posY + 222 - 5, 26.0f, clr, true);
        clr = -16741889;
        int ox = this.posX + 257;
        iy = this.posY + 222 - 5;
        drawStyledText(canvas, value, ox, iy, 26.0f, clr, true);
        if (LotteryScratchScreen.isAvailable()) {
            drawBitmapScaled(canvas, ExitDialog.buttonBitmaps[ExitDialog.confirmRegion.state], ExitDialog.confirmRegion.left, ExitDialog.confirmRegion.top);
        }
        // This is the next multiple of 100 strictly above eventPoints: 250 gives 300, and exactly
        // 300 gives 400.
        int pointsRemaining = (GameState3.eventPoints / 100 + 1) * 100;
        int pointsNeeded = pointsRemaining - GameState3.eventPoints;
        // This is a ceiling division by 4. Needing 50 points gives 12 plus 1, so 13 plays.
        int playCount = pointsNeeded / 4 + ((pointsNeeded % 4 > 0) ? 1 : 0);
        int[] pointThresholds = new int[] { 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000 };
        long[] pointRewards = new long[] { 1000000000L, 2000000000L, 3000000000L, 5000000000L, 8000000000L, 10000000000L, 15000000000L, 25000000000L, 50000000000L, 100000000000L };
        // For 300, the index is 2, giving a reward of 3000000000. At 1000 points or more the index
        // reaches 10 or more, the reward stays 0, and both lines are still drawn.
        int thresholdIdx = pointsRemaining / 100 - 1;
        long nextReward = 0L;
        if (thresholdIdx < pointRewards.length && thresholdIdx >= 0 && pointThresholds[thresholdIdx] == pointsRemaining) {
            nextReward = pointRewards[thresholdIdx];
        }
        String rewardText = pointsNeeded + "\uD3EC\uC778\uD2B8(\uC57D" + playCount + "\uD310 \uC2B9\uB9AC) \uCD94\uAC00 \uD68D\uB4DD \uC2DC";
        drawStyledText(canvas, rewardText, this.posX + 135, this.posY + 319 - 3, 24.0f, -1, true);
        rewardText = AppUtils.formatCoinCount(nextReward) + " \uD68D\uB4DD \uAC00\uB2A5";
        drawStyledText(canvas, rewardText, this.posX + 135, this.posY + 353 - 5, 30.0f, -16741889, true);
        int[] blindLevels = { 5, 10, 20, 40, 50, 100, 500 };
        long[] blindRewards = { 1000000000L, 5000000000L, 8000000000L, 10000000000L, 15000000000L, 50000000000L, 100000000000L };
        // The first level above gameCount sets the plays needed and the reward. For example, 12
        // games gives level 20, 8 plays and 8000000000.
        int currentBlind = GameState3.gameCount;
        long blindReward = 0L;
        int playsUntilBlind = 0;
        int blindIdx2 = 0;
        while (blindIdx2 < blindLevels.length) {
            if (blindLevels[blindIdx2] > currentBlind) {
                playsUntilBlind = blindLevels[blindIdx2] - currentBlind;
                blindReward = blindRewards[blindIdx2];
                break;
            }
            ++blindIdx2;
        }
        rewardText = playsUntilBlind + "\uD310 \uB354 \uD50C\uB808\uC774 \uC2DC";
        // At 500 games or more no level is found, blindReward stays 0, and both game-count lines
        // are skipped.
        if (blindReward > 0L) {
            iy = this.posX + 135;
            int iy2 = this.posY + 448 - 3;
            drawStyledText(canvas, rewardText, iy, iy2, 24.0f, -1, true);
        }
        rewardText = AppUtils.formatCoinCount(blindReward) + " \uD68D\uB4DD \uAC00\uB2A5";
        if (blindReward > 0L) {
            iy = this.posX + 135;
            int iy2 = this.posY + 483 - 5;
            drawStyledText(canvas, rewardText, iy, iy2, 30.0f, -16741889, true);
        }
    }

    @Override
    public final void release() {
        ExitDialog.enabled = false;
        recycleBitmap(ExitDialog.background);
        recycleBitmap(ExitDialog.yesBitmap);
        recycleBitmap(ExitDialog.noBitmap);
        recycleBitmap(ExitDialog.eventCoinBitmap);
        recycleBitmap(ExitDialog.buttonBitmaps[0]);
        recycleBitmap(ExitDialog.buttonBitmaps[1]);
    }
}
