/*
 * Sends the shorts 119 and 0, followed by chargeId as an int.
 */
package galneTor.poker;

final class ChargeReader extends Packet2
{
  int chargeId = 0;

  final void process()
  {
    beginWrite();
    writeShort((short) 119);
    writeShort((short) 0);
    writeInt(chargeId);
    send();
  }
}
