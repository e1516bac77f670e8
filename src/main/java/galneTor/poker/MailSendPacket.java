package galneTor.poker;

/**
 * Mail fields; the strings start empty.
 */
final class MailSendPacket extends Packet2
{
  String receiver = "";
  String title = "";
  String body = "";
  long sendTime = 0L;

}
