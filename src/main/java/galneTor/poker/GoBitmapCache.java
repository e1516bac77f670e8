/*
 * Keeps one set of Android Bitmaps, decoded from drawables in the galneTorGame.badugi R class, in
 * static fields so other code can read them without holding an instance. The static block sizes
 * every array up front. onLoaded then decodes drawables into fixed slots through the inherited
 * loadBitmap, and onReleased passes the slots to the inherited recycleBitmap. Because the fields
 * are static, all instances share them, so whichever instance loads or releases last decides what
 * the slots hold. Both methods change the inherited loaded flag before touching any bitmap.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;

public final class GoBitmapCache extends EventScreen2
{
	/**
	 * Single-slot array; index 0 is the only entry loaded and recycled.
	 */
	static Bitmap[] backgroundBitmaps;
	
	/**
	 * Single bitmaps, each assigned one by one in onLoaded and recycled one by one in onReleased.
	 */
	static Bitmap exitButton, leaveButton, practiceButton, botAvatar, moneyBase, scoreBackground;
	static Bitmap[] bossMarkBitmaps, santBitmaps, choiceBitmaps, timeBitmaps, turnBitmaps, gaugeBitmaps;
	static Bitmap ppIcon, ppButton1, ppButton2, ppNotice, paiSBitmap;
	static Bitmap[] ppGoButtons, ppStopButtons, ppStateBitmaps, ppViewBitmaps, ppViewGoButtons, ppViewStopButtons, pp1GoBitmaps, markBitmaps;
	static Bitmap[] missionResultBitmaps, missionArrowBitmaps, missionXBitmaps, missionBgBitmaps, reserveFrames, reserveMarks;
	static Bitmap[] scoreDigits, inResultBitmaps, mpaiBitmaps;
	/**
	 * onLoaded does not assign these singles, but onReleased still passes each one to
	 * recycleBitmap, so any bitmap stored here elsewhere is released along with the rest.
	 */
	static Bitmap stoneShadow, stoneLight, stoneDark, boardEdge, boardCorner, boardGrid, boardCenter;
	/**
	 * Like reserveFrames, reserveMarks and scoreDigits, these arrays get no loads in onLoaded but
	 * are looped over in onReleased.
	 */
	static Bitmap[] seatBitmaps, seatMarkBitmaps, chipBitmaps, dealerBitmaps;
	static Bitmap tileLeft, tileRight, tileTop, tileBottom, cursorBitmap, highlightBitmap, dimOverlay, selectionBitmap;
	static Bitmap[] counterBitmaps, numberBitmaps, numberAltBitmaps;
	static Bitmap[] pauseBitmaps;
	static Bitmap[] cardBitmaps;
	static Bitmap[] avatarBitmaps, avatarFrameBitmaps, coinBitmaps, panelBitmaps, panelAltBitmaps;
	static Bitmap[] iconBitmaps;
	// drawn by MagInterface; no drawable is loaded into them, so they draw nothing
	static Bitmap[] statusIcons = new Bitmap[8], comboDigits = new Bitmap[11], hintFrames = new Bitmap[3], timerPanels = new Bitmap[2], antennaIcons = new Bitmap[5];
	
	/**
	 * The lengths set here are the contract for both methods. onLoaded writes fixed indices below
	 * each length, and each loop in onReleased runs to exactly that length. Resizing an array
	 * therefore means updating its loads and moving it to the release loop with the matching
	 * bound.
	 */
	static
	{
		backgroundBitmaps = new Bitmap[1];
		bossMarkBitmaps = new Bitmap[2];
		santBitmaps = new Bitmap[6];
		choiceBitmaps = new Bitmap[4];
		timeBitmaps = new Bitmap[5];
		turnBitmaps = new Bitmap[2];
		gaugeBitmaps = new Bitmap[2];
		ppGoButtons = new Bitmap[2];
		ppStopButtons = new Bitmap[3];
		ppStateBitmaps = new Bitmap[9];
		ppViewBitmaps = new Bitmap[3];
		ppViewGoButtons = new Bitmap[2];
		ppViewStopButtons = new Bitmap[2];
		pp1GoBitmaps = new Bitmap[9];
		markBitmaps = new Bitmap[7];
		missionResultBitmaps = new Bitmap[3];
		missionArrowBitmaps = new Bitmap[2];
		missionXBitmaps = new Bitmap[5];
		missionBgBitmaps = new Bitmap[3];
		reserveFrames = new Bitmap[2];
		reserveMarks = new Bitmap[2];
		scoreDigits = new Bitmap[9];
		inResultBitmaps = new Bitmap[2];
		// 53 slots: 48 for mpai_1 through mpai_12 with four variants each, plus five more filled
		// at indices 48 to 52.
		mpaiBitmaps = new Bitmap[53];
		seatBitmaps = new Bitmap[3];
		seatMarkBitmaps = new Bitmap[3];
		chipBitmaps = new Bitmap[8];
		dealerBitmaps = new Bitmap[2];
		counterBitmaps = new Bitmap[10];
		numberBitmaps = new Bitmap[6];
		numberAltBitmaps = new Bitmap[6];
		pauseBitmaps = new Bitmap[5];
		cardBitmaps = new Bitmap[14];
		avatarBitmaps = new Bitmap[2];
		avatarFrameBitmaps = new Bitmap[2];
		coinBitmaps = new Bitmap[10];
		panelBitmaps = new Bitmap[11];
		panelAltBitmaps = new Bitmap[3];
		iconBitmaps = new Bitmap[11];
	}
	
	/**
	 * The constructor body only forwards the context; the static slots are filled by onLoaded, not
	 * here.
	 */
	public GoBitmapCache(Context context) {
		super(context);
	}

	/**
	 * Decodes each drawable in a fixed order into its static slot. A second call overwrites the
	 * references directly, so earlier bitmaps are recycled only if onReleased ran in between.
	 */
	@Override
	public final void onLoaded()
	{
		// Set before the loads, so the flag is already true while slots are still being filled.
		loaded = true;
		GoBitmapCache.backgroundBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.bg_go);
		GoBitmapCache.exitButton = loadBitmap(galneTorGame.badugi.R.drawable.go_exit);
		GoBitmapCache.leaveButton = loadBitmap(galneTorGame.badugi.R.drawable.go_leave);
		GoBitmapCache.practiceButton = loadBitmap(galneTorGame.badugi.R.drawable.go_practice);
		GoBitmapCache.botAvatar = loadBitmap(galneTorGame.badugi.R.drawable.avata_m_bot);
		GoBitmapCache.moneyBase = loadBitmap(galneTorGame.badugi.R.drawable.go_money_base);
		GoBitmapCache.scoreBackground = loadBitmap(galneTorGame.badugi.R.drawable.go_score_bg);
		// Slot 0 takes go_boss_mark and slot 1 takes go_first.
		GoBitmapCache.bossMarkBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_boss_mark);
		GoBitmapCache.bossMarkBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_first);
		// santBitmaps[i] takes go_sant_(i+1); for example, index 3 gets go_sant_4.
		GoBitmapCache.santBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_sant_1);
		GoBitmapCache.santBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_sant_2);
		GoBitmapCache.santBitmaps[2] = loadBitmap(galneTorGame.badugi.R.drawable.go_sant_3);
		GoBitmapCache.santBitmaps[3] = loadBitmap(galneTorGame.badugi.R.drawable.go_sant_4);
		GoBitmapCache.santBitmaps[4] = loadBitmap(galneTorGame.badugi.R.drawable.go_sant_5);
		GoBitmapCache.santBitmaps[5] = loadBitmap(galneTorGame.badugi.R.drawable.go_sant_6);
		// Indices 0 to 5 take go_pp_1 to go_pp_6 in order, and indices 6, 7 and 8 take go_pp_go,
		// go_pp_win and go_pp_lose, so all nine slots are filled.
		GoBitmapCache.ppStateBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_1);
		GoBitmapCache.ppStateBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_2);
		GoBitmapCache.ppStateBitmaps[2] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_3);
		GoBitmapCache.ppStateBitmaps[3] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_4);
		GoBitmapCache.ppStateBitmaps[4] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_5);
		GoBitmapCache.ppStateBitmaps[5] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_6);
		GoBitmapCache.ppStateBitmaps[6] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_go);
		GoBitmapCache.ppStateBitmaps[7] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_win);
		GoBitmapCache.ppStateBitmaps[8] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_lose);
		// timeBitmaps[i] takes go_time_(i+1) for i from 0 to 4.
		GoBitmapCache.timeBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_time_1);
		GoBitmapCache.timeBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_time_2);
		GoBitmapCache.timeBitmaps[2] = loadBitmap(galneTorGame.badugi.R.drawable.go_time_3);
		GoBitmapCache.timeBitmaps[3] = loadBitmap(galneTorGame.badugi.R.drawable.go_time_4);
		GoBitmapCache.timeBitmaps[4] = loadBitmap(galneTorGame.badugi.R.drawable.go_time_5);
		// Slot 0 takes go_turn_1 and slot 1 takes go_turn_2.
		GoBitmapCache.turnBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_turn_1);
		GoBitmapCache.turnBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_turn_2);
		// Slot 0 takes go_pp_gauge_base and slot 1 takes go_pp_gauge.
		GoBitmapCache.gaugeBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_gauge_base);
		GoBitmapCache.gaugeBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_gauge);
		GoBitmapCache.ppIcon = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_icon);
		GoBitmapCache.ppButton1 = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_btn1);
		GoBitmapCache.ppButton2 = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_btn2);
		// Go and stop buttons are loaded in pairs by index. Index 0 takes go_pp_btn_go and
		// go_pp_btn_stop, and index 1 takes the go2 and stop2 drawables. Only ppStopButtons has a
		// slot 2, filled from go_pp_btn_leave2.
		GoBitmapCache.ppGoButtons[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_btn_go);
		GoBitmapCache.ppStopButtons[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_btn_stop);
		GoBitmapCache.ppGoButtons[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_btn_go2);
		GoBitmapCache.ppStopButtons[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_btn_stop2);
		GoBitmapCache.ppStopButtons[2] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_btn_leave2);
		GoBitmapCache.ppNotice = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_notice);
		// Slot 0 takes go_pp_go_back; slots 1 and 2 take the view1 and view2 buttons.
		GoBitmapCache.ppViewBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_go_back);
		GoBitmapCache.ppViewBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_btn_view1);
		GoBitmapCache.ppViewBitmaps[2] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_btn_view2);
		// In both ppViewGoButtons and ppViewStopButtons, index i takes the drawable ending in i+1.
		GoBitmapCache.ppViewGoButtons[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_btn_view_go1);
		GoBitmapCache.ppViewGoButtons[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_btn_view_go2);
		GoBitmapCache.ppViewStopButtons[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_btn_view_stop1);
		GoBitmapCache.ppViewStopButtons[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_btn_view_stop2);
		// pp1GoBitmaps[i] takes go_pp_(i+1)go, so index 8 gets go_pp_9go.
		GoBitmapCache.pp1GoBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_1go);
		GoBitmapCache.pp1GoBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_2go);
		GoBitmapCache.pp1GoBitmaps[2] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_3go);
		GoBitmapCache.pp1GoBitmaps[3] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_4go);
		GoBitmapCache.pp1GoBitmaps[4] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_5go);
		GoBitmapCache.pp1GoBitmaps[5] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_6go);
		GoBitmapCache.pp1GoBitmaps[6] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_7go);
		GoBitmapCache.pp1GoBitmaps[7] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_8go);
		GoBitmapCache.pp1GoBitmaps[8] = loadBitmap(galneTorGame.badugi.R.drawable.go_pp_9go);
		// markBitmaps[i] takes go_mark1_(i+1) across all seven slots.
		GoBitmapCache.markBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_mark1_1);
		GoBitmapCache.markBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_mark1_2);
		GoBitmapCache.markBitmaps[2] = loadBitmap(galneTorGame.badugi.R.drawable.go_mark1_3);
		GoBitmapCache.markBitmaps[3] = loadBitmap(galneTorGame.badugi.R.drawable.go_mark1_4);
		GoBitmapCache.markBitmaps[4] = loadBitmap(galneTorGame.badugi.R.drawable.go_mark1_5);
		GoBitmapCache.markBitmaps[5] = loadBitmap(galneTorGame.badugi.R.drawable.go_mark1_6);
		GoBitmapCache.markBitmaps[6] = loadBitmap(galneTorGame.badugi.R.drawable.go_mark1_7);
		// Index i takes go_mission_arrow(i+1).
		GoBitmapCache.missionArrowBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_mission_arrow1);
		GoBitmapCache.missionArrowBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_mission_arrow2);
		// Slot 0 takes go_mission_fail; slots 1 and 2 take go_mission_win1 and go_mission_win2.
		GoBitmapCache.missionResultBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_mission_fail);
		GoBitmapCache.missionResultBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_mission_win1);
		GoBitmapCache.missionResultBitmaps[2] = loadBitmap(galneTorGame.badugi.R.drawable.go_mission_win2);
		// missionXBitmaps[i] takes go_mission_x(i+1) for i from 0 to 4.
		GoBitmapCache.missionXBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_mission_x1);
		GoBitmapCache.missionXBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_mission_x2);
		GoBitmapCache.missionXBitmaps[2] = loadBitmap(galneTorGame.badugi.R.drawable.go_mission_x3);
		GoBitmapCache.missionXBitmaps[3] = loadBitmap(galneTorGame.badugi.R.drawable.go_mission_x4);
		GoBitmapCache.missionXBitmaps[4] = loadBitmap(galneTorGame.badugi.R.drawable.go_mission_x5);
		// Slot 0 takes go_mission_bg, slot 1 takes go_mission_1, and slot 2 takes go_mission_pai.
		GoBitmapCache.missionBgBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_mission_bg);
		GoBitmapCache.missionBgBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_mission_1);
		GoBitmapCache.missionBgBitmaps[2] = loadBitmap(galneTorGame.badugi.R.drawable.go_mission_pai);
		// Slot 0 takes go_in_win and slot 1 takes go_in_lose.
		GoBitmapCache.inResultBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_in_win);
		GoBitmapCache.inResultBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_in_lose);
		// For groups 1 to 12, mpai_g_v goes to index (g - 1) * 4 + (v - 1); for example, mpai_7_3
		// lands at 6 * 4 + 2 = 26.
		GoBitmapCache.mpaiBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_1_1);
		GoBitmapCache.mpaiBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_1_2);
		GoBitmapCache.mpaiBitmaps[2] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_1_3);
		GoBitmapCache.mpaiBitmaps[3] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_1_4);
		GoBitmapCache.mpaiBitmaps[4] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_2_1);
		GoBitmapCache.mpaiBitmaps[5] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_2_2);
		GoBitmapCache.mpaiBitmaps[6] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_2_3);
		GoBitmapCache.mpaiBitmaps[7] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_2_4);
		GoBitmapCache.mpaiBitmaps[8] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_3_1);
		GoBitmapCache.mpaiBitmaps[9] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_3_2);
		GoBitmapCache.mpaiBitmaps[10] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_3_3);
		GoBitmapCache.mpaiBitmaps[11] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_3_4);
		GoBitmapCache.mpaiBitmaps[12] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_4_1);
		GoBitmapCache.mpaiBitmaps[13] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_4_2);
		GoBitmapCache.mpaiBitmaps[14] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_4_3);
		GoBitmapCache.mpaiBitmaps[15] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_4_4);
		GoBitmapCache.mpaiBitmaps[16] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_5_1);
		GoBitmapCache.mpaiBitmaps[17] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_5_2);
		GoBitmapCache.mpaiBitmaps[18] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_5_3);
		GoBitmapCache.mpaiBitmaps[19] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_5_4);
		GoBitmapCache.mpaiBitmaps[20] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_6_1);
		GoBitmapCache.mpaiBitmaps[21] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_6_2);
		GoBitmapCache.mpaiBitmaps[22] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_6_3);
		GoBitmapCache.mpaiBitmaps[23] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_6_4);
		GoBitmapCache.mpaiBitmaps[24] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_7_1);
		GoBitmapCache.mpaiBitmaps[25] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_7_2);
		GoBitmapCache.mpaiBitmaps[26] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_7_3);
		GoBitmapCache.mpaiBitmaps[27] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_7_4);
		GoBitmapCache.mpaiBitmaps[28] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_8_1);
		GoBitmapCache.mpaiBitmaps[29] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_8_2);
		GoBitmapCache.mpaiBitmaps[30] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_8_3);
		GoBitmapCache.mpaiBitmaps[31] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_8_4);
		GoBitmapCache.mpaiBitmaps[32] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_9_1);
		GoBitmapCache.mpaiBitmaps[33] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_9_2);
		GoBitmapCache.mpaiBitmaps[34] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_9_3);
		GoBitmapCache.mpaiBitmaps[35] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_9_4);
		GoBitmapCache.mpaiBitmaps[36] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_10_1);
		GoBitmapCache.mpaiBitmaps[37] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_10_2);
		GoBitmapCache.mpaiBitmaps[38] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_10_3);
		GoBitmapCache.mpaiBitmaps[39] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_10_4);
		GoBitmapCache.mpaiBitmaps[40] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_11_1);
		GoBitmapCache.mpaiBitmaps[41] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_11_2);
		GoBitmapCache.mpaiBitmaps[42] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_11_3);
		GoBitmapCache.mpaiBitmaps[43] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_11_4);
		GoBitmapCache.mpaiBitmaps[44] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_12_1);
		GoBitmapCache.mpaiBitmaps[45] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_12_2);
		GoBitmapCache.mpaiBitmaps[46] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_12_3);
		GoBitmapCache.mpaiBitmaps[47] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_12_4);
		// After the four-per-group block, indices 48 to 51 take single drawables from mpai_13_1
		// onward, and index 52, the last slot, takes mpai_0.
		GoBitmapCache.mpaiBitmaps[48] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_13_1);
		GoBitmapCache.mpaiBitmaps[49] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_14_1);
		GoBitmapCache.mpaiBitmaps[50] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_14_1);
		GoBitmapCache.mpaiBitmaps[51] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_15_1);
		GoBitmapCache.mpaiBitmaps[52] = loadBitmap(galneTorGame.badugi.R.drawable.mpai_0);
		// A standalone single, recycled individually in onReleased.
		GoBitmapCache.paiSBitmap = loadBitmap(galneTorGame.badugi.R.drawable.go_pai_s);
		// Slot 0 takes go_choice_text; slots 1 to 3 take go_sel_1 to go_sel_3.
		GoBitmapCache.choiceBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.go_choice_text);
		GoBitmapCache.choiceBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.go_sel_1);
		GoBitmapCache.choiceBitmaps[2] = loadBitmap(galneTorGame.badugi.R.drawable.go_sel_2);
		GoBitmapCache.choiceBitmaps[3] = loadBitmap(galneTorGame.badugi.R.drawable.go_sel_3);
	}

	
	/**
	 * Hands the static slots, loaded or not, to recycleBitmap: singles one by one, then arrays
	 * grouped into loops by length. Slots are not set to null afterwards, so the references stay
	 * in place until onLoaded overwrites them.
	 */
	@Override
	public final void onReleased()
	{
		// Cleared before any recycling, so the flag is already false while bitmaps are still being
		// released.
		loaded = false;
		// Only slot 0 exists in the one-element background array.
		recycleBitmap(GoBitmapCache.backgroundBitmaps[0]);
		recycleBitmap(GoBitmapCache.exitButton);
		recycleBitmap(GoBitmapCache.leaveButton);
		recycleBitmap(GoBitmapCache.practiceButton);
		recycleBitmap(GoBitmapCache.botAvatar);
		recycleBitmap(GoBitmapCache.moneyBase);
		recycleBitmap(GoBitmapCache.scoreBackground);
		recycleBitmap(GoBitmapCache.ppIcon);
		recycleBitmap(GoBitmapCache.ppButton1);
		recycleBitmap(GoBitmapCache.ppButton2);
		recycleBitmap(GoBitmapCache.ppNotice);
		recycleBitmap(GoBitmapCache.paiSBitmap);
		// From here to the end of the singles, the fields are ones onLoaded never assigns.
		recycleBitmap(GoBitmapCache.stoneShadow);
		recycleBitmap(GoBitmapCache.stoneLight);
		recycleBitmap(GoBitmapCache.stoneDark);
		recycleBitmap(GoBitmapCache.boardEdge);
		recycleBitmap(GoBitmapCache.boardCorner);
		recycleBitmap(GoBitmapCache.boardGrid);
		recycleBitmap(GoBitmapCache.boardCenter);
		recycleBitmap(GoBitmapCache.tileLeft);
		recycleBitmap(GoBitmapCache.tileRight);
		recycleBitmap(GoBitmapCache.tileTop);
		recycleBitmap(GoBitmapCache.tileBottom);
		recycleBitmap(GoBitmapCache.cursorBitmap);
		recycleBitmap(GoBitmapCache.highlightBitmap);
		recycleBitmap(GoBitmapCache.dimOverlay);
		recycleBitmap(GoBitmapCache.selectionBitmap);
		
		// Covers the thirteen arrays sized 2 in the static block; a bound above 2 would throw
		// ArrayIndexOutOfBoundsException on the first of them.
		for (int i = 0; i < 2; i++)
		{
			recycleBitmap(GoBitmapCache.bossMarkBitmaps[i]);
			recycleBitmap(GoBitmapCache.turnBitmaps[i]);
			recycleBitmap(GoBitmapCache.gaugeBitmaps[i]);
			recycleBitmap(GoBitmapCache.reserveFrames[i]);
			recycleBitmap(GoBitmapCache.reserveMarks[i]);
			recycleBitmap(GoBitmapCache.missionArrowBitmaps[i]);
			recycleBitmap(GoBitmapCache.ppGoButtons[i]);
			recycleBitmap(GoBitmapCache.dealerBitmaps[i]);
			recycleBitmap(GoBitmapCache.avatarBitmaps[i]);
			recycleBitmap(GoBitmapCache.avatarFrameBitmaps[i]);
			recycleBitmap(GoBitmapCache.inResultBitmaps[i]);
			recycleBitmap(GoBitmapCache.ppViewGoButtons[i]);
			recycleBitmap(GoBitmapCache.ppViewStopButtons[i]);
		}
		
		// Covers the seven length-3 arrays from the static block, including ppStopButtons, whose
		// slot 2 holds the leave2 button.
		for (int j = 0; j < 3; j++)
		{
			recycleBitmap(GoBitmapCache.ppViewBitmaps[j]);
			recycleBitmap(GoBitmapCache.ppStopButtons[j]);
			recycleBitmap(GoBitmapCache.seatBitmaps[j]);
			recycleBitmap(GoBitmapCache.seatMarkBitmaps[j]);
			recycleBitmap(GoBitmapCache.panelAltBitmaps[j]);
			recycleBitmap(GoBitmapCache.missionResultBitmaps[j]);
			recycleBitmap(GoBitmapCache.missionBgBitmaps[j]);
		}
		
		// choiceBitmaps is the only length-4 array.
		for (int k = 0; k < 4; k++)
		{
			recycleBitmap(GoBitmapCache.choiceBitmaps[k]);
		}
		
		// Covers the three length-5 arrays from the static block: pauseBitmaps, timeBitmaps and
		// missionXBitmaps.
		for (int m = 0; m < 5; m++)
		{
			recycleBitmap(GoBitmapCache.pauseBitmaps[m]);
			recycleBitmap(GoBitmapCache.timeBitmaps[m]);
			recycleBitmap(GoBitmapCache.missionXBitmaps[m]);
		}
		
		// Covers the three length-6 arrays: santBitmaps, numberBitmaps and numberAltBitmaps.
		for (int n = 0; n < 6; n++)
		{
			recycleBitmap(GoBitmapCache.santBitmaps[n]);
			recycleBitmap(GoBitmapCache.numberBitmaps[n]);
			recycleBitmap(GoBitmapCache.numberAltBitmaps[n]);
		}
		
		// markBitmaps is the only length-7 array.
		for (int p = 0; p < 7; p++)
		{
			recycleBitmap(GoBitmapCache.markBitmaps[p]);
		}
		
		// chipBitmaps is the only length-8 array from the static block.
		for (int q = 0; q < 8; q++)
		{
			recycleBitmap(GoBitmapCache.chipBitmaps[q]);
		}
		
		// Covers the three length-9 arrays, whose bound matches nine loaded slots in both
		// ppStateBitmaps and pp1GoBitmaps.
		for (int r = 0; r < 9; r++)
		{
			recycleBitmap(GoBitmapCache.ppStateBitmaps[r]);
			recycleBitmap(GoBitmapCache.scoreDigits[r]);
			recycleBitmap(GoBitmapCache.pp1GoBitmaps[r]);
		}
		
		// Covers the two length-10 arrays, counterBitmaps and coinBitmaps.
		for (int s = 0; s < 10; s++)
		{
			recycleBitmap(GoBitmapCache.counterBitmaps[s]);
			recycleBitmap(GoBitmapCache.coinBitmaps[s]);
		}
		
		// Covers the two length-11 arrays from the static block, panelBitmaps and iconBitmaps.
		for (int u = 0; u < 11; u++)
		{
			recycleBitmap(GoBitmapCache.panelBitmaps[u]);
			recycleBitmap(GoBitmapCache.iconBitmaps[u]);
		}
		
		// cardBitmaps is the only length-14 array.
		for (int v = 0; v < 14; v++)
		{
			recycleBitmap(GoBitmapCache.cardBitmaps[v]);
		}
		
		// Runs to 53, matching the mpaiBitmaps allocation, so indices 48 to 52, filled outside the
		// four-per-group pattern, are released too.
		for (int w = 0; w < 53; w++)
		{
			recycleBitmap(GoBitmapCache.mpaiBitmaps[w]);
		}
	}
}
