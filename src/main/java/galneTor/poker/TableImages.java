/*
 * Holds the bitmaps a card table screen draws and manages their lifetime on top of EventScreen2.
 * onLoaded decodes drawable resources into this class's fields and into the inherited cardImages,
 * jackpotFrames and eventBanner. The final onReleased passes each of them to recycleBitmap or
 * recycleBitmaps. The bet, cut and stay button images, b60Image and the four tree images are
 * declared here but filled only by subclasses, which call super.onLoaded() first and then add
 * their own variant. Because onReleased cannot be overridden and also lists those subclass-filled
 * fields, every variant shares one release path.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;

import galneTorGame.badugi.R;

public class TableImages extends EventScreen2 {
	/**
	 * All seven slots are filled by onLoaded and released together through recycleBitmaps.
	 */
	Bitmap backgrounds[] = new Bitmap[7];
	Bitmap gaugeImages[] = new Bitmap[2];
	Bitmap tableBase = null;
	Bitmap exitButtons[] = new Bitmap[2];
	Bitmap leaveButtons[] = new Bitmap[2];
	/**
	 * Six rows of three frames, left empty by this class's loader. Each subclass fills all 18
	 * slots with its own button style.
	 */
	Bitmap batButtons[][] = new Bitmap[6][3];
	/**
	 * The two-frame counterpart of batButtons, loaded here for every variant with rows in the same
	 * die, call, bbing, check, dadang, half order.
	 */
	Bitmap batting2Buttons[][] = new Bitmap[6][2];
	/**
	 * Slot i holds g_count_(5 - i): slot 0 is g_count_5 and slot 3 is g_count_2.
	 */
	Bitmap countImages[] = new Bitmap[5];
	Bitmap chipImages[] = new Bitmap[3];
	Bitmap turnMark = null;
	Bitmap resultImages[] = new Bitmap[2];
	Bitmap exitMark = null;
	Bitmap bossMark = null;
	Bitmap dieMarks[] = new Bitmap[2];
	Bitmap timeoutMark = null;
	Bitmap allInMark = null;
	Bitmap waitMark = null;
	Bitmap resultBase = null;
	Bitmap treeImage = null;
	Bitmap changeImages[] = new Bitmap[2];
	/**
	 * Three slots each for cutButtons and stayButtons, filled only by subclasses, and recycled one
	 * by one in onReleased.
	 */
	Bitmap cutButtons[] = new Bitmap[3];
	Bitmap stayButtons[] = new Bitmap[3];
	Bitmap santaImages[] = new Bitmap[5];
	Bitmap tableBase1Images[] = new Bitmap[3];
	Bitmap tableBase2Images[] = new Bitmap[3];
	Bitmap turnMark1 = null;
	Bitmap turnMark2 = null;
	/**
	 * Set only by the tree variant, along with the four tree images below. In other variants these
	 * stay null.
	 */
	Bitmap b60Image = null;
	Bitmap tree1Image = null;
	Bitmap tree2Image = null;
	Bitmap treeB1Image = null;
	Bitmap treeB2Image = null;
	/**
	 * Slot 0 holds g_emotion2 and slot 1 holds g_emotion1. The slot order is the reverse of the
	 * resource suffix.
	 */
	Bitmap emotionImages[] = new Bitmap[2];
	Bitmap emotion3Image = null;
	Bitmap emotion3Images[] = new Bitmap[8];
	
	/**
	 * Only passes the context up. No bitmap is decoded until onLoaded runs.
	 */
	public TableImages(Context context) {
		super(context);
	}

	@Override
	public void onLoaded() {
		backgrounds[0] = loadBitmap(R.drawable.bg_ba);
		backgrounds[1] = loadBitmap(R.drawable.jackpot_bg);
		backgrounds[2] = loadBitmap(R.drawable.g_bg_ui);
		backgrounds[3] = loadBitmap(R.drawable.bg_ba_img);
		backgrounds[4] = loadBitmap(R.drawable.g_event_jackpot_bg);
		backgrounds[5] = loadBitmap(R.drawable.g_high_bg_ui);
		backgrounds[6] = loadBitmap(R.drawable.ingame_highroom_line);
		gaugeImages[0] = loadBitmap(R.drawable.g_event_gauge_base);
		gaugeImages[1] = loadBitmap(R.drawable.g_event_gauge);
		exitButtons[0] = loadBitmap(R.drawable.game_exit1);
		exitButtons[1] = loadBitmap(R.drawable.game_exit2);
		leaveButtons[0] = loadBitmap(R.drawable.game_leave1);
		leaveButtons[1] = loadBitmap(R.drawable.game_leave2);
		tableBase1Images[0] = loadBitmap(R.drawable.g_tbase_1);
		tableBase1Images[1] = loadBitmap(R.drawable.g_tbase_1_allin);
		tableBase1Images[2] = loadBitmap(R.drawable.g_tbase_1_die);
		tableBase2Images[0] = loadBitmap(R.drawable.g_tbase_2);
		tableBase2Images[1] = loadBitmap(R.drawable.g_tbase_2_allin);
		tableBase2Images[2] = loadBitmap(R.drawable.g_tbase_2_die);
		waitMark = loadBitmap(R.drawable.g_wait);
		tableBase = loadBitmap(R.drawable.g_tbase);
		exitMark = loadBitmap(R.drawable.exit_mark);
		bossMark = loadBitmap(R.drawable.g_boss_mark);
		dieMarks[0] = loadBitmap(R.drawable.g_die1);
		dieMarks[1] = loadBitmap(R.drawable.g_die2);
		timeoutMark = loadBitmap(R.drawable.g_timeout1);
		allInMark = loadBitmap(R.drawable.g_allin_mark);
		turnMark = loadBitmap(R.drawable.g_turn);
		resultBase = loadBitmap(R.drawable.g_result);
		treeImage = loadBitmap(R.drawable.g_tree3);
		resultImages[0] = loadBitmap(R.drawable.g_result_win);
		resultImages[1] = loadBitmap(R.drawable.g_result_lose);
		countImages[0] = loadBitmap(R.drawable.g_count_5);
		countImages[1] = loadBitmap(R.drawable.g_count_4);
		countImages[2] = loadBitmap(R.drawable.g_count_3);
		countImages[3] = loadBitmap(R.drawable.g_count_2);
		countImages[4] = loadBitmap(R.drawable.g_count_1);
		// eventBanner and jackpotFrames are inherited fields that this loader fills. jackpotFrames
		// takes exactly six frames, 0 to 5, which the release loop also walks.
		eventBanner = loadBitmap(R.drawable.result_base);
		turnMark1 = loadBitmap(R.drawable.g_turn1);
		turnMark2 = loadBitmap(R.drawable.g_turn2);
		// Rows match batButtons' order. Column 0 takes _00 and column 1 takes _01.
		batting2Buttons[0][0] = loadBitmap(R.drawable.batting2_die_00);
		batting2Buttons[0][1] = loadBitmap(R.drawable.batting2_die_01);
		batting2Buttons[1][0] = loadBitmap(R.drawable.batting2_call_00);
		batting2Buttons[1][1] = loadBitmap(R.drawable.batting2_call_01);
		batting2Buttons[2][0] = loadBitmap(R.drawable.batting2_bbing_00);
		batting2Buttons[2][1] = loadBitmap(R.drawable.batting2_bbing_01);
		batting2Buttons[3][0] = loadBitmap(R.drawable.batting2_check_00);
		batting2Buttons[3][1] = loadBitmap(R.drawable.batting2_check_01);
		batting2Buttons[4][0] = loadBitmap(R.drawable.batting2_dadang_00);
		batting2Buttons[4][1] = loadBitmap(R.drawable.batting2_dadang_01);
		batting2Buttons[5][0] = loadBitmap(R.drawable.batting2_half_00);
		batting2Buttons[5][1] = loadBitmap(R.drawable.batting2_half_01);
		jackpotFrames[0] = loadBitmap(R.drawable.e_win00);
		jackpotFrames[1] = loadBitmap(R.drawable.e_win01);
		jackpotFrames[2] = loadBitmap(R.drawable.e_win02);
		jackpotFrames[3] = loadBitmap(R.drawable.e_win03);
		jackpotFrames[4] = loadBitmap(R.drawable.e_win04);
		jackpotFrames[5] = loadBitmap(R.drawable.e_win05);
		// The card face set depends on the selected card type option
		if (OptionPopup.getCardType() == 1) {
			// Cards take indices 0 to 51 in four groups of thirteen, ordered by the letter in the
			// resource name (s, d, h, c). The index is group × 13 + (number − 1), so card1h05
			// lands at 2 × 13 + 4 = 30. Both branches follow the same layout.
			cardImages[0] = loadBitmap(R.drawable.card1s01);
			cardImages[1] = loadBitmap(R.drawable.card1s02);
			cardImages[2] = loadBitmap(R.drawable.card1s03);
			cardImages[3] = loadBitmap(R.drawable.card1s04);
			cardImages[4] = loadBitmap(R.drawable.card1s05);
			cardImages[5] = loadBitmap(R.drawable.card1s06);
			cardImages[6] = loadBitmap(R.drawable.card1s07);
			cardImages[7] = loadBitmap(R.drawable.card1s08);
			cardImages[8] = loadBitmap(R.drawable.card1s09);
			cardImages[9] = loadBitmap(R.drawable.card1s10);
			cardImages[10] = loadBitmap(R.drawable.card1s11);
			cardImages[11] = loadBitmap(R.drawable.card1s12);
			cardImages[12] = loadBitmap(R.drawable.card1s13);
			cardImages[13] = loadBitmap(R.drawable.card1d01);
			cardImages[14] = loadBitmap(R.drawable.card1d02);
			cardImages[15] = loadBitmap(R.drawable.card1d03);
			cardImages[16] = loadBitmap(R.drawable.card1d04);
			cardImages[17] = loadBitmap(R.drawable.card1d05);
			cardImages[18] = loadBitmap(R.drawable.card1d06);
			cardImages[19] = loadBitmap(R.drawable.card1d07);
			cardImages[20] = loadBitmap(R.drawable.card1d08);
			cardImages[21] = loadBitmap(R.drawable.card1d09);
			cardImages[22] = loadBitmap(R.drawable.card1d10);
			cardImages[23] = loadBitmap(R.drawable.card1d11);
			cardImages[24] = loadBitmap(R.drawable.card1d12);
			cardImages[25] = loadBitmap(R.drawable.card1d13);
			cardImages[26] = loadBitmap(R.drawable.card1h01);
			cardImages[27] = loadBitmap(R.drawable.card1h02);
			cardImages[28] = loadBitmap(R.drawable.card1h03);
			cardImages[29] = loadBitmap(R.drawable.card1h04);
			cardImages[30] = loadBitmap(R.drawable.card1h05);
			cardImages[31] = loadBitmap(R.drawable.card1h06);
			cardImages[32] = loadBitmap(R.drawable.card1h07);
			cardImages[33] = loadBitmap(R.drawable.card1h08);
			cardImages[34] = loadBitmap(R.drawable.card1h09);
			cardImages[35] = loadBitmap(R.drawable.card1h10);
			cardImages[36] = loadBitmap(R.drawable.card1h11);
			cardImages[37] = loadBitmap(R.drawable.card1h12);
			cardImages[38] = loadBitmap(R.drawable.card1h13);
			cardImages[39] = loadBitmap(R.drawable.card1c01);
			cardImages[40] = loadBitmap(R.drawable.card1c02);
			cardImages[41] = loadBitmap(R.drawable.card1c03);
			cardImages[42] = loadBitmap(R.drawable.card1c04);
			cardImages[43] = loadBitmap(R.drawable.card1c05);
			cardImages[44] = loadBitmap(R.drawable.card1c06);
			cardImages[45] = loadBitmap(R.drawable.card1c07);
			cardImages[46] = loadBitmap(R.drawable.card1c08);
			cardImages[47] = loadBitmap(R.drawable.card1c09);
			cardImages[48] = loadBitmap(R.drawable.card1c10);
			cardImages[49] = loadBitmap(R.drawable.card1c11);
			cardImages[50] = loadBitmap(R.drawable.card1c12);
			cardImages[51] = loadBitmap(R.drawable.card1c13);
		} else {
			cardImages[0] = loadBitmap(R.drawable.cards01);
			cardImages[1] = loadBitmap(R.drawable.cards02);
			cardImages[2] = loadBitmap(R.drawable.cards03);
			cardImages[3] = loadBitmap(R.drawable.cards04);
			cardImages[4] = loadBitmap(R.drawable.cards05);
			cardImages[5] = loadBitmap(R.drawable.cards06);
			cardImages[6] = loadBitmap(R.drawable.cards07);
			cardImages[7] = loadBitmap(R.drawable.cards08);
			cardImages[8] = loadBitmap(R.drawable.cards09);
			cardImages[9] = loadBitmap(R.drawable.cards10);
			cardImages[10] = loadBitmap(R.drawable.cards11);
			cardImages[11] = loadBitmap(R.drawable.cards12);
			cardImages[12] = loadBitmap(R.drawable.cards13);
			cardImages[13] = loadBitmap(R.drawable.cardd01);
			cardImages[14] = loadBitmap(R.drawable.cardd02);
			cardImages[15] = loadBitmap(R.drawable.cardd03);
			cardImages[16] = loadBitmap(R.drawable.cardd04);
			cardImages[17] = loadBitmap(R.drawable.cardd05);
			cardImages[18] = loadBitmap(R.drawable.cardd06);
			cardImages[19] = loadBitmap(R.drawable.cardd07);
			cardImages[20] = loadBitmap(R.drawable.cardd08);
			cardImages[21] = loadBitmap(R.drawable.cardd09);
			cardImages[22] = loadBitmap(R.drawable.cardd10);
			cardImages[23] = loadBitmap(R.drawable.cardd11);
			cardImages[24] = loadBitmap(R.drawable.cardd12);
			cardImages[25] = loadBitmap(R.drawable.cardd13);
			cardImages[26] = loadBitmap(R.drawable.cardh01);
			cardImages[27] = loadBitmap(R.drawable.cardh02);
			cardImages[28] = loadBitmap(R.drawable.cardh03);
			cardImages[29] = loadBitmap(R.drawable.cardh04);
			cardImages[30] = loadBitmap(R.drawable.cardh05);
			cardImages[31] = loadBitmap(R.drawable.cardh06);
			cardImages[32] = loadBitmap(R.drawable.cardh07);
			cardImages[33] = loadBitmap(R.drawable.cardh08);
			cardImages[34] = loadBitmap(R.drawable.cardh09);
			cardImages[35] = loadBitmap(R.drawable.cardh10);
			cardImages[36] = loadBitmap(R.drawable.cardh11);
			cardImages[37] = loadBitmap(R.drawable.cardh12);
			cardImages[38] = loadBitmap(R.drawable.cardh13);
			cardImages[39] = loadBitmap(R.drawable.cardc01);
			cardImages[40] = loadBitmap(R.drawable.cardc02);
			cardImages[41] = loadBitmap(R.drawable.cardc03);
			cardImages[42] = loadBitmap(R.drawable.cardc04);
			cardImages[43] = loadBitmap(R.drawable.cardc05);
			cardImages[44] = loadBitmap(R.drawable.cardc06);
			cardImages[45] = loadBitmap(R.drawable.cardc07);
			cardImages[46] = loadBitmap(R.drawable.cardc08);
			cardImages[47] = loadBitmap(R.drawable.cardc09);
			cardImages[48] = loadBitmap(R.drawable.cardc10);
			cardImages[49] = loadBitmap(R.drawable.cardc11);
			cardImages[50] = loadBitmap(R.drawable.cardc12);
			cardImages[51] = loadBitmap(R.drawable.cardc13);
		}
		// Indices 52 and 53 are the same for either card style and sit right after the 52 faces.
		// The release loop therefore covers 54 entries.
		cardImages[52] = loadBitmap(R.drawable.cardc000);
		cardImages[53] = loadBitmap(R.drawable.cardcms);
		chipImages[0] = loadBitmap(R.drawable.c1);
		chipImages[1] = loadBitmap(R.drawable.c2);
		chipImages[2] = loadBitmap(R.drawable.c3);
		// Five frames, loaded in order by resource suffix, sant_1 to sant_5.
		santaImages[0] = loadBitmap(R.drawable.sant_1);
		santaImages[1] = loadBitmap(R.drawable.sant_2);
		santaImages[2] = loadBitmap(R.drawable.sant_3);
		santaImages[3] = loadBitmap(R.drawable.sant_4);
		santaImages[4] = loadBitmap(R.drawable.sant_5);
		// Slot 0 takes g_change1 and slot 1 takes the unsuffixed g_change.
		changeImages[0] = loadBitmap(R.drawable.g_change1);
		changeImages[1] = loadBitmap(R.drawable.g_change);
		emotionImages[0] = loadBitmap(R.drawable.g_emotion2);
		emotionImages[1] = loadBitmap(R.drawable.g_emotion1);
		emotion3Image = loadBitmap(R.drawable.g_emotion3);
		// Eight frames in suffix order: slot i holds g_emotion3_(i + 1). The single emotion3Image
		// above is a separate image.
		emotion3Images[0] = loadBitmap(R.drawable.g_emotion3_1);
		emotion3Images[1] = loadBitmap(R.drawable.g_emotion3_2);
		emotion3Images[2] = loadBitmap(R.drawable.g_emotion3_3);
		emotion3Images[3] = loadBitmap(R.drawable.g_emotion3_4);
		emotion3Images[4] = loadBitmap(R.drawable.g_emotion3_5);
		emotion3Images[5] = loadBitmap(R.drawable.g_emotion3_6);
		emotion3Images[6] = loadBitmap(R.drawable.g_emotion3_7);
		emotion3Images[7] = loadBitmap(R.drawable.g_emotion3_8);
	}
	
	@Override
	public final void onReleased() {
		recycleBitmaps(backgrounds);
		recycleBitmaps(gaugeImages);
		recycleBitmap(tableBase);
		recycleBitmap(waitMark);
		recycleBitmap(exitMark);
		recycleBitmap(bossMark);
		recycleBitmaps(dieMarks);
		recycleBitmap(timeoutMark);
		recycleBitmap(allInMark);
		recycleBitmap(turnMark);
		recycleBitmap(resultBase);
		recycleBitmap(treeImage);
		recycleBitmaps(countImages);
		recycleBitmap(resultImages[0]);
		recycleBitmap(resultImages[1]);
		// Six is the row count of both button grids and also the number of jackpotFrames loaded.
		// All three are released in one pass.
		for (int i = 0; i < 6; i++) {
			recycleBitmap(batting2Buttons[i][0]);
			recycleBitmap(batting2Buttons[i][1]);
			recycleBitmap(batButtons[i][0]);
			recycleBitmap(batButtons[i][1]);
			recycleBitmap(batButtons[i][2]);
			recycleBitmap(jackpotFrames[i]);
		}
		recycleBitmap(exitButtons[0]);
		recycleBitmap(exitButtons[1]);
		recycleBitmap(leaveButtons[0]);
		recycleBitmap(leaveButtons[1]);
		// 52 + 2 covers the 52 card faces plus the two shared images at 52 and 53.
		for (int i = 0; i < 52+2; i++)
			recycleBitmap(cardImages[i]);
		recycleBitmaps(digitImages);
		recycleBitmaps(changeImages);
		recycleBitmaps(santaImages);
		recycleBitmap(eventBanner);
		// Each of the three cut and stay slots is released one by one, matching the three slots
		// the subclasses fill.
		recycleBitmap(cutButtons[0]);
		recycleBitmap(cutButtons[1]);
		recycleBitmap(cutButtons[2]);
		recycleBitmap(stayButtons[0]);
		recycleBitmap(stayButtons[1]);
		recycleBitmap(stayButtons[2]);
		// Three matches the three chip images loaded as c1 to c3.
		for (int i = 0; i < 3; i++)
			recycleBitmap(chipImages[i]);
		recycleBitmap(turnMark1);
		recycleBitmaps(tableBase1Images);
		recycleBitmap(turnMark2);
		recycleBitmaps(tableBase2Images);
		// These five fields are assigned only by TreeTableImages. For the other variants their
		// release calls receive whatever the fields still hold, which is null.
		recycleBitmap(b60Image);
		recycleBitmap(tree1Image);
		recycleBitmap(tree2Image);
		recycleBitmap(treeB1Image);
		recycleBitmap(treeB2Image);
		recycleBitmaps(emotionImages);
		recycleBitmap(emotion3Image);
		recycleBitmaps(emotion3Images);
	}
}
