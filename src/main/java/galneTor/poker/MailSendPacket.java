/*
 * Packet2 subclass holding recipient, subject, body and a long giftAmount.
 */
package galneTor.poker;

final class MailSendPacket extends Packet2
{
  String recipient = "";
  String subject = "";
  String body = "";
  long giftAmount = 0L;

}
