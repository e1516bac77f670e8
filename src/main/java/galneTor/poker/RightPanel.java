/*
 * Draws one seat-layout variant of the poker table screen and handles its touches. clearState
 * fills the inherited button arrays with fixed pixel rectangles and sets enabled, so it has to run
 * before any drawing or touch handling. drawBackground draws the table, each of the five seats,
 * the amounts and the bet chips, and calls drawBoard on the way. drawForeground draws the player's
 * hand, the turn timers, the emotion menu and the result panel. All of them read shared static
 * game state from GameSession, GameState3, LobbyView.seats and CardView.slots. The panel keeps no
 * state of its own apart from the inherited fields.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.TouchButton;

/**
 * Fills in BattleScreen's layout and drawing hooks for this table layout. Seat slot 0 is the local
 * player's place at the bottom, slots 1 and 2 are on the left and slots 3 and 4 are on the right.
 */
public final class RightPanel extends BattleScreen {

    public RightPanel(Context context) {
        super(context);
    }

    /**
     * Rebuilds every rectangle the panel uses, so anything changed since, such as unusedButton's
     * bounds, goes back to these values.
     */
    @Override
    public final void clearState() {
        // The draw and touch methods return at once while enabled is false, and this is the only
        // place shown that sets it to true.
        enabled = true;

        // Avatar positions, indexed by drawn slot (0 to 4), not by seat number.
        positionsX = new int[]{313, 3, 3, 1032, 1032};
        positionsY = new int[]{467, 286, 92, 92, 286};

        leftToggle = new TouchButton(1202, 0, 78, 58, true);

        rightToggle = new TouchButton(1116, 0, 87, 58, true);
        
        cardButtons[0] = new TouchButton(3, 3, 140, 54, true);
        cardButtons[1] = new TouchButton(146, 3, 134, 54, true);
        cardButtons[2] = new TouchButton(282, 3, 137, 54, true);

        // Four card positions for the four-card hand that drawForeground shows in stage 2.
        playButtons[0] = new TouchButton(303, 406, 124, 174, false);
        playButtons[1] = new TouchButton(432, 406, 124, 174, false);
        playButtons[2] = new TouchButton(561, 406, 124, 174, false);
        playButtons[3] = new TouchButton(690, 406, 124, 174, false);

        // Three card positions for stage 3. They sit half a card to the right of playButtons so
        // the three cards stay centred in the same frame.
        pickButtons[0] = new TouchButton(368, 406, 124, 174, false);
        pickButtons[1] = new TouchButton(497, 406, 124, 174, false);
        pickButtons[2] = new TouchButton(626, 406, 124, 174, false);

        // 오른쪽 버튼 6개 위치
        skillButtons[0] = new TouchButton(1118, 60, 160, 119, false);
        skillButtons[4] = new TouchButton(1118, 181, 160, 119, false);
        skillButtons[2] = new TouchButton(1118, 302, 160, 119, false);
        skillButtons[3] = new TouchButton(1118, 423, 160, 119, false);
        skillButtons[1] = new TouchButton(1118, 423, 160, 119, false);
        skillButtons[5] = new TouchButton(1118, 544, 160, 119, false);

        // Seat buttons for slots 1 to 4, stored at index slot minus one.
        slotButtons[0] = new TouchButton(3, 264, 99, 106, false);
        slotButtons[1] = new TouchButton(3, 71, 99, 106, false);
        slotButtons[2] = new TouchButton(992, 71, 99, 106, false);
        slotButtons[3] = new TouchButton(992, 264, 99, 106, false);

        slotIcons[0] = new TouchButton(285, 401, 48, 36, false);
        slotIcons[1] = new TouchButton(285, 208, 48, 36, false);
        slotIcons[2] = new TouchButton(783, 208, 48, 36, false);
        slotIcons[3] = new TouchButton(783, 401, 48, 36, false);

        // drawBoard resizes this button on every frame to follow the help state, so these bounds
        // only last until the first draw.
        unusedButton = new TouchButton(839, 447, 273, 41, false);
        emotionToggle = new TouchButton(140, 611, 138, 54, false);

        // 이모션 목록 버튼 배치
        emotionButtons[0] = new TouchButton(5, 453, 132, 50, false);
        // The emotion buttons form a two-column grid. The second column is 133 px to the right of
        // the first, and each row is 39 px below the last. For example, button 3 takes button 1's
        // left of 138 and its top of 453 plus 39, which gives 492. Only button 0 is 50 px tall;
        // all the others are 37 px.
        emotionButtons[1] = new TouchButton(emotionButtons[0].left + 133, emotionButtons[0].top, 132, 37, false);
        emotionButtons[2] = new TouchButton(emotionButtons[0].left, emotionButtons[0].top + 39, 132, 37, false);
        emotionButtons[3] = new TouchButton(emotionButtons[1].left, emotionButtons[1].top + 39, 132, 37, false);
        emotionButtons[4] = new TouchButton(emotionButtons[2].left, emotionButtons[2].top + 39, 132, 37, false);
        emotionButtons[5] = new TouchButton(emotionButtons[3].left, emotionButtons[3].top + 39, 132, 37, false);
        emotionButtons[6] = new TouchButton(emotionButtons[4].left, emotionButtons[4].top + 39, 132, 37, false);
        emotionButtons[7] = new TouchButton(emotionButtons[5].left, emotionButtons[5].top + 39, 132, 37, false);

        // 이모션 버튼 재사용 대기시간 5초
        for (int i = 0; i < 8; i++) {
            emotionButtons[i].cooldownMillis = 5000L;
        }
    }

