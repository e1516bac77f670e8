package galneTor.server;

import galneTor.server.GameServer.Account;
import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: the common requests (id < 500) of log-in, join and keep-alive.
 */
final class Common {
	static final String[] GAME_NAMES = { "섯다", "바둑이", "포커", "포커4", "맞고" };

	static void handle(Client client, Wire.In packet) {
		GameServer server = client.server;
		switch (packet.id) {
		case 4: { // log-in: id@nh, password, version, phone, game code
			String id = packet.str().replace("@nh", "");
			String password = packet.str();
			Account account;
			synchronized (server) {
				account = server.accounts.get(id);
			}
			if (account == null || !account.password.equals(password)) {
				client.send(new Wire.Out(4).b(1).str("아이디 또는 비밀번호가 맞지 않습니다."));
				break;
			}
			client.account = account;
			Events.loggedIn(client); // attendance and the day's events, before the reply
			client.send(new Wire.Out(4).b(0).str(account.nickname).str("").i(0).i(0).i(account.wins).i(account.losses)
					.l(account.coins).l(account.safe).l(account.gems));
			Wire.Out list = new Wire.Out(GameServer.SERVER_LIST).i(GAME_NAMES.length);
			// every game's entry names this stand-in at the port of this connection
			for (int type = 1; type <= GAME_NAMES.length; type++)
				list.i(type).str(client.socket.getLocalAddress().getHostAddress()).i(client.socket.getLocalPort()).i(0).i(0).str(GAME_NAMES[type - 1]);
			client.send(list);
			client.send(new Wire.Out(GameServer.NOTICE).str(account.nickname + "님 환영합니다."));
			Shop.sendHoldings(client);
			Mail.loggedIn(client);
			break;
		}
		case 5: { // join: account@nh, password, device key, sim serial, login type, version
			String id = packet.str().replace("@nh", "");
			String password = packet.str();
			synchronized (server) {
				Account account = server.accounts.get(id);
				if (account == null)
					account = server.addAccount(id, password, "손님" + (server.accounts.size() + 1), 100000);
				if (account.password.equals(password))
					client.send(new Wire.Out(5).b(0).str(id).str(password));
				else
					client.send(new Wire.Out(5).b(1).str("이미 사용 중인 아이디입니다.").str(""));
			}
			break;
		}
		case 433: // keep-alive
			client.send(new Wire.Out(433));
			break;
		default:
			// the other requests, by the part of the game they belong to
			if (!Lobby.handle(client, packet) && !Shop.handle(client, packet) && !Mail.handle(client, packet) && !Events.handle(client, packet))
				Tables.handle(client, packet);
			break;
		}
	}
}
