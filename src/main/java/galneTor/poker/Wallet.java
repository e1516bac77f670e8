/*
 * Runs the lobby screen where the player picks a game type and a stake channel, sees account
 * figures and a scrolling notice line, and sends taps on to shops, popups, web pages and server
 * changes. load fills the stake tables, bitmaps, button rectangles and tips, and it must run
 * before update, onDraw or onTouchEvent, because those methods use the buttons and tables without
 * null checks once enabled is set; release clears enabled and recycles bitmaps. The static stake,
 * asset and limit lists run in parallel by channel index. The players entry at index 3 supplies
 * the host and port that decide whether entering a room reuses the current connection or starts a
 * delayed transfer, which update finishes through updateTransfer.
 */
package galneTor.poker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Vector;

import galneTor.App.appGame;
import galneTor.App.appMain;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;
import galneTorGame.badugi.R;

// 房间大厅
public final class Wallet extends ScreenDrawer {

    // 贴图
    private static Bitmap[] backgrounds = new Bitmap[5];
    private static Bitmap topBackground = null;
    private static Bitmap bottomBackground = null;
    /**
     * Rows are indexed by game type minus one. The side images have a normal and a pressed column,
     * taken from roomPanel.pressedFlag. The middle and lower images add a third column, index 2,
     * that drawRoomPanel uses when the player's balance is outside a channel's range.
     */
    private static Bitmap[][] sideBgImages = new Bitmap[5][2];
    private static Bitmap[][] middleBgImages = new Bitmap[5][3];
    private static Bitmap[][] lowerBgImages = new Bitmap[5][3];
    private static Bitmap[] gauges = new Bitmap[2];
    /**
     * Column 1 is used both for a pressed seat button and for the seat that matches the current
     * game type, so the active game's title always looks selected.
     */
    private static Bitmap[][] titleImages = new Bitmap[5][2];
    private static Bitmap[] lineImages = new Bitmap[5];
    private static Bitmap guideBg = null;
    private static Bitmap[] quitButtonImages = new Bitmap[2];
    private static Bitmap[] messageIcons = new Bitmap[2];
    private static Bitmap[] dailyCheckIcons = new Bitmap[2];
    private static Bitmap[] inviteIcons = new Bitmap[2];
    private static Bitmap overlayImage = null;
    /**
     * Row 1 is drawn while LotteryScratchScreen.isAvailable() is true. Row 0 is drawn otherwise,
     * together with the countdown text; the column follows the tournament button's pressed state.
     */
    private static Bitmap[][] lotteryImages = new Bitmap[2][2];

    /**
     * Holds one server entry per game slot. tryEnterRoom and drawRoomPanel read element 3 for the
     * target host, port and icon, so callers must have supplied at least four entries before a
     * room is entered.
     */
    public static Vector<SeatInfo> players = new Vector<SeatInfo>(5);
    /**
     * Set once setPlayers adopts a list and cleared when a game-type change starts. While it is
     * false, seat taps cannot start another server change and setPlayers replaces the list instead
     * of only merging icons.
     */
    public static boolean hasPlayers = false;

    // 按钮
    private static TouchButton customerButton = null;
    private static TouchButton guideButton = null;
    private static TouchButton bottomBar = null;
    private static TouchButton lobbyButton = null;
    private static TouchButton exitButton = null;
    private static TouchButton optionButton = null;
    private static TouchButton helpButton = null;
    private static TouchButton tournamentButton = null;
    private static TouchButton rewardButton = null;
    private static TouchButton menuButton = null;
    private static TouchButton easyRoomButton = null;
    private static TouchButton hardRoomButton = null;
    private static TouchButton dailyCheckButton = null;
    private static TouchButton inviteButton = null;
    private static TouchButton eventButton = null;
    /**
     * Seat button i selects game type i + 1. onDraw skips index 3, and load places that button far
     * below the visible rows for every package name it handles.
     */
    private static TouchButton[] seatButtons = new TouchButton[5];
    private static TouchButton roomPanel = null;
    /**
     * Nine channels laid out as a 3x3 grid. drawRoomPanel only draws the indices that isSeatOpen
     * accepts, and it stops at the first one it rejects.
     */
    private static TouchButton[] channelButtons = new TouchButton[9];

    // 筹码梯度
    public static Vector<Long> normalStakes = new Vector<Long>();
    /**
     * Used in place of normalStakes when gameType is 5; isSeatOpen and stakeAt switch between
     * altLimits and normalLimits in the same way.
     */
    public static Vector<Long> altStakes = new Vector<Long>();
    /**
     * minAssets and maxAssets are indexed by channel and shared by both stake ladders. A maxAssets
     * value of 0 means the channel has no upper balance bound (see belowMaximumAt).
     */
    public static Vector<Long> minAssets = new Vector<Long>();
    public static Vector<Long> maxAssets = new Vector<Long>();
    /**
     * Within this class only the sizes of normalLimits and altLimits are read, through isSeatOpen,
     * and those sizes decide how many channels are open.
     */
    public static Vector<Long> normalLimits = new Vector<Long>();
    public static Vector<Long> altLimits = new Vector<Long>();
    /**
     * Keyed by the stake value that stakeAt returns. A channel whose stake has no entry gets -1,
     * and drawMeter skips it.
     */
    public static HashMap<Long, Integer> seatCounts = new HashMap<Long, Integer>();

    // 消息与播报
    private Vector<String> tips = new Vector<String>(11);
    private String currentTip = "";
    /**
     * -1 marks a rotating tip. A queued message keeps the type passed to queueMessage, and onDraw
     * picks one colour for type 1, another for type 2, and a default for everything else.
     */
    private int currentTipType = -1;
    /**
     * Position in tips of the tip currently scrolling. It advances and wraps only when the pending
     * queue is empty.
     */
    int tipIndex = 0;
    long lastScrollTime = System.currentTimeMillis();
    private Long lastBlinkTime = System.currentTimeMillis();

    /**
     * Parallel FIFO queues with pendingMessageTypes: queueMessage appends to both, and update
     * removes index 0 from both together, so element k of each describes the same message.
     */
    private static Vector<String> pendingMessages = new Vector<String>();
    private static Vector<Integer> pendingMessageTypes = new Vector<Integer>();

    /**
     * When another caller sets this, the next onDraw runs confirmJoin(1) once; confirmJoin clears
     * the flag at its start, so the check does not repeat every frame.
     */
    public static boolean showingDialog = false;

    // 服务器切换过渡
    static boolean transferPending = false;
    /**
     * Time base for updateTransfer's delay. It is reset whenever a transfer or a server change
     * begins.
     */
    static long transferStartTime = 0L;
    static boolean fastTransfer = false; // 机台切换加速标志

    /**
     * Steps once per 500 ms in update. onDraw uses its parity to swap between the two message
     * icons.
     */
    private static int blinkFrame = 0;
    /**
     * The x position at which each new tip starts. update moves it left and resets it to this
     * value when the next tip takes over.
     */
    float scrollX = 1280.0F;
    float tipWidth = 0.0F;

    public Wallet(Context context) {
        super(context);
    }

