package galneTor.poker;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;

/**
 * 바둑이(타입 2) 게임서버 패킷 처리. 500 미만은 공용 패킷이라 PacketHandlers4 로 넘긴다.
 * 몸체 배치는 /tmp/notes_g2.md (서버 대역용) 참고.
 */
public final class PacketHandlers2
{
	/**
	 * Reset to appGame.infoType2 at every packet, so it always follows the current state object.
	 */
	static GameState game = appGame.infoType2;

	/**
	 * Handles the packet at the start of receiveBuffer, then recurses while another one follows.
	 */
	public static void handlePacket() { //packet net
		try
		{
			// 패킷ID
			short packetId;
			ByteBuffer pkDec;
			ByteBuffer pkNext;

			pkDec = ByteBuffer.allocate(10);
			pkDec.order(ByteOrder.LITTLE_ENDIAN);
			pkDec.put(Packet2.receiveBuffer, 0, 10);
			// The id is the first little-endian short of the 10-byte peek; each branch reads its
			// own body.
			packetId = pkDec.getShort(0);
			game = appGame.infoType2;

			if (packetId < 500) //공용패킷
			{
				PacketHandlers4.handlePacket(packetId);
			} //게임서버 패킷
			else if (packetId == (short)703)
			{
				//새 판: [byte 판돈 종류]
				ByteMessage value1 = new ByteMessage();
				// Each branch skips the two header shorts before reading its fields.
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				value1.kind = Packet2.readByte();
				Packet2.compactReceive();

				// init runs before markUpdated, so the hand's result counts from the cleared
				// state.
				game.init();
				game.markUpdated(); // 판 결과(scoreSinceUpdate)의 기준
				CoinEffect.reset();
				CardBagView.deal(false);
				GameState.readyState = 1;
				GameState.turnPhase = 1;
				appGame.muteSound();
			}
			else if (packetId == (short)707)
			{
				//카드 받기: [byte 좌석, str 금액, int 장수, 장수 x byte 카드(남의 카드는 52)]
				ChatMessage2 value2 = new ChatMessage2();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				value2.roomId = Packet2.readByte();
				value2.betMoney = Packet2.readString();
				value2.cardCount = Packet2.readInt();
				value2.cards = new Vector<Integer>();
				for (int i = 0; i < value2.cardCount; i++) {
					value2.rawCard = Packet2.readByte();
					value2.card = value2.rawCard;
					// Ids outside 0 to 51 become 52, a face-down card.
					if (value2.card < 0 || value2.card > 51) {
						value2.card = 52;
					}
					value2.cards.add(value2.card);
				}
				Packet2.compactReceive();

				for (int i = 0; i < value2.cards.size(); i++) {
					// Flag 1 means the card flies in to the seat.
					queueCard(value2.roomId, value2.cards.elementAt(i), 1);
				}
				// Every deal restarts the count of bets in the round.
				GameState.betCount = 0;
			}
			else if (packetId == (short)705)
			{
				//판돈으로 가는 코인: [byte 좌석, long 금액]
				ShopSaveItemO value3 = new ShopSaveItemO();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				value3.kind = Packet2.readByte();
				value3.amount = Packet2.readLong();
				Packet2.compactReceive();

				GameState.notices.add(value3);
			}
			else if (packetId == (short)706)
			{
				//보유금 갱신: [byte 좌석, long 이전, long 현재]
				TimeRangeMessage value4 = new TimeRangeMessage();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				value4.kind = Packet2.readByte();
				value4.start = Packet2.readLong();
				value4.end = Packet2.readLong();
				Packet2.compactReceive();

				// Only the new amount is shown for the seat.
				LobbyView.findSeatById(value4.kind).startTime = value4.end;
			}
			else if (packetId == (short)709)
			{
				//카드 바꾸기 차례: [byte 좌석, int 교환 회차 1..3]
				KindPacket value5 = new KindPacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				value5.kind = Packet2.readByte();
				value5.slot = Packet2.readInt();
				Packet2.compactReceive();

				GameState.turnSeat = value5.kind;
				GameState.stage = value5.slot;
				GameState.turnPhase = 3;
				GameState.mode = 0;
				// The exchange timer starts now; a 710 exchange from the turn seat sets it back to
				// 0.
				GameState.holdStartTime = System.currentTimeMillis();
				if (value5.kind == GameState.mySeat) {
					appGame.playSound("g_turn");
				}
			}
			else if (packetId == (short)710)
			{
				//카드 교환 / 결과 카드
				handleCardPacket();
			}
			else if (packetId == (short)711)
			{
				//베팅 차례: [byte 좌석, int 가능 버튼 비트, long 판돈, long 콜 금액, long 상태, long 남은 금액, long 메시지]
				TimingPacket value6 = new TimingPacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				value6.kind = Packet2.readByte();
				value6.slot = Packet2.readInt();
				value6.timeA = Packet2.readLong();
				value6.timeB = Packet2.readLong();
				value6.timeC = Packet2.readLong();
				value6.timeD = Packet2.readLong();
				value6.timeE = Packet2.readLong();
				Packet2.compactReceive();

				GameState.turnSeat = value6.kind;
				GameState.potAmount = value6.timeA;
				GameState.callAmount = value6.timeB;
				// Only the own turn gets the button mask and phase 4; every other seat's turn is
				// phase 5.
				if (GameState.mySeat == value6.kind)
				{
					GameState.pressedMask = value6.slot;
					GameState.pressStartTime = System.currentTimeMillis();
					GameState.turnPhase = 4;
					appGame.playSound("g_turn");
				}
				else
				{
					GameState.turnPhase = 5;
				}
				GameState.betStartTime = System.currentTimeMillis();
			}
			else if (packetId == (short)712)
			{
				//베팅 알림: [byte 좌석, int 베팅 비트(1 다이 2 콜 4 삥 8 체크 16 따당 32 하프), int 0, int 금액]
				ShopSaveItemJ value7 = new ShopSaveItemJ();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				value7.kind = Packet2.readByte();
				value7.count = Packet2.readInt();
				Packet2.readInt();
				value7.value = Packet2.readInt();
				Packet2.compactReceive();

				GameState.effects.add(value7);
				// Bit 1 is die. Every notice without it counts as a bet: a call (2) counts, a die
				// (1) or die plus call (3) does not.
				if ((value7.count & 0x01) == 0) {
					GameState.betCount++;
				}
			}
			else if (packetId == (short)704)
			{
				handleResultPacket();
			}
			else if (packetId == (short)713)
			{
				//내 족보 이름: [str 족보, int 좌석, int 사용자]
				NameMessage value8 = new NameMessage();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				value8.name = Packet2.readString();
				value8.x = Packet2.readInt();
				value8.y = Packet2.readInt();
				Packet2.compactReceive();

				GameState.userTitle = value8.name;
			}
			else if (packetId == (short)714)
			{
				//대기 상태로: [int 인원]
				CounterMessage value9 = new CounterMessage();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				value9.count = Packet2.readInt();
				Packet2.compactReceive();

				game.init();
				CoinEffect.reset();
				CardBagView.reset();
				JackpotEffect.stop();
				GameState.readyState = 0;
				GameState.turnPhase = 0; //reset
				// The ready message (701) is sent 1 s after this time.
				GameState.resetTime = System.currentTimeMillis(); // 1초 뒤 레디(701)
			}
			else if (packetId == (short)716)
			{
				//선 표시: [int 선 좌석, int 0]
				PairMessage value10 = new PairMessage();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				value10.x = Packet2.readInt();
				value10.y = Packet2.readInt();
				Packet2.compactReceive();

				GameState.leaderSeat = value10.x;
			}
			else if (packetId == (short)717)
			{
				//나가기/자리비움 예약 알림: [byte 좌석, byte 0|1 종류, byte 0 해제|1 예약]
				StatusPacket value11 = new StatusPacket();
				Packet2.prepareRead();
				Packet2.readShort();
				Packet2.readShort();
				byte seat = Packet2.readByte();
				value11.code = Packet2.readByte();
				value11.flag = Packet2.readByte();
				Packet2.compactReceive();

				// The seat byte indexes slots directly. A drawSlot of 0 means no slot, and
				// drawSlot 3 marks slotActive[2].
				int slot = CardBagView.slots[seat].drawSlot;
				if (slot > 0) {
					// Flag 0 clears the mark; any other value sets it.
					GameScreenView.slotActive[slot - 1] = value11.flag != 0;
				}
			}
			else if (packetId == (short)718)
			{
				//[msgid, 0, time]
				TimeSync sync = new TimeSync();
				sync.process();
			}
			else
			{
				// An unknown id drops the whole receive state, including any packets behind it.
				if (appGame.debugMode) AppUtils.enqueueToast("Error" + "packethandlers2 " + packetId);
				SocketManager.packetSize = 0;
				SocketManager.receivedBytes = 0;
				Packet2.receiveLength = 0;
				Packet2.receiveBuffer = new byte[SocketManager.bufferSize];
				Log.d("@@LOG", "banetRead 패킷 처리 누락 : " + packetId);
			}

			// 버퍼에 남은 다음 패킷
			pkNext = ByteBuffer.allocate(10);
			pkNext.order(ByteOrder.LITTLE_ENDIAN);
			pkNext.put(Packet2.receiveBuffer, 0, 10);
			// A non-zero id means another packet is waiting; a zero id ends the chain.
			if (pkNext.getShort(0) != 0)
			{
				handlePacket();
			}
		}
		catch (Exception exc)
		{
			// An exception stops the chain, leaving any later packets in the buffer.
			if (appGame.debugMode) AppUtils.enqueueToast("packethandlers2");
		}
	}

