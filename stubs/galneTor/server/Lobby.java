package galneTor.server;

import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: channels, tables and seats, entering a table, options.
 */
final class Lobby {
	/** Answers the request if it is one of this part's; false otherwise. */
	static boolean handle(Client client, Wire.In packet) {
		return false;
	}
}
