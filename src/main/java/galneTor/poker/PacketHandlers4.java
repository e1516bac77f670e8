package galneTor.poker;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;

/**
 * Handler of the common packets (id < 500: login, lobby, shop, mail, events, ping), which every
 * game's handler hands on, and of the four-card game's table packets. A reply carries the id of
 * the request it answers; the packets the server starts use the ids below.
 */
public final class PacketHandlers4 {
	static final short LOGIN = 4, JOIN = 5, PING = 433;
	static final short SERVER_LIST = 10, NOTICE = 11;

	// common packets (id < 500)
	public static void handlePacket(short id) {
		try {
			switch (id) {
			case LOGIN: {
				LoginResultReader reply = new LoginResultReader();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				reply.result = Packet2.readByte();
				AppUtils.requestProgressDismiss();
				if (reply.result != 0) {
					String reason = Packet2.readString();
					Packet2.compactReceive();
					SocketManager.disconnect();
					AppUtils.enqueueAlert(reason);
					break;
				}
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
				info.lastNetCheck = System.currentTimeMillis();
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
				Wallet.queueMessage(notice.text, 0);
				break;
			}
			// lobby replies

			// shop replies

			// mail replies

			// event replies

			default:
				if (appGame.debugMode) {
					AppUtils.enqueueToast("Errorpackethandlers" + id);
				}
				SocketManager.packetSize = 0;
				SocketManager.receivedBytes = 0;
				Packet2.receiveLength = 0;
				Packet2.receiveBuffer = new byte[SocketManager.bufferSize];
				break;
			}
		} catch (Exception e) {
			if (appGame.debugMode) {
				AppUtils.enqueueToast("packethandlers " + id);
			}
		}
	}

	// four-card game (type 4) table packets
	public static void handlePacket() {
		try {
			java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(10);
			b.order(java.nio.ByteOrder.LITTLE_ENDIAN);
			b.put(Packet2.receiveBuffer, 0, 10);
			short packetId = b.getShort(0);
			GameState4 gameState = appGame.infoType4;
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
					if (pkt.id < 0 || pkt.id > 51) {
						pkt.id = 52;
					}
					pkt.cardIds.add(pkt.id);
				}
				Packet2.compactReceive();

				if (appGame.canLeave() || GameState4.ready) {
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
					CardRow2 row = PokerTable.piles[pkt.kind];
					if (4 == pkt.mode) {
						// dropped card
						if (pkt.kind != GameState4.mySeat) {
							if (!row.removeHandAt(0)) row.removePendingCard();
							appGame.playSound("g_turn");
						} else if (row.removeHandCard(pkt.status)) {
							appGame.playSound("g_turn");
						}
					} else if (2 == pkt.mode) {
						// another seat's open card
						if (pkt.kind != GameState4.mySeat) {
							if (!row.removeHandAt(0)) row.removePendingCard();
							if (row.handCards.size() == 0) row.addHandCard(52);
							if (row.handCards.size() == 1) row.addHandCard(52);
							IntTriple card = new IntTriple();
							card.first = pkt.status;
							card.second = pkt.kind;
							card.third = pkt.mode;
							GameState4.pendingMoves.add(card);
						}
					} else if (1 == pkt.mode) {
						// result hand, revealed one at a time in stage 6
						PlayerInfo info = new PlayerInfo();
						info.seat = pkt.score;
						info.id = pkt.kind;
						info.name = pkt.note + pkt.message;
						info.avatar = pkt.title;
						for (int i = 0; i < 7; i++) {
							info.scores[i] = i < pkt.items.size() ? ((Integer) pkt.items.elementAt(i)).intValue() : 52;
						}
						GameState4.queueEvent(info);
					} else if (3 == pkt.mode) {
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
					GameState4.highlightSeat = pkt.code;
					GameState4.potAmount = pkt.total;
					GameState4.bonusTarget = pkt.first;
					GameState4.jackpotTotal = pkt.third;
					if (GameState4.mySeat == pkt.code) {
						GameState4.selectionMask = pkt.count;
						GameState4.stage = 4;
						appGame.playSound("g_turn");
					} else {
						GameState4.stage = 5;
					}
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
				for (int i = 0; i < 5; i++) pkt.amounts[i] = Packet2.readLong();
				for (int i = 0; i < 5; i++) pkt.prizes[i] = Packet2.readLong();
				for (int i = 0; i < 5; i++) pkt.names[i] = Packet2.readString();
				for (int i = 0; i < 5; i++) pkt.notes[i] = Packet2.readString();
				for (int i = 0; i < 5; i++) pkt.times[i] = Packet2.readLong();
				// best cards: the winner's, then those of seats 0 to 4
				java.util.Vector[] lists = new java.util.Vector[6];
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
					if (seat.kind >= 0 && seat.kind < 5) {
						seat.startTime = pkt.amounts[seat.kind];
					}
				}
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

				GameState4.statusText = pkt.name;
			} else if (packetId == 714) {
				// restart: [int count]
				CountPacket pkt = new CountPacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				pkt.count = Packet2.readInt();
				Packet2.compactReceive();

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

				JackpotEffect.startEventBackground(pkt.max);
			} else if (packetId == 718) {
				// server time: [long]; type 4 keeps no server time
				TimeSync pkt = new TimeSync();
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
