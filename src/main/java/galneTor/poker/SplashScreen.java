/*
 * Draws a full-screen loading background that is chosen by the app's package name.
 * loadBackground() must run before draw(), because it sets enabled and loads the bitmap; release()
 * clears enabled and recycles the bitmaps, after which draw() does nothing.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import galneTor.App.appGame;

import galneTor.gfx.ScreenDrawer;

import galneTorGame.badugi.R;

public final class SplashScreen extends ScreenDrawer {
	private static Bitmap backgroundImage;
	private static Bitmap overlayImage;

	public SplashScreen(Context context) {
		super(context);
	}

	public final void loadBackground() {
		enabled = true;
		String pkg = appGame.context2.getPackageName();

		// Three package names each get their own background; any other package uses the default
		// image.
		if (pkg.contentEquals("galneTorGame.bighit")) {
			backgroundImage = loadBitmap(R.drawable.load_background_bp);
		} else if (pkg.contentEquals("galneTorGame.bighitb")) {
			backgroundImage = loadBitmap(R.drawable.load_background__bb);
		} else if (pkg.contentEquals("galneTorGame.bighits")) {
			backgroundImage = loadBitmap(R.drawable.load_background_bs);
		} else {
			backgroundImage = loadBitmap(R.drawable.load_background);
		}
	}

	@Override
	public final void release() {
		enabled = false;
		recycleBitmap(backgroundImage);
		recycleBitmap(overlayImage);
	}

	public final void draw(Canvas canvas) {
		if (!enabled) {
			return;
		}
		// The image is drawn from the top-left corner, through the base class's scaled drawing.
		drawBitmapScaled(canvas, backgroundImage, 0, 0);
	}

}
