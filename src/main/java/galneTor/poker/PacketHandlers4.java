/*
 * Dispatches server packets for the four-card game client. The no-argument handlePacket peeks at
 * the little-endian short id at the start of Packet2.receiveBuffer. It hands ids below 500 to
 * handlePacket(short), handles the 7xx table packets itself, then calls itself again while the
 * next buffered id is non-zero. Each case either reads its body field by field between
 * Packet2.prepareRead and Packet2.compactReceive, or leaves the read to a reader's process(). It
 * then writes the values into shared static state such as GameState3, GameState4, LobbyView,
 * MailScreen and PokerTable. Unknown ids drop the whole receive buffer, and exceptions are
 * swallowed, with a toast only in debug mode.
 */
package galneTor.poker;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;

/**
 * Handler of the common packets (id < 500: login, lobby, shop, mail, events, ping), which every
 * game's handler hands on, and of the four-card game's table packets. A reply carries the id of
 * the request it answers; the packets the server starts use the ids below.
 */
public final class PacketHandlers4 {
	/**
	 * Ids below 500 reach the common handler from the type-4 handler, which tests for 500 before
	 * any of its own 7xx ids.
	 */
	static final short LOGIN = 4, JOIN = 5, PING = 433;
	static final short SERVER_LIST = 10, NOTICE = 11;
	static final short SHOP_INFO = 20, MONEY = 100, FREE_CHARGE = 119, HAND_HISTORY = 449, LOTTERY = 453, EVENT_HISTORY = 455, GEM_AVATAR = 457, PRODUCT = 461, SAFE = 497;
	static final short MAIL_STATE = 30, MAIL_OPTION = 31, MAIL_SEND = 107, MAIL_LIST = 123, MAIL_CLAIM = 127, USER_LIST = 311, FRIEND_LIST = 400;
	static final short ENTER_CHANNEL = 303, TABLE_LIST = 6, SELECT_TABLE = 408, ENTER_TABLE = 405, QUICK_JOIN = 429, FREE_QUICK_JOIN = 489, CREATE_TABLE = 14;
	static final short LOBBY_USERS = 12, TABLE_SEATS = 13;
	static final short ATTENDANCE = 40, DORMANT = 41, TOAST = 42, JACKPOT = 43, EVENT = 44, RANKING = 451, DICE = 490;

