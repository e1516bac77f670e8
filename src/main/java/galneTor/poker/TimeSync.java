/*
 * Reads serverTime as one long after discarding two leading shorts.
 */
package galneTor.poker;

final class TimeSync extends Packet2
{
  long serverTime = 0;

  final void process()
  {
    prepareRead();
    readShort();
    readShort();
    this.serverTime = readLong();
    compactReceive();
  }

}
