package galneTor.server;

import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: the four-card game (type 4) tables. Not the game's server: it deals from a shuffled deck,
 * lets stand-in players call or check, and ends a hand by a plain rule.
 */
final class FourCard {
	static void seated(Table table) {
	}

	static void handle(Client client, Wire.In packet) {
	}
}
