/*
 * Packet2 subclass holding a count, default one, and a GameRecord gift.
 */
package galneTor.poker;

final class SendGiftReader extends Packet2
{
  int count = 1;
  GameRecord gift = new GameRecord();

}
