/*
 * Builds outgoing game packets through static calls. Most write a short message code, a zero short
 * and then their fields before sending. sendCardSelect instead wraps one card in a list packet and
 * only calls serialize. Every method returns true.
 */
package galneTor.poker;

import java.util.Vector;

import galneTor.App.appGame;

public final class GameRequests extends PacketSender3
{
	static GameState4 cfg=appGame.infoType4;
	
	public GameRequests()
	{
	}
	
	public static boolean sendBytePacket(int b)
	{
		AckPacket pkt=new AckPacket();
		pkt.ack=(byte)b;
		pkt.beginWrite();
		pkt.writeShort((short)708);
		pkt.writeShort((short)0);
		pkt.writeByte(pkt.ack);
		pkt.send();
		return true;
	}

	public static boolean sendCardSelect(int cardCode)
	{
		ItemListPacket pkt=new ItemListPacket();
		Card card=new Card();
		card.id=cardCode;
		pkt.items=new Vector<Card>(1);
		pkt.items.add(card);
		pkt.serialize();
		return true;
	}
	
	public static boolean sendReadyAll()
	{
		RoomStatePacket pkt=new RoomStatePacket();
		pkt.beginWrite();
		pkt.writeShort((short)701);
		pkt.writeShort((short)0);
		pkt.send();
		return true;
	}	


	@Override
	public final boolean isReady()
	{
		CountPacket pkt=new CountPacket();
		pkt.beginWrite();
		pkt.writeShort((short)714);
		pkt.writeShort((short)0);
		// The packet is fresh, so the count written is whatever a new CountPacket holds.
		pkt.writeInt(pkt.count);
		pkt.send();
		return true;
	}
	
	public static boolean sendScore(int alpha,long beta)
	{
		try
		{
			TimerPacket pkt=new TimerPacket();
			pkt.code=(byte)GameState4.stateCode;
			// Turns alpha into a bit flag: alpha 3 gives 8. Java masks the shift to five bits, so
			// alpha 32 gives 1 again. beta is cut to its low 32 bits.
			pkt.count=1<<alpha;
			pkt.low=0;
			pkt.high=(int)beta;
				
			pkt.beginWrite();
			pkt.writeShort((short)712);
			pkt.writeShort((short)0);
			pkt.writeByte(pkt.code);
			pkt.writeInt(pkt.count);
			pkt.writeInt(pkt.low);
			pkt.writeInt(pkt.high);
			pkt.send();
		}
		catch(Exception e)
		{
			// Failures are only printed, and the caller still gets true.
			e.printStackTrace();
			
		}
		
		return true;
	}
	
	public static boolean sendFinish()
	{
		NamePacket pkt=new NamePacket();
		pkt.beginWrite();
		pkt.writeShort((short)713);
		pkt.writeShort((short)0);
		pkt.writeString(pkt.name);
		pkt.writeInt(pkt.seat);
		pkt.writeInt(pkt.rank);
		pkt.send();
		return true;
	}
	
	
}
