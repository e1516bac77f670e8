/*
 * Sends the shorts 110 and 0, then targetId and reason as ints.
 */
package galneTor.poker;

final class KickRequest extends Packet2
{
  int targetId = 0;
  int reason = 0;

  final void process()
  {
    beginWrite();
    writeShort((short) 110);
    writeShort((short) 0);
    writeInt(targetId);
    writeInt(reason);
    send();
  }
}
