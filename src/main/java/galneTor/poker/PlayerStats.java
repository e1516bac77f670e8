/*
 * Packet2 subclass holding level, name, exp, gold, rank and lastSeen.
 */
package galneTor.poker;

final class PlayerStats extends Packet2
{
  public int level = 0;
  public String name = "";
  public long exp = 0;
  public long gold = 0;
  public int rank = 0;
  public long lastSeen = 0;

}
