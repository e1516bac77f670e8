/*
 * Lays out and draws a five-seat card table. tick() builds every touch button and seat coordinate
 * and then sets enabled, and drawBackdrop and drawFront return early until that flag is set.
 * drawBackdrop paints the table background chosen by layout and stake. It then maps each seat 0..4
 * to a display position, with the local player at 0, and draws each seat's frame, avatar, name,
 * coins and markers. After that come the level ladder, the score, pot and call amounts, the
 * per-player change marks and the hands. drawFront overlays countdown images, the emotion menu and
 * the result popup. All of this reads shared state from GameState, GameState3, LobbyView.seats and
 * CardBagView.slots.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.TouchButton;

/**
 * Screen for a five-seat table. The layout is built in tick(), and both draw passes return early
 * until enabled is set, so nothing is drawn before the buttons and coordinates exist.
 */
public final class BagInterface extends GameScreenView {

    public BagInterface(Context context) { super(context); }

    /**
     * Number of rows in the level ladder drawn in drawBackdrop; it also bounds the window start
     * against modeLabels.length.
     */
    final int slotCount = 7;

    /**
     * Runs on every call, setting enabled and replacing each TouchButton with a new instance. The
     * arrays are filled in place, so they must already be allocated with enough entries, for
     * example at least 8 for emotionButtons and 6 for cardButtons and moveButtons.
     */
    @Override
    public final void tick() {
        enabled = true;

        // 좌석별 아바타 좌표
        firstValues = new int[]{395, 3, 3, 1197, 1197};
        // Both arrays are indexed by display position (0 is the local player, 1-4 the other seats)
        // and give the avatar origin used in drawBackdrop.
        secondValues = new int[]{467, 286, 92, 92, 286};

        leftArrow = new TouchButton(1202, 0,  78, 58, true);
        rightArrow = new TouchButton(1116, 0,  87, 58, true);

        bottomButtons[0] = new TouchButton(3, 3,  140, 54, true);
        bottomButtons[1] = new TouchButton(146, 3,  134, 54, true);
        bottomButtons[2] = new TouchButton(282, 3,  137, 54, true);

        // 손패카드버튼들은 ID 순서가 섞여있으므로 해석에 유의한다.
        // cardButtons에 손패카드 X,Y 좌표(Start,Top), width,height 설정하기.
        cardButtons[0] = new TouchButton(0, 447, 120, 218, false);
        cardButtons[4] = new TouchButton(120, 447, 120, 218, false);

        cardButtons[2] = new TouchButton(920, 447, 120,218, false);
        cardButtons[3] = new TouchButton(1040,447, 120, 218, false);
        cardButtons[1] = new TouchButton(1040, 447, 120,218, false);
        cardButtons[5] = new TouchButton(1160,447, 120, 218, false);

        // moveButtons 0-2 are w wide and laid edge to edge from x 542, so button k starts at 542 +
        // k * w. With w = 100, button 2 starts at 742. Button 3 keeps that spacing but has a fixed
        // width of 118.
        final int w = ScreenLayout.compactGap;


        moveButtons[0] = new TouchButton(w * 0 + 542,475, w, 185, false);
        moveButtons[1] = new TouchButton(w * 1 + 542,475, w, 185, false);
        moveButtons[2] = new TouchButton(w * 2 + 542,475, w, 185, false);
        moveButtons[3] = new TouchButton(w * 3 + 542,475, 118, 185, false);
        // Buttons 4 and 5 are placed on their own at the right side, not on the w grid.
        moveButtons[4] = new TouchButton(1100, 447,205, 186, false);
        moveButtons[5] = new TouchButton(920, 447, 205, 186, false);

        // Slot index k matches display position k + 1: left-lower, left-upper, right-upper,
        // right-lower, the same corners as firstValues/secondValues entries 1-4.
        slotButtons[0] = new TouchButton(3, 264,99, 106, false);
        slotButtons[1] = new TouchButton(3, 71, 99, 106, false);
        slotButtons[2] = new TouchButton(1157, 71,99, 106, false);
        slotButtons[3] = new TouchButton(1157, 264, 99, 106, false);

        // 슬롯 표시 아이콘 위치
        slotHighlights[0] = new TouchButton(285, 401, 48, 36, false);
        // Highlights use the same indexing as slotButtons; drawBackdrop reads
        // slotHighlights[displayOrder - 1] to place the out mark.
        slotHighlights[1] = new TouchButton(285, 208, 48, 36, false);
        slotHighlights[2] = new TouchButton(948, 208, 48, 36, false);
        slotHighlights[3] = new TouchButton(948, 401, 48, 36, false);

        emotionToggle = new TouchButton(423,0,138,54, false);

        // Index 0 is the anchor of a two-column grid. Each odd index sits 133 to the right of the
        // even index before it, and each row is 39 below the previous one. So index 5 is at left
        // 428 + 133 = 561 and top 63 + 2 * 39 = 141. Only index 0 is 50 tall; the rest are 37.
        emotionButtons[0] = new TouchButton(428, 63, 132, 50, false);
        emotionButtons[1] = new TouchButton(emotionButtons[0].left + 133, emotionButtons[0].top, 132, 37, false);
        emotionButtons[2] = new TouchButton(emotionButtons[0].left, emotionButtons[0].top + 39, 132, 37, false);
        emotionButtons[3] = new TouchButton(emotionButtons[1].left, emotionButtons[1].top + 39, 132, 37, false);
        emotionButtons[4] = new TouchButton(emotionButtons[2].left, emotionButtons[2].top + 39, 132, 37, false);
        emotionButtons[5] = new TouchButton(emotionButtons[3].left, emotionButtons[3].top + 39, 132, 37, false);
        emotionButtons[6] = new TouchButton(emotionButtons[4].left, emotionButtons[4].top + 39, 132, 37, false);
        emotionButtons[7] = new TouchButton(emotionButtons[5].left, emotionButtons[5].top + 39, 132, 37, false);

        // 감정표현 버튼의 쿨다운 시간을 5초로 설정.
        for (int i = 0; i < 8; i++)
            emotionButtons[i].cooldownMillis = 5000L;
    }
    /**
     * Draws everything below the overlays in one try block, so an exception anywhere skips the
     * rest of this pass for that frame. The order matters because later draws paint over earlier
     * ones: background, timer bar, stake banners, buttons, seats, ladder, amounts, change marks,
     * hands.
     */
    @Override
    public final void drawBackdrop(Canvas canvas) {
        if (!enabled) return;

        try {
            drawBitmapScaled(canvas, images.backgrounds[0], 0, 0);
            drawTimerBar(canvas, 706);

            // In the standard layout the top stake gets backgrounds[6] strips at y 56 and 664 plus
            // backgrounds[5]. A stake index below 2 gets the strips plus backgrounds[2], and other
            // stakes get only backgrounds[2]. Any other layout draws backgrounds[2] shifted to x
            // 417.
            if (appGame.isStandardLayout()) {
                if (Wallet.isTopStake(GameState3.roomStake)) {
                    drawBitmapScaled(canvas, images.backgrounds[6], 0, 56);
                    drawBitmapScaled(canvas, images.backgrounds[6], 0, 664);
                    drawBitmapScaled(canvas, images.backgrounds[5], 450, 0);
                } else if (Wallet.findStakeIndex(GameState3.roomStake) < 2) {
                    drawBitmapScaled(canvas, images.backgrounds[6], 0, 56);
                    drawBitmapScaled(canvas, images.backgrounds[6], 0, 664);
                    drawBitmapScaled(canvas, images.backgrounds[2], 450, 0);
                } else {
                    drawBitmapScaled(canvas, images.backgrounds[2], 450, 0);
                }
            } else {
                drawBitmapScaled(canvas, images.backgrounds[2], 417, 0);
            }

            if (appGame.isStandardLayout()) {
                drawBitmapScaled(canvas, images.backgrounds[3], 508, 137);
            } else {
                drawBitmapScaled(canvas, images.backgrounds[3], 483, 268);
            }

            // The wait mark shows only while readyState is 0.
            if (GameState.readyState == 0){
                drawBitmapScaled(canvas, images.waitMark, 554, 315);
            }

            // The room stake is drawn with the "방" suffix, centred at x 640, in white at alpha
            // 0x4D.
            drawTextCentered(canvas, AppUtils.formatWithSuffix(GameState3.roomStake, "방"), 640, 80, 22.0f, 0x4DFFFFFF, false);

            if (appGame.isType99()) {
                drawBitmapScaled(canvas, images.event200Image, 569, 110);
            }

            // Calling draw here puts the superclass content and the emotion toggle beneath the
            // seat layer.
            draw(canvas);

            // When seats is null this whole block is skipped, including the base and bonus score
            // text at the bottom.
            Vector<RoomState> players = LobbyView.seats;
            if (players != null) {
                // Each player's kind marks a seat as taken, so kind must be 0..4 to index this
                // five-entry array.
                boolean[] seatTaken = {false, false, false, false, false};

                for (int j = 0; j < players.size(); j++) {
                    RoomState user = players.elementAt(j);
                    seatTaken[user.kind] = true;
                }
                // 표시 순서(0: 내 자리, 1~4: 다른 자리)별 좌표
                int[] nameStarts = {411, 7, 7, 1274, 1274};
                int[] nameQueries = {633, 395, 202, 202, 395};
                int[] longButtonStarts = {911, 6, 6, 1274, 1274};
                int[] longButtonQueries = {633, 416, 223, 223, 416};
                int[] emptyStarts = {534, 56, 56, 947, 947};
                int[] emptyQueries = {520, 302, 106, 106, 302};
                int[] coverStarts = {360, 3, 3, 947, 947};
                int[] coverQueries = {447, 253, 60, 60, 253};
                int[] cuteStarts = {376, 9, 9, 1245, 1245};
                int[] cuteQueries = {447, 253, 60, 60, 253};
                int[] signalStarts = {370, 28, 28, 921, 921};
                int[] signalQueries = {636, 241, 52, 52, 241};
                int[] frameStarts = {360, 3, 3, 947, 947};
                int[] frameQueries = {447, 253, 60, 60, 253};
                // Badugi raises the local frame's top from 447 to 412.
                if (appGame.isBadugi()) frameQueries[0] = 412;

                // 내 자리 다음 좌석부터 1~4 순서로 배치
                int displayOrder = 5 - GameState.mySeat;
                if (displayOrder > 4) displayOrder = 1;

                // curr is declared outside the loop, so it keeps the last player found until the
                // search below matches again.
                RoomState curr = null;
                for (int i = 0; i < 5; i++) {
                    if (i == GameState.mySeat) {
                        displayOrder = 0;
                    }
                    // An empty seat draws frame image 0 and the empty avatar. It must still
                    // advance displayOrder before continue, or every later seat would shift one
                    // position.
                    if (!seatTaken[i]) {
                        // 빈 자리
                        if (displayOrder == 0) {
                            drawBitmapPulsed(canvas, images.tableBase1Images[0], frameStarts[displayOrder], frameQueries[displayOrder], 1.0f);
                        } else {
                            drawBitmapPulsed(canvas, images.tableBase2Images[0], frameStarts[displayOrder], frameQueries[displayOrder], 1.0f);
                        }

                        drawBitmapScaled(canvas, GameImages.emptyAvatar, emptyStarts[displayOrder], emptyQueries[displayOrder]);

                        displayOrder++;
                        if (displayOrder > 4) displayOrder = 1;
                        continue;
                    }

                    // Linear search for the player seated at i. A kind below 0 or above 5 triggers
                    // appGame.exitGame(), but the search still goes on.
                    for (int j = 0; j < players.size(); j++) {
                        RoomState user = players.elementAt(j);
                        if ((user.kind < 0)) {
                            appGame.exitGame();
                        }
                        if ((user.kind > 5)) {
                            appGame.exitGame();
                        }
                        if (user.kind == i) {
                            curr = user;
                            break;
                        }
                    }

                    // A player with a positive stamp uses frame image 0 and any other value uses
                    // image 1. This runs before the negative clamp below.
                    int nFrames = curr.stamp > 0 ? 0 : 1;
                    if (displayOrder == 0) {
                        drawBitmapPulsed(canvas, images.tableBase1Images[nFrames], frameStarts[displayOrder], frameQueries[displayOrder], 1.0f);
                    } else {
                        drawBitmapPulsed(canvas, images.tableBase2Images[nFrames], frameStarts[displayOrder], frameQueries[displayOrder], 1.0f);
                    }

                    // The local avatar is fitted into a 149x161 box. Other seats are half-scaled
                    // at size 100 for positions 1-2 and 80 for positions 3-4.
                    if (displayOrder == 0) {
                        // 149x161
                        drawBitmapFit(canvas, GameImages.getAvatar(curr.level, curr.rank), firstValues[displayOrder], secondValues[displayOrder], 149.0f, 161.0f);
                    } else {
                        int renderSize = displayOrder > 2 ? 80 : 100;
                        drawBitmapHalfScaled(canvas, GameImages.getAvatar(curr.level, curr.rank), firstValues[displayOrder], secondValues[displayOrder], renderSize);
                    }


                    // 안테나
                    if (displayOrder == 0) {
                        // Only the local seat shows the antenna. The antenna value indexes
                        // santaImages, and a 28x20 region is drawn.
                        int signal = appGame.getAntennaValue();
                        drawBitmapRegion(canvas, images.santaImages[signal], signalStarts[displayOrder], signalQueries[displayOrder], 28, 20);
                    }


                    // 닉네임, 보유 금액
                    String nick = curr.title;
                    // Writes the clamp back into the shared RoomState, so a negative stamp shows
                    // as "ALL IN" from then on.
                    if (curr.stamp < 0) {
                        curr.stamp = 0;
                    }
                    // Zero reads "ALL IN" in red. Other seats use formatCoin in white, and the
                    // local seat uses formatCoinCount in blue.
                    String coins = (curr.stamp == 0) ? "ALL IN" : (displayOrder > 0) ? AppUtils.formatCoin(curr.stamp) : AppUtils.formatCoinCount(curr.stamp);
                    int color = (curr.stamp == 0) ? 0xFFC40F13 : (displayOrder > 0) ? 0xFFFFFFFF : 0xFF0089FF;
                    switch (displayOrder) {
                        case 0:
                            // Runs on every frame in which the local title differs from
                            // GameState3.nickname while infoReady is false, calling
                            // sendSoundSetting(true) each time.
                            if (!nick.contentEquals(GameState3.nickname)) {
                                if (!GameState3.infoReady)
                                    PacketSender.sendSoundSetting(true);
                            }

                            drawStyledText(canvas, nick, nameStarts[displayOrder], nameQueries[displayOrder], 22f, 0xFFFFFFFF, true);

                            drawStyledText(canvas, coins, 479, 694, 22f, color, true);
                            break;
                        // Positions 1 and 2 draw left-aligned grey names. Positions 3 and 4
                        // right-align both texts at x 1274, while the local seat puts its coins at
                        // a fixed 479,694.
                        case 2:
                            drawText(canvas, nick, nameStarts[displayOrder], nameQueries[displayOrder], 16f, 0xFF6E7994);
                            drawStyledText(canvas, coins, longButtonStarts[displayOrder], longButtonQueries[displayOrder], 18f, color, true);
                            break;
                        case 1:
                            drawText(canvas, nick, nameStarts[displayOrder], nameQueries[displayOrder], 16f, 0xFF6E7994);
                            drawStyledText(canvas, coins, longButtonStarts[displayOrder], longButtonQueries[displayOrder], 18f, color, true);
                            break;
                        case 3: case 4:
                            drawTextRight(canvas, nick, nameStarts[displayOrder], nameQueries[displayOrder], 16f, 0xFF6E7994);
                            drawTextRightAligned(canvas, coins, longButtonStarts[displayOrder], longButtonQueries[displayOrder], 18f, color, true);
                            break;
                    }


                    // The turn mark matches on seat kind, not on display position; the image
                    // depends on whether it is the local seat.
                    if ((GameState.turnSeat == curr.kind)) {
                        if (displayOrder == 0) {
                            drawBitmapScaled(canvas, images.turnMark1, coverStarts[displayOrder], coverQueries[displayOrder]);
                        } else {
                            drawBitmapScaled(canvas, images.turnMark2, coverStarts[displayOrder], coverQueries[displayOrder]);
                        }
                    }


                    // The exit mark is shown on the local seat while either arrow is held.
                    if (displayOrder == 0) {
                        if (leftHeld || rightHeld) drawBitmapScaled(canvas, images.exitMark, 390, 599);
                    }

                    // The leader mark is hidden during turnPhase 6.
                    if (GameState.turnPhase != 6) {
                        if (GameState.leaderSeat == curr.kind) {
                            drawBitmapScaled(canvas, images.bossMark, cuteStarts[displayOrder], cuteQueries[displayOrder]);
                        }
                    }

                    // In hint mode 0, position k shows the out mark at slotHighlights[k - 1] when
                    // slotActive[k - 1] is set; the local seat never does.
                    if (GameState3.hintMode == 0) {
                        if ((displayOrder != 0) && slotActive[displayOrder - 1]) {
                            drawBitmapScaled(canvas, GameImages.outMark, slotHighlights[displayOrder - 1].left,
                                    slotHighlights[displayOrder - 1].top);
                        }
                    }

                    // Same advance and wrap as in the empty-seat branch, so 4 is followed by 1.
                    displayOrder++;
                    if (displayOrder > 4) displayOrder = 1;
                }

                // The base score is drawn at the bottom right and the bonus score at the bottom
                // left.
                drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().baseScore), 903, 694, 22f, 0xFF0089FF, true);
                drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().bonusScore), 55, 694, 22f, 0xFFEFB31C, true);

            }


            // 현재 레벨을 중심으로 7개 표시
            drawBitmapScaled(canvas, images.treeImage, 240, 447);
            // Keeps the current level in the middle row (baseRank 3) of the 7 rows, clamping the
            // window at both ends of modeLabels. For example, with 10 names and the current index
            // 9, the start is 9 - 3 = 6, which is clamped to 3. The rows are drawn bottom-up: i =
            // 0 lands at y 453 + 6 * 28 = 621.
            int curRanking = findLevelIndex();

            final int baseRank = 3;
            int displayRank = curRanking - baseRank;
            if (displayRank < 0) displayRank = 0;
            if (displayRank > modeLabels.length - slotCount) displayRank = modeLabels.length - slotCount;

            for (int i = 0; i < slotCount; ++i) {
                int currentIndex = displayRank + i;
                // Needed when modeLabels has fewer than slotCount entries, because the second
                // clamp then makes the start negative. With 5 labels the start becomes 5 - 7 = -2,
                // so rows i = 0 and 1 are skipped.
                if (currentIndex < 0 || currentIndex >= modeLabels.length)
                    continue;
                drawStyledText(canvas, modeLabels[currentIndex], 250, 453 + ((6 - i) * 28), 20f,
                        currentIndex == curRanking ? 0xFF4FD0E7 : 0xFF5A6D8A, true);
            }

            // Shown score at the top right; pot and call amounts are right-aligned at x 815 on
            // adjacent lines.
            drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(shownScore), 1098, 18, 22f, 0xFFFFCC00, true);
            drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(GameState.potAmount), 815, 346, 26f, 0xFFFFCC00, true);
            drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(GameState.callAmount), 815, 384, 26f, 0xFFCECECE, true);


            // These marks are positioned by CardBagView.slots[kind].drawSlot rather than by the
            // displayOrder computed above.
            Vector<RoomState> seatedPlayers = LobbyView.seats;

            int xStart, yStart, textXStart, textYStart;
            int[] npcXStarts = {881, 300, 300, 950, 950};
            int[] npcYStarts = {486, 259, 66, 66, 259};
            int[] npcTextXStarts = {898, 315, 315, 965, 965};
            int[] npcTextYStarts = {498, 265, 73, 73, 265};

            for (int i = 0; i < seatedPlayers.size(); i++) {
                RoomState user = seatedPlayers.elementAt(i);
                xStart = npcXStarts[CardBagView.slots[user.kind].drawSlot];
                yStart = npcYStarts[CardBagView.slots[user.kind].drawSlot];
                textXStart = npcTextXStarts[CardBagView.slots[user.kind].drawSlot];
                textYStart = npcTextYStarts[CardBagView.slots[user.kind].drawSlot];

                // Each player has up to 3 entries, and values outside 0..4 are skipped. Only the
                // highlighted seat is white, and an entry followed by a non-negative one is
                // dimmed. For {2, 0, -1} on the highlighted seat, entry 0 is grey because entry 1
                // is 0, and entry 1 is white.
                for (int j = 0; j < 3; j++) {
                    if ((user.slots[j] < 0) || (user.slots[j] > 4)) continue;
                    int color = (GameState.highlightSeat == user.kind) ? 0xFFFFFFFF : 0xFF8E8E8E;
                    // 다음 표시가 있으면 흐리게
                    if (j < 2 && 0 <= user.slots[j + 1]) color = 0xFF8E8E8E;

                    Bitmap Cards;
                    int dotX, dotY;
                    int dotFontSize;

                    // drawSlot 0 uses changeImages[0] with rows 60 apart at font 26. Other slots
                    // use changeImages[1] with rows 45 apart at font 22.
                    int index = (CardBagView.slots[user.kind].drawSlot == 0) ? 0 : 1;
                    Cards = images.changeImages[index];
                    dotX = textXStart;
                    dotY = textYStart + (index == 0 ? (j * 60) : (j * 45));
                    dotFontSize = index == 0 ? 26 : 22;

                    // The badge image is drawn only at j == 0, so it is absent when the first
                    // entry is out of range and skipped.
                    if ((j == 0)) drawBitmapScaled(canvas, Cards, xStart, yStart);
                    drawTextCentered(canvas, (user.slots[j] == 0 ? "P" : user.slots[j]) + "", dotX, dotY, dotFontSize, color, false);
                }
            }

            // 손패
            drawHandItems(canvas);

        } catch (Exception cc) {
            // Failures are dropped silently and only show a toast in debug mode.
            if (appGame.debugMode) {
                AppUtils.enqueueToast("bagInterfaceBotoom::Render");
            }
        }
    }

    /**
     * Draws the overlays above the backdrop. It returns until tick has run, and exceptions are
     * handled the same way as in drawBackdrop.
     */
    @Override
    public final void drawFront(Canvas canvas) {
        if (!enabled) return;

        try {
            // The chip image is indexed by stage - 1, so stage must be at least 1 during phase 3.
            if (GameState.turnPhase == 3 && JackpotEffect.getMode() == 0) {
                drawBitmapScaled(canvas, images.chipImages[GameState.stage - 1], 563, 154);
            }

            // The countdown starts after one second, with index equal to whole seconds minus 1. At
            // 3400 ms the index is 2, and the last image, index 4, lasts until 5999 ms; after that
            // nothing is drawn. Phase 3 times from holdStartTime and phases 4-5 from betStartTime,
            // and a start time of 0 means no countdown.
            if (JackpotEffect.getMode() == 0) {
                int[] xarr = new int[]{437, 336, 336, 890, 890};
                int[] yarr = new int[]{423, 253, 60, 60, 253};
                if (GameState.turnPhase == 3 && 0 != GameState.holdStartTime) {
                    long time = System.currentTimeMillis() - GameState.holdStartTime;
                    if (time > 1000) {
                        int orderIndex = CardBagView.slots[GameState.turnSeat].drawSlot;
                        int index = (int) (time / 1000) - 1;
                        // 배열 범위를 기준으로 판단(5장)
                        if (index < 5) {
                            drawBitmapScaled(canvas, images.countImages[index], xarr[orderIndex], yarr[orderIndex]);
                        }
                    }
                }

                if ((GameState.turnPhase == 4) || (GameState.turnPhase == 5)) {
                    if (0 != GameState.betStartTime) {
                        long time = System.currentTimeMillis() - GameState.betStartTime;
                        if (time > 1000) {
                            int orderIndex = CardBagView.slots[GameState.turnSeat].drawSlot;
                            int index = (int) (time / 1000) - 1;
                            // 배열 범위를 기준으로 판단(5장)
                            if (index < 5) {
                                drawBitmapScaled(canvas, images.countImages[index], xarr[orderIndex], yarr[orderIndex]);
                            }
                        }
                    }
                }
             }

            // 감정표현 메뉴
            drawEmotionMenu(canvas);

            // 결과 팝업
            if (GameState.resultShown && GameState.resultType == 0) {

                drawBitmapScaled(canvas, images.resultBase, 435, 111);

                // The list starts with winnerSeat's title, then appends each other entry of
                // winnerSeats. Entries equal to the primary seat are skipped, so it is not listed
                // twice.
                RoomState winner = LobbyView.findSeatById((byte) GameState.winnerSeat);
                String winners = winner.title;

                for (int j = 0; j < GameState.winnerSeats.size(); ++j) {
                    if (GameState.winnerSeats.get(j).intValue() == GameState.winnerSeat) continue;
                    winner = LobbyView.findSeatById((byte) GameState.winnerSeats.get(j).intValue());
                    winners = winners + "," + winner.title;
                }


                drawTextCentered(canvas, winners, 641, 169, 20f, 0xFFFFFFFF, true);
                drawTextCentered(canvas, GameState.resultTitle, 641, 215, 26f, 0xFFFFBC07, true);

                // The result amount is drawn through drawNumber with 435 as its argument.
                drawNumber(canvas, GameState.resultAmount, 435);

                String coinStr;

                // Only a positive score since the last update gets image 0, the "+" prefix and
                // gold text. Zero or less uses image 1 in grey with no prefix.
                long myRevenue = appGame.getGameInfo().scoreSinceUpdate();
                boolean earned = myRevenue > 0;
                drawBitmapScaled(canvas, images.resultImages[(earned ? 0 : 1)], 491,598);
                coinStr = (earned ? "+" : "");
                coinStr += AppUtils.formatCoinCount(myRevenue);
                drawTextCentered(canvas, coinStr, 671, 626, 22.0f, (earned ? 0xFFFFD800 : 0xFF999999), true);
            }

        } catch (Exception cc) {
            if (appGame.debugMode) {
                AppUtils.enqueueToast("bagInterfaceBottom::RenderEnd");
            }
        }
    }

    /**
     * Draws the superclass content first so the emotion toggle paints over it.
     */
    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        drawEmotionToggle(canvas);
    }


    /** RoomState 손패 객체 렌더링 */
    private static void drawHandItems(Canvas canvas) {
        // For each player a score of 1..6 selects batting2Buttons[score - 1]. It is drawn at full
        // alpha for the highlighted seat and at 150 otherwise, and scores outside that range draw
        // no badge. Positions come from drawSlot, the same as the change marks.
        Vector<RoomState> players = LobbyView.seats;
        int[] handX = {542, 323, 323, 955, 955};
        int[] handY = {458, 395, 202, 202, 395};
        int[] pXArrays = {437, 336, 336, 890, 890};
        int[] pYArrays = {423, 253, 60, 60, 253};
        for (int i = 0; i < players.size(); i++) {
            RoomState user = players.elementAt(i);
            int cardCount = user.score;
            int orderIndex = CardBagView.slots[user.kind].drawSlot;

            if (0 < cardCount && cardCount <= 6) {
                int type = (GameState.highlightSeat == user.kind) ? 0 : 1;
                int alpha = type == 0 ? 255 : 150;
                drawBitmapAlpha(canvas, images.batting2Buttons[cardCount - 1][type], pXArrays[orderIndex], pYArrays[orderIndex],
                        alpha);
            }

            // 내 메시지는 크게, 다른 사람 메시지는 작게
            int fontSize = (user.kind == GameState.mySeat) ? 20 : 16;
            if (user.kind == GameState.mySeat) {
                if (GameState.myMessage.length() > 0) {
                    drawStyledText(canvas, GameState.myMessage, handX[orderIndex], handY[orderIndex] - (int) (fontSize / 2), fontSize, 0xFFFFD800, true);
                }
            } else {
                if (user.note.length() > 0) {
                    if(orderIndex<=2) {
                        drawTextRightAligned(canvas, user.note, handX[orderIndex], handY[orderIndex], fontSize, 0xFFFFD800, true);
                    }
                    else{
                        drawStyledText(canvas, user.note, handX[orderIndex], handY[orderIndex], fontSize, 0xFFFFD800, true);
                    }
                }
            }
        }
    }
}
