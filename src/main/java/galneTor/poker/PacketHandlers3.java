/*
 * Decodes incoming server packets from Packet2.receiveBuffer and applies them to the shared static
 * state in GameSession, CardView, LobbyView and the effect classes. handlePacket reads a
 * little-endian id from the first two bytes. Ids below 500 go to PacketHandlers4. Ids in the 700
 * range go to inline branches, or to handleTurnPacket (710) and handleDealPacket (704). Each
 * branch creates a message object, skips the id and the zero short after it, reads its fields in
 * wire order and calls compactReceive before it changes any game state. After one packet,
 * handlePacket checks whether the buffer still starts with a nonzero id and, if it does, recurses
 * to handle that packet.
 */
package galneTor.poker;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;

public final class PacketHandlers3
{
    /**
     * Both fields are captured once, when the class initialises. If appGame.infoType3 or
     * appGame.net3 is replaced later, these fields still refer to the earlier objects.
     */
    static GameSession game = appGame.infoType3;
    static Popup sender = appGame.net3;
    
    /**
     * Handles one packet, then any further packets found in the buffer. Every exception is caught
     * at the end of the method, including one from a buffer shorter than ten bytes or from a bad
     * seat index. An exception stops the rest of this pass and shows a toast only in debug mode.
     */
    public static void handlePacket() { //packet net
        try
        {
            // 패킷ID
            short packetId;
            ByteBuffer pkDec;
            ByteBuffer pkNext;
            
            // Only the first ten bytes are copied. getShort(0) reads bytes 0 and 1 as a
            // little-endian id, so the bytes {0xBF, 0x02} give 703.
            pkDec = ByteBuffer.allocate(10);
            pkDec.order(ByteOrder.LITTLE_ENDIAN);
            pkDec.put(Packet2.receiveBuffer, 0, 10);
            packetId = pkDec.getShort(0);
            
            // Ids 0 to 499 go to the shared handler, and so does any negative short, since it also
            // compares below 500. Every branch below handles game-server traffic.
            if (packetId < 500) //공용패킷
            {
                galneTor.poker.PacketHandlers4.handlePacket(packetId);
            } //게임서버 패킷
            else if (packetId == (short)703)
            {
                //베팅금액 초기화
                ByteMessage value1 = new ByteMessage();
                // Common read prologue: prepareRead, then two readShort calls that consume the id
                // and the zero short that every sender in Popup writes after it. Only after these
                // do the field reads line up with the payload.
                value1.prepareRead();
                value1.readShort();
                value1.readShort();
                //
                value1.kind = value1.readByte(); //베팅금액
                value1.compactReceive();
                
                // Packet 714 also resets the table, but it ends at stage 0 with ready set. This
                // path instead requests history, moves to stage 1 and clears ready and betLocked.
                InfoPanel.needsHistoryRequest = true;
                game.reset();
                game.markUpdated(); // 판 결과(scoreSinceUpdate)의 기준
                //
                CoinEffect.reset();
                CardView.createCards();
                //
                GameSession.stage = 1;
                GameSession.ready = false;
                GameSession.betLocked = false;
                appGame.muteSound();
            }
            else if (packetId == (short)707)
            {
                //ronet return [packetId, roomid, betmoney, bancnt, banarr]
                //게임방번호, 베팅금액, 뱅커카운트, 뱅크배열
                int arr = 0;
                IntTriple trip = null;
                
                // Payload order for 707 is a room id byte, the bet text string, an int card count,
                // then that many card bytes.
                ChatMessage2 value2 = new ChatMessage2();
                value2.prepareRead();
                value2.readShort();
                value2.readShort();
                //
                value2.roomId = value2.readByte();
                value2.betMoney = value2.readString();
                value2.cardCount = value2.readInt();
                //
                value2.cards = new Vector();
                // The loop count comes from the packet, so a count of zero or less reads no card
                // bytes.
                for (int i=0;i<value2.cardCount;i++) {
                    value2.rawCard = value2.readByte();
                    value2.card = value2.rawCard;
                    
                    // Any byte outside 0..51 becomes 52, the face-down value that is also used to
                    // pad hands. For example, -1 becomes 52 and 13 stays 13.
                    if (value2.card < 0 || value2.card > 51) {
                        value2.card = 52;
                    }
                    value2.cards.add(value2.card);
                }
                value2.compactReceive();
                
                // Each card is queued in cardPool as (card, room id, 1). handleTurnPacket queues
                // entries of the same shape with 2 as the third value.
                for (int index1=0; index1 < value2.cards.size(); index1++) {
                    arr = (int)value2.cards.elementAt(index1);
                    trip = new IntTriple();
                    trip.first = arr;
                    trip.second = value2.roomId;
                    trip.third = 1;
                    GameSession.cardPool.add(trip);
                }
                
                new RoomState();
                // The seat looked up by the room id takes the bet text as its title.
                LobbyView.findSeatById(value2.roomId).title = value2.betMoney;
                
                appGame.muteSound();
                // actionCount restarts at zero here and rises by one for each guarded 712 whose
                // bet mask has bit 0 clear.
                GameSession.actionCount = 0;
                GameSession.betDone = false;
            }
            
            else if (packetId == (short)705)
            {
                //[packetId, roomid, state]
                TimeMessage value3 = new TimeMessage();
                // Payload is a kind byte and a long time. The whole message object is appended to
                // discardPile; none of its fields are applied here.
                value3.prepareRead();
                value3.readShort();
                value3.readShort();
                //
                value3.kind = value3.readByte();
                value3.time = value3.readLong();
                value3.compactReceive();
                
                GameSession.discardPile.add(value3);
            }
            else if (packetId == (short)706)
            {
                //[packetId, roomid, curstate, nextstate]
                TimeRangeMessage value4 = new TimeRangeMessage();
                value4.prepareRead();
                value4.readShort();
                value4.readShort();
                // start is read only to move past it. Only end is stored, as the seat's startTime.
                value4.kind = value4.readByte();
                value4.start = value4.readLong();
                value4.end = value4.readLong();
                value4.compactReceive();
                //
                LobbyView.findSeatById(value4.kind).startTime = value4.end;
            }
            else if (packetId == (short)709)
            {
                new Logout();  //자기좌석에서 나감
                //
                Logout.prepareRead();
                Logout.readShort();
                Logout.readShort();
                Logout.compactReceive();
                // In this branch and in 711, 712 and 710, state changes only when
                // appGame.canLeave() is true or GameSession.ready is set. Otherwise the packet is
                // read and then dropped.
                if (appGame.canLeave() || GameSession.ready == true)
                {
                    GameSession.stage = 2;
                    GameSession.turnStartTime = System.currentTimeMillis();
                }
            }
            else if (packetId == (short)710)
            {
                //카드피킹 //본인카드
                handleTurnPacket();
            }
            
            else if (packetId == (short)711)
            {
                //[packetId, roomid, handinx, score, scoresub, state, limitted, scorearr1-3]
                //score:누적금액, scoresub:베팅금
                TimingPacket value5 = new TimingPacket();
                // Layout is a seat byte, an int, then five longs. timeD and timeE are read so the
                // positions stay aligned, but they are not stored.
                value5.prepareRead();
                value5.readShort();
                value5.readShort();
                value5.kind = value5.readByte(); //룸아이디
                value5.slot = value5.readInt(); //턴수
                value5.timeA = value5.readLong(); //누적스코어
                value5.timeB = value5.readLong(); //추가되는금액
                value5.timeC = value5.readLong(); //타이밍매시지 상태
                value5.timeD = value5.readLong(); //남은베팅가능금액
                value5.timeE = value5.readLong(); //방내유저들의매시지
                value5.compactReceive();
                if (appGame.canLeave() || GameSession.ready == true)
                {
                    new RoomState();
                    // The acting seat's endTime is zeroed and that seat becomes turnSeat.
                    // betAmount and potAmount take timeA and timeB.
                    LobbyView.findSeatById(value5.kind).endTime = 0;
                    GameSession.turnSeat = value5.kind;
                    GameSession.betAmount = value5.timeA;
                    GameSession.potAmount = value5.timeB;
                    GameSession.timingState = value5.timeC;
                    
                    // On the player's own turn, skillFlags takes the int field, turnCount grows,
                    // the stage becomes 4 and the turn sound plays. For any other seat the stage
                    // becomes 5. Both paths reset actionTime and tableStartMillis to the same
                    // moment.
                    if (GameSession.mySeat == value5.kind)
                    {
                        GameSession.skillFlags = value5.slot;
                        if (GameSession.skillFlags == 0) {
                            GameSession.skillFlags = 0;
                        }
                        GameSession.turnCount++;
                        GameSession.stage = 4;
                        appGame.playSound("g_turn");
                    }
                    else
                    {
                        GameSession.stage = 5;
                    }
                    GameSession.actionTime = System.currentTimeMillis();
                    GameSession.tableStartMillis = System.currentTimeMillis();
                }
            }
            else if (packetId == (short)712)
            {
                //[packetId, roomid, bettype, score, betmoney]
                ScoreMessage value6 = new ScoreMessage();
                // Layout matches what Popup.sendBid writes: a seat byte, an int bet mask x, an int
                // y and an int amount w.
                value6.prepareRead();
                value6.readShort();
                value6.readShort();
                value6.kind = value6.readByte();
                value6.x = value6.readInt();
                value6.y = value6.readInt();
                value6.w = value6.readInt();
                value6.compactReceive();
                if (appGame.canLeave() || GameSession.ready == true)
                {
                    new ScoreMessage();
                    GameSession.cardHistory.add(value6);
                    
                    GameSession.lastBetType = value6.x;
                    
                    // Bit 0 of the mask decides whether actionCount changes. Popup.sendBid with
                    // betidx 0 sends x = 1, which leaves the count alone. betidx 2 sends x = 4,
                    // which adds one.
                    if ((value6.x & 0x01) > 0) {
                        //내가승리
                    }
                    else {
                        GameSession.actionCount++;
                    }
                }
            }
            else if (packetId == (short)704)
            {
                handleDealPacket();
            }
            
            else if (packetId == (short)713)
            {
                // Layout matches Popup.sendBet: a string, then two ints. Only the string is kept,
                // as resultText.
                NameMessage value7 = new NameMessage();
                value7.prepareRead();
                value7.readShort();
                value7.readShort();
                value7.name = value7.readString();
                //sit
                value7.x = value7.readInt();
                //myuserid
                value7.y = value7.readInt();
                value7.compactReceive();
                //
                GameSession.resultText = value7.name;
            }
            
            else if (packetId == (short)714)
            {
                CounterMessage value8 = new CounterMessage();
                value8.prepareRead();
                value8.readShort();
                value8.readShort();
                value8.count = value8.readInt();
                value8.compactReceive();
                
                // Full table reset. It does the same session, coin and card resets as 703, and
                // also clears active effects and stops the jackpot. Setting ready to true here
                // also lets the guarded branches apply later packets.
                game.reset();
                CoinEffect.reset();
                CardView.createCards();
                PokerGame5.effects.activeEffects.clear();
                
                JackpotEffect.stop();
                GameSession.stage = 0; //reset
                GameSession.ready = true;
            }
            
            else if (packetId == (short)715)
            {
                //[cmd, time, cnt, {handinx, sit} ....]
                //게임결과패킷
                SlotMessage value9 = new SlotMessage();
                value9.prepareRead();
                value9.readShort();
                value9.readShort();
                value9.id = value9.readInt();
                value9.flag = value9.readByte();
                value9.compactReceive();
            }
            
            else if (packetId == (short)716)
            {
                // Only x, the first int, is passed to startJackpot; y is read to consume it.
                PairMessage value10 = new PairMessage();
                value10.prepareRead();
                value10.readShort();
                value10.readShort();
                value10.x = value10.readInt(); //public sit
                value10.y = value10.readInt(); //getfocusinfo sit
                value10.compactReceive();
                
                JackpotEffect.startJackpot(value10.x);
            }
            
            else if (packetId == (short)718)
            {
                //[msgid, 0, time]
                long servertime;
                // TimeSync.process does its own reading, and its serverTime is then copied into
                // the session.
                TimeSync sync = new TimeSync();
                sync.process();
                servertime = sync.serverTime;
                game.serverTime = servertime;
            }
            else if (packetId == (short)702)
            {
                // 나가기 완료: [byte 1] 자리를 비우고 로비로
                AckPacket value11 = new AckPacket();
                // The ack byte is read, but any value switches the screen to the lobby.
                value11.prepareRead();
                value11.readShort();
                value11.readShort();
                value11.ack = value11.readByte();
                value11.compactReceive();
                appGame.screenState = appGame.LOBBY;
            }
            else
            {
            
                // Unknown id: all receive counters are zeroed, and the buffer is replaced with a
                // new all-zero array of SocketManager.bufferSize bytes. This discards everything
                // received so far and makes the check below end the chain.
                if (appGame.debugMode) AppUtils.enqueueToast("Error" + "packethandlers" + packetId);
                SocketManager.packetSize = 0;
                SocketManager.receivedBytes = 0;
                Packet2.receiveLength = 0;
                Packet2.receiveBuffer = new byte[SocketManager.bufferSize];
                Log.d("@@LOG", "ponetRead 패킷 처리 누락 : " + packetId);
            }
            
            // Reads the first short of the buffer again. A nonzero value is taken as another
            // waiting packet, so handlePacket recurses; a zero id ends the chain. Each packet in
            // the chain adds one stack frame.
            pkNext = ByteBuffer.allocate(10);
            pkNext.order(ByteOrder.LITTLE_ENDIAN);
            pkNext.put(Packet2.receiveBuffer, 0, 10);
            if (pkNext.getShort(0) != 0)
            {
                handlePacket();
            }
        }
        catch (Exception exc)
        {
            // Outside debug mode, errors end this pass silently. Unlike the unknown-id branch,
            // this path resets no counters.
            if (appGame.debugMode) AppUtils.enqueueToast("packethandlers");
        }
    }
    
