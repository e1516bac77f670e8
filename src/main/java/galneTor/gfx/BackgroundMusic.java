/*
 * Plays the backsound raw resource through one MediaPlayer at 30% volume on both channels. When a
 * play-through finishes and looping is true, the completion listener starts it again.
 */
package galneTor.gfx;

import android.content.Context;
import android.media.MediaPlayer;

import galneTorGame.badugi.R;

public final class BackgroundMusic{

	public MediaPlayer player;
	public boolean looping = false;

	public BackgroundMusic(Context context){
		player = MediaPlayer.create(context, R.raw.backsound);
		player.setVolume(0.3f, 0.3f);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			@Override
			public final void onCompletion(MediaPlayer mp){
				if(looping){
					mp.start();
				}
			}
		});
	}
}
