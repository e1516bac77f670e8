package galneTor.server;

import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: the game tables' requests (id 500 and up), handed to the game of the
 * client's table.
 */
final class Tables {
	static void handle(Client client, Wire.In packet) {
	}
}
