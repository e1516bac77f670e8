/*
 * Routes touches and per-frame timing for the card table screen and draws its buttons, counters,
 * gauge and emotion menu. handleTouch sends each touch to the toggle, info, slot, card, pick,
 * skill and emotion buttons according to GameSession.stage. update acts automatically with the
 * first option when a step waits longer than six seconds. A normal round moves from stage 2 (play
 * a card, which sets stage 3) to stage 3 (pick a card, which sets stage 5), and from stage 4
 * (choose a skill) to stage 5. The static buttons are only read here, so they must be assigned
 * before handleTouch or drawBoard runs.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

public class BattleScreen extends ScreenDrawer {
    static TouchButton leftToggle;
    static TouchButton rightToggle;
    static TouchButton[] cardButtons = new TouchButton[3];
    static TouchButton[] playButtons = new TouchButton[4];
    static TouchButton[] pickButtons = new TouchButton[3];
    static TouchButton[] skillButtons = new TouchButton[6];
    static TouchButton[] slotButtons = new TouchButton[4];
    static TouchButton[] slotIcons = new TouchButton[4];
    /**
     * One flag per slot; a slot's icon receives touches only while its flag is set.
     * resetSlotPressed clears all four.
     */
    static boolean[] slotPressed = new boolean[4];
    static TouchButton unusedButton = null;
    static TouchButton emotionToggle = null;
    static TouchButton[] emotionButtons = new TouchButton[8];
    /**
     * At most one toggle is on at a time, because turning either one on or off in handleTouch
     * clears the other. update also clears both three seconds after stage 7 starts.
     */
    static boolean leftOn = false;
    static boolean rightOn = false;
    /**
     * These three are read once when the class initializes, so a later reassignment of the
     * PokerGame5 fields is not seen here.
     */
    static TableImages3 assets = PokerGame5.resources;
    static GameSession gameState = PokerGame5.gameState;
    static Popup gameEngine = PokerGame5.roomLogic;
    /**
     * The score shown on screen, counted up toward GameSession.score by update in steps at least
     * 20 ms apart.
     */
    long displayedScore = 0L;
    long lastScoreTime = System.currentTimeMillis();
    /**
     * The shown time, animated toward GameSession.totalTime in the same way as displayedScore.
     */
    long displayedTime = 0L;
    long lastTimeUpdate = System.currentTimeMillis();
    public int[] positionsX = null;
    public int[] positionsY = null;
    /**
     * findLabelIndex scans these from the end, so a later entry wins when resultText contains
     * several.
     */
    String[] labels = new String[]{"탑", "원페어", "투페어", "트리플", "스트레이트", "빽스트레이트", "마운틴", "풀러쉬", "풀하우스", "포커", "스티플", "로티플"};

    public BattleScreen(Context context) {
        super(context);
        // Starting at the current score means the screen opens with no count-up.
        this.displayedScore = GameSession.score;
    }

    /**
     * Every path returns false, so the event is never reported as consumed. A disabled screen
     * ignores the touch entirely.
     */
    public boolean handleTouch(MotionEvent event) {
        if (!this.enabled) {
            return false;
        } else {
            // All five buttons receive the event before any is checked, and the else-if chain acts
            // only on the first one found clicked.
            leftToggle.handleTouch(event);
            rightToggle.handleTouch(event);
            cardButtons[0].handleTouch(event);
            cardButtons[1].handleTouch(event);
            cardButtons[2].handleTouch(event);
            if (leftToggle.isClicked()) {
                // The toggle state changes only outside stages 0, 6 and 7, but the request is sent
                // on every click whatever the stage.
                if (7 != GameSession.stage && 6 != GameSession.stage) {
                    if (GameSession.stage != 0) {
                        leftOn ^= true;
                        rightOn = false;
                    }
                }

                Popup.sendToggle(false);
            } else if (rightToggle.isClicked()) {
                if (7 != GameSession.stage && 6 != GameSession.stage) {
                    if (GameSession.stage != 0) {
                        rightOn ^= true;
                        leftOn = false;
                    }
                }

                Popup.sendToggle(true);
            } else if (cardButtons[0].isClicked()) {
                EventPanel.show(0);
            } else if (cardButtons[1].isClicked()) {
                EventPanel.show(1);
            } else if (cardButtons[2].isClicked()) {
                EventPanel.show(2);
            }

            int index;
            // A slot's icon gets the event only while slotPressed marks that slot.
            for (index = 0; index < 4; ++index) {
                slotButtons[index].handleTouch(event);
                if (slotPressed[index]) {
                    slotIcons[index].handleTouch(event);
                }
            }

            int selected = -1;
            // Playing requires at least four cards in this seat's hand. If several buttons report
            // a click, the highest index wins because the loop keeps overwriting selected.
            if (GameSession.stage == 2) {
                if (CardView.slots[GameSession.mySeat].handCards.size() >= 4) {
                    selected = -1;

                    for (index = 0; index < 4; ++index) {
                        playButtons[index].handleTouch(event);
                        if (playButtons[index].isClicked()) {
                            selected = index;
                        }
                    }

                    if (selected >= 0) {
                        playTurn(selected);
                    }
                }
            }

            if (GameSession.stage == 3) {
                // Picking requires at least three cards. The chosen index is passed to finishTurn,
                // which ends the turn.
                if (CardView.slots[GameSession.mySeat].handCards.size() >= 3) {
                    selected = -1;

                    for (index = 0; index < 3; ++index) {
                        pickButtons[index].handleTouch(event);
                        if (pickButtons[index].isClicked()) {
                            selected = index;
                        }
                    }

                    if (selected >= 0) {
                        finishTurn(selected);
                    }
                }
            }

            // Bits 0 to 5 of skillFlags map to skills 0 to 5. For example, skillFlags 42 (binary
            // 101010) offers skills 1, 3 and 5.
            if (JackpotEffect.getMode() == 0) {
                boolean[] available = new boolean[]{false, false, false, false, false, false};
                if ((GameSession.skillFlags & 1) > 0) {
                    available[0] = true;
                }

                if ((GameSession.skillFlags & 2) > 0) {
                    available[1] = true;
                }

                if ((GameSession.skillFlags & 4) > 0) {
                    available[2] = true;
                }

                if ((GameSession.skillFlags & 8) > 0) {
                    available[3] = true;
                }

                if ((GameSession.skillFlags & 16) > 0) {
                    available[4] = true;
                }

                if ((GameSession.skillFlags & 32) > 0) {
                    available[5] = true;
                }

                // This is a second route for skill button 0 in stage 5. Pressing it only records
                // the request, and update sends the bid later, once bit 1 appears in skillFlags.
                if (!GameSession.firstSkillRequested && GameSession.stage == 5 && !CardView.slots[GameSession.mySeat].finished && CardView.slots[GameSession.mySeat].handCards.size() >= 4) {
                    skillButtons[0].handleTouch(event);
                    if (skillButtons[0].isClicked()) {
                        GameSession.firstSkillRequested = true;
                    }
                }

                int skill = -1;

                // The loop stops at its first pass unless the stage is 4 and CardView.phase is not
                // 1, so only then do skill buttons get touches. The highest clicked index wins.
                for (index = 0; index < 6; ++index) {
                    if (GameSession.stage != 4) {
                        break;
                    }

                    if (CardView.phase == 1) {
                        break;
                    }

                    if (available[index]) {
                        skillButtons[index].handleTouch(event);
                        if (skillButtons[index].isClicked()) {
                            skill = index;
                        }
                    }
                }

                if (skill >= 0) {
                    // The bid carries the skill index and the milliseconds elapsed since
                    // actionTime. Zeroing skillFlags and actionTime and moving to stage 5 keeps
                    // update's timeout from sending a second bid.
                    Popup.sendBid(skill, System.currentTimeMillis() - GameSession.actionTime);
                    GameSession.skillFlags = 0;
                    GameSession.actionTime = 0L;
                    GameSession.stage = 5;
                }
            }

            emotionToggle.handleTouch(event);
            if (emotionToggle.isClicked()) {
                GameSession.emotionMenuOpen ^= true;
            }

            if (GameSession.emotionMenuOpen) {
                // selected is reused here as the button count, which is eight.
                selected = emotionButtons.length;

                for (index = 0; index < selected; ++index) {
                    emotionButtons[index].handleTouch(event);
                    if (emotionButtons[index].isClicked()) {
                        // With emotions switched off, a toast is queued and nothing is sent; the
                        // menu stays open.
                        if (OptionPopup.emotionState == 1) {
                            AppUtils.enqueueToast("감정표현 OFF 상태 입니다");
                            return false;
                        }

                        GameSession.selectedEmotion = index;
                        GameSession.emotionMenuOpen = false;
                        String emotionKey = "emotion_" + GameSession.selectedEmotion;
                        StringBuilder message = new StringBuilder();
                        // The chat text for index 3, for example, is "@@@emotion_3". The emotion
                        // is also shown at once for this player's own seat.
                        Popup.sendChat(message.append("@@@").append(emotionKey).toString());
                        PokerGame5.showMessage(GameSession.mySeat, GameSession.selectedEmotion);
                        return false;
                    }
                }

                return false;
            } else {
                return false;
            }
        }
    }

    public void drawBackground(Canvas canvas) {
    }

    public void drawForeground(Canvas canvas) {
    }

    /**
     * Runs each frame while enabled. It fires the timeouts, advances the animated counters and
     * resets the toggles after stage 7.
     */
    public final void update() {
        if (this.enabled) {
            String sound;
            // Six seconds after turnStartTime, the first card is played. playTurn restamps
            // turnStartTime, so the pick step gets its own six seconds.
            if (GameSession.stage == 2 && CardView.slots[GameSession.mySeat].handCards.size() >= 4 && System.currentTimeMillis() - GameSession.turnStartTime > 6000L) {
                playTurn(0);
                sound = "g_timeover";
                appGame.playSound(sound);
            }

            // finishTurn zeroes turnStartTime and sets stage 5, so this timeout fires once per
            // pick.
            if (GameSession.stage == 3 && CardView.slots[GameSession.mySeat].handCards.size() >= 3 && System.currentTimeMillis() - GameSession.turnStartTime > 6000L) {
                finishTurn(0);
                sound = "g_timeover";
                appGame.playSound(sound);
            }

            // Both guards are cleared by this block, so each skill offer gets at most one
            // automatic bid, always skill 0, with timedOut set.
            if (GameSession.stage == 4 && System.currentTimeMillis() - GameSession.actionTime > 6000L && GameSession.skillFlags != 0 && GameSession.actionTime != 0L) {
                boolean[] available = new boolean[]{false, false, false, false, false, false};
                if ((GameSession.skillFlags & 1) > 0) {
                    available[0] = true;
                }

                if ((GameSession.skillFlags & 2) > 0) {
                    available[1] = true;
                }

                if ((GameSession.skillFlags & 4) > 0) {
                    available[2] = true;
                }

                if ((GameSession.skillFlags & 8) > 0) {
                    available[3] = true;
                }

                if ((GameSession.skillFlags & 16) > 0) {
                    available[4] = true;
                }

                if ((GameSession.skillFlags & 32) > 0) {
                    available[5] = true;
                }

                GameSession.timedOut = true;
                Popup.sendBid(0, System.currentTimeMillis() - GameSession.actionTime);
                GameSession.skillFlags = 0;
                GameSession.actionTime = 0L;
                GameSession.stage = 5;
                sound = "g_timeover";
                appGame.playSound(sound);
            }

            // Count the shown score up towards the real one, adding every power of ten that still fits.
            if (this.displayedScore < GameSession.score && System.currentTimeMillis() - this.lastScoreTime > 20L) {
                this.lastScoreTime = System.currentTimeMillis();
                long step = 1L;
                long magnitude = 1L;

                // Worked example, with shown 0 and score 12345: 10, 100, 1000 and 10000 fit, so
                // the step is 11111. The following ticks step by 1111, 111, 11 and 1, reaching
                // 12222, 12333, 12344 and 12345.
                for (int digit = 0; digit < 10; ++digit) {
                    magnitude *= 10L;
                    if (this.displayedScore + magnitude < GameSession.score) {
                        step += magnitude;
                    }
                }

                this.displayedScore += step;
            }

            Vector<RoomState> seats = LobbyView.seats;

            // Outside stage 6, each seat's stamp is reset to its startTime every frame.
            for (int seatIndex = 0; seatIndex < seats.size(); ++seatIndex) {
                RoomState player = seats.elementAt(seatIndex);
                if (GameSession.stage != 6) {
                    player.stamp = player.startTime;
                }
            }

            // This clamp also brings the shown score down at once if the real score drops.
            if (this.displayedScore > GameSession.score) {
                this.displayedScore = GameSession.score;
            }

            if (this.displayedTime < GameSession.totalTime && System.currentTimeMillis() - this.lastTimeUpdate > 20L) {
                this.lastTimeUpdate = System.currentTimeMillis();
                long step = 1L;
                long magnitude = 1L;

                for (int digit = 0; digit < 10; ++digit) {
                    magnitude *= 10L;
                    if (this.displayedTime + magnitude < GameSession.totalTime) {
                        step += magnitude;
                    }
                }

                this.displayedTime += step;
            }

            if (this.displayedTime > GameSession.totalTime) {
                this.displayedTime = GameSession.totalTime;
            }

            // Three seconds into stage 7, any toggle still on is turned off, and the matching
            // request is sent again.
            if (7 == GameSession.stage && System.currentTimeMillis() - GameSession.stateStartTime > 3000L) {
                if (leftOn) {
                    leftOn = false;
                    Popup.sendToggle(false);
                }

                if (rightOn) {
                    rightOn = false;
                    Popup.sendToggle(true);
                }
            }

            // This completes the stage-5 request from handleTouch. Once bit 1 is offered, it bids
            // skill 0 and leaves stage 5, the same as choosing it in stage 4.
            if (GameSession.firstSkillRequested) {
                if ((GameSession.skillFlags & 1) > 0) {
                    GameSession.firstSkillRequested = false;
                    Popup.sendBid(0, System.currentTimeMillis() - GameSession.actionTime);
                    GameSession.skillFlags = 0;
                    GameSession.actionTime = 0L;
                    GameSession.stage = 5;
                }
            }

        }
    }

    /**
     * cardIndex indexes this seat's hand. The card's id is sent before the card is removed,
     * because elementAt would point to a different card after removal. The stage moves to 3 with a
     * fresh timer.
     */
    private static void playTurn(int cardIndex) {
        GameSession.turnStartTime = System.currentTimeMillis();
        GameSession.stage = 3;
        Popup.sendSeatRequest(CardView.slots[GameSession.mySeat].handCards.elementAt(cardIndex).cardId);
        CardView.slots[GameSession.mySeat].removeHandAt(cardIndex);
        String sound = "g_turn";
        appGame.playSound(sound);
    }

    /**
     * The chosen card is removed and its id re-added through addHandCard, so it moves to wherever
     * that method places it. A bet is sent after the pick.
     */
    private static void finishTurn(int cardIndex) {
        GameSession.turnStartTime = 0L;
        GameSession.stage = 5;
        CardSprite2 card = CardView.slots[GameSession.mySeat].handCards.elementAt(cardIndex);
        Popup.sendPickCard(card.cardId);
        CardView.slots[GameSession.mySeat].removeHandAt(cardIndex);
        CardView.slots[GameSession.mySeat].addHandCard(card.cardId);
        String sound = "g_turn";
        appGame.playSound(sound);
        Popup.sendBet();
    }

    public static void resetSlotPressed() {
        for (int index = 0; index < 4; ++index) {
            slotPressed[index] = false;
        }

    }

    public void clearState() {
    }

    /**
     * Digits are grouped in fours. For example, 123456789 becomes "1,2345,6789", with a width of 9
     * times 28 plus 2 times 31, which is 314; x is shifted to centre that width on resultImage.
     */
    public static void drawNumber(Canvas canvas, long number, int x) {
        DecimalFormat formatter = new DecimalFormat("#,####");
        String formatted = formatter.format(number);
        int width = assets.resultImage.getWidth();
        int commaCount = formatted.replaceAll("[^,]", "").length();
        int totalWidth = String.valueOf(number).length()*28 + commaCount * 31;
        x += width/2 - totalWidth/2;

        for (int i = 0; i < formatted.length(); i++) {
            String digit = formatted.substring(i, i+1);
            int imageIndex;
            if (digit.equals(",")) {
                // Separator images follow the ten digits, picked by the number of separators still to come.
                commaCount--;
                imageIndex = commaCount + 10;
                // The extra 3 plus the shared 28 advance gives the 31-pixel separator width used
                // in totalWidth.
                x += 3;
            } else {
                imageIndex = Integer.parseInt(digit);
            }

            drawBitmapScaled(canvas, GameImages.jackpotDigits[imageIndex], x, 264);
            x += 28;
        }
    }

    public void drawBoard(Canvas canvas) {
        // Each toggle's image reflects its on state. Each info button's image is picked by its
        // pressedFlag, with a right-aligned label beside it.
        drawBitmapScaled(canvas, assets.exitButtonImages[leftOn ? 1 : 0], leftToggle.left, leftToggle.top);
        drawBitmapScaled(canvas, assets.leaveButtonImages[rightOn ? 1 : 0], rightToggle.left, rightToggle.top);
        drawBitmapScaled(canvas, assets.winImages[cardButtons[0].pressedFlag], cardButtons[0].left, cardButtons[0].top);
        drawTextRightStyled(canvas, GameState3.firstLabel + "판", cardButtons[0].left + 116, cardButtons[0].top + 11, 20.0F, -13312, true);

        drawBitmapScaled(canvas, assets.dailyImages[cardButtons[1].pressedFlag], cardButtons[1].left, cardButtons[1].top);
        drawTextRightStyled(canvas, GameState3.secondLabel + "P", cardButtons[1].left + 110, cardButtons[1].top + 11, 20.0F, -13312, true);

        drawBitmapScaled(canvas, assets.roomImages[cardButtons[2].pressedFlag], cardButtons[2].left, cardButtons[2].top);
        drawTextRightStyled(canvas, GameState3.thirdLabel + "판", cardButtons[2].left + 111, cardButtons[2].top + 11, 20.0F, -13312, true);

        boolean[] hasSkills = new boolean[]{false, false, false, false, false, false};
        if ((GameSession.skillFlags & 1) > 0) {
            hasSkills[0] = true;
        }

        if ((GameSession.skillFlags & 2) > 0) {
            hasSkills[1] = true;
        }

        if ((GameSession.skillFlags & 4) > 0) {
            hasSkills[2] = true;
        }

        if ((GameSession.skillFlags & 8) > 0) {
            hasSkills[3] = true;
        }

        if ((GameSession.skillFlags & 16) > 0) {
            hasSkills[4] = true;
        }

        if ((GameSession.skillFlags & 32) > 0) {
            hasSkills[5] = true;
        }

        // This is the same condition handleTouch uses for the stage-5 skill request, so button 0
        // is lit exactly when it would respond.
        if (!GameSession.firstSkillRequested) {
            if (GameSession.stage == 5) {
                if (!CardView.slots[GameSession.mySeat].finished) {
                    if (CardView.slots[GameSession.mySeat].handCards.size() >= 4) {
                        hasSkills[0] = true;
                    }
                }
            }
        }

        int count = hasSkills.length;
        int iterIndex;
        int styleId;
        for (iterIndex = 0; iterIndex < count; ++iterIndex) {
            // Buttons 1 and 3 share a slot; skill 3 takes it when offered.
            if ((GameSession.skillFlags & 8) > 0) {
                if (iterIndex == 1) {
                    continue;
                }
            }

            else if (iterIndex == 3)
                continue;

            // Style 0 is not offered, 1 is offered and 2 is pressed. While the jackpot mode is
            // nonzero, every button is drawn with style 0.
            styleId = hasSkills[iterIndex] ? 1 : 0;
            if (skillButtons[iterIndex].pressedFlag == 1) {
                styleId = 2;
            }

            if (JackpotEffect.getMode() != 0) {
                styleId = 0;
            }

            drawBitmapScaled(canvas, assets.batButtonImages[iterIndex][styleId], skillButtons[iterIndex].left, skillButtons[iterIndex].top);
        }

    }

    /**
     * Returns the highest index whose label occurs in resultText, or -1 when none does.
     */
    public final int findLabelIndex() {
        for (int index = 0; index < labels.length; ++index) {
            int reversedIndex = labels.length - index - 1;
            if (GameSession.resultText.contains(labels[reversedIndex])) {
                return reversedIndex;
            }
        }

        return -1;
    }

    public static void drawGauge(Canvas canvas, int x) {
        drawBitmapScaled(canvas, assets.backgroundImages[4], x, 3);
        drawBitmapScaled(canvas, assets.gaugeImages[0], x, 44);
        // The percentage is scaled to 346 pixels, so 50 draws 173 pixels. The value is not
        // clamped, so values outside 0 to 100 draw outside that range.
        int gaugeWidth = (int) (GameSession.gaugePercent * 346.0F / 100.0F);
        drawBitmapRegionAlt(canvas, assets.gaugeImages[1], x, 52, gaugeWidth, 5);
    }

    public static void drawEmotionToggle(Canvas canvas) {
        // Image 1 is shown while the menu is closed and image 0 while it is open.
        drawBitmapScaled(canvas, assets.emotionImages[!GameSession.emotionMenuOpen ? 1 : 0], emotionToggle.left, emotionToggle.top);
    }

    public static void drawEmotionMenu(Canvas canvas) {
        if (GameSession.emotionMenuOpen) {
            int menuX = 423;
            int menuY = 447;
            // A pendingCode of 1 places the menu at (0, 447), 2 at (1002, 447), and any other
            // value at (423, 57).
            if (appGame.pendingCode == 1) {
                menuX = 0;
            } else {
                if (appGame.pendingCode == 2) {
                    menuX = 1002;
                } else {
                    menuY = 57;
                }
            }

            drawBitmapScaled(canvas, assets.emotion3Image, menuX, menuY);

            // Only pressed emotion buttons get a highlight image drawn over the menu background.
            for (int index = 0; index < 8; ++index) {
                if (emotionButtons[index].pressedFlag == 1) {
                    drawBitmapScaled(canvas, assets.emotion3Images[index], emotionButtons[index].left, emotionButtons[index].top);
                }
            }
        }

    }
}