    /**
     * Decodes packet 710 and acts on its width field: 4 removes a card, 2 removes a card and pads
     * another seat's hand, 1 registers a player, and 3 deals cards. kind is used directly as an
     * index into CardView.slots, so a seat out of range throws, and handlePacket catches the
     * exception. Nothing is applied unless canLeave() or ready holds.
     */
    private static void handleTurnPacket() {
        int num = 52;
        DeckPacket dealmsg = new DeckPacket();
        dealmsg.prepareRead();
        dealmsg.readShort();
        dealmsg.readShort();
        
        // Layout is three ints (sequence, width, height), a seat byte, three strings, an int
        // count, then the card bytes.
        dealmsg.sequence = dealmsg.readInt();
        dealmsg.width = dealmsg.readInt();
        dealmsg.height = dealmsg.readInt();
        dealmsg.kind = dealmsg.readByte();
        dealmsg.first = dealmsg.readString();
        dealmsg.second = dealmsg.readString();
        dealmsg.third = dealmsg.readString();
        //
        dealmsg.total = dealmsg.readInt();
        dealmsg.items = new Vector();
        for (int i=0;i<dealmsg.total;i++) {
            dealmsg.flag = dealmsg.readByte();
            dealmsg.extra = dealmsg.flag;
            
            // Uses the same normalisation as 707: a byte outside 0..51 is stored as 52.
            if (dealmsg.extra < 0 || dealmsg.extra > 51) {
                dealmsg.extra = 52;
            }
            dealmsg.items.add(dealmsg.extra);
        }
        dealmsg.compactReceive();
        if (appGame.canLeave() || GameSession.ready == true) {
            if (4 == dealmsg.width) {
                if(dealmsg.kind != GameSession.mySeat)
                {
                    // For another seat, the first hand card is removed; if that fails, a pending
                    // card is removed instead.
                    if (CardView.slots[dealmsg.kind].removeHandAt(0) == true ) { } else CardView.slots[dealmsg.kind].removePendingCard();
                    appGame.playSound("g_turn");
                    return;
                }
                // For the player's own seat, the card is matched by the sequence value rather than
                // by its position.
                if(true == CardView.slots[dealmsg.kind].removeHandCard(dealmsg.sequence)) {
                    appGame.playSound("g_turn");
                    return;
                }
            } else if (2 == dealmsg.width) {
                if(dealmsg.kind != GameSession.mySeat)
                {
                    if (CardView.slots[dealmsg.kind].removeHandAt(0) == true ) { } else CardView.slots[dealmsg.kind].removePendingCard();
                    // Tops the hand up to two face-down cards. An empty hand gets two, a hand of
                    // one gets one, and a hand of two or more gets none.
                    if(CardView.slots[dealmsg.kind].handCards.size() == 0) CardView.slots[dealmsg.kind].addHandCard(52);
                    if(CardView.slots[dealmsg.kind].handCards.size() == 1) CardView.slots[dealmsg.kind].addHandCard(52);
                    
                    // Queued in cardPool as (sequence, seat, 2).
                    IntTriple trip = new IntTriple();
                    trip.first = dealmsg.sequence;
                    trip.second = dealmsg.kind;
                    trip.third = (int)dealmsg.width;
                    GameSession.cardPool.add(trip);
                    return;
                }
            } else if (1 == dealmsg.width) {
                num = 52;
                PlayerInfo info1 = new PlayerInfo();
                // height carries the seat and kind carries the id. The display name puts third
                // before first.
                info1.seat = dealmsg.height;
                info1.id = dealmsg.kind;
                info1.name = dealmsg.third+dealmsg.first;
                info1.avatar = dealmsg.second;
                // Takes at most seven scores from the front of the item list. If there are fewer
                // items, the remaining score entries are left untouched.
                for (int index1=0; index1 < 7 && dealmsg.items.size() > 0; index1++) {
                    num = (int)dealmsg.items.elementAt(0);
                    info1.scores[index1] = num;
                    dealmsg.items.remove(0);
                }
                GameSession.addPlayer(info1);
                return;
            } else if (3 == dealmsg.width) {
                // When sequence is 1, two face-down cards are added and the items are not read.
                // Any other value deals the item cards in the order they were received.
                if (dealmsg.sequence == 1)
                {
                    CardView.slots[dealmsg.kind].addHandCard(52);
                    CardView.slots[dealmsg.kind].addHandCard(52);
                }
                else while (dealmsg.items.size() > 0) {
                    num = (int)dealmsg.items.elementAt(0);
                    CardView.slots[dealmsg.kind].addHandCard(num);
                    dealmsg.items.remove(0);
                }
            }
        }
    }

