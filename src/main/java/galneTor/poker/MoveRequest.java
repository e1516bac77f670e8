/*
 * Sends the shorts 303 and 0, then direction as a byte and speed as a short, both defaulting to 1.
 */
package galneTor.poker;

final class MoveRequest extends Packet2
{
  public byte direction = 1;
  public short speed = 1;

  final void process()
  {
    beginWrite();
    writeShort((short) 303);
    writeShort((short) 0);
    writeByte(direction);
    writeShort(speed);
    send();
  }
}
