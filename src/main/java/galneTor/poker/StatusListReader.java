/*
 * Reads total and count after two discarded shorts, then count StatusRecord entries read as name,
 * label, text, count, timeMillis and tag.
 */
package galneTor.poker;

import java.util.Vector;

final class StatusListReader extends Packet2
{
  /**
   * Untyped Vector; every element process adds is a StatusRecord, and each call replaces the list.
   */
  public Vector items;
  public int count = 0;
  public int total = 0;

  final void process()
  {
    prepareRead();
    readShort();
    readShort();
    this.total = readInt();
    this.count = readInt();
    this.items = new Vector();
    for (int i = 0; i < this.count; i++)
    {
      StatusRecord record = new StatusRecord();
      record.name = readString();
      record.label = readString();
      record.text = readString();
      record.count = readInt();
      record.timeMillis = readLong();
      record.tag = readString();
      this.items.add(record);
    }
    compactReceive();
  }
}
