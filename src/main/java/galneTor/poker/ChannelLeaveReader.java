/*
 * Packet2 subclass holding one long, channelId, initially zero.
 */
package galneTor.poker;

final class ChannelLeaveReader extends Packet2
{
  long channelId = 0L;

}
