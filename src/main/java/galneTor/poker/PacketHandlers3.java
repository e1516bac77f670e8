package galneTor.poker;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;

public final class PacketHandlers3
{
    static GameState game = appGame.gameState;
    static Popup sender = appGame.optionSender;
    
    public static void handlePacket() { //packet net
        try
        {
            // 패킷ID
            short packetId;
            ByteBuffer pkDec;
            ByteBuffer pkNext;
            
            pkDec = ByteBuffer.allocate(10);
            pkDec.order(ByteOrder.LITTLE_ENDIAN);
            pkDec.put(Packet2.receiveBuffer, 0, 10);
            packetId = pkDec.getShort(0);
            
            if (packetId < 500) //공용패킷
            {
                galneTor.poker.PacketHandlers4.handlePacket(packetId);
            } //게임서버 패킷
            else if (packetId == (short)703)
            {
                //베팅금액 초기화
                ByteMessage value1 = new ByteMessage();
                value1.beginRead();
                value1.readShort();
                value1.readShort();
                //
                value1.betMoney = value1.readByte(); //베팅금액
                value1.endRead();
                
                GameSession3.betReset = true;
                game.reset();
                //
                TableBoard.reset();
                SeatTable.reset();
                //
                GameState.phase = 1;
                GameState.ready = false;
                GameState.betLocked = false;
                appGame.muteSound();
            }
            else if (packetId == (short)707)
            {
                //ronet return [packetId, roomid, betmoney, bancnt, banarr]
                //게임방번호, 베팅금액, 뱅커카운트, 뱅크배열
                int arr = 0;
                IntTriple trip = null;
                
                ChatMessage2 value2 = new ChatMessage2();
                value2.beginRead();
                value2.readShort();
                value2.readShort();
                //
                value2.roomId = value2.readByte();
                value2.betMoney = value2.readAmount();
                value2.cardCount = value2.readInt();
                //
                value2.cards = new Vector();
                for (int i=0;i<value2.cardCount;i++) {
                    value2.rawCard = value2.readByte();
                    value2.card = value2.rawCard;
                    
                    if (value2.card < 0 || value2.card > 51) {
                        value2.card = 52;
                    }
                    value2.cards.add(value2.card);
                }
                value2.endRead();
                
                for (int index1=0; index1 < value2.cards.size(); index1++) {
                    arr = (int)value2.cards.elementAt(index1);
                    trip = new IntTriple();
                    trip.value = arr;
                    trip.seat = value2.roomId;
                    trip.kind = 1;
                    GameState.cardQueue.add(trip);
                }
                
                new TableUpdate();
                RoomData.getPlayer(value2.roomId).betMoney = value2.betMoney;
                
                appGame.muteSound();
                GameState.betCount = 0;
                GameState.betDone = false;
            }
            
            else if (packetId == (short)705)
            {
                //[packetId, roomid, state]
                TimeMessage value3 = new TimeMessage();
                value3.beginRead();
                value3.readShort();
                value3.readShort();
                //
                value3.roomId = value3.readByte();
                value3.state = value3.readLong();
                value3.endRead();
                
                GameState.timeMessages.add(value3);
            }
            else if (packetId == (short)706)
            {
                //[packetId, roomid, curstate, nextstate]
                TimeRangeMessage value4 = new TimeRangeMessage();
                value4.beginRead();
                value4.readShort();
                value4.readShort();
                value4.roomId = value4.readByte();
                value4.curState = value4.readLong();
                value4.nextState = value4.readLong();
                value4.endRead();
                //
                RoomData.getPlayer(value4.roomId).state = value4.nextState;
            }
            else if (packetId == (short)709)
            {
                new Logout();  //자기좌석에서 나감
                //
                Logout.beginRead();
                Logout.readShort();
                Logout.readShort();
                Logout.endRead();
                if (appGame.canLeave() || GameState.ready == true)
                {
                    GameState.phase = 2;
                    GameState.leaveTime = System.currentTimeMillis();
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
                value5.beginRead();
                value5.readShort();
                value5.readShort();
                value5.roomId = value5.readByte(); //룸아이디
                value5.turn = value5.readInt(); //턴수
                value5.totalScore = value5.readLong(); //누적스코어
                value5.addedAmount = value5.readLong(); //추가되는금액
                value5.state = value5.readLong(); //타이밍매시지 상태
                value5.remaining = value5.readLong(); //남은베팅가능금액
                value5.messageFlags = value5.readLong(); //방내유저들의매시지
                value5.endRead();
                if (appGame.canLeave() || GameState.ready == true)
                {
                    new TableUpdate();
                    RoomData.getPlayer(value5.roomId).timeout = 0;
                    GameState.turnSeat = value5.roomId;
                    GameState.totalScore = value5.totalScore;
                    GameState.addedAmount = value5.addedAmount;
                    GameState.timingState = value5.state;
                    
                    if (GameState.mySeat == value5.roomId)
                    {
                        GameState.turnNumber = value5.turn;
                        if (GameState.turnNumber == 0) {
                            GameState.turnNumber = 0;
                        }
                        GameState.myTurnCount++;
                        GameState.phase = 4;
                        appGame.playSound("g_turn");
                    }
                    else
                    {
                        GameState.phase = 5;
                    }
                    GameState.turnStartTime = System.currentTimeMillis();
                    GameState.lastTickTime = System.currentTimeMillis();
                }
            }
            else if (packetId == (short)712)
            {
                //[packetId, roomid, bettype, score, betmoney]
                ScoreMessage value6 = new ScoreMessage();
                value6.beginRead();
                value6.readShort();
                value6.readShort();
                value6.seat = value6.readByte();
                value6.betType = value6.readInt();
                value6.score = value6.readInt();
                value6.amount = value6.readInt();
                value6.endRead();
                if (appGame.canLeave() || GameState.ready == true)
                {
                    new ScoreMessage();
                    GameState.scoreMessages.add(value6);
                    
                    GameState.lastBetType = value6.betType;
                    
                    if ((value6.betType & 0x01) > 0) {
                        //내가승리
                    }
                    else {
                        GameState.betCount++;
                    }
                }
            }
            else if (packetId == (short)704)
            {
                handleDealPacket();
            }
            
            else if (packetId == (short)713)
            {
                NameMessage value7 = new NameMessage();
                value7.beginRead();
                value7.readShort();
                value7.readShort();
                value7.amount = value7.readAmount();
                //sit
                value7.seat = value7.readInt();
                //myuserid
                value7.userId = value7.readInt();
                value7.endRead();
                //
                GameState.stakeAmount = value7.amount;
            }
            
            else if (packetId == (short)714)
            {
                CounterMessage value8 = new CounterMessage();
                value8.beginRead();
                value8.readShort();
                value8.readShort();
                value8.count = value8.readInt();
                value8.endRead();
                
                game.reset();
                TableBoard.reset();
                SeatTable.reset();
                PokerGame5.board.items.clear();
                
                Session.reset();
                GameState.phase = 0; //reset
                GameState.ready = true;
            }
            
            else if (packetId == (short)715)
            {
                //[cmd, time, cnt, {handinx, sit} ....]
                //게임결과패킷
                SlotMessage value9 = new SlotMessage();
                value9.beginRead();
                value9.readShort();
                value9.readShort();
                value9.time = value9.readInt();
                value9.count = value9.readByte();
                value9.endRead();
            }
            
            else if (packetId == (short)716)
            {
                PairMessage value10 = new PairMessage();
                value10.beginRead();
                value10.readShort();
                value10.readShort();
                value10.publicSeat = value10.readInt(); //public sit
                value10.focusSeat = value10.readInt(); //getfocusinfo sit
                value10.endRead();
                
                Session.focusSeat(value10.publicSeat);
            }
            
            else if (packetId == (short)718)
            {
                //[msgid, 0, time]
                long servertime;
                TimeSync sync = new TimeSync();
                sync.readFrom();
                servertime = sync.serverTime;
                game.serverTime = servertime;
            }
            else
            {
            
                if (appGame.debugMode) AppUtils.enqueueToast("Error" + "packethandlers" + packetId);
                SocketManager.packetSize = 0;
                SocketManager.receivedBytes = 0;
                Packet2.receiveLength = 0;
                Packet2.receiveBuffer = new byte[SocketManager.bufferSize];
                Log.d("@@LOG", "ponetRead 패킷 처리 누락 : " + packetId);
            }
            
            pkNext = ByteBuffer.allocate(10);
            pkNext.order(ByteOrder.LITTLE_ENDIAN);
            pkNext.put(Packet2.receiveBuffer, 0, 10);
            if (pkDec.getShort(0) != 0)
            {
                handlePacket();
            }
        }
        catch (Exception exc)
        {
            if (appGame.debugMode) AppUtils.enqueueToast("packethandlers");
        }
    }
    
    private static void handleTurnPacket() {
        int num = 52;
        DeckPacket dealmsg = new DeckPacket();
        dealmsg.beginRead();
        dealmsg.readShort();
        dealmsg.readShort();
        
        dealmsg.handId = dealmsg.readInt();
        dealmsg.action = dealmsg.readInt();
        dealmsg.position = dealmsg.readInt();
        dealmsg.seat = dealmsg.readByte();
        dealmsg.baseScore = dealmsg.readAmount();
        dealmsg.score = dealmsg.readAmount();
        dealmsg.extraScore = dealmsg.readAmount();
        //
        dealmsg.cardCount = dealmsg.readInt();
        dealmsg.cards = new Vector();
        for (int i=0;i<dealmsg.cardCount;i++) {
            dealmsg.rawCard = dealmsg.readByte();
            dealmsg.card = dealmsg.rawCard;
            
            if (dealmsg.card < 0 || dealmsg.card > 51) {
                dealmsg.card = 52;
            }
            dealmsg.cards.add(dealmsg.card);
        }
        dealmsg.endRead();
        if (appGame.canLeave() || GameState.ready == true) {
            if (4 == dealmsg.action) {
                if(dealmsg.seat != GameState.mySeat)
                {
                    if (SeatTable.seats[dealmsg.seat].isActive(0) == true ) { } else SeatTable.seats[dealmsg.seat].activate();
                    appGame.playSound("g_turn");
                    return;
                }
                if(true == SeatTable.seats[dealmsg.seat].beginTurn(dealmsg.handId)) {
                    appGame.playSound("g_turn");
                    return;
                }
            } else if (2 == dealmsg.action) {
                if(dealmsg.seat != GameState.mySeat)
                {
                    if (SeatTable.seats[dealmsg.seat].isActive(0) == true ) { } else SeatTable.seats[dealmsg.seat].activate();
                    if(SeatTable.seats[dealmsg.seat].cards.size() == 0) SeatTable.seats[dealmsg.seat].addCard(52);
                    if(SeatTable.seats[dealmsg.seat].cards.size() == 1) SeatTable.seats[dealmsg.seat].addCard(52);
                    
                    IntTriple trip = new IntTriple();
                    trip.value = dealmsg.handId;
                    trip.seat = dealmsg.seat;
                    trip.kind = (int)dealmsg.action;
                    GameState.cardQueue.add(trip);
                    return;
                }
            } else if (1 == dealmsg.action) {
                num = 52;
                PlayerInfo info1 = new PlayerInfo();
                info1.position = dealmsg.position;
                info1.seat = dealmsg.seat;
                info1.finalScore = dealmsg.extraScore+dealmsg.baseScore;
                info1.score = dealmsg.score;
                for (int index1=0; index1 < 7 && dealmsg.cards.size() > 0; index1++) {
                    num = (int)dealmsg.cards.elementAt(0);
                    info1.cards[index1] = num;
                    dealmsg.cards.remove(0);
                }
                GameState.addPlayerInfo(info1);
                return;
            } else if (3 == dealmsg.action) {
                if (dealmsg.handId == 1)
                {
                    SeatTable.seats[dealmsg.seat].addCard(52);
                    SeatTable.seats[dealmsg.seat].addCard(52);
                }
                else while (dealmsg.cards.size() > 0) {
                    num = (int)dealmsg.cards.elementAt(0);
                    SeatTable.seats[dealmsg.seat].addCard(num);
                    dealmsg.cards.remove(0);
                }
            }
        }
    }

    private static void handleDealPacket() {
        try {
            int num = 52;
            RoomStats stat1 = new RoomStats();
            RoomStats.beginRead();
            RoomStats.readShort();
            RoomStats.readShort();
            stat1.status = RoomStats.readInt();
            stat1.seat = RoomStats.readByte();
            stat1.sitIndex = RoomStats.readInt();
            stat1.handId = RoomStats.readLong();
            stat1.score = RoomStats.readAmount();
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
            stat1.scores[0] = RoomStats.readAmount();
            stat1.scores[1] = RoomStats.readAmount();
            stat1.scores[2] = RoomStats.readAmount();
            stat1.scores[3] = RoomStats.readAmount();
            stat1.scores[4] = RoomStats.readAmount();
            stat1.results[0] = RoomStats.readAmount();
            stat1.results[1] = RoomStats.readAmount();
            stat1.results[2] = RoomStats.readAmount();
            stat1.results[3] = RoomStats.readAmount();
            stat1.results[4] = RoomStats.readAmount();
            stat1.totals[0] = RoomStats.readLong();
            stat1.totals[1] = RoomStats.readLong();
            stat1.totals[2] = RoomStats.readLong();
            stat1.totals[3] = RoomStats.readLong();
            stat1.totals[4] = RoomStats.readLong();
            stat1.listSize = RoomStats.readInt();
            stat1.myCards = new Vector();
            for (int i=0;i<stat1.listSize;i++) {
                stat1.rawCard = RoomStats.readByte();

                stat1.card = stat1.rawCard;
                if (stat1.card < 0 || stat1.card > 51) {
                    stat1.card = 52;
                }
                stat1.myCards.add(stat1.card);
            }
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
            RoomStats.endRead();
            GameState.phase = 6;
            GameState.resultTime = System.currentTimeMillis();
            //
            GameState.resultSeat = stat1.seat;		//me
            GameState.resultShown = false;
            GameState.resultHandId = stat1.handId;		//handid
            GameState.resultScore = stat1.score;		//Score
            GameState.resultSit = stat1.sitIndex;		//sit
            GameState.resultName = "";			//name
            GameState.resultHand = stat1.seat;		//myhand[j]
            GameState.resultEmpty = ((stat1.status == (-1)));
            GameState.resultSeatOrder = stat1.seatOrder;		//sitinx
            GameState.resultFinalScore = stat1.finalScore;		//finscore
            GameState.resultStartTime = System.currentTimeMillis();
            
            if (stat1.myCards.size() == 0) {
                GameState.resultSit = 0;
                GameState.hiddenCards.clear();
                // 받은 카드가 없으면 좌석의 카드 수만큼 뒷면 카드로 채움
                for (int i = 0, endi = SeatTable.seats[stat1.seat].cards.size(); i < endi; ++i)
                    GameState.hiddenCards.add(52);
            }
            
            GameState.myCards.clear();
            GameState.seatCards1.clear();
            GameState.seatCards2.clear();
            GameState.seatCards3.clear();
            GameState.seatCards4.clear();
            GameState.seatCards5.clear();
            while (stat1.myCards.size() > 0) {
                num = (int)stat1.myCards.elementAt(0);
                GameState.myCards.add(num);
                stat1.myCards.remove(0);
            }
            while (stat1.seatCards1.size() > 0) {
                num = (int)stat1.seatCards1.elementAt(0);
                GameState.seatCards1.add(num);
                stat1.seatCards1.remove(0);
            }
            while (stat1.seatCards2.size() > 0) {
                num = (int)stat1.seatCards2.elementAt(0);
                GameState.seatCards2.add(num);
                stat1.seatCards2.remove(0);
            }
            while (stat1.seatCards3.size() > 0) {
                num = (int)stat1.seatCards3.elementAt(0);
                GameState.seatCards3.add(num);
                stat1.seatCards3.remove(0);
            }
            while (stat1.seatCards4.size() > 0) {
                num = (int)stat1.seatCards4.elementAt(0);
                GameState.seatCards4.add(num);
                stat1.seatCards4.remove(0);
            }
            while (stat1.seatCards5.size() > 0) {
                num = (int)stat1.seatCards5.elementAt(0);
                GameState.seatCards5.add(num);
                stat1.seatCards5.remove(0);
            }
            for (int i=0;i<5;i++)
            {
                GameState.seatMoney[i] = stat1.money[i];
                GameState.seatBets[i] = stat1.bets[i];
                GameState.seatTotals[i] = stat1.totals[i];
                GameState.seatScores[i] = stat1.scores[i];
                int index = SeatTable.seats[i].position;
                GameState.positionResults[index] = stat1.results[i];
            }
            Popup.show();
        }
        catch (Exception exc)
        {
        }
    }
}
