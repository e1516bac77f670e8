/*
 * Decodes the packets that sit in the shared receive buffer and applies each one to static game
 * state. processPacket reads the little-endian short at offset 0 as the packet id. Ids below 500
 * go to PacketHandlers4, and each other id has its own branch; two of these branches are
 * handleCardShowTrade and handleGameOver. A known packet is read in full and compactReceive is
 * called before any readiness check touches GameState2, CardGameView, LobbyView or sounds. The
 * method then calls itself while the id at the front of the buffer is non-zero, so one call works
 * through every packet already received.
 */
package galneTor.poker;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;

public final class PacketDispatcher {
    /**
     * Shared state instance taken from appGame when the class loads; the 703 and 714 branches
     * re-initialise it, and the 718 branch stores the server time in it.
     */
    public static GameState2 gameState = appGame.infoDefault;
    static PacketSender2 packetSender = appGame.netDefault;

    /**
     * Synchronized on the class, so only one thread decodes at a time; the recursive call at the
     * end re-enters the lock it already holds, and each buffered packet adds a stack frame. Any
     * exception thrown while parsing or applying a packet ends the whole call, so no later packet
     * is handled in that call.
     */
    public static synchronized void processPacket() {
        try {
            // The first ten bytes are copied just to read the id; if the buffer holds fewer than
            // ten bytes, put throws and the catch below ends the call.
            ByteBuffer b = ByteBuffer.allocate(10);
            b.order(ByteOrder.LITTLE_ENDIAN);
            b.put(Packet2.receiveBuffer, 0, 10);
            // Little-endian, so bytes 0xBF 0x02 at offset 0 give 0x02BF = 703.
            short packetId = b.getShort(0);
            if (packetId < 500) {
                PacketHandlers4.handlePacket(packetId);
            } else if (packetId == 703) {
                // Each packet starts with two header shorts, the id and a second short that
                // PacketSender2 always writes as 0; both are read and dropped before the body
                // fields.
                Flag pkt = new Flag();
                Flag.prepareRead();
                Flag.readShort();
                Flag.readShort();
                pkt.flag = Flag.readByte();
                Flag.compactReceive();

                // Starts a new round: state is re-initialised, cards are recreated and the stage
                // goes to 1. Clearing ready means the gated branches below then run only while
                // appGame.canLeave() is true.
                InfoPanel.needsHistoryRequest = true;
                gameState.init();
                CoinEffect.reset();
                CardGameView.createCards();
                GameState2.stage = 1;
                GameScreen.hintVisible = false;
                GameState2.showResult = false; // the last hand's result panel, left on when this hand starts before its time is up
                GameState2.ready = false;
                GameState2.waiting = false;
                appGame.muteSound();
            } else if (packetId == 707) {
                // Body: a seat byte, a title string, an int count (held in roomId) and that many
                // card bytes; the loop must read exactly count bytes for the reads to end on the
                // packet's last byte.
                PacketCardList pkt = new PacketCardList();
                PacketCardList.prepareRead();
                PacketCardList.readShort();
                PacketCardList.readShort();
                pkt.gameType = PacketCardList.readByte();
                pkt.title = PacketCardList.readString();
                pkt.roomId = PacketCardList.readInt();
                pkt.cardList = new Vector<>();
                for (int i = 0; i < pkt.roomId; i++) {
                    pkt.state = (int) PacketCardList.readByte();
                    // For example 51 stays 51, while 60 or -1 becomes 52.
                    pkt.count = pkt.state;
                    // out-of-range card values are replaced by 52
                    if (pkt.count < 0 || pkt.count > 51) {
                        pkt.count = 52;
                    }
                    pkt.cardList.add(Integer.valueOf(pkt.count));
                }
                PacketCardList.compactReceive();

                // The outer check passes when canLeave() is true or a 714 packet has set ready,
                // and the inner one needs canEnter(). A failed check only drops the effect,
                // because compactReceive has already run and the next packet is still reached.
                if (appGame.canLeave() || GameState2.ready) {
                    if (!appGame.canEnter()) {
                        if (appGame.debugMode) {
                            AppUtils.enqueueToast("packethandlers_PCardRecvNotify is not Ready");
                        }
                    } else {
                        for (int i2 = 0; i2 < pkt.cardList.size(); i2++) {
                            int slot = pkt.cardList.elementAt(i2).intValue();
                            SlotInfo card = new SlotInfo();
                            card.slot = slot;
                            card.value = pkt.gameType;
                            card.count = 1;
                            // Each queued card takes the current resumed flag, which
                            // handleGameOver sets from the result label.
                            card.active = GameState2.resumed;
                            GameState2.cardSprites.add(card);
                        }
                        new RoomState();
                        LobbyView.findSeatById(pkt.gameType).title = pkt.title;
                        appGame.muteSound();
                        // betCount restarts at zero here and afterwards counts the 712 trades
                        // whose mask has bit 0 clear.
                        GameState2.betCount = 0;
                        GameState2.pendingFlag = false;
                    }
                }
            } else if (packetId == 705) {
                // Body: a seat byte and a long; once canEnter() holds, the long is subtracted from
                // that seat's startTime and the event is queued with resumed as its active flag.
                TimerEvent pkt2 = new TimerEvent();
                TimerEvent.prepareRead();
                TimerEvent.readShort();
                TimerEvent.readShort();
                pkt2.kind = TimerEvent.readByte();
                pkt2.time = TimerEvent.readLong();
                TimerEvent.compactReceive();
                if (!appGame.canEnter()) {
                    if (appGame.debugMode) {
                        AppUtils.enqueueToast("packethandlers_PMoneyDropNotify is not Ready");
                    }
                } else {
                    new TimerEvent();
                    pkt2.active = GameState2.resumed;
                    GameState2.timerEvents.add(pkt2);
                    LobbyView.findSeatById(pkt2.kind).startTime -= pkt2.time;
                }
            } else if (packetId == 706) {
                // Only the second long, duration, is applied, and it overwrites the seat's
                // startTime; kind picks the seat.
                TickEvent pkt3 = new TickEvent();
                TickEvent.prepareRead();
                TickEvent.readShort();
                TickEvent.readShort();
                pkt3.kind = TickEvent.readByte();
                pkt3.startTime = TickEvent.readLong();
                pkt3.duration = TickEvent.readLong();
                TickEvent.compactReceive();
                if (!appGame.canEnter()) {
                    if (appGame.debugMode) {
                        AppUtils.enqueueToast("packethandlers_PMoneyTakeNotify is not Ready");
                    }
                } else {
                    LobbyView.findSeatById(pkt3.kind).startTime = pkt3.duration;
                }
            } else if (packetId == 709) {
                // There is no body after the header; when the gate passes, the stage moves to 2
                // and its start time is recorded.
                Logout pkt4 = new Logout();
                Logout.prepareRead();
                Logout.readShort();
                Logout.readShort();
                Logout.compactReceive();
                if (appGame.canLeave() || GameState2.ready) {
                    GameState2.stage = 2;
                    GameState2.stageStartTime = System.currentTimeMillis();
                }
            } else if (packetId == 710) {
                handleCardShowTrade();
            } else if (packetId == 711) {
                // Body: a seat byte, an int press mask and five longs, of which only the first
                // three are stored.
                TimingPacket pkt5 = new TimingPacket();
                TimingPacket.prepareRead();
                TimingPacket.readShort();
                TimingPacket.readShort();
                pkt5.kind = TimingPacket.readByte();
                pkt5.slot = TimingPacket.readInt();
                pkt5.timeA = TimingPacket.readLong();
                pkt5.timeB = TimingPacket.readLong();
                pkt5.timeC = TimingPacket.readLong();
                pkt5.timeD = TimingPacket.readLong();
                pkt5.timeE = TimingPacket.readLong();
                TimingPacket.compactReceive();
                if (appGame.canLeave() || GameState2.ready) {
                    if (!appGame.canEnter()) {
                        if (appGame.debugMode) {
                            AppUtils.enqueueToast("packethandlers_PGameBattingQue is not Ready");
                        }
                    } else {
                        new RoomState();
                        LobbyView.findSeatById(pkt5.kind).endTime = 0;
                        GameState2.activeSeat = pkt5.kind;
                        GameState2.batTimeA = pkt5.timeA;
                        GameState2.batTimeB = pkt5.timeB;
                        GameState2.batTimeC = pkt5.timeC;
                        // A turn for the local seat gives stage 4, counts the turn and plays the
                        // turn sound; any other seat gives stage 5. In both cases the press and
                        // action clocks restart below.
                        if (GameState2.mySeat == pkt5.kind) {
                            GameState2.pressMask = pkt5.slot;
                            if (pkt5.slot == 0) {
                                GameState2.pressMask = 0;
                            }

                            GameState2.batCount++;
                            GameState2.stage = 4;
                            appGame.playSound("g_myturn");
                        } else {
                            GameState2.stage = 5;
                        }
                        GameState2.pressStartTime = System.currentTimeMillis();
                        GameState2.actionStartTime = System.currentTimeMillis();
                    }
                }
            } else if (packetId == 712) {
                // Body: a byte, a seat bit mask and two ints, the same layout that
                // PacketSender2.sendBattingTrade writes with the mask 1 << seat.
                PacketTurnInfo pkt6 = new PacketTurnInfo();
                PacketTurnInfo.prepareRead();
                PacketTurnInfo.readShort();
                PacketTurnInfo.readShort();
                pkt6.type = PacketTurnInfo.readByte();
                pkt6.seat = PacketTurnInfo.readInt();
                pkt6.value = PacketTurnInfo.readInt();
                pkt6.extra = PacketTurnInfo.readInt();
                PacketTurnInfo.compactReceive();
                if (appGame.canLeave() || GameState2.ready) {
                    if (!appGame.canEnter()) {
                        if (appGame.debugMode) {
                            AppUtils.enqueueToast("packethandlers_PGameBattingTrade is not Ready");
                        }
                    } else {
                        new PacketTurnInfo();
                        pkt6.finished = GameState2.resumed;
                        GameState2.effectList.add(pkt6);
                        GameState2.tradeValue = pkt6.seat;
                        // (seat & 1) is 0 or 1, so the test holds exactly when bit 0 is clear:
                        // mask 1 (seat 0) is not counted, while mask 4 (seat 2) is.
                        if ((pkt6.seat & 1) <= 0) {
                            GameState2.betCount++;
                        }
                    }
                }
            } else if (packetId == 704) {
                handleGameOver();
            } else if (packetId == 713) {
                // Body: a message, two ints, three strings, three counts and a selected int, in
                // the order sendRegisterInfo writes them. When canEnter() holds, every field
                // except selected is copied, and type goes to both roundCount and cardStyle.
                PollState pkt7 = new PollState();
                PollState.prepareRead();
                PollState.readShort();
                PollState.readShort();
                pkt7.message = PollState.readString();
                pkt7.sender = PollState.readInt();
                pkt7.type = PollState.readInt();
                pkt7.options[0] = PollState.readString();
                pkt7.options[1] = PollState.readString();
                pkt7.options[2] = PollState.readString();
                pkt7.counts[0] = PollState.readInt();
                pkt7.counts[1] = PollState.readInt();
                pkt7.counts[2] = PollState.readInt();
                pkt7.selected = PollState.readInt();
                PollState.compactReceive();
                if (!appGame.canEnter()) {
                    if (appGame.debugMode) {
                        AppUtils.enqueueToast("packethandlers_PGameRegisterNotify is not Ready");
                    }
                } else {
                    GameState2.registerMessage = pkt7.message;
                    GameState2.selectedSlot = pkt7.sender;
                    GameState2.roundCount = pkt7.type;
                    GameState2.playerNames[0] = pkt7.options[0];
                    GameState2.playerNames[1] = pkt7.options[1];
                    GameState2.playerNames[2] = pkt7.options[2];
                    GameState2.playerScores[0] = pkt7.counts[0];
                    GameState2.playerScores[1] = pkt7.counts[1];
                    GameState2.playerScores[2] = pkt7.counts[2];
                    GameState2.cardStyle = pkt7.type;
                }
            } else if (packetId == 714) {
                // A full reset that also clears active effects and stops the jackpot effect.
                // Setting ready with stage 0 opens the canLeave()-or-ready gates for the packets
                // that follow, until a 703 clears it again.
                ScoreState pkt8 = new ScoreState();
                ScoreState.prepareRead();
                ScoreState.readShort();
                ScoreState.readShort();
                pkt8.score = ScoreState.readInt();
                ScoreState.compactReceive();
                gameState.init();
                CoinEffect.reset();
                CardGameView.createCards();
                PokerGame2.effect.activeEffects.clear();
                JackpotEffect.stop();
                GameState2.stage = 0;
                GameState2.ready = true;
            } else if (packetId == 715) {
                ShopSaveItemL pkt9 = new ShopSaveItemL();
                ShopSaveItemL.prepareRead();
                ShopSaveItemL.readShort();
                ShopSaveItemL.readShort();
                pkt9.value = ShopSaveItemL.readInt();
                pkt9.flag = ShopSaveItemL.readByte();
                ShopSaveItemL.compactReceive();
            } else if (packetId == 716) {
                ShopSaveItemK pkt10 = new ShopSaveItemK();
                ShopSaveItemK.prepareRead();
                ShopSaveItemK.readShort();
                ShopSaveItemK.readShort();
                pkt10.first = ShopSaveItemK.readInt();
                pkt10.second = ShopSaveItemK.readInt();
                ShopSaveItemK.compactReceive();
                JackpotEffect.startEventBackground(pkt10.first);
            } else if (packetId == 718) {
                TimeSync pkt11 = new TimeSync();
                pkt11.process();

                // The server time read by process() is kept on the shared gameState.
                gameState.serverTime = pkt11.serverTime;
            } else if (packetId == 719) {
                PacketIntLong pkt12 = new PacketIntLong();
                PacketIntLong.prepareRead();
                PacketIntLong.readShort();
                PacketIntLong.readShort();
                pkt12.count = PacketIntLong.readInt();
                pkt12.amount = PacketIntLong.readLong();
                PacketIntLong.compactReceive();
                // Shows the hint again; the 703 branch hides it when a round starts.
                GameScreen.hintVisible = true;
            } else {
                // No layout is known for this id, so it cannot be read past. Every receive counter
                // is zeroed and the buffer is replaced by a zero-filled array, which drops
                // everything still queued.
                if (appGame.debugMode) {
                    AppUtils.enqueueToast("Errorpackethandlers" + packetId);
                }
                SocketManager.packetSize = 0;
                SocketManager.receivedBytes = 0;
                Packet2.receiveLength = 0;
                Packet2.receiveBuffer = new byte[SocketManager.bufferSize];
                Log.d("@@LOG", "ddnetRead 패킷 처리 누락 : " + packetId);
            }
            // The id at offset 0 is read again after handling; a replaced buffer is all zeros, so
            // it always stops the recursion.
            ByteBuffer b2 = ByteBuffer.allocate(10);
            b2.order(ByteOrder.LITTLE_ENDIAN);
            b2.put(Packet2.receiveBuffer, 0, 10);
            // continue with the next packet in the receive buffer
            if (b2.getShort(0) != 0) {
                byte[] bDummy = Packet2.receiveBuffer;
                processPacket();
            }
        } catch (Exception e) {
            if (appGame.debugMode) {
                AppUtils.enqueueToast("packethandlers");
            }
        }
    }