	// 날아오는(flag 1) / 버리는(flag 2) 카드를 PokerGame 이 150ms 마다 꺼내 쓴다
	private static void queueCard(int seat, int card, int flag) {
		// Anim fields carry the seat in delay, the card in endFrame and the flag in startFrame.
		Anim an = new Anim();
		an.delay = seat;
		an.endFrame = card;
		an.startFrame = flag;
		GameState.cards.add(an);
	}

	/**
	 * 710: [int 순번, int 동작, int 값, byte 좌석, str s1, str s2, str s3, int 장수, 장수 x byte 카드]
	 * 동작 2 = 교환: 순번 = 버린 장수 k, 카드 = 버린 k장 + 새 k장 (남의 카드는 52).
	 * 동작 1 = 결과 공개: 순번 = 족보 소리 번호(ba_result), 값 = 결과 등급 1..7, 이름 = s3+s1, 카드 4장.
	 */
	private static void handleCardPacket() {
		DeckPacket dealmsg = new DeckPacket();
		Packet2.prepareRead();
		Packet2.readShort();
		Packet2.readShort();
		dealmsg.sequence = Packet2.readInt();
		dealmsg.width = Packet2.readInt();
		dealmsg.height = Packet2.readInt();
		dealmsg.kind = Packet2.readByte();
		dealmsg.first = Packet2.readString();
		dealmsg.second = Packet2.readString();
		dealmsg.third = Packet2.readString();
		dealmsg.total = Packet2.readInt();
		dealmsg.items = new Vector();
		for (int i = 0; i < dealmsg.total; i++) {
			int card = Packet2.readByte();
			if (card < 0 || card > 51) {
				card = 52;
			}
			dealmsg.items.add(card);
		}
		Packet2.compactReceive();

		// Exchange: the first k cards are discarded (flag 2) and the rest fly in (flag 1). With k
		// = 2 and four items, items 0 and 1 go out and 2 and 3 come in.
		if (2 == dealmsg.width) {
			int k = dealmsg.sequence;
			for (int i = 0; i < dealmsg.items.size(); i++) {
				queueCard(dealmsg.kind, (Integer) dealmsg.items.elementAt(i), i < k ? 2 : 1);
			}
			// 회차별 바꾼 장수 (0 은 "P")
			RoomState seat = LobbyView.findSeatById(dealmsg.kind);
			// Stages 1 to 3 store k in slots[stage - 1]; any other stage records nothing.
			if (GameState.stage >= 1 && GameState.stage <= 3) {
				seat.slots[GameState.stage - 1] = k;
			}
			if (dealmsg.kind == GameState.turnSeat) {
				GameState.holdStartTime = 0;
			}
		} else if (1 == dealmsg.width) {
			ItemInfo info = new ItemInfo();
			info.index = dealmsg.kind;
			info.type = dealmsg.sequence;
			info.state = dealmsg.height;
			info.name = dealmsg.third + dealmsg.first;
			info.text = dealmsg.second;
			// At most four cards are copied; extra ones are ignored.
			for (int i = 0; i < 4 && i < dealmsg.items.size(); i++) {
				info.values[i] = (Integer) dealmsg.items.elementAt(i);
			}
			GameState.enqueue(info);
		}
	}

