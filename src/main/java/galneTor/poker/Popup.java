/*
 * Builds and sends outgoing game packets through static senders that fill a packet object and
 * write it out. Most senders write the id, a zero short and a payload, then call send, and every
 * one returns true whatever happens. Ids 702, 712, 713 and 714 match ones that PacketHandlers3
 * decodes, with the same field order.
 */
package galneTor.poker;

import java.util.Vector;

import galneTor.App.appGame;

/**
 * 패킷을 쏴줄 함수들의 모임
 */
public final class Popup extends PacketSender3
{
    static GameSession game = appGame.infoType3;

    /**
     * Packet 708 is the header shorts followed by one byte. The int is cast to byte, so values
     * outside -128..127 wrap; for example, 300 is sent as 44.
     */
    public static boolean sendSeatRequest(int s)
    {
        // 자리 착석 패킷
        AckPacket info = new AckPacket();
        info.ack = (byte) s;
        info.beginWrite();
        info.writeShort((short) 708);
        info.writeShort((short) 0);
        info.writeByte(info.ack);
        info.send();
        return true;
    }

    /**
     * Wraps the value in a single Card inside a DeckPacket and leaves writeBody to produce the
     * packet. No header is written in this method.
     */
    public static boolean sendPickCard(int value) {
        DeckPacket cmd = new DeckPacket();
        Card info = new Card();
        info.id = value;
        //
        cmd.items = new Vector(1);
        cmd.items.add(info);
        //
        cmd.writeBody();
        return true;
    }

    /**
     * Packet 701 carries only the two header shorts.
     */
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

    /**
     * Writes the 712 layout that PacketHandlers3 reads back: a seat byte, the bet mask, zero, and
     * the amount. betidx 3 gives mask 8. bet is cast to int, so amounts above Integer.MAX_VALUE
     * wrap. Exceptions are printed, and true is still returned.
     */
    public static boolean sendBid(int betidx, long bet)
    {
        try
        {
            ScoreMessage cmd = new ScoreMessage();
            cmd.kind = (byte)GameSession.mySeat;
            cmd.x = 1 << betidx;
            cmd.y = 0;
            cmd.w = (int)bet;
            cmd.beginWrite();
            cmd.writeShort((short)712);
            cmd.writeShort((short)0);
            cmd.writeByte(cmd.kind);
            cmd.writeInt(cmd.x);
            cmd.writeInt(cmd.y);
            cmd.writeInt(cmd.w);
            cmd.send();
        } catch (Exception e) { e.printStackTrace(); }
        return true;
    }
	
	/**
	 * Sends packet 714 with the CounterMessage's count as its only field. 714 is the id that
	 * PacketHandlers3 treats as a full table reset.
	 */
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

    /**
     * Sends 713 with the NameMessage fields exactly as a new instance holds them; nothing is set
     * before writing.
     */
    public static boolean sendBet() {
        // 포키 금액 정할때 접속정보 패킷
        NameMessage rows = new NameMessage();
        rows.beginWrite();
        rows.writeShort((short) 713);
        rows.writeShort((short) 0);
        rows.writeString(rows.name);
        rows.writeInt(rows.x);
        rows.writeInt(rows.y);
        rows.send();
        return true;
    }

    /**
     * Packet 702 carries 1 for true and 0 for false. A received 702 is what makes PacketHandlers3
     * switch to the lobby.
     */
    public static boolean sendToggle(boolean leave)
    {
        // 나가기(false) / 자리비움(true) 예약 토글
        AckPacket info = new AckPacket();
        info.ack = (byte) (leave ? 1 : 0);
        info.beginWrite();
        info.writeShort((short) 702);
        info.writeShort((short) 0);
        info.writeByte(info.ack);
        info.send();
        return true;
    }
}
