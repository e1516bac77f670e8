/*
 * Draws and runs a two-seat card-game screen. render paints the background, stake, animated total,
 * toggle and practice buttons, each seat's avatar, counters and score, a mission panel, a turn
 * countdown and the opening pick grid; renderOverlay adds bonus digits and hint frames over hand
 * slots. init must run before render or handleTouch, because it creates the buttons they read.
 * State is shared through static fields here and on GameState5, CardTable, LobbyView and
 * MiniGameView; update advances the total and closes out stage 7, while handleTouch turns clicks
 * into PacketSender4 calls or a card play.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;
import galneTor.gfx.AppUtils;

public final class MagInterface
  extends ScreenDrawer
{
  /**
   * These three references are read from PokerGame4 once, when this class is initialized, and are
   * not refreshed later.
   */
  static GameState5 gameState = PokerGame4.gameData;
  static PacketSender4 controller = PokerGame4.soundManager;
  static GoBitmapCache resources = PokerGame4.resources;
  /**
   * Ten hand-slot buttons, built in init; handleTouch checks them to pick which open card to play.
   */
  static TouchButton[] slotButtons = new TouchButton[10];
  static TouchButton firstToggleButton = null;
  static TouchButton secondToggleButton = null;
  static TouchButton practiceButton = null;
  /**
   * Flipped by the toggle buttons in handleTouch and cleared by update in stage 7; a touch outside
   * stages 7 and 8 that sets one flag clears the other.
   */
  public static boolean firstToggled = false;
  public static boolean secondToggled = false;
  /**
   * Pick-order state for stage 0; init replaces it, so its buttons exist only after init has run.
   */
  static FirstOrderState firstOrder = new FirstOrderState();
  boolean hintShown = false;
  boolean resultShown = false;
  int frameCounter = 0;
  long startTime = System.currentTimeMillis();
  /**
   * Time of the last hint blink; renderOverlay resets it every 300 ms.
   */
  long blinkTime = System.currentTimeMillis();
  /**
   * Amount shown by render, stepped by update toward GameState5.targetTotal rather than jumping to
   * it.
   */
  long displayedTotal = 0L;
  /**
   * Throttles update's count-up to at most one step per 20 ms.
   */
  long lastUpdateTime = System.currentTimeMillis();
  
  public MagInterface(Context context)
  {
    super(context);
  }
  
  /**
   * Enables the view and rebuilds every button. Slot i sits 128 px apart from
   * GameState5.dealerIndex, so slot 3 starts at dealerIndex + 384.
   */
  public final void init()
  {
    this.enabled = true;
    for (int i = 0; i < 10; i++) {
      slotButtons[i] = new TouchButton(i * 128 + GameState5.dealerIndex, GameState5.rightX, GameState5.slotWidth, GameState5.slotHeight, false);
    }
    firstToggleButton = new TouchButton(1164, 102, 112, 52, true);
    secondToggleButton = new TouchButton(1052, 102, 112, 52, true);
    practiceButton = new TouchButton(365, 201, 236, 110, true);
    firstOrder = new FirstOrderState();
    // A zero startTime keeps drawFirstOrder from showing the pick prompt and countdown.
    firstOrder.startTime = 0L;
    int cardWidth = (int)(GameState5.slotWidth * 0.6D);
    int cardHeight = (int)(GameState5.slotHeight * 0.6D);
    // Pick buttons form two rows of five at 60% of slot size; i = 7 gives column 2, row 1, so x =
    // 220 + 2 * (cardWidth + 25) and y = 130 + cardHeight + 40.
    for (int i = 0; i < 10; i++) {
      firstOrder.buttons[i] = new TouchButton(220 + i % 5 * (cardWidth + 25), 130 + i / 5 * (cardHeight + 40), cardWidth, cardHeight, true);
    }
  }
  
  /**
   * Draws in guarded sections, in order. An exception stops all later drawing for this frame, and
   * in debug mode a toast reports the step value.
   */
  public final void render(Canvas canvas)
  {
    if (!this.enabled) {
      return;
    }
    // step tells which section failed, for the debug log
    int step = 2;
    // The values reported are 0 for the background section, 1 for the buttons, 2 or 3 for the seat
    // panels (3 once drawMission is reached), 4 for the countdown and 5 for the pick grid.
    renderSections:
    {
      try
      {
        drawBitmap(canvas, GoBitmapCache.backgroundBitmaps[0], 0, 0);
        drawTextCentered(canvas, "\uc810" + AppUtils.formatWithSuffix(gameState.roomStake, ""), 59, 111, 22.0F, -4849920, true);
        // Stage 4 draws turnBitmaps[0] at y 339; every other stage draws turnBitmaps[1] at the
        // origin.
        if (GameState5.stage == 4)
        {
          Vec2 panelPos = Vec2.create(0.0F, 339.0F);
          drawBitmap(canvas, GoBitmapCache.turnBitmaps[0], panelPos.x, panelPos.y);
        }
        else
        {
          Vec2 panelPos = Vec2.create(0.0F, 0.0F);
          drawBitmap(canvas, GoBitmapCache.turnBitmaps[1], panelPos.x, panelPos.y);
        }
        // Shows the animated displayedTotal, not the target, so the number visibly counts up.
        drawTextRightAligned(canvas, AppUtils.formatCoinCount(this.displayedTotal), 1242, 387, 22.0F, -13312, true);
      }
      catch (Exception e)
      {
        step = 0;
        break renderSections;
      }
      try
      {
        new Vec2();
        if (firstToggled) {
          drawBitmap(canvas, GoBitmapCache.exitButton, firstToggleButton.left, firstToggleButton.top);
        }
        if (secondToggled) {
          drawBitmap(canvas, GoBitmapCache.leaveButton, secondToggleButton.left, secondToggleButton.top);
        }
        // Practice text and button appear only when isPracticeMode holds.
        if (isPracticeMode())
        {
          drawBitmap(canvas, GoBitmapCache.practiceButton, practiceButton.left, practiceButton.top);
          drawTextCentered(canvas, "\uc5f0\uc2b5\ud558\uae30\ub294 \uae08\uc561\uc774 \ubcc0\ub3d9\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4", 484, 340, 28.0F, -12167402, true);
          drawTextCentered(canvas, "\uc5f0\uc2b5\uc911 \uc720\uc800\uac00 \ub4e4\uc5b4\uc624\ub294 \uacbd\uc6b0 \ubc14\ub85c \uc5f0\uc2b5\uc774 \uc885\ub8cc\ub429\ub2c8\ub2e4", 484, 376, 28.0F, -12167402, true);
        }
      }
      catch (Exception e)
      {
        step = 1;
        break renderSections;
      }
      try
      {
        int mySeat = GameState5.mySeat;
        // Seat ids are 0 and 1, so the other seat is the opposite one.
        int otherSeat = mySeat == 0 ? 1 : 0;
        RoomState me = LobbyView.findSeatById((byte)mySeat);
        drawBitmapPulsed(canvas, GameImages.getAvatar(me.level, me.rank), 1179.0F, 426.0F, 0.5F);
        drawText(canvas, me.title, 1007, 479, 20.0F, -1);
        drawBitmap(canvas, GoBitmapCache.moneyBase, 965, 504);
        drawTextRightAligned(canvas, AppUtils.formatCoin(me.startTime), 1264, 510, 18.0F, -6108354, true);
        int antenna = appGame.getAntennaValue();
        drawBitmap(canvas, GoBitmapCache.antennaIcons[antenna], 971, 479);
        // timers[0] feeds the lower (own) panel and timers[1] the upper (opponent) panel. Each
        // number is drawn only when positive, and its label switches colour on the same test.
        int goCount = GameState5.timers[0].goCount;
        if (goCount > 0) {
          drawStyledText(canvas, String.valueOf(goCount), 993, 447, 18.0F, -4463039, true);
        }
        drawStyledText(canvas, "\uace0", 1008, 447, 18.0F, goCount > 0 ? -4463039 : -9535683, true);
        int shakeCount = GameState5.timers[0].shakeCount;
        if (shakeCount > 0) {
          drawStyledText(canvas, String.valueOf(shakeCount), 1045, 447, 18.0F, -4463039, true);
        }
        drawStyledText(canvas, "\ud754", 1060, 447, 18.0F, shakeCount > 0 ? -4463039 : -9535683, true);
        int ppeokCount = GameState5.timers[0].ppeokCount;
        if (ppeokCount > 0) {
          drawStyledText(canvas, String.valueOf(ppeokCount), 1092, 447, 18.0F, -4463039, true);
        }
        drawStyledText(canvas, "\ubed1", 1107, 447, 18.0F, ppeokCount > 0 ? -4463039 : -9535683, true);
        int score = GameState5.timers[0].score;
        if (score > 0) {
          // The score appears only when positive, and it changes colour once it reaches 7.
          drawTextRightAligned(canvas, score + "\uc810", 945, 397, 26.0F, score >= 7 ? -1024 : -9926318, true);
        }
        if (GameState5.timers[0].showCenterBadge) {
          drawBitmap(canvas, GoBitmapCache.statusIcons[7], 310.0F, 430.0F);
        }
        if (GameState5.timers[0].showLeftBadge) {
          drawBitmap(canvas, GoBitmapCache.statusIcons[5], -10, 500);
        }
        // The opponent panel is drawn only when the lobby holds at least two seats.
        if (LobbyView.seats.size() >= 2)
        {
          RoomState opponent = LobbyView.findSeatById((byte)otherSeat);
          // Level 99 marks a practice opponent: a fixed avatar, a replaced title and no money row.
          int practiceBot = opponent.level == 99 ? 1 : 0;
          if(practiceBot != 0)
            drawBitmap(canvas, GoBitmapCache.botAvatar, 1187, 0);
          else
            drawBitmapPulsed(canvas, GameImages.getAvatar(opponent.level, opponent.rank), 1187.0F, 0.0F, 0.46F);
          if (practiceBot != 0) {
            // This writes into the shared RoomState, so the replaced title stays on that seat
            // object.
            opponent.title = "\uc5f0\ud64d (\uc5f0\uc2b5\uc0c1\ub300)";
          }
          drawText(canvas, opponent.title, 1007, 45, 20.0F, -1);
          if (practiceBot == 0)
          {
            drawBitmap(canvas, GoBitmapCache.moneyBase, 965, 70);
            drawTextRightAligned(canvas, AppUtils.formatCoin(opponent.startTime), 1264, 76, 18.0F, -6108354, true);
          }
          // Opponent counters use plain drawText, while the own panel uses drawStyledText.
          int otherGoCount = GameState5.timers[1].goCount;
          if (otherGoCount > 0) {
            drawText(canvas, String.valueOf(otherGoCount), 993, 13, 18.0F, -4463039);
          }
          drawText(canvas, "\uace0", 1008, 13, 18.0F, otherGoCount > 0 ? -4463039 : -9535683);
          int otherShakeCount = GameState5.timers[1].shakeCount;
          if (otherShakeCount > 0) {
            drawText(canvas, String.valueOf(otherShakeCount), 1045, 13, 18.0F, -4463039);
          }
          drawText(canvas, "\ud754", 1060, 13, 18.0F, otherShakeCount > 0 ? -4463039 : -9535683);
          int otherPpeokCount = GameState5.timers[1].ppeokCount;
          if (otherPpeokCount > 0) {
            drawText(canvas, String.valueOf(otherPpeokCount), 1092, 13, 18.0F, -4463039);
          }
          drawText(canvas, "\ubed1", 1107, 13, 18.0F, otherPpeokCount > 0 ? -4463039 : -9535683);
          int otherScore = GameState5.timers[1].score;
          if (otherScore > 0) {
            drawTextRightAligned(canvas, otherScore + "\uc810", 945, 109, 26.0F, otherScore >= 7 ? -1024 : -9926318, true);
          }
          if (GameState5.timers[1].showCenterBadge) {
            drawBitmap(canvas, GoBitmapCache.statusIcons[7], 321.0F, 0.0F);
          }
          if (GameState5.timers[1].showLeftBadge) {
            drawBitmap(canvas, GoBitmapCache.statusIcons[5], -10.0F, 70.0F);
          }
          // The first-player mark is skipped in stages 0, 7 and 8; in stage 0 drawFirstOrder draws
          // it from the pick results instead.
          if ((GameState5.stage != 0) && (8 != GameState5.stage) && (7 != GameState5.stage)) {
            if (GameState5.iAmFirst) {
              drawBitmap(canvas, GoBitmapCache.bossMarkBitmaps[0], 1136, 438);
            } else {
              drawBitmap(canvas, GoBitmapCache.bossMarkBitmaps[0], 1136, 4);
            }
          }
        }
        // Set just before drawMission so that a failure there reports 3 rather than 2.
        step = 3;
        drawMission(canvas);
      }
      catch (Exception e)
      {
        break renderSections;
      }
      try
      {
        // The countdown panel shows only in stages 4 and 6; stage 4 uses the lower panel and a
        // countdown at y 303.
        if ((GameState5.stage == 4) || (GameState5.stage == 6))
        {
          boolean isTop = GameState5.stage != 6;
          if (isTop) {
            drawBitmap(canvas, GoBitmapCache.timerPanels[0], 0, 534);
          }
          else {
            drawBitmap(canvas, GoBitmapCache.timerPanels[1], 0, 101);
          }
          // Whole seconds are cut off, so 2500 ms since lastTapTime gives 6 - 2 = 4. Past 6000 ms
          // the value drops to 0 or below, and drawCountdown skips it.
          drawCountdown(canvas, isTop, (int)(6L - (System.currentTimeMillis() - GameState5.lastTapTime) / 1000L));
        }
      }
      catch (Exception e)
      {
        step = 4;
        break renderSections;
      }
      step = 5;
      try
      {
        drawFirstOrder(canvas);
        // Returning here on success keeps the debug toast for failed frames only.
        return;
      }
      catch (Exception e) {}
    }
    if (appGame.debugMode) {
      AppUtils.enqueueToast("magInterface::Render" + step);
    }
  }
  
  /**
   * Draws both seats' bonus digits, then, only on the player's own turn in stage 4, blinking
   * frames on playable hand cards and a second marker on cards whose month group qualifies.
   */
  protected final void renderOverlay(Canvas canvas)
  {
    if (!this.enabled) {
      return;
    }
    Vec2 pos = new Vec2();
    int myBonus = GameState5.timers[0].bonusCount;
    int otherBonus = GameState5.timers[1].bonusCount;
    // comboDigits[10] is the backing; units go at x 508 and tens at 497, so 23 draws 3 and then 2.
    // From 100 upward only the units digit is drawn.
    if (myBonus > 0)
    {
      Vec2 backPos = Vec2.create(490.0F, 550.0F);
      drawBitmap(canvas, GoBitmapCache.comboDigits[10], backPos.x, backPos.y);
      pos = Vec2.create(508.0F, 562.0F);
      drawBitmap(canvas, GoBitmapCache.comboDigits[(myBonus % 10)], pos.x, pos.y);
      if ((myBonus >= 10) && (myBonus < 100))
      {
        pos = Vec2.create(497.0F, 562.0F);
        drawBitmap(canvas, GoBitmapCache.comboDigits[(myBonus / 10)], pos.x, pos.y);
      }
    }
    if (otherBonus > 0)
    {
      Vec2 backPos = Vec2.create(490.0F, 120.0F);
      drawBitmap(canvas, GoBitmapCache.comboDigits[10], backPos.x, backPos.y);
      pos = Vec2.create(508.0F, 132.0F);
      drawBitmap(canvas, GoBitmapCache.comboDigits[(otherBonus % 10)], pos.x, pos.y);
      if ((otherBonus >= 10) && (otherBonus < 100))
      {
        pos = Vec2.create(497.0F, 132.0F);
        drawBitmap(canvas, GoBitmapCache.comboDigits[(otherBonus / 10)], pos.x, pos.y);
      }
    }
    // Hints are drawn only when nothing is busy, no mini game is active, an action time is set, it
    // is the player's turn and the stage is 4.
    if ((GameState5.flagO) || (GameState5.busy) || (MiniGameView.isActive()) || (GameState5.lastActionTime == 0L) || (GameState5.phase != GameState5.mySeat) || (GameState5.stage != 4)) {
      return;
    }
    // blink is 1 only on the frame where 300 ms have passed, so hintFrames[1] flashes for that one
    // frame and hintFrames[0] shows otherwise.
    int blink = 0;
    if (System.currentTimeMillis() - this.blinkTime > 300L)
    {
      this.blinkTime = System.currentTimeMillis();
      blink = 1;
    }
    // slot counts only cards in state 2, so the nth such card lines up with the nth slot position;
    // a frame is drawn where findMatchingCards finds a match.
    int slot = 0;
    for (int card = 0; card < 50; card++) {
      if (CardTable.getCardState(card) == 2) {
        if (CardTable.findMatchingCards(card, 1).isEmpty()) {
          slot++;
        } else {
          pos.x = GameState5.dealerIndex + slot * 128;
          pos.y = GameState5.rightX;
          drawBitmap(canvas, GoBitmapCache.hintFrames[(blink % 2)], pos.x, pos.y);
          slot++;
        }
      }
    }
    // Second pass: for each state-2 card, count its group members in state 4 or 5, and only when
    // at least two are found, count members still in state 2.
    int handSlot = 0;
    for (int card = 0; card < 50; card++) {
      if (CardTable.getCardState(card) == 2)
      {
        // the four cards of the same month start at a multiple of 4
        int groupStart = card / 4 * 4;
        int takenCount = 0;
        if ((CardTable.getCardState(groupStart) == 4) || (CardTable.getCardState(groupStart) == 5)) {
          takenCount++;
        }
        if ((CardTable.getCardState(groupStart + 1) == 4) || (CardTable.getCardState(groupStart + 1) == 5)) {
          takenCount++;
        }
        if ((CardTable.getCardState(groupStart + 2) == 4) || (CardTable.getCardState(groupStart + 2) == 5)) {
          takenCount++;
        }
        if ((CardTable.getCardState(groupStart + 3) == 4) || (CardTable.getCardState(groupStart + 3) == 5)) {
          takenCount++;
        }
        int inHandCount = 0;
        if (takenCount >= 2)
        {
          if (CardTable.getCardState(groupStart) == 2) {
            inHandCount++;
          }
          if (CardTable.getCardState(groupStart + 1) == 2) {
            inHandCount++;
          }
          if (CardTable.getCardState(groupStart + 2) == 2) {
            inHandCount++;
          }
          if (CardTable.getCardState(groupStart + 3) == 2) {
            inHandCount++;
          }
        }
        // The taken count is dropped when fewer than two group cards are in state 2 and none is in
        // state 1. A group in states {2, 4, 5, 1} keeps its marker, while {2, 4, 5, 3} loses it.
        if ((inHandCount < 2) && (takenCount >= 2) && (CardTable.getCardState(groupStart) != 1) && (CardTable.getCardState(groupStart + 1) != 1) && (CardTable.getCardState(groupStart + 2) != 1) && (CardTable.getCardState(groupStart + 3) != 1)) {
          takenCount = 0;
        }
        if ((takenCount >= 2) || (inHandCount >= 2))
        {
          pos.x = GameState5.dealerIndex + handSlot * 128;
          pos.y = GameState5.rightX;
          drawBitmap(canvas, GoBitmapCache.hintFrames[2], pos.x, pos.y);
        }
        // handSlot advances for every state-2 card, marked or not, to stay aligned with the slot
        // positions.
        handSlot++;
      }
    }
  }
  
  /**
   * Draws up to four mission cards. It skips drawing when the first two entries are both 0 or once
   * turnCount reaches 10, and it leaves out entries equal to 255.
   */
  private static void drawMission(Canvas canvas)
  {
    if ((GameState5.deck.cards[0] == 0) && (GameState5.deck.cards[1] == 0)) {
      return;
    }
    if (GameState5.turnCount >= 10) {
      return;
    }
    drawBitmap(canvas, GoBitmapCache.missionBgBitmaps[0], 965, 156);
    Vector vector = new Vector();
    for (int i = 0; i < 4; i++) {
      if (GameState5.deck.cards[i] != 255) {
        vector.add(Integer.valueOf(GameState5.deck.cards[i]));
      }
    }
    int mineCount = 0;
    int otherCount = 0;
    if (vector.isEmpty())
    {
      drawBitmap(canvas, GoBitmapCache.missionBgBitmaps[1], 978, 195);
    }
    else
    {
      int spacing;
      // Four cards are spaced 50 px apart and fewer cards 75 px, so they fill the panel width.
      if (vector.size() == 4) {
        spacing = 50;
      } else {
        spacing = 75;
      }
      for (int i = 0; i < vector.size(); i++)
      {
        int x = 989 + i * spacing;
        int card = ((Integer)vector.get(i)).intValue();
        int owner = 0;
        int cardState = CardTable.getCardState(((Integer)vector.get(i)).intValue());
        // A state-4 card sits lower with its arrow 62 px below, a state-5 card sits higher with
        // its arrow 5 px above, and any other card stays at y 214 with no arrow.
        if (cardState == 4)
        {
          mineCount++;
          owner = 1;
        }
        else if (cardState == 5)
        {
          otherCount++;
          owner = 2;
        }
        int y;
        if (owner == 1) {
          y = 224;
        } else if (owner == 2) {
          y = 204;
        } else {
          y = 214;
        }
        drawBitmapScaledXY(canvas, GoBitmapCache.mpaiBitmaps[card], (float) x, (float) y, 0.5F, 0.5F);
        if (owner > 0)
        {
          drawBitmap(canvas, GoBitmapCache.missionBgBitmaps[2], x, y);
          Bitmap mark = GoBitmapCache.missionArrowBitmaps[(owner - 1)];
          int offset = owner == 1 ? 62 : -5;
          drawBitmap(canvas, mark, x + 15, y + offset);
        }
      }
    }
    // The multiplier indexes from 1, so a multiplier of 1 selects missionXBitmaps[0].
    drawBitmap(canvas, GoBitmapCache.missionXBitmaps[(GameState5.deck.multiplier - 1)], 1203, 236);
    // In mode 1, result 1 shows when every listed card is in state 4 and result 2 when every one
    // is in state 5; an empty list matches the first test. Other modes show result 0 once both
    // sides hold at least one card.
    if (GameState5.deck.mode == 1)
    {
      if (mineCount == vector.size()) {
        drawBitmap(canvas, GoBitmapCache.missionResultBitmaps[1], 975, 195);
      } else if (otherCount == vector.size()) {
        drawBitmap(canvas, GoBitmapCache.missionResultBitmaps[2], 975, 195);
      }
    }
    else if ((mineCount > 0) && (otherCount > 0)) {
      drawBitmap(canvas, GoBitmapCache.missionResultBitmaps[0], 975, 195);
    }
  }
  
  /**
   * Only 1 to 5 seconds are drawn, with n using timeBitmaps[n - 1]; isTop picks y 303, otherwise
   * 152.
   */
  private static void drawCountdown(Canvas canvas, boolean isTop, int seconds)
  {
    if ((seconds > 5) || (seconds <= 0)) {
      return;
    }
    drawBitmap(canvas, GoBitmapCache.timeBitmaps[(seconds - 1)], 871, isTop ? 303 : 152);
  }
  
  /**
   * Stage 0 only: ten face-down cards, then each seat's pick. selected holds a card id and slots
   * holds a grid index, and -1 means not yet picked.
   */
  private static void drawFirstOrder(Canvas canvas)
  {
    if (GameState5.stage != 0) {
      return;
    }
    try
    {
      for (int i = 0; i < 10; i++) {
        drawBitmapPulsed(canvas, GoBitmapCache.mpaiBitmaps[52], firstOrder.buttons[i].left, firstOrder.buttons[i].top, 0.6F);
      }
      for (int seat = 0; seat < 2; seat++)
      {
        int card = firstOrder.selected[seat];
        int slot = firstOrder.slots[seat];
        if ((card != -1) && (slot != -1))
        {
          if (seat == GameState5.mySeat) {
            drawBitmap(canvas, GoBitmapCache.choiceBitmaps[1], firstOrder.buttons[slot].left - 7, firstOrder.buttons[slot].top - 6);
          } else {
            drawBitmap(canvas, GoBitmapCache.choiceBitmaps[2], firstOrder.buttons[slot].left - 7, firstOrder.buttons[slot].top - 25);
          }
          drawBitmapPulsed(canvas, GoBitmapCache.mpaiBitmaps[card], firstOrder.buttons[slot].left, firstOrder.buttons[slot].top, 0.6F);
          drawBitmap(canvas, GoBitmapCache.choiceBitmaps[3], firstOrder.buttons[slot].left - 10, firstOrder.buttons[slot].top - 10);
          drawTextCentered(canvas, CardTable.getCardType(card) + "\uc6d4", firstOrder.buttons[slot].left + 15, firstOrder.buttons[slot].top - 1, 20.0F, -14137582, true);
        }
      }
      if ((firstOrder.selected[0] != -1) && (firstOrder.selected[1] != -1))
      {
        // The seat with the larger card id goes first, and a tie gives seat 1; picks of 17 and 9
        // make seat 0 first.
        int firstSeat = firstOrder.selected[0] > firstOrder.selected[1] ? 0 : 1;
        if (GameState5.mySeat == firstSeat)
        {
          drawBitmap(canvas, GoBitmapCache.bossMarkBitmaps[0], 1136, 438);
          drawBitmap(canvas, GoBitmapCache.bossMarkBitmaps[1], 10, 454);
        }
        else
        {
          drawBitmap(canvas, GoBitmapCache.bossMarkBitmaps[0], 1136, 4);
          drawBitmap(canvas, GoBitmapCache.bossMarkBitmaps[1], 10, 5);
        }
      }
      if (firstOrder.startTime != 0L)
      {
        // The prompt and countdown cover a 6000 ms window and show only while the player's own
        // pick is missing.
        int secondsLeft = (int)((6000L - (System.currentTimeMillis() - firstOrder.startTime)) / 1000L);
        if (firstOrder.selected[GameState5.mySeat] == -1)
        {
          drawBitmap(canvas, GoBitmapCache.choiceBitmaps[0], 318, 441);
          drawCountdown(canvas, true, secondsLeft);
        }
      }
    }
    catch (Exception e)
    {
      if (appGame.debugMode) {
        AppUtils.enqueueToast("magInterface::DrawFirstOrder");
      }
    }
  }
  
  /**
   * Once stage 7 is more than 2 s old, set toggles are cleared and sent off, and the final mini
   * game starts once; setting ready stops it from restarting.
   */
  public final void update()
  {
    if (!this.enabled) {
      return;
    }
    if ((7 == GameState5.stage) && (System.currentTimeMillis() - GameState5.startTime > 2000L))
    {
      if (firstToggled)
      {
        firstToggled = false;
        // The false and true arguments match the ones handleTouch sends for the first and second
        // toggle.
        PacketSender4.sendToggle(false);
      }
      if (secondToggled)
      {
        secondToggled = false;
        PacketSender4.sendToggle(true);
      }
      if ((MagCardTable.movesIdle() == 1) && (!GameState5.sprites.isEmpty()) && ((MiniGameView.mode != 13) || (!MiniGameView.isActive())) && (!GameState5.ready))
      {
        MiniGameView.startFinal();
        GameState5.ready = true;
      }
    }
    // count the displayed total up towards the target amount
    if ((this.displayedTotal < GameState5.targetTotal) && (System.currentTimeMillis() - this.lastUpdateTime > 20L))
    {
      this.lastUpdateTime = System.currentTimeMillis();
      // The increment is 1 plus every power of ten, from 10 up to 10^10, that still keeps the
      // total below the target. With 0 toward 2500, the steps go 1111, 2222, 2333, 2444, 2455,
      // then 11 at a time to 2499, then 1 to reach 2500.
      long power = 1L;
      long increment = 1L;
      for (int i = 0; i < 10; i++)
      {
        power *= 10L;
        if (this.displayedTotal + power < GameState5.targetTotal) {
          increment += power;
        }
      }
      this.displayedTotal += increment;
    }
    // A target below the shown value is matched at once, so decreases jump instead of counting
    // down.
    if (this.displayedTotal > GameState5.targetTotal) {
      this.displayedTotal = GameState5.targetTotal;
    }
  }
  
  /**
   * Every button receives the event first, so their click states stay current; the practice button
   * gets it only in practice mode.
   */
  public final boolean handleTouch(MotionEvent event)
  {
    if (!this.enabled) {
      return false;
    }
    try
    {
      for (int i = 0; i < 10; i++)
      {
        firstOrder.buttons[i].handleTouch(event);
        slotButtons[i].handleTouch(event);
      }
      firstToggleButton.handleTouch(event);
      secondToggleButton.handleTouch(event);
      if (isPracticeMode()) {
        practiceButton.handleTouch(event);
      }
      // In stage 0 the first clicked pick button sends its index, and the method returns true
      // whether or not any button was clicked.
      if (GameState5.stage == 0)
      {
        for (int i = 0; i < 10; i++) {
          if (firstOrder.buttons[i].isClicked())
          {
            PacketSender4.sendDisplayBet(i);
            break;
          }
        }
        return true;
      }
      if (firstToggleButton.isClicked())
      {
        // The flags flip locally only outside stages 7 and 8, but the toggle packet is sent in
        // every stage. At most one of the three button branches runs per event.
        if ((7 != GameState5.stage) && (8 != GameState5.stage))
        {
          firstToggled = (!firstToggled);
          secondToggled = false;
        }
        PacketSender4.sendToggle(false);
      }
      else if (secondToggleButton.isClicked())
      {
        if ((7 != GameState5.stage) && (8 != GameState5.stage))
        {
          secondToggled = (!secondToggled);
          firstToggled = false;
        }
        PacketSender4.sendToggle(true);
      }
      else if (practiceButton.isClicked())
      {
        if (isPracticeMode()) {
          PacketSender4.sendDiceStart();
        }
      }
      for (int i = 0; i < 10; i++) {
        // A slot click plays a card only in stage 4, on the player's turn, with dropping allowed
        // and nothing busy; findOpenCard maps the slot to its card.
        if ((GameState5.stage == 4) && (GameState5.phase == GameState5.mySeat) && (GameState5.canDrop) && (!GameState5.flagO) && (!GameState5.busy) && (!MiniGameView.isActive()) && (slotButtons[i].isClicked()))
        {
          CardTable.playCard(CardTable.findOpenCard(i), 1);
          break;
        }
      }
    }
    catch (Exception e)
    {
      if (appGame.debugMode) {
        AppUtils.enqueueToast("magInterface::onTouchEvent");
      }
    }
    // Every event outside stage 0 returns false, and so does any event that threw.
    return false;
  }
  
  /**
   * True only when exactly one seat is present and the stage is 7 or 8.
   */
  public static boolean isPracticeMode()
  {
    return (LobbyView.seats.size() == 1) && ((7 == GameState5.stage) || (8 == GameState5.stage));
  }
  
  public static void reset() {}
}