    /**
     * On the first call (hasPlayers false) the old list is cleared and the field is pointed at the
     * caller's vector itself, so later changes the caller makes to that vector show up here. After
     * that, and only when appGame.isNotType60() returns false, it copies just the icons from seats
     * into existing entries with the same port. Index i of seats is read against index i of
     * players, so players must be at least as long as seats.
     */
    public static void setPlayers(Vector<SeatInfo> seats) {
        if (hasPlayers) {
            if (!appGame.isNotType60()) {
                for (int i = 0; i < seats.size(); i++) {
                    // Icons are only taken over when the entry at the same index still refers to
                    // the same port, so an entry for a different server keeps its old icon.
                    if (players.elementAt(i) != null
                            && players.elementAt(i).port == seats.elementAt(i).port) {
                        players.elementAt(i).icon = seats.elementAt(i).icon;
                    }
                }
            }
        } else {
            players.clear();
            players = seats;
            hasPlayers = true;
        }
    }

    /**
     * Called every frame. It first advances any pending server transfer, then runs two independent
     * timers: a 500 ms blink counter and a 50 ms ticker step. Because each timer compares against
     * its own last timestamp, a slow frame moves the ticker by one step, not by the elapsed time.
     */
    public final void update() {
        if (!enabled)
            return;
        updateTransfer();
        if (System.currentTimeMillis() - this.lastBlinkTime >= 500L) {
            this.lastBlinkTime = System.currentTimeMillis();
            blinkFrame++;
            if (blinkFrame > 100)
                blinkFrame = 0;
        }
        // The ticker moves 7 px every 50 ms, about 140 px per second. A tip 500 px wide that
        // starts at 1280 must pass below -500, which takes 255 steps, roughly 12.8 seconds.
        if (System.currentTimeMillis() - this.lastScrollTime >= 50L) {
            this.scrollX -= 7.0F;
            // A new message is only chosen once the whole current text has left the left edge.
            // Queued messages are shown before the rotating tips resume.
            if (this.scrollX < -this.tipWidth) {
                if (pendingMessages.isEmpty()) {
                    // With no queued messages and an empty tips list, scrollX keeps decreasing and
                    // the current text is no longer visible.
                    if (!tips.isEmpty()) {
                        this.tipIndex++;
                        // Wraps to the first tip; with 11 tips, index 10 is followed by index 0.
                        if (tips.size() <= this.tipIndex) {
                            this.tipIndex = 0;
                        }
                        currentTip = tips.get(this.tipIndex);
                        currentTipType = -1;
                        this.tipWidth = measureTextWidth(currentTip, 22.0F);
                        this.scrollX = 1280.0F;
                    }
                } else {
                    // Both parallel queues are removed at index 0 in the same step to keep each
                    // message paired with its type.
                    currentTip = pendingMessages.get(0);
                    pendingMessages.remove(0);
                    currentTipType = pendingMessageTypes.get(0);
                    pendingMessageTypes.remove(0);
                    this.tipWidth = measureTextWidth(currentTip, 22.0F);
                    this.scrollX = 1280.0F;
                }
            }
            this.lastScrollTime = System.currentTimeMillis();
        }
    }

    // 服务器切换过渡更新
    public static void updateTransfer() {
        // Does nothing until tryEnterRoom sets transferPending. After 1000 ms (500 ms when
        // fastTransfer is set) since transferStartTime, it clears the flag first, so the reconnect
        // runs only once, then connects and sends the game info. A normal transfer also asks for a
        // lobby refresh; a fast one skips that.
        if (!transferPending)
            return;
        long threshold = fastTransfer ? 500L : 1000L;
        if (System.currentTimeMillis() - transferStartTime >= threshold) {
            transferPending = false;
            // The connection is opened before any packet is sent. Each send is preceded by
            // appGame.getNetWrite(), as at every other send site in this class.
            SocketManager.connect2();
            appGame.getNetWrite();
            PacketSender3.sendGameInfo();
            if (!fastTransfer) {
                appGame.getNetWrite();
                PacketSender3.sendLobbyRefresh();
            }
        }
    }

