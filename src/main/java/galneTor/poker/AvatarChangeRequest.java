package galneTor.poker;

/**
 * Holds the avatar index for message 418 (equip an owned avatar); InfoPanel writes the packet.
 */
final class AvatarChangeRequest extends Packet2
{
  /**
   * The index of the owned avatar to equip; 0 until set.
   */
  public int avatarIndex = 0;
}
