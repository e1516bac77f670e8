package galneTor.poker;

import java.util.Vector;

import galneTor.App.appGame;

/**
 * 패킷을 쏴줄 함수들의 모임
 */
public final class Popup extends OptionSender
{
    static GameState game = appGame.gameState;

    public static boolean sendSeatRequest(int s)
    {
        // 자리 착석 패킷
        SeatRequest info = new SeatRequest();
        info.seat = (byte) s;
        info.beginWrite();
        info.writeShort((short) 708);
        info.writeShort((short) 0);
        info.writeByte(info.seat);
        info.send();
        return true;
    }

    public static boolean sendPickCard(int value) {
        DeckPacket cmd = new DeckPacket();
        CardPick info = new CardPick();
        info.card = value;
        //
        cmd.cards = new Vector(1);
        cmd.cards.add(info);
        //
        cmd.sendCards();
        return true;
    }

    public static boolean sendReady()
    {
        //레디 패킷
        Heartbeat2 rows = new Heartbeat2();
        rows.beginWrite();
        rows.writeShort((short) 701);
        rows.writeShort((short) 0);
        rows.send();
        return true;
    }

    public static boolean sendBid(int betidx, long bet)
    {
        try
        {
            ScoreMessage cmd = new ScoreMessage();
            cmd.seat = (byte)GameState.mySeat;
            cmd.betType = 1 << betidx;
            cmd.score = 0;
            cmd.amount = (int)bet;
            cmd.beginWrite();
            cmd.writeShort((short)712);
            cmd.writeShort((short)0);
            cmd.writeByte(cmd.seat);
            cmd.writeInt(cmd.betType);
            cmd.writeInt(cmd.score);
            cmd.writeInt(cmd.amount);
            cmd.send();
        } catch (Exception e) { e.printStackTrace(); }
        return true;
    }
	
	@Override
	public final boolean isReady() {
		// 다시 시작 패킷
		CounterMessage rows = new CounterMessage();
		rows.beginWrite();
		rows.writeShort((short) 714);
		rows.writeShort((short) 0);
		rows.writeInt(rows.count);
		rows.send();
		return true;
	}

    public static boolean sendBet() {
        // 포키 금액 정할때 접속정보 패킷
        NameMessage rows = new NameMessage();
        rows.beginWrite();
        rows.writeShort((short) 713);
        rows.writeShort((short) 0);
        rows.writeAmount(rows.amount);
        rows.writeInt(rows.seat);
        rows.writeInt(rows.userId);
        rows.send();
        return true;
    }
}
