/*
 * Builds and sends the client's requests to the type 2 game server. Each method makes a new
 * message object and, except for sendCards, opens a write, puts the packet id and a zero short,
 * adds its fields and sends. sendCards hands its card list to writeBody instead. Every method
 * returns true, so a caller can't tell from the result whether anything went out.
 */
package galneTor.poker;

import java.util.Vector;

import galneTor.App.appGame;

/**
 * 바둑이(타입 2) 게임서버로 보내는 패킷 모음
 */
public final class PacketSender extends PacketSender3
{
	/**
	 * Bound once when the class loads, so it keeps whatever object appGame.infoType2 held at that
	 * moment.
	 */
	static GameState gameState = appGame.infoType2;

	public static boolean reset()
	{
		// 레디 패킷 (다음 판 준비)
		Heartbeat2 rows = new Heartbeat2();
		rows.beginWrite();
		rows.writeShort((short) 701);
		rows.writeShort((short) 0);
		rows.send();
		return true;
	}

	public static boolean sendArrowState(boolean leave)
	{
		// 나가기(false) / 자리비움(true) 예약 전환: [byte 0|1]
		Flag pkt = new Flag();
		pkt.flag = (byte) (leave ? 1 : 0);
		pkt.beginWrite();
		pkt.writeShort((short) 717);
		pkt.writeShort((short) 0);
		pkt.writeByte(pkt.flag);
		pkt.send();
		return true;
	}

	public static boolean sendCards(int[] selected)
	{
		// 바꿀 카드 목록: 255 는 고르지 않은 자리 (스테이면 모두 255)
		DeckPacket cmd = new DeckPacket();
		// The seat goes in kind, and each array slot becomes one Card, including the 255
		// placeholders. The list length therefore follows the array, not the four the Vector
		// starts with.
		cmd.kind = (byte) GameState.mySeat;
		cmd.items = new Vector(4);
		for (int i = 0; i < selected.length; i++)
		{
			Card card = new Card();
			card.id = selected[i];
			cmd.items.add(card);
		}
		cmd.writeBody();
		return true;
	}

	public static boolean sendBet(int betidx, long bet)
	{
		try
		{
			ScoreMessage cmd = new ScoreMessage();
			cmd.kind = (byte) GameState.mySeat;
			// The action is sent as a bit mask: betidx 0 sends 1, and betidx 3 sends 8.
			cmd.x = 1 << betidx;
			cmd.y = 0;
			cmd.w = (int) bet;
			cmd.beginWrite();
			cmd.writeShort((short) 712);
			cmd.writeShort((short) 0);
			cmd.writeByte(cmd.kind);
			cmd.writeInt(cmd.x);
			cmd.writeInt(cmd.y);
			cmd.writeInt(cmd.w);
			cmd.send();
		} catch (Exception e) { e.printStackTrace(); }
		return true;
	}

	public static boolean sendCardRequest()
	{
		// 받은 카드 확인 / 다음 카드 요청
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

	@Override
	public final boolean isReady()
	{
		// 다시 시작 패킷
		CounterMessage rows = new CounterMessage();
		rows.beginWrite();
		rows.writeShort((short) 714);
		rows.writeShort((short) 0);
		rows.writeInt(rows.count);
		rows.send();
		return true;
	}
}
