/*
 * Static text and bitmap helpers share two Paint objects and two typefaces, and the constructor
 * fills these in, so a ScreenDrawer must be constructed before the helpers can use the fonts or
 * loadBitmap can read resources. Each text helper sets typeface, color and size on the shared text
 * paint, multiplies y and the size by appGame.aspectScale, and leaves x as given. Each bitmap
 * helper scales y the same way, then saves the canvas, applies a scale pivoted at the draw point
 * (vertical factor times aspectScale), draws and restores, so no transform leaks into the next
 * call.
 */
package galneTor.gfx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import galneTor.App.appGame;

/**
 * Static drawing helpers. Vertical positions and text sizes are multiplied by
 * {@code appGame.aspectScale} before drawing.
 */
public abstract class ScreenDrawer {
    /**
     * Shared by every bitmap helper; the alpha variants change its ARGB and set it back to opaque
     * white after drawing, so later plain draws are not faded.
     */
    protected static Paint bitmapPaint = new Paint();
    /**
     * Reused by all text helpers; each call overwrites the typeface, color and size it needs, and
     * any state it does not set carries over from the previous call.
     */
    protected static Paint textPaint = new Paint();
    /**
     * Set by the constructor; loadBitmap reads resources through it, so it stays null until a
     * ScreenDrawer exists.
     */
    public static Context context = null;
    /**
     * Global multiplier passed to canvas.scale in the bitmap helpers; loadBitmap also casts it to
     * int as inSampleSize, so 1.0 and 1.5 both give 1, while 2.0 gives 2.
     */
    public static float scale = 1.0F;
    private static Typeface regularFont = null;
    private static Typeface boldFont = null;
    protected boolean enabled = false;