    /**
     * Reads a 710 packet: three ints, a seat byte, three strings, a count and that many card
     * bytes, clamped like the 707 cards. It then acts on the value in playerCount. 4 and 2 work on
     * the slot of the seat in state, 1 builds a player record and 3 appends cards; any other value
     * does nothing. The whole packet is read before the gates, so the next packet is reached even
     * when nothing is applied.
     */
    private static void handleCardShowTrade() {
        PacketRoomInfo pkt = new PacketRoomInfo();
        PacketRoomInfo.prepareRead();
        PacketRoomInfo.readShort();
        PacketRoomInfo.readShort();
        pkt.roomId = PacketRoomInfo.readInt();
        pkt.playerCount = PacketRoomInfo.readInt();
        pkt.gameType = PacketRoomInfo.readInt();
        pkt.state = (int) PacketRoomInfo.readByte();
        pkt.title = PacketRoomInfo.readString();
        pkt.password = PacketRoomInfo.readString();
        pkt.hostName = PacketRoomInfo.readString();
        pkt.maxPlayers = PacketRoomInfo.readInt();
        pkt.cardList = new Vector<>();
        for (int i = 0; i < pkt.maxPlayers; i++) {
            pkt.ready = (int) PacketRoomInfo.readByte();
            pkt.bet = pkt.ready;
            if (pkt.bet < 0 || pkt.bet > 51) {
                pkt.bet = 52;
            }
            pkt.cardList.add(Integer.valueOf(pkt.bet));
        }
        PacketRoomInfo.compactReceive();

        // The same two gates as the 707 branch, written as early returns.
        if (!appGame.canLeave() && !GameState2.ready) {
            return;
        }
        if (!appGame.canEnter()) {
            if (appGame.debugMode) {
                AppUtils.enqueueToast("packethandlers_PCardShowTrade is not Ready");
            }
            return;
        }
        // state indexes CardGameView.slots directly. For another seat the take sound always plays;
        // for the local seat it plays only when takeCard(roomId) returns true.
        if (4 == pkt.playerCount) {
            if (pkt.state != GameState2.mySeat) {
                if (!CardGameView.slots[pkt.state].hasAt(0)) {
                    CardGameView.slots[pkt.state].fill();
                }
                appGame.playSound("sd_take");
            } else if (true == CardGameView.slots[pkt.state].takeCard(pkt.roomId)) {
                appGame.playSound("sd_take");
            }
        } else if (2 == pkt.playerCount) {
            if (pkt.state != GameState2.mySeat) {
                if (!CardGameView.slots[pkt.state].hasAt(0)) {
                    CardGameView.slots[pkt.state].fill();
                }
                // Pads the slot to at least two cards of value 52: an empty slot gets two, a slot
                // with one card gets one, and a slot with two or more is left alone.
                if (CardGameView.slots[pkt.state].cards.size() == 0) {
                    CardGameView.slots[pkt.state].addCard(52);
                }
                if (CardGameView.slots[pkt.state].cards.size() == 1) {
                    CardGameView.slots[pkt.state].addCard(52);
                }
                // Unlike the 707 branch, whose records have count 1 and the card as slot, this
                // record has count 2, roomId as slot and the seat as value.
                SlotInfo card2 = new SlotInfo();
                card2.slot = pkt.roomId;
                card2.value = pkt.state;
                card2.count = 2;
                GameState2.cardSprites.add(card2);
            }
        } else if (1 == pkt.playerCount) {
            // seat comes from gameType and id from state, and the name is hostName followed by
            // title. Only the first seven card values go into scores; any further values stay in
            // the list unused.
            PlayerInfo user = new PlayerInfo();
            user.seat = pkt.gameType;
            user.id = pkt.state;
            user.name = String.valueOf(pkt.hostName) + pkt.title;
            user.avatar = pkt.password;
            int i2 = 0;
            while (pkt.cardList.size() > 0) {
                int slot = pkt.cardList.elementAt(0).intValue();
                if (i2 < 7) {
                    user.scores[i2] = slot;
                    i2++;
                    pkt.cardList.remove(0);
                } else {
                    break;
                }
            }
            GameState2.addEvent(user);
        } else if (3 == pkt.playerCount) {
            // A roomId of 1 adds two cards of value 52 and stops; any other roomId appends every
            // clamped card value in order.
            if (pkt.roomId == 1) {
                CardGameView.slots[pkt.state].addCard(52);
                CardGameView.slots[pkt.state].addCard(52);
                return;
            }
            while (pkt.cardList.size() > 0) {
                int slot2 = pkt.cardList.elementAt(0).intValue();
                CardGameView.slots[pkt.state].addCard(slot2);
                pkt.cardList.remove(0);
            }
        }
    }

