/*
 * Draws a three-tab ranking screen and routes its touches, keeping all state in static fields
 * shared by every instance. loadResources must run before draw or setRankings, because both index
 * rankLists by tab and that list gains its per-tab vectors only there. Selecting a tab requests
 * fresh data through PacketSender3 unless that tab was requested within the last minute.
 * setRankings later replaces the tab's list and period label with the received entries. draw lays
 * out entries 0–2 as large rows with avatars, 3–9 as a compact list and entry 10 as a bottom line.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

import galneTorGame.badugi.R;

public final class RankingView extends ScreenDrawer {
    private static Bitmap   rankBackground;
    private static Bitmap[] rankIcons = new Bitmap[3];
    private static TouchButton backButton = null;
    private static TouchButton[] tabButtons = new TouchButton[3];
    /**
     * Also picks the score format in formatScore; openLobby resets it to 0.
     */
    private static int selectedTab = 0;

    /**
     * Per-tab millisecond time of the last request; starting at 0 means the first refresh of each
     * tab always sends.
     */
    static long[] lastRequestTimes = {0, 0, 0};
    /**
     * Per-tab "start ~ end" text from setRankings; the empty initial value makes draw fall back to
     * the placeholder text.
     */
    static String[] periodLabels = {"", "", ""};

    /**
     * One list per tab, indexed by tab number; null entries are skipped when drawn.
     */
    private static Vector<Vector<TurnInfo>> rankLists = new Vector<>();

    public RankingView(Context context) {
        super(context);
    }

    /**
     * Re-requests the selected tab, subject to the one-minute throttle; does nothing before
     * loadResources or after release.
     */
    public final void reloadTab() {
        if (!enabled)
            return;

        refreshTabIfStale(selectedTab);
    }

    public final void loadResources() {
        enabled = true;
        rankBackground = loadBitmap(R.drawable.ranking_background);

        rankIcons[0] = loadBitmap(R.drawable.rank_money);
        rankIcons[1] = loadBitmap(R.drawable.rank_win);
        rankIcons[2] = loadBitmap(R.drawable.rank_play);

        backButton = new TouchButton(1201, 20, 67, 67, true);

        // Created in slot order 0, 2, 1: by position, slot 1 lies leftmost at x 512, slot 0 in the
        // middle and slot 2 rightmost.
        tabButtons[0] = new TouchButton(763, 114, 246, 76, true);
        tabButtons[2] = new TouchButton(1014, 114, 246, 76, true);
        tabButtons[1] = new TouchButton(512, 114, 246, 76, true);

        // Appends three lists on each call, so rankLists indices 0–2 exist only after this has run
        // once.
        for (int i = 0; i < 3; i++)
            rankLists.add(new Vector<>());
    }

    /**
     * Feeds the event to the back button and to tab buttons 0 and 2; index 1 is skipped here and
     * in draw, and selectedTab is only ever set to 0 or 2. Always returns false.
     */
    public final boolean handleTouch(MotionEvent motionEvent) {
        if (!enabled)
            return false;

        backButton.handleTouch(motionEvent);
        // A back click still lets the tab loop below run for the same event.
        if (backButton.isClicked())
            openLobby();

        for (int i = 0; i < 3; i++) {
            if (i != 1) {
                tabButtons[i].handleTouch(motionEvent);
                if (tabButtons[i].isClicked()) {
                    selectedTab = i;
                    // Tapping the tab already shown also goes through the one-minute throttle.
                    refreshTabIfStale(i);
                }
            }
        }
        return false;
    }

    public final void draw(Canvas canvas) {
        if (!enabled)
            return;

        drawBitmap(canvas, rankBackground, 0, 0);
        // Indexed by the back button's pressedFlag, switching between its two images while it is
        // held.
        drawBitmap(canvas, GameImages.menuBackgrounds[backButton.pressedFlag], backButton.left, backButton.top);

        for (int i = 0; i < 3; i++) {
            // An icon is drawn for the selected tab and for any tab currently pressed; tab 1 is
            // never drawn.
            if (i != 1 && (i == selectedTab || tabButtons[i].pressedFlag == 1))
                drawBitmap(canvas, rankIcons[i], tabButtons[i].left, tabButtons[i].top);
        }

        // Top three entries: row i shifts 146 px down, so entry 2 puts its avatar at y 195 + 292 =
        // 487. Entry 0's score uses its own color.
        for (int i = 0; i < 3; i++) {
            if (rankLists.get(selectedTab).size() > i) {
                TurnInfo turnInfo = rankLists.get(selectedTab).get(i);
                if (turnInfo != null) {
                    // Position 9 maps to the avatar suffix _3 through pos % 7; the empty avatar is
                    // shown until this one is loaded.
                    Bitmap avatar = GameImages.getAvatar(turnInfo.flags, 9);
                    drawBitmapPulsed(canvas, avatar, 24.0F, 195 + i * 146, 0.5F);
                    drawStyledText(canvas, turnInfo.title, 176, 221 + i * 146, 24.0F, -1, true);
                    drawTextRightStyled(canvas, formatScore(turnInfo), 501, 275 + i * 146, 32.0F, i == 0 ? -20992 : -8346423, true);
                }
            }
        }

        // Entries 3–9 fill a seven-row list 62 px apart, so entry 9 (i = 6) draws at y 6*62 + 211
        // = 583.
        for (int i = 0; i < 7; i++) {
            if (rankLists.get(selectedTab).size() > i + 3) {
                TurnInfo turnInfo = rankLists.get(selectedTab).get(i + 3);
                if (turnInfo != null) {
                    String startTime = turnInfo.startTime + "";
                    drawStyledText(canvas, startTime, 580, i * 62 + 211, 32.0F, -10390359, true);
                    // The suffix is placed right after the number by measuring the number at the
                    // same 32 size.
                    drawStyledText(canvas, "등", 580 + (int) measureTextWidth(turnInfo.startTime + "", 32.0F), i * 62 + 211, 26.0F, -10390359, true);
                    drawStyledText(canvas, turnInfo.title, 671, i * 62 + 216, 24.0F, -8346423, true);
                    drawStyledText(canvas, formatScore(turnInfo), 979, i * 62 + 216, 24.0F, -8346423, true);
                }
            }
        }

        // Entry 10 is drawn only when the list holds exactly 11 entries; a timestamp of 0 or less
        // shows the no-ranking text instead of a place.
        if (rankLists.get(selectedTab).size() == 11) {
            TurnInfo turnInfo = rankLists.get(selectedTab).get(10);
            if (turnInfo != null) {
                if (turnInfo.timestamp > 0L) {
                    drawStyledText(canvas, turnInfo.startTime + "", 41, 675, 28.0F, -8960, true);
                    drawStyledText(canvas, "등", 41 + (int) measureTextWidth(turnInfo.startTime + "", 28.0F), 675, 22.0F, -8960, true);
                } else {
                    drawStyledText(canvas, "랭킹없음", 41, 675, 28.0F, -8960, true);
                }
                drawStyledText(canvas, formatScore(turnInfo), 283, 675, 28.0F, -8960, true);
            }
        }

        // The placeholder appears when the tab has no entries or its label is still empty;
        // otherwise the period label from setRankings is shown.
        String noDataText = rankLists.get(selectedTab).isEmpty() ? "랭킹 데이터를 누적 중입니다" : periodLabels[selectedTab];
        if (noDataText.isEmpty())
            noDataText = "랭킹 데이터를 누적 중입니다";
        drawTextOffset(canvas, noDataText, 255, 139, 28.0F, -9859892, true);
    }

    /**
     * Formats the entry's timestamp by selectedTab, not by the tab the entry came from: tab 0 uses
     * AppUtils.formatKoreanUnits with 3 and its unit string, tabs 1 and 2 append a unit string to
     * the raw number, and any other tab gives an empty string. Negative values are clamped to 0 by
     * writing back into the entry.
     */
    private static String formatScore(TurnInfo turnInfo) {
        String score = "";
        if (turnInfo == null)
            return score;

        if (turnInfo.timestamp < 0L)
            turnInfo.timestamp = 0L;

        if (selectedTab == 0) {
            score = AppUtils.formatKoreanUnits(turnInfo.timestamp, 3, "코인");
        } else if (selectedTab == 1) {
            score = turnInfo.timestamp + "점";
        } else if (selectedTab == 2) {
            score = turnInfo.timestamp + "판";
        }
        return score;
    }

    public static void openLobby() {
        // Sets appGame.screenState to 13 and resets the tab so the next visit starts on tab 0.
        appGame.screenState = 13;
        selectedTab = 0;
    }

    // Re-requests a tab's rankings at most once per minute.
    private static void refreshTabIfStale(int tab) {
        if (tab < 0 || tab >= 3)
            return;

        // Example: requested at t, a call at t + 30000 ms sends nothing, while one at t + 61000 ms
        // sends again.
        if (System.currentTimeMillis() - lastRequestTimes[tab] > 60000L)
            requestRankings(tab);
    }

    private static void requestRankings(int tab) {
        if (tab < 0 || tab >= 3)
            return;

        appGame.getNetWrite();
        PacketSender3.sendTableSelect(tab);
        // Stamped at send, not on reply, so a request that never gets an answer still blocks
        // resends for a minute.
        lastRequestTimes[tab] = System.currentTimeMillis();
    }

    /**
     * Replaces the tab's list with the given entries in order and stores "startDate ~ endDate" as
     * its label; entries past index 9 are drawn only when the list has exactly 11.
     */
    public static void setRankings(int tab, String startDate, String endDate, Vector<TurnInfo> turnInfo) {
        if (tab < 0 || tab >= 3)
            return;

        rankLists.get(tab).clear();
        periodLabels[tab] = startDate + " ~ " + endDate;

        for (int i = 0; i < turnInfo.size(); i++)
            rankLists.get(tab).add(turnInfo.get(i));
    }

    @Override
    public final void release() {
        // Only the bitmaps are recycled; buttons, lists and labels remain, and clearing enabled
        // stops draw, handleTouch and reloadTab.
        enabled = false;
        recycleBitmap(rankBackground);
        for (int i = 0; i < 3; i++)
            recycleBitmap(rankIcons[i]);
    }
}
