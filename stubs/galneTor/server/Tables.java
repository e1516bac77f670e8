package galneTor.server;

import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: the game tables' requests (id 500 and up), handed to the game of the
 * client's table, and the start of a table's play once a player sits.
 */
final class Tables {
	static void handle(Client client, Wire.In packet) {
		if (client.table == null)
			return;
		switch (client.table.gameType) {
		case 2:
			Badugi.handle(client, packet);
			break;
		case 3:
			Poker.handle(client, packet);
			break;
		case 4:
			FourCard.handle(client, packet);
			break;
		case 5:
			Matgo.handle(client, packet);
			break;
		default:
			Sudda.handle(client, packet);
			break;
		}
	}

	/** A player has sat at the table (after the table-entry reply): its game starts or goes on. */
	static void seated(Table table) {
		switch (table.gameType) {
		case 2:
			Badugi.seated(table);
			break;
		case 3:
			Poker.seated(table);
			break;
		case 4:
			FourCard.seated(table);
			break;
		case 5:
			Matgo.seated(table);
			break;
		default:
			Sudda.seated(table);
			break;
		}
	}
}