    /**
     * Writes only static fields, so the most recently constructed instance decides which context
     * and fonts every static helper uses.
     */
    public ScreenDrawer(Context appContext) {
        context = appContext;
        bitmapPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        regularFont = Typeface.createFromAsset(appContext.getAssets(), "font.ttf");
        boldFont = Typeface.createFromAsset(appContext.getAssets(), "fontB.ttf");
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Treats y as the top of the text: the baseline is scaled y plus scaled size. With y 100, size
     * 20 and aspectScale 1.5, baseY is 150, size is 30 and the baseline is 180.
     */
    public static void drawText(Canvas canvas, String text, int x, int y, float textSize, int color) {
        textPaint.setTypeface(regularFont);
        textPaint.setColor(color);
        int baseY = (int)((float)y * appGame.aspectScale);
        float scaledSize = textSize * appGame.aspectScale;
        textPaint.setTextSize(scaledSize);
        canvas.drawText(text, x, baseY + (int)scaledSize, textPaint);
    }

    public static void drawStyledText(Canvas canvas, String text, int x, int y, float textSize, int color, boolean bold) {
        textPaint.setTypeface(bold ? boldFont : regularFont);
        textPaint.setColor(color);
        int baseY = (int)((float)y * appGame.aspectScale);
        float scaledSize = textSize * appGame.aspectScale;
        textPaint.setTextSize(scaledSize);
        canvas.drawText(text, x, baseY + (int)scaledSize, textPaint);
    }

    /**
     * Draws only the first min(length, maxChars) characters, so "Badugi" with maxChars 3 draws
     * "Bad", and a shorter string is drawn whole.
     */
    public static void drawClippedText(Canvas canvas, String text, int maxChars, int x, int y, float textSize, int color) {
        textPaint.setTypeface(regularFont);
        int count = text.length() <= maxChars ? text.length() : maxChars;
        textPaint.setColor(color);
        int baseY = (int)((float)y * appGame.aspectScale);
        float scaledSize = textSize * appGame.aspectScale;
        textPaint.setTextSize(scaledSize);
        canvas.drawText(text, 0, count, x, baseY + (int)scaledSize, textPaint);
    }

    /**
     * Treats x as the right edge; width is measured after the size is set, so it is in scaled
     * units. A 60-pixel-wide string with x 200 starts at 140.
     */
    public static void drawTextRight(Canvas canvas, String text, int x, int y, float textSize, int color) {
        textPaint.setTypeface(regularFont);
        textPaint.setColor(color);
        int baseY = (int)((float)y * appGame.aspectScale);
        float scaledSize = textSize * appGame.aspectScale;
        textPaint.setTextSize(scaledSize);
        canvas.drawText(text, x - (int)textPaint.measureText(text), baseY + (int)scaledSize, textPaint);
    }

    /**
     * Centers on x 128 at a fixed y of 36 and size 18, both scaled; no size is added, so 36 is the
     * baseline. A width of 101 truncates to a half width of 50 and starts at 78.
     */
    public static void drawTitle(Canvas canvas, String text) {
        textPaint.setTypeface(regularFont);
        textPaint.setColor(-7299910);
        int baseY = (int)(36.0F * appGame.aspectScale);
        float scaledSize = 18.0F * appGame.aspectScale;
        textPaint.setTextSize(scaledSize);
        float width = (float)((int)textPaint.measureText(text));
        int titleX = (int)(width * 0.5F);
        canvas.drawText(text, 128 - titleX, baseY + 0, textPaint);
    }

    /**
     * Adds the unscaled size to y before centering, so y acts as the text's top as in drawText;
     * the baseline becomes (y + size) * aspectScale.
     */
    public static void drawTextOffset(Canvas canvas, String text, int x, int y, float textSize, int color, boolean bold) {
        drawTextCentered(canvas, text, x, y + (int)textSize, textSize, color, bold);
    }

    /**
     * Here y is the baseline, since nothing is added to it, and x is the horizontal center; the
     * measured width is truncated before halving, so 101 gives 50.
     */
    public static void drawTextCentered(Canvas canvas, String text, int x, int y, float textSize, int color, boolean bold) {
        textPaint.setTypeface(bold ? boldFont : regularFont);
        textPaint.setColor(color);
        int baseY = (int)((float)y * appGame.aspectScale);
        float scaledSize = textSize * appGame.aspectScale;
        textPaint.setTextSize(scaledSize);
        float width = (float)((int)textPaint.measureText(text, 0, text.length()));
        int centerX = (int)(width * 0.5F);
        canvas.drawText(text, x - centerX, baseY, textPaint);
    }

    public static void drawTextRightStyled(Canvas canvas, String text, int x, int y, float textSize, int color, boolean bold) {
        drawTextRightAligned(canvas, text, x, y, textSize, color, bold);
    }

    /**
     * Works like drawTextRight, with a choice of bold and measurement over the whole string range.
     */
    public static void drawTextRightAligned(Canvas canvas, String text, int x, int y, float textSize, int color, boolean bold) {
        textPaint.setTypeface(bold ? boldFont : regularFont);
        textPaint.setColor(color);
        int baseY = (int)((float)y * appGame.aspectScale);
        float scaledSize = textSize * appGame.aspectScale;
        textPaint.setTextSize(scaledSize);
        float width = (float)((int)textPaint.measureText(text, 0, text.length()));
        canvas.drawText(text, x - (int)width, baseY + (int)scaledSize, textPaint);
    }

    /**
     * Sets only the size, so the width is measured with whichever typeface the last text call left
     * on the shared paint.
     */
    public static float measureTextWidth(String text, float textSize) {
        float scaledSize = textSize * appGame.aspectScale;
        textPaint.setTextSize(scaledSize);
        return textPaint.measureText(text);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }

    }