    /**
     * Decodes packet 704, a hand result, into RoomStats, copies it into the GameSession result
     * fields and slot lists, and moves to stage 6. Its own catch swallows every exception without
     * a message. An exception after the reads can leave GameSession partly updated, and
     * handlePacket still goes on to the next packet.
     */
    private static void handleDealPacket() {
        try {
            int num = 52;
            RoomStats stat1 = new RoomStats();
            // Fixed layout, read in exactly this order: a status int, a seat byte, a sit int, a
            // hand id long, a score string, a seat order int and a final score long. Next come
            // five entries each of money, bets, score strings, result strings and totals, then six
            // count-prefixed card lists. Reading any field out of order shifts every field after
            // it.
            RoomStats.prepareRead();
            RoomStats.readShort();
            RoomStats.readShort();
            stat1.status = RoomStats.readInt();
            stat1.seat = RoomStats.readByte();
            stat1.sitIndex = RoomStats.readInt();
            stat1.handId = RoomStats.readLong();
            stat1.score = RoomStats.readString();
            stat1.seatOrder = RoomStats.readInt();
            stat1.finalScore = RoomStats.readLong();
            stat1.money[0] = RoomStats.readLong();
            stat1.money[1] = RoomStats.readLong();
            stat1.money[2] = RoomStats.readLong();
            stat1.money[3] = RoomStats.readLong();
            stat1.money[4] = RoomStats.readLong();
            stat1.bets[0] = RoomStats.readLong();
            stat1.bets[1] = RoomStats.readLong();
            stat1.bets[2] = RoomStats.readLong();
            stat1.bets[3] = RoomStats.readLong();
            stat1.bets[4] = RoomStats.readLong();
            stat1.scores[0] = RoomStats.readString();
            stat1.scores[1] = RoomStats.readString();
            stat1.scores[2] = RoomStats.readString();
            stat1.scores[3] = RoomStats.readString();
            stat1.scores[4] = RoomStats.readString();
            stat1.results[0] = RoomStats.readString();
            stat1.results[1] = RoomStats.readString();
            stat1.results[2] = RoomStats.readString();
            stat1.results[3] = RoomStats.readString();
            stat1.results[4] = RoomStats.readString();
            stat1.totals[0] = RoomStats.readLong();
            stat1.totals[1] = RoomStats.readLong();
            stat1.totals[2] = RoomStats.readLong();
            stat1.totals[3] = RoomStats.readLong();
            stat1.totals[4] = RoomStats.readLong();
            stat1.listSize = RoomStats.readInt();
            stat1.myCards = new Vector();
            // All six lists follow the same rule: a count, then card bytes, with any value outside
            // 0..51 stored as 52.
            for (int i=0;i<stat1.listSize;i++) {
                stat1.rawCard = RoomStats.readByte();

                stat1.card = stat1.rawCard;
                if (stat1.card < 0 || stat1.card > 51) {
                    stat1.card = 52;
                }
                stat1.myCards.add(stat1.card);
            }
            // listSize is reused; each list overwrites it with its own count before its loop runs.
            stat1.listSize = RoomStats.readInt();
            stat1.seatCards1 = new Vector();
            for (int i=0;i<stat1.listSize;i++) {
                stat1.rawCard = RoomStats.readByte();
                stat1.card = stat1.rawCard;
                if (stat1.card < 0 || stat1.card > 51) {
                    stat1.card = 52;
                }
                stat1.seatCards1.add(stat1.card);
            }
            stat1.listSize = RoomStats.readInt();
            stat1.seatCards2 = new Vector();
            for (int i=0;i<stat1.listSize;i++) {
                stat1.rawCard = RoomStats.readByte();

                stat1.card = stat1.rawCard;
                if (stat1.card < 0 || stat1.card > 51) {
                    stat1.card = 52;
                }
                stat1.seatCards2.add(stat1.card);
            }
            stat1.listSize = RoomStats.readInt();
            stat1.seatCards3 = new Vector();
            for (int i=0;i<stat1.listSize;i++) {
                stat1.rawCard = RoomStats.readByte();
                stat1.card = stat1.rawCard;
                if (stat1.card < 0 || stat1.card > 51) {
                    stat1.card = 52;
                }
                stat1.seatCards3.add(stat1.card);
            }
            stat1.listSize = RoomStats.readInt();
            stat1.seatCards4 = new Vector();
            for (int i=0;i<stat1.listSize;i++) {
                stat1.rawCard = RoomStats.readByte();

                stat1.card = stat1.rawCard;
                if (stat1.card < 0 || stat1.card > 51) {
                    stat1.card = 52;
                }
                stat1.seatCards4.add(stat1.card);
            }
            stat1.listSize = RoomStats.readInt();
            stat1.seatCards5 = new Vector();
            for (int i=0;i<stat1.listSize;i++) {
                stat1.rawCard = RoomStats.readByte();
                stat1.card = stat1.rawCard;
                if (stat1.card < 0 || stat1.card > 51) {
                    stat1.card = 52;
                }
                stat1.seatCards5.add(stat1.card);
            }
            RoomStats.compactReceive();
            GameSession.stage = 6;
            GameSession.stateStartTime = System.currentTimeMillis();
            //
            GameSession.resultSeat = stat1.seat;		//me
            GameSession.resultReady = false;
            GameSession.roundStartTime = stat1.handId;		//handid
            GameSession.resultTitle = stat1.score;		//Score
            GameSession.resultMode = stat1.sitIndex;		//sit
            GameSession.resultName = "";			//name
            GameSession.resultHand = stat1.seat;		//myhand[j]
            // Only a status of -1 marks an empty result; any other status, including 0, leaves it
            // false.
            GameSession.resultEmpty = ((stat1.status == (-1)));
            GameSession.resultSeatOrder = stat1.seatOrder;		//sitinx
            GameSession.resultValue = stat1.finalScore;		//finscore
            GameSession.resultQueueTime = System.currentTimeMillis();
            
            // resultMode, which was just set from the sit index, is forced to 0 when no cards of
            // the player's own arrived.
            if (stat1.myCards.size() == 0) {
                GameSession.resultMode = 0;
                GameSession.slotOne.clear();
                // 받은 카드가 없으면 좌석의 카드 수만큼 뒷면 카드로 채움
                for (int i = 0, endi = CardView.slots[stat1.seat].handCards.size(); i < endi; ++i)
                    GameSession.slotOne.add(52);
            }
            
            // slotTwo to slotSeven are cleared, then refilled in order from myCards and the five
            // seat lists. Each list is drained from the front, so the received order is kept.
            GameSession.slotTwo.clear();
            GameSession.slotThree.clear();
            GameSession.slotFour.clear();
            GameSession.slotFive.clear();
            GameSession.slotSix.clear();
            GameSession.slotSeven.clear();
            while (stat1.myCards.size() > 0) {
                num = (int)stat1.myCards.elementAt(0);
                GameSession.slotTwo.add(num);
                stat1.myCards.remove(0);
            }
            while (stat1.seatCards1.size() > 0) {
                num = (int)stat1.seatCards1.elementAt(0);
                GameSession.slotThree.add(num);
                stat1.seatCards1.remove(0);
            }
            while (stat1.seatCards2.size() > 0) {
                num = (int)stat1.seatCards2.elementAt(0);
                GameSession.slotFour.add(num);
                stat1.seatCards2.remove(0);
            }
            while (stat1.seatCards3.size() > 0) {
                num = (int)stat1.seatCards3.elementAt(0);
                GameSession.slotFive.add(num);
                stat1.seatCards3.remove(0);
            }
            while (stat1.seatCards4.size() > 0) {
                num = (int)stat1.seatCards4.elementAt(0);
                GameSession.slotSix.add(num);
                stat1.seatCards4.remove(0);
            }
            while (stat1.seatCards5.size() > 0) {
                num = (int)stat1.seatCards5.elementAt(0);
                GameSession.slotSeven.add(num);
                stat1.seatCards5.remove(0);
            }
            // The five per-seat values are copied by seat index, but results are placed by
            // CardView.slots[i].drawSlot, the screen position. For example, if slot 3 has drawSlot
            // 0, results[3] goes into positionResults[0].
            for (int i=0;i<5;i++)
            {
                GameSession.seatMoney[i] = stat1.money[i];
                GameSession.seatBets[i] = stat1.bets[i];
                GameSession.seatTotals[i] = stat1.totals[i];
                GameSession.seatScores[i] = stat1.scores[i];
                int index = CardView.slots[i].drawSlot;
                GameSession.positionResults[index] = stat1.results[i];
            }
            // Sent only after every result field and slot list has been stored.
            Popup.sendSeatRequest();
        }
        catch (Exception exc)
        {
        }
    }
}
