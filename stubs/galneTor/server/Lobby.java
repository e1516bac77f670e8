package galneTor.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: channels, tables and seats, entering a table, options. The tables of a
 * game are made when its first player comes to the lobby, some with stand-in players already
 * seated; a table of a channel's stake is made when none has a free seat, or when a player makes
 * one (its title and password, in the player's channel). The game of a client is the game of the
 * port it is connected to.
 */
public final class Lobby {
	/** Types 4 and 5 share one port: the game its tables play, matgo unless a test sets 4. */
	public static volatile int sharedPortGame = 5;
	static final int USERS = 12, SEATS = 13;
	static final String PASSWORD = "1234";
	private static final String[] TITLES = { "매너게임 전용방", "화끈한 한판", "일단 들어오세여.", "부자가 되고 싶습니다.", "레이스 고고", "비밀방" };
	private static final long[] STAKES = { 1000000L, 1000000L, 100000000L, 1000000000L, 10000000000L, 1000000L };
	/** Clients in a channel's lobby (not at a table). */
	private static final Set<Client> lobby = new LinkedHashSet<Client>();
	/** The press mode each account sent with the options, by account id. */
	public static final java.util.Map<String, Integer> pressModes = new java.util.HashMap<String, Integer>();

	/** Answers the request if it is one of this part's; false otherwise. */
	static boolean handle(Client client, Wire.In packet) {
		if (client.account == null)
			return false;
		switch (packet.id) {
		case 303: // enter a channel: byte, short
			synchronized (lobby) {
				lobby.add(client);
			}
			tablesOf(client.server, game(client));
			client.send(new Wire.Out(303).b(0).str(""));
			return true;
		case 6: // the table list, then the lobby's users
			sendTables(client);
			sendUsers(client);
			return true;
		case 408: { // a table's seats: short table id
			Table table;
			synchronized (client.server.tables) {
				table = client.server.tables.get((int) packet.s());
			}
			client.send(seats(408, table));
			return true;
		}
		case 405: { // enter a table: short table id, str password
			int id = packet.s();
			String password = packet.str();
			Table table;
			synchronized (client.server.tables) {
				table = client.server.tables.get(id);
			}
			if (table == null || table.gameType != game(client))
				refuse(client, 405, "방이 없습니다.");
			else if (!table.password.isEmpty() && !table.password.equals(password))
				refuse(client, 405, "비밀번호가 맞지 않습니다.");
			else if (client.account.coins < table.stake)
				refuse(client, 405, "보유 코인이 부족합니다.");
			else
				sit(client, 405, table);
			return true;
		}
		case 429: // quick join: int; the table of the highest stake the player's coins allow
			packet.i();
			sit(client, 429, pick(client, 0));
			return true;
		case 489: // quick join in a channel: int, long stake
			packet.i();
			sit(client, 489, pick(client, packet.l()));
			return true;
		case GameServer.CREATE_TABLE: { // make a table of the game and sit at it: str title, str password, long the channel's stake
			String title = packet.str();
			String password = packet.str();
			long stake = packet.l();
			Table table;
			synchronized (client.server.tables) {
				// 0 is the free channel: the lowest stake
				table = new Table(freeId(client.server, game(client)), game(client), title, stake == 0 ? STAKES[0] : stake);
				table.password = password;
				client.server.tables.put(table.id, table);
			}
			sit(client, GameServer.CREATE_TABLE, table);
			return true;
		}
		case 110: // options: int press mode (0 on, 1 off), int
			synchronized (pressModes) {
				pressModes.put(client.account.id, packet.i());
			}
			return true;
		case 350: // leave the lobby: int, long
		case 306: // leave the server
			synchronized (lobby) {
				lobby.remove(client);
			}
			return true;
		default:
			return false;
		}
	}

	/** The game of the port the client is connected to. */
	static int game(Client client) {
		int port = client.socket.getLocalPort();
		if (port == GameServer.port(4))
			return sharedPortGame;
		for (int[] game : GameServer.PORTS)
			if (game[1] == port)
				return game[0];
		return 1;
	}

	/** The tables of a game, made with some stand-in players on the first call. */
	static List<Table> tablesOf(GameServer server, int game) {
		List<Table> list = new ArrayList<Table>();
		synchronized (server.tables) {
			for (Table table : server.tables.values())
				if (table.gameType == game)
					list.add(table);
			if (!list.isEmpty())
				return list;
			for (int i = 0; i < TITLES.length; i++) {
				Table table = new Table(game * 100 + i + 1, game, TITLES[i], STAKES[i]);
				table.fillWithBots(1 + i % 3);
				if (i == TITLES.length - 1)
					table.password = PASSWORD;
				server.tables.put(table.id, table);
				list.add(table);
			}
		}
		return list;
	}

	/**
	 * The table for a quick join: of the given stake (a new one when none has a free seat), or
	 * with stake 0 the open table of the highest stake the coins reach; null when there is none.
	 */
	private static Table pick(Client client, long stake) {
		GameServer server = client.server;
		int game = game(client);
		synchronized (server.tables) {
			Table best = null;
			for (Table table : tablesOf(server, game))
				if (table.password.isEmpty() && free(table) && (stake == 0 ? table.stake <= client.account.coins && (best == null || table.stake > best.stake) : table.stake == stake && best == null))
					best = table;
			if (best == null && stake > 0) {
				int id = freeId(server, game);
				best = new Table(id, game, TITLES[id % 5], stake);
				best.fillWithBots(2);
				server.tables.put(id, best);
			}
			return best;
		}
	}

	/** The first id of the game's tables that no table holds; server.tables is held. */
	private static int freeId(GameServer server, int game) {
		int id = game * 100 + 1;
		while (server.tables.containsKey(id))
			id++;
		return id;
	}

	private static boolean free(Table table) {
		synchronized (table) {
			for (Table.Seat seat : table.seats)
				if (seat == null)
					return true;
			return false;
		}
	}

	/** Seats the client: the table's seats, the reply with the seat, then the table's game goes on. */
	private static void sit(Client client, int reply, Table table) {
		int seat = table == null ? -1 : table.sit(client);
		if (seat < 0) {
			refuse(client, reply, table == null ? "입장 가능한 방이 없습니다." : "방이 가득 찼습니다.");
			return;
		}
		synchronized (lobby) {
			lobby.remove(client);
		}
		table.fillWithBots(2);
		client.send(seats(SEATS, table));
		client.send(new Wire.Out(reply).b(0).str("").b(seat).s(table.id));
		Tables.seated(table);
	}

	private static void refuse(Client client, int reply, String reason) {
		client.send(new Wire.Out(reply).b(1).str(reason).b(-1).s(0));
	}

	/** The seat list of a table: int table id, int count, each seat. */
	static Wire.Out seats(int id, Table table) {
		List<Table.Seat> taken = new ArrayList<Table.Seat>();
		List<Integer> index = new ArrayList<Integer>();
		if (table != null)
			synchronized (table) {
				for (int i = 0; i < table.seats.length; i++)
					if (table.seats[i] != null) {
						taken.add(table.seats[i]);
						index.add(i);
					}
			}
		Wire.Out out = new Wire.Out(id).i(table == null ? 0 : table.id).i(taken.size());
		for (int i = 0; i < taken.size(); i++) {
			Table.Seat seat = taken.get(i);
			// seat, id, nickname, flags, long, money, host, port, retries, token, level, avatar
			out.b(index.get(i)).i(index.get(i) + 1).str(seat.name).b(0).l(0).l(seat.money).str("").i(0).i(0).str("").i(1).i(0);
		}
		return out;
	}

	private static void sendTables(Client client) {
		List<Table> tables = tablesOf(client.server, game(client));
		Wire.Out out = new Wire.Out(6).i(tables.size()).i(tables.size());
		for (Table table : tables) {
			int players = 0;
			synchronized (table) {
				for (Table.Seat seat : table.seats)
					if (seat != null)
						players++;
			}
			// id, title, cards (0 = free), flags, max players, players, stake, password, long, int, jackpot, int
			out.s(table.id).str(table.title).i(table.gameType == 1 ? 2 : 0).i(0).s(table.seats.length).s(players).l(table.stake)
					.i(table.password.isEmpty() ? 0 : 1).l(0).i(0).l(table.stake * 10).i(0);
		}
		client.send(out);
	}

	/** The lobby's users: those in the lobby (room 0), then the players at this game's tables. */
	private static void sendUsers(Client client) {
		List<String> names = new ArrayList<String>();
		List<Integer> rooms = new ArrayList<Integer>();
		int game = game(client);
		synchronized (lobby) {
			for (Client other : lobby)
				if (other.server == client.server && !other.socket.isClosed() && other.account != null && game(other) == game) {
					names.add(other.account.nickname);
					rooms.add(0);
				}
		}
		for (Table table : tablesOf(client.server, game))
			synchronized (table) {
				for (Table.Seat seat : table.seats)
					if (seat != null) {
						names.add(seat.name);
						rooms.add(table.id);
					}
			}
		Wire.Out out = new Wire.Out(USERS).i(names.size());
		for (int i = 0; i < names.size(); i++)
			// game, nickname, mode, long, long, room (0 = lobby), max, players, host, level, capacity
			out.i(game).str(names.get(i)).b(0).l(0).l(0).i(rooms.get(i)).i(5).i(0).str("").i(1).i(0);
		client.send(out);
	}
}