    /**
     * Sets enabled and then rebuilds every table and asset the other methods depend on. Each list
     * is cleared before it is filled, so calling load again does not duplicate channels or tips.
     */
    public final void load() {
        enabled = true;
        normalStakes.clear();
        // Stake ladder by channel index. Channel 2, for example, has stake 1000000000, minimum
        // balance 100000000000 and maximum 100000000000000. altStakes holds the same values for
        // game type 5.
        normalStakes.add((long) 1000000);
        normalStakes.add((long) 100000000);
        normalStakes.add((long) 1000000000);
        normalStakes.add((long) 10000000000L);
        normalStakes.add((long) 30000000000L);
        normalStakes.add((long) 100000000000L);
        normalStakes.add((long) 500000000000L);
        normalStakes.add((long) 1000000000000L);
        altStakes.clear();
        altStakes.add((long) 1000000);
        altStakes.add((long) 100000000);
        altStakes.add((long) 1000000000);
        altStakes.add((long) 10000000000L);
        altStakes.add((long) 30000000000L);
        altStakes.add((long) 100000000000L);
        altStakes.add((long) 500000000000L);
        altStakes.add((long) 1000000000000L);
        minAssets.clear();
        // Minimum balance to enter each channel, checked by meetsMinimumAt with >=.
        minAssets.add((long) 10000000);
        minAssets.add((long) 1000000000);
        minAssets.add((long) 100000000000L);
        minAssets.add((long) 500000000000L);
        minAssets.add((long) 1000000000000L);
        minAssets.add((long) 5000000000000L);
        minAssets.add((long) 10000000000000L);
        minAssets.add((long) 50000000000000L);
        maxAssets.clear();
        // Upper balance bound per channel, checked by belowMaximumAt with a strict <. The last
        // entry is 0, so the top channel has no upper bound.
        maxAssets.add((long) 1000000000000L);
        maxAssets.add((long) 10000000000000L);
        maxAssets.add((long) 100000000000000L);
        maxAssets.add((long) 300000000000000L);
        maxAssets.add((long) 1000000000000000L);
        maxAssets.add((long) 5000000000000000L);
        maxAssets.add((long) 10000000000000000L);
        maxAssets.add((long) 0L);
        normalLimits.clear();
        // Eight entries each, so isSeatOpen accepts indices 0 to 7, and the ninth channel button
        // is never drawn or entered.
        normalLimits.add((long) 0);
        normalLimits.add((long) 500000000000L);
        normalLimits.add((long) 1000000000000L);
        normalLimits.add((long) 5000000000000L);
        normalLimits.add((long) 7000000000000L);
        normalLimits.add((long) 15000000000000L);
        normalLimits.add((long) 50000000000000L);
        normalLimits.add((long) 60000000000000L);
        altLimits.clear();
        altLimits.add((long) 0);
        altLimits.add((long) 500000000000L);
        altLimits.add((long) 1000000000000L);
        altLimits.add((long) 5000000000000L);
        altLimits.add((long) 7000000000000L);
        altLimits.add((long) 15000000000000L);
        altLimits.add((long) 50000000000000L);
        altLimits.add((long) 60000000000000L);
        // Index 2 and index 3 load the same drawable, as do the p rows of the side, middle, lower,
        // title and line arrays below.
        backgrounds[0] = loadBitmap(R.drawable.ch_background_s);
        backgrounds[1] = loadBitmap(R.drawable.ch_background_b);
        backgrounds[2] = loadBitmap(R.drawable.ch_background);
        backgrounds[3] = loadBitmap(R.drawable.ch_background);
        backgrounds[4] = loadBitmap(R.drawable.ch_background_m);
        topBackground = loadBitmap(R.drawable.ch_background2);
        bottomBackground = loadBitmap(R.drawable.ch_background4);
        gauges[0] = loadBitmap(R.drawable.ch_gauge);
        gauges[1] = loadBitmap(R.drawable.ch_gauge_base);
        guideBg = loadBitmap(R.drawable.ch_guide_bg);
        sideBgImages[0][0] = loadBitmap(R.drawable.ch_s_1);
        sideBgImages[0][1] = loadBitmap(R.drawable.ch_s_1_1);
        middleBgImages[0][0] = loadBitmap(R.drawable.ch_s_2);
        middleBgImages[0][1] = loadBitmap(R.drawable.ch_s_2_1);
        middleBgImages[0][2] = loadBitmap(R.drawable.ch_s_2_2);
        lowerBgImages[0][0] = loadBitmap(R.drawable.ch_s_3);
        lowerBgImages[0][1] = loadBitmap(R.drawable.ch_s_3_1);
        lowerBgImages[0][2] = loadBitmap(R.drawable.ch_s_3_2);
        sideBgImages[1][0] = loadBitmap(R.drawable.ch_b_1);
        sideBgImages[1][1] = loadBitmap(R.drawable.ch_b_1_1);
        middleBgImages[1][0] = loadBitmap(R.drawable.ch_b_2);
        middleBgImages[1][1] = loadBitmap(R.drawable.ch_b_2_1);
        middleBgImages[1][2] = loadBitmap(R.drawable.ch_b_2_2);
        lowerBgImages[1][0] = loadBitmap(R.drawable.ch_b_3);
        lowerBgImages[1][1] = loadBitmap(R.drawable.ch_b_3_1);
        lowerBgImages[1][2] = loadBitmap(R.drawable.ch_b_3_2);
        sideBgImages[2][0] = loadBitmap(R.drawable.ch_p_1);
        sideBgImages[2][1] = loadBitmap(R.drawable.ch_p_1_1);
        middleBgImages[2][0] = loadBitmap(R.drawable.ch_p_2);
        middleBgImages[2][1] = loadBitmap(R.drawable.ch_p_2_1);
        middleBgImages[2][2] = loadBitmap(R.drawable.ch_p_2_2);
        lowerBgImages[2][0] = loadBitmap(R.drawable.ch_p_3);
        lowerBgImages[2][1] = loadBitmap(R.drawable.ch_p_3_1);
        lowerBgImages[2][2] = loadBitmap(R.drawable.ch_p_3_2);
        sideBgImages[3][0] = loadBitmap(R.drawable.ch_p_1);
        sideBgImages[3][1] = loadBitmap(R.drawable.ch_p_1_1);
        middleBgImages[3][0] = loadBitmap(R.drawable.ch_p_2);
        middleBgImages[3][1] = loadBitmap(R.drawable.ch_p_2_1);
        middleBgImages[3][2] = loadBitmap(R.drawable.ch_p_2_2);
        lowerBgImages[3][0] = loadBitmap(R.drawable.ch_p_3);
        lowerBgImages[3][1] = loadBitmap(R.drawable.ch_p_3_1);
        lowerBgImages[3][2] = loadBitmap(R.drawable.ch_p_3_2);
        sideBgImages[4][0] = loadBitmap(R.drawable.ch_m_1);
        sideBgImages[4][1] = loadBitmap(R.drawable.ch_m_1_1);
        middleBgImages[4][0] = loadBitmap(R.drawable.ch_m_2);
        middleBgImages[4][1] = loadBitmap(R.drawable.ch_m_2_1);
        middleBgImages[4][2] = loadBitmap(R.drawable.ch_m_2_2);
        lowerBgImages[4][0] = loadBitmap(R.drawable.ch_m_3);
        lowerBgImages[4][1] = loadBitmap(R.drawable.ch_m_3_1);
        lowerBgImages[4][2] = loadBitmap(R.drawable.ch_m_3_2);
        titleImages[0][0] = loadBitmap(R.drawable.ch_title_s);
        titleImages[0][1] = loadBitmap(R.drawable.ch_title_s_1);
        titleImages[1][0] = loadBitmap(R.drawable.ch_title_b);
        titleImages[1][1] = loadBitmap(R.drawable.ch_title_b_1);
        titleImages[2][0] = loadBitmap(R.drawable.ch_title_p);
        titleImages[2][1] = loadBitmap(R.drawable.ch_title_p_1);
        titleImages[3][0] = loadBitmap(R.drawable.ch_title_p);
        titleImages[3][1] = loadBitmap(R.drawable.ch_title_p_1);
        titleImages[4][0] = loadBitmap(R.drawable.ch_title_g);
        titleImages[4][1] = loadBitmap(R.drawable.ch_title_g_1);
        lineImages[0] = loadBitmap(R.drawable.ch_line_s);
        lineImages[1] = loadBitmap(R.drawable.ch_line_b);
        lineImages[2] = loadBitmap(R.drawable.ch_line_p);
        lineImages[3] = loadBitmap(R.drawable.ch_line_p);
        lineImages[4] = loadBitmap(R.drawable.ch_line_g);
        overlayImage = loadBitmap(R.drawable.ch_background4_1);
        quitButtonImages[0] = loadBitmap(R.drawable.ch_quit1);
        quitButtonImages[1] = loadBitmap(R.drawable.ch_quit2);
        messageIcons[0] = loadBitmap(R.drawable.ch_message);
        messageIcons[1] = loadBitmap(R.drawable.ch_message1);
        dailyCheckIcons[0] = loadBitmap(R.drawable.ch_dailycheck1);
        dailyCheckIcons[1] = loadBitmap(R.drawable.ch_dailycheck2);
        lotteryImages[0][0] = loadBitmap(R.drawable.ch_lottery1);
        lotteryImages[0][1] = loadBitmap(R.drawable.ch_lottery1_1);
        lotteryImages[1][0] = loadBitmap(R.drawable.ch_lottery2);
        lotteryImages[1][1] = loadBitmap(R.drawable.ch_lottery2_1);
        inviteIcons[0] = loadBitmap(R.drawable.ch_invite1);
        inviteIcons[1] = loadBitmap(R.drawable.ch_invite2);
        optionButton = new TouchButton(0, 645, 76, 75, true);
        customerButton = new TouchButton(281, 0, 133, 105, true);
        guideButton = new TouchButton(414, 0, 133, 105, true);
        bottomBar = new TouchButton(477, 653, 395, 60, true);
        lobbyButton = new TouchButton(547, 0, 133, 105, true);
        rewardButton = new TouchButton(200, 0, 80, 105, true);
        easyRoomButton = new TouchButton(680, 0, 133, 105, true);
        hardRoomButton = new TouchButton(878, 653, 395, 60, true);
        dailyCheckButton = new TouchButton(1175, 110, 100, 52, true);
        inviteButton = new TouchButton(1140, 577, 135, 58, true);
        eventButton = new TouchButton(793, 563, 342, 73, true);
        menuButton = new TouchButton(813, 0, 133, 105, true);
        tournamentButton = new TouchButton(945, 0, 200, 105, true);
        // The exit button gets a small square rectangle when appGame.isNotBighit() is true and a
        // full-height top-bar slot otherwise; onDraw and onTouchEvent use whichever rectangle was
        // set here.
        if (appGame.isNotBighit()) {
            exitButton = new TouchButton(1201, 20, 67, 67, true);
        } else {
            exitButton = new TouchButton(1145, 0, 135, 105, true);
        }
        helpButton = new TouchButton(0, 0, 200, 105, true);
        // The room panel and all nine channel buttons get the same 3000 ms cooldownMillis value.
        roomPanel = new TouchButton(205, 162, 349, 443, true);
        roomPanel.cooldownMillis = 3000L;
        for (int i = 0; i < 9; i++) {
            // Lays the nine channels out in three columns 238 apart and three rows 110 apart. For
            // example, i = 4 gives x = 580 + 238 = 818 and y = 211 + 110 = 321.
            channelButtons[i] = new TouchButton(i % 3 * 238 + 580, i / 3 * 110 + 211, 205, 93, true);
            channelButtons[i].cooldownMillis = 3000L;
        }
        // The running package name chooses which seat row each game type appears in; the rows sit
        // at 153, 261, 369 and 477, 108 apart.
        String pkg = context.getPackageName();
        if ((pkg.contentEquals("galneTorGame.poker")) || (pkg.contentEquals("galneTorGame.poker2"))) {
            seatButtons[0] = new TouchButton(0, 369, 224, 108, true);
            seatButtons[1] = new TouchButton(0, 261, 224, 108, true);
            seatButtons[2] = new TouchButton(0, 153, 224, 108, true);
            seatButtons[3] = new TouchButton(0, 1506, 224, 108, true);
            seatButtons[4] = new TouchButton(0, 477, 224, 108, true);
        } else if (pkg.contentEquals("galneTorGame.badugi")) {
            seatButtons[0] = new TouchButton(0, 369, 224, 108, true);
            seatButtons[1] = new TouchButton(0, 153, 224, 108, true);
            seatButtons[2] = new TouchButton(0, 261, 224, 108, true);
            seatButtons[3] = new TouchButton(0, 1506, 224, 108, true);
            seatButtons[4] = new TouchButton(0, 477, 224, 108, true);

            // Unless free entry is usable or appGame.unusedName ends with ".", every seat except
            // index 1 and the current game's seat is moved 2000 down, out of the visible rows, so
            // only those two can be seen and tapped.
            if (!GameState3.canUseFreeEntry() && !appGame.unusedName.endsWith(".")) {
                for (int i = 0; i < 5; i++) {
                    if ((i != 1) && (i != appGame.gameType - 1)) {
                        seatButtons[i].top += 2000;
                    }
                }
            }

        } else if (pkg.contentEquals("galneTorGame.sudda")) {
            seatButtons[0] = new TouchButton(0, 153, 224, 108, true);
            seatButtons[1] = new TouchButton(0, 369, 224, 108, true);
            seatButtons[2] = new TouchButton(0, 261, 224, 108, true);
            seatButtons[3] = new TouchButton(0, 1506, 224, 108, true);
            seatButtons[4] = new TouchButton(0, 477, 224, 108, true);
        } else if (pkg.contentEquals("galneTorGame.matgo")) {
            seatButtons[0] = new TouchButton(0, 477, 224, 108, true);
            seatButtons[1] = new TouchButton(0, 369, 224, 108, true);
            seatButtons[2] = new TouchButton(0, 261, 224, 108, true);
            seatButtons[3] = new TouchButton(0, 2006, 224, 108, true);
            seatButtons[4] = new TouchButton(0, 153, 224, 108, true);
        }
        // These checks are separate ifs, not else-ifs, so for a matching package name they replace
        // any seat layout set above.
        if (pkg.contentEquals("galneTorGame.bighit")) {
            seatButtons[0] = new TouchButton(0, 369, 224, 108, true);
            seatButtons[1] = new TouchButton(0, 261, 224, 108, true);
            seatButtons[2] = new TouchButton(0, 153, 224, 108, true);
            seatButtons[3] = new TouchButton(3000, 3506, 224, 108, true);
            seatButtons[4] = new TouchButton(3000, 3477, 224, 108, true);
        }
        if (pkg.contentEquals("galneTorGame.bighit")) {
            seatButtons[0] = new TouchButton(0, 429, 224, 108, true);
            seatButtons[1] = new TouchButton(0, 321, 224, 108, true);
            seatButtons[2] = new TouchButton(0, 213, 224, 108, true);
            seatButtons[3] = new TouchButton(3000, 3506, 224, 108, true);
            seatButtons[4] = new TouchButton(3000, 3477, 224, 108, true);
        }
        if (pkg.contentEquals("galneTorGame.bighitb")) {
            seatButtons[0] = new TouchButton(0, 429, 224, 108, true);
            seatButtons[1] = new TouchButton(0, 213, 224, 108, true);
            seatButtons[2] = new TouchButton(0, 321, 224, 108, true);
            seatButtons[3] = new TouchButton(3000, 3506, 224, 108, true);
            seatButtons[4] = new TouchButton(3000, 3477, 224, 108, true);
        }
        if (pkg.contentEquals("galneTorGame.bighits")) {
            seatButtons[0] = new TouchButton(0, 213, 224, 108, true);
            seatButtons[1] = new TouchButton(0, 429, 224, 108, true);
            seatButtons[2] = new TouchButton(0, 321, 224, 108, true);
            seatButtons[3] = new TouchButton(3000, 3506, 224, 108, true);
            seatButtons[4] = new TouchButton(3000, 3477, 224, 108, true);
        }
        // Eleven tips are loaded; update cycles through them whenever no queued message is
        // waiting.
        tips.clear();
        tips.add("안정적인 게임을 위해 이동중일때는 Wi-Fi를 끄고 LTE로 게임을 즐겨주세요");
        tips.add("카드 모양은 옵션에서 바꾸실수 있습니다");
        tips.add("옵션에서 각종 수신여부를 ON/OFF 하실수 있습니다. 옵션 버튼은 왼쪽 하단에 있습니다");
        tips.add("자유 채널은 보유 금액 별로 고액방 우선 입장이 됩니다");
        tips.add("방장 권한을 얻으면 잭팟 2배, 올인보상금 비율 증가 효과가 적용됩니다");
        tips.add("NH로 시작하는 닉네임은 게스트 계정 또는 랜덤 생성 닉네임 입니다.");
        tips.add("보석은 아바타를 구매 할때 사용됩니다. 아바타 구매시 코인을 함께 드립니다");
        tips.add("보석은 상점에서 구입하실수 있으며, 일주일마다 출석 체크 이벤트로 지급됩니다");
        tips.add("매일 플레이 이벤트는 3인 이상 다이 하지않은 경우 1판, 승리시 추가 1판 누적 됩니다");
        tips.add("게임내에서 내 감정을 표현 하실수 있습니다. 감정 버튼을 눌러 보세요");
        tips.add("이벤트 잭팟은 잭팟 게이지를 채우면 잭팟이 터질 확률이 올라갑니다");
        // Queued messages from an earlier session are dropped so they do not scroll in after a
        // reload.
        pendingMessages.clear();
        pendingMessageTypes.clear();
        // Shows the first tip at once. tipIndex is not reset here, so rotation continues from its
        // previous value.
        currentTip = tips.get(0);
        currentTipType = -1;
    }

