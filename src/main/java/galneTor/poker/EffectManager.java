/*
 * Keeps named animation templates and plays copies of them on screen. Subclasses register
 * templates through addEffect, addEffectWithLabel or addEffectFull, and spawnEffect copies a
 * template into the active list at a position. update runs at most once per 100 ms; it steps each
 * active copy through a wait, play and idle cycle and removes the copy once its play count runs
 * out. draw paints the current frame of each unfinished copy. onEffectFinished and drawEffect are
 * hooks for subclasses, and release recycles template frames and empties both lists.
 */
package galneTor.poker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;

public abstract class EffectManager
{
	/**
	 * addItem keeps the first entry for a name, so a later registration under the same name is
	 * dropped.
	 */
	private HashMap<String, SpriteAnimation> effects = new HashMap<>();  // mainKey, SpriteAnimation 구조체
	Vector<SpriteAnimation> activeEffects = new Vector<SpriteAnimation>();
	/**
	 * Static, so every manager instance shares one 100 ms update throttle rather than each keeping
	 * its own.
	 */
	static long lastTickTime = System.currentTimeMillis();
	ScreenDrawer owner = null;
	public boolean enabled = false;

	public EffectManager(ScreenDrawer parent)
	{
		owner = parent;
	}

	public void enable()
	{
		enabled = true;
	}

	public final void addEffect(String mainKey, float scale, String filePathNoExt, int count)
	{
		addEffectFull(mainKey, scale, filePathNoExt, count, "", 0);
	}

	public final void addEffectWithLabel(String mainKey, String filePathNoExt, int count, String label)
	{
		addEffectFull(mainKey, 0.1f, filePathNoExt, count, label, 0);
	}

	/**
	 * index is stored in frameIndex, which update reads as the number of full passes before the
	 * effect finishes, with 999 meaning endless. label is stored in tag, which update plays as a
	 * sound once playback starts.
	 */
	public final void addEffectFull(String mainKey, float scale, String filePathNoExt, int count, String label, int index)
	{
		SpriteAnimation aniEffect = new SpriteAnimation();
		aniEffect.setNameAndScale(mainKey, scale);
		aniEffect.loadFrames(filePathNoExt, count, false);
		aniEffect.frameIndex = index;
		aniEffect.tag = label;
		addItem(aniEffect);
	}
	
	public final void addItem(SpriteAnimation aniEffect)
	{
		// Empty names are never stored, so an effect registered without a name can't be spawned.
		if (!aniEffect.name.isEmpty() && !effects.containsKey(aniEffect.name))
			effects.put(aniEffect.name, aniEffect);
	}

	/**
	 * activeEffect로 생성함
	 * */
	public final void spawnEffect(String mainKey,int x, int y)
	{
		spawnEffectAt(mainKey,x,y, "");
	}

	/**
	 * activeEffect로 생성함
	 * */
	public final void spawnEffectAt(String mainKey,int x, int y, String tag)
	{
		// Unknown keys spawn nothing, and the toast appears only in debug mode.
		if(effects.containsKey(mainKey))
		{
			// Each spawn is a new object, so several copies of one template can run at once, each
			// with its own position and frame counters.
			SpriteAnimation aniEffect = new SpriteAnimation(effects.get(mainKey));
			aniEffect.reset(x,y,tag);
			activeEffects.addElement(aniEffect);
		}
		else
		{
			if(appGame.debugMode)
				AppUtils.enqueueToast("effectImageManager not found key : " + mainKey);
		}
	}

	public final void removeOtherEffects()
	{
		// Keeps only the two bonus effects. The index advances only when an element is kept,
		// because remove shifts the next element into slot i.
		for(int i = 0 ; i < activeEffects.size();)
		{
			SpriteAnimation aniEffect = activeEffects.get(i);

			if(aniEffect == null)
				continue;

			if(aniEffect.name.contentEquals("room_maker_bonus") || aniEffect.name.contentEquals("2multiply_bonus"))
				i++;
			else
				activeEffects.remove(i);
		}
	}

