/*
 * Sends only the two shorts 400 and 0, with no body.
 */
package galneTor.poker;

final class FriendListRequest extends Packet2
{
  final void process()
  {
    beginWrite();
    writeShort((short) 400);
    writeShort((short) 0);
    send();
  }
}
