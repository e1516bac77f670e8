/*
 * Decodes a list: skips two leading shorts, reads count, then count RoomInfo2 entries of slot,
 * count, time, handText and dateText.
 */
package galneTor.poker;

import java.util.Vector;

final class ItemCatalogReader extends Packet2
{
  public Vector<RoomInfo2> items;
  public int count = 0;

  final void process()
  {
    prepareRead();
    readShort();
    readShort();
    this.count = readInt();
    // Each call builds a fresh Vector, so earlier entries are dropped; a zero or negative count
    // leaves it empty.
    this.items = new Vector();
    for (int i = 0; i < this.count; i++)
    {
      RoomInfo2 entry = new RoomInfo2();
      entry.slot = readInt();
      entry.count = readInt();
      entry.time = readLong();
      entry.handText = readString();
      entry.dateText = readString();
      this.items.add(entry);
    }
    compactReceive();
  }
}
