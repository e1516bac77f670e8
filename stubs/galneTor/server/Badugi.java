package galneTor.server;

import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: badugi (type 2) tables. Not the game's server: it deals from a shuffled deck,
 * lets stand-in players call or check, and ends a hand by a plain rule.
 */
final class Badugi {
	static void seated(Table table) {
	}

	static void handle(Client client, Wire.In packet) {
	}
}