    /**
     * Every button is given the event before any isClicked() check, so each keeps its own pressed
     * state even when another button's action wins. Exceptions are swallowed (a toast appears only
     * in debug mode), and the method returns true whenever the screen is enabled.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        if (!enabled)
            return false;
        try {
            customerButton.handleTouch(event);
            guideButton.handleTouch(event);
            bottomBar.handleTouch(event);
            lobbyButton.handleTouch(event);
            optionButton.handleTouch(event);
            // The reward button only receives touches while MailScreen.mailVersion is 0, matching
            // onDraw, which only draws it in that case.
            if (MailScreen.mailVersion == 0) {
                rewardButton.handleTouch(event);

            }
            helpButton.handleTouch(event);
            easyRoomButton.handleTouch(event);
            hardRoomButton.handleTouch(event);
            tournamentButton.handleTouch(event);
            menuButton.handleTouch(event);
            dailyCheckButton.handleTouch(event);
            inviteButton.handleTouch(event);
            eventButton.handleTouch(event);
            // The room panel only receives touches once server entries exist, because entering a
            // room reads players.elementAt(3).
            if (!players.isEmpty()) {
                roomPanel.handleTouch(event);
            }
            exitButton.handleTouch(event);
            float inputX = event.getX() / appGame.screenWidth;
            float inputY = event.getY() / appGame.screenHeight;
            for (int i = 0; i < 5; i++) {
                seatButtons[i].handleTouch(event);
                // A seat starts a server change only when it is not the current game type and a
                // player list is present. Because hasPlayers is cleared right after, a second seat
                // tap has no effect until setPlayers runs again.
                if (seatButtons[i].isClicked() && appGame.gameType != i + 1 && hasPlayers) {
                    AppUtils.showGameChangeProgress();
                    transferStartTime = System.currentTimeMillis();
                    SocketManager.changeServer(i + 1);
                    // The old server list is cleared along with the flags, so setPlayers adopts a
                    // fresh list for the new game type.
                    players.clear();
                    hasPlayers = false;
                    LoginScreen.sessionReady = false;
                }
            }
            String url;
            if (customerButton.isClicked()) {
                String userId = GameState3.userId;
                // A leading '#' in the user id is percent-encoded as %23 before being placed in a
                // URL query; otherwise the browser would treat it as a fragment marker.
                if (userId.startsWith("#")) {
                    userId = userId.replace("#", "%23");
                }
                url = "http://m.cardgames.example/Customer";
                if (!url.equalsIgnoreCase("")) {
                    url = new StringBuilder().append(url).append("?UID=").toString() + userId;
                    appMain.loadWebPage(new StringBuilder().append(url).append("&package=").append(context.getPackageName()).toString());
                }
            } else if (!guideButton.isClicked() && !bottomBar.isClicked()) {
                if (easyRoomButton.isClicked()) {
                    ShopScreen.mainScreenId = appGame.screenState;
                    appGame.screenState = 9;
                    ShopScreen.selectTab(0);
                } else if (hardRoomButton.isClicked()) {
                    ShopScreen.mainScreenId = appGame.screenState;
                    appGame.screenState = 9;
                    ShopScreen.selectTab(1);
                } else if (lobbyButton.isClicked()) {
                    ChargePopup.toggle();
                } else if (optionButton.isClicked()) {
                    OptionPopup.toggle();
                } else if (rewardButton.isClicked()) {
                    MailScreen.defaultValue = appGame.screenState;
                    MailScreen.syncTab();
                    appGame.screenState = 12;
                } else if (helpButton.isClicked()) {
                    InfoPanel.open();
                } else if (tournamentButton.isClicked()) {
                    LotteryScratchScreen.start();
                } else if (menuButton.isClicked()) {
                    appGame.screenState = 13;
                    EventScreen.resetPage();
                } else if (dailyCheckButton.isClicked()) {
                    DailyCheckPanel.toggle();
                } else if (inviteButton.isClicked()) {
                    url = GameState3.userId;
                    if (url.startsWith("#")) {
                        url = url.replace("#", "%23");
                    }
                    url = new StringBuilder().append("http://m.cardgames.example/Event?Type=INVITE&uid=").append(url).append("&package=").toString();
                    appMain.loadWebPage(new StringBuilder().append(url).append(context.getPackageName()).toString());
                } else if (eventButton.isClicked()) {
                    EventNoticeScreen.toggle();
                } else if (roomPanel.isClicked()) { // click room panel
                    // The room panel uses confirmJoin(0) as its entry gate and passes -1, which
                    // makes tryEnterRoom skip the per-channel balance range check.
                    if (confirmJoin(0)) {
                        appGame.resetFreeChannelMoney();
                        tryEnterRoom(-1);
                    }
                } else if (exitButton.isClicked()) {
                    ExitDialog.requestExit();
                }
            } else {
                BetBox.toggle();
            }
            for (int i = 0; i < 9; i++) {
                if (!players.isEmpty()) {
                    channelButtons[i].handleTouch(event);
                }
                // confirmJoin(0) is evaluated before isSeatOpen, so a tap on a closed channel can
                // still show the low-balance dialog. The quick-join stake is set before
                // tryEnterRoom runs.
                if ((channelButtons[i].isClicked()) && (confirmJoin(0)) && (isSeatOpen(i))) {
                    appGame.setFreeChannelQuickJoinMoney(stakeAt(i)); // click seat
                    tryEnterRoom(i);
                }
            }
        } catch (Exception e) {
            if (appGame.debugMode) {
                AppUtils.enqueueToast("arenChannel::onTouchEvent");
            }
        }
        return true;
    }

    /**
     * Enters a room for channel channelIndex, or for -1 from the room panel. It stops with an
     * alert when the daily game limit has been reached or the balance is outside the channel's
     * range. Otherwise it compares players[3] with the current connection: on the same host and
     * port it only asks for a lobby refresh; on a different server it records the new target and
     * leaves the reconnect to updateTransfer.
     */
    private static void tryEnterRoom(int channelIndex) {
        // A GameState3.dailyLimit of 0 disables this check. With a limit set, entry is refused
        // once the games played reach the game info's limit, e.g. 20 played against a limit of 20.
        if ((GameState3.dailyLimit != 0) && (appGame.getGameInfo().dailyLimit <= appGame.getGameInfo().dailyPlayed)) {
            AppUtils.enqueueAlert("일일 제한 설정한 판수가 초과 되어\n게임을 더이상 진행 하실수 없습니다\n고객센터 내정보 메뉴에서 판수 제한을 확인 하세요.");
            return;
        }
        // Only a specific channel is range-checked. The alert names the minimum or maximum that
        // failed, formatted by AppUtils.formatCoinCount.
        if (channelIndex >= 0) {
            if (!meetsMinimum(channelIndex)) {
                AppUtils.enqueueAlert(new StringBuilder().append(AppUtils.formatCoinCount(minAssets.get(channelIndex).longValue())).append(" 이상 보유시 입장 가능 합니다.").toString());
                return;
            }
            if (!belowMaximum(channelIndex)) {
                AppUtils.enqueueAlert(new StringBuilder().append(AppUtils.formatCoinCount(maxAssets.get(channelIndex).longValue())).append(" 미만 보유시 입장 가능 합니다.").toString());
                return;
            }
        }
        SeatInfo seatInfo = players.elementAt(3);
        String hostAddress = appGame.getGameInfo().hostAddress;
        int port = appGame.getGameInfo().port;
        GameState3.joinType = 3;
        // Both the port and the host string must match for the current connection to be reused.
        if ((seatInfo.port == port) && (seatInfo.host.compareTo(hostAddress) == 0)) {
            appGame.getNetWrite();
            PacketSender3.sendLobbyRefresh();
        } else {
            // The heartbeat and disconnect happen only when no transfer is already pending, so
            // repeated taps during the delay do not disconnect twice; they only update the target
            // and restart the timer below.
            if (!transferPending) {
                appGame.getNetWrite();
                PacketSender3.sendHeartbeat();
                SocketManager.disconnect();
                transferStartTime = System.currentTimeMillis();
            }
            // The target is written into the game info before transferPending is set, so
            // updateTransfer connects to the new host and port.
            appGame.getGameInfo().hostAddress = seatInfo.host;
            appGame.getGameInfo().port = seatInfo.port;
            transferPending = true;
            fastTransfer = false;
            AppUtils.showRoomEnterProgress();
            transferStartTime = System.currentTimeMillis();
        }
    }

