/*
 * Sends one message: the shorts 497 and 0, then result as an int and damage, heal and turns as
 * longs.
 */
package galneTor.poker;

final class BattleResult extends Packet2
{
  int result = 0;
  long damage = 0L;
  long heal = 0L;
  long turns = 0L;

  final void process()
  {
    beginWrite();
    writeShort((short) 497);
    writeShort((short) 0);
    writeInt(result);
    writeLong(damage);
    writeLong(heal);
    writeLong(turns);
    send();
  }

}
