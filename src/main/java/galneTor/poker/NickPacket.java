/*
 * Sends packet 461, which holds a zero short followed by the name string.
 */
package galneTor.poker;

final class NickPacket extends Packet2
{
    String name = "";

    final void sendRoomLeave() {
        beginWrite();
        writeShort((short)461);
        writeShort((short)0);
        writeString(name);
        send();
    }
}
