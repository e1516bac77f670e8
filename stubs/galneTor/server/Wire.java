package galneTor.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Stand-in game server, wire format: little-endian, a header of short id and short body length,
 * strings as one length byte and KSC5601 bytes.
 */
public final class Wire {
	static final Charset KSC = Charset.forName("EUC-KR");

	/** One packet read from the client. */
	public static final class In {
		public final short id;
		private final ByteBuffer body;

		In(short id, byte[] body) {
			this.id = id;
			this.body = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
		}

		public byte b() {
			return body.get();
		}

		public short s() {
			return body.getShort();
		}

		public int i() {
			return body.getInt();
		}

		public long l() {
			return body.getLong();
		}

		public String str() {
			byte[] bytes = new byte[body.get() & 255];
			body.get(bytes);
			return new String(bytes, KSC);
		}
	}

	/** Reads one packet; null at the end of the stream. */
	static In read(InputStream stream) throws IOException {
		DataInputStream in = new DataInputStream(stream);
		byte[] header = new byte[4];
		try {
			in.readFully(header);
		} catch (java.io.EOFException e) {
			return null;
		}
		ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
		short id = h.getShort();
		byte[] body = new byte[h.getShort() & 0xffff];
		in.readFully(body);
		return new In(id, body);
	}

	/** One packet to send: put the body, then bytes() gives the whole packet with its header. */
	public static final class Out {
		private final ByteArrayOutputStream body = new ByteArrayOutputStream();
		private final short id;

		public Out(int id) {
			this.id = (short) id;
		}

		private Out put(int size, ByteBuffer value) {
			body.write(value.array(), 0, size);
			return this;
		}

		private static ByteBuffer buffer() {
			return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
		}

		public Out b(int value) {
			body.write(value);
			return this;
		}

		public Out s(int value) {
			return put(2, buffer().putShort((short) value));
		}

		public Out i(int value) {
			return put(4, buffer().putInt(value));
		}

		public Out l(long value) {
			return put(8, buffer().putLong(value));
		}

		public Out str(String value) {
			byte[] bytes = value.getBytes(KSC);
			body.write(bytes.length);
			body.write(bytes, 0, bytes.length);
			return this;
		}

		byte[] bytes() {
			ByteBuffer packet = ByteBuffer.allocate(4 + body.size()).order(ByteOrder.LITTLE_ENDIAN);
			packet.putShort(id).putShort((short) body.size()).put(body.toByteArray());
			return packet.array();
		}
	}
}
