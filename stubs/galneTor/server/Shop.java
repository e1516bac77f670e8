package galneTor.server;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import galneTor.server.GameServer.Account;
import galneTor.server.GameServer.Client;

/**
 * Stand-in game server: shop, safe, free charge, lotteries, my info. Beside an account's coins,
 * safe and gems it keeps, per account, the owned avatars and gem items, lottery tickets and the
 * purchase total, free charges used, the 100 % lottery's cooldown and the last hands and event
 * rewards. Prices, charge amounts and limits are the client's own defaults (ShopScreen,
 * ChargePopup); a lottery draws a plain random prize. Payment is not the server's: a product
 * request is answered with the product id, and the client's billing takes it from there.
 */
public final class Shop {
	/** Gem price of each shop avatar by slot (sent 1-based); 0 = sold for money, not gems. */
	static final long[] AVATAR_GEMS = { 500, 0, 1000, 0, 3000, 0, 5000, 0, 10000, 0 };
	/** Free charge: charges per account, the total money it stops at, the coins one charge adds. */
	static final int CHARGE_COUNT = 10;
	static final long CHARGE_LIMIT = 5000000000L, CHARGE_AMOUNT = 3000000000L;
	/** Seconds between two uses of the 100 % lottery. */
	static final int LOTTERY_COOLDOWN = 600;
	/** Event numbers of the client's event history: 100 % lottery, VIP lottery. */
	static final int EVENT_LOTTERY = 7, EVENT_VIP_LOTTERY = 17;
	private static final Map<Account, Holdings> HOLDINGS = new WeakHashMap<Account, Holdings>();
	private static final Random RANDOM = new Random();

	/** What this part keeps for one account. */
	public static final class Holdings {
		public int ownedAvatars, ownedDias, tickets, freeCharges;
		/** Purchase total, which the shop's lottery gauge and VIP page go by. */
		public long spent;
		long lotteryAt;
		final List<Object[]> hands = new ArrayList<Object[]>(), events = new ArrayList<Object[]>();
	}

	public static Holdings of(Account account) {
		synchronized (HOLDINGS) {
			Holdings holdings = HOLDINGS.get(account);
			if (holdings == null)
				HOLDINGS.put(account, holdings = new Holdings());
			return holdings;
		}
	}

	/** A hand played (game 1 matgo, 2 poker, 3 badugi, 4 sudda, 5 hold'em; result 0 lost, 1 won, 2 draw). */
	public static void recordHand(Account account, int game, int result, long money, String hand) {
		keep(of(account).hands, new Object[] { game, result, money, hand, new SimpleDateFormat("MM-dd HH:mm").format(new Date()) });
	}

	/** An event reward (the client's event numbers 1 to 22): coins, or gems when 100,000 or less. */
	public static void recordEvent(Account account, int event, long amount) {
		keep(of(account).events, new Object[] { event, new Timestamp(System.currentTimeMillis()).toString(), amount });
	}

	/** The newest first, the last ten only. */
	private static void keep(List<Object[]> list, Object[] entry) {
		synchronized (list) {
			list.add(0, entry);
			if (list.size() > 10)
				list.remove(10);
		}
	}

	/** Sent after the log-in: what the shop, the lotteries and the free charge show. */
	static void sendHoldings(Client client) {
		Holdings holdings = of(client.account);
		synchronized (client.account) {
			client.send(new Wire.Out(GameServer.SHOP_INFO).i(holdings.ownedAvatars).i(holdings.ownedDias).i(holdings.tickets).l(holdings.spent)
					.i(holdings.freeCharges).str(cooldown(holdings)));
		}
	}

	/** The 100 % lottery's time left, as h:m:s. */
	private static String cooldown(Holdings holdings) {
		long left = Math.max(0, (holdings.lotteryAt - System.currentTimeMillis() + 999) / 1000);
		return left / 3600 + ":" + left / 60 % 60 + ":" + left % 60;
	}

