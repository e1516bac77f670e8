package galneTor.poker;

/**
 * Sends message 3 with only the header.
 */
final class SimpleRequest extends Packet2
{
  final void process()
  {
    beginWrite();
    // These two shorts, 3 and 0, are the entire message.
    writeShort((short) 3);
    writeShort((short) 0);
    send();
  }
}
