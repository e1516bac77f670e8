/*
 * Reads the player's sound on/off choice from a stored text file, creates the app-wide sound pool
 * and background music player, and then builds a table that maps sound names to raw audio
 * resources and durations. Within this class, only the constructor writes soundEnabled, soundPool,
 * musicPlayer and context. Until an instance exists, the static isSoundEnabled, playMusic and
 * pauseMusic see the defaults: sound on and no player. registerSound fills the two name-keyed maps
 * and keeps the first registration of any key. Music runs through the BackgroundMusic wrapper's
 * inner player and starts only when sound is enabled.
 */
package galneTor.poker;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import galneTorGame.badugi.R;
import galneTor.gfx.AppUtils;
import galneTor.gfx.BackgroundMusic;

/**
 * Static state shared by the whole app (pool, music player, flags, context) sits beside
 * per-instance maps. Building a second instance replaces the static pool and player, but that
 * instance gets its own fresh, separate maps.
 */
public final class SoundManager {
	/**
	 * Reassigned by every constructor call, so code holding an older reference keeps a pool that
	 * this class no longer points to.
	 */
	public static SoundPool soundPool;
	/**
	 * Null until the first instance is built; playMusic and pauseMusic both check for that before
	 * touching it.
	 */
	public static BackgroundMusic musicPlayer;
	public HashMap<String, Integer> soundIds = new HashMap<String, Integer>();
	/**
	 * Maps a sound name to its R.raw resource id and is filled only through registerSound, so each
	 * key added here also has an entry in soundDurations.
	 */
	public HashMap<String, Integer> soundResourceIds = new HashMap<String, Integer>();
	/**
	 * Maps a sound name to the duration value given at registration: 200 for g_win, g_lose and
	 * g_draw, and 100 for every other key in the table.
	 */
	public HashMap<String, Integer> soundDurations = new HashMap<String, Integer>();
	
	/**
	 * Starts true and is overwritten from sound.txt by each constructor; playMusic also checks it
	 * before starting music.
	 */
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	/**
	 * Holds the context passed to the most recent constructor call; the settings read and the
	 * music player both use it.
	 */
	public static Context context;
	
