/*
 * Loads and frees the bitmaps the four-card table draws. onLoaded fills each slot from a drawable
 * and chooses between two 52-card sets by the card type option. onReleased recycles what onLoaded
 * filled. The two lists are kept in step by hand, so a bitmap added to one needs its line in the
 * other. cardFaces always takes the card1 set and shares its entries 52 and 53 with cardImages,
 * and that sharing shapes how onReleased walks the arrays.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;

import galneTorGame.badugi.R;

/**
 * Bitmap holder for the four-card table screen (PokerGame3, GameBoardView, PokerTable).
 * cardImages (small cards, 52 back, 53 dim) come from EventScreen2; cardFaces are the large faces
 * drawn over the 124x174 slot and pick buttons. The event tabs use EventScreen2's winImages,
 * dailyImages and roomImages. onLoaded fills the arrays and onReleased recycles them.
 */
public final class PokerResources extends EventScreen2
{
	/**
	 * Array lengths must cover the highest index onLoaded writes, or the load throws
	 * ArrayIndexOutOfBoundsException partway through.
	 */
	Bitmap []mainBackgrounds = new Bitmap[2];
	/**
	 * Has 54 slots: 0 to 51 are loaded here from the card1 set, and 52 and 53 are taken from
	 * cardImages instead of being loaded again.
	 */
	Bitmap []cardFaces = new Bitmap[54];
	/**
	 * Holds the game_exit pair, with 1 at index 0 and 2 at index 1.
	 */
	Bitmap []soundToggleImages = new Bitmap[2];
	/**
	 * Holds the game_leave pair in the same order.
	 */
	Bitmap []musicToggleImages = new Bitmap[2];
	/**
	 * Six bet buttons (die, call, bbing, check, dadang, half) with three states: 0 off, 1 enabled,
	 * 2 pressed.
	 */
	Bitmap [][]handButtonImages = new Bitmap[6][3];
	/**
	 * Last bet action ribbon per seat, same six rows; column 0 for the dealer, 1 for the others.
	 */
	Bitmap [][]pileCountImages = new Bitmap[6][2];
	/**
	 * 0 is the bar, 1 its base.
	 */
	Bitmap []timerImages = new Bitmap[2];
	/**
	 * 0 drop frame (state 2), 1 pick frame (state 3).
	 */
	Bitmap []roundMarkers = new Bitmap[2];
	/**
	 * Finished-pile marks: 0 own pile, 1 other piles; altMarker is the own mark after a timeout.
	 */
	Bitmap []markers = new Bitmap[2];
	Bitmap altMarker = null;
	/**
	 * Each single image below is loaded once in onLoaded and freed by its own recycleBitmap call.
	 */
	Bitmap waitBadge = null;
	Bitmap resultImage = null;
	Bitmap emptySeatImage = null;
	Bitmap seatFrame = null;
	Bitmap highlightIcon = null;
	Bitmap nameBackground = null;
	/**
	 * No art for these in this build; they stay null and the draw helpers skip null bitmaps.
	 */
	Bitmap []signalIcons = new Bitmap[5];
	/**
	 * Like signalIcons, it is never loaded here, so onReleased has nothing of it to free.
	 */
	Bitmap muteIcon = null;

	/**
	 * The constructor loads nothing. PokerGame3 calls loadImages right after building this object
	 * and before it builds the board and table.
	 */
	public PokerResources(Context context) {
		super(context);
	}

