/*
 * Holds the Bitmap fields used to draw a poker table and fills them from drawable resources
 * through the inherited loadBitmap. The work splits in two: onLoaded assigns the fields, and
 * onReleased passes every one of them to recycleBitmap or recycleBitmaps. A field must therefore
 * be loaded before it is drawn, and each new field needs a matching release line. Subclasses
 * override onLoaded, call it first, and then fill fields the base loader leaves empty, such as
 * batButtonImages. Because onReleased is final, a subclass's images can only be released if their
 * fields are declared here.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;

import galneTorGame.badugi.R;

public class TableImages3 extends EventScreen2
{
	/**
	 * Index order is fixed by the assignments in onLoaded, so drawing code picks a background by
	 * position. The seven slots match the seven resources loaded.
	 */
	Bitmap []backgroundImages = new Bitmap[7];
	Bitmap []gaugeImages = new Bitmap[2];
	Bitmap []exitButtonImages = new Bitmap[2];
	Bitmap []leaveButtonImages = new Bitmap[2];
	
	Bitmap []frameImages = new Bitmap[2];
	
	/**
	 * Rows are the six bet actions in the order die, call, bbing, check, dadang, half, and the
	 * columns are three variants. This loader never fills the grid, so entries stay null unless a
	 * subclass such as BatButtonTableImages or AltTableImages2 assigns them.
	 */
	Bitmap [][]batButtonImages = new Bitmap[6][3];
	/**
	 * Uses the same row order as batButtonImages but holds two variants per action, and these are
	 * loaded here for every table.
	 */
	Bitmap [][]battingButtonImages = new Bitmap[6][2];

	/**
	 * Stored in descending order: countImages[k] holds the resource numbered 5 - k. For example,
	 * countImages[0] is the 5 image and countImages[4] is the 1 image.
	 */
	Bitmap []countImages = new Bitmap[5];
	Bitmap timerImage = null;
	
	Bitmap turnImage1 = null;
	Bitmap turnImage2 = null;
	
	Bitmap []resultImages = new Bitmap[2];
	Bitmap tableBaseImage = null;
	
	Bitmap exitMarkImage = null;
	Bitmap bossMarkImage = null;
	Bitmap []dieImages = new Bitmap[2];
	Bitmap timeoutImage = null;
	Bitmap allInMarkImage = null;
	
	Bitmap waitImage=null;
	Bitmap emptySeatImage = null;
	Bitmap resultImage = null;
	
	Bitmap []santaImages = new Bitmap[5];
	Bitmap treeImage3 = null;
	
	Bitmap []tableBase1Images = new Bitmap[3];
	Bitmap []tableBase2Images = new Bitmap[3];
	
	/**
	 * specialImage and the four tree fields below are loaded only by AltTableImages2 but are
	 * released here, since onReleased cannot be overridden.
	 */
	Bitmap specialImage = null;
	Bitmap tree1Image = null;
	Bitmap tree2Image = null;
	Bitmap treePImage1 = null;
	Bitmap treePImage2 = null;
	
	/**
	 * Index 0 holds g_emotion2 and index 1 holds g_emotion1, the reverse of the resource
	 * numbering.
	 */
	Bitmap []emotionImages = new Bitmap[2];
	Bitmap emotion3Image = null;
	/**
	 * Eight variants, g_emotion3_1 to g_emotion3_8, at indices 0 to 7, kept separate from the
	 * single emotion3Image.
	 */
	Bitmap []emotion3Images = new Bitmap[8];
	
	public TableImages3(Context context) {
		super(context);
	}
	
	@Override
	public void onLoaded()
	{
		// The assignments in this method do not recycle whatever the fields held before. If
		// onLoaded runs twice without onReleased in between, the earlier bitmaps are simply
		// dropped.
		backgroundImages[0] = loadBitmap(R.drawable.bg_po);
		backgroundImages[1] = loadBitmap(R.drawable.jackpot_bg);
		backgroundImages[2] = loadBitmap(R.drawable.g_bg_ui);
		backgroundImages[3] = loadBitmap(R.drawable.bg_po_img);
		backgroundImages[4] = loadBitmap(R.drawable.g_event_jackpot_bg);
		backgroundImages[5] = loadBitmap(R.drawable.g_high_bg_ui);
		backgroundImages[6] = loadBitmap(R.drawable.ingame_highroom_line);
		
		gaugeImages[0] = loadBitmap(R.drawable.g_event_gauge_base);
		gaugeImages[1] = loadBitmap(R.drawable.g_event_gauge);
		
		exitButtonImages[0] = loadBitmap(R.drawable.game_exit1);
		exitButtonImages[1] = loadBitmap(R.drawable.game_exit2);
		leaveButtonImages[0] = loadBitmap(R.drawable.game_leave1);
		leaveButtonImages[1] = loadBitmap(R.drawable.game_leave2);
		
		tableBase1Images[0] = loadBitmap(R.drawable.g_tbase_1);
		tableBase1Images[1] = loadBitmap(R.drawable.g_tbase_1_allin);
		tableBase1Images[2] = loadBitmap(R.drawable.g_tbase_1_die);
		tableBase2Images[0] = loadBitmap(R.drawable.g_tbase_2);
		tableBase2Images[1] = loadBitmap(R.drawable.g_tbase_2_allin);
		tableBase2Images[2] = loadBitmap(R.drawable.g_tbase_2_die);
		waitImage = loadBitmap(R.drawable.g_wait);
		emptySeatImage = loadBitmap(R.drawable.cha_empty);
		
		tableBaseImage = loadBitmap(R.drawable.g_tbase);
		exitMarkImage = loadBitmap(R.drawable.exit_mark);
		bossMarkImage = loadBitmap(R.drawable.g_boss_mark);
		dieImages[0] = loadBitmap(R.drawable.g_die1);
		dieImages[1] = loadBitmap(R.drawable.g_die2);
		timeoutImage = loadBitmap(R.drawable.g_timeout1);
		allInMarkImage = loadBitmap(R.drawable.g_allin_mark);
		resultImages[0] = loadBitmap(R.drawable.g_result_win);//win
		resultImages[1] = loadBitmap(R.drawable.g_result_lose);//lose
		
		turnImage1 = loadBitmap(R.drawable.g_turn1);
		turnImage2 = loadBitmap(R.drawable.g_turn2);
		resultImage = loadBitmap(R.drawable.g_result);
		treeImage3 = loadBitmap(R.drawable.g_tree3);
		
		countImages[0]=loadBitmap(R.drawable.g_count_5);
		countImages[1]=loadBitmap(R.drawable.g_count_4);
		countImages[2]=loadBitmap(R.drawable.g_count_3);
		countImages[3]=loadBitmap(R.drawable.g_count_2);
		countImages[4]=loadBitmap(R.drawable.g_count_1);
		
		timerImage = loadBitmap(R.drawable.g_timer_00);
		// eventBanner is declared in the superclass.
		eventBanner = loadBitmap(R.drawable.result_base);
		
		// Both variants of each action are loaded here, unlike batButtonImages, so every table
		// shares these whatever its subclass.
		battingButtonImages[0][0] = loadBitmap(R.drawable.batting2_die_00); 
		battingButtonImages[0][1] = loadBitmap(R.drawable.batting2_die_01);
		battingButtonImages[1][0] = loadBitmap(R.drawable.batting2_call_00);
		battingButtonImages[1][1] = loadBitmap(R.drawable.batting2_call_01);
		battingButtonImages[2][0] = loadBitmap(R.drawable.batting2_bbing_00);
		battingButtonImages[2][1] = loadBitmap(R.drawable.batting2_bbing_01);
		battingButtonImages[3][0] = loadBitmap(R.drawable.batting2_check_00);
		battingButtonImages[3][1] = loadBitmap(R.drawable.batting2_check_01);
		battingButtonImages[4][0] = loadBitmap(R.drawable.batting2_dadang_00);
		battingButtonImages[4][1] = loadBitmap(R.drawable.batting2_dadang_01);
		battingButtonImages[5][0] = loadBitmap(R.drawable.batting2_half_00);
		battingButtonImages[5][1] = loadBitmap(R.drawable.batting2_half_01);
		
		frameImages[0] = loadBitmap(R.drawable.g_framedrop);
		frameImages[1] = loadBitmap(R.drawable.g_framesel);
		
		// The card style is read once per load. Only type 1 picks the card1 set; any other value
		// falls back to the default set. A later change of the option takes effect only when
		// onLoaded runs again.
		if(OptionPopup.getCardType() == 1) {// 1색큰카드
			// Entries 0 to 51 are laid out suit by suit in the order s, d, h, c, with 13 ranks
			// each, so index = suit * 13 + (rank - 1). For example, index 30 = 2 * 13 + 4 holds
			// h05.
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
		}
		else {
			// Uses the same index layout as the branch above, so code that picks a card by index
			// works with either style.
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
		
		// Slots 52 and 53 are filled outside the branch, so they are the same for both card
		// styles.
		cardImages[52] = loadBitmap(R.drawable.cardc00);
		cardImages[53] = loadBitmap(R.drawable.cardcms);
		
		santaImages[0] = loadBitmap(R.drawable.sant_1);
		santaImages[1] = loadBitmap(R.drawable.sant_2);
		santaImages[2] = loadBitmap(R.drawable.sant_3);
		santaImages[3] = loadBitmap(R.drawable.sant_4);
		santaImages[4] = loadBitmap(R.drawable.sant_5);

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
	
	@Override
	public final void onReleased()
	{
		// Every Bitmap field declared in this class is passed here, either singly or as a whole
		// array. That includes fields set only by subclasses, such as batButtonImages and the tree
		// fields, because subclasses cannot override this method.
		recycleBitmaps(backgroundImages);
		recycleBitmaps(gaugeImages);
		// Single-field calls cannot reset the field itself, since Java passes the reference by
		// value. These fields keep pointing at the released objects until onLoaded assigns them
		// again.
		recycleBitmap(waitImage);
		recycleBitmap(emptySeatImage);
		recycleBitmap(tableBaseImage);
		// resultImages, batButtonImages, battingButtonImages, the button pairs and frameImages are
		// released element by element, while the other arrays go through recycleBitmaps. These
		// explicit lists must grow if those arrays do.
		recycleBitmap(resultImages[0]);
		recycleBitmap(resultImages[1]);
		recycleBitmap(exitMarkImage);
		recycleBitmap(bossMarkImage);
		recycleBitmaps(dieImages);
		recycleBitmap(timeoutImage);
		recycleBitmap(allInMarkImage);
		
		recycleBitmap(turnImage1);
		recycleBitmap(turnImage2);
		recycleBitmap(resultImage);
		recycleBitmap(treeImage3);
		recycleBitmaps(countImages);
		recycleBitmap(timerImage);
		
		recycleBitmap(battingButtonImages[0][0]);
		recycleBitmap(battingButtonImages[0][1]);
		recycleBitmap(battingButtonImages[1][0]);
		recycleBitmap(battingButtonImages[1][1]);
		recycleBitmap(battingButtonImages[2][0]);
		recycleBitmap(battingButtonImages[2][1]);
		recycleBitmap(battingButtonImages[3][0]);
		recycleBitmap(battingButtonImages[3][1]);
		recycleBitmap(battingButtonImages[4][0]);
		recycleBitmap(battingButtonImages[4][1]);
		recycleBitmap(battingButtonImages[5][0]);
		recycleBitmap(battingButtonImages[5][1]);
		
		recycleBitmap(batButtonImages[0][0]);
		recycleBitmap(batButtonImages[0][1]);
		recycleBitmap(batButtonImages[0][2]);
		recycleBitmap(batButtonImages[1][0]);
		recycleBitmap(batButtonImages[1][1]);
		recycleBitmap(batButtonImages[1][2]);
		recycleBitmap(batButtonImages[2][0]);
		recycleBitmap(batButtonImages[2][1]);
		recycleBitmap(batButtonImages[2][2]);
		recycleBitmap(batButtonImages[3][0]);
		recycleBitmap(batButtonImages[3][1]);
		recycleBitmap(batButtonImages[3][2]);
		recycleBitmap(batButtonImages[4][0]);
		recycleBitmap(batButtonImages[4][1]);
		recycleBitmap(batButtonImages[4][2]);
		recycleBitmap(batButtonImages[5][0]);
		recycleBitmap(batButtonImages[5][1]);
		recycleBitmap(batButtonImages[5][2]);
		recycleBitmap(exitButtonImages[0]);
		recycleBitmap(exitButtonImages[1]);
		recycleBitmap(leaveButtonImages[0]);
		recycleBitmap(leaveButtonImages[1]);
		
		recycleBitmap(frameImages[0]);
		recycleBitmap(frameImages[1]);
		
		recycleBitmaps(tableBase1Images);
		recycleBitmaps(tableBase2Images);
		// jackpotFrames, cardImages, digitImages and eventBanner are not declared in this class.
		// cardImages and eventBanner are loaded above, but jackpotFrames and digitImages are not
		// assigned anywhere in this class and are still released here.
		recycleBitmaps(jackpotFrames);
		recycleBitmaps(cardImages);
		recycleBitmaps(digitImages);
		recycleBitmaps(santaImages);
		recycleBitmap(eventBanner);
		// These five fields are assigned only by AltTableImages2. With the other shown loaders
		// they still hold their null initial value when they reach recycleBitmap.
		recycleBitmap(specialImage);
		recycleBitmap(tree1Image);
		recycleBitmap(tree2Image);
		recycleBitmap(treePImage1);
		recycleBitmap(treePImage2);
		
		// The emotion images are released last, in the same order they are loaded at the end of
		// onLoaded.
		recycleBitmaps(emotionImages);
		recycleBitmap(emotion3Image);	
		recycleBitmaps(emotion3Images);
	}
}
