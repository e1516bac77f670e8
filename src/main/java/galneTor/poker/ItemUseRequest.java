/*
 * Packet2 subclass holding itemId, target and quantity, which defaults to 10.
 */
package galneTor.poker;

final class ItemUseRequest extends Packet2
{
  public int itemId = 0;
  public String target = "";
  public long quantity = 10L;

}
