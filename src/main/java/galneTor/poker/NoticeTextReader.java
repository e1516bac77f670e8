/*
 * Packet2 subclass holding one string field, text.
 */
package galneTor.poker;

final class NoticeTextReader extends Packet2
{
  String text;

}
