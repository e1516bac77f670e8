/*
 * Owns the single TCP connection that the whole client shares through static fields. connect2
 * dials the host and port of the info object for appGame.gameType. changeServer switches the game
 * type, restores that type's default host and port, reconnects and sends game info. readPackets
 * must be polled: each call performs at most one read and assembles length-prefixed packets in
 * Packet2.receiveBuffer. It hands each complete packet to the handler for the current game type,
 * and on a one-second timer it sends a heartbeat and checks the network timeout.
 */
package galneTor.poker;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;

public final class SocketManager
{
	private static Socket socket;
	private static InputStream input;
	private static OutputStream output;
	static long lastCheckTime = System.currentTimeMillis();
	/**
	 * Each read takes at most four bytes or the rest of one packet, and the 16-bit size field caps
	 * a packet at 65535 bytes, so this buffer is larger than any single read.
	 */
	public static int bufferSize = 104800;
	/**
	 * receivedBytes counts the bytes of the current packet. packetSize is that packet's full
	 * length, or 0 when the next read starts a header.
	 */
	public static int receivedBytes = 0;
	public static int packetSize = 0;
	
	static byte[] buffer = new byte[bufferSize];
	static boolean retrying = true;

	public static void disconnect()
	{
		// Without a socket, nothing is closed or reset.
		if (socket == null)
			return;
			
		// If any close throws, the resets below are skipped and the exception is only printed.
		try
		{
			if (socket != null) socket.close();
			if (input != null) input.close();
			if (output != null) output.close();
			
			input = null;
			output = null;
			
			// The framing counters, the buffer and Packet2's receive state all start over, so
			// bytes from the old connection cannot join a packet on the new one.
			bufferSize = 104800;
			receivedBytes = 0;
			packetSize = 0;
			buffer = new byte[bufferSize];
			Packet2.resetReceive();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public static OutputStream getOutput()
	{
		return output;
	}

	//====================================================================================================
	// IO_Process
	//====================================================================================================
	public static synchronized void readPackets()
	{
		int bytesRead = 0;
		int messageLength = 0;
		
		try
		{
			if (input != null && input.available() != 0)
			{
				// A new packet reads just the 4-byte header. Later reads ask only for what the
				// packet still lacks, so bytes of the next packet are never pulled into this one.
				bytesRead = input.read(buffer, 0, packetSize == 0 ? 4 : packetSize - receivedBytes);
				
				if (bytesRead > 0)
				{
					ByteBuffer recvBuffer = ByteBuffer.allocate(10);
					recvBuffer.order(ByteOrder.LITTLE_ENDIAN);
					recvBuffer.put(buffer, 0, 10);
					
					// Bytes 2 and 3 hold the body length in little-endian order. Adding 4 for the
					// header and masking to 16 bits gives the total: a length of 20 gives 24, and
					// a raw 0xFFF0, read as -16, gives 65524.
					messageLength = recvBuffer.getShort(2);
					messageLength += 4;
					messageLength = (short)messageLength & 0xffff;
					
					// The size is parsed on every read but taken only on a packet's first read,
					// when the buffer begins with a header.
					if (packetSize == 0)
						packetSize = messageLength;

					receivedBytes += bytesRead;
					
					// Appends this chunk at the running offset, so the whole packet lies
					// contiguously in Packet2.receiveBuffer.
					System.arraycopy(buffer, 0, Packet2.receiveBuffer, Packet2.receiveLength, bytesRead);
					
					if (packetSize > receivedBytes)
					{
						Packet2.receiveLength += bytesRead;
					}
					else
					{
						// 패킷 수신 완료
						packetSize = 0;
						// The counters are reset before dispatch, so the read after the handler
						// returns starts at a new header.
						receivedBytes = 0;
						Packet2.receiveLength = 0;

						switch (appGame.gameType)
						{
							case 2:
								PacketHandlers2.handlePacket();
								break;
							case 3:
								PacketHandlers3.handlePacket();
								break;
							case 4:
								PacketHandlers4.handlePacket();
								break;
							case 5:
								PacketHandlers5.handlePacket();
								break;
							default:
								// Game type 1 and any unlisted type go to PacketDispatcher.
								PacketDispatcher.processPacket();
								
								break;
						}
					}
				}
			}

			// 1초 간격 패킷전송. keep alive
			if (System.currentTimeMillis() - lastCheckTime >= 1000)
			{
				lastCheckTime = System.currentTimeMillis();
				
				// The heartbeat carries a short 433, a short 0 and the packet's tick value.
				if (input != null && socket != null && socket.isConnected())
				{
					appGame.getNetWrite();
					Heartbeat pingPacket = new Heartbeat();
					pingPacket.beginWrite();
					pingPacket.writeShort((short)433);
					pingPacket.writeShort((short)0);
					pingPacket.writeInt(pingPacket.tick);
					pingPacket.send();
				}
				
				if (appGame.getGameInfo().lastNetCheck != 0 && appGame.screenState >= 5)
				{
					// lastNetCheck is refreshed right away, so this timeout can fire at most once
					// a minute.
					if (System.currentTimeMillis() - appGame.getGameInfo().lastNetCheck >= 60 * 1000 && !appGame.idleDisabled)
					{
						appGame.getGameInfo().lastNetCheck = System.currentTimeMillis();
						if (!socket.isClosed())
						{
							disconnect();
							AppUtils.setNotice("네트워크 상태가 불안정하여 게임이 접속이 끊어졌습니다.\n안정적인 네트워크 환경에서 재접속 해주세요.");
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			if (retrying)
			{
				AppUtils.enqueueToast("연결된 네트워크가 불 안정합니다");
				// Drops the partial packet so the next read starts at a new header.
				packetSize = 0;
				receivedBytes = 0;
				Packet2.resetReceive();
			}
			else
			{
				// Sets retrying back to true, and if the socket is still open, closes it and shows
				// a notice that the game is ending.
				retrying = true;
				
				if (appGame.debugMode)
					AppUtils.enqueueToast("IO_Process " + bytesRead + " " + Packet2.receiveLength);

				if (!socket.isClosed())
				{
					disconnect();
					AppUtils.setNotice("연결된 네트워크가 불 안정하여 게임을 종료합니다.");
				}
			}
		}
	}

	public static boolean connect2()
	{
		String h;
		int p;

		switch (appGame.gameType)
		{
			case 2:
				h = appGame.infoType2.hostAddress;
				p = appGame.infoType2.port;
				break;
			case 3:
				h = appGame.infoType3.hostAddress;
				p = appGame.infoType3.port;
				break;
			case 4:
				h = appGame.infoType4.hostAddress;
				p = appGame.infoType4.port;
				break;
			case 5:
				h = appGame.infoType5.hostAddress;
				p = appGame.infoType5.port;
				break;
			default:
				h = appGame.infoDefault.hostAddress;
				p = appGame.infoDefault.port;
				break;
		}

		// When idleDisabled is set, an alert shows the chosen host and port.
		if(appGame.idleDisabled)
			AppUtils.enqueueAlert("game: "+ appGame.gameType +" connect IP: " + h + " port:"+p);

		try
		{
			// Any previous connection is closed first, so its streams and framing state are not
			// reused.
			disconnect();

			InetSocketAddress remote = new InetSocketAddress(h, p);
			socket = new Socket();
			// Waits at most 3000 ms to connect. A timeout or refusal lands in the catch, which
			// shows a failure notice and returns false.
			socket.connect(remote, 3000);
			input = socket.getInputStream();
			output = socket.getOutputStream();
		}
		catch (IOException e)
		{
			disconnect();
			AppUtils.setNotice("접속 실패");
			return false;
		}

		return true;
	}

	public static void changeServer(int gameType)
	{
		// Switching to the type already in use does nothing and keeps the connection.
		if(appGame.gameType == gameType)
			return;

		appGame.getNetWrite();
		// The heartbeat goes out on the old connection before it is closed.
		PacketSender3.sendHeartbeat();

		disconnect();

		// gameType must change before connect2 runs, because connect2 picks the host and port from
		// it.
		appGame.gameType = gameType;
		switch (gameType)
		{
			case 4:
				appGame.infoType4.hostAddress = appGame.infoType4.currentHost;
				appGame.infoType4.port = appGame.infoType4.defaultPort;
				break;
			case 3:
				appGame.infoType3.hostAddress = appGame.infoType3.currentHost;
				appGame.infoType3.port = appGame.infoType3.defaultPort;
				break;
			case 2:
				appGame.infoType2.hostAddress = appGame.infoType2.currentHost;
				appGame.infoType2.port = appGame.infoType2.defaultPort;
				break;
			case 5:
				appGame.infoType5.hostAddress = appGame.infoType5.currentHost;
				appGame.infoType5.port = appGame.infoType5.defaultPort;
				break;
			default:
				appGame.infoDefault.hostAddress = appGame.infoDefault.currentHost;
				appGame.infoDefault.port = appGame.infoDefault.defaultPort;
				break;
		}

		connect2();

		appGame.getNetWrite();
		PacketSender3.sendGameInfo();
	}
}
