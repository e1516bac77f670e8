/*
 * Packet2 subclass holding an int amount, winner and game names and boxed time.
 */
package galneTor.poker;

final class JackpotReader extends Packet2
{
  public int amount = 0;
  public String winnerName = "";
  public String gameName = "";
  public Long time = 0L;

}
