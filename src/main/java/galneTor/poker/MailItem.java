/*
 * Packet2 subclass holding mail id, sender, flag, send and expire times, item count.
 */
package galneTor.poker;

final class MailItem extends Packet2
{
  public int mailId = 0;
  public String sender = "";
  public byte flag = 0;
  public long sendTime = 0;
  public long expireTime = 0;
  public int itemCount = 0;

}
