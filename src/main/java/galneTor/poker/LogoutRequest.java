/*
 * Sends only the two shorts 306 and 0, with no body.
 */
package galneTor.poker;

final class LogoutRequest extends Packet2
{
  final void process()
  {
    beginWrite();
    writeShort((short) 306);
    writeShort((short) 0);
    send();
  }
}
