package galneTor.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Random;

import galneTor.server.GameServer.Account;
import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: event zone, notices, attendance, ranking, dice. At log-in it sends the
 * attendance table and the days checked this month; the first log-in of a game day (from 04:00)
 * checks one more day and pays that day's reward, shows the day's event notice and, after 30 days
 * away, pays the dormant-account reward into the safe. Ranking is computed from the accounts'
 * money and games; dice rolls a real random die. A face won at dice is announced to everyone.
 */
public final class Events {
	/** The dice the server rolls (a test may lay out its rolls). */
	public static Random dice = new Random();

	/** The attendance table: 30 days, in units of 10^8 coins; "NJ" is N gems. */
	static final String TABLE = "1/2/3/5/7/10/13/16/20/10J/2/5/7/10/15/20/30/40/50/15J/5/7/10/15/20/30/40/50/100/20J";
	static final int DORMANT_DAYS = 30;
	static final long DORMANT_REWARD_PER_DAY = 1000000L;
	static final String EVENT_PAGE = "http://m.cardgame.example/Event/Today";
	/** Logged-in clients, for announcements. */
	private static final Set<Client> online = new LinkedHashSet<Client>();

	/** The game day: a day starts at 04:00. */
	static LocalDate today() {
		return LocalDateTime.now().minusHours(4).toLocalDate();
	}

	/** Sent before the log-in reply, so the client has the table when the lobby loads. */
	static void loggedIn(Client client) {
		Account account = client.account;
		synchronized (online) {
			online.add(client);
		}
		LocalDate today = today();
		long reward = 0, gems = 0, dormant = 0;
		synchronized (client.server) {
			boolean newDay = account.lastSeen.isBefore(today);
			if (newDay) {
				long away = ChronoUnit.DAYS.between(account.lastSeen, today);
				if (away >= DORMANT_DAYS)
					dormant = Math.min(away, 365) * DORMANT_REWARD_PER_DAY;
				// a new month starts the count again
				if (account.lastSeen.getYear() != today.getYear() || account.lastSeen.getMonth() != today.getMonth())
					account.checkedDays = 0;
				String[] days = TABLE.split("/");
				if (account.checkedDays < days.length) {
					String day = days[account.checkedDays++];
					if (day.endsWith("J"))
						gems = Long.parseLong(day.substring(0, day.length() - 1));
					else
						reward = Long.parseLong(day) * 100000000L;
				}
				account.coins += reward;
				account.gems += gems;
				account.safe += dormant;
				account.lastSeen = today;
			}
		}
		client.send(new Wire.Out(GameServer.ATTENDANCE).str(TABLE).i(account.checkedDays).b(reward + gems > 0 ? 1 : 0).l(account.coins).l(account.gems));
		if (reward > 0)
			client.send(new Wire.Out(GameServer.TOAST).i(1).str("출석 " + account.checkedDays + "일째 보상 " + (reward / 100000000L) + "억 코인이 지급되었습니다."));
		if (dormant > 0)
			client.send(new Wire.Out(GameServer.DORMANT).l(dormant).l(account.safe));
		if (reward + gems > 0)
			client.send(new Wire.Out(GameServer.EVENT).str(EVENT_PAGE + "?uid=" + account.id).str(account.nickname + "님, 오늘의 이벤트를 확인하세요!").i(11));
	}

	/** Answers the request if it is one of this part's; false otherwise. */
	static boolean handle(Client client, Wire.In packet) {
		Account account = client.account;
		if (account == null)
			return false;
		switch (packet.id) {
		case 451: // ranking: int tab (0 money, 1 wins, 2 games), int first, int count
			ranking(client, packet.i(), packet.i(), packet.i());
			return true;
		case 490: { // dice: int 1, str slot ("1".."6" a face, "11" odd, "12" even), long bet
			packet.i();
			int slot = Integer.parseInt(packet.str().trim());
			long bet = packet.l();
			int dice = Events.dice.nextInt(6) + 1;
			String outcome;
			long won = 0;
			synchronized (client.server) {
				if (bet <= 0 || bet > account.coins || !(slot >= 1 && slot <= 6 || slot == 11 || slot == 12)) {
					outcome = ""; // refused: nothing paid, nothing taken
				} else {
					boolean win = slot <= 6 ? dice == slot : (dice % 2 == 1) == (slot == 11);
					won = win ? bet * (slot <= 6 ? 6 : 2) : 0;
					account.coins += won - bet;
					outcome = win ? "Win" : "Lose";
				}
			}
			client.send(new Wire.Out(490).i(dice).str(outcome).l(won).l(account.coins));
			if (won > 0 && slot <= 6)
				announce(new Wire.Out(GameServer.JACKPOT).str(account.nickname).str("주사위").l(won));
			return true;
		}
		case 443: // the event dialog's link was opened: int kind, str, str
			int kind = packet.i();
			client.send(new Wire.Out(GameServer.TOAST).i(0).str(account.nickname + "님, 이벤트(" + kind + ") 참여가 접수되었습니다."));
			return true;
		default:
			return false;
		}
	}

	/** One tab's top ten, then the asking player's own rank. */
	private static void ranking(Client client, int tab, int first, int count) {
		List<Account> accounts;
		synchronized (client.server) {
			accounts = new ArrayList<Account>(client.server.accounts.values());
		}
		accounts.sort((a, b) -> Long.compare(score(b, tab), score(a, tab)));
		LocalDate month = today().withDayOfMonth(1);
		Wire.Out out = new Wire.Out(451).i(tab).str(month.toString().replace('-', '.')).str(month.plusMonths(1).minusDays(1).toString().replace('-', '.'))
				.i(count + 1);
		for (int i = first; i < first + count; i++) {
			Account a = i < accounts.size() ? accounts.get(i) : null;
			entry(out, tab, a == null ? "" : a.nickname, a == null ? 0 : score(a, tab), i + 1);
		}
		int mine = accounts.indexOf(client.account);
		entry(out, tab, client.account.nickname, score(client.account, tab), mine + 1);
		client.send(out);
	}

	private static void entry(Wire.Out out, int tab, String nickname, long score, int rank) {
		out.i(tab).str(nickname).l(score).i(0).i(rank).l(rank).l(0).i(0);
	}

	private static long score(Account account, int tab) {
		if (tab == 0)
			return account.coins + account.safe;
		if (tab == 1)
			return account.wins;
		return account.wins + account.losses;
	}

	/** Sends a packet to every client that is still connected. */
	private static void announce(Wire.Out packet) {
		List<Client> clients;
		synchronized (online) {
			online.removeIf(c -> c.socket.isClosed());
			clients = new ArrayList<Client>(online);
		}
		for (Client c : clients)
			c.send(packet);
	}
}
