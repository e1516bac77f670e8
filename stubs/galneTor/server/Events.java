package galneTor.server;

import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: event zone, notices, attendance, ranking, dice.
 */
final class Events {
	/** Answers the request if it is one of this part's; false otherwise. */
	static boolean handle(Client client, Wire.In packet) {
		return false;
	}
}
