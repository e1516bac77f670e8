/*
 * Sends the shorts 350 and 0, then targetId as an int, then money as a long.
 */
package galneTor.poker;

final class TradeRequest extends Packet2
{
  long money = 0L;
  int targetId = 0;

  final void process()
  {
    beginWrite();
    writeShort((short) 350);
    writeShort((short) 0);
    writeInt(this.targetId);
    writeLong(this.money);
    send();
  }
}