    public static void openMainScreen() {
        ExitDialog.requestExit();
    }

    /**
     * Draws the lobby in layers: the game-type background, the balance figures, the top-bar
     * buttons with their pressed frames, the ticker, the player's avatar and record, the game-type
     * titles, and finally the room panel. Later draws cover earlier ones where they overlap.
     */
    public final void onDraw(Canvas g) {
        if (!enabled)
            return;
        // appGame.gameType is 1-based; this index picks the per-game row of every bitmap table and
        // is passed to drawRoomPanel.
        int level = appGame.gameType - 1;
        drawBitmapScaled(g, backgrounds[level], 0, 0);
        drawBitmapScaled(g, GameImages.background3, 0, 645);
        boolean isBadugi = appGame.isBadugi();

        String str = AppUtils.formatCoinCount(appGame.getGameInfo().baseScore);
        // Colours are ARGB ints; -1 draws white.
        drawStyledText(g, str, 149, 679, 24.0f, isBadugi ? -4796625 : -16676353, true);
        str = AppUtils.formatCoinCount(appGame.getGameInfo().bonusScore);
        drawStyledText(g, str, 551, 679, 24.0f, -1, true);
        str = AppUtils.formatWithCommas(appGame.getGameInfo().coinCount);
        drawStyledText(g, str, 954, 679, 24.0f, -1, true);

        drawBitmapScaled(g, GameImages.optionButtons[optionButton.pressedFlag], optionButton.left, optionButton.top);
        drawBitmapScaled(g, topBackground, 0, 0);
        drawBitmapScaled(g, bottomBackground, 0, 3);
        drawBitmapScaled(g, guideBg, 98, 106);
        int tipColor;
        // Nothing is drawn for an empty tip. Otherwise the colour depends on currentTipType, and
        // the text is drawn at the scrolled x position.
        if (!currentTip.isEmpty()) {
            if (currentTipType == 1) {
                tipColor = -14848;
            } else if (currentTipType == 2) {
                tipColor = -3267043;
            } else {
                tipColor = 1893588445;
            }
            drawStyledText(g, currentTip, (int) scrollX, 125, 22.0F, tipColor, true);
        }
        drawBitmapScaled(g, GameImages.customerButtons[customerButton.pressedFlag], customerButton.left, customerButton.top);
        if (helpButton.pressedFlag == 1) {
            drawBitmapScaled(g, overlayImage, helpButton.left, helpButton.top + 3);
        }
        if (MailScreen.mailVersion == 0) {
            // While MailScreen.resetFlag is set and the button is not held, the icon alternates
            // between its two frames as blinkFrame changes parity every 500 ms. Otherwise the
            // frame follows the pressed state.
            if ((rewardButton.pressedFlag != 1) && (MailScreen.resetFlag)) {
                int frame;
                if (blinkFrame % 2 == 0) {
                    frame = 0;
                } else {
                    frame = 1;
                }
                drawBitmapScaled(g, messageIcons[frame], 203, 15);
            } else {
                drawBitmapScaled(g, messageIcons[rewardButton.pressedFlag], 203, 15);
            }
        }
        drawBitmapScaled(g, GameImages.shopButtons[easyRoomButton.pressedFlag], easyRoomButton.left, easyRoomButton.top);
        drawBitmapScaled(g, GameImages.eventMark, easyRoomButton.left, easyRoomButton.top);
        drawBitmapScaled(g, GameImages.boxButtons[guideButton.pressedFlag], guideButton.left, guideButton.top);
        drawBitmapScaled(g, GameImages.chargeButtons[lobbyButton.pressedFlag], lobbyButton.left, lobbyButton.top);
        drawBitmapScaled(g, GameImages.eventZoneButtons[menuButton.pressedFlag], menuButton.left, menuButton.top);
        drawBitmapScaled(g, GameImages.newMark, menuButton.left, menuButton.top);
        drawBitmapScaled(g, dailyCheckIcons[dailyCheckButton.pressedFlag], dailyCheckButton.left, dailyCheckButton.top);
        drawBitmapScaled(g, inviteIcons[inviteButton.pressedFlag], inviteButton.left, inviteButton.top);
        drawBitmapScaled(g, EventNoticeScreen.getCurrentThumbnail(), eventButton.left, eventButton.top);
        if (LotteryScratchScreen.isAvailable()) {
            drawBitmapScaled(g, lotteryImages[1][tournamentButton.pressedFlag], tournamentButton.left, tournamentButton.top);
        } else {
            drawBitmapScaled(g, lotteryImages[0][tournamentButton.pressedFlag], tournamentButton.left, tournamentButton.top);
            drawTextCentered(g, LotteryScratchScreen.getTimeText(), tournamentButton.left + 100, tournamentButton.top + 74 + 18, 20.0F, -11454, true);
        }
        drawBitmapScaled(g, quitButtonImages[exitButton.pressedFlag], exitButton.left, exitButton.top);

        isBadugi = appGame.isBadugi();
        int avatarId = GameState3.equippedAvatar;
        drawBitmapPulsed(g, GameImages.getAvatar(avatarId, GameState3.avatarType), 5.0F, 7.0F, 0.45F);
        drawStyledText(g, GameState3.nickname, 92, 52, 22.0F, isBadugi ? -4796625 : -8542721, true);

        drawTitle(g, GameState3.userTitle);
        int wins = GameState3.winCount;
        str = new StringBuilder().append(wins).append("\uc2b9/ ").append(GameState3.lossCount).append("\ud328").toString();
        drawText(g, str, 92, 79, 18.0F, -9537387);
        str = AppUtils.formatCoinCount(appGame.getGameInfo().eventPoints);
        context.getPackageName();
        // Index 3 is skipped, so no title is drawn for the fourth game slot; the current game's
        // title always uses frame 1.
        for (int i = 0; i < 5; i++) {
            if (i != 3) {
                int state;
                if (appGame.gameType == i + 1) {
                    state = 1;
                } else {
                    state = seatButtons[i].pressedFlag;
                }
                drawBitmapScaled(g, titleImages[i][state], seatButtons[i].left, seatButtons[i].top);
            }
        }
        drawBitmapScaled(g, lineImages[appGame.gameType - 1], 0, 105);
        drawRoomPanel(g, level);
        // Phase 1 of confirmJoin leaves out the low-balance prefix and the plain alert, so only
        // one of the offer dialogs can appear from here.
        if (showingDialog) {
            confirmJoin(1);
        }
    }

