/*
 * Decodes a record list: after two discarded shorts it reads total and count, then count
 * GameRecord entries of eight fields each, appended in stream order.
 */
package galneTor.poker;

import java.util.Vector;

final class CodeSender extends Packet2
{
  public Vector<GameRecord> records;
  public int count = 0;
  public int total = 0;

  final void process()
  {
    prepareRead();
    readShort();
    readShort();
    this.total = readInt();
    this.count = readInt();
    // A new Vector replaces any earlier list, so a second call drops prior records; a count of
    // zero or less leaves it empty.
    this.records = new Vector();
    for (int i = 0; i < this.count; i++)
    {
      GameRecord record = new GameRecord();
      record.amount = readLong();
      record.name = readString();
      record.result = readString();
      record.detail = readString();
      record.timestamp = readLong();
      record.note = readString();
      record.kind = readByte();
      record.count = readInt();
      this.records.add(record);
    }
    compactReceive();
  }
}
