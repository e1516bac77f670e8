package galneTor.server;

import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: shop, safe, free charge, lotteries, my info.
 */
final class Shop {
	/** Answers the request if it is one of this part's; false otherwise. */
	static boolean handle(Client client, Wire.In packet) {
		return false;
	}
}
