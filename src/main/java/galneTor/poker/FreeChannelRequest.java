/*
 * Sends the shorts 489 and 0, then channelId as an int and money as a long.
 */
package galneTor.poker;

final class FreeChannelRequest extends Packet2
{
  public int channelId = 0;
  public long money = 0L;

  final void process()
  {
    beginWrite();
    writeShort((short) 489);
    writeShort((short) 0);
    writeInt(channelId);
    writeLong(money);
    send();
  }
}
