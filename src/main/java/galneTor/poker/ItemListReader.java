/*
 * Decodes a list: skips two leading shorts, reads count, then for each entry reads an int index, a
 * string tag and a long score into a new Slot2, collected in a fresh Vector in stream order.
 */
package galneTor.poker;

import java.util.Vector;

final class ItemListReader extends Packet2
{
  public Vector<Slot2> items;
  public int count = 0;

  final void process()
  {
    prepareRead();
    readShort();
    readShort();
    this.count = readInt();
    this.items = new Vector();
    for (int i = 0; i < this.count; i++)
    {
      Slot2 slot = new Slot2();
      slot.index = readInt();
      slot.tag = readString();
      slot.score.longValue();
      slot.score = readLong();
      this.items.add(slot);
    }
    compactReceive();
  }
}