    /**
     * Draws the whole table layer in a fixed order, so later images cover earlier ones. Any
     * exception stops the rest of this frame's background. It is swallowed and only shows a toast
     * in debug mode.
     */
    @Override
    public final void drawBackground(Canvas canvas) {
        if (!enabled) return;
        try {
            drawBitmapScaled(canvas, assets.backgroundImages[0], 0, 0);
            drawBitmapFit(canvas, assets.tableBaseImage, 1116, 58, 164.0f, 607.0f);
            // The gauge is drawn at 706, before the stake panels.
            drawGauge(canvas, 706);

            // 보유 금액에 따른 상단 패널 배치
            if (appGame.isStandardLayout()) {
                // Standard layout uses the room stake to choose the top panel. Top-stake rooms and
                // stake index 0 or 1 also get bands at y 56 and 664 and differ only in their top
                // image. Higher stake indices draw the plain top image alone.
                if (Wallet.isTopStake(Long.valueOf(GameState3.roomStake))) {
                    drawBitmapScaled(canvas, assets.backgroundImages[6], 0, 56);
                    drawBitmapScaled(canvas, assets.backgroundImages[6], 0, 664);
                    drawBitmapScaled(canvas, assets.backgroundImages[5], 371, 0);
                } else if (Wallet.findStakeIndex(Long.valueOf(GameState3.roomStake)) < 2) {
                    drawBitmapScaled(canvas, assets.backgroundImages[6], 0, 56);
                    drawBitmapScaled(canvas, assets.backgroundImages[6], 0, 664);
                    drawBitmapScaled(canvas, assets.backgroundImages[2], 371, 0);
                } else {
                    drawBitmapScaled(canvas, assets.backgroundImages[2], 371, 0);
                }
            } else {
                drawBitmapScaled(canvas, assets.backgroundImages[2], 334, 0);
            }

            // 레이아웃별 패널 이미지 위치
            if (appGame.isStandardLayout()) {
                drawBitmapScaled(canvas, assets.backgroundImages[3], 470, 137);
            } else {
                drawBitmapScaled(canvas, assets.backgroundImages[3], 399, 268);
            }

            // 딜러 표식
            if (GameSession.dealerMarkState == 0) {
                drawBitmapScaled(canvas, assets.waitImage, 475, 315);
            }

            // 현재 스테이크
            drawTextOffset(canvas, AppUtils.formatWithSuffix(GameState3.roomStake, "방"), 561, 80, 22.0f, 0x4DFFFFFF, false);

            // 특수 아이콘
            if (appGame.isType99()) {
                drawBitmapScaled(canvas, assets.event200Image, 490, 110);
            }

            // 보드 영역
            drawBoard(canvas);
            // The whole per-seat block is skipped while the seat list is null. The later message
            // and chip loop reads the same list again without this check.
            Vector<RoomState> vector = LobbyView.seats;
            if (vector != null) {
                // 사용 중인 좌석 표시
                boolean[] seatPresent = {false, false, false, false, false};
                for (int i = 0; i < vector.size(); i++) {
                    // Each entry's kind is its seat number, and it marks which of the five seats
                    // has a player to draw.
                    seatPresent[LobbyView.seats.elementAt(i).kind] = true;
                }

                int[] nameLabelX = {321, 7, 7, 1109, 1109};
                int[] nameLabelY = {633, 395, 202, 202, 395};
                int[] stakeLabelX = {829, 6, 6, 1109, 1109};
                int[] stakeLabelY = {633, 416, 223, 223, 416};
                int[] dealerX = {452, 56, 56, 782, 782};
                int[] dealerY = {520, 302, 106, 106, 302};

                // 좌석별 x, y
                int[] resultX = {278, 3, 3, 782, 782};
                int[] resultY = {447, 253, 60, 60, 253};
                int[] chatX = {293, 9, 9, 1080, 1080};
                int[] chatY = {447, 253, 60, 60, 253};

                // 안테나 아이콘 x, y
                int[] frameX = {288, 28, 28, 921, 921};
                int[] frameY = {636, 241, 52, 52, 241};

                // 좌석별 카드 프레임 x, y
                int[] frameX2 = {278, 3, 3, 782, 782};
                int[] frameY2 = {447, 253, 60, 60, 253};
                // Badugi rooms draw the local frame 35 px higher, at y 412 instead of 447.
                if (appGame.isBadugi()) {
                    frameY2[0] = 412;
                }

                // The seat in GameSession.mySeat is drawn in slot 0; other seats take slots
                // 1..4 in order, wrapping from 4 back to 1. Example: dealerSeat 2 gives offset 3,
                // so seat 0 draws in slot 3, seat 1 in slot 4, seat 2 in slot 0, seat 3 in slot 1,
                // seat 4 in slot 2.
                int seatOffset = 5 - GameSession.mySeat;
                // When mySeat is 0 the formula gives 5, and that has to wrap to 1 so the other
                // seats fill slots 1 to 4.
                if (seatOffset > 4) {
                    seatOffset = 1;
                }

                RoomState pogPlayerInfo0 = null;
                for (int seat = 0; seat < 5; seat++) {
                    // The slot is taken before the local-seat check. When the local seat is
                    // reached, both the slot and the running offset reset to 0, and the increment
                    // further down then makes the next seat use slot 1.
                    int seatDraw = seatOffset;
                    if (seat == GameSession.mySeat) {
                        seatDraw = 0;
                        seatOffset = 0;
                    }

                    if (seatPresent[seat]) {
                        int i3 = 0;
                        // Finds the player entry whose kind equals this seat. Any kind below 0 or
                        // above 5 found during the search makes it call appGame.exitGame.
                        while (i3 < vector.size()) {
                            pogPlayerInfo0 = vector.elementAt(i3);
                            if (pogPlayerInfo0.kind < 0) {
                                appGame.exitGame();
                            }
                            if (pogPlayerInfo0.kind > 5) {
                                appGame.exitGame();
                            }

                            if (pogPlayerInfo0.kind == seat) {
                                break;
                            }
                            i3++;
                        }

                        // Frame image 0 is used while the player still has chips (stamp above 0),
                        // and image 1 once the stack is zero or negative.
                        int cardFrameIndex = pogPlayerInfo0.stamp > 0 ? 0 : 1;

                        // 좌석 카드 프레임
                        drawBitmapPulsed(canvas,
                            seatDraw == 0 ? assets.tableBase1Images[cardFrameIndex] : assets.tableBase2Images[cardFrameIndex],
                            frameX2[seatDraw], frameY2[seatDraw], 1.0f);

                        // 아바타
                        if (seatDraw == 0) {
                            drawBitmapFit(canvas, GameImages.getAvatar(pogPlayerInfo0.level, pogPlayerInfo0.rank),
                                positionsX[seatDraw], positionsY[seatDraw], 149.0f, 161.0f);
                        } else {
                            // Other players' avatars are drawn at half scale. The right-hand slots
                            // 3 and 4 use alpha 80, and the left-hand slots 1 and 2 use 100.
                            int alpha = seatDraw > 2 ? 80 : 100;
                            drawBitmapHalfScaled(canvas, GameImages.getAvatar(pogPlayerInfo0.level, pogPlayerInfo0.rank),
                                positionsX[seatDraw], positionsY[seatDraw], alpha);
                        }

                        // 안테나 아이콘
                        if (seatDraw == 0) {
                            int netIndex = appGame.getAntennaValue();
                            drawBitmapRegion(canvas, assets.santaImages[netIndex], frameX[seatDraw], frameY[seatDraw], 28, 20);
                        }

                        String pogPlayerInfo = pogPlayerInfo0.title;
                        // A negative stack is written back as 0 into the shared RoomState, so it
                        // shows as ALL IN from now on.
                        if (pogPlayerInfo0.stamp < 0) {
                            pogPlayerInfo0.stamp = 0;
                        }

                        // 보유 금액 문자열
                        String moneyStr = pogPlayerInfo0.stamp ==0 ? "ALL IN" :
                            (seatDraw > 0 ? AppUtils.formatCoin(pogPlayerInfo0.stamp) :
                            AppUtils.formatCoinCount(pogPlayerInfo0.stamp));

                        // The colour starts as the local player's blue. An all-in stack changes it
                        // to the all-in colour, and any other player with chips gets -1, which is
                        // opaque white.
                        int dobbleColor = -16741889;
                        if (pogPlayerInfo0.stamp == 0) {
                            dobbleColor = -3928301;
                        } else if (seatDraw > 0) {
                            dobbleColor = -1;
                        }

                        switch (seatDraw) {
                            case 0:
                                if (!pogPlayerInfo.contentEquals(GameSession.nickname)) {
                                    if (!GameState3.soundEnabled) {
                                        Popup.sendSoundSetting(true);
                                    }
                                }
                                drawStyledText(canvas, pogPlayerInfo, nameLabelX[seatDraw], nameLabelY[seatDraw], 22.0f, -1, true);
                                drawStyledText(canvas, moneyStr, 479, 694, 22.0f, dobbleColor, true);
                                break;
                            case 1:
                            case 2:
                                drawText(canvas, pogPlayerInfo, nameLabelX[seatDraw], nameLabelY[seatDraw], 16.0f, -9537132);
                                drawStyledText(canvas, moneyStr, stakeLabelX[seatDraw], stakeLabelY[seatDraw], 18.0f, dobbleColor, true);
                                break;
                            case 3:
                            case 4:
                                drawTextRight(canvas, pogPlayerInfo, nameLabelX[seatDraw], nameLabelY[seatDraw], 16.0f, -9537132);
                                drawTextRightAligned(canvas, moneyStr, stakeLabelX[seatDraw], stakeLabelY[seatDraw], 18.0f, dobbleColor, true);
                                break;
                        }
                        // The exit mark is drawn only on the local slot, while either toggle flag
                        // is on.
                        if (seatDraw == 0 && (leftOn || rightOn)) {
                            drawBitmapScaled(canvas, assets.exitMarkImage, 308, 599);
                        }

                        // The turn and last-action markers compare GameSession seat numbers with
                        // kind, but their positions are looked up by the drawn slot.
                        if (GameSession.turnSeat == pogPlayerInfo0.kind) {
                            if (seatDraw == 0) {
                                drawBitmapScaled(canvas, assets.turnImage1, resultX[seatDraw], resultY[seatDraw]);
                            } else {
                                drawBitmapScaled(canvas, assets.turnImage2, resultX[seatDraw], resultY[seatDraw]);
                            }
                        }

                        // The last-action marker is hidden in stage 6.
                        if (GameSession.stage != 6 && GameSession.lastActionSeat == pogPlayerInfo0.kind) {
                            drawBitmapScaled(canvas, assets.bossMarkImage, chatX[seatDraw], chatY[seatDraw]);
                        }

                        // slotPressed and slotIcons are indexed by slot minus one, so slot 0 never
                        // shows the out mark.
                        if (GameState3.hintMode == 0 && seatDraw != 0 && slotPressed[seatDraw - 1]) {
                            drawBitmapScaled(canvas, GameImages.outMark, slotIcons[seatDraw - 1].left, slotIcons[seatDraw - 1].top);
                        }

                        // The offset moves on even for the local seat, whose offset was reset to
                        // 0, so the seat after it lands in slot 1.
                        seatOffset++;
                        if (seatOffset > 4) {
                            seatOffset = 1;
                        }
                    } else {
                        seatOffset++;
                        if (seatOffset > 4) {
                            seatOffset = 1;
                        }

                        // An empty seat still moves the offset on, and it draws frame image 0 plus
                        // the empty-seat image at that slot's dealerX/dealerY spot.
                        if (seatDraw == 0) {
                            drawBitmapPulsed(canvas, assets.tableBase1Images[0], frameX2[seatDraw], frameY2[seatDraw], 1.0f);
                        } else {
                            drawBitmapPulsed(canvas, assets.tableBase2Images[0], frameX2[seatDraw], frameY2[seatDraw], 1.0f);
                        }
                        drawBitmapScaled(canvas, assets.emptySeatImage, dealerX[seatDraw], dealerY[seatDraw]);
                    }
                }

                // The bonus and base scores are drawn at the bottom right and bottom left, but
                // only when the seat list exists.
                drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().bonusScore), 903, 694, 22.0f, -16741889, true);
                drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().baseScore), 55, 694, 22.0f, -1068260, true);
            }

            // 도움말 패널
            if (GameSession.helpOpen) {
                drawBitmapScaled(canvas, assets.tree1Image, 839, 447);
                drawBitmapScaled(canvas, assets.tree2Image, 842, 488);
                // The highlight strip moves 22 px for each label index. Index 2, for example,
                // gives an offset of 44. A negative index draws no highlight.
                int myStakeIdx = findLabelIndex();
                if (myStakeIdx >= 0) {
                    int y = myStakeIdx * 22;
                    drawBitmapStripAt(canvas, assets.treePImage1, 842 + y, y, 22 + y, 22);
                }
            }

            // 잔액, 라운드, 총 팟 표시
            drawTextRightAligned(canvas,
                AppUtils.formatKoreanNumber(displayedScore), 1098, 18, 22.0f, -13312, true);
            // The bet amount and the pot are right-aligned to x 736, 38 px apart vertically.
            drawTextRightAligned(canvas,
                AppUtils.formatKoreanNumber(GameSession.betAmount), 736, 346, 26.0f, -13312, true);
            drawTextRightAligned(canvas,
                AppUtils.formatKoreanNumber(GameSession.potAmount), 736, 384, 26.0f, -3223858, true);

            // 좌석별 메시지와 칩
            Vector<RoomState> assistsVec = LobbyView.seats;
            int[] betX = {354, 336, 336, 725, 725};
            int[] betY = {423, 253, 60, 60, 253};
            int[] betMsgX = {462, 324, 324, 786, 786};
            int[] betMsgY = {458, 423, 229, 229, 423};

            // Unlike the block above, this loop gets each player's slot from
            // CardView.slots[kind].drawSlot rather than from the offset walk.
            for (int i = 0; i < assistsVec.size(); i++) {
                RoomState PogPlayerInfo = assistsVec.elementAt(i);
                // Every table below (betX, betY, betMsgX, betMsgY) is indexed by this drawn slot.
                int mappedSeat = CardView.slots[PogPlayerInfo.kind].drawSlot;

                float stakeFontSize = 16.0f;
                if (PogPlayerInfo.kind == GameSession.mySeat) {
                    stakeFontSize = 20.0f;
                }

                // 채팅 메시지
                if (PogPlayerInfo.kind == GameSession.mySeat) {
                    if (GameSession.statusText.length() > 0) {
                        // The message is raised by half the font size, which is 10 px for the
                        // local player's 20 px text and 8 px for the others' 16 px text.
                        int betMsgH = (int)(stakeFontSize / 2.0f);
                        drawStyledText(canvas, GameSession.statusText, betMsgX[mappedSeat], betMsgY[mappedSeat] - betMsgH, stakeFontSize, -10240, true);
                    }
                } else if (PogPlayerInfo.note.length() > 0) {
                    int betMsgH = (int)(stakeFontSize / 2.0f);
                    // Other players' notes in slots 1 and 2 are right-aligned to their x, and
                    // notes in slots 3 and 4 are drawn centred.
                    if (mappedSeat <= 2) {
                        drawTextRightAligned(canvas, PogPlayerInfo.note, betMsgX[mappedSeat], betMsgY[mappedSeat] - betMsgH, stakeFontSize, -10240, true);
                    } else {
                        drawStyledText(canvas, PogPlayerInfo.note, betMsgX[mappedSeat], betMsgY[mappedSeat] - betMsgH, stakeFontSize, -10240, true);
                    }
                }

                // 베팅 칩
                int score = PogPlayerInfo.score;
                // Chip scores 1 to 6 choose row score minus 1 of battingButtonImages. The column
                // is 0, drawn fully opaque, for GameSession.lastSeat, and 1 at alpha 150 for
                // everyone else. Scores outside 1 to 6 draw no chip.
                if (score > 0 && score <= 6) {
                    int PogPlayenfoStrenum = (GameSession.lastSeat == PogPlayerInfo.kind) ? 0 : 1;
                    int alpha = PogPlayenfoStrenum == 0 ? 255 : 150;

                    drawBitmapAlpha(canvas, assets.battingButtonImages[score - 1][PogPlayenfoStrenum],
                        betX[mappedSeat], betY[mappedSeat], alpha);
                }
            }
        } catch (Exception exception) {
            // Only debug builds hear about the failure. The frame simply ends without the
            // remaining background.
            if (appGame.debugMode) {
                AppUtils.enqueueToast("pogInterfaceRight::Render");
            }
        }
    }

    /**
     * Draws the top layer in two guarded parts. If the first part fails and its debug toast can
     * still read the hand size, drawing goes on to the second part. If reading the size fails as
     * well, the method returns and this frame's timers, emotion menu and result panel are not
     * drawn.
     */
    @Override
    public final void drawForeground(Canvas canvas) {
        if (!enabled) return;
        try {
            // 4장 카드 표시
            if (GameSession.stage == 2 && CardView.slots[GameSession.mySeat].handCards.size() == 4) {
                // In stage 2 with exactly four cards in the local hand, the 4-card frame and cards
                // are drawn at the playButtons rectangles.
                drawBitmapScaled(canvas, assets.frameImages[0], 280, 334);
                CardRow2 row = CardView.slots[GameSession.mySeat];
                for (int i = 0; i < row.handCards.size(); i++) {
                    CardSprite2 sprite = row.handCards.elementAt(i);
                    drawBitmapPulsed(canvas, assets.cardImages[sprite.cardId], playButtons[i].left, playButtons[i].top, 1.0f);
                }
            }
        } catch (Exception exception2) {
            // This nested try exists because the toast itself reads the hand, which may be what
            // failed.
            try {
                if (appGame.debugMode) {
                    AppUtils.enqueueToast("DrawDropCardd" + CardView.slots[GameSession.mySeat].handCards.size());
                }
            } catch (Exception exception3) {
                if (appGame.debugMode) {
                    AppUtils.enqueueToast("pogInterfcaeRight::RenderEnd");
                    return;
                }
                return;
            }
        }
        // Every overlay in this block is skipped while the jackpot effect is in a mode other than
        // 0.
        try {
            drawHandSlots(canvas);

            // 타이머 바
            if (JackpotEffect.getMode() == 0) {
                int[] timerX = {354, 336, 336, 725, 725};
                int[] timerY = {423, 253, 60, 60, 253};

                // The turn bar starts only after the first second. Its width is 388 -
                // elapsed*388/6000, so 3000 ms gives 388 - 194 = 194 px, and 6000 ms gives 0.
                if ((GameSession.stage == 3 || GameSession.stage == 2) && GameSession.turnStartTime != 0L) {
                    long elapsed = System.currentTimeMillis() - GameSession.turnStartTime;
                    if (elapsed > 1000) {
                        long elapsed2 = 388 - (elapsed * 388) / 6000;
                        drawBitmapRegion(canvas, assets.timerImage, 362, 596, (int)elapsed2, 22);
                    }
                }
                if ((GameSession.stage == 4 || GameSession.stage == 5) && GameSession.tableStartMillis != 0L) {
                    long elapsed3 = System.currentTimeMillis() - GameSession.tableStartMillis;
                    if (elapsed3 > 1000) {
                        int mappedSeat2 = CardView.slots[GameSession.turnSeat].drawSlot;
                        // The countdown frame is whole seconds minus one, so 1500 ms shows frame 0
                        // and 5999 ms shows frame 4. From 6000 ms the frame is 5 and nothing is
                        // drawn. It is placed at the drawn slot of the seat whose turn it is.
                        int countdownFrame = (int)(elapsed3 / 1000) - 1;
                        if (countdownFrame < 5) {
                            drawBitmapScaled(canvas, assets.countImages[countdownFrame], timerX[mappedSeat2], timerY[mappedSeat2]);
                        }
                    }
                }
            }

            // 이모션 메뉴
            drawEmotionMenu(canvas);

            // 결과 표시
            if (GameSession.sessionEnded && GameSession.resultMode == 0) {
                drawBitmapScaled(canvas, assets.resultImage, 352, 111);
                drawTextOffset(canvas, LobbyView.findSeatById((byte)GameSession.resultSeat).title, 558, 169, 20, -1, true);
                drawTextOffset(canvas, GameSession.resultTitle, 558, 215, 26, -17401, true);
                drawNumber(canvas, GameSession.roundStartTime, 352);

                // Only a positive change counts as a win, with image 0, a "+" prefix and the win
                // colour. A change of zero uses the loss image and colour with no sign.
                long scoreDelta = appGame.getGameInfo().scoreSinceUpdate();
                boolean pogPlayerInfo0 = scoreDelta > 0L;
                drawBitmapScaled(canvas, assets.resultImages[pogPlayerInfo0 ? 0 : 1], 491, 598);
                drawTextOffset(canvas, (pogPlayerInfo0 ? "+" : "") + AppUtils.formatCoinCount(scoreDelta),
                    671, 626, 22, pogPlayerInfo0 ? -10240 : -6710887, true);
            }
        } catch (Exception exception4) {
            if (appGame.debugMode) {
                AppUtils.enqueueToast("pogInterfcaeRight::RenderEnd");
            }
        }
    }

    /**
     * Adds the help toggle and the emotion toggle on top of the base board. The toggle's rectangle
     * moves with the help state, so a tap always hits the place where it is drawn now.
     */
    @Override
    public final void drawBoard(Canvas canvas) {
        super.drawBoard(canvas);

        // While help is open the toggle is a 41 px strip at y 447, over the help panel. While help
        // is closed it is a 70 px strip at y 595, and its image is drawn 33 px below that top, at
        // y 628.
        if (GameSession.helpOpen) {
            unusedButton.setBounds(839, 447, 273, 41);
        } else {
            unusedButton.setBounds(839, 595, 273, 70);
            drawBitmapScaled(canvas, assets.treePImage2, unusedButton.left, unusedButton.top + 33);
        }
        drawEmotionToggle(canvas);
    }

    @Override
    public final boolean handleTouch(MotionEvent touchStatus) {
        // The base class handles the touch first. A click on the help toggle then flips helpOpen,
        // and the next drawBoard moves the toggle's rectangle to match. The method returns false
        // whether or not the touch hit anything.
        if (!enabled) return false;
        super.handleTouch(touchStatus);

        unusedButton.handleTouch(touchStatus);
        if (unusedButton.isClicked()) {
            GameSession.helpOpen = !GameSession.helpOpen;
        }
        return false;
    }

    /**
     * Draws the stage 3 frame with the local hand at the pickButtons positions, but only when that
     * hand has at least three cards.
     */
    private static void drawHandSlots(Canvas canvas) {
        if (GameSession.stage != 3) {
            return;
        }
        if (CardView.slots[GameSession.mySeat].handCards.size() < 3) {
            return;
        }
        drawBitmapScaled(canvas, assets.frameImages[1], 280, 334);
        CardRow2 row = CardView.slots[GameSession.mySeat];
        // Cards past the number of pick rectangles are not drawn, so a longer hand shows only its
        // first pickButtons.length cards.
        for (int i = 0; i < row.handCards.size() && i < pickButtons.length; i++) {
            CardSprite2 sprite = row.handCards.elementAt(i);
            drawBitmapPulsed(canvas, assets.cardImages[sprite.cardId], pickButtons[i].left, pickButtons[i].top, 1.0f);
        }
    }
}
