/*
 * Sends the shorts 123 and 0, then roomId and seconds as ints; seconds defaults to 30.
 */
package galneTor.poker;

final class ReadyRequest extends Packet2
{
  int roomId = 0;
  int seconds = 30;

  final void process()
  {
    beginWrite();
    writeShort((short) 123);
    writeShort((short) 0);
    writeInt(roomId);
    writeInt(seconds);
    send();
  }
}
