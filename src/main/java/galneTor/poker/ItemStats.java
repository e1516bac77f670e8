/*
 * Packet2 subclass holding an item's id, name, count, quality, price, slot and expireTime.
 */
package galneTor.poker;

final class ItemStats extends Packet2
{
  public int itemId = 0;
  public String itemName = "";
  public int count = 0;
  public int quality = 0;
  public long price = 0;
  public int slot = 0;
  public long expireTime = 0;

}
