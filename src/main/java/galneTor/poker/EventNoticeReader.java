/*
 * Packet2 subclass holding title, text, kind, a boxed Long time and scale.
 */
package galneTor.poker;

final class EventNoticeReader extends Packet2
{
  public String title = "";
  public String text = "";
  public int kind = 0;
  public Long time = 0L;
  public float scale = 0.0F;

}
