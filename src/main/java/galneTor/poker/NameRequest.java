/*
 * Sends the shorts 104 and 0, then name as a string.
 */
package galneTor.poker;

final class NameRequest extends Packet2
{
  public String name = "";

  final void process()
  {
    beginWrite();
    writeShort((short) 104);
    writeShort((short) 0);
    writeString(name);
    send();
  }
}