    /**
     * Reads a 704 result packet: scalar fields, five-entry arrays of longs and strings, then six
     * counted card lists clamped like the 707 cards, all in the sender's exact order. Only
     * canEnter() is checked here, with no canLeave()-or-ready gate. When it passes, the stage
     * moves to 6, the result is copied into GameState2 and a seat request is sent.
     */
    private static void handleGameOver() {
        SlotState pkt = new SlotState();
        SlotState.prepareRead();
        SlotState.readShort();
        SlotState.readShort();
        pkt.rank = SlotState.readInt();
        pkt.suit = SlotState.readByte();
        pkt.handType = SlotState.readInt();
        pkt.timestamp = SlotState.readLong();
        pkt.label = SlotState.readString();
        pkt.flags = SlotState.readInt();
        pkt.elapsed = SlotState.readLong();
        pkt.scores[0] = SlotState.readLong();
        pkt.scores[1] = SlotState.readLong();
        pkt.scores[2] = SlotState.readLong();
        pkt.scores[3] = SlotState.readLong();
        pkt.scores[4] = SlotState.readLong();
        pkt.totals[0] = SlotState.readLong();
        pkt.totals[1] = SlotState.readLong();
        pkt.totals[2] = SlotState.readLong();
        pkt.totals[3] = SlotState.readLong();
        pkt.totals[4] = SlotState.readLong();
        pkt.names[0] = SlotState.readString();
        pkt.names[1] = SlotState.readString();
        pkt.names[2] = SlotState.readString();
        pkt.names[3] = SlotState.readString();
        pkt.names[4] = SlotState.readString();
        pkt.tags[0] = SlotState.readString();
        pkt.tags[1] = SlotState.readString();
        pkt.tags[2] = SlotState.readString();
        pkt.tags[3] = SlotState.readString();
        pkt.tags[4] = SlotState.readString();
        pkt.amounts[0] = SlotState.readLong();
        pkt.amounts[1] = SlotState.readLong();
        pkt.amounts[2] = SlotState.readLong();
        pkt.amounts[3] = SlotState.readLong();
        pkt.amounts[4] = SlotState.readLong();
        // maxBet is reused as the length prefix of all six lists, so after parsing it holds only
        // the last list's length.
        pkt.maxBet = SlotState.readInt();
        pkt.hands = new Vector<>();
        for (int i = 0; i < pkt.maxBet; i++) {
            pkt.status = SlotState.readByte();
            pkt.seatIndex = pkt.status;
            if (pkt.seatIndex < 0 || pkt.seatIndex > 51) {
                pkt.seatIndex = 52;
            }
            pkt.hands.add(Integer.valueOf(pkt.seatIndex));
        }
        pkt.maxBet = SlotState.readInt();
        pkt.bets = new Vector<>();
        for (int i2 = 0; i2 < pkt.maxBet; i2++) {
            pkt.status = SlotState.readByte();
            pkt.seatIndex = pkt.status;
            if (pkt.seatIndex < 0 || pkt.seatIndex > 51) {
                pkt.seatIndex = 52;
            }
            pkt.bets.add(Integer.valueOf(pkt.seatIndex));
        }
        pkt.maxBet = SlotState.readInt();
        pkt.wins = new Vector<>();
        for (int i3 = 0; i3 < pkt.maxBet; i3++) {
            pkt.status = SlotState.readByte();
            pkt.seatIndex = pkt.status;
            if (pkt.seatIndex < 0 || pkt.seatIndex > 51) {
                pkt.seatIndex = 52;
            }
            pkt.wins.add(Integer.valueOf(pkt.seatIndex));
        }
        pkt.maxBet = SlotState.readInt();
        pkt.losses = new Vector<>();
        for (int i4 = 0; i4 < pkt.maxBet; i4++) {
            pkt.status = SlotState.readByte();
            pkt.seatIndex = pkt.status;
            if (pkt.seatIndex < 0 || pkt.seatIndex > 51) {
                pkt.seatIndex = 52;
            }
            pkt.losses.add(Integer.valueOf(pkt.seatIndex));
        }
        pkt.maxBet = SlotState.readInt();
        pkt.pending = new Vector<>();
        for (int i5 = 0; i5 < pkt.maxBet; i5++) {
            pkt.status = SlotState.readByte();
            pkt.seatIndex = pkt.status;
            if (pkt.seatIndex < 0 || pkt.seatIndex > 51) {
                pkt.seatIndex = 52;
            }
            pkt.pending.add(Integer.valueOf(pkt.seatIndex));
        }
        pkt.maxBet = SlotState.readInt();
        pkt.history = new Vector<>();
        for (int i6 = 0; i6 < pkt.maxBet; i6++) {
            pkt.status = SlotState.readByte();
            pkt.seatIndex = pkt.status;
            if (pkt.seatIndex < 0 || pkt.seatIndex > 51) {
                pkt.seatIndex = 52;
            }
            pkt.history.add(Integer.valueOf(pkt.seatIndex));
        }
        SlotState.compactReceive();
        if (!appGame.canEnter()) {
            if (appGame.debugMode) {
                AppUtils.enqueueToast("packethandlers_PGameOverNotify is not Ready");
            }
        } else {
            GameState2.stage = 6;
            GameState2.resultTime = System.currentTimeMillis();
            GameState2.winner = pkt.suit;
            GameState2.showResult = false;
            GameState2.overTimestamp = pkt.timestamp;
            GameState2.overLabel = pkt.label;
            GameState2.overType = pkt.handType;
            GameState2.bonus = pkt.rank;
            GameState2.overText = "";
            GameState2.overSeat = pkt.suit;
            // skipResult is true only when rank is -1; rank is also kept as the bonus.
            GameState2.skipResult = pkt.rank == -1;
            GameState2.overFlags = pkt.flags;
            GameState2.overElapsed = pkt.elapsed;
            GameState2.selectedSlot = -1;
            // resumed is true only when the label is exactly this text. The 705, 707 and 712
            // branches copy it into every event they queue.
            if (GameState2.overLabel.compareTo("무승부") == 0) {
                GameState2.resumed = true;
            } else {
                GameState2.resumed = false;
            }
            GameState2.lastResultTime = System.currentTimeMillis();
            // With no hand cards, overType is zeroed and cardIndexes gets one 52 for each card in
            // the slot of seat suit: a slot holding 5 cards gives five entries.
            if (pkt.hands.size() == 0) {
                GameState2.overType = 0;
                GameState2.cardIndexes.clear();
                int cardCount = CardGameView.slots[pkt.suit].cards.size();
                for (int c = 0; c < cardCount; c++) {
                    GameState2.cardIndexes.add(52);
                }
            }
            // The six index lists are cleared and then refilled in read order: hands, bets, wins,
            // losses, pending and history go to the bet, win, loss, push, double and split lists.
            // Each vector is emptied as it is copied.
            GameState2.betIndexes.clear();
            GameState2.winIndexes.clear();
            GameState2.lossIndexes.clear();
            GameState2.pushIndexes.clear();
            GameState2.doubleIndexes.clear();
            GameState2.splitIndexes.clear();
            while (pkt.hands.size() > 0) {
                int index = ((Integer) pkt.hands.elementAt(0)).intValue();
                GameState2.betIndexes.add(index);
                pkt.hands.remove(0);
            }
            while (pkt.bets.size() > 0) {
                int index2 = ((Integer) pkt.bets.elementAt(0)).intValue();
                GameState2.winIndexes.add(index2);
                pkt.bets.remove(0);
            }
            while (pkt.wins.size() > 0) {
                int index3 = ((Integer) pkt.wins.elementAt(0)).intValue();
                GameState2.lossIndexes.add(index3);
                pkt.wins.remove(0);
            }
            while (pkt.losses.size() > 0) {
                int index4 = ((Integer) pkt.losses.elementAt(0)).intValue();
                GameState2.pushIndexes.add(index4);
                pkt.losses.remove(0);
            }
            while (pkt.pending.size() > 0) {
                int index5 = ((Integer) pkt.pending.elementAt(0)).intValue();
                GameState2.doubleIndexes.add(index5);
                pkt.pending.remove(0);
            }
            while (pkt.history.size() > 0) {
                int index6 = ((Integer) pkt.history.elementAt(0)).intValue();
                GameState2.splitIndexes.add(index6);
                pkt.history.remove(0);
            }
            for (int i7 = 0; i7 < 5; i7++) {
                GameState2.timesA[i7] = pkt.scores[i7];
                GameState2.timesB[i7] = pkt.totals[i7];
                GameState2.timers[i7] = pkt.amounts[i7];
                GameState2.namesA[i7] = pkt.names[i7];
                GameState2.namesB[i7] = pkt.tags[i7];
            }
            // Adds every other seat's amount to overSeat's entry and leaves the other entries as
            // they were: amounts 10, 20, 30, 40, 50 with overSeat 1 give timers[1] = 150.
            for (int i8 = 0; i8 < 5; i8++) {
                if (GameState2.overSeat != i8) {
                    long[] timers = GameState2.timers;
                    int seat = GameState2.overSeat;
                    timers[seat] = timers[seat] + GameState2.timers[i8];
                }
            }
            // Reached only after the result has been applied, never when canEnter() fails.
            PacketSender2.sendSeatRequest();
        }
    }
}
