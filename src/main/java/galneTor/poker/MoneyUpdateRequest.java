/*
 * Sends the shorts 127 and 0, then type as an int and amount as a long; amount defaults to -1.
 */
package galneTor.poker;

final class MoneyUpdateRequest extends Packet2
{
  int type = 0;
  long amount = -1L;

  final void process()
  {
    beginWrite();
    writeShort((short) 127);
    writeShort((short) 0);
    writeInt(this.type);
    writeLong(this.amount);
    send();
  }
}
