/*
 * Writes packet 453: a zero short, the room id and the message text, then sends it.
 */
package galneTor.poker;

final class ChatPacket2 extends Packet2
{
    public int roomId = 0;
    public String message = "";

    final void sendChatMessage() {
        beginWrite();
        writeShort((short)453);
        writeShort((short)0);
        writeInt(roomId);
        writeString(message);
        send();
    }
}
