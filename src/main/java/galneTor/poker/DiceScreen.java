/*
 * Runs a dice betting screen where the player sets a stake with add, subtract, all-in and reset
 * buttons, picks one of six faces or one of two other options, then watches a roll and a result
 * animation. A static state machine, advanced by update(), moves from betting (0) to the local
 * roll animation (1), then waits for roller.resultState to become non-zero (2), plays the win or
 * lose animation (3), holds the result for one second (4), and returns to betting. onTouch turns
 * taps into bet changes and placeBet calls, and placeBet deducts the stake locally and sends it
 * through PacketSender3. draw renders whatever state is current. loadResources must run before
 * onTouch or draw, because it creates every bitmap and touch area they use.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;
import galneTorGame.badugi.R;

public final class DiceScreen extends ScreenDrawer {
  // 0 = betting, 1 = rolling, 2 = waiting for result, 3 = result animation, 4 = result shown
  private static int state;
  
  /**
   * Holds the outcome of the current roll: update reads resultState to leave state 2 and getFace()
   * to log the face, and setState(0) clears it before the next bet.
   */
  public static DiceResult roller;
  
  /**
   * Face indexes of finished rolls, oldest first; update caps the list at ten entries and draw
   * walks it newest first.
   */
  private static List<Integer> recentResults;
  
  private static Bitmap background;
  
  private static Bitmap bettingBase;
  
  private static Bitmap[] backButtons;
  
  private static Bitmap[] selectButtons;
  
  private static Bitmap[] recentButtons;
  
  private static Bitmap recentBg;
  
  private static Bitmap diceBase;
  
  private static Bitmap singleSelect;
  
  private static Bitmap doubleSelect;
  
  private static Bitmap guide;
  
  private static Bitmap holdImage;
  
  private static Bitmap[] addButtons;
  
  private static Bitmap[] subButtons;
  
  private static Bitmap allInImage;
  
  private static Bitmap resetImage;
  
  private static Bitmap[] diceRollFrames;
  
  /**
   * Row 0 holds the twelve win frames and row 1 the twelve lose frames; state 3 indexes them by
   * animFrame and state 4 always uses frame 11.
   */
  private static Bitmap[][] diceResultFrames;
  
  private static Bitmap[] resultImages;
  
  private static Bitmap[] resultBase;
  
  private static Bitmap bottomBar;
  
  private static TouchButton menuArea;
  
  private static TouchButton backArea;
  
  private static TouchButton[] selectAreas;
  
  private static TouchButton singleArea;
  
  private static TouchButton doubleArea;
  
  /**
   * Seven add and seven subtract buttons, one row per entry of betSteps, so row i changes the bet
   * by betSteps[i].
   */
  private static TouchButton[] addAreas;
  
  private static TouchButton[] subAreas;
  
  private static TouchButton allInArea;
  
  private static TouchButton resetArea;
  
  private static TouchButton holdArea;
  
  /**
   * Each timed state measures from this moment. setState resets it on entering states 0, 1, 3 and
   * 4, and the two animation states also reset it on every frame.
   */
  long startTime;
  
  /**
   * Current stake. Every change except reset goes through clampBet, which keeps it between minBet
   * and maxBet.
   */
  private long bet;
  
  /**
   * 0 means nothing is chosen, 1 to 6 are the face buttons, and 11 and 12 are the single and
   * double buttons; draw tests this value with /10 and %2 to pick highlights.
   */
  private int selectedSlot;
  
  // when above zero, the slot is bet again automatically once per second
  private int holdAmount;
  
  static {
    recentResults = new ArrayList<Integer>();
    background = null;
    bettingBase = null;
    backButtons = new Bitmap[2];
    selectButtons = new Bitmap[6];
    recentButtons = new Bitmap[6];
    recentBg = null;
    diceBase = null;
    singleSelect = null;
    doubleSelect = null;
    guide = null;
    holdImage = null;
    addButtons = new Bitmap[2];
    subButtons = new Bitmap[2];
    allInImage = null;
    resetImage = null;
    diceRollFrames = new Bitmap[12];
    diceResultFrames = new Bitmap[2][12];
    resultImages = new Bitmap[6];
    resultBase = new Bitmap[2];
    bottomBar = null;
    menuArea = null;
    backArea = null;
    selectAreas = new TouchButton[6];
    singleArea = null;
    doubleArea = null;
    addAreas = new TouchButton[7];
    subAreas = new TouchButton[7];
    allInArea = null;
    resetArea = null;
    holdArea = null;
    roller = new DiceResult();
  }
  
  /**
   * Steps for the seven add and subtract rows, from 10^13 down to 10^7; for example, row 6 changes
   * the bet by 10,000,000.
   */
  private static long[] betSteps = new long[] { 10000000000000L, 1000000000000L, 100000000000L, 10000000000L, 1000000000L, 100000000L, 10000000L };
  
  /**
   * The smallest step, 10,000,000, is both the floor for bet and the value reset sets.
   */
  private static final long minBet = betSteps[betSteps.length - 1];
  
  /**
   * Ten times the largest step, so clampBet never lets the bet exceed 100,000,000,000,000.
   */
  private static final long maxBet = betSteps[0] * 10L;
  
  /**
   * Displayed balance. update refreshes it from baseScore on every tick in state 0, and entering
   * state 1 lowers it by the bet, so the deduction shows until betting resumes.
   */
  private long balance = 0L;
  
  /**
   * Frame counter shared by both animations, running 0 to 11; setState zeroes it on entering
   * states 1 and 3.
   */
  static int animFrame = 0;
  
  private static boolean isState(int s) {
    return (state == s);
  }
  
  public DiceScreen(Context context) {
    super(context);
    this.startTime = System.currentTimeMillis();
    this.bet = minBet;
    this.selectedSlot = 0;
    this.holdAmount = 0;
  }
  
  /**
   * Advances the state machine once per call, and does nothing while enabled is false, that is,
   * before loadResources or after release.
   */
  public final void update() {
    if (!this.enabled)
      return; 
    switch (state) {
      case 0:
        this.balance = appGame.getGameInfo().baseScore;
        // With hold on, a bet is placed once a second has passed since betting resumed. A
        // successful placeBet leaves state 0, so this fires once per round, and a failed one turns
        // hold off.
        if (this.holdAmount > 0 && 
          System.currentTimeMillis() - this.startTime >= 1000L) {
          placeBet(this.holdAmount);
          appGame.resetInputTimer();
        } 
        break;
      case 3:
        // The result animation shows 12 frames at 200 ms each, about 2.4 seconds, and then state 4
        // holds the final frame.
        if (System.currentTimeMillis() - this.startTime >= 200L) {
          this.startTime = System.currentTimeMillis();
          if (++animFrame >= 12) {
            animFrame = 0;
            setState(4);
          } 
          break;
        } 
        break;
      case 1:
        // The roll animation shows 12 frames at 100 ms each, about 1.2 seconds; the last roll
        // frame then stays on screen while state 2 waits.
        if (System.currentTimeMillis() - this.startTime >= 100L) {
          this.startTime = System.currentTimeMillis();
          if (++animFrame >= 12) {
            animFrame = 0;
            setState(2);
            break;
          } 
          break;
        } 
        break;
      case 4:
        // After the result has shown for one second, its face is logged. Once the list passes ten
        // entries the oldest is dropped, so draw never shows more than ten.
        if (System.currentTimeMillis() - this.startTime >= 1000L) {
          int result = roller.getFace();
          recentResults.add(Integer.valueOf(result));
          if (recentResults.size() > 10)
            recentResults.remove(0); 
          setState(0);
        } 
        break;
      case 2:
        // There is no timeout here: the screen stays in state 2 until roller.resultState becomes
        // non-zero.
        if (roller.resultState != 0) {
          setState(3);
          break;
        } 
        break;
    } 
  }
  
  /**
   * Runs the entry actions for the new state before storing it; entering state 2 has no actions.
   */
  private void setState(int newState) {
    switch (newState) {
      case 0:
        roller.clear();
        // Clamping against the current baseScore here readies the stake for the next round.
        clampBet();
        this.startTime = System.currentTimeMillis();
        this.selectedSlot = 0;
        break;
      case 1:
        // Only the local balance drops here; once the screen is back in state 0, update overwrites
        // it from baseScore.
        this.balance -= this.bet;
        animFrame = 0;
        this.startTime = System.currentTimeMillis();
        appGame.playSound("dice");
        break;
      case 4:
        this.startTime = System.currentTimeMillis();
        break;
      case 3:
        animFrame = 0;
        this.startTime = System.currentTimeMillis();
        // The win sound plays only when outcome reads exactly Win, so a lose result is silent.
        if (roller.outcome.contentEquals("Win"))
          appGame.playSound("lottery_result"); 
        break;
    } 
    state = newState;
  }
  
  /**
   * Sets enabled and creates every bitmap and touch area; each touch area uses the same
   * coordinates that draw uses for its image.
   */
  public final void loadResources() {
    this.enabled = true;
    background = loadBitmap(R.drawable.mg_background);
    bettingBase = loadBitmap(R.drawable.mg_betting_base);
    backButtons[0] = loadBitmap(R.drawable.sg_back_bt_01);
    backButtons[1] = loadBitmap(R.drawable.sg_back_bt_02);
    selectButtons[0] = loadBitmap(R.drawable.mg_sel1);
    selectButtons[1] = loadBitmap(R.drawable.mg_sel2);
    selectButtons[2] = loadBitmap(R.drawable.mg_sel3);
    selectButtons[3] = loadBitmap(R.drawable.mg_sel4);
    selectButtons[4] = loadBitmap(R.drawable.mg_sel5);
    selectButtons[5] = loadBitmap(R.drawable.mg_sel6);
    recentButtons[0] = loadBitmap(R.drawable.mg_recent1);
    recentButtons[1] = loadBitmap(R.drawable.mg_recent2);
    recentButtons[2] = loadBitmap(R.drawable.mg_recent3);
    recentButtons[3] = loadBitmap(R.drawable.mg_recent4);
    recentButtons[4] = loadBitmap(R.drawable.mg_recent5);
    recentButtons[5] = loadBitmap(R.drawable.mg_recent6);
    recentBg = loadBitmap(R.drawable.mg_recent);
    diceBase = loadBitmap(R.drawable.mg_dice_base);
    singleSelect = loadBitmap(R.drawable.mg_sel_single);
    doubleSelect = loadBitmap(R.drawable.mg_sel_double);
    guide = loadBitmap(R.drawable.mg_guide);
    holdImage = loadBitmap(R.drawable.mg_hold2);
    addButtons[0] = loadBitmap(R.drawable.mg_batting_add1);
    addButtons[1] = loadBitmap(R.drawable.mg_batting_add2);
    subButtons[0] = loadBitmap(R.drawable.mg_batting_sub1);
    subButtons[1] = loadBitmap(R.drawable.mg_batting_sub2);
    allInImage = loadBitmap(R.drawable.mg_allin);
    resetImage = loadBitmap(R.drawable.mg_reset);
    diceRollFrames[0] = loadBitmap(R.drawable.mg_dice_roll1);
    diceRollFrames[1] = loadBitmap(R.drawable.mg_dice_roll2);
    diceRollFrames[2] = loadBitmap(R.drawable.mg_dice_roll3);
    diceRollFrames[3] = loadBitmap(R.drawable.mg_dice_roll4);
    diceRollFrames[4] = loadBitmap(R.drawable.mg_dice_roll5);
    diceRollFrames[5] = loadBitmap(R.drawable.mg_dice_roll6);
    diceRollFrames[6] = loadBitmap(R.drawable.mg_dice_roll7);
    diceRollFrames[7] = loadBitmap(R.drawable.mg_dice_roll8);
    diceRollFrames[8] = loadBitmap(R.drawable.mg_dice_roll9);
    diceRollFrames[9] = loadBitmap(R.drawable.mg_dice_roll10);
    diceRollFrames[10] = loadBitmap(R.drawable.mg_dice_roll11);
    diceRollFrames[11] = loadBitmap(R.drawable.mg_dice_roll12);
    diceResultFrames[0][0] = loadBitmap(R.drawable.mg_dice_win1);
    diceResultFrames[0][1] = loadBitmap(R.drawable.mg_dice_win2);
    diceResultFrames[0][2] = loadBitmap(R.drawable.mg_dice_win3);
    diceResultFrames[0][3] = loadBitmap(R.drawable.mg_dice_win4);
    diceResultFrames[0][4] = loadBitmap(R.drawable.mg_dice_win5);
    diceResultFrames[0][5] = loadBitmap(R.drawable.mg_dice_win6);
    diceResultFrames[0][6] = loadBitmap(R.drawable.mg_dice_win7);
    diceResultFrames[0][7] = loadBitmap(R.drawable.mg_dice_win8);
    diceResultFrames[0][8] = loadBitmap(R.drawable.mg_dice_win9);
    diceResultFrames[0][9] = loadBitmap(R.drawable.mg_dice_win10);
    diceResultFrames[0][10] = loadBitmap(R.drawable.mg_dice_win11);
    diceResultFrames[0][11] = loadBitmap(R.drawable.mg_dice_win12);
    diceResultFrames[1][0] = loadBitmap(R.drawable.mg_dice_lose1);
    diceResultFrames[1][1] = loadBitmap(R.drawable.mg_dice_lose2);
    diceResultFrames[1][2] = loadBitmap(R.drawable.mg_dice_lose3);
    diceResultFrames[1][3] = loadBitmap(R.drawable.mg_dice_lose4);
    diceResultFrames[1][4] = loadBitmap(R.drawable.mg_dice_lose5);
    diceResultFrames[1][5] = loadBitmap(R.drawable.mg_dice_lose6);
    diceResultFrames[1][6] = loadBitmap(R.drawable.mg_dice_lose7);
    diceResultFrames[1][7] = loadBitmap(R.drawable.mg_dice_lose8);
    diceResultFrames[1][8] = loadBitmap(R.drawable.mg_dice_lose9);
    // Lose frames 10 to 12 reuse the ninth lose image, so the lose animation stops changing after
    // its ninth frame.
    diceResultFrames[1][9] = loadBitmap(R.drawable.mg_dice_lose9);
    diceResultFrames[1][10] = loadBitmap(R.drawable.mg_dice_lose9);
    diceResultFrames[1][11] = loadBitmap(R.drawable.mg_dice_lose9);
    resultBase[0] = loadBitmap(R.drawable.mg_lose_base);
    resultBase[1] = loadBitmap(R.drawable.mg_win_base);
    resultImages[0] = loadBitmap(R.drawable.mg_result1);
    resultImages[1] = loadBitmap(R.drawable.mg_result2);
    resultImages[2] = loadBitmap(R.drawable.mg_result3);
    resultImages[3] = loadBitmap(R.drawable.mg_result4);
    resultImages[4] = loadBitmap(R.drawable.mg_result5);
    resultImages[5] = loadBitmap(R.drawable.mg_result6);
    menuArea = new TouchButton(1212, 6, 62, 62, true);
    backArea = new TouchButton(0, 645, 76, 75, true);
    // Six face buttons, each 111 px wide with a 3 px gap. Button i starts at x = 393 + 114i, so
    // the last one starts at x 963.
    for (int i = 0; i < 6; i++)
      selectAreas[i] = new TouchButton(393 + i * (111 + 3), 521, 111, 111, true); 
    singleArea = new TouchButton(1084, 259, 184, 184, true);
    doubleArea = new TouchButton(1084, 448, 184, 184, true);
    // Add buttons form the right column at x 178 and subtract buttons the left column at x 16.
    // Rows are 64 px apart from y 20, so row 6 sits at y 404.
    for (int j = 0; j < 7; j++) {
      addAreas[j] = new TouchButton(178, 20 + j * (60 + 4), 138, 60, true);
      subAreas[j] = new TouchButton(16, 20 + j * (60 + 4), 138, 60, true);
    } 
    allInArea = new TouchButton(21, 466, 290, 74, true);
    resetArea = new TouchButton(21, 543, 290, 74, true);
    holdArea = new TouchButton(1084, 174, 184, 76, true);
  }
  
  /**
   * Passes the event to every touch area first, then acts on the clicks; it always returns false.
   */
  public final boolean onTouch(MotionEvent a_event) {
    if (!this.enabled)
      return false; 
    menuArea.handleTouch(a_event);
    backArea.handleTouch(a_event);
    singleArea.handleTouch(a_event);
    doubleArea.handleTouch(a_event);
    allInArea.handleTouch(a_event);
    resetArea.handleTouch(a_event);
    holdArea.handleTouch(a_event);
    int i;
    // Unlike placeBet, add and subtract are not limited to the betting state.
    for (i = 0; i < 7; i++) {
      addAreas[i].handleTouch(a_event);
      subAreas[i].handleTouch(a_event);
      if (addAreas[i].isClicked())
        addBet(betSteps[i]); 
      if (subAreas[i].isClicked()) {
        // Subtraction goes through clampBet, so the bet never falls below minBet; for example,
        // 30,000,000 minus 100,000,000 ends at 10,000,000.
        this.bet -= betSteps[i];
        clampBet();
      } 
    } 
    // Face buttons send slots 1 to 6, and placeBet ignores them outside state 0.
    for (i = 0; i < 6; i++) {
      selectAreas[i].handleTouch(a_event);
      if (selectAreas[i].isClicked())
        placeBet(i + 1); 
    } 
    // Only one of these buttons is acted on per event, in the order listed here.
    if (menuArea.isClicked()) {
      goHome();
    } else if (backArea.isClicked()) {
      OptionPopup.toggle();
    } else if (resetArea.isClicked()) {
      // Reset skips clampBet, so it sets minBet even when the balance is lower.
      this.bet = minBet;
    } else if (allInArea.isClicked()) {
      // All-in adds the whole baseScore to the current bet, and clampBet then caps the sum at
      // baseScore and maxBet.
      addBet(appGame.getGameInfo().baseScore);
    } else if (holdArea.isClicked()) {
      // Hold toggles. Turning it off clears it; turning it on repeats the selected slot, or slot
      // 11 when nothing has been selected yet.
      if (this.holdAmount > 0) {
        this.holdAmount = 0;
      } else {
        this.holdAmount = (this.selectedSlot != 0) ? this.selectedSlot : 11;
      } 
    } else if (singleArea.isClicked()) {
      placeBet(11);
    } else if (doubleArea.isClicked()) {
      placeBet(12);
    } 
    return false;
  }
  
  /**
   * Draws in layers: background and bottom-bar values, the dice area according to state, the bet
   * panel, buttons with their pressed or selected images, the recent list, and finally the result
   * overlay in states 3 and 4.
   */
  public final void draw(Canvas a_canvas) {
    if (!this.enabled)
      return; 
    drawBitmapScaled(a_canvas, background, 0, 0);
    drawBitmapScaled(a_canvas, GameImages.background3, 0, 645);
    drawStyledText(a_canvas, AppUtils.formatCoinCount(this.balance), 149, 679, 24.0F, -16676353, true);
    drawStyledText(a_canvas, AppUtils.formatCoinCount(appGame.getGameInfo().bonusScore), 551, 679, 24.0F, -1, true);
    drawStyledText(a_canvas, AppUtils.formatWithCommas(appGame.getGameInfo().coinCount), 954, 679, 24.0F, -1, true);
    drawBitmapScaled(a_canvas, GameImages.optionButtons[backArea.pressedFlag], backArea.left, backArea.top);
    if (isState(1)) {
      drawBitmapScaled(a_canvas, diceRollFrames[animFrame], 340, 0);
    } else if (isState(2)) {
      drawBitmapScaled(a_canvas, diceRollFrames[11], 340, 0);
    } else if (isState(0)) {
      drawBitmapScaled(a_canvas, guide, 353, 139);
    } 
    drawBitmapScaled(a_canvas, bettingBase, 331, 7);
    drawStyledText(a_canvas, AppUtils.formatCoinCount(this.bet), 346, 44, 28.0F, -20992, true);
    // Face bets display six times the stake and single or double bets twice the stake. The figure
    // for the selected kind of slot is drawn larger and in the highlight colour.
    String str1 = AppUtils.formatCoinCount(this.bet * 6L);
    if (this.selectedSlot > 0 && this.selectedSlot / 10 == 0) {
      drawStyledText(a_canvas, str1, 653, 47, 25.0F, -20992, true);
    } else {
      drawStyledText(a_canvas, str1, 653, 47, 24.0F, -10044683, true);
    } 
    str1 = AppUtils.formatCoinCount(this.bet * 2L);
    if (this.selectedSlot > 0 && this.selectedSlot / 10 == 1) {
      drawStyledText(a_canvas, str1, 953, 47, 25.0F, -20992, true);
    } else {
      drawStyledText(a_canvas, str1, 953, 47, 24.0F, -10760029, true);
    } 
    drawBitmapScaled(a_canvas, backButtons[menuArea.pressedFlag], menuArea.left, menuArea.top);
    if (holdArea.pressedFlag == 1 || this.holdAmount > 0)
      drawBitmapScaled(a_canvas, holdImage, holdArea.left, holdArea.top); 
    // Slot 11 is odd and slot 12 is even, which is how the single and double highlights tell them
    // apart.
    if (singleArea.pressedFlag == 1 || (this.selectedSlot > 10 && this.selectedSlot % 2 == 1))
      drawBitmapScaled(a_canvas, singleSelect, singleArea.left, singleArea.top); 
    if (doubleArea.pressedFlag == 1 || (this.selectedSlot > 10 && this.selectedSlot % 2 == 0))
      drawBitmapScaled(a_canvas, doubleSelect, doubleArea.left, doubleArea.top); 
    int i;
    for (i = 0; i < 6; i++) {
      if (selectAreas[i].pressedFlag == 1 || this.selectedSlot == i + 1)
        drawBitmapScaled(a_canvas, selectButtons[i], selectAreas[i].left, selectAreas[i].top); 
    } 
    if (allInArea.pressedFlag == 1)
      drawBitmapScaled(a_canvas, allInImage, allInArea.left, allInArea.top); 
    if (resetArea.pressedFlag == 1)
      drawBitmapScaled(a_canvas, resetImage, resetArea.left, resetArea.top); 
    for (i = 0; i < 7; i++) {
      drawBitmapScaled(a_canvas, addButtons[(addAreas[i]).pressedFlag], (addAreas[i]).left, (addAreas[i]).top);
      drawBitmapScaled(a_canvas, subButtons[(subAreas[i]).pressedFlag], (subAreas[i]).left, (subAreas[i]).top);
    } 
    drawBitmapScaled(a_canvas, recentBg, 1155, 87);
    // The newest result is drawn at x 1130 and each older one 57 px further left, so the tenth
    // sits at x 617.
    for (i = 0; i < recentResults.size(); i++) {
      int face = ((Integer)recentResults.get(recentResults.size() - 1 - i)).intValue();
      int x = 1130 - i * 57;
      drawBitmapScaled(a_canvas, diceBase, x, 87);
      drawBitmapAlpha(a_canvas, recentButtons[face], x + 4, 113, 120);
      // The label is chosen by whether face + 1 is even and the colour by whether face is even, so
      // the two always flip together.
      drawTextOffset(a_canvas, ((face + 1) % 2 == 0) ? "짝" : "홀", x + 28, 87, 18.0F, (face % 2 == 0) ? -7490379 : -13312, true);
    } 
    if (isState(3))
      drawResult(a_canvas, animFrame); 
    if (isState(4))
      drawResult(a_canvas, 11); 
  }
  
  /**
   * Switches to screenState 13 only while betting, so taps during a roll have no effect.
   */
  public static void goHome() {
    if (isState(0))
      appGame.screenState = 13; 
  }
  
  /**
   * index is the animation frame. The win or lose frame, amount text and base are drawn only for
   * outcome Win or Lose, while the rolled face image is always drawn last.
   */
  private void drawResult(Canvas a_canvas, int index) {
    drawBitmapPulsed(a_canvas, GameImages.button60, 0.0F, 0.0F, 85.0F);
    String text = AppUtils.formatCoinCount(roller.winAmount.longValue());
    if (roller.outcome.contentEquals("Win")) {
      drawBitmapScaled(a_canvas, diceResultFrames[0][index], 246, 57);
      text = "+ " + text;
      // The amount text appears only from the fourth frame on, at index 3 or higher.
      if (index > 2)
        drawTextCentered(a_canvas, text, 689, 214, 32.0F, -13312, true); 
      drawBitmapScaled(a_canvas, resultBase[1], 555, 220);
    } else if (roller.outcome.contentEquals("Lose")) {
      // A loss shows the current stake rather than winAmount.
      text = "- " + AppUtils.formatCoinCount(this.bet);
      drawBitmapScaled(a_canvas, diceResultFrames[1][index], 246, 57);
      if (index > 2)
        drawTextCentered(a_canvas, text, 689, 214, 32.0F, -4408132, true); 
      drawBitmapScaled(a_canvas, resultBase[0], 555, 220);
    } 
    drawBitmapScaled(a_canvas, resultImages[roller.getFace()], 593, 258);
  }
  
  /**
   * Clears enabled so that update, draw and onTouch stop, then recycles every loaded bitmap;
   * loadResources has to run again before the screen is reused.
   */
  @Override
  public final void release() {
    this.enabled = false;
    recycleBitmap(background);
    recycleBitmap(bettingBase);
    recycleBitmap(backButtons[0]);
    recycleBitmap(backButtons[1]);
    recycleBitmap(singleSelect);
    recycleBitmap(doubleSelect);
    recycleBitmap(guide);
    recycleBitmap(addButtons[0]);
    recycleBitmap(addButtons[1]);
    recycleBitmap(subButtons[0]);
    recycleBitmap(subButtons[1]);
    recycleBitmap(allInImage);
    recycleBitmap(resetImage);
    recycleBitmap(resultBase[0]);
    recycleBitmap(resultBase[1]);
    recycleBitmap(holdImage);
    recycleBitmap(recentBg);
    recycleBitmap(diceBase);
    for (int i = 0; i < 6; i++) {
      recycleBitmap(selectButtons[i]);
      recycleBitmap(recentButtons[i]);
      recycleBitmap(resultImages[i]);
    } 
    for (int j = 0; j < 12; j++) {
      recycleBitmap(diceRollFrames[j]);
      // Each of the four lose slots that share the ninth image was loaded separately, so each one
      // is recycled.
      recycleBitmap((diceResultFrames[0])[j]);
      recycleBitmap((diceResultFrames[1])[j]);
    } 
  }
  
  /**
   * Starts a roll on slot only in betting state with a positive stake no larger than baseScore. On
   * failure it queues a toast and turns hold off.
   */
  private void placeBet(int slot) {
    if (!isState(0))
      return; 
    if (this.bet <= 0L) {
      AppUtils.enqueueToast("베팅할 금액을 추가해주세요 ");
      this.holdAmount = 0;
      return;
    } 
    if (this.bet > appGame.getGameInfo().baseScore) {
      AppUtils.enqueueToast("베팅할 금액이 부족합니다. ");
      // Clamping pulls the stake down to baseScore so the next attempt can pass, unless baseScore
      // is below minBet.
      clampBet();
      this.holdAmount = 0;
      return;
    } 
    this.selectedSlot = slot;
    // While hold is on, the repeated slot follows the latest pick.
    if (this.holdAmount > 0)
      this.holdAmount = this.selectedSlot; 
    // The state changes before the send, so another tap cannot place a second bet while this one
    // is pending.
    setState(1);
    // The slot travels as its decimal string, for example "11", together with the stake.
    String str = "" + this.selectedSlot;
    appGame.getNetWrite();
    PacketSender3.sendItemUse(str, Long.valueOf(this.bet));
  }
  
  private void addBet(long amount) {
    this.bet += amount;
    clampBet();
  }
  
  /**
   * Applies the caps in order: baseScore, then maxBet, then minBet. The minimum is checked last
   * and wins, so with a balance of 5,000,000 the bet still ends at 10,000,000.
   */
  private void clampBet() {
    if (this.bet > appGame.getGameInfo().baseScore) {
      this.bet = appGame.getGameInfo().baseScore;
    }
    if (this.bet > maxBet) {
      this.bet = maxBet;
      return;
    }
    if (this.bet < minBet) {
      this.bet = minBet;
    } 
  }
}