	/**
	 * 704: [int 상태, byte 승자 좌석, int 잭팟 종류(0 보통), long 승자 금액, str 승자 족보, int 0,
	 *       long 잭팟 금액, 5 x long 좌석별 보유금, int n, n x byte 공동 승자 좌석]
	 */
	private static void handleResultPacket() {
		RoomStats stat1 = new RoomStats();
		Packet2.prepareRead();
		Packet2.readShort();
		Packet2.readShort();
		stat1.sitIndex = Packet2.readInt();
		stat1.seat = Packet2.readByte();
		stat1.seatOrder = Packet2.readInt();
		stat1.handId = Packet2.readLong();
		stat1.score = Packet2.readString();
		stat1.listSize = Packet2.readInt();
		stat1.finalScore = Packet2.readLong();
		// All five seat amounts are always read, even for empty seats.
		for (int i = 0; i < 5; i++) {
			stat1.money[i] = Packet2.readLong();
		}
		stat1.card = Packet2.readInt();
		stat1.myCards = new Vector();
		for (int i = 0; i < stat1.card; i++) {
			stat1.myCards.add((int) Packet2.readByte());
		}
		Packet2.compactReceive();

		GameState.winnerSeat = stat1.seat;
		GameState.resultType = stat1.seatOrder;
		GameState.resultAmount = stat1.handId;
		GameState.resultTitle = stat1.score;
		GameState.jackpotValue = stat1.finalScore;
		GameState.winnerSeats.clear();
		for (int i = 0; i < stat1.myCards.size(); i++) {
			GameState.winnerSeats.add((Integer) stat1.myCards.elementAt(i));
		}
		Vector<RoomState> seats = LobbyView.seats;
		for (int i = 0; i < seats.size(); i++) {
			RoomState seat = seats.elementAt(i);
			// Seats whose kind lies outside 0 to 4 keep their amount.
			if (seat.kind >= 0 && seat.kind < 5) {
				seat.startTime = stat1.money[seat.kind];
			}
		}
		// With mySeat outside 0 to 4, baseScore keeps its value.
		if (GameState.mySeat >= 0 && GameState.mySeat < 5) {
			game.baseScore = stat1.money[GameState.mySeat];
		}
		GameState.forceEnd = false;
		GameState.resultShown = false;
		GameState.resultStartTime = System.currentTimeMillis();
		GameState.turnPhase = 6;
	}
}
