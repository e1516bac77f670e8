/*
 * Sends the shorts 408 and 0, then roomId as a short.
 */
package galneTor.poker;

final class JoinPacket extends Packet2
{
  short roomId = 0;

  final void process()
  {
    beginWrite();
    writeShort((short) 408);
    writeShort((short) 0);
    writeShort(roomId);
    send();
  }
}
