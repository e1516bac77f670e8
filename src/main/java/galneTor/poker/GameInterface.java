/*
 * Draws and drives the in-game screen of a five-seat card table, on top of the shared GameScreen
 * behaviour. onRelease must run first: it sets enabled and builds every touch area, and each draw
 * or touch method returns at once while enabled is false. drawOverlay paints the table, the stake,
 * each seat and the side texts; it calls drawHud, which moves skipButton to match
 * GameState2.menuOpen, and handleTouch flips that flag when skipButton is clicked. drawForeground
 * then paints the hand choice, timers, panels and the result banner. All methods read shared
 * static state in GameState2, GameState3, LobbyView.seats and CardGameView.slots, and each draw
 * method drops the rest of a frame on any exception.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.TouchButton;

public final class GameInterface extends GameScreen {
    public GameInterface(Context context) {
        super(context);
    }

    /**
     * Sets enabled and rebuilds every hit area, so calling it again resets all buttons to these
     * bounds. It fills arrays it does not create, so judgeButtons, choiceButtons and optionButtons
     * need at least 3 entries, menuButtons and menuPressedButtons 4, ratingButtons 6 and
     * emotionButtons 8. The frameOffsets arrays hold the avatar position for each screen view
     * 0..4.
     */
    @Override
    public final void onRelease() {
        this.enabled = true;
        this.frameOffsetsA = new int[]{530, 169, 169, 1177, 1177};
        this.frameOffsetsB = new int[]{467, 286, 92, 92, 286};
        this.leftToggle = new TouchButton(86, 0, 78, 58, true);
        this.rightToggle = new TouchButton(0, 0, 87, 58, true);
        this.judgeButtons[0] = new TouchButton(167, 3, 140, 54, true);
        this.judgeButtons[1] = new TouchButton(310, 3, 134, 54, true);
        this.judgeButtons[2] = new TouchButton(446, 3, 137, 54, true);
        // choiceButtons and optionButtons share the same three rectangles, so stage 2 and stage 3
        // cards in drawForeground land on the same spots.
        this.choiceButtons[0] = new TouchButton(538, 258, 120, 177, false);
        this.choiceButtons[1] = new TouchButton(667, 258, 120, 177, false);
        this.choiceButtons[2] = new TouchButton(796, 258, 120, 177, false);
        this.optionButtons[0] = new TouchButton(538, 258, 120, 177, false);
        this.optionButtons[1] = new TouchButton(667, 258, 120, 177, false);
        this.optionButtons[2] = new TouchButton(796, 258, 120, 177, false);
        this.hintButton = new TouchButton(618, 354, 203, 55, false);
        this.spareButton = new TouchButton(30, 350, 280, 80, true);
        this.ratingButtons[0] = new TouchButton(2, 60, 160, 119, false);
        this.ratingButtons[4] = new TouchButton(2, 181, 160, 119, false);
        this.ratingButtons[2] = new TouchButton(2, 302, 160, 119, false);
        this.ratingButtons[3] = new TouchButton(2, 423, 160, 119, false);
        this.ratingButtons[1] = new TouchButton(2, 423, 160, 119, false);
        this.ratingButtons[5] = new TouchButton(2, 544, 160, 119, false);
        this.menuButtons[0] = new TouchButton(169, 264, 99, 106, false);
        this.menuButtons[1] = new TouchButton(169, 71, 99, 106, false);
        this.menuButtons[2] = new TouchButton(1157, 71, 99, 106, false);
        this.menuButtons[3] = new TouchButton(1157, 264, 99, 106, false);
        // menuPressedButtons entry i belongs to screen view i + 1; drawOverlay draws outMark at
        // its top-left corner.
        this.menuPressedButtons[0] = new TouchButton(398, 401, 48, 36, false);
        this.menuPressedButtons[1] = new TouchButton(398, 208, 48, 36, false);
        this.menuPressedButtons[2] = new TouchButton(1000, 208, 48, 36, false);
        this.menuPressedButtons[3] = new TouchButton(1000, 401, 48, 36, false);
        // These are the menu-open bounds; drawHud passes the same four values to setBounds, or the
        // taller closed-menu bounds, on every frame.
        this.skipButton = new TouchButton(165, 447, 314, 41, false);
        this.emotionToggle = new TouchButton(962, 611, 138, 54, false);
        // The eight emotion buttons form two columns of four: entry 1 sits 133 to the right of
        // entry 0, and each later entry sits 39 below the entry two before it. For example,
        // entries 2 and 3 get top 492 and entries 6 and 7 get top 570. Only entry 0 is 50 high;
        // the others are 37.
        this.emotionButtons[0] = new TouchButton(967, 453, 132, 50, false);
        this.emotionButtons[1] = new TouchButton(this.emotionButtons[0].left + 133, this.emotionButtons[0].top, 132, 37, false);
        this.emotionButtons[2] = new TouchButton(this.emotionButtons[0].left, this.emotionButtons[0].top + 39, 132, 37, false);
        this.emotionButtons[3] = new TouchButton(this.emotionButtons[1].left, this.emotionButtons[1].top + 39, 132, 37, false);
        this.emotionButtons[4] = new TouchButton(this.emotionButtons[2].left, this.emotionButtons[2].top + 39, 132, 37, false);
        this.emotionButtons[5] = new TouchButton(this.emotionButtons[3].left, this.emotionButtons[3].top + 39, 132, 37, false);
        this.emotionButtons[6] = new TouchButton(this.emotionButtons[4].left, this.emotionButtons[4].top + 39, 132, 37, false);
        this.emotionButtons[7] = new TouchButton(this.emotionButtons[5].left, this.emotionButtons[5].top + 39, 132, 37, false);
        // Gives every one of the eight emotion buttons a 5000 ms cooldown.
        int i = 0;
        while (i < 8) {
            this.emotionButtons[i].cooldownMillis = 5000L;
            i++;
        }
    }

    /**
     * Paints the table layer: the background chosen by app type and room stake, the stake and HUD,
     * then each of the five seats in screen order, the menu strip, three time values, and each
     * player's badge and message. Any exception ends the frame early. It shows a toast only when
     * appGame.debugMode is set.
     */
    @Override
    public final void drawOverlay(Canvas canvas) {
        if(!this.enabled) {
            return;
        }
        try {
            this.drawBitmapScaled(canvas, this.imageSet.backgrounds[0], 0, 0);
            this.drawBitmapFit(canvas, this.imageSet.treeBase, 0, 58, 164f, 607f);
            // There are four background cases. When isNotBighit is false, only backgrounds[2] is
            // drawn, at x 498. Otherwise the top stake draws backgrounds[6] twice plus
            // backgrounds[5]. A stake index below 2 draws backgrounds[6] twice plus
            // backgrounds[2], and any other stake draws only backgrounds[2], at x 530.
            if(!appGame.isNotBighit()) {
                this.drawBitmapScaled(canvas, this.imageSet.backgrounds[2], 498, 0);
            }
            else if(Wallet.isTopStake(Long.valueOf(GameState3.roomStake))) {
                this.drawBitmapScaled(canvas, this.imageSet.backgrounds[6], 0, 56);
                this.drawBitmapScaled(canvas, this.imageSet.backgrounds[6], 0, 664);
                this.drawBitmapScaled(canvas, this.imageSet.backgrounds[5], 530, 0);
            }
            else if(Wallet.findStakeIndex(Long.valueOf(GameState3.roomStake)) < 2) {
                this.drawBitmapScaled(canvas, this.imageSet.backgrounds[6], 0, 56);
                this.drawBitmapScaled(canvas, this.imageSet.backgrounds[6], 0, 664);
                this.drawBitmapScaled(canvas, this.imageSet.backgrounds[2], 530, 0);
            }
            else {
                this.drawBitmapScaled(canvas, this.imageSet.backgrounds[2], 530, 0);
            }
            this.drawTimer(canvas, 872);
            if(appGame.isNotBighit()) {
                this.drawBitmapScaled(canvas, this.imageSet.backgrounds[3], 628, 138);
            }
            else {
                this.drawBitmapScaled(canvas, this.imageSet.backgrounds[3], 563, 268);
            }
            if(GameState2.waitFlag == 0) {
                this.drawBitmapScaled(canvas, this.imageSet.waitImage, 639, 315);
            }
            this.drawTextOffset(canvas, AppUtils.formatWithSuffix(GameState3.roomStake, "\ubc29"), 719, 80, 22f, 1308622847, false);
            if(appGame.isType99()) {
                this.drawBitmapScaled(canvas, this.imageSet.badge60, 654, 110);
            }
            // drawHud runs here, inside the try block, so skipButton bounds update only on frames
            // where drawing reaches this point.
            this.drawHud(canvas);
            Vector<RoomState> players = LobbyView.seats;
            // The seat section is skipped entirely when LobbyView.seats is null.
            if(players != null) {
                // Marks each seat index 0..4 that holds a player. A kind outside 0..4 throws here,
                // and the catch below ends the frame.
                boolean[] occupied = new boolean[]{false, false, false, false, false};
                int index = 0;
                while(index < players.size()) {
                    occupied[players.elementAt(index).kind] = true;
                    ++index;
                }
                // Every coordinate array is indexed by screen view, where 0 is the local player
                // and 1..4 are the other four positions.
                int[] nameX = new int[]{536, 172, 172, 1273, 1273};
                int[] nameY = new int[]{632, 395, 202, 202, 395};
                int[] betX = new int[]{957, 172, 172, 1273, 1273};
                int[] betY = new int[]{633, 416, 223, 223, 416};
                int[] emptyX = new int[]{645, 172, 172, 997, 997};
                int[] emptyY = new int[]{520, 302, 106, 106, 302};
                int[] turnX = new int[]{477, 169, 169, 994, 994};
                int[] turnY = new int[]{447, 253, 60, 60, 253};
                int[] bossX = new int[]{478, 169, 169, 1239, 1239};
                int[] bossY = new int[]{447, 253, 60, 60, 253};
                int[] antennaX = new int[]{490, 28, 28, 921, 921};
                int[] antennaY = new int[]{633, 241, 52, 52, 241};
                int[] frameX = new int[]{477, 169, 169, 994, 994};
                int[] frameY = new int[]{447, 253, 60, 60, 253};
                if(!appGame.isNotBighit()) {
                    frameY[0] = 412;
                }

                // Screen slots are assigned relative to the local player's seat, which always takes slot 0
                int start = 5 - GameState2.mySeat;
                RoomState player = null;
                // Worked example with mySeat 2: start is 3, so seat 0 gets view 3 and seat 1 gets
                // view 4, after which slot wraps to 1. Seat 2 is forced to 0, then seats 3 and 4
                // get views 1 and 2. With mySeat 0, start is 5, so slot begins at 1. Slot advances
                // for empty seats too, which keeps each seat's view fixed.
                int slot = (start <= 4 ? start : 1);
                int seat = 0;
                while(seat < 5) {
                    int view;
                    if(seat == GameState2.mySeat) {
                        slot = 0;
                        view = 0;
                    }
                    else {
                        view = slot;
                    }
                    if(occupied[seat]) {
                        // Finds the entry whose kind equals this seat. The occupied flag
                        // guarantees such an entry was seen in the marking pass.
                        int search = 0;
                        while(search < players.size()) {
                            player = players.elementAt(search);
                            if(player.kind < 0) {
                                appGame.exitGame();
                            }

                            if(player.kind > 5) {
                                appGame.exitGame();
                            }

                            if(player.kind == seat) {
                                break;
                            }

                            ++search;
                        }

                        // A positive startTime selects frame image 0. Zero or a negative value
                        // selects image 1, the same case that shows ALL IN below.
                        int frameIndex = player.startTime > 0L ? 0 : 1;
                        this.drawBitmapPulsed(canvas, (view == 0 ? this.imageSet.tableBase1Images[frameIndex] : this.imageSet.tableBase2Images[frameIndex]), frameX[view], frameY[view], 1f);
                        if(view == 0) {
                            // The local avatar is fitted into a 149 by 161 box. Other avatars go
                            // through drawBitmapPulsed at 0.5.
                            this.drawBitmapFit(canvas, GameImages.getAvatar(player.level, player.rank), this.frameOffsetsA[view], this.frameOffsetsB[view], 149f, 161f);
                        }
                        else {
                            this.drawBitmapPulsed(canvas, GameImages.getAvatar(player.level, player.rank), this.frameOffsetsA[view], this.frameOffsetsB[view], 0.5f);
                        }

                        if(view == 0) {
                            int antennaValue = appGame.getAntennaValue();
                            this.drawBitmapScaled(canvas, this.imageSet.antImages[antennaValue], antennaX[view], antennaY[view]);
                        }

                        String name = player.title;
                        // A negative amount is clamped to 0 and stored back on the player. From
                        // this frame on it reads as ALL IN.
                        if(player.startTime < 0L) {
                            player.startTime = 0L;
                        }

                        String betText;
                        // Zero shows ALL IN. Other seats use formatCoin, and the local seat uses
                        // formatCoinCount at a fixed position below its frame.
                        if(player.startTime == 0L) {
                            betText = "ALL IN";
                        }
                        else if(view > 0) {
                            betText = AppUtils.formatCoin(player.startTime);
                        }
                        else {
                            betText = AppUtils.formatCoinCount(player.startTime);
                        }

                        int betColor;
                        if(player.startTime == 0L) {
                            betColor = -3928301;
                        }
                        else if(view > 0) {
                            betColor = -1;
                        }
                        else {
                            betColor = -16741889;
                        }

                        switch(view) {
                            case 0: {
                                // While the slot-0 title differs from GameState2.nickname and
                                // sound is off, a sound-on setting is sent. This check repeats on
                                // every frame that reaches it.
                                if(!name.contentEquals(GameState2.nickname)) {
                                    if(!GameState3.soundEnabled) {
                                        PacketSender2.sendSoundSetting(true);
                                    }
                                }

                                this.drawStyledText(canvas, name, nameX[view], nameY[view], 22f, -1, true);
                                this.drawStyledText(canvas, betText, 479, 694, 22f, betColor, true);
                                break;
                            }
                            // Views 1 and 2 draw left-aligned text, and views 3 and 4 draw
                            // right-aligned text. The name and bet share the x position in both
                            // cases.
                            case 1:
                            case 2: {
                                this.drawText(canvas, name, nameX[view], nameY[view], 16f, -9537132);
                                this.drawStyledText(canvas, betText, betX[view], betY[view], 18f, betColor, true);
                                break;
                            }
                            case 3:
                            case 4: {
                                this.drawTextRight(canvas, name, nameX[view], nameY[view], 16f, -9537132);
                                this.drawTextRightAligned(canvas, betText, betX[view], betY[view], 18f, betColor, true);
                                break;
                            }
                            default:
                                break;
                        }

                        if(GameState2.activeSeat == player.kind) {
                            if(view == 0) {
                                this.drawBitmapScaled(canvas, this.imageSet.turn1Mark, turnX[view], turnY[view]);
                            }
                            else {
                                this.drawBitmapScaled(canvas, this.imageSet.turn2Mark, turnX[view], turnY[view]);
                            }
                        }

                        // exitMark appears on the local seat while either side toggle is on.
                        if(view == 0 && (this.leftOn || this.rightOn)) {
                            this.drawBitmapScaled(canvas, this.imageSet.exitMark, 390, 599);
                        }

                        // bossMark marks GameState2.winner in every stage except 6.
                        if(GameState2.stage != 6 && GameState2.winner == player.kind) {
                            this.drawBitmapScaled(canvas, this.imageSet.bossMark, bossX[view], bossY[view]);
                        }

                        // Views 1..4 map to menuPressed and menuPressedButtons indices 0..3. The
                        // mark shows only when hintMode is 0.
                        if(GameState3.hintMode == 0 && view != 0 && this.menuPressed[view - 1]) {
                            this.drawBitmapScaled(canvas, GameImages.outMark, this.menuPressedButtons[view - 1].left, this.menuPressedButtons[view - 1].top);
                        }

                        // Slot wraps from 4 back to 1, because 0 belongs only to the local seat.
                        ++slot;
                        if(slot > 4) {
                            slot = 1;
                        }
                    }
                    else {
                        ++slot;
                        if(slot > 4) {
                            slot = 1;
                        }

                        // An empty seat shows frame image 0 plus frameDrop, and it still advances
                        // slot like an occupied seat.
                        if(view == 0) {
                            this.drawBitmapPulsed(canvas, this.imageSet.tableBase1Images[0], frameX[view], frameY[view], 1f);
                        }
                        else {
                            this.drawBitmapPulsed(canvas, this.imageSet.tableBase2Images[0], frameX[view], frameY[view], 1f);
                        }

                        this.drawBitmapScaled(canvas, this.imageSet.frameDrop, emptyX[view], emptyY[view]);
                    }

                    ++seat;
                }

                this.drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().baseScore), 903, 694, 22f, -16741889, true);
                this.drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().bonusScore), 55, 694, 22f, -1068260, true);
            }

            // With the menu open, the strip is 300 wide, or 340 wide and shifted by 40 when
            // getStageIndex is 2 or more. The marker sits at stageIndex * 20. For example,
            // stageIndex 3 gives cursor 60, x 60 + 173 - 40 = 193 and range 60..80. A negative
            // stageIndex draws no marker.
            if(GameState2.menuOpen) {
                int stripWidth = 300;
                int stageIndex = this.getStageIndex();
                int stripOffset;
                if(stageIndex >= 2) {
                    stripOffset = 40;
                    stripWidth = 340;
                }
                else {
                    stripOffset = 0;
                }

                this.drawBitmapScaled(canvas, this.imageSet.treeImage1, 165, 447);
                this.drawBitmapStrip(canvas, this.imageSet.treeSprite1, 173, stripOffset, stripWidth);
                if(stageIndex >= 0) {
                    int cursor = stageIndex * 20;
                    this.drawBitmapStripAt(canvas, this.imageSet.treeSprite2, cursor + 173 - stripOffset, cursor, cursor + 20, 20);
                }
            }

            this.drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(this.shownTime), 1267, 18, 22f, -13312, true);
            this.drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(GameState2.batTimeA), 896, 349, 26f, -13312, true);
            this.drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(GameState2.batTimeB), 896, 387, 26f, -3223858, true);
            // Badges and messages are placed by each slot's layoutIndex in CardGameView.slots, not
            // by the view computed in the seat loop above.
            Vector<RoomState> seatedPlayers = LobbyView.seats;
            int[] badgeX = new int[]{577, 447, 447, 923, 923};
            int[] badgeY = new int[]{418, 248, 55, 55, 248};
            int[] statusX = new int[]{754, 442, 442, 1002, 1002};
            int[] statusY = new int[]{458, 421, 227, 227, 421};
            int index = 0;
            while(index < seatedPlayers.size()) {
                RoomState player = seatedPlayers.elementAt(index);
                int action = player.score;
                int layout = CardGameView.slots[player.kind].layoutIndex;
                // action must be 1..6 to index battingImages; 0 or values above 6 draw no badge.
                if(action > 0 && action <= 6) {
                    int badgeState;
                    // The seat in lastPlayerSeat gets badge image 0 at full alpha 255. Every other
                    // seat gets image 1 at alpha 150.
                    if(GameState2.lastPlayerSeat == player.kind) {
                        badgeState = 0;
                    }
                    else {
                        badgeState = 1;
                    }
                    int alpha = badgeState == 0 ? 0xFF : 0x96;
                    this.drawBitmapAlpha(canvas, this.imageSet.battingImages[action][badgeState], badgeX[layout], badgeY[layout], alpha);
                }

                // Text is raised by half its size, so the local player's 20-point text moves up 10
                // and other players' 16-point text moves up 8.
                float textSize = player.kind == GameState2.mySeat ? 20f : 16f;
                if(player.kind == GameState2.mySeat) {
                    if(GameState2.myMessage.length() > 0) {
                        this.drawStyledText(canvas, GameState2.myMessage, statusX[layout], statusY[layout] - (((int)(textSize / 2f))), textSize, -10240, true);
                    }
                }
                else if(player.note.length() > 0) {
                    // Other players' notes are right-aligned for layouts 0..2 and drawn with
                    // drawStyledText for layouts 3 and 4.
                    if(layout <= 2) {
                        this.drawTextRightAligned(canvas, player.note, statusX[layout], statusY[layout] - (((int)(textSize / 2f))), textSize, -10240, true);
                    }
                    else {
                        this.drawStyledText(canvas, player.note, statusX[layout], statusY[layout] - (((int)(textSize / 2f))), textSize, -10240, true);
                    }
                }

                ++index;
            }
        }
        catch(Exception e) {
            if(appGame.debugMode) {
                AppUtils.enqueueToast("ddgInterfcaedLeft::Render");
            }

        }
    }

    /**
     * Paints the top layer: the stage 2 hand choice or stage 3 cards for the local seat, the stage
     * timers while JackpotEffect mode is 0, the emotion and hint panels, and the result banner. It
     * uses the same catch-and-drop rule as drawOverlay.
     */
    @Override
    public final void drawForeground(Canvas ctx) {
        if(!this.enabled) {
            return;
        }
        try {
            // Stage 2 shows the hand rank only once the local row holds exactly three cards.
            if(GameState2.stage == 2 && CardGameView.slots[GameState2.mySeat].cards.size() == 3) {
                // cardStyle 1 and 2 read playerScores[1] and [2]; any other cardStyle reads
                // playerScores[0].
                int handRank = GameState2.playerScores[GameState2.cardStyle == 1 ? 1 : (GameState2.cardStyle == 2 ? 2 : 0)];
                this.drawBitmapScaled(ctx, this.imageSet.tableBase, 519, 9);
                int rankX;
                int rankY;
                // Rank image position: ranks 33, 29 and 30 go to (534, 9), and ranks 17, 27, 31
                // and 32 go to (528, 90). Other ranks above 17 go to (534, 90), and the rest go to
                // (560, 123). For example, rank 20 lands at (534, 90).
                if(handRank != 33 && handRank != 29 && handRank != 30) {
                    if(handRank != 17 && handRank != 27 && handRank != 31 && handRank != 32) {
                        if(handRank > 17) {
                            rankX = 534;
                            rankY = 90;
                        }
                        else {
                            rankX = 560;
                            rankY = 123;
                        }
                    }
                    else {
                        rankX = 528;
                        rankY = 90;
                    }
                }
                else {
                    rankX = 534;
                    rankY = 9;
                }

                this.drawBitmapScaled(ctx, this.imageSet.resultHands[handRank], rankX, rankY);
                CardRow row = CardGameView.slots[GameState2.mySeat];
                int cardIndex = 0;
                while(cardIndex < row.cards.size()) {
                    CardSprite card = row.cards.elementAt(cardIndex);
                    this.drawBitmapPulsed(ctx, this.imageSet.cardImages[card.cardId], this.choiceButtons[cardIndex].left, this.choiceButtons[cardIndex].top, 1f);
                    // dieImage covers the card at index 2 - cardStyle at alpha 200: card 2 for
                    // style 0, card 1 for style 1 and card 0 for style 2. Any other style covers
                    // no card.
                    if(GameState2.cardStyle == 0 && cardIndex == 2 || GameState2.cardStyle == 1 && cardIndex == 1 || GameState2.cardStyle == 2 && cardIndex == 0) {
                        this.drawBitmapScaledAlpha(ctx, this.imageSet.dieImage, this.choiceButtons[cardIndex].left, this.choiceButtons[cardIndex].top, 1f, 200);
                    }

                    ++cardIndex;
                }
            }

            // Only three option buttons exist, so only the cards that have a button are drawn.
            if(GameState2.stage == 3 && CardGameView.slots[GameState2.mySeat].cards.size() >= 3) {
                this.drawBitmapScaled(ctx, this.imageSet.tableBase, 437, 9);
                CardRow row = CardGameView.slots[GameState2.mySeat];
                int cardIndex = 0;
                while(cardIndex < row.cards.size() && cardIndex < this.optionButtons.length) {
                    CardSprite card = row.cards.elementAt(cardIndex);
                    this.drawBitmapPulsed(ctx, this.imageSet.cardImages[card.cardId], this.optionButtons[cardIndex].left, this.optionButtons[cardIndex].top, 1f);
                    ++cardIndex;
                }
            }

            if(JackpotEffect.getMode() == 0) {
                int[] countdownX = new int[]{577, 447, 447, 923, 923};
                int[] countdownY = new int[]{418, 248, 55, 55, 248};
                // The stage 2 bar starts after one second and shrinks linearly from 388 wide over
                // six seconds. For example, elapsed 3000 ms gives 388 - 3000 * 388 / 6000 = 194.
                if(GameState2.stage == 2 && GameState2.stageStartTime != 0L) {
                    long elapsed = System.currentTimeMillis() - GameState2.stageStartTime;
                    if(elapsed > 1000L) {
                        long barWidth = 388L - elapsed * 388L / 6000L;
                        this.drawBitmapRegion(ctx, this.imageSet.timerImage, 528, 450, (((int)barWidth)), 22);
                    }
                }

                // The countdown shows the active seat's number from the second second onward.
                // second is elapsed / 1000 - 1, so 1500 ms gives image 0 and 5999 ms gives image
                // 4. From 6000 ms, second is 5 and nothing is drawn.
                if((GameState2.stage == 4 || GameState2.stage == 5) && GameState2.actionStartTime != 0L) {
                    long elapsed = System.currentTimeMillis() - GameState2.actionStartTime;
                    if(elapsed > 1000L) {
                        int layout = CardGameView.slots[GameState2.activeSeat].layoutIndex;
                        int second = (((int)(elapsed / 1000L))) - 1;
                        if(second < 5) {
                            this.drawBitmapScaled(ctx, this.imageSet.countImages[second], countdownX[layout], countdownY[layout]);
                        }
                    }
                }
            }

            this.drawEmotionPanel(ctx);
            this.drawHintPanel(ctx);
            // The result shows when bonus is non-zero, or when it is zero and the hint panel is
            // hidden.
            if(GameState2.showResult && (GameState2.bonus != 0 || !this.hintVisible)) {
                this.drawBitmapScaled(ctx, this.imageSet.eventBanner, 543, 126);
                int rankX;
                int rankY;
                // Result image position: bonus 33, 29 and 30 go to (534, 63). Bonus 17, 27, 31,
                // 32, 0 and -1 go to (527, 144). Other values up to 17 go to (561, 177), and
                // values above 17 go to (534, 144).
                if(GameState2.bonus != 33 && GameState2.bonus != 29 && GameState2.bonus != 30) {
                    if(GameState2.bonus != 17 && GameState2.bonus != 27 && GameState2.bonus != 31 && GameState2.bonus != 32 && GameState2.bonus != 0 && GameState2.bonus != -1) {
                        if(GameState2.bonus <= 17) {
                            rankX = 561;
                            rankY = 177;
                        }
                        else {
                            rankX = 534;
                            rankY = 144;
                        }
                    }
                    else {
                        rankX = 527;
                        rankY = 144;
                    }
                }
                else {
                    rankX = 534;
                    rankY = 63;
                }

                // A bonus of -1 skips the hand image but still passes the non-zero check below, so
                // the numbers and money are drawn.
                if(GameState2.bonus != -1) {
                    this.drawBitmapScaled(ctx, this.imageSet.resultHands[GameState2.bonus], rankX, rankY);
                }

                // resultImages[0] is shown for a positive score change and resultImages[1] for
                // zero or a loss. Only a gain gets a "+" prefix.
                if(GameState2.bonus != 0) {
                    this.drawNumber(ctx, GameState2.timers[GameState2.overSeat], rankX);
                    long resultMoney = appGame.getGameInfo().scoreSinceUpdate();
                    int gained = 0;
                    if(resultMoney > 0L) {
                        gained = 1;
                    }
                    this.drawBitmapScaled(ctx, this.imageSet.resultImages[gained ^ 1], 608, 598);
                    this.drawTextOffset(ctx, (gained != 0 ? "+" : "") + AppUtils.formatCoinCount(resultMoney), 788, 626, 22f, gained != 0 ? -10240 : -6710887, true);
                }
            }
        }
        catch(Exception e) {
            if(appGame.debugMode) {
                AppUtils.enqueueToast("ddgInterface::RenderEnd");
            }
        }
    }

    /**
     * Runs the superclass HUD first, then sizes skipButton. With the menu closed the button is 314
     * by 70 at (165, 594), and treeImage is drawn 33 below its top, at y 627. Finally it draws the
     * emotion toggle.
     */
    @Override
    public final void drawHud(Canvas canvas) {
        super.drawHud(canvas);
        if(GameState2.menuOpen) {
            this.skipButton.setBounds(165, 447, 314, 41);
        }
        else {
            this.skipButton.setBounds(165, 594, 314, 70);
            this.drawBitmapScaled(canvas, this.imageSet.treeImage, this.skipButton.left, this.skipButton.top + 33);
        }

        this.drawEmotionToggle(canvas);
    }

    /**
     * When disabled, the event goes nowhere. Otherwise the superclass sees it before skipButton.
     * Each click on skipButton flips GameState2.menuOpen, which drawHud uses on the next frame to
     * resize the button. The method always returns false.
     */
    @Override
    public final boolean handleTouch(MotionEvent event) {
        if(!this.enabled) {
            return false;
        }

        super.handleTouch(event);
        this.skipButton.handleTouch(event);
        if(this.skipButton.isClicked()) {
            GameState2.menuOpen = GameState2.menuOpen == false;
        }

        return false;
    }
}