    /**
     * Draws the room panel's summary of enterable stakes and then each open channel with its
     * frame, occupancy meter and stake label. Channels are visited in index order until the first
     * index that isSeatOpen rejects. Example: with a balance of 200000000000, channels 0 to 2 are
     * within range, so the summary spans stakeAt(0) to stakeAt(2).
     */
    private static void drawRoomPanel(Canvas g, int level) {
        int enabledTextColor;
        int disabledTextColor;
        if (appGame.gameType == 1) {
            enabledTextColor = -1;
            disabledTextColor = -10263709;
        } else if (appGame.gameType == 2) {
            enabledTextColor = -3607467;
            disabledTextColor = -9602749;
        } else if (appGame.gameType == 5) {
            enabledTextColor = -4735420;
            disabledTextColor = -11315909;
        } else {
            enabledTextColor = -11546113;
            disabledTextColor = -10128499;
        }
        // The side image frame follows the panel's pressed state; the icon comes from server entry
        // 3 and is null while players is empty.
        drawBitmapScaled(g, sideBgImages[level][roomPanel.pressedFlag], roomPanel.left, roomPanel.top);
        SeatInfo seat = null;
        if ((players != null) && (!players.isEmpty())) {
            seat = players.elementAt(3);
        }
        drawBitmapScaled(g, seat != null ? seat.icon : null, roomPanel.left + 153, roomPanel.top + 279);

        // The lowest enterable stake is the first open channel within the balance range. If none
        // is in range it stays 0 and falls back to channel 0's stake.
        long minStake = 0L;
        for (int c = 0; c < 9; c++) {
            if (isSeatOpen(c)) {
                if ((meetsMinimum(c)) && (belowMaximum(c))) {
                    minStake = stakeAt(c);
                    break;
                }
            } else {
                break;
            }
        }
        if (minStake == 0L) {
            minStake = stakeAt(0);
        }
        // The highest enterable stake is the last in-range channel. If none qualifies it falls
        // back to the stake of the last maxAssets index, 7 with the tables from load.
        long maxStake = 0L;
        for (int i = 0; i < 9; i++) {
            if (isSeatOpen(i)) {
                if ((meetsMinimum(i)) && (belowMaximum(i))) {
                    maxStake = stakeAt(i);
                }
            } else {
                break;
            }
        }
        if (maxStake == 0L) {
            maxStake = stakeAt(-1 + maxAssets.size());
        }
        String stakeLabel;
        // Equal bounds produce a single amount, e.g. when only one channel is within range.
        // Otherwise the label is "min~max".
        if (minStake == maxStake) {
            stakeLabel = AppUtils.formatWithSuffix(minStake, "");
        } else {
            stakeLabel = new StringBuilder().append(AppUtils.formatWithSuffix(minStake, "")).append("~").append(AppUtils.formatWithSuffix(maxStake, "")).toString();
        }
        // Game type 5 puts its marker before the amount; the other types append theirs after it.
        if (appGame.gameType == 5) {
            stakeLabel = new StringBuilder().append("\uc810").append(stakeLabel).toString();
        } else {
            stakeLabel = new StringBuilder().append(stakeLabel).append("\ubc29").toString();
        }
        drawTextOffset(g, stakeLabel, roomPanel.left + 181, roomPanel.top + 243, 20.0f, enabledTextColor, true);
        for (int i = 0; i < 9; i++) {
            if (!isSeatOpen(i)) {
                break;
            }
            boolean canEnter = false;
            if ((meetsMinimum(i)) && (belowMaximum(i))) {
                canEnter = true;
            }
            // With the eight limits from load, index 7 is the only channel that reaches the
            // lower-row images.
            if (i >= 7) {
                // Frame 2 is the disabled look used when the balance is outside the channel's
                // range; enterable channels follow the button's pressed state.
                drawBitmapScaled(g, lowerBgImages[level][canEnter ? channelButtons[i].pressedFlag : 2], channelButtons[i].left, channelButtons[i].top);
            } else {
                drawBitmapScaled(g, middleBgImages[level][canEnter ? channelButtons[i].pressedFlag : 2], channelButtons[i].left, channelButtons[i].top);
            }
            int occupancy;
            // A stake missing from seatCounts gives -1, which makes drawMeter draw nothing for
            // that channel.
            if (seatCounts.containsKey(stakeAt(i))) {
                occupancy = seatCounts.get(stakeAt(i));
            } else {
                occupancy = -1;
            }
            drawMeter(g, occupancy, channelButtons[i].left + 70 + 3, channelButtons[i].top + 72 + 3);
            if (!isSeatOpen(i)) {
                stakeLabel = "";
            } else if (appGame.gameType == 5) {
                stakeLabel = new StringBuilder().append("\uc810 ").append(AppUtils.formatWithSuffix(stakeAt(i), "")).toString();
            } else {
                stakeLabel = AppUtils.formatWithSuffix(stakeAt(i), " \ubc29");
            }
            drawTextOffset(g, stakeLabel, channelButtons[i].left + 101, channelButtons[i].top + 25, 28.0f, canEnter ? enabledTextColor : disabledTextColor, true);
        }
    }