	/**
	 * Order matters here: the setting is read first, then the pool and music player are created,
	 * then the name table is registered, so playMusic has a player once this returns.
	 */
	public SoundManager(Context context) {
		SoundManager.context = context;

		// Starts as the empty string so that a failed read falls through to the enabled branch
		// below.
		String content = "";
        try {
			// Any exception from the read is printed and swallowed, which leaves content empty
			// rather than aborting construction.
			content = AppUtils.readFileText(SoundManager.context, "sound.txt");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        // Only the exact text "0" turns sound off, because compareTo returns 0 only for identical
        // strings. For example, "0\n" or " 0" compares non-zero and leaves sound on, and so does
        // an empty file or a failed read.
        if(content.compareTo("0") == 0){
            soundEnabled = false;
        }
        else{
        	soundEnabled = true;
        }
        
		// Allows up to ten streams at once on the music stream, with quality argument 0; any pool
		// from an earlier instance is replaced, not reused.
		SoundManager.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		// Built from the same context that was just stored in the static field.
		musicPlayer = new BackgroundMusic(SoundManager.context);
		
		soundIds.clear();
		soundResourceIds.clear();
		soundDurations.clear();

		// Each call adds one name-to-resource pair, and the key string is what later lookups in
		// soundResourceIds and soundDurations must use. The boolean result is ignored, so a
		// rejected entry fails silently. Only the two maps are filled here; no load call on
		// soundPool is made in this constructor.
		registerSound("button_on", R.raw.button_on, 100);
		registerSound("coin_1", R.raw.coin_1, 100);
		registerSound("coin_2", R.raw.coin_2, 100);
		registerSound("coin_3", R.raw.coin_3, 100);
		registerSound("eventbg1", R.raw.eventbg1, 100);
		registerSound("eventbg2", R.raw.eventbg2, 100);
		registerSound("g_myturn", R.raw.g_myturn, 100);
		registerSound("g_turn", R.raw.g_turn, 100);
		registerSound("g_jackpot", R.raw.g_jackpot, 100);
		registerSound("g_timeover", R.raw.g_timeover, 100);
		registerSound("g_roomin", R.raw.g_roomin, 100);
		registerSound("g_roomout", R.raw.g_roomout, 100);
		// These three outcome cues are the only entries given 200 instead of 100.
		registerSound("g_win", R.raw.g_win, 200);
		registerSound("g_lose", R.raw.g_lose, 200);
		registerSound("g_draw", R.raw.g_draw, 200);
		registerSound("dice", R.raw.dice, 100);
		registerSound("lottery_scratch", R.raw.lottery_scratch, 100);
		registerSound("lottery_result", R.raw.lottery_result, 100);
		registerSound("lottery_result2", R.raw.lottery_result2, 100);
		// Emotion cues come in pairs for indices 0 through 7, with suffixes _1 and _2, making
		// sixteen entries in all.
		registerSound("emotion_0_1", R.raw.emotion_0_1, 100);
		registerSound("emotion_0_2", R.raw.emotion_0_2, 100);
		registerSound("emotion_1_1", R.raw.emotion_1_1, 100);
		registerSound("emotion_1_2", R.raw.emotion_1_2, 100);
		registerSound("emotion_2_1", R.raw.emotion_2_1, 100);
		registerSound("emotion_2_2", R.raw.emotion_2_2, 100);
		registerSound("emotion_3_1", R.raw.emotion_3_1, 100);
		registerSound("emotion_3_2", R.raw.emotion_3_2, 100);
		registerSound("emotion_4_1", R.raw.emotion_4_1, 100);
		registerSound("emotion_4_2", R.raw.emotion_4_2, 100);
		registerSound("emotion_5_1", R.raw.emotion_5_1, 100);
		registerSound("emotion_5_2", R.raw.emotion_5_2, 100);
		registerSound("emotion_6_1", R.raw.emotion_6_1, 100);
		registerSound("emotion_6_2", R.raw.emotion_6_2, 100);
		registerSound("emotion_7_1", R.raw.emotion_7_1, 100);
		registerSound("emotion_7_2", R.raw.emotion_7_2, 100);
		// The p_ group starts with single take and cardshake cues before its numbered bet and
		// result series.
		registerSound("p_take", R.raw.p_take, 100);
		registerSound("p_cardshake", R.raw.p_cardshake, 100);
		// Bet cues cover indices 0 to 5 plus 100, each in _1 and _2 forms, fourteen entries; the
		// sd_bet series below uses the same set.
		registerSound("p_bet_0_1", R.raw.p_bet_0_1, 100);
		registerSound("p_bet_0_2", R.raw.p_bet_0_2, 100);
		registerSound("p_bet_1_1", R.raw.p_bet_1_1, 100);
		registerSound("p_bet_1_2", R.raw.p_bet_1_2, 100);
		registerSound("p_bet_2_1", R.raw.p_bet_2_1, 100);
		registerSound("p_bet_2_2", R.raw.p_bet_2_2, 100);
		registerSound("p_bet_3_1", R.raw.p_bet_3_1, 100);
		registerSound("p_bet_3_2", R.raw.p_bet_3_2, 100);
		registerSound("p_bet_4_1", R.raw.p_bet_4_1, 100);
		registerSound("p_bet_4_2", R.raw.p_bet_4_2, 100);
		registerSound("p_bet_5_1", R.raw.p_bet_5_1, 100);
		registerSound("p_bet_5_2", R.raw.p_bet_5_2, 100);
		registerSound("p_bet_100_1", R.raw.p_bet_100_1, 100);
		registerSound("p_bet_100_2", R.raw.p_bet_100_2, 100);
		// Result keys are listed in string order (1, 10, 11, 12, 2, ...) but cover 1 through 12
		// with two variants each. Listing order has no effect on HashMap lookups.
		registerSound("p_result_1_1", R.raw.p_result_1_1, 100);
		registerSound("p_result_1_2", R.raw.p_result_1_2, 100);
		registerSound("p_result_10_1", R.raw.p_result_10_1, 100);
		registerSound("p_result_10_2", R.raw.p_result_10_2, 100);
		registerSound("p_result_11_1", R.raw.p_result_11_1, 100);
		registerSound("p_result_11_2", R.raw.p_result_11_2, 100);
		registerSound("p_result_12_1", R.raw.p_result_12_1, 100);
		registerSound("p_result_12_2", R.raw.p_result_12_2, 100);
		registerSound("p_result_2_1", R.raw.p_result_2_1, 100);
		registerSound("p_result_2_2", R.raw.p_result_2_2, 100);
		registerSound("p_result_3_1", R.raw.p_result_3_1, 100);
		registerSound("p_result_3_2", R.raw.p_result_3_2, 100);
		registerSound("p_result_4_1", R.raw.p_result_4_1, 100);
		registerSound("p_result_4_2", R.raw.p_result_4_2, 100);
		registerSound("p_result_5_1", R.raw.p_result_5_1, 100);
		registerSound("p_result_5_2", R.raw.p_result_5_2, 100);
		registerSound("p_result_6_1", R.raw.p_result_6_1, 100);
		registerSound("p_result_6_2", R.raw.p_result_6_2, 100);
		registerSound("p_result_7_1", R.raw.p_result_7_1, 100);
		registerSound("p_result_7_2", R.raw.p_result_7_2, 100);
		registerSound("p_result_8_1", R.raw.p_result_8_1, 100);
		registerSound("p_result_8_2", R.raw.p_result_8_2, 100);
		registerSound("p_result_9_1", R.raw.p_result_9_1, 100);
		registerSound("p_result_9_2", R.raw.p_result_9_2, 100);
		// The sd_ group repeats the take, shake and bet pattern and adds a card-open cue and
		// goodstart pairs for 1 and 2.
		registerSound("sd_take", R.raw.sd_take, 100);
		registerSound("sd_cardshake", R.raw.sd_cardshake, 100);
		registerSound("sd_cardopen", R.raw.sd_cardopen, 100);
		registerSound("sd_goodstart_1_1", R.raw.sd_goodstart_1_1, 100);
		registerSound("sd_goodstart_2_1", R.raw.sd_goodstart_2_1, 100);
		registerSound("sd_goodstart_1_2", R.raw.sd_goodstart_1_2, 100);
		registerSound("sd_goodstart_2_2", R.raw.sd_goodstart_2_2, 100);
		// All _1 bet variants for 0 to 5 are listed before the _2 ones, and the 100 pair closes
		// the set.
		registerSound("sd_bet_0_1", R.raw.sd_bet_0_1, 100);
		registerSound("sd_bet_1_1", R.raw.sd_bet_1_1, 100);
		registerSound("sd_bet_2_1", R.raw.sd_bet_2_1, 100);
		registerSound("sd_bet_3_1", R.raw.sd_bet_3_1, 100);
		registerSound("sd_bet_4_1", R.raw.sd_bet_4_1, 100);
		registerSound("sd_bet_5_1", R.raw.sd_bet_5_1, 100);
		registerSound("sd_bet_0_2", R.raw.sd_bet_0_2, 100);
		registerSound("sd_bet_1_2", R.raw.sd_bet_1_2, 100);
		registerSound("sd_bet_2_2", R.raw.sd_bet_2_2, 100);
		registerSound("sd_bet_3_2", R.raw.sd_bet_3_2, 100);
		registerSound("sd_bet_4_2", R.raw.sd_bet_4_2, 100);
		registerSound("sd_bet_5_2", R.raw.sd_bet_5_2, 100);
		registerSound("sd_bet_100_1", R.raw.sd_bet_100_1, 100);
		registerSound("sd_bet_100_2", R.raw.sd_bet_100_2, 100);
		// sd_result keys run from 0 through 32 with _1 and _2 for each, 66 entries, again in
		// string order.
		registerSound("sd_result_0_1", R.raw.sd_result_0_1, 100);
		registerSound("sd_result_0_2", R.raw.sd_result_0_2, 100);
		registerSound("sd_result_1_1", R.raw.sd_result_1_1, 100);
		registerSound("sd_result_1_2", R.raw.sd_result_1_2, 100);
		registerSound("sd_result_10_1", R.raw.sd_result_10_1, 100);
		registerSound("sd_result_10_2", R.raw.sd_result_10_2, 100);
		registerSound("sd_result_11_1", R.raw.sd_result_11_1, 100);
		registerSound("sd_result_11_2", R.raw.sd_result_11_2, 100);
		registerSound("sd_result_12_1", R.raw.sd_result_12_1, 100);
		registerSound("sd_result_12_2", R.raw.sd_result_12_2, 100);
		registerSound("sd_result_13_1", R.raw.sd_result_13_1, 100);
		registerSound("sd_result_13_2", R.raw.sd_result_13_2, 100);
		registerSound("sd_result_14_1", R.raw.sd_result_14_1, 100);
		registerSound("sd_result_14_2", R.raw.sd_result_14_2, 100);
		registerSound("sd_result_15_1", R.raw.sd_result_15_1, 100);
		registerSound("sd_result_15_2", R.raw.sd_result_15_2, 100);
		registerSound("sd_result_16_1", R.raw.sd_result_16_1, 100);
		registerSound("sd_result_16_2", R.raw.sd_result_16_2, 100);
		registerSound("sd_result_17_1", R.raw.sd_result_17_1, 100);
		registerSound("sd_result_17_2", R.raw.sd_result_17_2, 100);
		registerSound("sd_result_18_1", R.raw.sd_result_18_1, 100);
		registerSound("sd_result_18_2", R.raw.sd_result_18_2, 100);
		registerSound("sd_result_19_1", R.raw.sd_result_19_1, 100);
		registerSound("sd_result_19_2", R.raw.sd_result_19_2, 100);
		registerSound("sd_result_2_1", R.raw.sd_result_2_1, 100);
		registerSound("sd_result_2_2", R.raw.sd_result_2_2, 100);
		registerSound("sd_result_20_1", R.raw.sd_result_20_1, 100);
		registerSound("sd_result_20_2", R.raw.sd_result_20_2, 100);
		registerSound("sd_result_21_1", R.raw.sd_result_21_1, 100);
		registerSound("sd_result_21_2", R.raw.sd_result_21_2, 100);
		registerSound("sd_result_22_1", R.raw.sd_result_22_1, 100);
		registerSound("sd_result_22_2", R.raw.sd_result_22_2, 100);
		registerSound("sd_result_23_1", R.raw.sd_result_23_1, 100);
		registerSound("sd_result_23_2", R.raw.sd_result_23_2, 100);
		registerSound("sd_result_24_1", R.raw.sd_result_24_1, 100);
		registerSound("sd_result_24_2", R.raw.sd_result_24_2, 100);
		registerSound("sd_result_25_1", R.raw.sd_result_25_1, 100);
		registerSound("sd_result_25_2", R.raw.sd_result_25_2, 100);
		registerSound("sd_result_26_1", R.raw.sd_result_26_1, 100);
		registerSound("sd_result_26_2", R.raw.sd_result_26_2, 100);
		registerSound("sd_result_27_1", R.raw.sd_result_27_1, 100);
		registerSound("sd_result_27_2", R.raw.sd_result_27_2, 100);
		registerSound("sd_result_28_1", R.raw.sd_result_28_1, 100);
		registerSound("sd_result_28_2", R.raw.sd_result_28_2, 100);
		registerSound("sd_result_29_1", R.raw.sd_result_29_1, 100);
		registerSound("sd_result_29_2", R.raw.sd_result_29_2, 100);
		registerSound("sd_result_3_1", R.raw.sd_result_3_1, 100);
		registerSound("sd_result_3_2", R.raw.sd_result_3_2, 100);
		registerSound("sd_result_30_1", R.raw.sd_result_30_1, 100);
		registerSound("sd_result_30_2", R.raw.sd_result_30_2, 100);
		registerSound("sd_result_31_1", R.raw.sd_result_31_1, 100);
		registerSound("sd_result_31_2", R.raw.sd_result_31_2, 100);
		registerSound("sd_result_32_1", R.raw.sd_result_32_1, 100);
		registerSound("sd_result_32_2", R.raw.sd_result_38_2, 100);
		registerSound("sd_result_4_1", R.raw.sd_result_4_1, 100);
		registerSound("sd_result_4_2", R.raw.sd_result_4_2, 100);
		registerSound("sd_result_5_1", R.raw.sd_result_5_1, 100);
		registerSound("sd_result_5_2", R.raw.sd_result_5_2, 100);
		registerSound("sd_result_6_1", R.raw.sd_result_6_1, 100);
		registerSound("sd_result_6_2", R.raw.sd_result_6_2, 100);
		registerSound("sd_result_7_1", R.raw.sd_result_7_1, 100);
		registerSound("sd_result_7_2", R.raw.sd_result_7_2, 100);
		registerSound("sd_result_8_1", R.raw.sd_result_8_1, 100);
		registerSound("sd_result_8_2", R.raw.sd_result_8_2, 100);
		registerSound("sd_result_9_1", R.raw.sd_result_9_1, 100);
		registerSound("sd_result_9_2", R.raw.sd_result_9_2, 100);
		// In the ba_ group, three period cues are followed by cut cues 0 to 4 and result cues 1 to
		// 19. The cut and result series come in _1 and _2 forms, with every _2 entry listed before
		// its _1 counterpart.
		registerSound("ba_period_1", R.raw.ba_period_1, 100);
		registerSound("ba_period_2", R.raw.ba_period_2, 100);
		registerSound("ba_period_3", R.raw.ba_period_3, 100);
		registerSound("ba_cut_0_2", R.raw.ba_cut_0_2, 100);
		registerSound("ba_cut_1_2", R.raw.ba_cut_1_2, 100);
		registerSound("ba_cut_2_2", R.raw.ba_cut_2_2, 100);
		registerSound("ba_cut_3_2", R.raw.ba_cut_3_2, 100);
		registerSound("ba_cut_4_2", R.raw.ba_cut_4_2, 100);
		registerSound("ba_cut_0_1", R.raw.ba_cut_0_1, 100);
		registerSound("ba_cut_1_1", R.raw.ba_cut_1_1, 100);
		registerSound("ba_cut_2_1", R.raw.ba_cut_2_1, 100);
		registerSound("ba_cut_3_1", R.raw.ba_cut_3_1, 100);
		registerSound("ba_cut_4_1", R.raw.ba_cut_4_1, 100);
		registerSound("ba_result_1_2", R.raw.ba_result_1_2, 100);
		registerSound("ba_result_2_2", R.raw.ba_result_2_2, 100);
		registerSound("ba_result_3_2", R.raw.ba_result_3_2, 100);
		registerSound("ba_result_4_2", R.raw.ba_result_4_2, 100);
		registerSound("ba_result_5_2", R.raw.ba_result_5_2, 100);
		registerSound("ba_result_6_2", R.raw.ba_result_6_2, 100);
		registerSound("ba_result_7_2", R.raw.ba_result_7_2, 100);
		registerSound("ba_result_8_2", R.raw.ba_result_8_2, 100);
		registerSound("ba_result_9_2", R.raw.ba_result_9_2, 100);
		registerSound("ba_result_10_2", R.raw.ba_result_10_2, 100);
		registerSound("ba_result_11_2", R.raw.ba_result_11_2, 100);
		registerSound("ba_result_12_2", R.raw.ba_result_12_2, 100);
		registerSound("ba_result_13_2", R.raw.ba_result_13_2, 100);
		registerSound("ba_result_14_2", R.raw.ba_result_14_2, 100);
		registerSound("ba_result_15_2", R.raw.ba_result_15_2, 100);
		registerSound("ba_result_16_2", R.raw.ba_result_16_2, 100);
		registerSound("ba_result_17_2", R.raw.ba_result_17_2, 100);
		registerSound("ba_result_18_2", R.raw.ba_result_18_2, 100);
		registerSound("ba_result_19_2", R.raw.ba_result_19_2, 100);
		registerSound("ba_result_1_1", R.raw.ba_result_1_1, 100);
		registerSound("ba_result_2_1", R.raw.ba_result_2_1, 100);
		registerSound("ba_result_3_1", R.raw.ba_result_3_1, 100);
		registerSound("ba_result_4_1", R.raw.ba_result_4_1, 100);
		registerSound("ba_result_5_1", R.raw.ba_result_5_1, 100);
		registerSound("ba_result_6_1", R.raw.ba_result_6_1, 100);
		registerSound("ba_result_7_1", R.raw.ba_result_7_1, 100);
		registerSound("ba_result_8_1", R.raw.ba_result_8_1, 100);
		registerSound("ba_result_9_1", R.raw.ba_result_9_1, 100);
		registerSound("ba_result_10_1", R.raw.ba_result_10_1, 100);
		registerSound("ba_result_11_1", R.raw.ba_result_11_1, 100);
		registerSound("ba_result_12_1", R.raw.ba_result_12_1, 100);
		registerSound("ba_result_13_1", R.raw.ba_result_13_1, 100);
		registerSound("ba_result_14_1", R.raw.ba_result_14_1, 100);
		registerSound("ba_result_15_1", R.raw.ba_result_15_1, 100);
		registerSound("ba_result_16_1", R.raw.ba_result_16_1, 100);
		registerSound("ba_result_17_1", R.raw.ba_result_17_1, 100);
		registerSound("ba_result_18_1", R.raw.ba_result_18_1, 100);
		registerSound("ba_result_19_1", R.raw.ba_result_19_1, 100);
		// mg_ keys are single cues, including go1 to go9, rather than numbered _1/_2 pairs.
		registerSound("mg_5kwang", R.raw.mg_5kwang, 100);
		registerSound("mg_bbuck", R.raw.mg_bbuck, 100);
		registerSound("mg_bomb", R.raw.mg_bomb, 100);
		registerSound("mg_chodan", R.raw.mg_chodan, 100);
		registerSound("mg_chongtong", R.raw.mg_chongtong, 100);
		registerSound("mg_chungdan", R.raw.mg_chungdan, 100);
		registerSound("mg_colpai", R.raw.mg_colpai, 100);
		registerSound("mg_colround", R.raw.mg_colround, 100);
		registerSound("mg_ddadak", R.raw.mg_ddadak, 100);
		registerSound("mg_droppai", R.raw.mg_droppai, 100);
		registerSound("mg_go1", R.raw.mg_go1, 100);
		registerSound("mg_go2", R.raw.mg_go2, 100);
		registerSound("mg_go3", R.raw.mg_go3, 100);
		registerSound("mg_go4", R.raw.mg_go4, 100);
		registerSound("mg_go5", R.raw.mg_go5, 100);
		registerSound("mg_go6", R.raw.mg_go6, 100);
		registerSound("mg_go7", R.raw.mg_go7, 100);
		registerSound("mg_go8", R.raw.mg_go8, 100);
		registerSound("mg_go9", R.raw.mg_go9, 100);
		registerSound("mg_godori", R.raw.mg_godori, 100);
		registerSound("mg_gostopwait", R.raw.mg_gostopwait, 100);
		registerSound("mg_hongdan", R.raw.mg_hongdan, 100);
		registerSound("mg_jjock", R.raw.mg_jjock, 100);
		registerSound("mg_missionfail", R.raw.mg_missionfail, 100);
		registerSound("mg_nagari", R.raw.mg_nagari, 100);
		registerSound("mg_selwait", R.raw.mg_selwait, 100);
		registerSound("mg_shakeok", R.raw.mg_shakeok, 100);
		registerSound("mg_ssl", R.raw.mg_ssl, 100);
		registerSound("mg_stop", R.raw.mg_stop, 100);
		registerSound("mg_takepai1", R.raw.mg_takepai1, 100);
		registerSound("mg_takepai2", R.raw.mg_takepai2, 100);
		registerSound("mg_turn", R.raw.mg_turn, 100);
	}

	/**
	 * Returns the static flag, so it reads true before any instance exists and otherwise holds
	 * whatever the last constructor read from sound.txt.
	 */
	public static boolean isSoundEnabled() { return soundEnabled; }
	
	/**
	 * Does nothing before construction, because it returns while musicPlayer is null.
	 */
	public static void playMusic() {
		if (musicPlayer == null)
			return;
		
		BackgroundMusic player = musicPlayer;
		if (player.player != null) {
			// Both channels get log10(2.0), which is about 0.301. The volume is applied whenever
			// the inner player exists, even when sound is disabled.
			player.player.setVolume((float) Math.log10(2.0), (float) Math.log10(2.0));
		}
		// Starting depends on soundEnabled; with sound off, this call only sets the volume.
		if(soundEnabled && player.player != null){
			// The wrapper's looping flag is set to true before start; pauseMusic clears it again.
			player.looping = true;
			player.player.start();
		}
    }

	/**
	 * Returns early before construction; otherwise it clears looping and pauses the inner player.
	 */
	public static void pauseMusic() {
		if (musicPlayer == null)
			return;

		// The catch covers a null inner player and any exception that pause throws, so callers
		// never see a failure from this method.
		try {
			musicPlayer.looping = false;
			musicPlayer.player.pause();
		} catch (Exception e) {
			// playback errors are ignored
		}
    }	
	
	/**
	 * Returns false without storing anything when the key is already present, so the first
	 * registration of a name wins, or when the resource id is 0. Otherwise it writes both maps and
	 * returns true. For example, a second registerSound("coin_1", id, 200) would leave the stored
	 * duration at 100.
	 */
	private boolean registerSound(String soundKey, int soundResourceId, int soundDuration) {
		if (soundResourceIds.containsKey(soundKey))
			return false;
		
		if (soundResourceId == 0)
			return false;

		// Both maps are written in the same call, so every key added here has both a resource id
		// and a duration.
		soundResourceIds.put(soundKey, soundResourceId);
		
		soundDurations.put(soundKey, soundDuration);
		
		return true;
	}
}
