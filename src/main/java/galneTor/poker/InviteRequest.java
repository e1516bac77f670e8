/*
 * Sends the shorts 125 and 0, then targetId and roomId as ints and message as a string.
 */
package galneTor.poker;

final class InviteRequest extends Packet2
{
  int targetId = 0;
  int roomId = 0;
  String message = "";

  final void process()
  {
    beginWrite();
    writeShort((short) 125);
    writeShort((short) 0);
    writeInt(this.targetId);
    writeInt(this.roomId);
    writeString(this.message);
    send();
  }
}
