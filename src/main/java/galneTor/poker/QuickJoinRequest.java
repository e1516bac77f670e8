/*
 * Sends the shorts 429 and 0, then roomType as an int.
 */
package galneTor.poker;

final class QuickJoinRequest extends Packet2
{
  public int roomType = 0;

  final void process()
  {
    beginWrite();
    writeShort((short) 429);
    writeShort((short) 0);
    writeInt(roomType);
    send();
  }
}