    /**
     * Null entries are skipped by recycleBitmap, but a null array throws NullPointerException in
     * the for-each.
     */
    public static void recycleBitmaps(Bitmap[] bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            recycleBitmap(bitmap);
        }

    }

    /**
     * y is scaled first, so the canvas scale pivot and the draw position agree.
     */
    public static void drawBitmap(Canvas canvas, Bitmap bitmap, float x, float y) {
        if (bitmap != null && canvas != null) {
            y *= appGame.aspectScale;
            canvas.save();
            float s = scale;
            // With the pivot at the draw point, the top-left corner stays at (x, y) and the bitmap
            // grows right and down; with scale 1 and aspectScale 1.5 it is drawn 1.5 times taller.
            canvas.scale(s, s * appGame.aspectScale, x, y);
            canvas.drawBitmap(bitmap, x, y, bitmapPaint);
            canvas.restore();
        }
    }

    /**
     * Alpha runs 0 to 255 and fades the bitmap; it is reset to 255 after restore.
     */
    public static void drawBitmapRotatedAlpha(Canvas canvas, Bitmap bitmap, float x, float y, float angle, int alpha) {
        if (bitmap != null && canvas != null) {
            y *= appGame.aspectScale;
            bitmapPaint.setARGB(alpha, 255, 255, 255);
            canvas.save();
            float s = scale;
            canvas.scale(s, s * appGame.aspectScale, x, y);
            // Rotation comes after scaling, so its pivot is in the same local coordinates as the
            // draw call, and half the width and height plus (x, y) is the bitmap's own center;
            // integer division turns a width of 101 into 50.
            canvas.rotate(angle, (float)(bitmap.getWidth() / 2) + x, (float)(bitmap.getHeight() / 2) + y);
            canvas.drawBitmap(bitmap, x, y, bitmapPaint);
            canvas.restore();
            bitmapPaint.setARGB(255, 255, 255, 255);
        }
    }

    /**
     * Int version of drawBitmap: the scaled y is truncated to a whole pixel before use.
     */
    public static void drawBitmapScaled(Canvas canvas, Bitmap bitmap, int x, int y) {
        if (bitmap != null && canvas != null) {
            y = (int)((float)y * appGame.aspectScale);
            canvas.save();
            float s = scale;
            canvas.scale(s, s * appGame.aspectScale, (float)x, (float)y);
            canvas.drawBitmap(bitmap, (float)x, (float)y, bitmapPaint);
            canvas.restore();
        }
    }

    public static void drawBitmapAlpha(Canvas canvas, Bitmap bitmap, int x, int y, int alpha) {
        if (bitmap != null && canvas != null) {
            y = (int)((float)y * appGame.aspectScale);
            canvas.save();
            float s = scale;
            canvas.scale(s, s * appGame.aspectScale, (float)x, (float)y);
            bitmapPaint.setARGB(alpha, 255, 255, 255);
            canvas.drawBitmap(bitmap, (float)x, (float)y, bitmapPaint);
            bitmapPaint.setARGB(255, 255, 255, 255);
            canvas.restore();
        }
    }

    /**
     * Copies the top-left srcW by srcH region to the same size at (x, y), before the canvas scale
     * enlarges it.
     */
    public static void drawBitmapRegion(Canvas canvas, Bitmap bitmap, int x, int y, int srcW, int srcH) {
        if (bitmap != null && canvas != null) {
            y = (int)((float)y * appGame.aspectScale);
            canvas.save();
            float s = scale;
            canvas.scale(s, s * appGame.aspectScale, (float)x, (float)y);
            canvas.drawBitmap(bitmap, new Rect(0, 0, srcW, srcH), new Rect(x, y, x + srcW, y + srcH), bitmapPaint);
            canvas.restore();
        }
    }

    /**
     * Performs the same steps as drawBitmapRegion.
     */
    public static void drawBitmapRegionAlt(Canvas canvas, Bitmap bitmap, int x, int y, int srcW, int srcH) {
        if (bitmap != null && canvas != null) {
            y = (int)((float)y * appGame.aspectScale);
            canvas.save();
            float s = scale;
            canvas.scale(s, s * appGame.aspectScale, (float)x, (float)y);
            canvas.drawBitmap(bitmap, new Rect(0, 0, srcW, srcH), new Rect(x, y, x + srcW, y + srcH), bitmapPaint);
            canvas.restore();
        }
    }

    /**
     * Uses a fixed y of 488 (scaled) and a height of 175. The source Rect takes srcW as its right
     * edge, not its width, so srcX 100 and srcW 400 take a 300-pixel span, which the fixed
     * 300-wide destination draws at 1:1.
     */
    public static void drawBitmapStrip(Canvas canvas, Bitmap bitmap, int x, int srcX, int srcW) {
        if (bitmap != null && canvas != null) {
            int y = (int)(488.0F * appGame.aspectScale);
            canvas.save();
            float s = scale;
            canvas.scale(s, s * appGame.aspectScale, (float)x, (float)y);
            canvas.drawBitmap(bitmap, new Rect(srcX, 0, srcW, 175), new Rect(x, y, x + 300, y + 175), bitmapPaint);
            canvas.restore();
        }
    }

    /**
     * Matches drawBitmapStrip except that the destination width is dstW instead of 300.
     */
    public static void drawBitmapStripAt(Canvas canvas, Bitmap bitmap, int x, int srcX, int srcW, int dstW) {
        if (bitmap != null && canvas != null) {
            int y = (int)(appGame.aspectScale * 488.0F);
            canvas.save();
            float s = scale;
            canvas.scale(s, s * appGame.aspectScale, (float)x, (float)y);
            canvas.drawBitmap(bitmap, new Rect(srcX, 0, srcW, 175), new Rect(x, y, x + dstW, y + 175), bitmapPaint);
            canvas.restore();
        }
    }

    /**
     * Takes rows srcY to srcY + srcH over a fixed width of 514 and draws them at a fixed y of 87
     * (scaled). srcY 50 with srcH 100 takes rows 50 to 150 and draws them 100 tall.
     */
    public static void drawBitmapBanner(Canvas canvas, Bitmap bitmap, int x, int srcH, int srcY) {
        if (bitmap != null && canvas != null) {
            int y = (int)(87.0F * appGame.aspectScale);
            canvas.save();
            float s = scale;
            canvas.scale(s, s * appGame.aspectScale, (float)x, (float)y);
            canvas.drawBitmap(bitmap, new Rect(0, srcY, 514, srcH + srcY), new Rect(x, y, x + 514, srcH + y), bitmapPaint);
            canvas.restore();
        }
    }

    /**
     * The factor is scale + pulse - 1, so pulse 1.0 matches drawBitmap, and pulse 1.2 with scale 1
     * draws 1.2 times larger about the top-left corner.
     */
    public static void drawBitmapPulsed(Canvas canvas, Bitmap bitmap, float x, float y, float pulse) {
        if (bitmap != null && canvas != null) {
            y *= appGame.aspectScale;
            canvas.save();
            canvas.scale(scale + pulse - 1.0F, (pulse + scale - 1.0F) * appGame.aspectScale, x, y);
            canvas.drawBitmap(bitmap, x, y, bitmapPaint);
            canvas.restore();
        }
    }

    public static void drawBitmapRotatedScaled(Canvas canvas, Bitmap bitmap, float x, float y, float pulse, float angle) {
        if (bitmap != null && canvas != null) {
            float screenScale = appGame.screenWidth;
            y *= appGame.aspectScale;
            canvas.save();
            // Rotation is applied before scaling, about the point at x and at y plus bitmap height
            // times pulse times appGame.screenWidth.
            canvas.rotate(angle, x, (float)bitmap.getHeight() * pulse * screenScale + y);
            canvas.scale(scale + pulse - 1.0F, (pulse + scale - 1.0F) * appGame.aspectScale, x, y);
            canvas.drawBitmap(bitmap, x, y, bitmapPaint);
            canvas.restore();
        }
    }

    /**
     * Uses the pulse scaling of drawBitmapPulsed and fades by alpha, resetting the paint to opaque
     * after restore.
     */
    public static void drawBitmapScaledAlpha(Canvas canvas, Bitmap bitmap, float x, float y, float pulse, int alpha) {
        if (bitmap != null && canvas != null) {
            y *= appGame.aspectScale;
            bitmapPaint.setARGB(alpha, 255, 255, 255);
            canvas.save();
            canvas.scale(scale + pulse - 1.0F, (pulse + scale - 1.0F) * appGame.aspectScale, x, y);
            canvas.drawBitmap(bitmap, x, y, bitmapPaint);
            canvas.restore();
            bitmapPaint.setARGB(255, 255, 255, 255);
        }
    }

    public static void drawBitmapHalfScaled(Canvas canvas, Bitmap bitmap, int x, int y, int srcW) {
        if (bitmap != null && canvas != null) {
            y = (int)((float)y * appGame.aspectScale);
            canvas.save();
            float s = scale;
            canvas.scale(s, s * appGame.aspectScale, (float)x, (float)y);
            // Makes a half-size copy on each call (a 301 by 217 source gives 150 by 108);
            // reassigning the parameter leaves the caller's bitmap unchanged, and the top-left
            // srcW by 108 region of the copy is drawn.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int)((float)bitmap.getWidth() * 0.5F), (int)((float)bitmap.getHeight() * 0.5F), true);
            canvas.drawBitmap(bitmap, new Rect(0, 0, srcW, 108), new Rect(x, y, x + srcW, y + 108), bitmapPaint);
            canvas.restore();
        }
    }

    /**
     * Each axis gets its own factor offset by scale - 1; scaleX 2 and scaleY 1 with scale 1 draw
     * twice as wide and only aspect-scaled in height.
     */
    public static void drawBitmapScaledXY(Canvas canvas, Bitmap bitmap, float x, float y, float scaleX, float scaleY) {
        if (bitmap != null && canvas != null) {
            y *= appGame.aspectScale;
            canvas.save();
            canvas.scale(scaleX + scale - 1.0F, (scaleY + scale - 1.0F) * appGame.aspectScale, x, y);
            canvas.drawBitmap(bitmap, x, y, bitmapPaint);
            canvas.restore();
        }
    }

    public static void drawBitmapPulsedAlpha(Canvas canvas, Bitmap bitmap, float x, float y, float pulse) {
        if (bitmap != null && canvas != null) {
            y *= appGame.aspectScale;
            bitmapPaint.setARGB(255, 255, 255, 255);
            canvas.save();
            // Only the horizontal factor takes pulse; the vertical factor reduces to scale times
            // aspectScale, so pulsing stretches the bitmap sideways only.
            canvas.scale(pulse + scale - 1.0F, (scale + 1.0F - 1.0F) * appGame.aspectScale, x, y);
            canvas.drawBitmap(bitmap, x, y, bitmapPaint);
            canvas.restore();
            bitmapPaint.setARGB(255, 255, 255, 255);
        }
    }

    /**
     * Stretches the bitmap to destW by destH, with the height also multiplied by aspectScale,
     * ignoring the global scale. A 200 by 100 bitmap with destW and destH 100 and aspectScale 1.5
     * gets factors 0.5 and 1.5 and is drawn 100 by 150.
     */
    public static void drawBitmapFit(Canvas canvas, Bitmap bitmap, int x, int y, float destW, float destH) {
        if (bitmap != null && canvas != null) {
            float srcW = (float)bitmap.getWidth();
            float srcH = (float)bitmap.getHeight();
            y = (int)((float)y * appGame.aspectScale);
            canvas.save();
            float sxRatio = destW / srcW;
            float syRatio = destH / srcH;
            float scaleY = syRatio * appGame.aspectScale;
            canvas.scale(sxRatio, scaleY, (float)x, (float)y);
            canvas.drawBitmap(bitmap, (float)x, (float)y, bitmapPaint);
            canvas.restore();
        }
    }

    /**
     * Decodes with inSampleSize taken from the int value of scale, so scale 2.0 loads at half
     * width and height; it needs context set by the constructor, or a NullPointerException is
     * thrown.
     */
    public static Bitmap loadBitmap(int resId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = (int)scale;
        opts.inPurgeable = true;
        opts.inDither = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, opts);
    }

    /**
     * Empty here; subclasses may override it to free their own resources.
     */
    public void release() {
    }
}
