/*
 * Event screen base that loads and frees a fixed set of event bitmaps and notifies subclasses
 * through onLoaded and onReleased.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;

import galneTor.gfx.ScreenDrawer;
import galneTorGame.badugi.R;

/**
 * 전체 이벤트 화면
 * */

public abstract class EventScreen2 extends ScreenDrawer
{
	public Bitmap[] cardImages = new Bitmap[54];
	public Bitmap[] jackpotFrames = new Bitmap[6];
	public Bitmap[] digitImages = new Bitmap[11];
	public Bitmap eventBanner = null;
	public Bitmap[] winImages = new Bitmap[2];
	public Bitmap[] dailyImages = new Bitmap[2];
	public Bitmap[] roomImages = new Bitmap[2];
	public Bitmap eventMark = null;
	public Bitmap event200Image = null;
	public boolean loaded = false;

	public EventScreen2(Context context)
	{
		super(context);
	}

	/**
	 * Loads eight bitmaps: the 200 event image, the mark, and two each of the win, daily and room
	 * images. onLoaded runs after all of them are loaded.
	 */
	public final void loadImages()
	{
		enabled = true;

		event200Image = loadBitmap(R.drawable.ingame_event_200);
		eventMark = loadBitmap(R.drawable.g_event_mark);


		winImages[0] = loadBitmap(R.drawable.event_win1);
		winImages[1] = loadBitmap(R.drawable.event_win2);

		dailyImages[0] = loadBitmap(R.drawable.event_daily1);
		dailyImages[1] = loadBitmap(R.drawable.event_daily2);

		roomImages[0] = loadBitmap(R.drawable.event_room1);
		roomImages[1] = loadBitmap(R.drawable.event_room2);
		onLoaded();
	}

	/**
	 * Recycles exactly the bitmaps that loadImages created, then calls onReleased.
	 */
	@Override
	public final void release()
	{
		enabled = false;

		recycleBitmap(event200Image);
		recycleBitmap(eventMark);
		recycleBitmap(winImages[0]);
		recycleBitmap(winImages[1]);

		recycleBitmap(dailyImages[0]);
		recycleBitmap(dailyImages[1]);

		recycleBitmap(roomImages[0]);
		recycleBitmap(roomImages[1]);
		onReleased();
	}

	/**
	 * Neither loadImages nor release sets loaded, so this returns whatever a subclass stored.
	 */
	public final boolean isLoaded()
	{
		return loaded;
	}

	protected abstract void onLoaded();
	protected abstract void onReleased();
}
