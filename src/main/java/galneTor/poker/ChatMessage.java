/*
 * Packet2 subclass holding channel, receiver and sender ids plus message text.
 */
package galneTor.poker;

final class ChatMessage extends Packet2
{
  int channel;
  int receiverId;
  String text;
  int senderId;

}
