/*
 * Decodes a list: skips two leading shorts, reads count, then count SeatInfo entries read as
 * index, host, port, level, score and tag, in that order, into a fresh Vector that replaces any
 * earlier one.
 */
package galneTor.poker;

import java.util.Vector;

final class QuestList extends Packet2
{
  public Vector<SeatInfo> quests;
  public int count = 0;

  final void process()
  {
    prepareRead();
    readShort();
    readShort();
    this.count = readInt();
    this.quests = new Vector();
    for (int i = 0; i < this.count; i++)
    {
      SeatInfo seat = new SeatInfo();
      seat.index = readInt();
      seat.host = readString();
      seat.port = readInt();
      seat.level = readInt();
      seat.score = readInt();
      seat.tag = readString();
      this.quests.add(seat);
    }
    compactReceive();
  }
}
