package galneTor.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game server, which is not rebuilt here: it listens on 127.0.0.1 at the ports
 * the game states name and answers each request from what it received and what it keeps in
 * memory (accounts, money, the server list). It plays no real game rules beyond plain ones.
 */
public final class GameServer {
	/** Game type to port, as the client's game states name them. */
	public static final int[][] PORTS = { { 1, 6031 }, { 2, 6021 }, { 3, 6011 }, { 4, 6041 } };

	/** Ids of the packets this server starts; replies take the id of the request they answer. */
	public static final int SERVER_LIST = 10, NOTICE = 11;
	/** Events part: attendance, dormant reward, toast banner, jackpot announcement, event dialog. */
	public static final int ATTENDANCE = 40, DORMANT = 41, TOAST = 42, JACKPOT = 43, EVENT = 44;
	/** The shop part's: what the shop, lotteries and free charge show, after the log-in. */
	public static final int SHOP_INFO = 20;
	/** Mail: the mail state the server starts, and the mail option request. */
	public static final int MAIL_STATE = 30, MAIL_OPTION = 31;
	/** Lobby: the request that makes a table and seats its maker (no id of the code's own). */
	public static final int CREATE_TABLE = 14;

	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** The tables of every channel, by table id; the lobby part makes them. */
	public final Map<Integer, Table> tables = new LinkedHashMap<Integer, Table>();
	private final List<ServerSocket> sockets = new ArrayList<ServerSocket>();
	private final List<Client> clients = new ArrayList<Client>();
	private final String host;

	/** A server on a loopback address, such as 127.0.0.1. */
	public GameServer(String host) {
		this.host = host;
	}

	public static final class Account {
		public final String id;
		public String password, nickname;
		public long coins, safe, gems;
		public int wins, losses;
		/** Attendance: days checked this month, and the game day the account was last seen (made today counts as seen). */
		public int checkedDays;
		public java.time.LocalDate lastSeen = Events.today();

		Account(String id, String password, String nickname, long coins) {
			this.id = id;
			this.password = password;
			this.nickname = nickname;
			this.coins = coins;
		}
	}

	/** The port of a game type; types 4 and 5 share theirs. */
	static int port(int type) {
		return PORTS[Math.min(type, 4) - 1][1];
	}

	public synchronized Account addAccount(String id, String password, String nickname, long coins) {
		Account account = new Account(id, password, nickname, coins);
		accounts.put(id, account);
		return account;
	}

	/** Opens every port on its address and serves each connection on its own thread. */
	public GameServer start() throws IOException {
		for (int[] game : PORTS) {
			ServerSocket socket = new ServerSocket();
			socket.setReuseAddress(true);
			sockets.add(socket);
			try {
				socket.bind(new java.net.InetSocketAddress(InetAddress.getByName(host), game[1]));
			} catch (IOException e) {
				stop();
				throw e;
			}
			Thread accept = new Thread(() -> {
				while (!socket.isClosed())
					try {
						Client client = new Client(this, socket.accept());
						synchronized (clients) {
							clients.add(client);
						}
						client.start();
					} catch (IOException e) {
						// closed
					}
			}, "accept " + game[1]);
			accept.setDaemon(true);
			accept.start();
		}
		return this;
	}

	public void stop() {
		for (ServerSocket socket : sockets)
			try {
				socket.close();
			} catch (IOException e) {
			}
		synchronized (clients) {
			for (Client client : clients)
				client.close();
			clients.clear();
		}
	}

	/** Closes every client connection, as a server that drops its players. */
	public void dropClients() {
		synchronized (clients) {
			for (Client client : clients)
				client.close();
		}
	}

	/** One connected client: reads its packets in order and answers them. */
	static final class Client extends Thread {
		final GameServer server;
		final Socket socket;
		Account account;
		Table table;

		Client(GameServer server, Socket socket) {
			this.server = server;
			this.socket = socket;
			setDaemon(true);
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}

		/**
		 * Sends one packet, then pauses: the client reads one packet a frame, so packets are
		 * spaced out rather than arriving together.
		 */
		synchronized void send(Wire.Out packet) {
			try {
				OutputStream out = socket.getOutputStream();
				out.write(packet.bytes());
				out.flush();
				Thread.sleep(60);
			} catch (IOException | InterruptedException e) {
				close();
			}
		}

		@Override
		public void run() {
			try {
				socket.setTcpNoDelay(true);
				Wire.In packet;
				while ((packet = Wire.read(socket.getInputStream())) != null)
					Common.handle(this, packet);
			} catch (IOException e) {
				// connection closed
			}
			close();
		}
	}
}
