package galneTor.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

import galneTor.server.GameServer.Account;
import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: mail, gifts and friends. Each account has a mail box (received and sent
 * letters, its friends, whether it takes mail); a letter may carry coins, which leave the
 * sender's coins when it is sent and join the recipient's when claimed. Friends are the accounts
 * one has written to or heard from.
 */
public final class Mail {
	/** One letter. Status: 0 new, 1 read, 2 coins claimed. */
	public static final class Letter {
		public final long id;
		public final String from, to, body, date;
		public final long coins;
		public byte status;

		Letter(long id, String from, String to, String body, long coins) {
			this.id = id;
			this.from = from;
			this.to = to;
			this.body = body;
			this.coins = coins;
			this.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new Date());
		}
	}

	/** An account's mail box; option 0 takes mail, 1 refuses it. */
	public static final class Box {
		public final List<Letter> received = new ArrayList<Letter>(), sent = new ArrayList<Letter>();
		public final Set<String> friends = new LinkedHashSet<String>();
		public int option;
		Client client;
	}

	private static final Map<Account, Box> boxes = Collections.synchronizedMap(new WeakHashMap<Account, Box>());
	private static final AtomicLong nextId = new AtomicLong(1);

	public static Box box(Account account) {
		synchronized (boxes) {
			Box box = boxes.get(account);
			if (box == null)
				boxes.put(account, box = new Box());
			return box;
		}
	}

	static Account byNickname(GameServer server, String nickname) {
		for (Account account : server.accounts.values())
			if (account.nickname.equals(nickname))
				return account;
		return null;
	}

	/**
	 * Delivers a letter from one nickname to another; null when there is no such recipient or it
	 * refuses mail. A recipient that is online is told of the new mail.
	 */
	public static Letter post(GameServer server, String from, String to, String body, long coins) {
		Box box;
		Letter letter;
		synchronized (server) {
			Account recipient = byNickname(server, to);
			if (recipient == null || box(recipient).option == 1)
				return null;
			letter = new Letter(nextId.getAndIncrement(), from, to, body, coins);
			box = box(recipient);
			box.received.add(letter);
			box.friends.add(from);
			Account sender = byNickname(server, from);
			if (sender != null) {
				box(sender).sent.add(letter);
				box(sender).friends.add(to);
			}
		}
		if (box.client != null)
			state(box.client);
		return letter;
	}

	/** Mail state: int 0 (the mail button shown), byte 1 when a received letter is new, int option. */
	static void state(Client client) {
		Box box = box(client.account);
		int fresh = 0;
		synchronized (client.server) {
			for (Letter letter : box.received)
				if (letter.status == 0)
					fresh = 1;
		}
		client.send(new Wire.Out(GameServer.MAIL_STATE).i(0).b(fresh).i(box.option));
	}

	/** After a log-in: the box remembers the client, which gets the mail state. */
	static void loggedIn(Client client) {
		box(client.account).client = client;
		state(client);
	}

	private static Wire.Out record(Wire.Out out, Letter letter, boolean sent) {
		return out.l(letter.id).str(sent ? letter.to : letter.from).str("").str(letter.body).l(letter.coins).str(letter.date).b(letter.status).i(0);
	}

	/** Answers the request if it is one of this part's; false otherwise. */
	static boolean handle(Client client, Wire.In packet) {
		GameServer server = client.server;
		Account account = client.account;
		if (account == null)
			return false;
		Box box = box(account);
		switch (packet.id) {
		case 123: { // mail list: int box (0 received, 1 sent), int most
			int type = packet.i();
			int most = packet.i();
			Wire.Out out = new Wire.Out(123).i(type);
			synchronized (server) {
				List<Letter> list = type == 0 ? box.received : box.sent;
				List<Letter> shown = list.subList(Math.max(0, list.size() - most), list.size());
				out.i(shown.size());
				for (Letter letter : shown)
					record(out, letter, type == 1);
			}
			client.send(out);
			return true;
		}
		case 125: { // mark read (op 0) or delete (op 1): int box, int op, str ids (empty: all)
			int type = packet.i();
			int op = packet.i();
			String ids = packet.str();
			List<String> named = Arrays.asList(ids.split(","));
			synchronized (server) {
				List<Letter> list = type == 0 ? box.received : box.sent;
				for (Letter letter : new ArrayList<Letter>(list)) {
					if (!ids.isEmpty() && !named.contains(String.valueOf(letter.id)))
						continue;
					if (op == 0 && letter.status == 0)
						letter.status = 1;
					// unclaimed coins stay until they are claimed
					else if (op == 1 && (type == 1 || letter.coins == 0 || letter.status == 2))
						list.remove(letter);
				}
			}
			return true;
		}
		case 127: { // claim the coins: int 0 and the letter id, or int 1 for every letter
			int all = packet.i();
			long id = packet.l();
			int claimed = 0;
			Wire.Out out = new Wire.Out(127);
			synchronized (server) {
				for (Letter letter : box.received)
					if ((all == 1 || letter.id == id) && letter.coins > 0 && letter.status != 2) {
						letter.status = 2;
						account.coins += letter.coins;
						claimed++;
					}
				out.i(claimed > 0 ? 0 : 1).l(all == 1 ? 0 : id).l(account.coins);
			}
			client.send(out);
			return true;
		}
		case 107: { // send: str recipient, str subject, str body, long coins
			String to = packet.str();
			packet.str();
			String body = packet.str();
			long coins = packet.l();
			Letter letter = null;
			synchronized (server) {
				if (coins >= 0 && coins <= account.coins && !to.equals(account.nickname)) {
					letter = post(server, account.nickname, to, body, coins);
					if (letter != null)
						account.coins -= coins;
				}
			}
			Wire.Out out = new Wire.Out(107).i(1);
			if (letter == null)
				letter = new Letter(-1, account.nickname, to, body, 0);
			client.send(record(out, letter, true).l(account.coins));
			return true;
		}
		case 311:
		case 400: { // friends: the names one has written to or heard from
			Wire.Out out = new Wire.Out(packet.id).i(1);
			synchronized (server) {
				out.i(box.friends.size());
				for (String name : box.friends)
					out.str(name);
			}
			client.send(out);
			return true;
		}
		case GameServer.MAIL_OPTION: // int option: 0 takes mail, 1 refuses it
			box.option = packet.i();
			return true;
		default:
			return false;
		}
	}
}