    /**
     * Returns 0 for any index that isSeatOpen rejects, including negative ones, so callers can
     * pass an unchecked index. Otherwise it reads the ladder for the current game type.
     */
    private static long stakeAt(int i) {
        if (!isSeatOpen(i))
            return 0L;
        if (appGame.gameType == 5)
            return altStakes.get(i);
        return normalStakes.get(i);
    }

    /**
     * A channel is open when its index is non-negative and below the size of the limit list for
     * the current game type. With eight limits, 0 to 7 are open, and 8 and -1 are not.
     */
    private static boolean isSeatOpen(int i) {
        if (appGame.gameType == 5) {
            if (altLimits.size() <= i) {
                return false;
            }
        } else if (normalLimits.size() <= i) {
            return false;
        }
        return i >= 0;
    }

    /**
     * Maps a player count to a fill level from 0 to 8 and draws the gauge base offset by 3 px,
     * then a 6 px-per-level strip of the fill bitmap on top of it. For example, 6 players give
     * level 4, a strip 24 px wide. Negative counts draw nothing.
     */
    private static void drawMeter(Canvas g, int count, int x, int y) {
        if (count < 0) {
            return;
        }
        // The bands are 1, 2, 3–4, 5–7, 8–10, 11–13, 14–16 and above 16; 0 gives level 0. The min
        // with 8 caps the strip at 48 px.
        int level = Math.min(count == 1 ? 1
                : count == 2 ? 2
                : (count > 2) && (count <= 4) ? 3
                : (count > 4) && (count <= 7) ? 4
                : (count > 7) && (count <= 10) ? 5
                : (count > 10) && (count <= 13) ? 6 : (count > 13) && (count <= 16) ? 7 : count > 16 ? 8 : 0, 8);
        drawBitmapScaled(g, gauges[1], x - 3, y - 3);
        drawBitmapRegion(g, gauges[0], x, y, level * 6, 7);
    }

    /**
     * Can be called from anywhere; the message waits until the current ticker text has scrolled
     * off, then update shows queued messages in arrival order.
     */
    public static void queueMessage(String message, int type) {
        pendingMessages.add(message);
        pendingMessageTypes.add(type);
    }

    /**
     * Clears enabled first, so update, onDraw and onTouchEvent return at once, and then recycles
     * the loaded bitmaps through recycleBitmap. A later call to load reloads everything.
     */
    @Override
    public final void release() {
        enabled = false;

        recycleBitmap(topBackground);
        recycleBitmap(bottomBackground);
        recycleBitmap(overlayImage);
        recycleBitmap(guideBg);

        for (int i = 0; i < 2; i++) {
            recycleBitmap(inviteIcons[i]);
            recycleBitmap(quitButtonImages[i]);
            recycleBitmap(messageIcons[i]);
            recycleBitmap(dailyCheckIcons[i]);

            recycleBitmap(lotteryImages[0][i]);
            recycleBitmap(lotteryImages[1][i]);

            recycleBitmap(gauges[i]);
        }

        for (int g = 0; g < 5; g++) {
            recycleBitmap(backgrounds[g]);
            recycleBitmap(lineImages[g]);

            for (int t = 0; t < 2; t++) {
                recycleBitmap(sideBgImages[g][t]);
                recycleBitmap(middleBgImages[g][t]);
                recycleBitmap(titleImages[g][t]);
            }

            recycleBitmap(middleBgImages[g][2]);
        }
    }