	@Override
	protected final void onLoaded()
	{
		mainBackgrounds[0] = loadBitmap(R.drawable.bg_po);
		mainBackgrounds[1] = loadBitmap(R.drawable.g_bg_ui);
		soundToggleImages[0] = loadBitmap(R.drawable.game_exit1);
		soundToggleImages[1] = loadBitmap(R.drawable.game_exit2);
		musicToggleImages[0] = loadBitmap(R.drawable.game_leave1);
		musicToggleImages[1] = loadBitmap(R.drawable.game_leave2);
		timerImages[0] = loadBitmap(R.drawable.g_event_gauge);
		timerImages[1] = loadBitmap(R.drawable.g_event_gauge_base);
		roundMarkers[0] = loadBitmap(R.drawable.g_framedrop);
		roundMarkers[1] = loadBitmap(R.drawable.g_framesel);
		markers[0] = loadBitmap(R.drawable.g_die1);
		markers[1] = loadBitmap(R.drawable.g_die2);
		altMarker = loadBitmap(R.drawable.g_timeout1);
		waitBadge = loadBitmap(R.drawable.g_wait);
		resultImage = loadBitmap(R.drawable.g_result);
		emptySeatImage = loadBitmap(R.drawable.cha_empty);
		seatFrame = loadBitmap(R.drawable.g_tbase);
		highlightIcon = loadBitmap(R.drawable.g_boss_mark);
		nameBackground = loadBitmap(R.drawable.g_notice_base);
		// eventBanner is declared in EventScreen2, but this class both loads and recycles it.
		eventBanner = loadBitmap(R.drawable.result_base);

		// Rows follow the button order declared for handButtonImages, and column s takes the file
		// ending in 0s. For example, row 1 column 2 is batbutton_call_02.
		handButtonImages[0][0] = loadBitmap(R.drawable.batbutton_die_00);
		handButtonImages[0][1] = loadBitmap(R.drawable.batbutton_die_01);
		handButtonImages[0][2] = loadBitmap(R.drawable.batbutton_die_02);
		handButtonImages[1][0] = loadBitmap(R.drawable.batbutton_call_00);
		handButtonImages[1][1] = loadBitmap(R.drawable.batbutton_call_01);
		handButtonImages[1][2] = loadBitmap(R.drawable.batbutton_call_02);
		handButtonImages[2][0] = loadBitmap(R.drawable.batbutton_bbing_00);
		handButtonImages[2][1] = loadBitmap(R.drawable.batbutton_bbing_01);
		handButtonImages[2][2] = loadBitmap(R.drawable.batbutton_bbing_02);
		handButtonImages[3][0] = loadBitmap(R.drawable.batbutton_check_00);
		handButtonImages[3][1] = loadBitmap(R.drawable.batbutton_check_01);
		handButtonImages[3][2] = loadBitmap(R.drawable.batbutton_check_02);
		handButtonImages[4][0] = loadBitmap(R.drawable.batbutton_dadang_00);
		handButtonImages[4][1] = loadBitmap(R.drawable.batbutton_dadang_01);
		handButtonImages[4][2] = loadBitmap(R.drawable.batbutton_dadang_02);
		handButtonImages[5][0] = loadBitmap(R.drawable.batbutton_half_00);
		handButtonImages[5][1] = loadBitmap(R.drawable.batbutton_half_01);
		handButtonImages[5][2] = loadBitmap(R.drawable.batbutton_half_02);

		// Uses the same row order as the buttons; the _00 file goes to column 0 and the _01 file
		// to column 1.
		pileCountImages[0][0] = loadBitmap(R.drawable.batting2_die_00);
		pileCountImages[0][1] = loadBitmap(R.drawable.batting2_die_01);
		pileCountImages[1][0] = loadBitmap(R.drawable.batting2_call_00);
		pileCountImages[1][1] = loadBitmap(R.drawable.batting2_call_01);
		pileCountImages[2][0] = loadBitmap(R.drawable.batting2_bbing_00);
		pileCountImages[2][1] = loadBitmap(R.drawable.batting2_bbing_01);
		pileCountImages[3][0] = loadBitmap(R.drawable.batting2_check_00);
		pileCountImages[3][1] = loadBitmap(R.drawable.batting2_check_01);
		pileCountImages[4][0] = loadBitmap(R.drawable.batting2_dadang_00);
		pileCountImages[4][1] = loadBitmap(R.drawable.batting2_dadang_01);
		pileCountImages[5][0] = loadBitmap(R.drawable.batting2_half_00);
		pileCountImages[5][1] = loadBitmap(R.drawable.batting2_half_01);

		// Same index layout as TableImages3: suit * 13 + (rank - 1), suits s, d, h, c.
		if(OptionPopup.getCardType() == 1) {// 1색큰카드
			// The option is read only here, so a change of card type shows only after onLoaded
			// runs again. Type 1 loads the card1 files, the same set cardFaces uses; any other
			// value loads the plain card files.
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
			// Worked index: diamonds start at 13, so card1d05 sits at 13 + 4 = 17.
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
			// Hearts start at 26, so card1h13 lands at 26 + 12 = 38.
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
			// Clubs start at 39 and end at 51, the last face slot.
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
			// Fills the same 52 positions from the plain card files. Only the drawable set
			// differs, so every index means the same card in both branches.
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
		// Slots 52 and 53 are loaded after either branch, whatever the card type.
		cardImages[52] = loadBitmap(R.drawable.cardc00);
		cardImages[53] = loadBitmap(R.drawable.cardcms);

		// The large faces use the card1 set whatever the option, so the two arrays draw from the
		// same card files only when type 1 is chosen.
		cardFaces[0] = loadBitmap(R.drawable.card1s01);
		cardFaces[1] = loadBitmap(R.drawable.card1s02);
		cardFaces[2] = loadBitmap(R.drawable.card1s03);
		cardFaces[3] = loadBitmap(R.drawable.card1s04);
		cardFaces[4] = loadBitmap(R.drawable.card1s05);
		cardFaces[5] = loadBitmap(R.drawable.card1s06);
		cardFaces[6] = loadBitmap(R.drawable.card1s07);
		cardFaces[7] = loadBitmap(R.drawable.card1s08);
		cardFaces[8] = loadBitmap(R.drawable.card1s09);
		cardFaces[9] = loadBitmap(R.drawable.card1s10);
		cardFaces[10] = loadBitmap(R.drawable.card1s11);
		cardFaces[11] = loadBitmap(R.drawable.card1s12);
		cardFaces[12] = loadBitmap(R.drawable.card1s13);
		cardFaces[13] = loadBitmap(R.drawable.card1d01);
		cardFaces[14] = loadBitmap(R.drawable.card1d02);
		cardFaces[15] = loadBitmap(R.drawable.card1d03);
		cardFaces[16] = loadBitmap(R.drawable.card1d04);
		cardFaces[17] = loadBitmap(R.drawable.card1d05);
		cardFaces[18] = loadBitmap(R.drawable.card1d06);
		cardFaces[19] = loadBitmap(R.drawable.card1d07);
		cardFaces[20] = loadBitmap(R.drawable.card1d08);
		cardFaces[21] = loadBitmap(R.drawable.card1d09);
		cardFaces[22] = loadBitmap(R.drawable.card1d10);
		cardFaces[23] = loadBitmap(R.drawable.card1d11);
		cardFaces[24] = loadBitmap(R.drawable.card1d12);
		cardFaces[25] = loadBitmap(R.drawable.card1d13);
		cardFaces[26] = loadBitmap(R.drawable.card1h01);
		cardFaces[27] = loadBitmap(R.drawable.card1h02);
		cardFaces[28] = loadBitmap(R.drawable.card1h03);
		cardFaces[29] = loadBitmap(R.drawable.card1h04);
		cardFaces[30] = loadBitmap(R.drawable.card1h05);
		cardFaces[31] = loadBitmap(R.drawable.card1h06);
		cardFaces[32] = loadBitmap(R.drawable.card1h07);
		cardFaces[33] = loadBitmap(R.drawable.card1h08);
		cardFaces[34] = loadBitmap(R.drawable.card1h09);
		cardFaces[35] = loadBitmap(R.drawable.card1h10);
		cardFaces[36] = loadBitmap(R.drawable.card1h11);
		cardFaces[37] = loadBitmap(R.drawable.card1h12);
		cardFaces[38] = loadBitmap(R.drawable.card1h13);
		cardFaces[39] = loadBitmap(R.drawable.card1c01);
		cardFaces[40] = loadBitmap(R.drawable.card1c02);
		cardFaces[41] = loadBitmap(R.drawable.card1c03);
		cardFaces[42] = loadBitmap(R.drawable.card1c04);
		cardFaces[43] = loadBitmap(R.drawable.card1c05);
		cardFaces[44] = loadBitmap(R.drawable.card1c06);
		cardFaces[45] = loadBitmap(R.drawable.card1c07);
		cardFaces[46] = loadBitmap(R.drawable.card1c08);
		cardFaces[47] = loadBitmap(R.drawable.card1c09);
		cardFaces[48] = loadBitmap(R.drawable.card1c10);
		cardFaces[49] = loadBitmap(R.drawable.card1c11);
		cardFaces[50] = loadBitmap(R.drawable.card1c12);
		cardFaces[51] = loadBitmap(R.drawable.card1c13);
		// Shares the bitmap objects instead of loading them again, so each of these must be
		// recycled only once, through cardImages.
		cardFaces[52] = cardImages[52];
		cardFaces[53] = cardImages[53];
	}

	/**
	 * Recycles without clearing single fields. altMarker and the other single fields keep pointing
	 * at their recycled bitmap until onLoaded assigns them again, because a call that receives the
	 * field's value cannot reset the field.
	 */
	@Override
	protected final void onReleased()
	{
		// Mirrors onLoaded: each array, each row of the two-dimensional tables and each single
		// image loaded there is recycled here.
		recycleBitmaps(mainBackgrounds);
		recycleBitmaps(soundToggleImages);
		recycleBitmaps(musicToggleImages);
		recycleBitmaps(timerImages);
		recycleBitmaps(roundMarkers);
		recycleBitmaps(markers);
		recycleBitmap(altMarker);
		recycleBitmap(waitBadge);
		recycleBitmap(resultImage);
		recycleBitmap(emptySeatImage);
		recycleBitmap(seatFrame);
		recycleBitmap(highlightIcon);
		recycleBitmap(nameBackground);
		recycleBitmap(eventBanner);
		// The two-dimensional tables are freed row by row, with each row passed as its own array.
		recycleBitmaps(handButtonImages[0]);
		recycleBitmaps(handButtonImages[1]);
		recycleBitmaps(handButtonImages[2]);
		recycleBitmaps(handButtonImages[3]);
		recycleBitmaps(handButtonImages[4]);
		recycleBitmaps(handButtonImages[5]);
		recycleBitmaps(pileCountImages[0]);
		recycleBitmaps(pileCountImages[1]);
		recycleBitmaps(pileCountImages[2]);
		recycleBitmaps(pileCountImages[3]);
		recycleBitmaps(pileCountImages[4]);
		recycleBitmaps(pileCountImages[5]);
		// Stops at 52 because cardFaces[52] and [53] are the same bitmaps as cardImages[52] and
		// [53], which the next line recycles. Going to 54 would recycle them twice.
		for (int i = 0; i < 52; i++) recycleBitmap(cardFaces[i]);
		// Frees all 54 small-card slots, including the two shared with cardFaces.
		recycleBitmaps(cardImages);
	}
}