	// common packets (id < 500)
	public static void handlePacket(short id) {
		try {
			switch (id) {
			case LOGIN: {
				LoginResultReader reply = new LoginResultReader();
				// The two readShort calls read and drop the two header shorts before the body
				// fields. Every inline case below starts the same way, and field reads must follow
				// the server's exact order.
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				reply.result = Packet2.readByte();
				// The progress indicator is dismissed before branching, so both a refusal and a
				// successful login close it.
				AppUtils.requestProgressDismiss();
				// A non-zero result is a refusal. Only the reason string follows; it is compacted
				// out of the buffer before the socket is disconnected and the alert is queued.
				if (reply.result != 0) {
					String reason = Packet2.readString();
					Packet2.compactReceive();
					SocketManager.disconnect();
					AppUtils.enqueueAlert(reason);
					break;
				}
				// baseScore and bonusScore live on the game-info instance, while the other login
				// fields are static GameState3 fields.
				GameState3 info = appGame.getGameInfo();
				GameState3.nickname = Packet2.readString();
				GameState3.userTitle = Packet2.readString();
				GameState3.equippedAvatar = Packet2.readInt();
				GameState3.avatarType = Packet2.readInt();
				GameState3.winCount = Packet2.readInt();
				GameState3.lossCount = Packet2.readInt();
				info.baseScore = Packet2.readLong();
				info.bonusScore = Packet2.readLong();
				GameState3.coinCount = Packet2.readLong();
				Packet2.compactReceive();
				// The same timestamp is refreshed by every PING, so it starts counting from a
				// successful login.
				info.lastNetCheck = System.currentTimeMillis();
				// sessionReady is set before screenState changes to 5.
				LoginScreen.sessionReady = true;
				appGame.screenState = 5;
				break;
			}
			case JOIN: {
				LoginResultReader reply = new LoginResultReader();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				reply.result = Packet2.readByte();
				// The first string is the refusal text on failure and the new user id on success.
				// Both strings are read before compactReceive whatever the result, so the body is
				// always fully consumed.
				String text = Packet2.readString();
				String password = Packet2.readString();
				Packet2.compactReceive();
				if (reply.result != 0) {
					AppUtils.enqueueAlert(text);
					break;
				}
				// the new account logs in at once, and its id and password are kept
				GameState3.userId = text;
				GameState3.password = password;
				// autoLogin runs before sendGameInfo is written, using the id and password just
				// stored.
				LoginScreen.autoLogin();
				appGame.getNetWrite().sendGameInfo();
				break;
			}
			case PING:
				Packet2.prepareRead();
				Packet2.compactReceive();
				appGame.getGameInfo().lastNetCheck = System.currentTimeMillis();
				break;
			case SERVER_LIST: {
				QuestList list = new QuestList();
				// No prepareRead or compactReceive appears here; the reading is left to process(),
				// and its quests vector goes to Wallet.setPlayers.
				list.process();
				Wallet.setPlayers(list.quests);
				break;
			}
			case NOTICE: {
				NoticeTextReader notice = new NoticeTextReader();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				notice.text = Packet2.readString();
				Packet2.compactReceive();
				// Notices are queued with type 0; the JACKPOT case queues its banner with type 2.
				Wallet.queueMessage(notice.text, 0);
				break;
			}
			// lobby replies
			case ENTER_CHANNEL: {
				// the server has put the player in the channel's lobby: [byte result, str reason]
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				byte entered = Packet2.readByte();
				String refusal = Packet2.readString();
				Packet2.compactReceive();
				// Dismissed before the result check, as in LOGIN, so the progress indicator closes
				// on a refusal too.
				AppUtils.requestProgressDismiss();
				if (entered != 0) {
					AppUtils.enqueueAlert(refusal);
					break;
				}
				// The lobby scroll is reset before the screen switches, so the lobby opens at its
				// top.
				LobbyView.resetScroll();
				appGame.screenState = appGame.LOBBY;
				break;
			}
			case TABLE_LIST: {
				RoomListReader list = new RoomListReader();
				list.process();
				// clear then addAll replaces the whole list; an empty reply leaves an empty table
				// list.
				LobbyView.tables.clear();
				LobbyView.tables.addAll(list.headers);
				break;
			}
			case LOBBY_USERS: {
				ShopList users = new ShopList();
				users.process();
				LobbyView.rooms.clear();
				LobbyView.rooms.addAll(users.goods);
				break;
			}
			case SELECT_TABLE:
			// Both ids replace the same LobbyView.seats vector.
			case TABLE_SEATS: {
				// the seats of the selected table, or of the table the player is entering
				RoomUserListReader users = new RoomUserListReader();
				users.process();
				LobbyView.seats.clear();
				LobbyView.seats.addAll(users.users);
				break;
			}
			case ENTER_TABLE:
			case QUICK_JOIN:
			case FREE_QUICK_JOIN:
			case CREATE_TABLE: {
				// [byte result, str reason, byte my seat, short table id]; the seats came just before
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				byte seated = Packet2.readByte();
				String reason = Packet2.readString();
				byte seat = Packet2.readByte();
				// The table id is read only to move past it; it is not stored.
				Packet2.readShort();
				Packet2.compactReceive();
				AppUtils.requestProgressDismiss();
				if (seated != 0) {
					AppUtils.enqueueAlert(reason);
					break;
				}
				// mySeat is the value the 7xx handlers compare seat bytes against, for example in
				// 710 and 711.
				GameState3.mySeat = seat;
				appGame.screenState = appGame.TABLE;
				break;
			}

			// shop replies
			case SHOP_INFO: {
				// after the log-in: owned avatars and gem items, lottery tickets, purchase total,
				// free charges used, the 100 % lottery's cooldown (h:m:s)
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				GameState3.ownedAvatars = Packet2.readInt();
				GameState3.ownedDias = Packet2.readInt();
				GameState3.lotteryTicketCount = Packet2.readInt();
				GameState3.lotteryProgress = Packet2.readLong();
				GameState3.freeChargesUsed = Packet2.readInt();
				// The same cooldown string format is passed to setTimeLeft by the LOTTERY case.
				String cooldown = Packet2.readString();
				Packet2.compactReceive();
				LotteryScratchScreen.setTimeLeft(cooldown);
				break;
			}
			case MONEY:
			case SAFE: {
				// coins on hand and in the safe
				MoneyReader money = new MoneyReader();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				money.amount = Packet2.readLong();
				money.balance = Packet2.readLong();
				Packet2.compactReceive();
				// amount goes to baseScore and balance to bonusScore, the same pair that LOGIN
				// fills.
				appGame.getGameInfo().baseScore = money.amount;
				appGame.getGameInfo().bonusScore = money.balance;
				break;
			}
			case FREE_CHARGE:
			case GEM_AVATAR: {
				// result (0 done), refusal text, then coins and charges used, or gems and owned avatars
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				byte result = Packet2.readByte();
				String refusedText = Packet2.readString();
				// Both values are read even on refusal, so the body is consumed before
				// compactReceive.
				long amount = Packet2.readLong();
				int count = Packet2.readInt();
				Packet2.compactReceive();
				if (result != 0) {
					AppUtils.enqueueAlert(refusedText);
				} else if (id == FREE_CHARGE) {
					appGame.getGameInfo().baseScore = amount;
					GameState3.freeChargesUsed = count;
				} else {
					GameState3.coinCount = amount;
					GameState3.ownedAvatars = count;
				}
				break;
			}
			case PRODUCT: {
				// the product the server takes payment for goes to the store (appMain's billing)
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				byte result = Packet2.readByte();
				String text = Packet2.readString();
				Packet2.compactReceive();
				// The text is either the refusal shown as an alert or, on result 0, the string
				// handed to ShopScreen.reportBuy.
				if (result != 0)
					AppUtils.enqueueAlert(text);
				else
					ShopScreen.reportBuy(text);
				break;
			}
			case LOTTERY: {
				// type (1 the 100 % lottery, 2 a shop ticket), prize (0 none), tickets left, cooldown
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				int type = Packet2.readInt();
				long prize = Packet2.readLong();
				GameState3.lotteryTicketCount = Packet2.readInt();
				String cooldown = Packet2.readString();
				Packet2.compactReceive();
				// Only type 1 goes to the scratch screen; every other value, not just 2, sets the
				// shop lottery prize. The cooldown is applied in both cases.
				if (type == 1)
					LotteryScratchScreen.prize = prize;
				else
					ShopLotteryScreen.prize = prize;
				LotteryScratchScreen.setTimeLeft(cooldown);
				break;
			}
			case HAND_HISTORY: {
				ItemCatalogReader hands = new ItemCatalogReader();
				hands.process();
				// Both history replies set historyReceived. The new-hand packet 703 raises
				// needsHistoryRequest again.
				InfoPanel.handHistory = hands.items;
				InfoPanel.historyReceived = true;
				break;
			}
			case EVENT_HISTORY: {
				ItemListReader events = new ItemListReader();
				events.process();
				InfoPanel.eventHistory = events.items;
				InfoPanel.historyReceived = true;
				break;
			}

			// mail replies
			case MAIL_STATE: {
				// [int mail version (0: the mail button shows), byte new mail, int receive option]
				StatusPacket state = new StatusPacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				state.code = Packet2.readInt();
				state.flag = Packet2.readByte();
				// tab is written straight into MailScreen.tab before syncTab runs, so syncTab sees
				// the new value.
				MailScreen.tab = Packet2.readInt();
				Packet2.compactReceive();
				MailScreen.mailVersion = state.code;
				// Any non-zero flag byte becomes true.
				MailScreen.resetFlag = state.flag != 0;
				MailScreen.syncTab();
				break;
			}
			case MAIL_LIST: {
				CodeSender list = new CodeSender();
				list.process();
				MailScreen.setMailList(list.total, list.records);
				break;
			}
			case MAIL_CLAIM: {
				// [int result (0 claimed), long mail id (0: every mail), long coins]
				CodeReceiveReader reply = new CodeReceiveReader();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				reply.code = Packet2.readInt();
				reply.expireTime = Packet2.readLong();
				reply.value = Packet2.readLong();
				Packet2.compactReceive();
				// Example: code 0 with mail id 0 marks nothing read, while code 0 with id 42 calls
				// markRead(42). In both cases the coin total on the next line is applied.
				if (reply.code == 0 && reply.expireTime != 0)
					MailScreen.markRead(reply.expireTime);
				// The coin total is applied even when the claim code is non-zero.
				appGame.getGameInfo().baseScore = reply.value;
				break;
			}
			case MAIL_SEND: {
				// [int count, the sent mail as one entry of the mail list (id -1: not sent), long coins]
				SendGiftReader reply = new SendGiftReader();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				reply.count = Packet2.readInt();
				// The gift fields are read in the same order as one mail-list entry, and the coin
				// total follows them.
				reply.gift.amount = Packet2.readLong();
				reply.gift.name = Packet2.readString();
				reply.gift.result = Packet2.readString();
				reply.gift.detail = Packet2.readString();
				reply.gift.timestamp = Packet2.readLong();
				reply.gift.note = Packet2.readString();
				reply.gift.kind = Packet2.readByte();
				reply.gift.count = Packet2.readInt();
				long coins = Packet2.readLong();
				Packet2.compactReceive();
				MailScreen.addSentMail(0, reply.gift);
				// The coin total is applied after the sent mail is added, whether or not it was
				// sent.
				appGame.getGameInfo().baseScore = coins;
				break;
			}
			case USER_LIST:
			case FRIEND_LIST: {
				ServerList list = new ServerList();
				list.process();
				UserListPopup.userNames = list.servers;
				// The sender popup is refreshed only while it exists; otherwise the new names wait
				// in UserListPopup.userNames.
				if (MailScreen.senderPopup != null)
					MailScreen.senderPopup.refreshList();
				break;
			}

			// event replies
			case RANKING: {
				// one ranking tab: TableInfoReader
				TableInfoReader ranking = new TableInfoReader();
				ranking.process();
				RankingView.setRankings(ranking.version, ranking.name, ranking.description, ranking.tables);
				break;
			}
			case DICE: {
				// dice result: int face 1..6, str "Win"/"Lose" ("" refused), long coins won, long coins held
				ItemUseReader dice = new ItemUseReader();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				// The reader's fields carry dice values: itemId holds the face, note holds the
				// outcome text and expireTime holds the coins won. The coins held go straight into
				// baseScore.
				dice.itemId = Packet2.readInt();
				dice.note = Packet2.readString();
				dice.expireTime = Packet2.readLong();
				appGame.getGameInfo().baseScore = Packet2.readLong();
				Packet2.compactReceive();
				DiceScreen.roller.dice = dice.itemId;
				DiceScreen.roller.outcome = dice.note;
				DiceScreen.roller.winAmount = dice.expireTime;
				// resultState is set last, after the other roller fields have been filled.
				DiceScreen.roller.resultState = 1;
				break;
			}
			case ATTENDANCE: {
				// attendance (before the log-in reply): str reward table, int days checked, byte 1 = today was
				// just checked, long coins, long gems
				EventReader attendance = new EventReader();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				attendance.name = Packet2.readString();
				attendance.code = Packet2.readInt();
				byte checked = Packet2.readByte();
				// The first long goes to baseScore and the second to GameState3.coinCount.
				appGame.getGameInfo().baseScore = Packet2.readLong();
				GameState3.coinCount = Packet2.readLong();
				Packet2.compactReceive();
				appGame.unusedString = attendance.name;
				GameState3.pageCount = attendance.code;
				if (checked != 0) {
					// isVisible returns an int; 0 makes toggle show the panel first. triggerReward
					// then runs each time the checked byte is non-zero.
					if (DailyCheckPanel.isVisible() == 0)
						DailyCheckPanel.toggle();
					DailyCheckPanel.triggerReward();
				}
				break;
			}
			case DORMANT: {
				// dormant-account reward paid into the safe: long amount, long safe
				MoneyReader reward = new MoneyReader();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				reward.amount = Packet2.readLong();
				reward.balance = Packet2.readLong();
				Packet2.compactReceive();
				// Only the safe balance is stored; the reward amount is only shown in the dialog.
				appGame.getGameInfo().bonusScore = reward.balance;
				OkDialog.show(reward.amount);
				break;
			}
			case TOAST: {
				// toast banner: int type (0 event, 1 coin, 2 notice), str text
				EventReader toast = new EventReader();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				toast.code = Packet2.readInt();
				toast.name = Packet2.readString();
				Packet2.compactReceive();
				ToastMessage.show(toast.code, toast.name);
				break;
			}
			case JACKPOT: {
				// a jackpot won by someone: str winner, str game, long amount
				JackpotReader jackpot = new JackpotReader();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				jackpot.winnerName = Packet2.readString();
				jackpot.gameName = Packet2.readString();
				long amount = Packet2.readLong();
				Packet2.compactReceive();
				// The banner is built from the winner, the game and the amount formatted by
				// AppUtils.formatCoinCount. The same string is queued to Wallet with type 2 and
				// shown as a type-2 toast.
				String text = jackpot.winnerName + "님 " + jackpot.gameName + " 잭팟 " + AppUtils.formatCoinCount(amount) + " 당첨!";
				Wallet.queueMessage(text, 2);
				ToastMessage.show(2, text);
				break;
			}
			case EVENT: {
				// event dialog: str link, str text, int kind (above 10 opens in the app's page)
				EventNoticeReader notice = new EventNoticeReader();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				notice.title = Packet2.readString();
				notice.text = Packet2.readString();
				notice.kind = Packet2.readInt();
				Packet2.compactReceive();
				// The arguments are passed as kind, text, title, which is not the order they were
				// read in.
				AppUtils.setEvent(notice.kind, notice.text, notice.title);
				break;
			}

			default:
				if (appGame.debugMode) {
					AppUtils.enqueueToast("Errorpackethandlers" + id);
				}
				// The body of an unknown id cannot be read. The counters are zeroed and the buffer
				// is replaced by a new zero-filled array, dropping everything buffered, including
				// any packets after it.
				SocketManager.packetSize = 0;
				SocketManager.receivedBytes = 0;
				Packet2.receiveLength = 0;
				Packet2.receiveBuffer = new byte[SocketManager.bufferSize];
				break;
			}
		} catch (Exception e) {
			// The exception is swallowed; fields already written before the failing read keep
			// their new values.
			if (appGame.debugMode) {
				AppUtils.enqueueToast("packethandlers " + id);
			}
		}
	}

