/*
 * Draws and drives one five-seat table screen on top of GameScreenView: tick() rebuilds every
 * touch region at fixed coordinates, drawBackdrop() paints the table, seats, money, pot and change
 * markers, and drawFront() paints countdowns, the emotion menu and the round result. Seat data
 * comes from LobbyView.seats, while turn, phase, timing and result values come from the static
 * GameState and GameState3 fields. CardBagView.slots maps each seat kind to the screen position
 * used for per-seat coordinates. The enabled flag is set only by tick(), so the draw and touch
 * methods do nothing until tick() has run once. handleTouch() flips GameState.showLevelPanel, and
 * draw() reads that flag to move the pause button.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.TouchButton;

public final class BagInterface3 extends GameScreenView {

   public BagInterface3(Context context) {
      super(context);
   }

   /**
    * Creates a fresh TouchButton for every region on each call, so any pressed or cooldown state
    * held by the old buttons is replaced. It also sets enabled, which every draw and touch method
    * checks first.
    */
   @Override
   public final void tick() {
      enabled = true;
      firstValues = new int[]{313, 3, 3, 1032, 1032};
      secondValues = new int[]{467, 286, 92, 92, 286};
      leftArrow = new TouchButton(1202, 0, 78, 58, true);
      rightArrow = new TouchButton(1116, 0, 87, 58, true);
      bottomButtons[0] = new TouchButton(3, 3, 140, 54, true);
      bottomButtons[1] = new TouchButton(146, 3, 134, 54, true);
      bottomButtons[2] = new TouchButton(282, 3, 137, 54, true);
      cardButtons[0] = new TouchButton(1118, 60, 160, 119, false);
      cardButtons[4] = new TouchButton(1118, 181, 160, 119, false);
      cardButtons[2] = new TouchButton(1118, 302, 160, 119, false);
      cardButtons[3] = new TouchButton(1118, 423, 160, 119, false);
      cardButtons[1] = new TouchButton(1118, 423, 160, 119, false);
      cardButtons[5] = new TouchButton(1118, 544, 160, 119, false);
      // Only the first three move slots use this shared width, placed one after another from
      // x=460; the fourth has a fixed width of 118.
      int slotWidth = ScreenLayout.compactGap;
      moveButtons[0] = new TouchButton(slotWidth * 0 + 460, 475, slotWidth, 185, false);
      moveButtons[1] = new TouchButton(slotWidth * 1 + 460, 475, slotWidth, 185, false);
      moveButtons[2] = new TouchButton(slotWidth * 2 + 460, 475, slotWidth, 185, false);
      moveButtons[3] = new TouchButton(slotWidth * 3 + 460, 475, 118, 185, false);
      moveButtons[4] = new TouchButton(1118, 362, 160, 302, false);
      moveButtons[5] = new TouchButton(1118, 60, 160, 302, false);
      slotButtons[0] = new TouchButton(3, 264, 99, 106, false);
      slotButtons[1] = new TouchButton(3, 71, 99, 106, false);
      slotButtons[2] = new TouchButton(992, 71, 99, 106, false);
      slotButtons[3] = new TouchButton(992, 264, 99, 106, false);
      slotHighlights[0] = new TouchButton(285, 401, 48, 36, false);
      slotHighlights[1] = new TouchButton(285, 208, 48, 36, false);
      slotHighlights[2] = new TouchButton(783, 208, 48, 36, false);
      slotHighlights[3] = new TouchButton(783, 401, 48, 36, false);
      pauseButton = new TouchButton(839, 447, 273, 41, false);
      emotionToggle = new TouchButton(140, 611, 138, 54, false);
      emotionButtons[0] = new TouchButton(5, 453, 132, 50, false);
      // The emotion buttons form a two-column grid anchored on the first button. Columns are 133
      // apart and rows 39 apart, so, for example, button 2 sits at (5, 492) and button 3 at (138,
      // 492).
      emotionButtons[1] = new TouchButton(emotionButtons[0].left + 133, emotionButtons[0].top, 132, 37, false);
      emotionButtons[2] = new TouchButton(emotionButtons[0].left, emotionButtons[0].top + 39, 132, 37, false);
      emotionButtons[3] = new TouchButton(emotionButtons[1].left, emotionButtons[1].top + 39, 132, 37, false);
      emotionButtons[4] = new TouchButton(emotionButtons[2].left, emotionButtons[2].top + 39, 132, 37, false);
      emotionButtons[5] = new TouchButton(emotionButtons[3].left, emotionButtons[3].top + 39, 132, 37, false);
      emotionButtons[6] = new TouchButton(emotionButtons[4].left, emotionButtons[4].top + 39, 132, 37, false);
      emotionButtons[7] = new TouchButton(emotionButtons[5].left, emotionButtons[5].top + 39, 132, 37, false);

      // Every emotion button gets a 5000 ms cooldown, which limits how often the same emotion can
      // be sent.
      for (int index = 0; index < 8; ++index) {
         emotionButtons[index].cooldownMillis = 5000L;
      }
   }

   /**
    * Paints the whole layer under the cards. The body runs inside one try, so an exception
    * part-way through ends this frame's backdrop at that point, and a toast appears only when
    * debugMode is set.
    */
   @Override
   public final void drawBackdrop(Canvas canvas) {
      if (!enabled) {
         return;
      }
      try {
         drawBitmapScaled(canvas, images.backgrounds[0], 0, 0);
         drawBitmapFit(canvas, images.tableBase, 1116, 58, 164.0F, 607.0F);
         drawTimerBar(canvas, 706);
         // The stake strip and its surrounding bands depend on both the layout mode and the room
         // stake. The top stake and the two lowest stake indices both draw the extra bands at y=56
         // and y=664 but use different strip images, and other stakes draw the strip alone.
         if (appGame.isStandardLayout()) {
            if (Wallet.isTopStake(GameState3.roomStake)) {
               drawBitmapScaled(canvas, images.backgrounds[6], 0, 56);
               drawBitmapScaled(canvas, images.backgrounds[6], 0, 664);
               drawBitmapScaled(canvas, images.backgrounds[5], 371, 0);
            } else if (Wallet.findStakeIndex(GameState3.roomStake) < 2) {
               drawBitmapScaled(canvas, images.backgrounds[6], 0, 56);
               drawBitmapScaled(canvas, images.backgrounds[6], 0, 664);
               drawBitmapScaled(canvas, images.backgrounds[2], 371, 0);
            } else {
               drawBitmapScaled(canvas, images.backgrounds[2], 371, 0);
            }
         } else {
            drawBitmapScaled(canvas, images.backgrounds[2], 334, 0);
         }

         if (appGame.isStandardLayout()) {
            drawBitmapScaled(canvas, images.backgrounds[3], 429, 137);
         } else {
            drawBitmapScaled(canvas, images.backgrounds[3], 399, 268);
         }

         if (GameState.readyState == 0) {
            drawBitmapScaled(canvas, images.waitMark, 475, 315);
         }

         drawTextOffset(canvas, AppUtils.formatWithSuffix(GameState3.roomStake, "\ubc29"), 561, 80, 22.0F, 1308622847, false);
         if (appGame.isType99()) {
            drawBitmapScaled(canvas, images.event200Image, 490, 110);
         }

         // Draws the buttons through draw() before the seat panels, so avatars, names and markers
         // are painted over the button layer.
         draw(canvas);
         Vector<RoomState> seats = LobbyView.seats;
         if (seats != null) {
            // Marks which of the five seat indices currently have a player, indexed by each
            // RoomState.kind. Seats without an entry are drawn as empty avatars below.
            boolean[] occupied = new boolean[]{false, false, false, false, false};

            for (int index = 0; index < seats.size(); ++index) {
               occupied[seats.elementAt(index).kind] = true;
            }

            // Every coordinate array is indexed by screen slot, not seat index. Slot 0 is the
            // local player's large panel at the bottom, slots 1 and 2 are the left column, and
            // slots 3 and 4 are the right column.
            int[] nameX = new int[]{321, 7, 7, 1109, 1109};
            int[] nameY = new int[]{633, 395, 202, 202, 395};
            int[] moneyX = new int[]{829, 6, 6, 1109, 1109};
            int[] moneyY = new int[]{633, 416, 223, 223, 416};
            int[] emptyX = new int[]{452, 56, 56, 782, 782};
            int[] emptyY = new int[]{520, 302, 106, 106, 302};
            int[] turnMarkX = new int[]{278, 3, 3, 782, 782};
            int[] turnMarkY = new int[]{447, 253, 60, 60, 253};
            int[] lastActorX = new int[]{293, 9, 9, 1080, 1080};
            int[] lastActorY = new int[]{447, 253, 60, 60, 253};
            int[] signalX = new int[]{288, 28, 28, 921, 921};
            int[] signalY = new int[]{636, 241, 52, 52, 241};
            int[] cardBackX = new int[]{278, 3, 3, 782, 782};
            int[] cardBackY = new int[]{447, 253, 60, 60, 253};
            if (appGame.isBadugi()) {
               cardBackY[0] = 412;
            }

            // Screen positions rotate so that the local player is always drawn at position 0.
            int start = 5 - GameState.mySeat;
            // Worked trace for mySeat = 2: start is 3, so seats 0 and 1 land in slots 3 and 4, the
            // counter wraps to 1, seat 2 takes slot 0, and seats 3 and 4 take slots 1 and 2. For
            // mySeat = 0, start is 5, which becomes 1, so seats 1 to 4 fill slots 1 to 4 in order.
            int position = start > 4 ? 1 : start;
            RoomState seat = null;
            for (int seatIndex = 0; seatIndex < 5; ++seatIndex) {
               int slot;
               if (seatIndex == GameState.mySeat) {
                  slot = 0;
                  position = 0;
               } else {
                  slot = position;
               }

               if (occupied[seatIndex]) {
                  // Linear search for the RoomState whose kind matches this seat index. A kind
                  // outside 0..5 calls appGame.exitGame(), but the loop keeps going after that
                  // call.
                  for (int index = 0; index < seats.size(); ++index) {
                     seat = seats.elementAt(index);
                     if (seat.kind < 0) {
                        appGame.exitGame();
                     }

                     if (seat.kind > 5) {
                        appGame.exitGame();
                     }

                     if (seat.kind == seatIndex) {
                        break;
                     }
                  }

                  int backIndex;
                  // The panel background is picked from the stamp before it is clamped below: a
                  // positive stamp uses image 0, and zero or negative uses image 1.
                  if (seat.stamp > 0L) {
                     backIndex = 0;
                  } else {
                     backIndex = 1;
                  }

                  drawBitmapPulsed(canvas, slot == 0 ? images.tableBase1Images[backIndex] : images.tableBase2Images[backIndex], cardBackX[slot], cardBackY[slot], 1.0F);
                  if (slot == 0) {
                     drawBitmapFit(canvas, GameImages.getAvatar(seat.level, seat.rank), firstValues[slot], secondValues[slot], 149.0F, 161.0F);
                  } else {
                     int avatarSize = slot > 2 ? 80 : 100;
                     drawBitmapHalfScaled(canvas, GameImages.getAvatar(seat.level, seat.rank), firstValues[slot], secondValues[slot], avatarSize);
                  }

                  if (slot == 0) {
                     int antennaValue = appGame.getAntennaValue();
                     drawBitmapRegion(canvas, images.santaImages[antennaValue], signalX[slot], signalY[slot], 28, 20);
                  }

                  String title = seat.title;
                  // A negative stamp is reset to 0 on the shared seat object itself, so it then
                  // shows as "ALL IN" here and on every later frame.
                  if (seat.stamp < 0L) {
                     seat.stamp = 0L;
                  }

                  String money;
                  if (seat.stamp == 0L) {
                     money = "ALL IN";
                  } else if (slot > 0) {
                     money = AppUtils.formatCoin(seat.stamp);
                  } else {
                     money = AppUtils.formatCoinCount(seat.stamp);
                  }

                  int moneyColor;
                  if (seat.stamp == 0L) {
                     moneyColor = -3928301;
                  } else if (slot > 0) {
                     moneyColor = -1;
                  } else {
                     moneyColor = -16741889;
                  }

                  switch (slot) {
                  case 0:
                     // While the local seat's title differs from GameState3.nickname and infoReady
                     // is still false, this sends a sound-setting packet on every frame that
                     // reaches this point.
                     if (!title.contentEquals(GameState3.nickname)) {
                        if (!GameState3.infoReady) {
                           PacketSender.sendSoundSetting(true);
                        }
                     }

                     drawStyledText(canvas, title, nameX[slot], nameY[slot], 22.0F, -1, true);
                     drawStyledText(canvas, money, 479, 694, 22.0F, moneyColor, true);
                     break;
                  case 1:
                  case 2:
                     drawText(canvas, title, nameX[slot], nameY[slot], 16.0F, -9537132);
                     drawStyledText(canvas, money, moneyX[slot], moneyY[slot], 18.0F, moneyColor, true);
                     break;
                  case 3:
                  case 4:
                     drawTextRight(canvas, title, nameX[slot], nameY[slot], 16.0F, -9537132);
                     drawTextRightAligned(canvas, money, moneyX[slot], moneyY[slot], 18.0F, moneyColor, true);
                     break;
                  default:
                     break;
                  }

                  // The turn marker is drawn on whichever seat kind matches GameState.turnSeat.
                  // The leader mark below is hidden only while turnPhase is 6.
                  if (GameState.turnSeat == seat.kind) {
                     if (slot == 0) {
                        drawBitmapScaled(canvas, images.turnMark1, turnMarkX[slot], turnMarkY[slot]);
                     } else {
                        drawBitmapScaled(canvas, images.turnMark2, turnMarkX[slot], turnMarkY[slot]);
                     }
                  }

                  // The exit mark appears on the local panel while either leftHeld or rightHeld is
                  // set.
                  if (slot == 0 && (leftHeld || rightHeld)) {
                     drawBitmapScaled(canvas, images.exitMark, 308, 599);
                  }

                  if (GameState.turnPhase != 6 && GameState.leaderSeat == seat.kind) {
                     drawBitmapScaled(canvas, images.bossMark, lastActorX[slot], lastActorY[slot]);
                  }

                  // Out marks are drawn only for the other players, and only in hint mode 0.
                  // Screen slot 1 maps to highlight index 0, slot 2 to index 1, and so on.
                  if (GameState3.hintMode == 0 && slot != 0) {
                     int highlightIndex = slot - 1;
                     if (slotActive[highlightIndex]) {
                        drawBitmapScaled(canvas, GameImages.outMark, slotHighlights[highlightIndex].left, slotHighlights[highlightIndex].top);
                     }
                  }

                  // The slot counter advances and wraps from 5 back to 1 after each occupied and
                  // each empty seat. This keeps the rotation even when seats are empty, because
                  // slot 0 is reserved for mySeat.
                  ++position;
                  if (position > 4) {
                     position = 1;
                  }
               } else {
                  ++position;
                  if (position > 4) {
                     position = 1;
                  }

                  if (slot == 0) {
                     drawBitmapPulsed(canvas, images.tableBase1Images[0], cardBackX[slot], cardBackY[slot], 1.0F);
                  } else {
                     drawBitmapPulsed(canvas, images.tableBase2Images[0], cardBackX[slot], cardBackY[slot], 1.0F);
                  }

                  drawBitmapScaled(canvas, GameImages.emptyAvatar, emptyX[slot], emptyY[slot]);
               }
            }

            drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().baseScore), 903, 694, 22.0F, -16741889, true);
            drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().bonusScore), 55, 694, 22.0F, -1068260, true);
         }

         // The level panel is drawn when showLevelPanel is set; handleTouch() flips this flag
         // through the pause button. A negative findLevelIndex() draws only the two base images.
         if (GameState.showLevelPanel) {
            drawBitmapScaled(canvas, images.tree1Image, 839, 447);
            drawBitmapScaled(canvas, images.tree2Image, 842, 488);
            int levelIndex = findLevelIndex();
            if (levelIndex >= 0) {
               // Each level takes a 38-pixel step. For example, level 2 gives offset 76, so the
               // strip is drawn at x=918 using the 76..114 span.
               int offset = levelIndex * 38;
               drawBitmapStripAt(canvas, images.treeB1Image, offset + 842, offset, offset + 38, 38);
            }
         }

         // Always drawn, whatever the seat state: the running score, the pot, and the amount to
         // call.
         drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(shownScore), 1098, 18, 22.0F, -13312, true);
         drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(GameState.potAmount), 736, 346, 26.0F, -13312, true);
         drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(GameState.callAmount), 736, 384, 26.0F, -3223858, true);
         Vector<RoomState> players = LobbyView.seats;
         int[] iconX = new int[]{799, 300, 300, 785, 785};
         int[] iconY = new int[]{486, 259, 66, 66, 259};
         int[] labelX = new int[]{816, 315, 315, 800, 800};
         int[] labelY = new int[]{498, 265, 73, 73, 265};
         // Draws each player's change markers from their first three slots. A value of 0 shows as
         // "P" and 1 to 4 as digits, while values outside 0..4 leave that row out.
         for (int index = 0; index < players.size(); ++index) {
            RoomState player = players.elementAt(index);

            for (int slotIndex = 0; slotIndex < 3; ++slotIndex) {
               int value = player.slots[slotIndex];
               if (value >= 0 && value <= 4) {
                  // A row takes the highlight color only when it belongs to
                  // GameState.highlightSeat and is the latest filled slot. Any row followed by a
                  // filled slot is forced to the dim color, so for slots {2, 0, -1} the first row
                  // is dim and the second follows the seat highlight.
                  int baseColor = GameState.highlightSeat == player.kind ? -1 : -7434610;
                  int color = slotIndex < 2 && player.slots[slotIndex + 1] >= 0 ? -7434610 : baseColor;
                  // Position 0, the local panel, uses the large icon with rows 60 apart at size
                  // 26. Every other position uses the small icon with rows 45 apart at size 22.
                  // The icon is drawn once, at the first row.
                  int group = CardBagView.slots[player.kind].drawSlot;
                  Bitmap icon;
                  int labelTop;
                  float textSize;
                  if (group == 0) {
                     icon = images.changeImages[0];
                     labelTop = labelY[group] + slotIndex * 60;
                     textSize = 26.0F;
                  } else {
                     icon = images.changeImages[1];
                     labelTop = labelY[group] + slotIndex * 45;
                     textSize = 22.0F;
                  }

                  if (slotIndex == 0) {
                     drawBitmapScaled(canvas, icon, iconX[group], iconY[group]);
                  }

                  drawTextOffset(canvas, value == 0 ? "P" : String.valueOf(value), labelX[group], labelTop, textSize, color, true);
               }
            }
         }

         renderPlayerLabels(canvas);
         return;
      } catch (Exception ex) {
         if (appGame.debugMode) {
            AppUtils.enqueueToast("bagInterfaceRight::Render");
         }
         return;
      }
   }

   /**
    * Paints the layer above the cards: the stage chip, per-second countdown images, the emotion
    * menu, and the result panel. Like drawBackdrop(), it stops quietly on any exception.
    */
   @Override
   public final void drawFront(Canvas canvas) {
      if (!enabled) {
         return;
      }
      try {
         // The stage image index is stage - 1, so the stage must be at least 1 whenever turnPhase
         // is 3 and no jackpot effect is running.
         if (GameState.turnPhase == 3 && JackpotEffect.getMode() == 0) {
            int stage = GameState.stage;
            drawBitmapScaled(canvas, images.chipImages[stage - 1], 484, 154);
         }

         if (JackpotEffect.getMode() == 0) {
            int[] timerX = new int[]{354, 336, 336, 725, 725};
            int[] timerY = new int[]{423, 253, 60, 60, 253};
            if (GameState.turnPhase == 3 && GameState.holdStartTime != 0L) {
               // Countdown images start one second after the hold began. For example, 2500 ms
               // elapsed gives second = 1, and from 6000 ms second reaches 5, so nothing is drawn
               // from then on.
               long elapsed = System.currentTimeMillis() - GameState.holdStartTime;
               if (elapsed > 1000L) {
                  // The countdown is placed at the screen position of the seat whose turn it is,
                  // using CardBagView.slots to turn the seat into a coordinate index.
                  int group = CardBagView.slots[GameState.turnSeat].drawSlot;
                  int second = (int) (elapsed / 1000L) - 1;
                  if (second < 5) {
                     drawBitmapScaled(canvas, images.countImages[second], timerX[group], timerY[group]);
                  }
               }
            }

            // Betting phases 4 and 5 use the same one-second-delayed countdown, but it is timed
            // from betStartTime.
            if ((GameState.turnPhase == 4 || GameState.turnPhase == 5) && GameState.betStartTime != 0L) {
               long elapsed = System.currentTimeMillis() - GameState.betStartTime;
               if (elapsed > 1000L) {
                  int group = CardBagView.slots[GameState.turnSeat].drawSlot;
                  int second = (int) (elapsed / 1000L) - 1;
                  if (second < 5) {
                     drawBitmapScaled(canvas, images.countImages[second], timerX[group], timerY[group]);
                  }
               }
            }
         }

         drawEmotionMenu(canvas);
         // The result panel appears only for result type 0. The named winner comes first, and any
         // other winners are appended with commas, skipping entries equal to the main winner seat
         // so it is not listed twice.
         if (GameState.resultShown && GameState.resultType == 0) {
            drawBitmapScaled(canvas, images.resultBase, 352, 111);
            String winners = LobbyView.findSeatById((byte) GameState.winnerSeat).title;
            int positive = 0;

            for (int index = 0; index < GameState.winnerSeats.size(); ++index) {
               if (GameState.winnerSeats.get(index).intValue() != GameState.winnerSeat) {
                  winners = winners + "," + LobbyView.findSeatById((byte) GameState.winnerSeats.get(index).intValue()).title;
               }
            }

            drawTextOffset(canvas, winners, 558, 169, 20.0F, -1, true);
            drawTextOffset(canvas, GameState.resultTitle, 558, 215, 26.0F, -17401, true);
            drawNumber(canvas, GameState.resultAmount, 352);
            // The result image and sign follow the score change since the last update: a positive
            // change selects resultImages[0] and a "+" prefix, while zero or a loss selects
            // resultImages[1].
            long resultMoney = appGame.getGameInfo().scoreSinceUpdate();
            if (resultMoney > 0L) {
               positive = 1;
            }

            drawBitmapScaled(canvas, images.resultImages[positive ^ 1], 491, 598);
            drawTextOffset(canvas, (positive != 0 ? "+" : "") + AppUtils.formatCoinCount(resultMoney), 671, 626, 22.0F, positive != 0 ? -10240 : -6710887, true);
         }
         return;
      } catch (Exception ex) {
         if (appGame.debugMode) {
            AppUtils.enqueueToast("bagInterface::RenderEnd");
         }
         return;
      }
   }

   /**
    * The pause button's bounds follow showLevelPanel on every frame. With the panel shown it
    * covers the panel's top strip; otherwise it moves lower, grows taller, and gets its own image
    * drawn 33 pixels below its top.
    */
   @Override
   public final void draw(Canvas canvas) {
      super.draw(canvas);
      if (GameState.showLevelPanel) {
         pauseButton.setBounds(839, 447, 273, 41);
      } else {
         pauseButton.setBounds(839, 595, 273, 70);
         drawBitmapScaled(canvas, images.b60Image, pauseButton.left, pauseButton.top + 33);
      }

      drawEmotionToggle(canvas);
   }

   /**
    * Passes the event to the parent class and then to the pause button. A click flips
    * showLevelPanel, which draw() uses on the next frame. The method always returns false.
    */
   @Override
   public final boolean handleTouch(MotionEvent event) {
      if (!enabled) {
         return false;
      }
      super.handleTouch(event);
      pauseButton.handleTouch(event);
      if (pauseButton.isClicked()) {
         GameState.showLevelPanel ^= true;
      }
      return false;
   }

   /**
    * Draws each seat's bet-action image and chat text at that seat's screen position, found
    * through CardBagView.slots.
    */
   private static void renderPlayerLabels(Canvas canvas) {
      Vector<RoomState> seats = LobbyView.seats;
      int[] emoteX = new int[]{354, 336, 336, 725, 725};
      int[] emoteY = new int[]{423, 253, 60, 60, 253};
      int[] labelX = new int[]{460, 323, 323, 787, 787};
      int[] labelY = new int[]{458, 395, 202, 202, 395};

      for (int index = 0; index < seats.size(); ++index) {
         RoomState seat = seats.elementAt(index);
         int emote = seat.score;
         int group = CardBagView.slots[seat.kind].drawSlot;
         // A score from 1 to 6 selects the row score - 1 of the action images. The highlighted
         // seat uses column 0 at full alpha 255, and every other seat uses column 1 at alpha 150.
         if (emote > 0 && emote <= 6) {
            int state;
            if (GameState.highlightSeat == seat.kind) {
               state = 0;
            } else {
               state = 1;
            }

            int alpha = state == 0 ? 255 : 150;
            drawBitmapAlpha(canvas, images.batting2Buttons[emote - 1][state], emoteX[group], emoteY[group], alpha);
         }

         float textSize;
         if (seat.kind == GameState.mySeat) {
            textSize = 20.0F;
         } else {
            textSize = 16.0F;
         }

         // The local player's message uses size 20 and is raised by half that size, 10 pixels.
         // Other players' notes use size 16, right-aligned for positions 0 to 2 and drawn with the
         // styled call for positions 3 and 4. An empty message or note draws nothing.
         if (seat.kind == GameState.mySeat) {
            if (GameState.myMessage.length() > 0) {
               drawStyledText(canvas, GameState.myMessage, labelX[group], labelY[group] - (int) (textSize / 2.0F), textSize, -10240, true);
            }
         } else if (seat.note.length() > 0) {
            if (group <= 2) {
               drawTextRightAligned(canvas, seat.note, labelX[group], labelY[group], textSize, -10240, true);
            } else {
               drawStyledText(canvas, seat.note, labelX[group], labelY[group], textSize, -10240, true);
            }
         }
      }
   }
}
