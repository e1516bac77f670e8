/*
 * Reads count after two discarded shorts, then count RoomInfo records of eleven fields each into a
 * fresh Vector.
 */
package galneTor.poker;

import java.util.Vector;

final class ShopList extends Packet2
{
  public Vector<RoomInfo> goods;
  public int count = 0;
  public boolean hasItems = true;

  final void process()
  {
    prepareRead();
    readShort();
    readShort();
    this.count = readInt();
    this.goods = new Vector();
    for (int i = 0; i < this.count; i++)
    {
      RoomInfo room = new RoomInfo();
      room.roomType = readInt();
      room.roomName = readString();
      room.mode = readByte();
      room.startTime = readLong();
      room.endTime = readLong();
      room.minBet = readInt();
      room.maxPlayers = readInt();
      room.playerCount = readInt();
      room.host = readString();
      room.level = readInt();
      // Any record with zero type, start, end and minimum bet plus empty name and host clears
      // hasItems, which is never set back to true here; capacity is read after this check, so it
      // plays no part in it.
      if ((room.roomType == 0) && (room.roomName.equalsIgnoreCase("")) && (room.startTime == 0L) && (room.endTime == 0L) && (room.minBet == 0) && (room.host.equalsIgnoreCase(""))) {
        this.hasItems = false;
      }
      room.capacity = readInt();
      this.goods.add(room);
    }
    compactReceive();
  }
}
