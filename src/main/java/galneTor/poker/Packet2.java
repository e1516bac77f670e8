/*
 * Frames packets for a socket connection as little-endian byte buffers with a four-byte header: a
 * leading short, then at offset 2 the payload length, which excludes the header. Incoming bytes
 * gather in the shared static receiveBuffer. prepareRead copies them into readBuffer, resets the
 * cursor and records where the next packet starts; the static read methods then consume fields in
 * order, and compactReceive shifts any following packet to the front. Outgoing packets are
 * instances: beginWrite allocates writeBuffer, the write methods append fields, and send patches
 * the length into bytes 2 and 3 before writing to the socket.
 */
package galneTor.poker;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;

public   abstract class Packet2 {
    /**
     * Total length of the packet being read, which is also the index in receiveBuffer where a
     * following packet would start.
     */
    protected static int readOffset;
    static ByteBuffer readBuffer;
    static int readPosition;
    public static byte[] receiveBuffer = new byte[SocketManager.bufferSize];
    /**
     * Length in bytes of the packet at the front of receiveBuffer, or 0 when none is pending.
     */
    public static int receiveLength = 0;
    ByteBuffer writeBuffer;

    public static void compactReceive() {
        try {
            int headerLength = 10;
            // If a full header cannot be checked at readOffset without running past the buffer's
            // end, the buffer is just emptied.
            if (readOffset < 0 || readOffset + headerLength > receiveBuffer.length) {
                receiveLength = 0;
                receiveBuffer = new byte[SocketManager.bufferSize];
                return;
            }
            ByteBuffer checkBuffer = ByteBuffer.allocate(headerLength);
            checkBuffer.order(ByteOrder.LITTLE_ENDIAN);
            checkBuffer.put(receiveBuffer, 0 + readOffset, headerLength);
            // A zero leading short at readOffset is taken to mean no further packet.
            if (checkBuffer.getShort(0) != 0) {
                // another packet follows the one just read: shift it to the front
                byte[] tempBuffer = receiveBuffer;
                ByteBuffer tempBB = ByteBuffer.allocate(headerLength);
                tempBB.order(ByteOrder.LITTLE_ENDIAN);
                tempBB.put(receiveBuffer, 0 + readOffset, headerLength);
                // Total length is the stored payload length plus the four header bytes, so a
                // stored length of 20 gives 24.
                receiveLength = (short) (tempBB.getShort(2) + 4);
                receiveBuffer = new byte[SocketManager.bufferSize];
                System.arraycopy(tempBuffer, 0 + readOffset, receiveBuffer, 0, SocketManager.bufferSize - readOffset);
            } else {
                receiveLength = 0;
                receiveBuffer = new byte[SocketManager.bufferSize];
            }
        } catch (Exception e) {
            if(appGame.debugMode) {
                 AppUtils.enqueueToast("REnd");
            }
        }

    }

    public static void prepareRead() {
        readBuffer = ByteBuffer.allocate(receiveBuffer.length);
        readBuffer.order(ByteOrder.LITTLE_ENDIAN);
        readBuffer.put(receiveBuffer);
        readPosition = 0;
        // The cast and mask keep the total as an unsigned 0..65535 value, so a payload length of
        // 10 gives readOffset 14.
        readOffset = (short) (readBuffer.getShort(2) + 4) & '\uffff';
    }

    public static void resetReceive() {
        readBuffer = ByteBuffer.allocate(receiveBuffer.length);
        readBuffer.order(ByteOrder.LITTLE_ENDIAN);
        receiveBuffer = new byte[SocketManager.bufferSize];
        readPosition = 0;
        readOffset = 0;
        receiveLength = 0;
    }

    private static byte[] copyBytes(byte[] from, int start, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(from, start, copy, 0, length);
        return copy;
    }

    /**
     * Each read method does an absolute little-endian get at readPosition and then advances it by
     * the field size. Fields must therefore be read in the order they were written, starting with
     * the header short at position 0.
     */
    public static byte readByte() {
        byte value = readBuffer.get(+readPosition);
        ++readPosition;
        return value;
    }

    public static int readInt() {
        int value = readBuffer.getInt(readPosition);
        readPosition += 4;
        return value;
    }

    public static long readLong() {
        long value = readBuffer.getLong(readPosition);
        readPosition += 8;
        return value;
    }

    public static short readShort() {
        short value = readBuffer.getShort(readPosition);
        readPosition += 2;
        return value;
    }

    public static float readFloat() {
        float value = readBuffer.getFloat(readPosition);
        readPosition += 4;
        return value;
    }

    public static String readString() {
        // One unsigned length byte (0 to 255) precedes the text, and a length reaching past the
        // buffer's end is clamped to what remains.
        int size = readBuffer.get(readPosition) & 255;
        ++readPosition;
        int available = readBuffer.capacity() - readPosition;
        if (size > available) {
            size = Math.max(available, 0);
        }
        byte[] bytes = copyBytes(readBuffer.array(), readPosition, size);
        String value = null;

        try {
            // Text is decoded as KSC5601; if that charset is unavailable the result is null, but
            // the cursor still moves past the bytes.
            value = new String(bytes, "KSC5601");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        readPosition += size;
        return value;
    }

    public final void send() {
        try {
            ((Buffer) this.writeBuffer).flip();
            byte[] sendBuffer = this.writeBuffer.array();
            this.writeBuffer.limit();
            byte[] sendBytes = copyBytes(sendBuffer, 0, this.writeBuffer.limit());
            // Byte 2 gets the low byte of the payload length (total minus four), overwriting the
            // zero placeholder that callers write after the leading short.
            sendBytes[2] = (byte) ((byte) this.writeBuffer.limit() - 4);
            // and byte 3 its high byte, for packets longer than 255 bytes
            sendBytes[3] = (byte) ((this.writeBuffer.limit() - 4) >> 8);
            // With no output stream open, the packet is dropped without error.
            if (SocketManager.getOutput() != null) {
                SocketManager.getOutput().write(sendBytes);
                SocketManager.getOutput().flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public final void writeByte(byte value) {
        this.writeBuffer.put(value);
    }

    public final void writeInt(int value) {
        this.writeBuffer.putInt(value);
    }

    public final void writeLong(long value) {
        this.writeBuffer.putLong(value);
    }

    public final void writeShort(short value) {
        this.writeBuffer.putShort(value);
    }

    public final void writeString(String message) {
        byte[] bytes = null;

        try {
            bytes = message.getBytes("KSC5601");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The byte length goes in as a single prefix byte ahead of the KSC5601 bytes, the layout
        // readString expects.
        this.writeBuffer.put((byte) bytes.length);
        this.writeBuffer.put(bytes);
    }

    /**
     * This must run before any write method; each call starts a new little-endian buffer of
     * bufferSize bytes and discards anything not yet sent.
     */
    public final void beginWrite() {
        this.writeBuffer = ByteBuffer.allocate(SocketManager.bufferSize);
        this.writeBuffer.order(ByteOrder.LITTLE_ENDIAN);
    }
}
