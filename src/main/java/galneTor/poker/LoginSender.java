/*
 * Reads one int, accountId, after discarding two leading shorts.
 */
package galneTor.poker;

final class LoginSender extends Packet2
{
  int accountId;

  final void process()
  {
    prepareRead();
    readShort();
    readShort();
    accountId = readInt();
    compactReceive();
  }
}
