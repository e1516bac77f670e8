/*
 * Shows a modal popup on a 1280×720 layout with three tabs: the player's profile with an avatar
 * picker, a list of recent game results, and a list of recent event rewards. All state lives in
 * static fields, so open(), onTouch and draw share it across instances. loadResources must run
 * before onTouch or draw, because it creates the buttons they read. Opening the panel sends two
 * network requests for the history lists while needsHistoryRequest is set, and the tabs then draw
 * whatever handHistory and eventHistory hold. Touches on the avatar grid either send an avatar
 * change request or jump to the shop, and draw rereads the player figures from GameState3 and the
 * game info on every frame.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.lang.reflect.Array;
import java.util.Vector;

import galneTor.App.appGame;

import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

import galneTorGame.badugi.R;

public final class InfoPanel extends ScreenDrawer
{
  /**
   * Chooses the page that draw renders (0 profile, 1 game results, 2 event rewards) and also
   * indexes tabPages, so it must stay in 0..2.
   */
  public static int selectedTab;
  public static boolean needsHistoryRequest = true;
  /**
   * Zero means closed, and onTouch and draw then return at once; open sets it to 1.
   */
  private static int state;
  /**
   * These starting offsets are replaced when loadResources centers the panel.
   */
  private static int panelX = 217;
  private static int panelY = 114;
  private static Bitmap background;
  private static Bitmap[] tabPages = new Bitmap[3];
  /**
   * Indexed as [tab][image]; draw always uses image 1 for the selected tab and the button's
   * pressedFlag for the others.
   */
  private static Bitmap[][] tabButtonImages = (Bitmap[][])Array.newInstance(Bitmap.class, new int[] { 3, 2 });
  private static Bitmap avatarGridBase = null;
  private static Bitmap[] slotOverlays = new Bitmap[2];
  private static Bitmap[] avatarToggleImages = new Bitmap[2];
  private static Bitmap[] slotLabels = new Bitmap[3];
  private static TouchButton closeButton = null;
  private static TouchButton[] tabButtons = new TouchButton[3];
  /**
   * Ten avatar slot buttons; they only take touches on tab 0 while the avatar grid is open.
   */
  private static TouchButton[] avatarSlots = new TouchButton[10];
  private static TouchButton avatarToggleButton = null;
  private static boolean avatarListOpen = false;
  public static Vector<RoomInfo2> handHistory = new Vector<>();
  public static Vector<Slot2> eventHistory = new Vector<>();
  public static boolean historyReceived = false;

  public static int getState()
  {
    return state;
  }

  // Toggles the panel; on opening, the history lists are requested once.
  public static void open()
  {
    // A call while the panel is open only closes it and leaves selectedTab and the request flag as
    // they were.
    if (state != 0)
    {
      state = 0;
      return;
    }
    state = 1;
    selectedTab = 0;
    // Both messages follow the same order: beginWrite, a short message code, a zero short, an int
    // payload, then send. The second asks for a count of 10, which fits the ten-entry limit stated
    // under both history lists.
    if (needsHistoryRequest)
    {
      appGame.getNetWrite();
      Ack ack = new Ack();
      ack.code = 10;
      ack.beginWrite();
      ack.writeShort((short)455);
      ack.writeShort((short)0);
      ack.writeInt(ack.code);
      ack.send();
      appGame.getNetWrite();
      GameInfoRequest request = new GameInfoRequest();
      request.count = 10;
      request.beginWrite();
      request.writeShort((short)449);
      request.writeShort((short)0);
      request.writeInt(request.count);
      request.send();
      // Once cleared, later openings reuse what the vectors already hold; the flag is public and
      // can be set again from outside.
      needsHistoryRequest = false;
    }
    // Every opening starts with the avatar grid collapsed.
    avatarListOpen = false;
  }

  public InfoPanel(Context context)
  {
    super(context);
  }

  public final void loadResources()
  {
    // enabled gates onTouch and draw, and release clears it.
    this.enabled = true;
    background = loadBitmap(R.drawable.pp_info_bg);
    tabPages[0] = loadBitmap(R.drawable.pp_info_default3);
    tabPages[1] = loadBitmap(R.drawable.pp_info_history3);
    tabPages[2] = loadBitmap(R.drawable.pp_info_history4);
    tabButtonImages[0][0] = loadBitmap(R.drawable.pp_info_default1);
    tabButtonImages[0][1] = loadBitmap(R.drawable.pp_info_default2);
    tabButtonImages[1][0] = loadBitmap(R.drawable.pp_info_history1);
    tabButtonImages[1][1] = loadBitmap(R.drawable.pp_info_history2);
    tabButtonImages[2][0] = loadBitmap(R.drawable.pp_info_e_history1);
    tabButtonImages[2][1] = loadBitmap(R.drawable.pp_info_e_history2);
    avatarGridBase = loadBitmap(R.drawable.pp_info_default3_1base);
    slotOverlays[0] = loadBitmap(R.drawable.pp_info_buy_base);
    slotOverlays[1] = loadBitmap(R.drawable.pp_info_equip_base);
    avatarToggleImages[0] = loadBitmap(R.drawable.pp_info_default3_1);
    avatarToggleImages[1] = loadBitmap(R.drawable.pp_info_default3_2);
    slotLabels[0] = loadBitmap(R.drawable.pp_info_buy);
    slotLabels[1] = loadBitmap(R.drawable.pp_info_change);
    slotLabels[2] = loadBitmap(R.drawable.pp_info_equip);
    // Centers the background on the layout: a background 846 pixels wide gives (1280 - 846) / 2 =
    // 217. Every button below is placed from panelX and panelY, so this must come first.
    panelX = (1280 - background.getWidth()) / 2;
    panelY = (720 - background.getHeight()) / 2;
    closeButton = new TouchButton(panelX + 788, panelY + 6, 52, 52, true);
    tabButtons[0] = new TouchButton(panelX + 13, panelY + 64, 203, 55, true);
    tabButtons[1] = new TouchButton(panelX + 218, panelY + 64, 203, 55, true);
    tabButtons[2] = new TouchButton(panelX + 425, panelY + 64, 203, 55, true);
    // two rows of five avatar slots
    for (int i = 0; i < 10; i++)
    {
      // Column is i % 5 and row is i / 5: slot 7 lands at panelX + 266 + 2 * 114 = panelX + 494
      // and panelY + 191 + 145 = panelY + 336.
      avatarSlots[i] = new TouchButton(panelX + 266 + i % 5 * 114, panelY + 191 + i / 5 * 145, 113, 144, true);
    }
    avatarToggleButton = new TouchButton(panelX + 13, panelY + 424, 251, 56, true);
  }

  public final boolean onTouch(MotionEvent event)
  {
    if (!this.enabled) {
      return false;
    }
    if (state == 0) {
      return false;
    }
    // Each button receives the event so it can track its own press; a close click sets state 0,
    // yet the same event still reaches the tab buttons below.
    closeButton.handleTouch(event);
    if (closeButton.isClicked()) {
      state = 0;
    }
    for (int i = 0; i < 3; i++)
    {
      tabButtons[i].handleTouch(event);
      if (tabButtons[i].isClicked()) {
        selectedTab = i;
      }
    }
    // The avatar controls respond only on the profile tab, and a toggle click flips the grid
    // between open and shut.
    if (selectedTab == 0)
    {
      avatarToggleButton.handleTouch(event);
      if (avatarToggleButton.isClicked()) {
        avatarListOpen ^= true;
      }
      if (avatarListOpen)
      {
        for (int i = 0; i < 10; i++)
        {
          avatarSlots[i].handleTouch(event);
          if (avatarSlots[i].isClicked())
          {
            // Slot i counts as owned when bit i of ownedAvatars is set. An owned slot that is not
            // equipped sends message 418 with the slot index, and the equipped slot does nothing.
            // This method never changes equippedAvatar, so the labels drawn by drawSlots follow
            // GameState3 alone.
            if (AppUtils.isBitSet(GameState3.ownedAvatars, i))
            {
              if (GameState3.equippedAvatar != i)
              {
                appGame.getNetWrite();
                AvatarChangeRequest request = new AvatarChangeRequest();
                request.avatarIndex = i;
                request.beginWrite();
                request.writeShort((short)418);
                request.writeShort((short)0);
                request.writeInt(request.avatarIndex);
                request.send();
              }
            }
            else
            {
              // avatar not owned: go to the shop
              ShopScreen.mainScreenId = appGame.screenState;
              // The current screen is saved in ShopScreen.mainScreenId before screenState becomes
              // 9, and the panel closes.
              appGame.screenState = 9;
              ShopScreen.selectTab(0);
              state = 0;
            }
          }
        }
      }
    }
    // Always returns false.
    return false;
  }

  public final void draw(Canvas canvas)
  {
    if (!this.enabled) {
      return;
    }
    if (state == 0) {
      return;
    }
    // Drawing order matters: each later call paints over the earlier ones, so the tabs and the
    // close button sit on top of the page.
    drawBitmap(canvas, background, panelX, panelY);
    drawBitmap(canvas, tabPages[selectedTab], panelX + 13, panelY + 122);
    drawBitmap(canvas, GameImages.popupCloseButtons[closeButton.pressedFlag], closeButton.left, closeButton.top);
    for (int i = 0; i < 3; i++)
    {
      int imageIndex = 1;
      if (selectedTab != i) {
        imageIndex = tabButtons[i].pressedFlag;
      }
      drawBitmap(canvas, tabButtonImages[i][imageIndex], tabButtons[i].left, tabButtons[i].top);
    }
    if (selectedTab == 0)
    {
      int avatar = GameState3.equippedAvatar;
      int avatarType = GameState3.avatarType;
      String nickname = GameState3.nickname;
      String titleText = GameState3.userTitle;
      int wins = GameState3.winCount;
      int losses = GameState3.lossCount;
      // Example: 3 wins and 1 loss give 4 games, the record "4전 3승 1패 " and the rate 3 * 100 / 4 =
      // 75.00.
      int games = wins + losses;
      String recordText = games + "전 " + wins + "승 " + losses + "패 ";
      // With no games played the divisor is 1, so the rate shows 0.00 and never divides by zero.
      float winRate = wins * 100.0F / (games > 0 ? games : 1.0F);
      String rateText = "(승률" + String.format("%.2f", Float.valueOf(winRate)) + "%)";
      drawBitmapPulsed(canvas, GameImages.getAvatar(avatar, avatarType), panelX + 35, panelY + 212, 1.1F);
      drawStyledText(canvas, nickname, panelX + 102, panelY + 142 - 2, 24.0F, -1, true);
      drawStyledText(canvas, titleText, panelX + 564, panelY + 142 - 2, 24.0F, -1, true);
      drawStyledText(canvas, recordText, panelX + 313 + 10, panelY + 213 - 5, 22.0F, -1, true);
      // The rate text starts right after the measured width of the 22-point record text; the
      // record is raised by 5 pixels, so the smaller rate text sits lower.
      int recordWidth = (int)measureTextWidth(recordText, 22.0F);
      drawStyledText(canvas, rateText, panelX + 313 + 10 + recordWidth, panelY + 213, 18.0F, -1, true);
      // baseScore and bonusScore are read from getGameInfo() on every frame.
      drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().baseScore), panelX + 355 + 10, panelY + 288 - 5, 22.0F, -1, true);
      drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().bonusScore), panelX + 355 + 10, panelY + 364 - 5, 22.0F, -1, true);
      drawStyledText(canvas, GameState3.gameCount + "판", panelX + 377 + 10, panelY + 439 - 5, 22.0F, -1, true);
      drawStyledText(canvas, GameState3.eventPoints + "P", panelX + 623 + 10, panelY + 439 - 5, 22.0F, -1, true);
      // The toggle shows image 1 while the grid is open.
      drawBitmap(canvas, avatarToggleImages[avatarListOpen ? 1 : 0], avatarToggleButton.left, avatarToggleButton.top);
      if (avatarListOpen) {
        drawSlots(canvas);
      }
      return;
    }
    if (selectedTab == 1)
    {
      drawHandHistory(canvas);
      return;
    }
    if (selectedTab == 2) {
      drawEventHistory(canvas);
    }
  }

  private static void drawSlots(Canvas canvas)
  {
    int equipped = GameState3.equippedAvatar;
    int avatarType = GameState3.avatarType;
    int owned = GameState3.ownedAvatars;
    drawBitmap(canvas, avatarGridBase, panelX + 266, panelY + 191);
    for (int slot = 0; slot < 10; slot++)
    {
      // label: 0 = buy, 1 = change, 2 = equipped
      int labelIndex = 1;
      // The equipped slot gets the equip base drawn under its avatar and label 2. An unowned slot
      // gets the buy base drawn over its avatar and label 0. All other slots keep label 1.
      if (equipped == slot)
      {
        drawBitmap(canvas, slotOverlays[1], avatarSlots[slot].left, avatarSlots[slot].top);
        labelIndex = 2;
      }
      else if (!AppUtils.isBitSet(owned, slot))
      {
        labelIndex = 0;
      }
      // Avatars are drawn at 0.45 scale, 11 pixels right of and 6 pixels below the slot's corner.
      drawBitmapPulsed(canvas, GameImages.getAvatar(slot, avatarType), avatarSlots[slot].left + 11, avatarSlots[slot].top + 6, 0.45F);
      if (labelIndex == 0) {
        drawBitmap(canvas, slotOverlays[0], avatarSlots[slot].left, avatarSlots[slot].top);
      }
      // The label strip sits 103 pixels down the 144-pixel slot, along its lower edge.
      drawBitmap(canvas, slotLabels[labelIndex], avatarSlots[slot].left, avatarSlots[slot].top + 103);
    }
  }

  private static void drawHandHistory(Canvas canvas)
  {
    String gameName = "";
    for (int i = 0; i < handHistory.size(); i++)
    {
      RoomInfo2 entry = handHistory.elementAt(i);
      if (entry.slot == 1) {
        gameName = "맞고";
      } else if (entry.slot == 2) {
        gameName = "포커";
        // For slot 2, every space is removed, and the result is stored back in the entry.
        entry.handText = entry.handText.replace(" ", "");
      } else if (entry.slot == 3) {
        gameName = "바둑이";
      } else if (entry.slot == 4) {
        gameName = "섯다";
      } else if (entry.slot == 5) {
        gameName = "홀덤";
      }
      // count 1 adds the win suffix, 0 the loss suffix and 2 the draw suffix; only rows with count
      // 1 use color -1, and all others use -7563340.
      if (entry.count == 1) {
        gameName = gameName + " 승";
      } else if (entry.count == 0) {
        gameName = gameName + " 패";
      } else if (entry.count == 2) {
        gameName = gameName + " 무";
      }
      int textX = panelX + 68;
      int textY = panelY + 168;
      // Rows are 28 pixels apart, so the tenth row (i = 9) is drawn at panelY + 168 + 252.
      int rowOffset = i * 28;
      drawStyledText(canvas, gameName, textX, textY + rowOffset, 18.0F, entry.count == 1 ? -1 : -7563340, true);
      // The time value is right-aligned at panelX + 284. Zero or any positive value gets an
      // explicit "+", and negative values get no prefix.
      drawTextRightStyled(canvas, (entry.time >= 0L ? "+" : "") + AppUtils.formatWithCommas(entry.time), panelX + 284, panelY + 168 + rowOffset, 18.0F,
          entry.count == 1 ? -1 : -7563340, true);
      // These edits write back into the entry, so each frame starts from text that earlier frames
      // already trimmed.
      entry.handText = entry.handText.trim();
      if (entry.slot == 1)
      {
        // keep only the part after the last "///"
        int lastIndexOf = entry.handText.lastIndexOf("///");
        // The check needs an index above 0, so "a///b///c" becomes "c" while text that starts with
        // "///" stays whole.
        if (lastIndexOf > 0) {
          entry.handText = entry.handText.substring(lastIndexOf + 3);
        }
      }
      else if (entry.handText.endsWith("*선*"))
      {
        entry.handText = entry.handText.replace("*선*", "");
      }
      drawStyledText(canvas, entry.handText, panelX + 463, panelY + 168 + rowOffset, 18.0F, entry.count == 1 ? -1 : -7563340, true);
      drawStyledText(canvas, entry.dateText, panelX + 633, panelY + 168 + rowOffset, 18.0F, -9143152, true);
    }
    // The footer is right-aligned at panelX + 831 below the rows.
    drawTextRightAligned(canvas, "최근 10게임의 내역만 확인 가능합니다.", panelX + 831, panelY + 456, 22.0F, -10390359, true);
  }

  private static void drawEventHistory(Canvas canvas)
  {
    String eventName = "";
    for (int i = 0; i < eventHistory.size(); i++)
    {
      Slot2 entry = eventHistory.elementAt(i);
      // The index picks the row label, and indexes 1 and 11 share the same label.
      switch (entry.index)
      {
      case 1:
        eventName = "리뷰 이벤트";
        break;
      case 2:
        eventName = "매일 플레이 이벤트";
        break;
      case 3:
        eventName = "승리 판수 이벤트";
        break;
      case 4:
        eventName = "출석 체크 이벤트";
        break;
      case 5:
        eventName = "친구 초대 이벤트";
        break;
      case 6:
        eventName = "추천인 등록 이벤트";
        break;
      case 7:
        eventName = "100% 당첨 복권";
        break;
      case 8:
        eventName = "휴면 유저 이벤트";
        break;
      case 9:
        eventName = "올인 보상금";
        break;
      case 10:
        eventName = "제휴 충전";
        break;
      case 11:
        eventName = "리뷰 이벤트";
        break;
      case 12:
        eventName = "핫타임 이벤트";
        break;
      case 13:
        eventName = "SNS 이벤트";
        break;
      case 14:
        eventName = "빙고 이벤트";
        break;
      case 15:
        eventName = "결제 이벤트";
        break;
      case 16:
        eventName = "동일방 승리누적 이벤트";
        break;
      case 17:
        eventName = "VIP 대박 복권";
        break;
      case 18:
        eventName = "이벤트 잭팟";
        break;
      case 19:
        eventName = "랜덤 잭팟";
        break;
      case 20:
        eventName = "1+1 결제 이벤트";
        break;
      case 21:
        eventName = "VVIP 결제 이벤트";
        break;
      case 22:
        eventName = "빅히트 설치 이벤트";
        break;
      default:
        break;
      }
      int textX = panelX + 31;
      int textY = panelY + 168;
      int rowOffset = i * 28;
      drawStyledText(canvas, eventName, textX, textY + rowOffset, 18.0F, -1, true);
      // Only scores of zero or more get an explicit "+".
      String sign = entry.score.longValue() >= 0L ? "+" : "";
      drawStyledText(canvas,
          new StringBuilder().append(sign)
          .append(entry.score.longValue() > 100000L ? AppUtils.formatWithSuffix(entry.score.longValue(), "") : "보석 " + entry.score)
          .toString(), panelX + 385, panelY + 168 + rowOffset, 18.0F, -1, true);
      // cut the date text at the first '.'
      int indexOf = entry.tag.indexOf('.');
      // The tag is cut only when the first '.' is past index 0, so a tag with no '.' or a leading
      // '.' is drawn whole; the cut tag is stored back in the entry.
      if (indexOf > 0) {
        entry.tag = entry.tag.substring(0, indexOf);
      }
      drawStyledText(canvas, entry.tag, panelX + 628, panelY + 168 + rowOffset, 18.0F, -9143152, true);
    }
    drawTextRightAligned(canvas, "최근 10개의 내역만 확인 가능합니다.", panelX + 831, panelY + 456, 22.0F, -10390359, true);
  }

  @Override
  public final void release()
  {
    // Disabling first makes draw and onTouch return early before any bitmap is recycled. The calls
    // below free the 18 bitmaps that loadResources loads, while the buttons stay allocated.
    this.enabled = false;
    recycleBitmap(background);
    for (int i = 0; i < 3; i++)
    {
      recycleBitmap(tabPages[i]);
      recycleBitmap(tabButtonImages[i][0]);
      recycleBitmap(tabButtonImages[i][1]);
    }
    for (int i = 0; i < 2; i++)
    {
      recycleBitmap(slotOverlays[i]);
      recycleBitmap(avatarToggleImages[i]);
      recycleBitmap(slotLabels[i]);
    }
    recycleBitmap(avatarGridBase);
    // slotLabels has three entries but the loop above covers only two, so the third is freed here.
    recycleBitmap(slotLabels[2]);
  }
}
