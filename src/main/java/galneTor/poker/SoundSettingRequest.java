/*
 * Sends only the two shorts 412 and 0, with no body.
 */
package galneTor.poker;

final class SoundSettingRequest extends Packet2
{
  final void process()
  {
    beginWrite();
    writeShort((short) 412);
    writeShort((short) 0);
    send();
  }
}
