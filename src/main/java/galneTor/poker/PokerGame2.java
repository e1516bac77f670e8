/*
 * Runs one poker table screen. The constructor builds the table's images, interface, card view and
 * effect objects into static fields, picking image and interface variants from
 * appGame.pendingCode, and resets the shared game state. Each frame, updateGame advances the hand
 * by state.stage: a timed reset after results (7), a ready packet after shuffling (0), and queued
 * results revealed one per second (6). It then steps every view and drains the queued card deals,
 * timer events and turn events at paced intervals. drawGame paints the layers in a fixed order,
 * and release and start toggle the enabled flag that gates input, updates and drawing.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;

public final class PokerGame2 extends ScreenDrawer {
    /**
     * Static, so every table screen shares this one state object; a new PokerGame2 replaces the
     * views below but re-initialises this same state.
     */
    static GameState2 state = appGame.infoDefault;
    static PacketSender2 helper = appGame.netDefault;
    public static TableImages2 res;
    static GameScreen ui;
    static CardGameView cardView;
    static CoinEffect coin;
    public static EventEffectManager effect;
    static JackpotEffect jackEffect;

    /**
     * Returns false when any seat's title is empty, when there are no seats, or when any of the
     * six static parts is null; in debug mode a toast names the first missing part.
     */
    public static boolean isReady() {
        for (int i = 0; i < LobbyView.seats.size(); i++) {
            if (LobbyView.seats.elementAt(i).title.compareTo("") == 0) {
                if (appGame.debugMode)
                    AppUtils.enqueueToast("Class_RoomUserList is not Ready");
                return false;
            }
        }
        // With an empty seat list the loop above passes without returning, so this check is what
        // keeps an empty lobby from counting as ready.
        if (LobbyView.seats.size() == 0)
            return false;
        if (cardView == null) {
            if (appGame.debugMode)
                AppUtils.enqueueToast("mCard is not Ready");
            return false;
        }
        if (ui == null) {
            if (appGame.debugMode)
                AppUtils.enqueueToast("mInterface is not Ready");
            return false;
        }
        if (coin == null) {
            if (appGame.debugMode)
                AppUtils.enqueueToast("mCoin is not Ready");
            return false;
        }
        if (effect == null) {
            if (appGame.debugMode)
                AppUtils.enqueueToast("mEffect is not Ready");
            return false;
        }
        if (jackEffect == null) {
            if (appGame.debugMode)
                AppUtils.enqueueToast("mJackEffect is not Ready");
            return false;
        }
        if (res == null) {
            if (appGame.debugMode)
                AppUtils.enqueueToast("mRes is not Ready");
            return false;
        }
        // This case only raises a debug toast and still returns true; handleTouch checks
        // res.isEnabled on its own.
        if (!res.isEnabled()) {
            if (appGame.debugMode)
                AppUtils.enqueueToast("mRes.isInitializ is not Ready");
        }
        return true;
    }

    public PokerGame2(Context context) {
        super(context);

        coin = new CoinEffect(this.context);
        coin.activate();

        // Layout 0 pairs ButtonTableImages with BottomInterface, 1 pairs AltTableImages with
        // InterfaceRight, and 2 pairs AltTableImages with GameInterface; any other value keeps
        // whatever res and ui the static fields already hold.
        if (appGame.pendingCode == 0) {
            res = new ButtonTableImages(this.context);
            ui = new BottomInterface(this.context);
        } else if (appGame.pendingCode == 1) {
            res = new AltTableImages(this.context);
            ui = new InterfaceRight(this.context);
        } else if (appGame.pendingCode == 2) {
            res = new AltTableImages(this.context);
            ui = new GameInterface(this.context);
        }
        res.loadImages();
        ui.onRelease();
        // a new table starts with no exit or leave reserved (the flags outlive the last table)
        GameScreen.leftOn = GameScreen.rightOn = false;
        // nor with the last table's hand: back to the reset (stage 7) with no result pending, as at the first table
        state.init();
        state.resultTime = 0L;

        cardView = new CardGameView(this.context);
        cardView.enable();
        // The effect manager is built around ui, so it has to come after ui is chosen above.
        effect = new EventEffectManager(ui);
        jackEffect = new JackpotEffect(this.context);
        jackEffect.activate();
    }

    /**
     * Touches go to the card view first, then the interface, and only while the screen is enabled
     * and its images are enabled; the method always returns false.
     */
    public final boolean handleTouch(MotionEvent motionevent) {
        if (enabled == false)
            return false;
        if (res.isEnabled() == false)
            return false;
        cardView.onTouchEvent(motionevent);
        ui.handleTouch(motionevent);
        return false;
    }

    /**
     * i records the last step reached so the debug toast at the end can report it with the stage.
     * An exception in the first try skips the turn-event block and goes straight to the toast; an
     * exception in the second sets i to 8.
     */
    public final void updateGame() {
        if (isReady() == false)
            return;
        if (enabled == false)
            return;
        int i = 0;
        frameMove: {
            try {
                // Stages 2 and 3 have no stage-specific step; only the shared per-frame work after
                // this block runs for them.
                if (state.stage != 2 && state.stage != 3) {
                    if (state.stage == 7) {
                        // results stay on screen longer after a jackpot
                        long resultDelay = state.overType > 0 ? 10000L : 4000L;
                        // With overType 0 the results shown at resultTime stay up for 4000 ms; the
                        // reset starts on the first frame after that.
                        if (System.currentTimeMillis() - state.resultTime > resultDelay) {
                            // Clears the note and score of seats 0 to 4 so the next hand starts
                            // with blank seat labels.
                            for (int seat = 0; seat < 5; seat++) {
                                i = 12;
                                new RoomState();
                                RoomState player = LobbyView.findSeatById((byte) seat);
                                player.note = "";
                                player.score = 0;
                            }
                            i = 13;
                            state.showResult = false;
                            CardGameView.reset();
                            i = 14;
                            effect.removeOtherEffects();
                            i = 15;
                            JackpotEffect.stop();
                            i = 16;
                            state.init();
                            i = 17;
                            CoinEffect.reset();
                            i = 18;
                            // Setting stage 0 with shuffleTime stamped now makes the stage 0
                            // branch send the ready packet about one second later.
                            state.stage = 0;
                            state.shuffleTime = System.currentTimeMillis();
                            appGame.playSound("sd_cardshake");
                        }
                    } else if (state.stage == 0) {
                        // While waiting in stage 0, the interface's pressed buttons are reset
                        // every frame.
                        GameScreen.resetPressed();
                        // Zeroing shuffleTime right after means sendReady fires once per shuffle,
                        // and a zero shuffleTime never sends.
                        if (System.currentTimeMillis() - state.shuffleTime > 1000L && state.shuffleTime != 0L) {
                            state.shuffleTime = 0L;
                            PacketSender2.sendReady();
                        }
                    } else if (state.stage == 6) {
                        // Reveals one queued result per second: that seat's row is refilled with
                        // the two cards from result.scores, the sound and note are set, and the
                        // entry is dequeued.
                        if (state.eventQueue.size() > 0) {
                            if (System.currentTimeMillis() - state.lastResultTime > 1000L) {
                                state.lastResultTime = System.currentTimeMillis();
                                if (state.eventQueue.size() > 0) {
                                    new PlayerInfo();
                                    PlayerInfo result = (PlayerInfo) state.eventQueue.elementAt(0);
                                    CardGameView.slots[result.id].cards.clear();
                                    CardGameView.slots[result.id].pendingCards.clear();
                                    for (int n = 0; n < 2; n++)
                                        CardGameView.slots[result.id].addCard(result.scores[n]);
                                    CardGameView.slots[result.id].selectedIndex = 1;
                                    CardGameView.slots[result.id].hoveredIndex = result.seat;
                                    int team = LobbyView.getSeatTeam((byte) result.id);
                                    appGame.playSound("sd_result_" + (result.seat - 1) + "_" + (team + 1));
                                    new RoomState();
                                    LobbyView.findSeatById((byte) result.id).note = result.name;
                                    state.eventQueue.remove(0);
                                }
                            }
                        } else {
                            int done;
                            // Once the queue is empty, the hand ends 2000 ms after the last
                            // reveal. A zero lastResultTime never ends it this way, but skipResult
                            // ends it at once.
                            if (state.lastResultTime != 0L && System.currentTimeMillis() - state.lastResultTime > 2000L) {
                                state.lastResultTime = 0L;
                                state.messageQueue.clear();
                                done = 1;
                            } else {
                                done = 0;
                            }
                            if (state.skipResult) {
                                state.messageQueue.clear();
                                done = 1;
                            }
                            // Moving to stage 7 stamps resultTime, which starts the 4 s or 10 s
                            // countdown in the stage 7 branch.
                            if (done != 0) {
                                state.resultTime = System.currentTimeMillis();
                                state.skipResult = false;
                                state.showResult = true;
                                state.stage = 7;
                                // With no jackpot the sound is a draw when resumed, a win when
                                // mySeat equals overSeat, and a loss otherwise; with a jackpot the
                                // jackpot effect starts only if overElapsed is positive.
                                if (state.overType == 0) {
                                    if (state.resumed)
                                        appGame.playSound("g_draw");
                                    else if (state.mySeat == state.overSeat)
                                        appGame.playSound("g_win");
                                    else
                                        appGame.playSound("g_lose");
                                } else if (state.overElapsed > 0L) {
                                    JackpotEffect.startJackpot(state.overSeat);
                                }
                                if (!state.resumed) {
                                    int[] posX = {};
                                    int[] posY = {};
                                    if (appGame.pendingCode == 1)
                                        posX = new int[]{};
                                    else if (appGame.pendingCode == 2)
                                        posX = new int[]{};
                                    if (posX.length == 0 || posY.length == 0) // blanked, as the effect's key is: no effect, but the coins go
                                        posX = posY = new int[5];
                                    // The winner's layout index picks the effect position and is
                                    // where the coins for state.timers[overSeat] spawn from; posX
                                    // and posY hold five entries by this point.
                                    int layout = CardGameView.slots[state.overSeat].layoutIndex;
                                    effect.spawnEffect("", posX[layout], posY[layout]);
                                    CoinEffect.spawnJackpotCoins(layout, state.timers[state.overSeat]);
                                }
                            }
                        }
                    }
                }
                // Shared per-frame work that runs in every stage once the stage step above is
                // done.
                i = 1;
                cardView.frameMove();
                i = 2;
                ui.updateState();
                i = 3;
                coin.update();
                i = 4;
                effect.update();
                jackEffect.update();
                i = 5;
                // Card deals are paced at one per 150 ms and only while JackpotEffect mode is 0,
                // so a running jackpot holds the deal queue.
                if (JackpotEffect.getMode() == 0) {
                    if (System.currentTimeMillis() - state.lastSlotTime > 150L) {
                        state.lastSlotTime = System.currentTimeMillis();
                        state.lastSlotTickTime = System.currentTimeMillis();
                        if (state.cardSprites.size() > 0) {
                            new SlotInfo();
                            SlotInfo slotinfo = state.cardSprites.elementAt(0);
                            // A count of 1 animates the card: a sprite starts at (457, -50) and
                            // flies to the row's position plus the width of the cards already
                            // placed or in flight. For example, 2 placed and 1 pending with
                            // cardWidth 40 give an offset of 120. Any other count adds the card
                            // straight to the row.
                            if (slotinfo.count == 1) {
                                CardRow cardrow = CardGameView.slots[slotinfo.value];
                                int cardId = slotinfo.slot;
                                CardSprite cardsprite = new CardSprite();
                                int offset = cardrow.cards.size() * cardrow.cardWidth +
                                        cardrow.pendingCards.size() * cardrow.cardWidth;
                                cardsprite.cardId = cardId;
                                cardsprite.x = 457.0F;
                                cardsprite.y = -50.0F;
                                cardsprite.targetY = cardrow.yPositions[cardrow.layoutIndex];
                                cardsprite.targetX = cardrow.xPositions[cardrow.layoutIndex] + offset;
                                cardsprite.scale = CardRow.scale;
                                cardrow.pendingCards.add(cardsprite);
                            } else {
                                CardGameView.slots[slotinfo.value].addCard(slotinfo.slot);
                            }
                            state.cardSprites.remove(0);
                            appGame.playSound("sd_take");
                        }
                    }
                }
                i = 6;
                long timerDelay;
                // Timer events use a 300 ms interval when more than one is queued or the last came
                // within 200 ms, else 0. Any surplus over the turn-event queue drops it to 0; for
                // example, 3 timer events against 1 turn event give no wait.
                if (state.timerEvents.size() > 1 || System.currentTimeMillis() - state.lastTimerTime <= 200L)
                    timerDelay = 300L;
                else
                    timerDelay = 0L;
                if (state.timerEvents.size() > state.effectList.size())
                    timerDelay = 0L;
                i = 7;
                if (JackpotEffect.getMode() == 0 && System.currentTimeMillis() - state.lastTimerTick > timerDelay) {
                    state.lastTimerTick = System.currentTimeMillis();
                    state.lastTimerTime = System.currentTimeMillis();
                    if (state.timerEvents.size() > 0) {
                        i = 71;
                        new TimerEvent();
                        TimerEvent timerevent = state.timerEvents.elementAt(0);
                        i = 72;
                        long prevTimeLeft = LobbyView.findSeatById(timerevent.kind).startTime;
                        // Each timer event adds its time to both totalBet and savedElapsed before
                        // its coins are spawned.
                        state.totalBet += timerevent.time;
                        state.savedElapsed += timerevent.time;
                        i = 73;
                        if (LobbyView.findSeatById(timerevent.kind).startTime <= 0L && prevTimeLeft > 0L) {
                            i = 74;
                            LobbyView.findSeatById(timerevent.kind).startTime = 0L;
                            i = 75;
                            appGame.playSound("" + (LobbyView.getSeatTeam(timerevent.kind) + 1));
                        }
                        i = 76;
                        int layout = CardGameView.slots[timerevent.kind].layoutIndex;
                        i = 77;
                        // The coin drop height depends on the layout: 640 by default, 565 for
                        // layout 1 and 720 for layout 2.
                        int coinY = 640;
                        if (appGame.pendingCode == 1)
                            coinY = 565;
                        if (appGame.pendingCode == 2)
                            coinY = 720;
                        CoinEffect.spawnCoins(layout, timerevent.time, coinY);
                        i = 78;
                        state.timerEvents.remove(0);
                    }
                }
            } catch (Exception _ex) {
                break frameMove;
            }
            try {
                long effectDelay;
                // While any turn event is queued the interval is 300 ms, so turn events play at
                // most one per 300 ms after the last one.
                if (state.effectList.size() > 0 || System.currentTimeMillis() - state.lastEffectTime <= 200L)
                    effectDelay = 300L;
                else
                    effectDelay = 0L;
                if (JackpotEffect.getMode() == 0 && System.currentTimeMillis() - state.lastEffectTick > effectDelay) {
                    state.lastEffectTick = System.currentTimeMillis();
                    state.lastEffectTime = System.currentTimeMillis();
                    if (state.effectList.size() > 0) {
                        new PacketTurnInfo();
                        PacketTurnInfo packetturninfo = state.effectList.elementAt(0);
                        new RoomState();
                        RoomState player = LobbyView.findSeatById(packetturninfo.type);
                        // The lowest set bit among the six low bits of seat picks a score from 0
                        // to 5. For example, seat 0x0C fails the 1 and 2 tests and matches 4,
                        // giving score 2. With none of those bits set the score keeps its old
                        // value.
                        if ((packetturninfo.seat & 1) > 0)
                            player.score = 0;
                        else if ((packetturninfo.seat & 2) > 0)
                            player.score = 1;
                        else if ((packetturninfo.seat & 4) > 0)
                            player.score = 2;
                        else if ((packetturninfo.seat & 8) > 0)
                            player.score = 3;
                        else if ((packetturninfo.seat & 0x10) > 0)
                            player.score = 4;
                        else if ((packetturninfo.seat & 0x20) > 0)
                            player.score = 5;
                        int team = LobbyView.getSeatTeam(packetturninfo.type);
                        appGame.playSound("" + player.score + "_" + (team + 1));
                        // A score of 0 also starts the drag animation on that seat's card row.
                        if (player.score == 0)
                            CardGameView.slots[packetturninfo.type].startDrag();
                        state.lastPlayerSeat = packetturninfo.type;
                        state.effectList.remove(0);
                    }
                }
                // The normal path returns here, so the debug toast below only follows an
                // exception.
                return;
            } catch (Exception _ex) {
                i = 8;
            }
        }
        if (appGame.debugMode)
            AppUtils.enqueueToast("scPokerGame::FrameMove" + i + " " + state.stage);
    }

    /**
     * Layers are drawn in order: interface overlay, cards, coins, interface foreground, results,
     * event effects, then jackpot, each on top of the last. An exception skips the remaining
     * layers for that frame.
     */
    public final void drawGame(Canvas canvas) {
        if (enabled == false)
            return;
        if (isReady() == false)
            return;
        int i = 0;
        try {
            ui.drawOverlay(canvas);
            i = 1;
            cardView.render(canvas);
            i = 2;
            coin.draw(canvas);
            i = 3;
            ui.drawForeground(canvas);
            i = 4;
            cardView.renderResult(canvas);
            i = 5;
            effect.draw(canvas);
            i = 6;
            jackEffect.draw(canvas);
            return;
        } catch (Exception _ex) {
            if (appGame.debugMode)
                AppUtils.enqueueToast("scPokerGame::Render" + i);
        }
    }

    @Override
    public final void release() {
        // Clearing enabled stops touch handling, frame updates and drawing until start is called;
        // the effect manager is released only if it was built.
        enabled = false;
        if (effect != null)
            effect.release();
    }

    public final void start() {
        enabled = true;
        if (effect != null)
            effect.enable();
    }

    /**
     * True for any stage other than 0 (shuffle), 6 (result reveal) and 7 (result display).
     */
    public static boolean isIdle() {
        return (7 != state.stage && 6 != state.stage && state.stage != 0);
    }

    public static TableImages2 getRes() {
        return res;
    }

    /**
     * Ignores seats outside 0 to 4 and seats with no turn position. Turn 0 shifts the text right
     * by 10. Other turns lift it by 30, and turns above 2 also shift it left by 25. For example,
     * turn 3 gives an offset of (-25, -30).
     */
    public static void showSeatText(int seat, int message) {
        String seatImage = "";
        if (seat < 0 || seat >= 5)
            return;
        int turn = LobbyView.findSeatTurn(seat);
        if (turn < 0)
            return;
        int ax = 0;
        if (turn > 2)
            ax = -25;
        int ay = 0;
        if (turn == 0) {
            ax = 10;
            seatImage = "";
        } else {
            ay = -30;
        }
        // The message number as text serves both as the sound name prefix, followed by the seat's
        // team plus one, and as the effect image name.
        String messageImage = "" + message;
        appGame.playSound(messageImage + "_" + (LobbyView.getSeatTeam((byte) seat) + 1));
        effect.spawnEffectAt(messageImage, ui.frameOffsetsA[turn] + ax, ui.frameOffsetsB[turn] + ay, seatImage);
    }
}
