/*
 * Sends only the two shorts 6 and 0, with no body.
 */
package galneTor.poker;

final class RoomListRequest extends Packet2
{
  final void process()
  {
    beginWrite();
    writeShort((short) 6);
    writeShort((short) 0);
    send();
  }
}
