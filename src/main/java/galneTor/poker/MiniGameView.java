/*
 * Runs the modal overlay shown over the card table. Its state is all static, so every caller
 * shares one overlay: a mode number, the card ids in `selected`, a start time with a duration, and
 * a button set. Each start method sets the mode, fills `selected`, restarts the timer and calls
 * setupButtons to place hit areas for that mode. onTouch turns clicks into PacketSender4 calls for
 * the current mode and closes through stopIfMode. checkTimeout sends a default answer once the
 * duration runs out, and the draw methods render the panel and its shrinking gauge from the same
 * fields.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

public final class MiniGameView extends ScreenDrawer {
   /**
    * These static initializers read PokerGame4's fields once, when this class loads, so a later
    * reassignment of those fields is not seen here.
    */
   static GameState5 gameState = PokerGame4.gameData;
   static PacketSender4 soundManager = PokerGame4.soundManager;
   static GoBitmapCache resources = PokerGame4.resources;
   /**
    * Stays null until assigned from outside; release, checkTimeout and stopIfMode skip it while it
    * is null.
    */
   static MiniGameView.ResultPanel panel = null;
   /**
    * Top-left corner of the panel. setupButtons sets it for each mode, and every button rectangle
    * and text position is an offset from it.
    */
   static int offsetX = 0;
   static int offsetY = 0;
   /**
    * Nonzero while the overlay is showing; every draw method and onTouch do nothing when it is 0.
    */
   static int active = 0;
   /**
    * Chooses the layout, the touch handling and the timeout default; reset returns it to 0.
    */
   static int mode = 0;
   static int lastId = -1;
   /**
    * Card played by the player; modes 1 and 7 use it, and reset sets it back to -1.
    */
   static int cardIndex = -1;
   /**
    * Its meaning depends on the mode: the option passed to sendTripleBet in mode 7, the layout
    * flag in mode 11, and the bonus card count stored by startChoice.
    */
   static int choice = 0;
   static long reward = 0L;
   /**
    * Card ids for the current mode: two for the pick modes, three for mode 1, four for the
    * four-card panels. startSelection and startPicking replace the vector object itself.
    */
   public static Vector<Integer> selected = new Vector<>();
   /**
    * Six slots are allocated, but onTouch only feeds events to the first three.
    */
   static TouchButton[] buttons = new TouchButton[6];
   static long startTime = 0L;
   /**
    * Lifetime of the current overlay in milliseconds; the start methods set it between 1000 and
    * 8000.
    */
   static long duration = 6000L;

   public MiniGameView(Context context) {
      super(context);
   }

   @Override
   public final void release() {
      if(panel != null) {
         panel.release();
      }

   }

   /**
    * Parks all six buttons at (3000, 3000) first, so a mode that defines fewer buttons leaves the
    * rest at that distant point instead of keeping the previous mode's rectangles. For example,
    * mode 1 then puts buttons[0] at (236 + 237, 123 + 312) = (473, 435).
    */
   static void setupButtons() {
      buttons[0] = new TouchButton(3000, 3000, 144, 62, true);
      buttons[1] = new TouchButton(3000, 3000, 144, 62, true);
      buttons[2] = new TouchButton(3000, 3000, 144, 62, true);
      buttons[3] = new TouchButton(3000, 3000, 144, 62, true);
      buttons[4] = new TouchButton(3000, 3000, 144, 62, true);
      buttons[5] = new TouchButton(3000, 3000, 144, 62, true);
      // Modes 6, 8, 10 and 12 only move the offset and place no buttons. A mode not listed here
      // keeps the previous offset.
      switch(mode) {
      case 1:
         offsetX = 236;
         offsetY = 123;
         buttons[0] = new TouchButton(offsetX + 237, offsetY + 312, 144, 62, true);
         buttons[1] = new TouchButton(offsetX + 73, offsetY + 312, 144, 62, true);
         return;
      case 2:
         offsetX = 236;
         offsetY = 125;
         buttons[0] = new TouchButton(offsetX + 260, offsetY + 81, 124, 182, true);
         buttons[1] = new TouchButton(offsetX + 72, offsetY + 81, 124, 182, true);
         return;
      case 5:
         offsetX = 236;
         offsetY = 123;
         buttons[0] = new TouchButton(offsetX + 237, offsetY + 312, 144, 62, true);
         buttons[1] = new TouchButton(offsetX + 73, offsetY + 312, 144, 62, true);
         return;
      case 6:
      case 8:
         offsetX = 206;
         offsetY = 210;
         return;
      case 7:
         offsetX = 236;
         offsetY = 125;
         buttons[0] = new TouchButton(offsetX + 260, offsetY + 81, 124, 182, true);
         buttons[1] = new TouchButton(offsetX + 72, offsetY + 81, 124, 182, true);
         return;
      case 9:
         offsetX = 189;
         offsetY = 107;
         buttons[0] = new TouchButton(offsetX + 281, offsetY + 339, 144, 62, true);
         buttons[1] = new TouchButton(offsetX + 117, offsetY + 339, 144, 62, true);
         return;
      case 10:
         offsetX = 189;
         offsetY = 172;
         return;
      case 11:
         offsetX = 181;
         offsetY = 131;
         buttons[0] = new TouchButton(offsetX + 290, offsetY + 192, 144, 62, true);
         buttons[1] = new TouchButton(offsetX + 126, offsetY + 192, 144, 62, true);
         buttons[2] = new TouchButton(offsetX + 2, offsetY + 212, 89, 60, true);
         return;
      case 12:
         offsetX = 236;
         offsetY = 177;
         return;
      case 13:
         offsetX = 181;
         offsetY = 58;
         // The three buttons sit in one row 192 pixels apart: buttons[1] at x = 205, buttons[2] at
         // x = 397 and buttons[0] at x = 589.
         buttons[0] = new TouchButton(offsetX + 408, offsetY + 483, 180, 62, true);
         buttons[1] = new TouchButton(offsetX + 24, offsetY + 483, 180, 62, true);
         buttons[2] = new TouchButton(offsetX + 216, offsetY + 483, 180, 62, true);
      default:
      }
   }

   /**
    * Clears the mode data but leaves the offsets, buttons, timer fields and panel effects in
    * place; stopIfMode is the path that also clears the effects.
    */
   public static void reset() {
      mode = 0;
      lastId = -1;
      cardIndex = -1;
      choice = 0;
      reward = 0L;
      selected.clear();
      active = 0;
   }

   /**
    * Draws the panel with two buttons. The pressed images appear only while a button's pressedFlag
    * is 1.
    */
   static void drawContinuePrompt(Canvas canvas) {
      if(active != 0) {
         drawBitmapScaled(canvas, GoBitmapCache.ppStateBitmaps[4], offsetX, offsetY);
         drawTextOffset(canvas, "총통입니다.", offsetX + 272, offsetY + 23, 28.0F, -10800635, true);
         drawTextOffset(canvas, "게임을 계속 하시겠습니까?", offsetX + 272, offsetY + 264, 26.0F, -19456, true);
         if(buttons[0].pressedFlag == 1) {
            drawBitmapScaled(canvas, GoBitmapCache.ppButton1, buttons[0].left, buttons[0].top);
         }

         if(buttons[1].pressedFlag == 1) {
            drawBitmapScaled(canvas, GoBitmapCache.ppButton2, buttons[1].left, buttons[1].top);
         }

         // The cards and the gauge are drawn only when exactly four ids are selected. The cards
         // are spaced 129 pixels apart, so the third one lands at offsetX + 15 + 258.
         if(selected.size() == 4) {
            for(int idx = 0; idx < 4; ++idx) {
               drawBitmapScaled(canvas, GoBitmapCache.mpaiBitmaps[((Integer)selected.get(idx)).intValue()], offsetX + 15 + idx * 129, offsetY + 72);
            }

            drawTimer(canvas, offsetX + 76, offsetY + 299);
            return;
         }
      }

   }

   /**
    * Uses the same four-card layout as drawContinuePrompt, without buttons or a gauge.
    */
   static void drawCongrats(Canvas canvas) {
      if(active != 0) {
         drawBitmapScaled(canvas, GoBitmapCache.ppStateBitmaps[5], offsetX, offsetY);
         drawTextOffset(canvas, "총통입니다.", offsetX + 272, offsetY + 23, 28.0F, -10800635, true);
         if(selected.size() == 4) {
            for(int idx = 0; idx < 4; ++idx) {
               drawBitmapScaled(canvas, GoBitmapCache.mpaiBitmaps[((Integer)selected.get(idx)).intValue()], offsetX + 15 + idx * 129, offsetY + 72);
            }

            return;
         }
      }

   }

   /**
    * Each card is drawn at its button's top-left, so the picture covers the area that onTouch
    * tests; in modes 2 and 7 those areas are 124 by 182.
    */
   static void drawPickPrompt(Canvas canvas) {
      if(active != 0) {
         drawBitmapScaled(canvas, GoBitmapCache.ppStateBitmaps[0], offsetX, offsetY);
         drawTextOffset(canvas, "먹을 패를 선택하세요.", offsetX + 227, offsetY + 20, 32.0F, -10800635, true);
         if(selected.size() == 2) {
            for(int idx = 0; idx < 2; ++idx) {
               // With exactly two ids selected, card idx is drawn at buttons[idx].
               drawBitmapScaled(canvas, GoBitmapCache.mpaiBitmaps[((Integer)selected.get(idx)).intValue()], buttons[idx].left, buttons[idx].top);
            }

            drawTimer(canvas, offsetX + 33, offsetY + 273);
            return;
         }
      }

   }

   /**
    * The message is centred near the top of the panel, and the gauge sits below it.
    */
   static void drawMessage(Canvas canvas, String message) {
      if(active != 0) {
         drawBitmapScaled(canvas, GoBitmapCache.ppStateBitmaps[2], offsetX, offsetY);
         drawTextOffset(canvas, message, offsetX + 258, offsetY + 30, 28.0F, -10800635, true);
         drawTimer(canvas, offsetX + 62, offsetY + 73);
      }
   }

   static void drawResult(Canvas canvas) {
      if(active != 0) {
         // Whether the local seat won picks the background image here and the sign and amount text
         // below.
         boolean won = GameState5.scores.winnerSeat == GameState5.mySeat;

         if(won) {
            drawBitmapScaled(canvas, GoBitmapCache.ppStateBitmaps[7], offsetX, offsetY);
         } else {
            drawBitmapScaled(canvas, GoBitmapCache.ppStateBitmaps[8], offsetX, offsetY);
         }

         drawTimer(canvas, offsetX + 115, offsetY + 430);
         if(buttons[0].pressedFlag == 1) {
            drawBitmapScaled(canvas, GoBitmapCache.ppGoButtons[1], buttons[0].left, buttons[0].top);
         }

         if(buttons[1].pressedFlag == 1) {
            drawBitmapScaled(canvas, GoBitmapCache.ppStopButtons[1], buttons[1].left, buttons[1].top);
         }

         if(buttons[2].pressedFlag == 1) {
            drawBitmapScaled(canvas, GoBitmapCache.ppStopButtons[2], buttons[2].left, buttons[2].top);
         }

         String amountText;
         if(won) {
            amountText = "+" + AppUtils.formatCoinCount(GameState5.scores.gain);
         } else {
            amountText = "-" + AppUtils.formatCoinCount(GameState5.scores.loss);
         }

         drawTextRightStyled(canvas, amountText, offsetX + 549, offsetY + 162, 36.0F, -19456, true);
         // description format: "...///sum terms///product factors///title"
         String[] parts = GameState5.scores.descriptions[GameState5.scores.winnerSeat].split("///");
         // Only a description that splits into exactly four parts gets the title, the sum and
         // product breakdown, and the money line at the bottom right.
         if(parts.length == 4) {
            drawTextOffset(canvas, parts[3], offsetX + 306, offsetY + 228, 48.0F, -9858, true);
            Vector lines = new Vector();
            String sumPart = parts[1];
            // Strips the trailing separator, so the final term doesn't carry " + " into the split.
            if(sumPart.endsWith(" + ")) {
               sumPart = sumPart.substring(0, sumPart.length() - 3);
            }

            String line = "";
            String[] terms = sumPart.split(" \\+ ");

            // group the terms three per line
            for(int idx = 0; idx < terms.length; ++idx) {
               line = line + terms[idx] + " + ";
               int count = idx + 1;
               if(count % 3 == 0 || idx == terms.length - 1) {
                  if(!line.isEmpty()) {
                     // Drops the separator added after the row's last term.
                     if(line.endsWith(" + ")) {
                        line = line.substring(0, line.length() - 3);
                     }

                     lines.add(line);
                  }

                  line = "";
               }
            }

            String productPart = parts[2];
            if(productPart.endsWith(" x ")) {
               productPart = productPart.substring(0, productPart.length() - 3);
            }

            line = "";
            String[] factors = productPart.split(" x ");

            // Uses the same three-per-row grouping as the sum, with " x " as the joiner, so the
            // factor rows follow the term rows in the same list.
            for(int idx = 0; idx < factors.length; ++idx) {
               line = line + factors[idx] + " x ";
               int count = idx + 1;
               if(count % 3 == 0 || idx == factors.length - 1) {
                  if(!line.isEmpty()) {
                     if(line.endsWith(" x ")) {
                        line = line.substring(0, line.length() - 3);
                     }

                     lines.add(line);
                  }

                  line = "";
               }
            }

            // Centres the block of 30-pixel rows on y = 371. For example, three rows give 371 - 90
            // / 2 = 326, so the rows sit at 326, 356 and 386.
            int startY = 371 - lines.size() * 30 / 2;

            for(int row = 0; row < lines.size(); ++row) {
               int color;
               // Rows ending with that character get the first colour, and every other row gets
               // the second.
               if(((String)lines.get(row)).endsWith("점")) {
                  color = -5777625;
               } else {
                  color = -877962;
               }

               drawTextOffset(canvas, (String)lines.get(row), offsetX + 306, offsetY + startY + row * 30, 20.0F, color, true);
            }

            long moneyChange = appGame.getGameInfo().scoreSinceUpdate();
            boolean gained;
            // A change of exactly zero counts as not gained, so it shows the second bitmap with no
            // "+" prefix.
            if(moneyChange > 0L) {
               gained = true;
            } else {
               gained = false;
            }

            // These coordinates are absolute screen positions and ignore offsetX and offsetY.
            drawBitmapScaled(canvas, GoBitmapCache.inResultBitmaps[gained ? 0 : 1], 910, 532);
            String sign;
            if(gained) {
               sign = "+";
            } else {
               sign = "";
            }

            drawTextRightStyled(canvas, sign + AppUtils.formatCoinCount(moneyChange), 1268, 547, 28.0F, gained ? -19456 : -4605511, true);
            return;
         }
      }

   }

   /**
    * Once the elapsed time exceeds duration, sends the default answer for the current mode and
    * closes the overlay. The panel's effects update on every call, whether or not the timer has
    * run out.
    */
   public static void checkTimeout() {
      if(System.currentTimeMillis() - startTime > duration) {
         switch(mode) {
         // Mode 1 times out the same way as pressing buttons[0]. Mode 5 sends the same amount as
         // its buttons[0], mode 9 the same pair-bet flag, and mode 11 the same code as its
         // buttons[1].
         case 1:
            applyWin();
            break;
         case 2:
         case 3:
         case 4:
         case 6:
         case 8:
         case 10:
         default:
            break;
         case 5:
            PacketSender4.sendBetAmount(1);
            break;
         case 7:
            if(selected.size() == 2) {
               // pick the lower-valued card on timeout
               int cardId;
               // On a tie in value, the second card is sent.
               if(CardTable.getCard(((Integer)selected.get(0)).intValue()).value < CardTable.getCard(((Integer)selected.get(1)).intValue()).value) {
                  cardId = (Integer)selected.get(0);
               } else {
                  cardId = (Integer)selected.get(1);
               }

               PacketSender4.sendTripleBet(cardIndex, cardId, choice);
            }
            break;
         case 9:
            if(!selected.isEmpty()) {
               PacketSender4.sendPairBet(((Integer)selected.get(0)).intValue(), 1);
            }
            break;
         case 11:
            PacketSender4.sendCode(0);
         }

         // Closes every mode, including those with no default answer. Afterwards mode is 0, so
         // later calls that see the same elapsed time only reset again.
         stopIfMode(0);
      }

      if(panel != null) {
         panel.update();
      }

   }

   /**
    * The clear empties the previous vector before the reference is replaced with the same-suit
    * list for cardId.
    */
   public static void startSelection(int cardId) {
      mode = 9;
      active = 1;
      selected.clear();
      selected = CardTable.findSameSuitCards(cardId);
      startTime = System.currentTimeMillis();
      duration = 6000L;
      setupButtons();
   }

   public static void startPicking(int id, int cardId) {
      mode = 10;
      active = 1;
      lastId = id;
      selected.clear();
      selected = CardTable.findSameSuitCards(cardId);
      startTime = System.currentTimeMillis();
      // Mode 10 places no buttons and has no touch case, so this two-second panel closes only
      // through checkTimeout.
      duration = 2000L;
      setupButtons();
   }

   public static void startWinRound(int first, int second, int third, int playedCard) {
      mode = 1;
      active = 1;
      selected.clear();
      selected.add(Integer.valueOf(first));
      selected.add(Integer.valueOf(second));
      selected.add(Integer.valueOf(third));
      cardIndex = playedCard;
      startTime = System.currentTimeMillis();
      duration = 6000L;
      setupButtons();
   }

   /**
    * Marks every one of the 48 cards whose rank equals that of first as matched. Mode 2 has no
    * touch case, so it closes after one second on timeout.
    */
   public static void startMatch(int id, int first, int second, int third) {
      mode = 2;
      active = 1;
      lastId = id;
      selected.clear();
      selected.add(Integer.valueOf(first));
      selected.add(Integer.valueOf(second));
      selected.add(Integer.valueOf(third));
      startTime = System.currentTimeMillis();
      duration = 1000L;

      boolean sameId;
      for(int idx = 0; idx < 48; ++idx) {
         if(CardTable.getCard(first).rank == CardTable.getCard(idx).rank) {
            sameId = true;
         } else {
            sameId = false;
         }

         if(sameId) {
            CardTable.getCard(idx).matched = true;
         }
      }

      setupButtons();
   }

   public static void startChoice() {
      mode = 5;
      active = 1;
      startTime = System.currentTimeMillis();
      duration = 6000L;
      // This count only lives until a button press in mode 5 sets choice back to 0.
      choice = CardTable.countBonusCards();
      setupButtons();
   }

   public static void startDual(int playedCard, int first, int second, int option) {
      mode = 7;
      active = 1;
      choice = option;
      startTime = System.currentTimeMillis();
      selected.clear();
      selected.add(Integer.valueOf(first));
      selected.add(Integer.valueOf(second));
      cardIndex = playedCard;
      duration = 6000L;
      setupButtons();
   }

   /**
    * The unscaled product is briefly stored in reward, then replaced by 92% of it truncated to a
    * whole number. For example, stake 1000 and multiplier 3 give 3000, which becomes 2760.
    */
   public static void startScaledReward(int multiplier) {
      mode = 11;
      active = 1;
      startTime = System.currentTimeMillis();
      duration = 6000L;
      reward = (long)((reward = gameState.roomStake * multiplier) * 0.92F);
      setupButtons();
   }

   public static void startCappedReward(int multiplier) {
      mode = 12;
      active = 1;
      startTime = System.currentTimeMillis();
      duration = 6000L;
      // The result is clamped to maxReward. The multiplication happens in the width of
      // gameState.roomStake before widening to long.
      reward = gameState.roomStake * multiplier;
      // For example, stake 1000 with multiplier 5 gives 5000; with maxReward 4000, reward becomes
      // 4000.
      if(reward > gameState.maxReward) {
         reward = gameState.maxReward;
      }

      setupButtons();
   }

   /**
    * Modes 8 and 6 share an offset, have no buttons and no touch case, so they end only when the
    * six seconds expire.
    */
   public static void startBonusA() {
      mode = 8;
      active = 1;
      startTime = System.currentTimeMillis();
      duration = 6000L;
      setupButtons();
   }

   public static void startBonusB() {
      mode = 6;
      active = 1;
      startTime = System.currentTimeMillis();
      duration = 6000L;
      setupButtons();
   }

   /**
    * Leaves mode unchanged, so setupButtons rebuilds the layout of whatever mode is current with a
    * three-second timer.
    */
   public static void startTimedWait() {
      active = 1;
      startTime = System.currentTimeMillis();
      duration = 3000L;
      setupButtons();
   }

   /**
    * Also restarts GameState5's own start time. It expects panel to be set, and the effect names
    * match the ones ResultPanel.enable registers.
    */
   public static void startFinal() {
      mode = 13;
      active = 1;
      startTime = System.currentTimeMillis();
      duration = 8000L;
      GameState5.startTime = System.currentTimeMillis();
      setupButtons();
      String effect;
      if(GameState5.scores.winnerSeat == GameState5.mySeat) {
         effect = "win";
      } else {
         effect = "lose";
      }

      panel.spawnEffect(effect, 366, 15);
   }

   public static boolean isActive() {
      return active != 0;
   }

   /**
    * Returns true when the overlay is inactive and after a layout toggle in mode 11, and false for
    * every other event. Every button receives the event before the mode is checked.
    */
   public static boolean onTouch(MotionEvent event) {
      if(active == 0) {
         return true;
      }

      buttons[0].handleTouch(event);
      buttons[1].handleTouch(event);
      buttons[2].handleTouch(event);
      switch(mode) {
      case 1:
         if(buttons[0].isClicked()) {
            applyWin();
         } else if(buttons[1].isClicked()) {
            // Rejecting in mode 1 clears the matched flag on all cards of the played card's rank,
            // the reverse of what applyWin and startMatch set.
            int cardId = CardTable.getCard(cardIndex).rank;

            for(int idx = 0; idx < 48; ++idx) {
               boolean sameId;
               if(cardId == CardTable.getCard(idx).rank) {
                  sameId = true;
               } else {
                  sameId = false;
               }

               if(sameId) {
                  CardTable.getCard(idx).matched = false;
               }
            }

            // The card is played before stopIfMode, because reset sets cardIndex to -1.
            CardTable.playCard(cardIndex, 1);
            stopIfMode(0);
            GameState5.bonusUsed = false;
         }
         break;
      case 3:
      case 4:
      case 6:
      case 8:
      default:
         break;
      case 5:
         if(buttons[0].isClicked()) {
            PacketSender4.sendBetAmount(1);
            choice = 0;
            stopIfMode(0);
         } else if(buttons[1].isClicked()) {
            PacketSender4.sendBetAmount(0);
            choice = 0;
            stopIfMode(0);
         }
         break;
      case 7:
         // buttons[0] was drawn over the first selected card and buttons[1] over the second, so
         // each press sends the card under it.
         if(buttons[0].isClicked()) {
            if(selected.size() == 2) {
               PacketSender4.sendTripleBet(cardIndex, ((Integer)selected.get(0)).intValue(), choice);
            }

            choice = 0;
            stopIfMode(0);
         } else if(buttons[1].isClicked()) {
            if(selected.size() == 2) {
               PacketSender4.sendTripleBet(cardIndex, ((Integer)selected.get(1)).intValue(), choice);
            }

            choice = 0;
            stopIfMode(0);
         }
         break;
      case 9:
         if(buttons[0].isClicked()) {
            if(!selected.isEmpty()) {
               PacketSender4.sendPairBet(((Integer)selected.get(0)).intValue(), 1);
            }

            stopIfMode(0);
         }

         // This is a separate check rather than an else. If both buttons report a click, the first
         // close empties selected, so only one pair bet is sent.
         if(buttons[1].isClicked()) {
            boolean empty = selected.isEmpty();
            if(!empty) {
               PacketSender4.sendPairBet(((Integer)selected.get(0)).intValue(), 0);
            }

            stopIfMode(0);
         }
         break;
      case 11:
         if(buttons[0].isClicked()) {
            PacketSender4.sendCode(1);
            choice = 0;
            stopIfMode(0);
         } else if(buttons[1].isClicked()) {
            PacketSender4.sendCode(0);
            choice = 0;
            stopIfMode(0);
         } else if(buttons[2].isClicked()) {
            // toggle between the compact and the full button layout
            if(choice == 0) {
               choice = 1;
               buttons[0] = new TouchButton(offsetX + 547, offsetY + 274, 85, 30, true);
               buttons[1] = new TouchButton(offsetX + 461, offsetY + 274, 85, 30, true);
               buttons[2] = new TouchButton(offsetX + 0, offsetY + 274, 69, 30, true);
            } else if(choice == 1) {
               choice = 0;
               buttons[0] = new TouchButton(offsetX + 290, offsetY + 192, 144, 62, true);
               buttons[1] = new TouchButton(offsetX + 126, offsetY + 192, 144, 62, true);
               buttons[2] = new TouchButton(offsetX + 2, offsetY + 212, 89, 60, true);
            }

            return true;
         }
         break;
      case 13:
         if(buttons[0].isClicked()) {
            // With at least two seats listed, a session start is sent; otherwise a dice start is
            // sent.
            if(LobbyView.seats.size() >= 2) {
               PacketSender4.sendSessionStart();
            } else {
               PacketSender4.sendDiceStart();
            }

            stopIfMode(0);
         }

         if(buttons[1].isClicked()) {
            PacketSender4.sendToggle(false);
            stopIfMode(0);
         }

         if(buttons[2].isClicked()) {
            PacketSender4.sendToggle(true);
            stopIfMode(0);
         }
      }

      return false;
   }

   /**
    * Stretches the second gauge bitmap horizontally by the fraction of time left. For example, a
    * 6000 ms timer with 1500 ms elapsed is drawn at 0.75 of its width.
    */
   static void drawTimer(Canvas canvas, int x, int y) {
      long remaining = duration - (System.currentTimeMillis() - startTime);
      drawBitmapScaled(canvas, GoBitmapCache.gaugeBitmaps[0], x, y);
      float ratio = (float)remaining / (float)duration;
      drawBitmapScaledXY(canvas, GoBitmapCache.gaugeBitmaps[1], x, y, ratio, 1.0F);
   }

   // closes the panel when targetMode is 0 or equals the current mode
   public static void stopIfMode(int targetMode) {
      // reset already zeroes active; this also drops every running panel effect.
      if(targetMode == 0 || targetMode == mode) {
         active = 0;
         reset();
         if(panel != null) {
            panel.activeEffects.clear();
            return;
         }
      }

   }

   /**
    * Multiplies seven factors read from the two timer entries. Any one factor that comes out 0
    * makes the whole product 0, and every non-positive result is returned as 1, so the score is
    * never below 1.
    */
   static int computeScore(boolean first) {
      int opponent = !first ? 1 : 0;
      int opponentValue = GameState5.timers[opponent].value;
      int fallback = 0;
      // The opponent's value above 2 contributes 2 to the power of (value - 2); for example, a
      // value of 4 gives 4.
      int score = (opponentValue > 2 ? (int)Math.pow(2.0D, GameState5.timers[opponent].value - 2) : 0) * 1
            * (GameState5.timers[first ? 1 : 0].value > 0 ? 2 : 0)
            * (GameState5.timers[first ? 1 : 0].doubled ? 2 : 0)
            * (GameState5.timers[first ? 1 : 0].tripled ? 2 : 0)
            * (GameState5.timers[opponent].extra ? 2 : 0)
            * (!GameState5.timers[first ? 1 : 0].enabled ? 0 : 2)
            * (GameState5.timers[opponent].power > 0 ? (int)Math.pow(2.0D, GameState5.timers[opponent].power) : 0);
      if(GameState5.deck.mode == 1) {
         // With deck mode 1, the multiplier applies only when the index derived from mySeat and
         // the deck owner equals opponent; otherwise the score becomes 0 and is returned as 1.
         score *= (GameState5.mySeat == GameState5.deck.owner ? 0 : 1) == opponent ? GameState5.deck.multiplier : fallback;
      }

      return score <= 0 ? 1 : score;
   }

   /**
    * Accepts the mode 1 round. It sends the three selected ids when exactly three are present,
    * flags cards of the played rank, plays the card, closes the overlay and plays a sound.
    */
   private static void applyWin() {
      if(selected.size() == 3) {
         PacketSender4.sendRollBet(((Integer)selected.get(0)).intValue(), ((Integer)selected.get(1)).intValue(), ((Integer)selected.get(2)).intValue());
      }

      int cardId = CardTable.getCard(cardIndex).rank;
      int typeCount = 0;

      for(int idx = 0; idx < 48; ++idx) {
         boolean sameId;
         if(cardId == CardTable.getCard(idx).rank) {
            sameId = true;
         } else {
            sameId = false;
         }

         if(sameId) {
            CardTable.getCard(idx).matched = true;
            // Counts the cards of this rank that are in zone 2.
            if(CardTable.getCard(idx).zone == 2) {
               ++typeCount;
            }
         }
      }

      // Only when more than three cards of the rank were counted in zone 2 are all of them flagged
      // as bonus.
      if(typeCount > 3) {
         for(int idx = 0; idx < 48; ++idx) {
            boolean sameId;
            if(cardId == CardTable.getCard(idx).rank) {
               sameId = true;
            } else {
               sameId = false;
            }

            if(sameId) {
               CardTable.getCard(idx).bonus = true;
            }
         }
      }

      // Must run before stopIfMode, since reset sets cardIndex to -1.
      CardTable.playCard(cardIndex, 1);
      stopIfMode(0);
      appGame.playSound("mg_shakeok");
      GameState5.bonusUsed = false;
   }

   /**
    * Being an inner class, it needs an enclosing MiniGameView instance. enable registers the "win"
    * and "lose" effects that startFinal spawns by name.
    */
   public final class ResultPanel extends EffectManager {
      public ResultPanel(ScreenDrawer drawer) {
         super(drawer);
      }

      @Override
      public final void enable() {
         this.enabled = true;
         this.addEffectFull("win", 0.1F, "go_pp_win_eff", 2, "", 999);
         this.addEffectFull("lose", 0.1F, "go_pp_lose_eff", 2, "", 999);
      }
   }
}