	/** Answers the request if it is one of this part's; false otherwise. */
	static boolean handle(Client client, Wire.In packet) {
		Account account = client.account;
		if (account == null)
			return false;
		Holdings holdings = of(account);
		synchronized (account) {
			switch (packet.id) {
			case 100: // money refresh: coins, safe
				client.send(new Wire.Out(100).l(account.coins).l(account.safe));
				return true;
			case 497: { // safe: 1 deposit, 2 withdraw, amount; more than is held moves nothing
				int type = packet.i();
				long amount = packet.l();
				if (type == 1 && amount > 0 && amount <= account.coins) {
					account.coins -= amount;
					account.safe += amount;
				} else if (type == 2 && amount > 0 && amount <= account.safe) {
					account.safe -= amount;
					account.coins += amount;
				}
				client.send(new Wire.Out(497).l(account.coins).l(account.safe));
				return true;
			}
			case 119: { // free charge
				String refusal = holdings.freeCharges >= CHARGE_COUNT ? "무료 충전 횟수를 모두 사용하셨습니다."
						: account.coins + account.safe >= CHARGE_LIMIT ? "보유 머니가 많아 무료 충전이 되지 않습니다." : "";
				if (refusal.isEmpty()) {
					account.coins += CHARGE_AMOUNT;
					holdings.freeCharges++;
				}
				client.send(new Wire.Out(119).b(refusal.isEmpty() ? 0 : 1).str(refusal).l(account.coins).i(holdings.freeCharges));
				return true;
			}
			case 457: { // buy an avatar with gems: slot (1-based), 0
				int slot = packet.i() - 1;
				long price = slot >= 0 && slot < AVATAR_GEMS.length ? AVATAR_GEMS[slot] : 0;
				String refusal = price == 0 ? "보석으로 살 수 없는 아바타입니다." : account.gems < price ? "보석이 부족합니다." : "";
				if (refusal.isEmpty()) {
					account.gems -= price;
					holdings.ownedAvatars |= 1 << slot;
				}
				client.send(new Wire.Out(457).b(refusal.isEmpty() ? 0 : 1).str(refusal).l(account.gems).i(holdings.ownedAvatars));
				return true;
			}
			case 461: { // a product to pay for: item_2..item_10 (avatars), ggem_3..ggem_8 (gems, once each)
				String product = packet.str();
				String refusal = "";
				if (product.matches("ggem_[3-8]")) {
					if ((holdings.ownedDias & 1 << product.charAt(5) - '3') != 0)
						refusal = "이미 구매하신 한정 상품입니다.";
				} else if (!product.matches("item_(2|4|6|8|10)"))
					refusal = "없는 상품입니다.";
				client.send(new Wire.Out(461).b(refusal.isEmpty() ? 0 : 1).str(refusal.isEmpty() ? product : refusal));
				return true;
			}
			case 453: { // lottery: 1 the 100 % lottery (cooldown), 2 a shop lottery ticket
				int type = packet.i();
				long prize = 0;
				if (type == 1 && System.currentTimeMillis() >= holdings.lotteryAt) {
					holdings.lotteryAt = System.currentTimeMillis() + LOTTERY_COOLDOWN * 1000L;
					prize = (1 + RANDOM.nextInt(10)) * 100000000L;
					recordEvent(account, EVENT_LOTTERY, prize);
				} else if (type == 2 && holdings.tickets > 0) {
					holdings.tickets--;
					prize = (1 + RANDOM.nextInt(10)) * 1000000000L;
					recordEvent(account, EVENT_VIP_LOTTERY, prize);
				}
				account.coins += prize;
				client.send(new Wire.Out(453).i(type).l(prize).i(holdings.tickets).str(cooldown(holdings)));
				return true;
			}
			case 449: // my last hands
				client.send(history(449, holdings.hands, packet.i()));
				return true;
			case 455: // my last event rewards
				client.send(history(455, holdings.events, packet.i()));
				return true;
			default:
				return false;
			}
		}
	}

	/** count, then up to max entries, each field as recorded: Integer as int, Long as long, String. */
	private static Wire.Out history(int id, List<Object[]> list, int max) {
		synchronized (list) {
			int count = Math.min(max, list.size());
			Wire.Out reply = new Wire.Out(id).i(count);
			for (Object[] entry : list.subList(0, count))
				for (Object field : entry)
					if (field instanceof Integer)
						reply.i((Integer) field);
					else if (field instanceof Long)
						reply.l((Long) field);
					else
						reply.str((String) field);
			return reply;
		}
	}
}
