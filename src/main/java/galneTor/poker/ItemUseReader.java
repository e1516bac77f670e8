/*
 * Packet2 subclass holding itemId, count, boxed expireTime, note and result.
 */
package galneTor.poker;

final class ItemUseReader extends Packet2
{
  public int itemId = 0;
  public int count = 0;
  public Long expireTime = 0L;
  public String note = "";
  public int result = 0;

}
