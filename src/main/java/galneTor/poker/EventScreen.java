/*
 * Drives the event-zone screen: a banner carousel on the left and a grid of buttons that lead to
 * shop tabs, ranking, mail, the lottery, history, mini games and events. The carousel state,
 * currentPage and pageChangedTime, is static and shared by updatePage(), onTouch(), onDraw() and
 * resetPage(). updatePage() advances it every 7 s, and arrows, page dots and horizontal swipes
 * change it by hand. load() builds one page dot per banner reported by EventNoticeScreen at that
 * moment. onDraw() resets the page to 0 if the banner count has since dropped to or below it.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

import galneTorGame.badugi.R;

public final class EventScreen extends ScreenDrawer {
    /**
     * Gates the two shop buttons in onTouch. The static block sets it to true, and nothing in this
     * class changes it.
     */
    private static boolean eventEnabled;
    private static Bitmap zoneBanner;
    private static Bitmap[] pageBitmaps;
    private static Bitmap[] leftArrowBitmaps;
    private static Bitmap moreButtonBitmap;
    private static Bitmap[] paperBitmaps;
    private static TouchButton closeRegion;
    private static TouchButton historyRegion;
    private static TouchButton homeRegion;
    private static TouchButton nextRegion;
    private static TouchButton prevRegion;
    private static TouchButton playRegion;
    private static TouchButton miniGameRegion1;
    private static TouchButton rankingRegion;
    private static TouchButton lotteryRegion;
    private static TouchButton mailRegion;
    private static TouchButton miniGameRegion2;
    /**
     * In layout coordinates, this holds the x of the last ACTION_DOWN inside the banner, or of the
     * last swipe page flip.
     */
    private static int touchStartX;
    /**
     * The first index picks the slot and the second the region state.
     */
    private static Bitmap[][] miniGameBitmaps = new Bitmap[2][2];
    private static Bitmap[] shop1Bitmaps = new Bitmap[2];
    private static Bitmap[] shop2Bitmaps = new Bitmap[2];
    private static Bitmap[][] eventBitmaps = new Bitmap[2][2];
    /**
     * Index 2 is the base image that is always drawn, and indexes 0 and 1 are the state overlays
     * shown when the lottery is available.
     */
    private static Bitmap[] lotteryBitmaps = new Bitmap[3];
    private static Bitmap[] rankingBitmaps = new Bitmap[2];
    private static Bitmap[] rightArrowBitmaps = new Bitmap[2];
    /**
     * Two fixed slots of 172x131 each. load() assigns their positions depending on whether mini
     * games are enabled.
     */
    private static TouchButton[] eventRegions = new TouchButton[2];
    private static TouchButton[] miniGameRegions = new TouchButton[2];
    /**
     * One 16x16 dot per banner, rebuilt on every load() and cleared by release().
     */
    private static Vector<TouchButton> pageRegions = new Vector<TouchButton>();
    private static Bitmap[] historyBitmaps = new Bitmap[2];

    static {
        paperBitmaps = new Bitmap[2];
        eventEnabled = true;
        zoneBanner = null;
        pageBitmaps = new Bitmap[2];
        leftArrowBitmaps = new Bitmap[2];
        moreButtonBitmap = null;
        closeRegion = null;
        homeRegion = null;
        playRegion = null;
        prevRegion = null;
        nextRegion = null;
        miniGameRegion1 = null;
        miniGameRegion2 = null;
        lotteryRegion = null;
        rankingRegion = null;
        mailRegion = null;
        EventScreen.historyRegion = null;
        touchStartX = 0;
    }

    /**
     * This indexes EventNoticeScreen's banners and wraps in both directions when changed by
     * arrows, swipes or updatePage().
     */
    static int currentPage = 0;
    /**
     * Every page change writes this, so a manual flip restarts the full 7 s wait before the next
     * automatic advance.
     */
    static Long pageChangedTime = System.currentTimeMillis();
    /**
     * load() clears this map every time it runs.
     */
    public static HashMap<Integer, Boolean> pageStates = new HashMap<Integer, Boolean>();

    public EventScreen(Context context) {
        super(context);
    }

    public final void updatePage() {
        if (!this.enabled) return;
        // After 7000 ms on one page, it moves to the next page. With 3 banners, page 2 becomes 3,
        // and since 3 >= 3 it wraps to 0.
        if (System.currentTimeMillis() - pageChangedTime >= 7000) {
            pageChangedTime = System.currentTimeMillis();
            if (++currentPage >= EventNoticeScreen.getBannerCount()) {
                currentPage = 0;
            }
        }
    }

    public final void load() {
        this.enabled = true;
        // load() must run before onTouch() or onDraw(), because those dereference the regions and
        // bitmaps created here.
        zoneBanner = loadBitmap(R.drawable.bg_eventzone);
        pageBitmaps[0] = loadBitmap(R.drawable.event_page_off);
        pageBitmaps[1] = loadBitmap(R.drawable.event_page_on);
        leftArrowBitmaps[0] = loadBitmap(R.drawable.e_left_1);
        leftArrowBitmaps[1] = loadBitmap(R.drawable.e_left_2);
        rightArrowBitmaps[0] = loadBitmap(R.drawable.e_right_1);
        rightArrowBitmaps[1] = loadBitmap(R.drawable.e_right_2);
        miniGameBitmaps[0][0] = loadBitmap(R.drawable.e_minigame_1);
        miniGameBitmaps[0][1] = loadBitmap(R.drawable.e_minigame_1_1);
        miniGameBitmaps[0][0] = loadBitmap(R.drawable.e_minigame_0);
        miniGameBitmaps[0][1] = loadBitmap(R.drawable.e_minigame_0);
        miniGameBitmaps[1][0] = loadBitmap(R.drawable.e_minigame_0);
        miniGameBitmaps[1][1] = loadBitmap(R.drawable.e_minigame_0);
        eventBitmaps[0][0] = loadBitmap(R.drawable.e_event_1);
        eventBitmaps[0][1] = loadBitmap(R.drawable.e_event_1_1);
        eventBitmaps[1][0] = loadBitmap(R.drawable.e_event_2);
        eventBitmaps[1][1] = loadBitmap(R.drawable.e_event_2_1);
        shop1Bitmaps[0] = loadBitmap(R.drawable.e_shop1_1);
        shop1Bitmaps[1] = loadBitmap(R.drawable.e_shop1_2);
        shop2Bitmaps[0] = loadBitmap(R.drawable.e_shop2_1);
        shop2Bitmaps[1] = loadBitmap(R.drawable.e_shop2_2);
        lotteryBitmaps[0] = loadBitmap(R.drawable.btn_lottery1);
        lotteryBitmaps[1] = loadBitmap(R.drawable.btn_lottery2);
        lotteryBitmaps[2] = loadBitmap(R.drawable.btn_lottery0);
        rankingBitmaps[0] = loadBitmap(R.drawable.e_ranking1);
        rankingBitmaps[1] = loadBitmap(R.drawable.e_ranking1_1);
        paperBitmaps[0] = loadBitmap(R.drawable.e_paper1);
        paperBitmaps[1] = loadBitmap(R.drawable.e_paper1_1);
        historyBitmaps[0] = loadBitmap(R.drawable.e_event_histoory1);
        historyBitmaps[1] = loadBitmap(R.drawable.e_event_histoory2);
        moreButtonBitmap = loadBitmap(R.drawable.event_img2_btn);
        closeRegion = new TouchButton(1201, 20, 67, 67, true);
        homeRegion = new TouchButton(0, 645, 76, 75, true);
        playRegion = new TouchButton(140, 515, 270, 62, true);
        prevRegion = new TouchButton(31, 178, 131, 404, true);
        nextRegion = new TouchButton(388, 178, 131, 404, true);
        miniGameRegion1 = new TouchButton(526, 115, 241, 215, true);
        miniGameRegion2 = new TouchButton(772, 115, 241, 215, true);
        lotteryRegion = new TouchButton(1018, 115, 233, 215, true);
        // With mini games on, the mini-game slots take x 530 and 711 and the event slots take 897
        // and 1073. Otherwise the event slots move into the first two positions.
        if (appGame.isMiniGameEnabled()) {
            miniGameRegions[0] = new TouchButton(530, 378, 172, 131, true);
            miniGameRegions[1] = new TouchButton(711, 378, 172, 131, true);
            eventRegions[0] = new TouchButton(897, 378, 172, 131, true);
            eventRegions[1] = new TouchButton(1073, 378, 172, 131, true);
        } else {
            // Mini game buttons are placed off screen
            miniGameRegions[0] = new TouchButton(3530, 378, 172, 131, true);
            // Adding 3000 to x keeps both mini-game regions outside the 1280 px wide layout.
            miniGameRegions[1] = new TouchButton(3711, 378, 172, 131, true);
            eventRegions[0] = new TouchButton(530, 378, 172, 131, true);
            eventRegions[1] = new TouchButton(711, 378, 172, 131, true);
        }
        rankingRegion = new TouchButton(524, 521, 374, 94, true);
        mailRegion = new TouchButton(903, 521, 348, 94, true);
        historyRegion = new TouchButton(276, 122, 202, 50, true);
        pageRegions.clear();
        int pageCount = EventNoticeScreen.getBannerCount();
        // The dots are spaced 30 px apart around x 274. With 3 banners, offset 274 - 30 = 244
        // gives 244, 274 and 304. With 4 banners, offset 214 plus 15 gives 229, 259, 289 and 319.
        int offset = 274 - (pageCount / 2) * 30;
        for (int pageIndex = 0; pageIndex < pageCount; ++pageIndex) {
            int x = offset + pageIndex * 30;
            if (pageCount % 2 == 0) x += 15;
            pageRegions.add(new TouchButton(x, 592, 16, 16, true));
        }
        pageStates.clear();
    }

    public final boolean onTouch(MotionEvent event) {
        if (!this.enabled) return false;
        // Every region gets the event before any click is acted on, and the method always returns
        // false.
        closeRegion.handleTouch(event);
        playRegion.handleTouch(event);
        miniGameRegion1.handleTouch(event);
        miniGameRegion2.handleTouch(event);
        lotteryRegion.handleTouch(event);
        rankingRegion.handleTouch(event);
        // The mail region takes touches only when mailVersion is 0, the same condition onDraw uses
        // to show it.
        if (MailScreen.mailVersion == 0) {
            mailRegion.handleTouch(event);
        }
        historyRegion.handleTouch(event);
        homeRegion.handleTouch(event);
        prevRegion.handleTouch(event);
        nextRegion.handleTouch(event);
        int i;
        // The first mini-game slot sets screenState to 14, and the second does nothing when
        // clicked. A click on a mini-game slot skips that index's event check. The event slots
        // trigger the "bingo" and "facebook" actions.
        for (i = 0; i < 2; ++i) {
            eventRegions[i].handleTouch(event);
            miniGameRegions[i].handleTouch(event);
            if (miniGameRegions[i].isClicked()) {
                if (i == 0) {
                    appGame.screenState = 14;
                }
                continue;
            }
            if (!eventRegions[i].isClicked()) continue;
            if (i == 0) {
                EventNoticeScreen.handleAction("bingo");
                continue;
            }
            if (i != 1) continue;
            EventNoticeScreen.handleAction("facebook");
        }
        // Only the first clicked region in this chain acts. The slot loop above and the page-dot
        // loop below run independently of it.
        if (closeRegion.isClicked()) {
            appGame.screenState = 5;
        } else if (homeRegion.isClicked()) {
            OptionPopup.toggle();
        } else if (lotteryRegion.isClicked()) {
            LotteryScratchScreen.start();
        } else if (miniGameRegion1.isClicked() && EventScreen.eventEnabled) {
            // The current screenState is saved into ShopScreen.mainScreenId before switching to
            // screen 9, and tab 0 or 1 is then selected.
            ShopScreen.mainScreenId = appGame.screenState;
            appGame.screenState = 9;
            ShopScreen.selectTab(0);
        } else if (miniGameRegion2.isClicked() && EventScreen.eventEnabled) {
            ShopScreen.mainScreenId = appGame.screenState;
            appGame.screenState = 9;
            ShopScreen.selectTab(1);
        } else if (rankingRegion.isClicked()) {
            appGame.screenState = 10;
        } else if (mailRegion.isClicked()) {
            // The mail screen likewise records the screen it was opened from before screenState
            // becomes 12.
            MailScreen.defaultValue = appGame.screenState;
            MailScreen.syncTab();
            appGame.screenState = 12;
        } else if (historyRegion.isClicked()) {
            // This opens the InfoPanel on tab 2, the same thing the exit dialog's history region
            // does.
            InfoPanel.open();
            InfoPanel.selectedTab = 2;
        } else if (prevRegion.isClicked()) {
            --currentPage;
            // Going back from page 0 wraps to the last banner, so 3 banners give page 2.
            if (currentPage < 0) {
                currentPage = EventNoticeScreen.getBannerCount() - 1;
            }
            pageChangedTime = System.currentTimeMillis();
        } else if (nextRegion.isClicked()) {
            ++currentPage;
            if (EventNoticeScreen.getBannerCount() <= currentPage) {
                currentPage = 0;
            }
            pageChangedTime = System.currentTimeMillis();
        } else if (playRegion.isClicked()) {
            // The current banner's action name is passed straight to
            // EventNoticeScreen.handleAction().
            String actionName = EventNoticeScreen.getAction(currentPage);
            EventNoticeScreen.handleAction(actionName);
        }
        int i3 = 0;
        while (i3 < pageRegions.size()) {
            TouchButton region = pageRegions.elementAt(i3);
            region.handleTouch(event);
            if (pageRegions.elementAt(i3).isClicked()) {
                // Clicking dot i jumps straight to page i and restarts the auto-advance timer.
                currentPage = i3;
                pageChangedTime = System.currentTimeMillis();
            }
            ++i3;
        }
        // Raw touch positions are divided by appGame.screenWidth and screenHeight, so the bounds
        // below are in layout pixels. The area matches the span from the left arrow to the right
        // arrow.
        int touchX = (int) (event.getX() / appGame.screenWidth);
        int touchY = (int) (event.getY() / appGame.screenHeight);
        // Swiping over the banner area changes the page
        if (touchX > 31 && touchY > 178 && touchX < 519 && touchY < 582) {
            // ACTION_DOWN (0) records the start x, and ACTION_MOVE (2) flips a page once the drag
            // passes 50 px.
            if (event.getAction() == 0) {
                touchStartX = touchX;
            }
            if (event.getAction() == 2) {
                // Dragging left more than 50 px goes to the previous page. For example, a start of
                // 300 and a move to 240 gives 60 > 50. Because touchStartX then becomes 240, one
                // long drag can flip several pages, one per 50 px.
                if (touchStartX - touchX > 50) {
                    --currentPage;
                    if (currentPage < 0) {
                        currentPage = EventNoticeScreen.getBannerCount() - 1;
                    }
                    pageChangedTime = System.currentTimeMillis();
                    touchStartX = touchX;
                } else if (touchStartX - touchX < -50) {
                    ++currentPage;
                    if (currentPage >= EventNoticeScreen.getBannerCount()) {
                        currentPage = 0;
                    }
                    pageChangedTime = System.currentTimeMillis();
                    touchStartX = touchX;
                }
            }
        }
        return false;
    }

    public final void onDraw(Canvas canvas) {
        if (!this.enabled) return;
        drawBitmapScaled(canvas, zoneBanner, 0, 0);
        drawBitmapScaled(canvas, GameImages.background3, 0, 645);
        // The bottom bar shows baseScore and bonusScore with formatCoinCount, and coinCount with
        // plain comma grouping.
        String keyInfing = AppUtils.formatCoinCount(appGame.getGameInfo().baseScore);
        drawStyledText(canvas, keyInfing, 149, 679, 24.0f, -16676353, true);
        keyInfing = AppUtils.formatCoinCount(appGame.getGameInfo().bonusScore);
        drawStyledText(canvas, keyInfing, 551, 679, 24.0f, -1, true);
        keyInfing = AppUtils.formatWithCommas(appGame.getGameInfo().coinCount);
        drawStyledText(canvas, keyInfing, 954, 679, 24.0f, -1, true);
        drawBitmapScaled(canvas, GameImages.optionButtons[homeRegion.state], homeRegion.left, homeRegion.top);
        drawBitmapScaled(canvas, GameImages.menuBackgrounds[closeRegion.state], closeRegion.left, closeRegion.top);
        drawBitmapScaled(canvas, shop1Bitmaps[miniGameRegion1.state], miniGameRegion1.left, miniGameRegion1.top);
        drawBitmapScaled(canvas, shop2Bitmaps[miniGameRegion2.state], miniGameRegion2.left, miniGameRegion2.top);
        // The new mark is drawn over both shop buttons every frame, and over the mail button when
        // that button is shown.
        drawBitmapScaled(canvas, GameImages.newMark, miniGameRegion1.left, miniGameRegion1.top);
        drawBitmapScaled(canvas, GameImages.newMark, miniGameRegion2.left, miniGameRegion2.top);
        drawBitmapScaled(canvas, rankingBitmaps[rankingRegion.state], rankingRegion.left, rankingRegion.top);
        if (MailScreen.mailVersion == 0) {
            drawBitmapScaled(canvas, paperBitmaps[mailRegion.state], mailRegion.left, mailRegion.top);
            drawBitmapScaled(canvas, GameImages.newMark, mailRegion.left, mailRegion.top);
        }
        drawBitmapScaled(canvas, historyBitmaps[historyRegion.state], historyRegion.left, historyRegion.top);
        // The lottery's base image is always drawn. When available, the state overlay is drawn at
        // +37,+151. Otherwise the remaining-time text is centred at +118,+184.
        drawBitmapScaled(canvas, lotteryBitmaps[2], lotteryRegion.left, lotteryRegion.top);
        int clr;
        if (LotteryScratchScreen.isAvailable()) {
            drawBitmapScaled(canvas, lotteryBitmaps[lotteryRegion.state], lotteryRegion.left + 37, lotteryRegion.top + 151);
        } else {
            keyInfing = LotteryScratchScreen.getTimeText();
            clr = -11454;
            drawTextCentered(canvas, keyInfing, lotteryRegion.left + 118, lotteryRegion.top + 165 + 19, 24.0f, clr, true);
        }
        int index = 0;
        while (index < 2) {
            drawBitmapScaled(canvas, miniGameBitmaps[index][miniGameRegions[index].state], miniGameRegions[index].left, miniGameRegions[index].top);
            drawBitmapScaled(canvas, eventBitmaps[index][eventRegions[index].state], eventRegions[index].left, eventRegions[index].top);
            ++index;
        }
        // This catches a banner list that shrank below currentPage since the last page change.
        if (EventNoticeScreen.getBannerCount() <= currentPage) {
            currentPage = 0;
        }
        int idx;
        Bitmap bitmap31 = EventNoticeScreen.getBanner(currentPage);
        drawBitmapScaled(canvas, bitmap31, 73, 179);
        // The more button appears only while the play region is in state 1 and the current banner
        // has a non-empty action.
        if (!EventNoticeScreen.getAction(currentPage).isEmpty() && playRegion.state == 1) {
            bitmap31 = moreButtonBitmap;
            clr = playRegion.left;
            drawBitmapScaled(canvas, bitmap31, clr, playRegion.top);
        }
        drawBitmapScaled(canvas, leftArrowBitmaps[prevRegion.state], 39, 318);
        drawBitmapScaled(canvas, rightArrowBitmaps[nextRegion.state], 485, 318);
        idx = 0;
        while (idx < pageRegions.size()) {
            // The current page's dot always uses the "on" bitmap at index 1, and other dots follow
            // their own region state.
            clr = currentPage == idx ? 1 : pageRegions.elementAt(idx).state;
            drawBitmapScaled(canvas, pageBitmaps[clr],
                    pageRegions.elementAt((int) idx).left,
                    pageRegions.elementAt((int) idx).top);
            ++idx;
        }
    }

    /**
     * Returns the carousel to the first banner and restarts the 7 s auto-advance timer.
     */
    public static void resetPage() {
        pageChangedTime = System.currentTimeMillis();
        currentPage = 0;
    }

    @Override
    public final void release() {
        // The bitmaps are recycled but the regions remain, and the next load() replaces them.
        this.enabled = false;
        recycleBitmap(zoneBanner);
        recycleBitmap(moreButtonBitmap);
        recycleBitmaps(eventBitmaps[0]);
        recycleBitmaps(eventBitmaps[1]);
        recycleBitmap(lotteryBitmaps[0]);
        recycleBitmap(lotteryBitmaps[1]);
        recycleBitmap(lotteryBitmaps[2]);
        int i = 0;
        while (i < 2) {
            recycleBitmap(pageBitmaps[i]);
            recycleBitmap(leftArrowBitmaps[i]);
            recycleBitmap(rightArrowBitmaps[i]);
            recycleBitmap(shop1Bitmaps[i]);
            recycleBitmap(shop2Bitmaps[i]);
            recycleBitmap(miniGameBitmaps[0][i]);
            recycleBitmap(miniGameBitmaps[1][i]);
            recycleBitmap(rankingBitmaps[i]);
            recycleBitmap(paperBitmaps[i]);
            recycleBitmap(historyBitmaps[i]);
            ++i;
        }
        pageRegions.clear();
    }
}
