/*
 * Sends the shorts 100 and 0, followed by bet as an int.
 */
package galneTor.poker;

final class BetRequest extends Packet2
{
  int bet = 0;

  final void process()
  {
    beginWrite();
    writeShort((short) 100);
    writeShort((short) 0);
    writeInt(bet);
    send();
  }
}