    // 确认是否可以进入房间（入场费/余额检查）
    private static boolean confirmJoin(int phase) {
        // Returns true only when the game info's baseScore is positive. Otherwise it offers the
        // first of these that applies: moving coins from the vault when bonusScore is positive,
        // using a lottery ticket, using an available scratch lottery, or a free charge. If free
        // charges are used up or totalScore has reached ChargePopup.freeChargeLimit, only a plain
        // alert is shown, and only in phase 0. Every dialog returns false at once; its action runs
        // later from the negative button.
        boolean canJoin = false;
        String msg = "금고에 코인이 남아 있습니다\n금고로 이동 하시겠습니까?";
        String vipMsg = "VIP복권이 남아 있습니다.\n지금 사용 하시겠습니까?";
        String chipMsg = "100%당첨복권이 지금 사용가능합니다.\n지금 사용 하시겠습니까?";
        String freeMsg = "무료 충전 횟수가 남아있습니다.\n무료 충전 하시겠습니까?";
        String alertMsg = "";
        // Cleared first, so a frame that called with phase 1 does not open the same dialog again
        // on the next frame.
        showingDialog = false;
        if (appGame.getGameInfo().baseScore <= 0L) {
            // Phase 0 comes from a tap and adds a not-enough-coins line to each message; phase 1
            // keeps the plain offers, and its empty alertMsg suppresses the fallback alert.
            if (phase == 0) {
                msg = "방 입장 코인이 부족 합니다.\n" + "금고에 코인이 남아 있습니다\n금고로 이동 하시겠습니까?";
                vipMsg = "방 입장 코인이 부족 합니다.\n" + "VIP복권이 남아 있습니다.\n지금 사용 하시겠습니까?";
                chipMsg = "방 입장 코인이 부족 합니다.\n" + "100%당첨복권이 지금 사용가능합니다.\n지금 사용 하시겠습니까?";
                freeMsg = "방 입장 코인이 부족 합니다.\n" + "무료 충전 횟수가 남아있습니다.\n무료 충전 하시겠습니까?";
                alertMsg = "방 입장 코인이 부족 합니다.\n" + "";
            }
            if (appGame.getGameInfo().bonusScore > 0L) {
                // The positive button ("취소") has an empty listener and just closes the dialog; the
                // negative button carries the action, here toggling BetBox.
                AlertDialog dialog = new AlertDialog.Builder(context).setIcon(R.drawable.icon).setTitle("알림").setMessage(msg)
                        .setPositiveButton("취소", new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                            }
                        }).setNegativeButton("이동", new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                BetBox.toggle();
                            }
                        }).show();
            } else if (appGame.getGameInfo().lotteryTicketCount > 0) {
                AlertDialog dialog = new AlertDialog.Builder(context).setIcon(R.drawable.icon).setTitle("알림").setMessage(vipMsg)
                        .setPositiveButton("취소", new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                            }
                        }).setNegativeButton("사용", new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                ShopLotteryScreen.start();
                            }
                        }).show();
            } else if (LotteryScratchScreen.isAvailable()) {
                AlertDialog dialog = new AlertDialog.Builder(context).setIcon(R.drawable.icon).setTitle("알림").setMessage(chipMsg)
                        .setPositiveButton("취소", new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                            }
                        }).setNegativeButton("사용", new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                LotteryScratchScreen.start();
                            }
                        }).show();
            } else if (ChargePopup.remainingCharges() <= 0 || appGame.getGameInfo().totalScore() >= ChargePopup.freeChargeLimit) {
                if (!alertMsg.isEmpty()) {
                    AppUtils.enqueueAlert(alertMsg);
                }
            } else {
                AlertDialog dialog = new AlertDialog.Builder(context).setIcon(R.drawable.icon).setTitle("알림").setMessage(freeMsg)
                        .setPositiveButton("취소", new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                            }
                        }).setNegativeButton("충전", new DialogInterface.OnClickListener() {
                            // Only sends the free-charge request; the room is not entered, so the
                            // player has to tap the channel again once the balance changes.
                            public final void onClick(DialogInterface dialog, int which) {
                                appGame.getNetWrite();
                                PacketSender3.requestFreeCharge();
                            }
                        }).show();
            }
        } else {
            canJoin = true;
        }
        return canJoin;
    }

    /**
     * Checks the current baseScore against channel i's minimum.
     */
    private static boolean meetsMinimum(int i) {
        return meetsMinimumAt(i, appGame.getGameInfo().baseScore);
    }
    //보유금 체크 : 배열안의 최저 금고(입장)금
    private static boolean meetsMinimumAt(int i, Long balance) {
        // An index past the end of minAssets counts as not meeting the minimum. Example: a balance
        // of 1000000000 passes channel 1 (minimum 1000000000, since the test is >=) and fails
        // channel 2 (minimum 100000000000).
        if (minAssets.size() <= i) {
            return false;
        }
        return balance >= minAssets.get(i);
    }

    /**
     * Checks the current baseScore against channel i's upper bound.
     */
    private static boolean belowMaximum(int i) {
        return belowMaximumAt(i, appGame.getGameInfo().baseScore);
    }
    //보유금 체크 : 배열안의 최대 금고(입장)금
    private static boolean belowMaximumAt(int i, Long balance) {
        // An index past the end counts as out of range. A stored 0 means no cap, so the top
        // channel accepts any balance; otherwise the balance must be strictly below the bound,
        // e.g. 1000000000000 is rejected at channel 0.
        if (maxAssets.size() <= i) {
            return false;
        } else if ((long)maxAssets.get(i) == 0L) {
            return true;
        } else {
            return balance < (long)maxAssets.get(i);
        }
    }

    /**
     * True when stake is at least the last entry of the ladder for the current game type. With the
     * tables from load, 1000000000000 or more counts as top. The ladder must not be empty, or
     * get(size - 1) throws.
     */
    public static boolean isTopStake(Long stake) {
        if (appGame.gameType == 5) {
            if (altStakes.get(altStakes.size() - 1) <= stake) {
                return true;
            }
        } else {
            if (normalStakes.get(normalStakes.size() - 1) <= stake) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts from the top of the ladder down and returns how many steps below the top the first
     * stake not above the given value sits. For example, 30000000000 gives 3, because the entries
     * at offsets 0 to 2 are larger and offset 3 equals it. A value below every entry leaves idx at
     * size - 1, 7 with the tables from load, and an empty ladder gives 0.
     */
    public static int findStakeIndex(Long stake) {
        int idx = 0;
        if (appGame.gameType == 5) {
            for (int i = 0; i < altStakes.size(); i++) {
                if (altStakes.get(altStakes.size() - (i + 1)) <= stake) {
                    idx = i;
                    break;
                }
                idx = i;
            }
            return idx;
        }
        for (int i = 0; i < normalStakes.size(); i++) {
            if (normalStakes.get(normalStakes.size() - (i + 1)) <= stake) {
                idx = i;
                break;
            }
            idx = i;
        }
        return idx;
    }
}