	// four-card game (type 4) table packets
	public static void handlePacket() {
		try {
			// The first 10 bytes are copied so the id at offset 0 can be read as little-endian
			// without touching Packet2's own read position.
			java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(10);
			b.order(java.nio.ByteOrder.LITTLE_ENDIAN);
			b.put(Packet2.receiveBuffer, 0, 10);
			short packetId = b.getShort(0);
			GameState4 gameState = appGame.infoType4;
			// Ids below 500 go to the common handler, including its default branch that clears the
			// buffer.
			if (packetId < 500) {
				handlePacket(packetId);
			} else if (packetId == 703) {
				// new hand: [byte dealer seat]
				PlayerActionPacket pkt = new PlayerActionPacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				pkt.kind = Packet2.readByte();
				Packet2.compactReceive();

				InfoPanel.needsHistoryRequest = true;
				// State is reset before the dealer seat and stage 1 are set. Setting ready to
				// false means later gated packets act only while canLeave() is true, until restart
				// packet 714 sets ready again.
				gameState.init();
				CoinEffect.reset();
				PokerTable.refreshPiles();
				GameState4.dealerSeat = pkt.kind;
				GameState4.stage = 1;
				GameState4.ready = false;
				appGame.muteSound();
			} else if (packetId == 707) {
				// deal: [byte seat (0-4, other = shared row), str name, int n, n x byte card]
				CardListPacket pkt = new CardListPacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				pkt.suit = Packet2.readByte();
				pkt.label = Packet2.readString();
				pkt.count = Packet2.readInt();
				pkt.cardIds = new java.util.Vector<Integer>();
				for (int i = 0; i < pkt.count; i++) {
					pkt.flags = Packet2.readByte();
					pkt.id = pkt.flags;
					// Any byte outside 0..51 becomes 52. For example, 13 stays 13, while -1
					// becomes 52.
					if (pkt.id < 0 || pkt.id > 51) {
						pkt.id = 52;
					}
					pkt.cardIds.add(pkt.id);
				}
				Packet2.compactReceive();

				// The body is consumed before this gate, so when the gate fails the packet is
				// skipped without leaving bytes behind.
				if (appGame.canLeave() || GameState4.ready) {
					// Example: seat 7 with cards [12, -1] queues (12, 7, 1) and (52, 7, 1) and
					// changes no seat title. Seat 2 would queue third = 0 and set seat 2's title
					// to the label.
					boolean shared = pkt.suit < 0 || pkt.suit > 4;
					for (int i = 0; i < pkt.cardIds.size(); i++) {
						IntTriple card = new IntTriple();
						card.first = pkt.cardIds.elementAt(i).intValue();
						card.second = pkt.suit;
						card.third = shared ? 1 : 0;
						GameState4.pendingMoves.add(card);
					}
					if (!shared) {
						LobbyView.findSeatById(pkt.suit).title = pkt.label;
					}
					appGame.muteSound();
				}
			} else if (packetId == 705) {
				// money paid into the pot: [byte seat, long amount]
				TimestampPacket pkt = new TimestampPacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				pkt.code = Packet2.readByte();
				pkt.time = Packet2.readLong();
				Packet2.compactReceive();

				GameState4.pendingEvents.add(pkt);
				// The pot grows by each payment. Bet-turn packet 711 later overwrites potAmount
				// with the server's total.
				GameState4.potAmount += pkt.time;
			} else if (packetId == 706) {
				// seat money: [byte seat, long old, long new]
				IntervalPacket pkt = new IntervalPacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				pkt.code = Packet2.readByte();
				pkt.start = Packet2.readLong();
				pkt.end = Packet2.readLong();
				Packet2.compactReceive();

				// The new amount is stored as the seat's startTime and the old amount is
				// discarded. The game-over packet 704 writes the same field.
				LobbyView.findSeatById(pkt.code).startTime = pkt.end;
			} else if (packetId == 709) {
				// drop phase: empty body
				new ChatPacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				Packet2.compactReceive();
				if (appGame.canLeave() || GameState4.ready) {
					GameState4.stage = 2;
					// This timestamp marks the start of the drop phase entered as stage 2.
					GameState4.turnStartMillis = System.currentTimeMillis();
				}
			} else if (packetId == 710) {
				// card show: [int status, int action, int rank, byte seat, str hand name, str, str,
				// int n, n x byte card]
				ItemListPacket pkt = new ItemListPacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				pkt.status = Packet2.readInt();
				pkt.mode = Packet2.readInt();
				pkt.score = Packet2.readInt();
				pkt.kind = Packet2.readByte();
				pkt.title = Packet2.readString();
				pkt.message = Packet2.readString();
				pkt.note = Packet2.readString();
				pkt.total = Packet2.readInt();
				pkt.items = new java.util.Vector<Integer>();
				for (int i = 0; i < pkt.total; i++) {
					pkt.flag = Packet2.readByte();
					pkt.level = pkt.flag;
					if (pkt.level < 0 || pkt.level > 51) {
						pkt.level = 52;
					}
					pkt.items.add(pkt.level);
				}
				Packet2.compactReceive();

				if (appGame.canLeave() || GameState4.ready) {
					// piles is indexed directly by the seat byte.
					CardRow2 row = PokerTable.piles[pkt.kind];
					if (4 == pkt.mode) {
						// dropped card
						if (pkt.kind != GameState4.mySeat) {
							// For another seat, the first hand card is removed; only if that fails
							// is a pending card removed. Sound plays either way.
							if (!row.removeHandAt(0)) row.removePendingCard();
							appGame.playSound("g_turn");
						} else if (row.removeHandCard(pkt.status)) {
							appGame.playSound("g_turn");
						}
					} else if (2 == pkt.mode) {
						// another seat's open card
						if (pkt.kind != GameState4.mySeat) {
							if (!row.removeHandAt(0)) row.removePendingCard();
							// These lines pad the row to two cards. An empty row gets two 52s,
							// because after the first add its size is 1. A row holding one card
							// gets one 52.
							if (row.handCards.size() == 0) row.addHandCard(52);
							if (row.handCards.size() == 1) row.addHandCard(52);
							IntTriple card = new IntTriple();
							card.first = pkt.status;
							card.second = pkt.kind;
							// third carries mode 2 here, which keeps these moves apart from the 0
							// or 1 that packet 707 queues.
							card.third = pkt.mode;
							GameState4.pendingMoves.add(card);
						}
					} else if (1 == pkt.mode) {
						// result hand, revealed one at a time in stage 6
						PlayerInfo info = new PlayerInfo();
						info.seat = pkt.score;
						info.id = pkt.kind;
						// The displayed name joins note and message in that order.
						info.name = pkt.note + pkt.message;
						info.avatar = pkt.title;
						for (int i = 0; i < 7; i++) {
							// Seven slots are filled and padded with 52. For example, five cards
							// fill slots 0 to 4, and slots 5 and 6 become 52.
							info.scores[i] = i < pkt.items.size() ? ((Integer) pkt.items.elementAt(i)).intValue() : 52;
						}
						GameState4.queueEvent(info);
					} else if (3 == pkt.mode) {
						// Status 1 adds two 52 placeholders; any other status adds each listed
						// card as read.
						if (pkt.status == 1) {
							row.addHandCard(52);
							row.addHandCard(52);
						} else {
							for (int i = 0; i < pkt.items.size(); i++) {
								row.addHandCard(((Integer) pkt.items.elementAt(i)).intValue());
							}
						}
					}
				}
			} else if (packetId == 711) {
				// bet turn: [byte seat, int allowed bits 0-5, long pot, long call, long, long left, long]
				ScorePacket pkt = new ScorePacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				pkt.code = Packet2.readByte();
				pkt.count = Packet2.readInt();
				pkt.total = Packet2.readLong();
				pkt.first = Packet2.readLong();
				pkt.second = Packet2.readLong();
				pkt.third = Packet2.readLong();
				pkt.fourth = Packet2.readLong();
				Packet2.compactReceive();

				if (appGame.canLeave() || GameState4.ready) {
					GameState4.activeSeat = pkt.code;
					// Both the acting seat and the highlighted seat follow the server's seat byte.
					GameState4.highlightSeat = pkt.code;
					GameState4.potAmount = pkt.total;
					GameState4.bonusTarget = pkt.first;
					GameState4.jackpotTotal = pkt.third;
					// Only the own seat gets the allowed-action mask, stage 4 and the turn sound;
					// every other seat sets stage 5. Example: with mySeat 3, a packet for seat 3
					// with bits 0b001010 stores that mask.
					if (GameState4.mySeat == pkt.code) {
						GameState4.selectionMask = pkt.count;
						GameState4.stage = 4;
						appGame.playSound("g_turn");
					} else {
						GameState4.stage = 5;
					}
					// The timestamp is taken for every seat's turn, not only the player's own.
					GameState4.bonusStartMillis = System.currentTimeMillis();
				}
			} else if (packetId == 712) {
				// bet broadcast: [byte seat, int action bit, int amount, int elapsed]
				TimerPacket pkt = new TimerPacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				pkt.code = Packet2.readByte();
				pkt.count = Packet2.readInt();
				pkt.low = Packet2.readInt();
				pkt.high = Packet2.readInt();
				Packet2.compactReceive();

				if (appGame.canLeave() || GameState4.ready) {
					// Bets are queued rather than applied here, and only while the gate holds.
					GameState4.pendingHits.add(pkt);
				}
			} else if (packetId == 704) {
				// game over
				GameResultPacket pkt = new GameResultPacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				pkt.kind = Packet2.readInt();
				pkt.resultCode = Packet2.readByte();
				pkt.rounds = Packet2.readInt();
				pkt.time = Packet2.readLong();
				pkt.title = Packet2.readString();
				pkt.wins = Packet2.readInt();
				pkt.stamp = Packet2.readLong();
				// The five-entry arrays are read array by array (amounts, prizes, names, notes,
				// times), each for seats 0 to 4.
				for (int i = 0; i < 5; i++) pkt.amounts[i] = Packet2.readLong();
				for (int i = 0; i < 5; i++) pkt.prizes[i] = Packet2.readLong();
				for (int i = 0; i < 5; i++) pkt.names[i] = Packet2.readString();
				for (int i = 0; i < 5; i++) pkt.notes[i] = Packet2.readString();
				for (int i = 0; i < 5; i++) pkt.times[i] = Packet2.readLong();
				// best cards: the winner's, then those of seats 0 to 4
				java.util.Vector[] lists = new java.util.Vector[6];
				// Each of the six lists starts with its own int count, and card bytes are mapped
				// to 52 as in 707.
				for (int v = 0; v < 6; v++) {
					lists[v] = new java.util.Vector<Integer>();
					pkt.losses = Packet2.readInt();
					for (int i = 0; i < pkt.losses; i++) {
						pkt.flag = Packet2.readByte();
						pkt.pot = pkt.flag;
						if (pkt.pot < 0 || pkt.pot > 51) {
							pkt.pot = 52;
						}
						lists[v].add(pkt.pot);
					}
				}
				pkt.players = lists[0];
				pkt.scores = lists[1];
				pkt.bets = lists[2];
				pkt.tags = lists[3];
				pkt.hands = lists[4];
				pkt.ranks = lists[5];
				Packet2.compactReceive();

				GameState4.stage = 6;
				GameState4.activeSeat = pkt.resultCode;
				GameState4.resultType = pkt.kind;
				GameState4.scoreTarget = pkt.time;
				GameState4.resultText = pkt.title;
				GameState4.resultScore = pkt.stamp;
				GameState4.showingResult = false;
				GameState4.lastQueueTime = System.currentTimeMillis();
				// The lists are stored by read order: the first goes to deckIds and the next five
				// to pile0Ids through pile4Ids, whatever the packet fields are named.
				GameState4.deckIds.clear();
				GameState4.deckIds.addAll(pkt.players);
				GameState4.pile0Ids.clear();
				GameState4.pile0Ids.addAll(pkt.scores);
				GameState4.pile1Ids.clear();
				GameState4.pile1Ids.addAll(pkt.bets);
				GameState4.pile2Ids.clear();
				GameState4.pile2Ids.addAll(pkt.tags);
				GameState4.pile3Ids.clear();
				GameState4.pile3Ids.addAll(pkt.hands);
				GameState4.pile4Ids.clear();
				GameState4.pile4Ids.addAll(pkt.ranks);
				java.util.Vector<RoomState> seats = LobbyView.seats;
				for (int i = 0; i < seats.size(); i++) {
					RoomState seat = seats.elementAt(i);
					// Seats whose kind is outside 0..4 keep their startTime; the others take the
					// amount at their own index.
					if (seat.kind >= 0 && seat.kind < 5) {
						seat.startTime = pkt.amounts[seat.kind];
					}
				}
				// The seat request is sent only after all result state is stored.
				GameRequests.sendSeatRequest();
			} else if (packetId == 713) {
				// own hand name: [str text, int seat, int rank]
				NamePacket pkt = new NamePacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				pkt.name = Packet2.readString();
				pkt.seat = Packet2.readInt();
				pkt.rank = Packet2.readInt();
				Packet2.compactReceive();

				// Only the text is kept; the seat and rank are read to consume the body.
				GameState4.statusText = pkt.name;
			} else if (packetId == 714) {
				// restart: [int count]
				CountPacket pkt = new CountPacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				pkt.count = Packet2.readInt();
				Packet2.compactReceive();

				// This is a fuller reset than 703, also clearing the table, effects and jackpot
				// animation. Stage 0 with ready true opens the gate for the following deal and bet
				// packets.
				gameState.init();
				CoinEffect.reset();
				PokerTable.resetGame();
				PokerGame3.effects.activeEffects.clear();
				JackpotEffect.stop();
				GameState4.stage = 0;
				GameState4.ready = true;
			} else if (packetId == 715) {
				// [int, byte]: read and ignored
				StatusPacket pkt = new StatusPacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				pkt.code = Packet2.readInt();
				pkt.flag = Packet2.readByte();
				Packet2.compactReceive();
			} else if (packetId == 716) {
				// event background: [int event, int seat]
				RangePacket pkt = new RangePacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				pkt.max = Packet2.readInt();
				pkt.min = Packet2.readInt();
				Packet2.compactReceive();

				// Only the event id is used; the seat value is read and ignored.
				JackpotEffect.startEventBackground(pkt.max);
			} else if (packetId == 718) {
				// server time: [long]; type 4 keeps no server time
				TimeSync pkt = new TimeSync();
				// The whole read is left to process().
				pkt.process();
			} else {
				if (appGame.debugMode) {
					AppUtils.enqueueToast("Errorpackethandlers" + packetId);
				}
				SocketManager.packetSize = 0;
				SocketManager.receivedBytes = 0;
				Packet2.receiveLength = 0;
				Packet2.receiveBuffer = new byte[SocketManager.bufferSize];
			}
			// continue with the next packet in the receive buffer (fresh header)
			java.nio.ByteBuffer b2 = java.nio.ByteBuffer.allocate(10);
			b2.order(java.nio.ByteOrder.LITTLE_ENDIAN);
			b2.put(Packet2.receiveBuffer, 0, 10);
			// A non-zero id means another packet is buffered, so the handler calls itself and each
			// packet adds one nested call. After the default branch the fresh zero-filled buffer
			// reads id 0, which ends the chain.
			if (b2.getShort(0) != 0) {
				handlePacket();
			}
		} catch (Exception e) {
			if (appGame.debugMode) {
				AppUtils.enqueueToast("packethandlers");
			}
		}
	}
}
