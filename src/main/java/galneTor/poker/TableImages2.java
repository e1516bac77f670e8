/*
 * Holds the bitmaps the poker table draws and handles their lifetime in two steps. onLoaded
 * decodes drawable resources into fields; some fields are declared here and some, such as
 * eventBanner, jackpotFrames and cardImages, come from EventScreen2. onReleased passes them to the
 * inherited recycle helpers. onLoaded stays overridable because it never fills batButtons, badge60
 * or the tree bitmaps, so each subclass must load those after calling super. onReleased is final
 * and also recycles those subclass-filled fields. Any new image field, in this class or a
 * subclass, must therefore be added to it, or it is never recycled.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;

import galneTorGame.badugi.R;

public class TableImages2 extends EventScreen2{
	
	public TableImages2(Context context) {
		super(context);
	}

	//includes background and commonly used images
	Bitmap[] backgrounds = new Bitmap[7];
	/**
	 * Index 0 holds the gauge base image and index 1 the gauge image.
	 */
	Bitmap[] gaugeImages = new Bitmap[2];
	/**
	 * Each base has three states, in the order of the resources loaded: index 0 is the plain
	 * image, 1 the allin image and 2 the die image. tableBase2Images uses the same order.
	 */
	Bitmap[] tableBase1Images = new Bitmap[3];
	Bitmap[] tableBase2Images = new Bitmap[3];
	Bitmap waitImage;	
	Bitmap tableBase = null;
	Bitmap exitMark;
	Bitmap winnerMark;
	Bitmap bossMark;
	Bitmap dieBadge;
	Bitmap dieImage;
	Bitmap timeoutMark;
	Bitmap allinMark;
	

	//background objects
	Bitmap turnMark;
	Bitmap resultMark;
	Bitmap treeImage;
	/**
	 * Filled in countdown order, so index k holds the count_(5-k) image. For example, index 0 is
	 * count_5, index 2 is count_3 and index 4 is count_1.
	 */
	Bitmap[] countImages = new Bitmap[5];
	Bitmap[] resultImages = new Bitmap[2];
	/**
	 * Six rows in die, call, bbing, check, dadang, half order, each with two frames, _00 and _01.
	 * batButtons uses the same row order but has a third column.
	 */
	Bitmap[][] battingImages = new Bitmap[6][2];
	Bitmap[] regameImages = new Bitmap[2];
	/**
	 * onLoaded here never fills this grid. A subclass must load all 18 cells, and onReleased
	 * recycles each of them by index.
	 */
	Bitmap[][] batButtons = new Bitmap[6][3];
	Bitmap[] exitButtons = new Bitmap[2];
	Bitmap[] leaveButtons = new Bitmap[2];
	Bitmap[] antImages = new Bitmap[5];
	/**
	 * Sized to match the 34 entries onLoaded assigns. The release loop in onReleased is also
	 * hard-coded to 34, so the size, the loader and that loop must change together.
	 */
	Bitmap[] resultHands = new Bitmap[34];
	Bitmap frameDrop = null;
	Bitmap[] emotionImages = new Bitmap[2];
	Bitmap[] emotion3Images = new Bitmap[8];
	Bitmap emotion3Image;
	Bitmap turn1Mark;
	Bitmap turn2Mark;
	/**
	 * Like badge60 below, these tree fields are assigned only in subclass loaders (AltTableImages
	 * sets all of them), yet onReleased here recycles them.
	 */
	Bitmap treeImage1;
	Bitmap treeBase;
	Bitmap treeSprite1;
	Bitmap treeSprite2;

	Bitmap changeImages[] = new Bitmap[2];
	Bitmap badge60;
	Bitmap timerImage;

	/**
	 * Every slot is assigned by a fixed index, so the array sizes declared above are hard limits.
	 * An entry added past them throws ArrayIndexOutOfBoundsException when loading runs.
	 */
	@Override
	public void onLoaded() {
		//background objects
		backgrounds[0] = loadBitmap(R.drawable.bg_dd);
		backgrounds[1] = loadBitmap(R.drawable.sg_jackpot_bg);
		backgrounds[2] = loadBitmap(R.drawable.sg_bg_ui);
		backgrounds[3] = loadBitmap(R.drawable.bg_ss_img);
		backgrounds[4] = loadBitmap(R.drawable.g_event_jackpot_bg);
		backgrounds[5] = loadBitmap(R.drawable.sg_high_bg_ui);
		backgrounds[6] = loadBitmap(R.drawable.ingame_highroom_line);
		
		gaugeImages[0] = loadBitmap(R.drawable.g_event_gauge_base);
		gaugeImages[1] = loadBitmap(R.drawable.g_event_gauge);
		
		tableBase1Images[0] = loadBitmap(R.drawable.sg_tbase_1);
		tableBase1Images[1] = loadBitmap(R.drawable.sg_tbase_1_allin);
		tableBase1Images[2] = loadBitmap(R.drawable.sg_tbase_1_die);
		
		tableBase2Images[0] = loadBitmap(R.drawable.sg_tbase_2);
		tableBase2Images[1] = loadBitmap(R.drawable.sg_tbase_2_allin);
		tableBase2Images[2] = loadBitmap(R.drawable.sg_tbase_2_die);
		
		waitImage = loadBitmap(R.drawable.g_wait);
		tableBase = loadBitmap(R.drawable.g_tbase);
		exitMark = loadBitmap(R.drawable.sexit_mark);
		winnerMark = loadBitmap(R.drawable.sg_winner);
		bossMark = loadBitmap(R.drawable.sg_boss_mark);
		dieBadge = loadBitmap(R.drawable.sg_dieb);
		timeoutMark = loadBitmap(R.drawable.sg_timeout);
		dieImage = loadBitmap(R.drawable.sdie);
		allinMark = loadBitmap(R.drawable.sg_allin_mark);
		turnMark = loadBitmap(R.drawable.g_turn);
		resultMark = loadBitmap(R.drawable.sg_result);
		treeImage = loadBitmap(R.drawable.g_tree3_s);
		countImages[0] = loadBitmap(R.drawable.sg_count_5);
		countImages[1] = loadBitmap(R.drawable.sg_count_4);
		countImages[2] = loadBitmap(R.drawable.sg_count_3);
		countImages[3] = loadBitmap(R.drawable.sg_count_2);
		countImages[4] = loadBitmap(R.drawable.sg_count_1);
		
		resultImages[0] = loadBitmap(R.drawable.g_result_win);
		resultImages[1] = loadBitmap(R.drawable.g_result_lose);
		turn1Mark = loadBitmap(R.drawable.sg_turn1);
		turn2Mark = loadBitmap(R.drawable.sg_turn2);
		// eventBanner is inherited rather than declared here. onReleased still recycles it with
		// the fields of this class.
		eventBanner =  loadBitmap(R.drawable.result_base);
		
		battingImages[0][0] = loadBitmap(R.drawable.sbatting2_die_00);
		battingImages[0][1] = loadBitmap(R.drawable.sbatting2_die_01);
		battingImages[1][0] = loadBitmap(R.drawable.sbatting2_call_00);
		battingImages[1][1] = loadBitmap(R.drawable.sbatting2_call_01);
		battingImages[2][0] = loadBitmap(R.drawable.sbatting2_bbing_00);
		battingImages[2][1] = loadBitmap(R.drawable.sbatting2_bbing_01);
		battingImages[3][0] = loadBitmap(R.drawable.sbatting2_check_00);
		battingImages[3][1] = loadBitmap(R.drawable.sbatting2_check_01);
		battingImages[4][0] = loadBitmap(R.drawable.sbatting2_dadang_00);
		battingImages[4][1] = loadBitmap(R.drawable.sbatting2_dadang_01);
		battingImages[5][0] = loadBitmap(R.drawable.sbatting2_half_00);
		battingImages[5][1] = loadBitmap(R.drawable.sbatting2_half_01);
		
		regameImages[0] = loadBitmap(R.drawable.sg_regame);
		regameImages[1] = loadBitmap(R.drawable.sg_regame_1);
		
		exitButtons[0] = loadBitmap(R.drawable.game_exit1);
		exitButtons[1] = loadBitmap(R.drawable.game_exit2);
		
		leaveButtons[0] = loadBitmap(R.drawable.game_leave1);
		leaveButtons[1] = loadBitmap(R.drawable.game_leave2);
		
		frameDrop = loadBitmap(R.drawable.sg_framedrop);
		
		
		//win animation frames
		jackpotFrames[0] = loadBitmap(R.drawable.e_win00);
		// Together with index 0 above, six win frames fill jackpotFrames indices 0 to 5.
		// onReleased passes the whole array to recycleBitmaps.
		jackpotFrames[1] = loadBitmap(R.drawable.e_win01);
		jackpotFrames[2] = loadBitmap(R.drawable.e_win02);
		jackpotFrames[3] = loadBitmap(R.drawable.e_win03);
		jackpotFrames[4] = loadBitmap(R.drawable.e_win04);
		jackpotFrames[5] = loadBitmap(R.drawable.e_win05);
		
		//cards images
		cardImages[   0] = loadBitmap(R.drawable.spai_1);
		// Together with index 0 above, the entries come in pairs. Even index 2n holds spai_(n+1)
		// and the next odd index holds its doubled-name partner; for example, index 18 is spai_10
		// and index 19 is spai_1010. Indices 20 and 21 break the pattern with spai_52 and
		// spai_52_1.
		cardImages[   1] = loadBitmap(R.drawable.spai_11);
		cardImages[   2] = loadBitmap(R.drawable.spai_2);
		cardImages[   3] = loadBitmap(R.drawable.spai_22);
		cardImages[   4] = loadBitmap(R.drawable.spai_3);
		cardImages[   5] = loadBitmap(R.drawable.spai_33);
		cardImages[   6] = loadBitmap(R.drawable.spai_4);
		cardImages[   7] = loadBitmap(R.drawable.spai_44);
		cardImages[   8] = loadBitmap(R.drawable.spai_5);
		cardImages[   9] = loadBitmap(R.drawable.spai_55);
		cardImages[  10] = loadBitmap(R.drawable.spai_6);
		cardImages[  11] = loadBitmap(R.drawable.spai_66);
		cardImages[  12] = loadBitmap(R.drawable.spai_7);
		cardImages[  13] = loadBitmap(R.drawable.spai_77);
		cardImages[  14] = loadBitmap(R.drawable.spai_8);
		cardImages[  15] = loadBitmap(R.drawable.spai_88);
		cardImages[  16] = loadBitmap(R.drawable.spai_9);
		cardImages[  17] = loadBitmap(R.drawable.spai_99);
		cardImages[  18] = loadBitmap(R.drawable.spai_10);
		cardImages[  19] = loadBitmap(R.drawable.spai_1010);
		cardImages[  20] = loadBitmap(R.drawable.spai_52);
		cardImages[  21] = loadBitmap(R.drawable.spai_52_1);
		
		//result images
		resultHands[0] = loadBitmap(R.drawable.sresult_111);
		// Slots do not follow the resource numbering; index 0 above holds sresult_111 and index 1
		// holds sresult_000. The image for a given slot can only be found by reading this list.
		resultHands[1] = loadBitmap(R.drawable.sresult_000);
		resultHands[2] = loadBitmap(R.drawable.sresult_001);
		resultHands[3] = loadBitmap(R.drawable.sresult_002);
		resultHands[4] = loadBitmap(R.drawable.sresult_003);
		resultHands[5] = loadBitmap(R.drawable.sresult_004);
		resultHands[6] = loadBitmap(R.drawable.sresult_005);
		resultHands[7] = loadBitmap(R.drawable.sresult_006);
		resultHands[8] = loadBitmap(R.drawable.sresult_007);
		resultHands[9] = loadBitmap(R.drawable.sresult_008);
		resultHands[10] = loadBitmap(R.drawable.sresult_0009);
		resultHands[11] = loadBitmap(R.drawable.sresult_46);
		resultHands[12] = loadBitmap(R.drawable.sresult_104);
		resultHands[13] = loadBitmap(R.drawable.sresult_101);
		resultHands[14] = loadBitmap(R.drawable.sresult_019);
		resultHands[15] = loadBitmap(R.drawable.sresult_014);
		resultHands[16] = loadBitmap(R.drawable.sresult_012);
		resultHands[17] = loadBitmap(R.drawable.sresult_094);
		resultHands[18] = loadBitmap(R.drawable.sresult_011);
		resultHands[19] = loadBitmap(R.drawable.sresult_022);
		resultHands[20] = loadBitmap(R.drawable.sresult_033);
		resultHands[21] = loadBitmap(R.drawable.sresult_044);
		resultHands[22] = loadBitmap(R.drawable.sresult_055);
		resultHands[23] = loadBitmap(R.drawable.sresult_066);
		resultHands[24] = loadBitmap(R.drawable.sresult_077);
		resultHands[25] = loadBitmap(R.drawable.sresult_088);
		resultHands[26] = loadBitmap(R.drawable.sresult_099);
		resultHands[27] = loadBitmap(R.drawable.sresult_037);
		resultHands[28] = loadBitmap(R.drawable.sresult_1010);
		resultHands[29] = loadBitmap(R.drawable.sresult_113);
		resultHands[30] = loadBitmap(R.drawable.sresult_118);
		resultHands[31] = loadBitmap(R.drawable.sresult_147);
		resultHands[32] = loadBitmap(R.drawable.sresult_194);
		resultHands[33] = loadBitmap(R.drawable.sresult_138);
		
		// Index k holds sant_(k+1), so indices 0 to 4 map to sant_1 to sant_5.
		antImages[0] = loadBitmap(R.drawable.sant_1);
		antImages[1] = loadBitmap(R.drawable.sant_2);
		antImages[2] = loadBitmap(R.drawable.sant_3);
		antImages[3] = loadBitmap(R.drawable.sant_4);
		antImages[4] = loadBitmap(R.drawable.sant_5);
		
		// Index 0 is g_change1 and index 1 is g_change.
		changeImages[0] = loadBitmap(R.drawable.g_change1);
		changeImages[1] = loadBitmap(R.drawable.g_change);
		
		timerImage = loadBitmap(R.drawable.g_timer_00);
		
		emotionImages[0] = loadBitmap(R.drawable.g_emotion2);
		emotionImages[1] = loadBitmap(R.drawable.g_emotion1);
		
		emotion3Image = loadBitmap(R.drawable.g_emotion3);
		
		emotion3Images[0] = loadBitmap(R.drawable.g_emotion3_1);
		emotion3Images[1] = loadBitmap(R.drawable.g_emotion3_2);	
		emotion3Images[2] = loadBitmap(R.drawable.g_emotion3_3);	
		emotion3Images[3] = loadBitmap(R.drawable.g_emotion3_4);	
		emotion3Images[4] = loadBitmap(R.drawable.g_emotion3_5);	
		emotion3Images[5] = loadBitmap(R.drawable.g_emotion3_6);	
		emotion3Images[6] = loadBitmap(R.drawable.g_emotion3_7);	
		emotion3Images[7] = loadBitmap(R.drawable.g_emotion3_8);	
	}

	/**
	 * Declared final, so a subclass cannot add its own release step. This one method has to name
	 * every field that any loader fills, including the subclass-only batButtons, badge60 and tree
	 * bitmaps.
	 */
	@Override
	public final void onReleased() {		

		recycleBitmaps(backgrounds);
		recycleBitmaps(gaugeImages);
		recycleBitmap(waitImage);
		recycleBitmap(exitMark);
		recycleBitmap(winnerMark);
		recycleBitmap(bossMark);
		recycleBitmap(dieBadge);
		recycleBitmap(timeoutMark);
		recycleBitmap(allinMark);
		recycleBitmap(turnMark);
		recycleBitmap(resultMark);
		recycleBitmap(treeImage);
		
		recycleBitmap(countImages[0]);
		recycleBitmap(countImages[1]);
		recycleBitmap(countImages[2]);
		recycleBitmap(countImages[3]);
		recycleBitmap(countImages[4]);
		
		recycleBitmap(resultImages[0]);
		recycleBitmap(resultImages[1]);
		
		recycleBitmap(battingImages[0][0]);
		recycleBitmap(battingImages[0][1]);
		recycleBitmap(battingImages[1][0]);
		recycleBitmap(battingImages[1][1]);
		recycleBitmap(battingImages[2][0]);
		recycleBitmap(battingImages[2][1]);
		recycleBitmap(battingImages[3][0]);
		recycleBitmap(battingImages[3][1]);
		recycleBitmap(battingImages[4][0]);
		recycleBitmap(battingImages[4][1]);
		recycleBitmap(battingImages[5][0]);
		recycleBitmap(battingImages[5][1]);		
		
		// onLoaded in this class never loads these 18 cells; the subclass loaders fill them, and
		// they are released here.
		recycleBitmap(batButtons[0][0]);
		recycleBitmap(batButtons[0][1]);
		recycleBitmap(batButtons[0][2]);
		recycleBitmap(batButtons[1][0]);
		recycleBitmap(batButtons[1][1]);
		recycleBitmap(batButtons[1][2]);
		recycleBitmap(batButtons[2][0]);
		recycleBitmap(batButtons[2][1]);
		recycleBitmap(batButtons[2][2]);
		recycleBitmap(batButtons[3][0]);
		recycleBitmap(batButtons[3][1]);
		recycleBitmap(batButtons[3][2]);
		recycleBitmap(batButtons[4][0]);
		recycleBitmap(batButtons[4][1]);
		recycleBitmap(batButtons[4][2]);
		recycleBitmap(batButtons[5][0]);
		recycleBitmap(batButtons[5][1]);
		recycleBitmap(batButtons[5][2]);
		
		recycleBitmap(exitButtons[0]);
		recycleBitmap(exitButtons[1]);
		
		recycleBitmap(leaveButtons[0]);
		recycleBitmap(leaveButtons[1]);
		
		recycleBitmap(frameDrop);
		recycleBitmap(tableBase);
		recycleBitmaps(regameImages);
		recycleBitmaps(jackpotFrames);
		// The bound of 22 matches the cardImages entries set in onLoaded, 0 through 21.
		for (int i =0; i < 22; i++) {
			recycleBitmap(cardImages[i]);
		}
		// digitImages is inherited and is not assigned in onLoaded here, but it is still released
		// at this point.
		recycleBitmaps(digitImages);
		recycleBitmap(eventBanner);
		for (int i = 0; i < 34; i++) {
			recycleBitmap(resultHands[i]);
		}
		for (int i = 0; i < 5; i++) {
			recycleBitmap(antImages[i]);
		}
		recycleBitmaps(changeImages);
		recycleBitmaps(tableBase1Images);
		recycleBitmaps(tableBase2Images);
		recycleBitmap(turn1Mark);
		recycleBitmap(turn2Mark);
		// badge60 and the four tree bitmaps that follow are set only by subclasses. Under
		// ButtonTableImages they are still null when passed to recycleBitmap.
		recycleBitmap(badge60);
		recycleBitmap(timerImage);
		recycleBitmap(dieImage);
		recycleBitmap(treeImage1);
		recycleBitmap(treeBase);
		recycleBitmap(treeSprite1);
		recycleBitmap(treeSprite2);
		// The two emotion arrays go to recycleBitmaps as whole arrays. The single emotion3Image
		// between them is released separately because it is not part of emotion3Images.
		recycleBitmaps(emotionImages);
		recycleBitmap(emotion3Image);
		recycleBitmaps(emotion3Images);
	}

	

}
