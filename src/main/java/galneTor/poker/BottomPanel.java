/*
 * Builds the touch regions and draws the table screen of a five-seat card game onto a Canvas.
 * clearState must run before either draw method, since it sets enabled and creates the buttons
 * both draw methods read. drawBackground draws the stake-dependent backdrop, seat panels rotated
 * so the local player sits at screen position 0, the highlighted hand-rank list, bet and pot
 * amounts, and per-seat notes and chip icons. drawForeground then overlays card choices, turn
 * timers, the emotion menu and the round result. All game data comes from static state in
 * GameSession, GameState3, LobbyView.seats and CardView.slots.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Canvas;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.TouchButton;

public final class BottomPanel extends BattleScreen
{
    final int slotCount;

    public BottomPanel(final Context context)
    {
        super(context);
        slotCount = 9;
    }

    //버튼, 레이아웃 기본값 적용
    @Override
    public final void clearState()
    {
        // Setting enabled here allows both draw methods to run, because each one returns early while
        // enabled is false.
        enabled = true;

        // positionsX/positionsY are indexed by screen position: 0 is the local player at the
        // bottom, 1 and 2 the left column from lower to upper, 3 and 4 the right column from upper
        // to lower; every per-position table below uses the same order.
        positionsX = new int[]{395, 3, 3, 1197, 1197};
        positionsY = new int[]{467, 286, 92, 92, 286};
        leftToggle = new TouchButton(1202, 0, 78, 58, true);
        rightToggle = new TouchButton(1116, 0, 87, 58, true);

        cardButtons[0] = new TouchButton(3, 3, 140, 54, true);
        cardButtons[1] = new TouchButton(146, 3, 134, 54, true);
        cardButtons[2] = new TouchButton(282, 3, 137, 54, true);

        // The four play slots sit 129 px apart for the four-card choice in drawForeground; the
        // three pick slots are shifted 65 px right so three cards stay centred over the same frame
        // in drawDropCards.
        playButtons[0] = new TouchButton(383, 406, 124, 174, false);
        playButtons[1] = new TouchButton(512, 406, 124, 174, false);
        playButtons[2] = new TouchButton(641, 406, 124, 174, false);
        playButtons[3] = new TouchButton(770, 406, 124, 174, false);
        pickButtons[0] = new TouchButton(448, 406, 124, 174, false);
        pickButtons[1] = new TouchButton(577, 406, 124, 174, false);
        pickButtons[2] = new TouchButton(706, 406, 124, 174, false);
        skillButtons[0] = new TouchButton(0, 447, 120, 218, false);
        skillButtons[4] = new TouchButton(120, 447, 120, 218, false);

        skillButtons[2] = new TouchButton(920, 447, 120, 218, false);
        skillButtons[3] = new TouchButton(1040, 447, 120, 218, false);
        skillButtons[1] = new TouchButton(1040, 447, 120, 218, false);
        skillButtons[5] = new TouchButton(1160, 447, 120, 218, false);

        //슬롯 버튼들.

        //클릭시 이미지가 확대되지 않음.
        slotButtons[0] = new TouchButton(3, 264, 99, 106, false);
        // Slot index k belongs to screen position k + 1, which is why drawBackground reads
        // slotPressed and slotIcons with position - 1.
        slotButtons[1] = new TouchButton(3, 71, 99, 106, false);
        slotButtons[2] = new TouchButton(1157, 71, 99, 106, false);
        slotButtons[3] = new TouchButton(1157, 264, 99, 106, false);

        //클릭시 이미지가 확대되지 않음.
        slotIcons[0] = new TouchButton(285, 401, 48, 36, false);
        slotIcons[1] = new TouchButton(285, 208, 48, 36, false);
        slotIcons[2] = new TouchButton(948, 208, 48, 36, false);
        slotIcons[3] = new TouchButton(948, 401, 48, 36, false);

        emotionToggle = new TouchButton(423, 0, 138, 54, false);
        emotionButtons[0] = new TouchButton(428, 63, 132, 50, false);
        // The emotion buttons form a two-column grid anchored on button 0: odd indices sit 133 px
        // to the right, and each button is 39 px below the one two indices earlier.
        emotionButtons[1] = new TouchButton(emotionButtons[0].left + 133, emotionButtons[0].top, 132, 37, false);
        emotionButtons[2] = new TouchButton(emotionButtons[0].left, emotionButtons[0].top + 39, 132, 37, false);
        emotionButtons[3] = new TouchButton(emotionButtons[1].left, emotionButtons[1].top + 39, 132, 37, false);
        emotionButtons[4] = new TouchButton(emotionButtons[2].left, emotionButtons[2].top + 39, 132, 37, false);
        emotionButtons[5] = new TouchButton(emotionButtons[3].left, emotionButtons[3].top + 39, 132, 37, false);
        emotionButtons[6] = new TouchButton(emotionButtons[4].left, emotionButtons[4].top + 39, 132, 37, false);
        emotionButtons[7] = new TouchButton(emotionButtons[5].left, emotionButtons[5].top + 39, 132, 37, false);

        // Every one of the eight emotion buttons gets a 5000 ms cooldown.
        for (int i = 0; i < 8; i++)
            emotionButtons[i].cooldownMillis = 5000;

    }

    @Override
    public final void drawBackground(final Canvas canvas)
    {
        if (!enabled) return;

        try
        {
            // bg.
            drawBitmapScaled(canvas, assets.backgroundImages[0], 0, 0);

            final int gaugeA1Step = 706;

            drawGauge(canvas, gaugeA1Step);

            // In the standard layout the top stake adds two bars and title image 5, a stake index
            // below 2 adds the bars with title image 2, and higher stakes draw only image 2; other
            // layouts draw image 2 at x 417.
            if (appGame.isStandardLayout())
            {
                if (Wallet.isTopStake(GameState3.roomStake))
                {
                    drawBitmapScaled(canvas, assets.backgroundImages[6], 0, 56);
                    drawBitmapScaled(canvas, assets.backgroundImages[6], 0, 664);
                    drawBitmapScaled(canvas, assets.backgroundImages[5], 450, 0); //타이틀이미지
                } else
                {
                    if (Wallet.findStakeIndex(GameState3.roomStake) < 2)
                    {
                        drawBitmapScaled(canvas, assets.backgroundImages[6], 0, 56);
                        drawBitmapScaled(canvas, assets.backgroundImages[6], 0, 664);
                        drawBitmapScaled(canvas, assets.backgroundImages[2], 450, 0);
                    } else
                        drawBitmapScaled(canvas, assets.backgroundImages[2], 450, 0);
                }
            } else
                drawBitmapScaled(canvas, assets.backgroundImages[2], 417, 0);

            if (appGame.isStandardLayout())
                drawBitmapScaled(canvas, assets.backgroundImages[3], 548, 137);
            else
                drawBitmapScaled(canvas, assets.backgroundImages[3], 483, 268);


            if (GameSession.dealerMarkState == 0)
            {
                //알람 off 버튼
                drawBitmapScaled(canvas, assets.waitImage, 554, 315);
            }
            // The room stake is drawn in white with alpha 0x4D, roughly 30 percent opacity.
            drawTextOffset(canvas, AppUtils.formatWithSuffix(GameState3.roomStake, "방"), 640, 80, 22, 0x4DFFFFFF, false);
            // 트리플 이미지
            if (appGame.isType99())
                drawBitmapScaled(canvas, assets.event200Image, 569, 110);

            drawBoard(canvas);

            //캐릭터 이미지, 닉네임, 좌석 토큰, 본인 정보
            final Vector<RoomState> playerList = LobbyView.seats;
            if (playerList != null)
            {
                // Marks which seat numbers 0 to 4 are occupied, so the loop below can tell filled
                // seats from empty ones without searching the list each time.
                final boolean[] playerSeatMap = new boolean[]{false, false, false, false, false};
                for (int pi = 0; pi < playerList.size(); pi++)
                    playerSeatMap[LobbyView.seats.elementAt(pi).kind] = true;    //좌석 기록

                final int[] playerImageX = {411, 7, 7, 1274, 1274};
                final int[] playerImageY = {633, 395, 202, 202, 395};
                final int[] nicknameX = {911, 6, 6, 1274, 1274};
                final int[] nicknameY = {633, 416, 223, 223, 416};
                final int[] emotionX = {534, 56, 56, 947, 947};
                final int[] emotionY = {520, 302, 106, 106, 302};
                final int[] playerIconX = {360, 3, 3, 947, 947};
                final int[] playerIconY = {447, 253, 60, 60, 253};
                final int[] tokenX = {376, 9, 9, 1245, 1245};
                final int[] tokenY = {447, 253, 60, 60, 253};
                final int[] antennaX = {370, 28, 28, 921, 921};
                final int[] antennaY = {636, 241, 52, 52, 241};
                final int[] myInfoX = {360, 3, 3, 947, 947};
                final int[] myInfoY = {447, 253, 60, 60, 253};

                if (appGame.isBadugi())
                {
                    //바두기: 내 정보 이미지 위치 변경
                    myInfoY[0] = 412;
                }

                final int totalPlayerCnt = 5;
                //화면 위치 순번. 본인은 항상 0 위치, 나머지는 1~4를 순환
                int offset = 5 - GameSession.mySeat;
                if (offset > 4) offset = 1;
                RoomState player = null;
                for (int i = 0; i < 5; i++)
                {
                    final int position;
                    if (i == GameSession.mySeat)  //내 좌석일 때
                    {
                        position = 0;
                        offset = 0;
                    } else
                        position = offset;

                    if (playerSeatMap[i])
                    {
                        //좌석 번호에 해당하는 플레이어 찾음
                        for (int pi = 0; pi < playerList.size(); pi++)
                        {
                            player = playerList.elementAt(pi);

                            if (player.kind < 0) appGame.exitGame();
                            if (player.kind > totalPlayerCnt) appGame.exitGame();
                            if (player.kind == i) break;
                        }

                        // Computed before the clamp below, so both a zero and a negative stamp
                        // select base image 1.
                        final int tag = player.stamp > 0 ? 0 : 1; // 현재 플레이어의 금액이 0이냐 아니냐에 따른

                        drawBitmapPulsed(canvas, position == 0 ? assets.tableBase1Images[tag] : assets.tableBase2Images[tag], myInfoX[position], myInfoY[position], 1);

                        //플레이어 아바타. 나랑 다른 사람 구분
                        if (position == 0)
                            drawBitmapFit(canvas, GameImages.getAvatar(player.level, player.rank), positionsX[position], positionsY[position], 149, 161);
                        else
                            drawBitmapHalfScaled(canvas, GameImages.getAvatar(player.level, player.rank), positionsX[position], positionsY[position], position > 2 ? 80 : 100);

                        if (position == 0)
                        {
                            final int antennaValue = appGame.getAntennaValue();
                            drawBitmapRegion(canvas, assets.santaImages[antennaValue], antennaX[position], antennaY[position], 28, 20);
                        }

                        String nicknameString = player.title;
                        // A negative displayedScore is clamped to 0 in the Player object itself, not just
                        // for display. It then shows as "ALL IN" with the red colour.
                        if (player.stamp < 0)
                            player.stamp = 0;
                        //현재 칩 정보
                        final String moneyString = player.stamp == 0 ? "ALL IN" : (position > 0 ? AppUtils.formatCoin(player.stamp) : AppUtils.formatCoinCount(player.stamp));
                        // Red for all-in, blue for the local player's own amount, white for
                        // everyone else.
                        final int moneyColor = player.stamp == 0 ? 0xFFC40F13 : position > 0 ? 0xFFFFFFFF : 0xFF0089FF;

                        // Position 0 text is drawn with the styled routine, the left column starts
                        // at its x, and the right column is right-aligned to x 1274 so names grow
                        // inward.
                        switch (position)
                        {
                            case 0:
                            {
                                if (!nicknameString.contentEquals(GameSession.nickname))
                                {
                                    if (!GameState3.soundEnabled) Popup.sendSoundSetting(true);
                                }

                                drawStyledText(canvas, nicknameString, playerImageX[position], playerImageY[position], 22, 0xFFFFFFFF, true);
                                drawStyledText(canvas, moneyString, 479, 694, 22, moneyColor, true);
                            }
                            break;
                            case 1:
                            case 2:
                            {
                                drawText(canvas, nicknameString, playerImageX[position], playerImageY[position], 16, 0xFF6E7994);
                                drawStyledText(canvas, moneyString, nicknameX[position], nicknameY[position], 18, moneyColor, true);
                            }
                            break;
                            case 3:
                            case 4:
                            {
                                drawTextRight(canvas, nicknameString, playerImageX[position], playerImageY[position], 16, 0xFF6E7994);
                                drawTextRightAligned(canvas, moneyString, nicknameX[position], nicknameY[position], 18, moneyColor, true);
                            }
                            break;
                        }

                        if (position == 0 && (leftOn || rightOn))
                            drawBitmapScaled(canvas, assets.exitMarkImage, 390, 599);

                        //선 토큰
                        if (GameSession.turnSeat == player.kind)
                        {
                            if (position == 0) drawBitmapScaled(canvas, assets.turnImage1, playerIconX[position], playerIconY[position]);
                            else drawBitmapScaled(canvas, assets.turnImage2, playerIconX[position], playerIconY[position]);
                        }


                        //왕관 표시
                        if (GameSession.stage != 6 && GameSession.lastActionSeat == player.kind)
                            drawBitmapScaled(canvas, assets.bossMarkImage, tokenX[position], tokenY[position]);

                        //선택된 슬롯 표시
                        if (GameState3.hintMode == 0 && position != 0 && slotPressed[position - 1])
                            drawBitmapScaled(canvas, GameImages.outMark, slotIcons[position - 1].left, slotIcons[position - 1].top);

                        // offset advances in both branches, so empty seats still use up their
                        // screen position and later seats keep their places; wrapping 4 to 1 means
                        // position 0 is left to the local player.
                        offset++;
                        if (offset > 4) offset = 1;
                    } else
                    {
                        // Empty seats draw base image 0 and the empty-seat image at that
                        // position's emotion coordinates.
                        offset++;
                        if (offset > 4) offset = 1;

                        //빈 좌석
                        if (position == 0)
                            drawBitmapPulsed(canvas, assets.tableBase1Images[0], myInfoX[position], myInfoY[position], 1);
                        else
                            drawBitmapPulsed(canvas, assets.tableBase2Images[0], myInfoX[position], myInfoY[position], 1);
                        drawBitmapScaled(canvas, assets.emptySeatImage, emotionX[position], emotionY[position]);
                    }

                }

                drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().bonusScore), 903, 694, 22, 0xFF0089FF, true);
                drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().baseScore), 55, 694, 22, 0xFFEFB31C, true);
            }

            drawBitmapScaled(canvas, assets.treeImage3, 240, 447);

            //족보 목록. 현재 족보 강조
            final int rank = findLabelIndex();


            int offset = rank - 4;
            if (offset < 0) offset = 0;
            if (offset > labels.length - 9) offset = labels.length - 9;

            for (int i = 0; i < 9; i++)
            {
                int position = offset + i;
                if (position < 0 || position >= labels.length) continue;


                // Row i is drawn at 447 + (8 - i) * 24, so the first row of the window is lowest
                // at y 639 and higher ranks stack upward.
                drawStyledText(canvas, labels[position], 250, 447 + (9 - 1 - i) * 24, 16, position == rank ? 0xFF4FD0E7 : 0xFF5A6D8A, true);
            }



            drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(displayedScore), 1098, 18, 22, 0xFFFFCC00, true);

            // 배팅금
            drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(GameSession.betAmount), 815, 346, 26, 0xFFFFCC00, true);
            // 누적 금액
            drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(GameSession.potAmount), 815, 384, 26, 0xFFCECECE, true);

            //플레이어별 칩 텍스트와 칩 아이콘
            final Vector<RoomState> selectChipList = LobbyView.seats;
            final int[] selectChipX = {437, 336, 336, 890, 890};
            final int[] selectChipY = {423, 253, 60, 60, 253};
            final int[] chipTextX = {544, 324, 324, 955, 955};
            final int[] chipTextY = {458, 423, 229, 229, 423};

            // offset is reused here as the screen position taken from each seat's drawSlot rather
            // than from the rotation above.
            for (int j = 0; j < selectChipList.size(); j++)
            {
                final RoomState player = selectChipList.elementAt(j);
                offset = CardView.slots[player.kind].drawSlot;
                // Text is lifted by half its size, 10 px for the local player's 20 px text and 8
                // px for others.
                int textSize = player.kind == GameSession.mySeat ? 20 : 16;
                if (player.kind == GameSession.mySeat) //나면
                {
                    if (GameSession.statusText.length() > 0)
                        drawStyledText(canvas, GameSession.statusText, chipTextX[offset], chipTextY[offset] - (int) (textSize / 2f), textSize, 0xFFFFD800, true);
                } else
                {
                    if (player.note.length() > 0)
                    {
                        // Notes at positions 1 and 2 are right-aligned so they end beside the chip
                        // at x 324; positions 3 and 4 start at x 955.
                        if (offset <= 2)
                            drawTextRightAligned(canvas, player.note, chipTextX[offset], chipTextY[offset] - (int) (textSize / 2f), textSize, 0xFFFFD800, true);
                        else
                            drawStyledText(canvas, player.note, chipTextX[offset], chipTextY[offset] - (int) (textSize / 2f), textSize, 0xFFFFD800, true);
                    }
                }

                // Only scores 1 to 6 have a chip image, picked as row score - 1; any other value
                // skips the icon.
                if (player.score <= 0 || player.score > 6) continue;
                // Column 0 at alpha 0xFF marks the last betting seat; all others use column 1 at
                // alpha 0x96, about 59 percent.
                int index = GameSession.lastSeat == player.kind ? 0 : 1;  //마지막 베팅 좌석만 불투명
                int transparancy = index == 0 ? 0xFF : 0x96;
                drawBitmapAlpha(canvas, assets.battingButtonImages[player.score - 1][index], selectChipX[offset], selectChipY[offset], transparancy);
            }

        } catch (final Exception e) {
            // Any exception ends the rest of this frame's background drawing; outside debug mode
            // it is silent.
            if (appGame.debugMode) AppUtils.enqueueToast("pogInterfaceBottom::Render");
        }



    }

    @Override
    public final void drawForeground(final Canvas canvas)
    {
        if (!enabled) return;

        try
        {
            //버릴 패 선택 (카드 4장)
            if (GameSession.stage == 2 && CardView.slots[GameSession.mySeat].handCards.size() == 4)
            {
                drawBitmapScaled(canvas, assets.frameImages[0], 360, 334);
                CardRow2 dropCards = CardView.slots[GameSession.mySeat];
                for (int i = 0; i < dropCards.handCards.size(); i++)
                {
                    CardSprite2 droppedCard = dropCards.handCards.elementAt(i);
                    drawBitmapPulsed(canvas, assets.cardImages[droppedCard.cardId], playButtons[i].left, playButtons[i].top, 1);
                }
            }

        } catch (Exception e) {
            try {
                if (appGame.debugMode)
                    AppUtils.enqueueToast("DrawDropCardd" + CardView.slots[GameSession.mySeat].handCards.size());
            } catch (Exception e2) {
                if (appGame.debugMode) {AppUtils.enqueueToast("pogInterfcaeBottom::RenderEnd");}
                return;
            }
        }
        try
        {
            drawDropCards(canvas);

            // Turn timers are drawn only while JackpotEffect mode is 0.
            if (JackpotEffect.getMode() == 0)
            {
                //카운트다운 아이콘 좌표
                final int pin_emotionX[] = {437, 336, 336, 890, 890};
                final int pin_emotionY[] = {423, 253, 60, 60, 253};

                //턴 넘기기 게이지. 시작 x=442, 너비 388
                if ((GameSession.stage == 3 || GameSession.stage == 2))
                {
                    if (GameSession.turnStartTime != 0)
                    {
                        final long now = System.currentTimeMillis();
                        final long spent = now - GameSession.turnStartTime;
                        // The bar appears after one second and shrinks linearly from 388 px over
                        // 6000 ms measured from turn start. At 3000 ms the width is 388 - 388 *
                        // 3000 / 6000 = 194.
                        if (spent > 1000)
                        {
                            final long progressMax = 6000;
                            final int seatWidth = 388;
                            // 전체 388이 6초 동안 줄어듦
                            final int tempX = (int) (seatWidth - (seatWidth * spent / progressMax));
                            drawBitmapRegion(canvas, assets.timerImage, 442, 596, tempX, 22);
                        }
                    }

                }
                else if ((GameSession.stage == 4 || GameSession.stage == 5) && GameSession.tableStartMillis != 0)
                {
                    final long now = System.currentTimeMillis();
                    final long elapsedMs = now - GameSession.tableStartMillis;
                    if (elapsedMs > 1000)
                    {
                        final int pi = CardView.slots[GameSession.turnSeat].drawSlot; // 0~4
                        // Seconds are counted from one second after the table start: at 3500 ms
                        // sec is 2, so countImages[2] is drawn at the turn seat's screen position.
                        // From 6000 ms on sec reaches 5 and no image is drawn.
                        final int sec = (int) (elapsedMs / 1000) - 1;
                        if (sec < 5)
                            drawBitmapScaled(canvas, assets.countImages[sec], pin_emotionX[pi], pin_emotionY[pi]);
                    }
                }
            }

            drawEmotionMenu(canvas);

            //결과 표시
            if (GameSession.sessionEnded && GameSession.resultMode == 0)
            {
                drawBitmapScaled(canvas, assets.resultImage, 435, 111);

                // The winner's name is found by casting resultSeat to a byte seat id.
                drawTextOffset(canvas, LobbyView.findSeatById((byte) GameSession.resultSeat).title, 641, 169, 20, 0xFFFFFFFF, true);

                drawTextOffset(canvas, GameSession.resultTitle, 641, 215, 26, 0xFFFFBC07, true);

                drawNumber(canvas, GameSession.roundStartTime, 435);

                // win box
                long myWin = appGame.getGameInfo().scoreSinceUpdate();


                // A positive win takes image 0 with gold text and a leading plus; zero or a loss
                // takes image 1 with grey text.
                drawBitmapScaled(canvas, assets.resultImages[myWin > 0 ? 0 : 1], 491, 598);

                drawTextOffset(canvas, (myWin > 0 ? "+" : "") + AppUtils.formatCoinCount(myWin), 671, 626, 22,
                        myWin > 0 ? 0xFFFFD800 : 0xFF999999, true);

            }
        } catch (Exception e) {if (appGame.debugMode) {AppUtils.enqueueToast("pogInterfcaeBottom::RenderEnd");}}

    }

    // 버릴 패 표시 (카드 3장 이상)
    private static void drawDropCards(final Canvas canvas)
    {
        // Runs only in stage 3 with at least three cards in hand, drawn over frame 1.
        if (GameSession.stage != 3) return;

        final CardRow2 dropCards = CardView.slots[GameSession.mySeat];
        if (dropCards.handCards.size() < 3) return;

        drawBitmapScaled(canvas, assets.frameImages[1], 360, 334);

        // Bounded by both the hand size and the number of pick slots, so extra cards are not
        // drawn.
        for (int i = 0; i < dropCards.handCards.size() && i < pickButtons.length; i++)
        {
            final CardSprite2 droppedCard = dropCards.handCards.elementAt(i);
            drawBitmapPulsed(canvas, assets.cardImages[droppedCard.cardId], pickButtons[i].left, pickButtons[i].top, 1);
        }

    }

    @Override
    public final void drawBoard(final Canvas canvas)
    {
        // The emotion toggle is drawn after the base board; because drawBackground calls this
        // early, later background elements paint over it.
        super.drawBoard(canvas);
        drawEmotionToggle(canvas);
    }

}
