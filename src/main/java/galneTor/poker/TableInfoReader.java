/*
 * Reads version, name and description, then count, after two discarded shorts, followed by count
 * TurnInfo entries of eight fields into a fresh Vector.
 */
package galneTor.poker;

import java.util.Vector;

final class TableInfoReader extends Packet2
{
  public Vector<TurnInfo> tables;
  public int version = 0;
  public String name = "";
  public String description = "";
  public int count = 0;

  final void process()
  {
    prepareRead();
    readShort();
    readShort();
    this.version = readInt();
    this.name = readString();
    this.description = readString();
    this.count = readInt();
    this.tables = new Vector();
    for (int i = 0; i < this.count; i++)
    {
      TurnInfo turn = new TurnInfo();
      // Each entry carries its own version, read separately from the list-level version above.
      turn.version = readInt();
      turn.title = readString();
      turn.timestamp = readLong();
      turn.level = readInt();
      turn.position = readInt();
      turn.startTime = readLong();
      turn.endTime = readLong();
      turn.flags = readInt();
      this.tables.add(turn);
    }
    compactReceive();
  }
}
