/*
 * Draws and lays out a five-seat card table screen that runs as a GameScreen subclass. onRelease
 * builds the hit rectangles in shared static button fields. drawOverlay then paints the table, the
 * seats rotated around the local player, the stakes and the status text, and drawForeground paints
 * the local hand, the countdowns, the emotion and hint panels and the round result. Both draw
 * methods read game state from static fields of GameState2, GameState3, LobbyView and
 * CardGameView, and they do nothing until onRelease has set enabled. A tap on skipButton in
 * handleTouch flips GameState2.menuOpen, and drawHud uses that flag on the next frame to move the
 * button and to choose the tree art.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.TouchButton;

public final class InterfaceRight extends GameScreen
{
    /**
     * Only passes the context to GameScreen; no buttons exist and enabled is not set until
     * onRelease runs.
     */
    public InterfaceRight(final Context context) {
        super(context);
    }
    
    @Override
    public final void onRelease() {
        super.enabled = true;
        // Avatar positions indexed by display slot, the same slot number drawOverlay computes per
        // seat; slot 0 is the local player at (364, 467).
        this.frameOffsetsA = new int[] { 364, 3, 3, 1011, 1011 };
        this.frameOffsetsB = new int[] { 467, 286, 92, 92, 286 };
        GameScreen.leftToggle = new TouchButton(1202, 0, 78, 58, true);
        GameScreen.rightToggle = new TouchButton(1116, 0, 87, 58, true);
        GameScreen.judgeButtons[0] = new TouchButton(3, 3, 140, 54, true);
        GameScreen.judgeButtons[1] = new TouchButton(146, 3, 134, 54, true);
        GameScreen.judgeButtons[2] = new TouchButton(282, 3, 137, 54, true);
        // choiceButtons and optionButtons get identical rectangles, so the stage-2 hand and the
        // stage-3 cards in drawForeground are drawn in the same three places.
        InterfaceRight.choiceButtons[0] = new TouchButton(370, 258, 120, 177, false);
        InterfaceRight.choiceButtons[1] = new TouchButton(499, 258, 120, 177, false);
        InterfaceRight.choiceButtons[2] = new TouchButton(628, 258, 120, 177, false);
        InterfaceRight.optionButtons[0] = new TouchButton(370, 258, 120, 177, false);
        InterfaceRight.optionButtons[1] = new TouchButton(499, 258, 120, 177, false);
        InterfaceRight.optionButtons[2] = new TouchButton(628, 258, 120, 177, false);
        InterfaceRight.hintButton = new TouchButton(453, 354, 203, 55, false);
        InterfaceRight.spareButton = new TouchButton(30, 350, 280, 80, true);
        InterfaceRight.ratingButtons[0] = new TouchButton(1118, 60, 160, 119, false);
        InterfaceRight.ratingButtons[4] = new TouchButton(1118, 181, 160, 119, false);
        InterfaceRight.ratingButtons[2] = new TouchButton(1118, 302, 160, 119, false);
        InterfaceRight.ratingButtons[3] = new TouchButton(1118, 423, 160, 119, false);
        InterfaceRight.ratingButtons[1] = new TouchButton(1118, 423, 160, 119, false);
        InterfaceRight.ratingButtons[5] = new TouchButton(1118, 544, 160, 119, false);
        // menuButtons and menuPressedButtons are indexed by display slot minus one, because slot
        // 0, the local player, has no menu; drawOverlay draws the out mark at
        // menuPressedButtons[view - 1].
        InterfaceRight.menuButtons[0] = new TouchButton(3, 264, 99, 106, false);
        InterfaceRight.menuButtons[1] = new TouchButton(3, 71, 99, 106, false);
        InterfaceRight.menuButtons[2] = new TouchButton(991, 71, 99, 106, false);
        InterfaceRight.menuButtons[3] = new TouchButton(991, 264, 99, 106, false);
        InterfaceRight.menuPressedButtons[0] = new TouchButton(232, 401, 48, 36, false);
        InterfaceRight.menuPressedButtons[1] = new TouchButton(232, 208, 48, 36, false);
        InterfaceRight.menuPressedButtons[2] = new TouchButton(834, 208, 48, 36, false);
        InterfaceRight.menuPressedButtons[3] = new TouchButton(834, 401, 48, 36, false);
        // These bounds equal the menu-open bounds in drawHud, which resets them on every frame
        // according to GameState2.menuOpen.
        InterfaceRight.skipButton = new TouchButton(797, 447, 314, 41, false);
        InterfaceRight.emotionToggle = new TouchButton(175, 611, 138, 54, false);
        InterfaceRight.emotionButtons[0] = new TouchButton(40, 453, 132, 50, false);
        // The emotion buttons form two columns of four: odd indices sit 133 to the right of index
        // 0, and each later button is 39 below the one two indices earlier, e.g. the left column
        // tops run 453, 492, 531, 570.
        InterfaceRight.emotionButtons[1] = new TouchButton(InterfaceRight.emotionButtons[0].left + 133, InterfaceRight.emotionButtons[0].top, 132, 37, false);
        InterfaceRight.emotionButtons[2] = new TouchButton(InterfaceRight.emotionButtons[0].left, InterfaceRight.emotionButtons[0].top + 39, 132, 37, false);
        InterfaceRight.emotionButtons[3] = new TouchButton(InterfaceRight.emotionButtons[1].left, InterfaceRight.emotionButtons[1].top + 39, 132, 37, false);
        InterfaceRight.emotionButtons[4] = new TouchButton(InterfaceRight.emotionButtons[2].left, InterfaceRight.emotionButtons[2].top + 39, 132, 37, false);
        InterfaceRight.emotionButtons[5] = new TouchButton(InterfaceRight.emotionButtons[3].left, InterfaceRight.emotionButtons[3].top + 39, 132, 37, false);
        InterfaceRight.emotionButtons[6] = new TouchButton(InterfaceRight.emotionButtons[4].left, InterfaceRight.emotionButtons[4].top + 39, 132, 37, false);
        InterfaceRight.emotionButtons[7] = new TouchButton(InterfaceRight.emotionButtons[5].left, InterfaceRight.emotionButtons[5].top + 39, 132, 37, false);
        // The bound of 8 matches the eight emotion buttons built above, so each must already exist
        // before the loop sets its cooldown.
        for (int i = 0; i < 8; ++i) {
            InterfaceRight.emotionButtons[i].cooldownMillis = 5000L;
        }
    }
    
    @Override
    public final void drawOverlay(final Canvas canvas) {
        if (!super.enabled) {
            return;
        }
        try {
            this.drawBitmapScaled(canvas, super.imageSet.backgrounds[0], 0, 0);
            this.drawBitmapFit(canvas, super.imageSet.treeBase, 1116, 58, 164.0f, 607.0f);
            // The two layouts differ in where backgrounds[2] and backgrounds[3] go; only the
            // isNotBighit layout varies the art by stake tier.
            if (appGame.isNotBighit()) {
                // The top stake and stake indices below 2 both add the backgrounds[6] bars at y 56
                // and 664, and the top stake alone swaps backgrounds[2] for backgrounds[5].
                if (Wallet.isTopStake(Long.valueOf(GameState3.roomStake))) {
                    this.drawBitmapScaled(canvas, super.imageSet.backgrounds[6], 0, 56);
                    this.drawBitmapScaled(canvas, super.imageSet.backgrounds[6], 0, 664);
                    this.drawBitmapScaled(canvas, super.imageSet.backgrounds[5], 365, 0);
                }
                else if (Wallet.findStakeIndex(Long.valueOf(GameState3.roomStake)) < 2) {
                    this.drawBitmapScaled(canvas, super.imageSet.backgrounds[6], 0, 56);
                    this.drawBitmapScaled(canvas, super.imageSet.backgrounds[6], 0, 664);
                    this.drawBitmapScaled(canvas, super.imageSet.backgrounds[2], 365, 0);
                }
                else {
                    this.drawBitmapScaled(canvas, super.imageSet.backgrounds[2], 365, 0);
                }
            }
            else {
                this.drawBitmapScaled(canvas, super.imageSet.backgrounds[2], 334, 0);
            }
            this.drawTimer(canvas, 706);
            if (appGame.isNotBighit()) {
                this.drawBitmapScaled(canvas, super.imageSet.backgrounds[3], 463, 138);
            }
            else {
                this.drawBitmapScaled(canvas, super.imageSet.backgrounds[3], 399, 268);
            }
            if (GameState2.waitFlag == 0) {
                this.drawBitmapScaled(canvas, super.imageSet.waitImage, 475, 315);
            }
            // The stake text gets the escaped suffix string through formatWithSuffix and is drawn
            // with drawTextOffset, unlike the seat texts.
            this.drawTextOffset(canvas, AppUtils.formatWithSuffix(GameState3.roomStake, "\ubc29"), 555, 80, 22.0f, 1308622847, false);
            if (appGame.isType99()) {
                this.drawBitmapScaled(canvas, super.imageSet.badge60, 490, 110);
            }
            // The HUD is drawn here, after the background but before the seats, so seat art covers
            // the HUD where they overlap.
            this.drawHud(canvas);
            final Vector<RoomState> players = LobbyView.seats;
            // With no seat list, the whole seat block is skipped, including the base and bonus
            // score texts at its end.
            if (players != null) {
                final boolean[] seatTaken = { false, false, false, false, false };
                // kind is used directly as an index into the five flags, so a kind outside 0 to 4
                // throws and the catch ends the frame.
                for (int index = 0; index < players.size(); ++index) {
                    seatTaken[players.elementAt(index).kind] = true;
                }
                // Each position table is indexed by display slot: slot 0 is the local player at
                // the bottom, slots 1 and 2 are the left column at x 7, and slots 3 and 4 are the
                // right column at x 1108, with slots 1 and 4 lower (y 395) than 2 and 3 (y 202).
                final int[] nameX = { 370, 7, 7, 1108, 1108 };
                final int[] nameY = { 632, 395, 202, 202, 395 };
                final int[] betX = { 790, 7, 7, 1108, 1108 };
                final int[] betY = { 633, 416, 223, 223, 416 };
                final int[] emptyX = { 479, 6, 6, 831, 831 };
                final int[] emptyY = { 520, 302, 106, 106, 302 };
                final int[] turnX = { 311, 3, 3, 828, 828 };
                final int[] turnY = { 447, 253, 60, 60, 253 };
                final int[] bossX = { 312, 3, 3, 1073, 1073 };
                final int[] bossY = { 447, 253, 60, 60, 253 };
                final int[] antennaX = { 322, 28, 28, 921, 921 };
                final int[] antennaY = { 633, 241, 52, 52, 241 };
                final int[] frameX = { 311, 3, 3, 828, 828 };
                final int[] frameY = { 447, 253, 60, 60, 253 };
                // In the other layout the local seat frame moves up from 447 to 412 to match the
                // background drawn there.
                if (!appGame.isNotBighit()) {
                    frameY[0] = 412;
                }
                // Seats are drawn relative to the local player, whose seat always takes display slot 0.
                final int slotOffset = 5 - GameState2.mySeat;
                RoomState player = null;
                // Slots are handed out in seat order starting at 5 - mySeat; with mySeat 2, seats
                // 0 to 4 get slots 3, 4, 0, 1, 2, and with mySeat 0 the offset of 5 becomes 1,
                // giving 0, 1, 2, 3, 4.
                int nextSlot = (slotOffset > 4) ? 1 : slotOffset;
                for (int seat = 0; seat < 5; ++seat) {
                    int view;
                    if (seat == GameState2.mySeat) {
                        // Resetting nextSlot here makes the seats after the local one continue
                        // from slot 1 once it is incremented at the end of this pass.
                        nextSlot = 0;
                        view = 0;
                    }
                    else {
                        view = nextSlot;
                    }
                    if (seatTaken[seat]) {
                        // player keeps the last player scanned; seatTaken guarantees that a match
                        // exists, so the break always leaves player on this seat's player.
                        for (int search = 0; search < players.size(); ++search) {
                            player = players.elementAt(search);
                            if (player.kind < 0) {
                                appGame.exitGame();
                            }
                            if (player.kind > 5) {
                                appGame.exitGame();
                            }
                            if (player.kind == seat) {
                                break;
                            }
                        }
                        int frameIndex;
                        // The frame choice reads startTime before the clamp below, so a negative
                        // value still picks frame 1, the same as zero.
                        if (player.startTime > 0L) {
                            frameIndex = 0;
                        }
                        else {
                            frameIndex = 1;
                        }
                        if (view == 0) {
                            this.drawBitmapPulsed(canvas, super.imageSet.tableBase1Images[frameIndex], frameX[view], frameY[view], 1.0f);
                        }
                        else {
                            this.drawBitmapPulsed(canvas, super.imageSet.tableBase2Images[frameIndex], frameX[view], frameY[view], 1.0f);
                        }
                        if (view == 0) {
                            // Only the local avatar is fitted into a 149 by 161 box; other seats
                            // are drawn through drawBitmapPulsed with factor 0.5 at the same
                            // offset tables.
                            this.drawBitmapFit(canvas, GameImages.getAvatar(player.level, player.rank), this.frameOffsetsA[view], this.frameOffsetsB[view], 149.0f, 161.0f);
                        }
                        else {
                            this.drawBitmapPulsed(canvas, GameImages.getAvatar(player.level, player.rank), this.frameOffsetsA[view], this.frameOffsetsB[view], 0.5f);
                        }
                        if (view == 0) {
                            // The antenna value is used directly as an index into antImages, and
                            // only the local seat shows it.
                            final int antennaValue = appGame.getAntennaValue();
                            this.drawBitmapScaled(canvas, super.imageSet.antImages[antennaValue], antennaX[view], antennaY[view]);
                        }
                        String name = player.title;
                        // A negative bet is clamped to zero in the player object itself, so from
                        // then on it shows as "ALL IN" and it changes later reads of player.startTime.
                        if (player.startTime < 0L) {
                            player.startTime = 0L;
                        }
                        String betText;
                        // Zero shows "ALL IN" on every seat; otherwise other seats use formatCoin
                        // and the local seat uses formatCoinCount, and the colour below follows
                        // the same three-way split.
                        if (player.startTime == 0L) {
                            betText = "ALL IN";
                        }
                        else if (view > 0) {
                            betText = AppUtils.formatCoin(player.startTime);
                        }
                        else {
                            betText = AppUtils.formatCoinCount(player.startTime);
                        }
                        int betColor;
                        if (player.startTime == 0L) {
                            betColor = -3928301;
                        }
                        else if (view > 0) {
                            betColor = -1;
                        }
                        else {
                            betColor = -16741889;
                        }
                        switch (view) {
                            case 0: {
                                // This check runs on every drawn frame, so the sound-setting
                                // packet goes out each frame while the local slot's name differs
                                // from the nickname and soundEnabled stays false.
                                if (!name.contentEquals(GameState2.nickname)) {
                                    if (!GameState3.soundEnabled) {
                                        PacketSender2.sendSoundSetting(true);
                                    }
                                }
                                this.drawStyledText(canvas, name, nameX[view], nameY[view], 22.0f, -1, true);
                                // The local bet text ignores betX and betY and uses a fixed
                                // position under the local frame.
                                this.drawStyledText(canvas, betText, 479, 694, 22.0f, betColor, true);
                                break;
                            }
                            case 1:
                            case 2: {
                                // The left column is drawn left-aligned from x 7 while the right
                                // column below is right-aligned at x 1108, so both texts grow
                                // toward the table centre.
                                this.drawText(canvas, name, nameX[view], nameY[view], 16.0f, -9537132);
                                this.drawStyledText(canvas, betText, betX[view], betY[view], 18.0f, betColor, true);
                                break;
                            }
                            case 3:
                            case 4: {
                                this.drawTextRight(canvas, name, nameX[view], nameY[view], 16.0f, -9537132);
                                this.drawTextRightAligned(canvas, betText, betX[view], betY[view], 18.0f, betColor, true);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        // The turn mark follows GameState2.activeSeat, compared against the seat
                        // number, not the display slot.
                        if (GameState2.activeSeat == player.kind) {
                            if (view == 0) {
                                this.drawBitmapScaled(canvas, super.imageSet.turn1Mark, turnX[view], turnY[view]);
                            }
                            else {
                                this.drawBitmapScaled(canvas, super.imageSet.turn2Mark, turnX[view], turnY[view]);
                            }
                        }
                        // The exit mark appears on the local seat whenever either toggle flag is
                        // on.
                        if (view == 0 && (InterfaceRight.leftOn || InterfaceRight.rightOn)) {
                            this.drawBitmapScaled(canvas, super.imageSet.exitMark, 390, 599);
                        }
                        // The boss mark is hidden in stage 6 even when winner matches this seat.
                        if (GameState2.stage != 6 && GameState2.winner == player.kind) {
                            this.drawBitmapScaled(canvas, super.imageSet.bossMark, bossX[view], bossY[view]);
                        }
                        // The out mark needs hintMode 0 and a pressed menu for this slot, and view
                        // != 0 keeps the view - 1 index from going negative.
                        if (GameState3.hintMode == 0 && view != 0 && InterfaceRight.menuPressed[view - 1]) {
                            this.drawBitmapScaled(canvas, GameImages.outMark, InterfaceRight.menuPressedButtons[view - 1].left, InterfaceRight.menuPressedButtons[view - 1].top);
                        }
                        ++nextSlot;
                        // Wrapping to 1 rather than 0 keeps slot 0 reserved for the local player.
                        if (nextSlot > 4) {
                            nextSlot = 1;
                        }
                    }
                    else {
                        // An empty seat still uses up a display slot, so the slots of the other
                        // players do not shift when someone leaves.
                        ++nextSlot;
                        if (nextSlot > 4) {
                            nextSlot = 1;
                        }
                        if (view == 0) {
                            this.drawBitmapPulsed(canvas, super.imageSet.tableBase1Images[0], frameX[view], frameY[view], 1.0f);
                        }
                        else {
                            this.drawBitmapPulsed(canvas, super.imageSet.tableBase2Images[0], frameX[view], frameY[view], 1.0f);
                        }
                        // Empty seats get the plain base frame 0 plus the frameDrop image at the
                        // emptyX and emptyY position for this slot.
                        this.drawBitmapScaled(canvas, super.imageSet.frameDrop, emptyX[view], emptyY[view]);
                    }
                }
                this.drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().baseScore), 903, 694, 22.0f, -16741889, true);
                this.drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().bonusScore), 55, 694, 22.0f, -1068260, true);
            }
            if (GameState2.menuOpen) {
                int stripWidth = 300;
                // A stage index of 2 or more widens the strip from 300 to 340 and shifts it by 40;
                // a negative index draws the strip but no marker.
                final int stageIndex = this.getStageIndex();
                int stripOffset;
                if (stageIndex >= 2) {
                    stripOffset = 40;
                    stripWidth = 340;
                }
                else {
                    stripOffset = 0;
                }
                this.drawBitmapScaled(canvas, super.imageSet.treeImage1, 797, 447);
                this.drawBitmapStrip(canvas, super.imageSet.treeSprite1, 805, stripOffset, stripWidth);
                if (stageIndex >= 0) {
                    // The marker moves 20 per stage; e.g. stage index 3 gives offset 40 and cursor
                    // 60, so it is drawn at x 60 + 805 - 40 = 825 with the range 60 to 80.
                    final int cursor = stageIndex * 20;
                    this.drawBitmapStripAt(canvas, super.imageSet.treeSprite2, cursor + 805 - stripOffset, cursor, cursor + 20, 20);
                }
            }
            // All three times pass through formatKoreanNumber and are right-aligned, shownTime at
            // the top right and the two bat times stacked at y 349 and 387.
            this.drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(this.shownTime), 1098, 18, 22.0f, -13312, true);
            this.drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(GameState2.batTimeA), 730, 349, 26.0f, -13312, true);
            this.drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(GameState2.batTimeB), 730, 387, 26.0f, -3223858, true);
            // This second pass places badges and status text by the slot's layoutIndex from
            // CardGameView.slots rather than by the rotation computed above.
            final Vector<RoomState> seatedPlayers = LobbyView.seats;
            final int[] badgeX = { 441, 281, 281, 757, 757 };
            final int[] badgeY = { 418, 248, 55, 55, 248 };
            final int[] statusX = { 588, 276, 276, 835, 835 };
            final int[] statusY = { 458, 421, 227, 227, 421 };
            for (int index = 0; index < seatedPlayers.size(); ++index) {
                final RoomState player = seatedPlayers.elementAt(index);
                final int action = player.score;
                final int layout = CardGameView.slots[player.kind].layoutIndex;
                // Only actions 1 to 6 have a badge; the last player to act gets image 0 at full
                // alpha and everyone else gets image 1 at alpha 150.
                if (action > 0 && action <= 6) {
                    int badgeState;
                    if (GameState2.lastPlayerSeat == player.kind) {
                        badgeState = 0;
                    }
                    else {
                        badgeState = 1;
                    }
                    int alpha;
                    if (badgeState == 0) {
                        alpha = 255;
                    }
                    else {
                        alpha = 150;
                    }
                    this.drawBitmapAlpha(canvas, super.imageSet.battingImages[action][badgeState], badgeX[layout], badgeY[layout], alpha);
                }
                // The y is centred on the text height, e.g. the 16-point note is drawn at statusY
                // - 8 and the 20-point local message at statusY - 10.
                int textSize;
                if (player.kind == GameState2.mySeat) {
                    textSize = 20;
                }
                else {
                    textSize = 16;
                }
                if (player.kind == GameState2.mySeat) {
                    if (GameState2.myMessage.length() <= 0) {
                        // continue only skips the text, since nothing else in the loop follows it.
                        continue;
                    }
                    this.drawStyledText(canvas, GameState2.myMessage, statusX[layout], statusY[layout] - (int)(textSize / 2.0f), (float)textSize, -10240, true);
                }
                else {
                    if (player.note.length() <= 0) {
                        continue;
                    }
                    // Layouts 0 to 2 are right-aligned at their x and layouts 3 and 4 are
                    // left-aligned, so the notes on the two columns face each other.
                    if (layout <= 2) {
                        this.drawTextRightAligned(canvas, player.note, statusX[layout], statusY[layout] - (int)(textSize / 2.0f), (float)textSize, -10240, true);
                    }
                    else {
                        this.drawStyledText(canvas, player.note, statusX[layout], statusY[layout] - (int)(textSize / 2.0f), (float)textSize, -10240, true);
                    }
                }
            }
        }
        catch (Exception ex) {
            if (appGame.debugMode) {
                AppUtils.enqueueToast("ddgInterfaceRight::Render");
            }
        }
    }
    
    @Override
    public final void drawForeground(final Canvas canvas) {
        if (!super.enabled) {
            return;
        }
        try {
            // The hand-rank panel shows only in stage 2 with exactly three cards; cardStyle 0, 1
            // or 2 picks the matching score, and any other value falls back to index 0.
            if (GameState2.stage == 2 && CardGameView.slots[GameState2.mySeat].cards.size() == 3) {
                int scoreIndex = 0;
                if (GameState2.cardStyle == 1) {
                    scoreIndex = 1;
                }
                if (GameState2.cardStyle == 2) {
                    scoreIndex = 2;
                }
                final int handRank = GameState2.playerScores[scoreIndex];
                this.drawBitmapScaled(canvas, super.imageSet.tableBase, 351, 9);
                int rankX;
                int rankY;
                // The rank image position depends on which group handRank falls in; e.g. 20 is
                // above 17 and not in the first two lists, so it is drawn at (366, 90).
                if (handRank == 33 || handRank == 29 || handRank == 30) {
                    rankX = 366;
                    rankY = 9;
                }
                else if (handRank == 17 || handRank == 27 || handRank == 31 || handRank == 32) {
                    rankY = 90;
                    rankX = 360;
                }
                else if (handRank > 17) {
                    rankX = 366;
                    rankY = 90;
                }
                else {
                    rankX = 392;
                    rankY = 123;
                }
                this.drawBitmapScaled(canvas, super.imageSet.resultHands[handRank], rankX, rankY);
                final CardRow slot = CardGameView.slots[GameState2.mySeat];
                for (int i = 0; i < slot.cards.size(); ++i) {
                    this.drawBitmapPulsed(canvas, super.imageSet.cardImages[slot.cards.elementAt(i).cardId], InterfaceRight.choiceButtons[i].left, InterfaceRight.choiceButtons[i].top, 1.0f);
                    // The loop skips the die overlay unless i equals 2 - cardStyle, so style 0
                    // marks the third card, style 1 the middle and style 2 the first, and other
                    // styles mark none.
                    if ((GameState2.cardStyle != 0 || i != 2) && (GameState2.cardStyle != 1 || i != 1) && (GameState2.cardStyle != 2 || i != 0)) {
                        continue;
                    }
                    this.drawBitmapScaledAlpha(canvas, super.imageSet.dieImage, InterfaceRight.choiceButtons[i].left, InterfaceRight.choiceButtons[i].top, 1.0f, 200);
                }
            }
            if (GameState2.stage == 3 && CardGameView.slots[GameState2.mySeat].cards.size() >= 3) {
                this.drawBitmapScaled(canvas, super.imageSet.tableBase, 437, 9);
                final CardRow slot2 = CardGameView.slots[GameState2.mySeat];
                // The stage-3 loop is capped by the length of optionButtons, so any cards past it
                // are not drawn.
                for (int j = 0; j < slot2.cards.size() && j < InterfaceRight.optionButtons.length; ++j) {
                    this.drawBitmapPulsed(canvas, super.imageSet.cardImages[slot2.cards.elementAt(j).cardId], InterfaceRight.optionButtons[j].left, InterfaceRight.optionButtons[j].top, 1.0f);
                }
            }
            // The timers are drawn only while JackpotEffect reports mode 0; the countdown
            // positions repeat the badge positions used in drawOverlay.
            if (JackpotEffect.getMode() == 0) {
                final int[] countdownX = { 441, 281, 281, 757, 757 };
                final int[] countdownY = { 418, 248, 55, 55, 248 };
                if (GameState2.stage == 2 && GameState2.stageStartTime != 0L) {
                    final long elapsed = System.currentTimeMillis() - GameState2.stageStartTime;
                    // After a one-second delay the bar width falls linearly from 388 over six
                    // seconds of elapsed time, e.g. 3000 ms gives 388 - 194 = 194.
                    if (elapsed > 1000L) {
                        this.drawBitmapRegion(canvas, super.imageSet.timerImage, 360, 450, (int)(388L - elapsed * 388L / 6000L), 22);
                    }
                }
                if ((GameState2.stage == 4 || GameState2.stage == 5) && GameState2.actionStartTime != 0L) {
                    final long elapsed = System.currentTimeMillis() - GameState2.actionStartTime;
                    if (elapsed > 1000L) {
                        final int layout = CardGameView.slots[GameState2.activeSeat].layoutIndex;
                        // The countdown image index is one less than the whole seconds elapsed,
                        // e.g. 1500 ms shows image 0 and 5999 ms image 4; from 6000 ms the index
                        // reaches 5 and nothing is drawn.
                        final int second = (int)(elapsed / 1000L) - 1;
                        if (second < 5) {
                            this.drawBitmapScaled(canvas, super.imageSet.countImages[second], countdownX[layout], countdownY[layout]);
                        }
                    }
                }
            }
            // The emotion and hint panels are drawn before the result block, so the banner covers
            // them.
            this.drawEmotionPanel(canvas);
            this.drawHintPanel(canvas);
            // While the hint panel is visible, the result shows only when bonus is non-zero.
            if (GameState2.showResult && (GameState2.bonus != 0 || !InterfaceRight.hintVisible)) {
                this.drawBitmapScaled(canvas, super.imageSet.eventBanner, 377, 126);
                int rankX;
                int rankY;
                if (GameState2.bonus == 33 || GameState2.bonus == 29 || GameState2.bonus == 30) {
                    rankX = 366;
                    rankY = 63;
                }
                else if (GameState2.bonus == 17 || GameState2.bonus == 27 || GameState2.bonus == 31 || GameState2.bonus == 32 || GameState2.bonus == 0 || GameState2.bonus == -1) {
                    rankX = 359;
                    rankY = 144;
                }
                else if (GameState2.bonus > 17) {
                    rankX = 366;
                    rankY = 144;
                }
                else {
                    rankX = 393;
                    rankY = 177;
                }
                if (GameState2.bonus != -1) {
                    this.drawBitmapScaled(canvas, super.imageSet.resultHands[GameState2.bonus], rankX, rankY);
                }
                if (GameState2.bonus != 0) {
                    this.drawNumber(canvas, GameState2.timers[GameState2.overSeat], rankX);
                    final long resultMoney = appGame.getGameInfo().scoreSinceUpdate();
                    boolean won = false;
                    // Only a positive score counts as a win and gets the "+" prefix, image 0 and
                    // the win colour; zero is shown with the loss image and colour.
                    if (resultMoney > 0L) {
                        won = true;
                    }
                    this.drawBitmapScaled(canvas, super.imageSet.resultImages[won ? 0 : 1], 442, 598);
                    final String text = (won ? "+" : "") + AppUtils.formatCoinCount(resultMoney);
                    int textColor;
                    if (won) {
                        textColor = -10240;
                    }
                    else {
                        textColor = -6710887;
                    }
                    this.drawTextOffset(canvas, text, 622, 626, 22.0f, textColor, true);
                }
            }
        }
        catch (Exception ex) {
            if (appGame.debugMode) {
                AppUtils.enqueueToast("ddgInterfaceRight::RenderEnd");
            }
        }
    }
    
    @Override
    public final void drawHud(final Canvas canvas) {
        super.drawHud(canvas);
        if (GameState2.menuOpen) {
            InterfaceRight.skipButton.setBounds(797, 447, 314, 41);
        }
        else {
            InterfaceRight.skipButton.setBounds(797, 594, 314, 70);
            this.drawBitmapScaled(canvas, super.imageSet.treeImage, InterfaceRight.skipButton.left, InterfaceRight.skipButton.top + 33);
        }
        this.drawEmotionToggle(canvas);
    }
    
    @Override
    public final boolean handleTouch(final MotionEvent motionEvent) {
        if (!super.enabled) {
            return false;
        }
        super.handleTouch(motionEvent);
        InterfaceRight.skipButton.handleTouch(motionEvent);
        if (InterfaceRight.skipButton.isClicked()) {
            // Flipping menuOpen here changes the skip button bounds and the strip shown in
            // drawOverlay starting with the next frame.
            GameState2.menuOpen = !GameState2.menuOpen;
        }
        return false;
    }
}
