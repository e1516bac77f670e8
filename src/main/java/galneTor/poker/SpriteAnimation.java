/*
 * Holds one animation's bitmap frames and its playback state. loadFrames fills the list from
 * drawable resources named by a prefix and an index. reset places the animation and restarts its
 * counters and clocks. getCurrentFrame returns the frame at currentFrame, and recycleFrames frees
 * every bitmap and empties the list.
 */
package galneTor.poker;

import android.graphics.Bitmap;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.ScreenDrawer;

public final class SpriteAnimation {
    String name = "";
    String tag = "";
    boolean loop = false;
    int frameIndex = 0;
    float speed = 0.0f;
    float scale = 1.0f;
    float rotation = 0.0f;
    int x = 0;
    int y = 0;
    String label = "";
    Vector<Bitmap> frames = new Vector<>();
    Long startTime = Long.valueOf(System.currentTimeMillis());
    Long lastFrameTime = Long.valueOf(System.currentTimeMillis());
    Long createdTime = Long.valueOf(System.currentTimeMillis());
    int frameCount = 0;
    int currentFrame = 0;
    int loopCount = 0;
    public boolean finished = false;

    public SpriteAnimation() {
    }

    /**
     * The frames vector is shared rather than copied, so recycleFrames on either object clears
     * both; rotation and createdTime are not taken from the source.
     */
    public SpriteAnimation(SpriteAnimation spriteAnimation) {
        this.name = spriteAnimation.name;
        this.tag = spriteAnimation.tag;
        this.loop = spriteAnimation.loop;
        this.frameIndex = spriteAnimation.frameIndex;
        this.speed = spriteAnimation.speed;
        this.scale = spriteAnimation.scale;
        this.x = spriteAnimation.x;
        this.y = spriteAnimation.y;
        this.label = spriteAnimation.label;
        this.frames = spriteAnimation.frames;
        this.startTime = spriteAnimation.startTime;
        this.lastFrameTime = spriteAnimation.lastFrameTime;
        this.frameCount = spriteAnimation.frameCount;
        this.currentFrame = spriteAnimation.currentFrame;
        this.finished = spriteAnimation.finished;
        this.loopCount = spriteAnimation.loopCount;
    }

    /**
     * Names run from prefix0 to prefix(count-1): prefix "fx_" with count 3 loads fx_0, fx_1 and
     * fx_2. A resource that yields no bitmap is skipped, so the list can end up shorter than
     * count.
     */
    final void loadFrames(String prefix, int count, boolean addToExisting) {
        if (!addToExisting) {
            this.frames.clear();
        }
        for (int i = 0; i < count; i++) {
            String resName = String.valueOf(prefix) + i;
            Bitmap bitmap = ScreenDrawer.loadBitmap(ScreenDrawer.context.getResources().getIdentifier(resName, "drawable", appGame.context2.getPackageName()));
            if (bitmap != null) {
                this.frames.add(bitmap);
            }
        }
    }

    final void setNameAndScale(String name2, float s) {
        this.name = name2;
        this.frameIndex = 0;
        this.scale = s;
    }

    /**
     * frames, name and scale are left untouched.
     */
    final void reset(int posX, int posY, String label2) {
        this.frameCount = 0;
        this.currentFrame = 0;
        this.finished = false;
        this.loop = false;
        this.x = posX;
        this.y = posY;
        this.label = label2;
        this.startTime = Long.valueOf(System.currentTimeMillis());
        this.lastFrameTime = Long.valueOf(System.currentTimeMillis());
    }

    final Bitmap getCurrentFrame() {
        // Returns null while frameCount is non-zero or currentFrame is past the end; with three
        // frames, index 3 gives null.
        if (this.frames.size() <= this.currentFrame || this.frameCount != 0) {
            return null;
        }
        return this.frames.elementAt(this.currentFrame);
    }

    final void recycleFrames() {
        for (int i = 0; i < this.frames.size(); i++) {
            Bitmap bm = this.frames.get(i);
            if (bm != null) {
                bm.recycle();
            }
        }
        this.frames.clear();
    }
}