	public final void update()
	{
		if(!enabled)
			return;

		//업데이트
		if (System.currentTimeMillis() - lastTickTime < 100)
			return;

		// The time check and the reset work together: if less than 100 ms has passed, nothing
		// advances, so frame, wait and idle timings move in steps of at least 100 ms.
		lastTickTime = System.currentTimeMillis();

		for(int i= 0; i < activeEffects.size();)
		{
			SpriteAnimation aniEffect = activeEffects.get(i);

			if(aniEffect == null)
				continue;

			// A finished effect is removed on the update after it was marked, and the hook gets
			// its label after the removal. i is not advanced because the next element now sits at
			// i.
			if(aniEffect.finished)
			{
				activeEffects.remove(i);
				onEffectFinished(aniEffect.label);
				continue;
			}

			// frameCount works as a state. At -1 the effect waits rotation seconds from
			// createdTime, at 0 it plays, and at 1 it idles for speed seconds.
			if(aniEffect.frameCount == -1) // 시작 대기
			{
				if (System.currentTimeMillis() - aniEffect.createdTime >= aniEffect.rotation * 1000f)
				{
					aniEffect.createdTime = System.currentTimeMillis();
					aniEffect.frameCount = 0;
				}
			}
			else if(aniEffect.frameCount == 0) // 재생
			{
				// loop is used here as a played-once flag, so the tag's sound fires only on the
				// first update in the play state.
				if(!aniEffect.tag.isEmpty() && !aniEffect.loop) {
					appGame.playSound(aniEffect.tag);
					aniEffect.loop = true;
				}

				// scale is read as seconds per frame: 0.1f advances a frame every 100 ms, and 0.2f
				// every 200 ms.
				if(System.currentTimeMillis() - aniEffect.startTime >= aniEffect.scale * 1000f)
				{
					aniEffect.startTime = System.currentTimeMillis();
					aniEffect.currentFrame++;

					if(aniEffect.currentFrame >= aniEffect.frames.size())
					{
						aniEffect.currentFrame = 0;
						aniEffect.loopCount++;

						// Example with frameIndex 2: after the first pass loopCount is 1, and 1 <=
						// 1 keeps it playing; after the second pass it is 2, so the effect
						// finishes. With frameIndex 0 or 1 the effect finishes after one pass.
						if (aniEffect.frameIndex == 999 || aniEffect.loopCount <= aniEffect.frameIndex -1)
						{
							aniEffect.currentFrame = 0;
							aniEffect.lastFrameTime = System.currentTimeMillis();

							// With speed 0 the next pass starts right away, with no idle gap.
							if(aniEffect.speed > 0)
								aniEffect.frameCount = 1;
						}
						else
							aniEffect.finished = true;
					}
				}
			}
			else if(aniEffect.frameCount == 1) // 유휴 시간
			{
				if(System.currentTimeMillis() - aniEffect.lastFrameTime >= aniEffect.speed * 1000f)
				{
					aniEffect.startTime = System.currentTimeMillis();
					aniEffect.frameCount = 0;
				}
			}
			i++;
		}
	}

	public final void draw(Canvas canvas)
	{
		if(!enabled) return;

		for(int i= 0; i < activeEffects.size();)
		{
			SpriteAnimation aniEffect = activeEffects.get(i);

			if(aniEffect == null)
			{
				i++; continue;
			}

			// Finished effects stay in the list until update removes them, but they are no longer
			// painted.
			if (aniEffect.finished) {
				i++; continue;
			}

			Bitmap effectImage = aniEffect.getCurrentFrame();
			
			if(effectImage != null)
			{
				ScreenDrawer.drawBitmap(canvas, effectImage, aniEffect.x, aniEffect.y);
				// The hook runs after the bitmap is drawn, so subclass text lands on top of the
				// frame.
				drawEffect(canvas, aniEffect.name,aniEffect.currentFrame,aniEffect.x,aniEffect.y, aniEffect.label);				

			}
			else
			{
				Log.d("@@LOG", "effectImageManager Render(" + aniEffect.name + ") null");
			}
			i++;
		}
	}

	/**
	 * Disabling first makes later update and draw calls return at once.
	 */
	public final void release()
	{
		enabled = false;

		Iterator it = effects.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry pairs = (Map.Entry)it.next();
			String key = (String)pairs.getKey();
			if (effects.containsKey(key))
			{
				SpriteAnimation effect = (SpriteAnimation)pairs.getValue();
				
				if (effect != null)
				{
					// Only templates are recycled here; active copies are just dropped from the
					// list below.
					effect.recycleFrames();
				}
			}
		}

		activeEffects.clear();
		effects.clear();
	}
	
	public void onEffectFinished(String label) {}
	public void drawEffect(Canvas g, String mainKey, int frameIndex, int x, int y, String label) {}

}
