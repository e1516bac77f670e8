/*
 * Thread that loads into the shared SoundPool every sound resource whose key is not yet in
 * soundIds, storing each returned id under that key.
 */
package galneTor.poker;

import java.util.Map;

import galneTor.App.appGame;

public final class BackgroundWorker extends Thread
{
  @Override
  public final void run()
  {
    SoundManager soundManager = appGame.soundManager;
    for (Map.Entry<String, Integer> entry : soundManager.soundResourceIds.entrySet())
    {
      String key = entry.getKey();
      if (!soundManager.soundIds.containsKey(key))
      {
        int resId = entry.getValue().intValue();
        int soundId = SoundManager.soundPool.load(SoundManager.context, resId, 1);
        // A zero id is not stored, so a later run tries that key again.
        if (soundId != 0) {
          soundManager.soundIds.put(key, soundId);
        }
      }
    }
    // Sets this thread's own interrupt flag as run finishes.
    interrupt();
  }
}
