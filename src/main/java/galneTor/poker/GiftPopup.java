/*
 * Overlay for choosing a coin amount to attach as a gift. It is drawn and touched only while the
 * static mode is nonzero. Opening with setMode(1) copies the current gift from MailScreen and
 * takes the ceiling from the game info's baseScore. Two rows of six buttons then add or subtract
 * powers of ten of one billion, and each step is clamped between zero and the ceiling. Confirm
 * writes the amount back to MailScreen.giftAmount and closes; close and cancel close without
 * writing. Bitmaps and buttons are static and created by init, so init must run before onTouch or
 * onDraw.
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

public final class GiftPopup extends ScreenDrawer
{
    int originX;
    int originY;

    public static int getMode()
    {
        return mode;
    }

    public static void setMode(int newMode)
    {
        mode = newMode;

        // Only opening refreshes the bounds; setMode(0) leaves amount and maxAmount as they were.
        if(mode == 1)
        {
            maxAmount = appGame.getGameInfo().baseScore;
            amount = MailScreen.giftAmount;
        }
    }

    public GiftPopup(Context context)
    {
        super(context);
        originX = 0;
        originY = 0;
    }

    public final void init()
    {
        enabled = true;
        giftBg = loadBitmap(R.drawable.paper_gift_base);
        giftButtonBitmap = loadBitmap(R.drawable.paper_bt_gift);
        cancelButtonBitmap = loadBitmap(R.drawable.paper_bt_cancel);
        // Centres the background in a 1280 by 720 layout. Every button below is placed relative to
        // this origin, so the origin must be computed after the bitmap loads.
        originX = (1280 - giftBg.getWidth()) / 2;
        originY = (720 - giftBg.getHeight()) / 2;
        closeButton = new TouchButton(originX + 781, originY + 6, 52, 52, true);
        clearButton = new TouchButton(originX + 82, originY + 486, 212, 62, true);
        confirmButton = new TouchButton(originX + 314, originY + 486, 212, 62, true);
        cancelButton = new TouchButton(originX + 546, originY + 486, 212, 62, true);
        // Column i sits 135 px right of column i-1. The row at y 227 holds the increment buttons
        // and the row at y 321 the matching decrement buttons.
        amountButtons[0][0] = new TouchButton(originX + 16 + (0 * 135), originY + 227, 130, 94, true);
        amountButtons[1][0] = new TouchButton(originX + 16 + (1 * 135), originY + 227, 130, 94, true);
        amountButtons[2][0] = new TouchButton(originX + 16 + (2 * 135), originY + 227, 130, 94, true);
        amountButtons[3][0] = new TouchButton(originX + 16 + (3 * 135), originY + 227, 130, 94, true);
        amountButtons[4][0] = new TouchButton(originX + 16 + (4 * 135), originY + 227, 130, 94, true);
        amountButtons[5][0] = new TouchButton(originX + 16 + (5 * 135), originY + 227, 130, 94, true);
        amountButtons[0][1] = new TouchButton(originX + 16 + (0 * 135), originY + 321, 130, 94, true);
        amountButtons[1][1] = new TouchButton(originX + 16 + (1 * 135), originY + 321, 130, 94, true);
        amountButtons[2][1] = new TouchButton(originX + 16 + (2 * 135), originY + 321, 130, 94, true);
        amountButtons[3][1] = new TouchButton(originX + 16 + (3 * 135), originY + 321, 130, 94, true);
        amountButtons[4][1] = new TouchButton(originX + 16 + (4 * 135), originY + 321, 130, 94, true);
        amountButtons[5][1] = new TouchButton(originX + 16 + (5 * 135), originY + 321, 130, 94, true);
    }

   public final boolean onTouch(MotionEvent motionevent)
    {
        if(!enabled) return false;

        if(mode == 0)
        {
            return false;
        }

        // Every button receives the event before any isClicked test, so each button's state
        // reflects this event when it is checked.
        closeButton.handleTouch(motionevent);
        clearButton.handleTouch(motionevent);
        cancelButton.handleTouch(motionevent);
        confirmButton.handleTouch(motionevent);

        for(int i = 0; i < 6; i++)
        {
            amountButtons[i][0].handleTouch(motionevent);
            amountButtons[i][1].handleTouch(motionevent);

            // Column i changes the amount by 10^i billion: column 0 by 1,000,000,000 and column 5
            // by 100,000,000,000,000. The compound assignment narrows the double result back to
            // long. If a column's increment fires, its decrement is not checked in the same event.
            if(amountButtons[i][0].isClicked())
            {
                amount += Math.pow(10D, i) * 1000000000L;
                clampAmount();
            }
            else
            {
                if(amountButtons[i][1].isClicked())
                {
                    amount -= Math.pow(10D, i) * 1000000000L;
                    clampAmount();
                }
            }
        }

        // Clear wins over the other three buttons and resets the amount without closing. Close and
        // cancel in turn win over confirm.
        if(clearButton.isClicked())
        {
            amount = 0L;
        }
        else if(!closeButton.isClicked() && !cancelButton.isClicked())
        {
            if(confirmButton.isClicked())
            {
                MailScreen.giftAmount = amount;
                setMode(0);
            }
        }
        else
        {
            setMode(0);
        }

        // Returns false in every case, so the event is never reported as consumed.
        return false;
    }

   public final void onDraw(Canvas canvas)
    {
        if(!enabled) return;

        if(mode == 0)
        {
            return;
        }

        drawBitmapScaled(canvas, giftBg, originX, originY);
        drawBitmapScaled(canvas, GameImages.popupCloseButtons[closeButton.pressedFlag], closeButton.left, closeButton.top);

        if(clearButton.pressedFlag == 1)
        {
            drawBitmapScaled(canvas, BetBox.resetBitmap, clearButton.left, clearButton.top);
        }

        for(int i = 0; i < 6; i++)
        {
            if(amountButtons[i][0].pressedFlag == 1)
            {
                drawBitmapScaled(canvas, BetBox.plusMinusBitmaps[0], amountButtons[i][0].left, amountButtons[i][0].top);
            }

            if(amountButtons[i][1].pressedFlag == 1)
            {
                // The minus highlight is drawn 48 px below its button's top rather than at it.
                drawBitmapScaled(canvas, BetBox.plusMinusBitmaps[1], amountButtons[i][1].left, amountButtons[i][1].top + 48);
            }
        }

        drawTextRightStyled(canvas, AppUtils.formatCoinCount(maxAmount), originX + 804, originY + 90, 28F, -1, true);
        drawTextRightStyled(canvas, AppUtils.formatCoinCount(amount), originX + 804, originY + 167, 28F, -9398785, true);
        drawTextOffset(canvas, "", originX + 419, originY + 437, 24F, -6050360, true);
    }

    /**
     * Keeps amount within zero and maxAmount after each step. Going over snaps down to the ceiling
     * rounded to a multiple of 10,000: with maxAmount 123,456,789,012 the amount becomes
     * 123,456,780,000.
     */
    private static void clampAmount()
    {
        if(amount > maxAmount)
        {
            amount = (maxAmount / 10000L) * 10000L;
        }
        else if(amount < 0L)
        {
            amount = 0L;
        }
    }

    @Override
   public final void release()
    {
        // Only bitmaps are recycled; buttons and the amount survive. With enabled false, onTouch
        // and onDraw return at once.
        enabled = false;
        recycleBitmap(giftBg);
        recycleBitmap(giftButtonBitmap);
        recycleBitmap(cancelButtonBitmap);
    }

    private static Bitmap giftBg;
    private static Bitmap giftButtonBitmap;
    private static Bitmap cancelButtonBitmap;
    private static TouchButton closeButton;
    private static TouchButton clearButton;
    private static TouchButton confirmButton;
    private static TouchButton cancelButton;
    /**
     * Indexed [column][row], where row 0 adds and row 1 subtracts.
     */
    private static TouchButton[][] amountButtons = new TouchButton[6][2];
    private static int mode = 0;
    static long amount = 0L;
    static long maxAmount = 0L;
}
