/*
 * Drives the lobby screen: a scrollable table list on the left, and on the right either the room
 * list or, once a table row is picked, the players seated at that table. The public static vectors
 * rooms, tables and seats are filled elsewhere. onTouchEvent reads them to pick rows and send join
 * requests, onDraw paints them, and tick sends a client-info packet every five seconds.
 * loadBitmaps must run before touch or draw, because it creates the bitmaps and every TouchButton
 * those methods use without null checks; release clears enabled and recycles the bitmaps. Scroll
 * and selection state is static, so it outlives any one instance until resetScroll or clearSeats
 * resets it.
 */
package galneTor.poker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.App.appMain;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;
import galneTorGame.badugi.R;

public final class LobbyView extends ScreenDrawer
{
	/**
	 * Index 1 is drawn behind the table list in the isType99 mode and index 0 otherwise; index 2
	 * is always drawn at the top after the rows.
	 */
	private static Bitmap[] backgrounds = new Bitmap[3];
	private static Bitmap background2 = null;
	private static Bitmap createButton = null;
	private static Bitmap quickJoinButton = null;
	private static Bitmap joinButton = null;
	private static Bitmap closeButton = null;
	private static Bitmap bonusButton = null;
	/**
	 * Index 1 is used for tables whose headerShortB is 5 or more, index 0 below that.
	 */
	private static Bitmap[] rowBackgrounds = new Bitmap[2];
	private static Bitmap[] genderIcons = new Bitmap[2];
	private static Bitmap[] scrollBars = new Bitmap[2];
	private static Bitmap[] userInfoViews = new Bitmap[2];
	private static Bitmap secretIcon = null;
	private static Bitmap jackpotIcon = null;
	private static Bitmap[] eventChannelIcons = new Bitmap[2];
	private static TouchButton tabLeftArea = null;
	private static TouchButton tabRightArea = null;
	private static TouchButton channelArea1 = null;
	private static TouchButton channelArea2 = null;
	private static TouchButton channelArea3 = null;
	private static TouchButton secretArea = null;
	private static TouchButton exitArea = null;
	private static TouchButton channelArea4 = null;
	private static TouchButton createArea = null;
	private static TouchButton joinArea = null;
	private static TouchButton enterArea = null;
	private static TouchButton cancelArea = null;
	private static TouchButton eventArea = null;
	/**
	 * Five hit rows on the right panel, 72 pixels apart; each seatAreas entry sits inside the
	 * tableAreas row with the same index.
	 */
	private static TouchButton[] tableAreas = new TouchButton[5];
	private static TouchButton[] seatAreas = new TouchButton[5];
	/**
	 * 0 after a press, 1 once a drag passes 50 pixels, 2 when a release counts as a tap.
	 */
	private static int touchMode = 0;
	/**
	 * Screen row tapped in the table list, or -1; getSelectedRow turns it into a tables index.
	 * While it is 0 or more the right panel shows seats instead of rooms.
	 */
	private static int selectedRow = -1;
	private static int touchStartY = 0;
	/**
	 * Committed offset of the table list, kept at 0 or below; dragDelta holds the uncommitted part
	 * of the current drag.
	 */
	private static int tableScroll = 0;
	private static int dragDelta = 0;
	private static int roomTouchStartY = 0;
	private static int roomScroll = 0;
	private static int roomDragOffset = 0;
	/**
	 * headerType of the chosen table, sent as the table code in the enter request.
	 */
	private static short selectedTableId = 0;
	private static String password = "";
	/**
	 * True when the chosen table's headerIntA is 1; the enter button then opens the keyboard and
	 * enterWithPassword sends the request.
	 */
	private static boolean needsPassword = false;
	private static long lastRefresh = 0L;
	/**
	 * Seat row expanded to show the user info image, or -1.
	 */
	private static int selectedSeat = -1;
	/**
	 * Advances every 500 ms in tick and wraps from 101 back to 0.
	 */
	private static int blinkFrame = 0;
	public static Vector<RoomInfo> rooms = new Vector(1);
	public static Vector<ProtocolHeader> tables = new Vector(1);
	public static Vector<RoomState> seats = new Vector(10);
	/**
	 * Parallel lists: translateText swaps a title that starts with translateFrom entry i for
	 * translateTo entry i.
	 */
	private static Vector<String> translateFrom = new Vector();
	private static Vector<String> translateTo = new Vector();
	private Long lastBlinkTime = Long.valueOf(System.currentTimeMillis());
	/**
	 * Snapshot of baseScore taken when the bitmaps are loaded.
	 */
	long savedValue = 0L;
	long lastRenderTime = System.currentTimeMillis();

	public LobbyView(Context context)
	{
		super(context);
	}

	/**
	 * Zeroes the committed and in-progress offsets of both lists, so the next draw starts both at
	 * the top.
	 */
	public static void resetScroll()
	{
		tableScroll = 0;
		dragDelta = 0;
		roomScroll = 0;
		roomDragOffset = 0;
	}

	public final void loadBitmaps()
	{
		// Touch, draw and tick all return at once while enabled is false, so it is set before
		// anything else.
		this.enabled = true;

		backgrounds[0] = loadBitmap(R.drawable.wroom_background);
		backgrounds[1] = loadBitmap(R.drawable.event_wroom_background);
		backgrounds[2] = loadBitmap(R.drawable.ch_background2);
		background2 = loadBitmap(R.drawable.ch_background4);
		createButton = loadBitmap(R.drawable.wroom_rcreate1);
		quickJoinButton = loadBitmap(R.drawable.wroom_qjoin1);
		joinButton = loadBitmap(R.drawable.wroom_join1);
		closeButton = loadBitmap(R.drawable.wroom_close1);
		bonusButton = loadBitmap(R.drawable.event_wroom_bonus);
		rowBackgrounds[0] = loadBitmap(R.drawable.so);
		rowBackgrounds[1] = loadBitmap(R.drawable.sx);
		genderIcons[0] = loadBitmap(R.drawable.smale);
		genderIcons[1] = loadBitmap(R.drawable.sfamale);
		scrollBars[0] = loadBitmap(R.drawable.swroom_bar);
		scrollBars[1] = loadBitmap(R.drawable.event_swroom_bar);
		userInfoViews[0] = loadBitmap(R.drawable.userinfo_view1);
		userInfoViews[1] = loadBitmap(R.drawable.userinfo_view2);
		secretIcon = loadBitmap(R.drawable.swroom_secret);
		eventChannelIcons[0] = loadBitmap(R.drawable.top_event_ch1);
		eventChannelIcons[1] = loadBitmap(R.drawable.top_event_ch2);
		jackpotIcon = loadBitmap(R.drawable.top_jackpot);
		// Positions and sizes are in the same coordinates onDraw paints at; onTouchEvent divides
		// raw touch positions by the screen factors to reach them.
		exitArea = new TouchButton(0, 645, 76, 75, true);
		channelArea1 = new TouchButton(281, 0, 133, 105, true);
		channelArea2 = new TouchButton(414, 0, 133, 105, true);
		channelArea3 = new TouchButton(547, 0, 133, 105, true);
		channelArea4 = new TouchButton(813, 0, 133, 105, true);
		secretArea = new TouchButton(1222, 7, 52, 52, true);
		tabLeftArea = new TouchButton(667, 8, 85, 83, true);
		tabRightArea = new TouchButton(829, 8, 85, 83, true);
		enterArea = new TouchButton(911, 475, 177, 70, true);
		cancelArea = new TouchButton(1093, 475, 177, 70, true);
		createArea = new TouchButton(904, 556, 184, 84, true);
		joinArea = new TouchButton(1093, 556, 184, 84, true);
		eventArea = new TouchButton(1062, 7, 155, 52, true);
		tableAreas[0] = new TouchButton(906, 112, 367, 72, true);
		tableAreas[1] = new TouchButton(906, 184, 367, 72, true);
		tableAreas[2] = new TouchButton(906, 256, 367, 72, true);
		tableAreas[3] = new TouchButton(906, 328, 367, 72, true);
		tableAreas[4] = new TouchButton(906, 400, 367, 72, true);
		seatAreas[0] = new TouchButton(1118, 121, 150, 53, true);
		seatAreas[1] = new TouchButton(1118, 193, 150, 53, true);
		seatAreas[2] = new TouchButton(1118, 265, 150, 53, true);
		seatAreas[3] = new TouchButton(1118, 337, 150, 53, true);
		seatAreas[4] = new TouchButton(1118, 409, 150, 53, true);
		// Clearing first keeps repeated loads from growing the lists; both end up with sixteen
		// entries, and translateText only translates while the counts match.
		translateFrom.clear();
		translateFrom.add("지존을 꿈꾸며");
		translateFrom.add("하수는 가라 크게 한방!");
		translateFrom.add("부자가 되고 싶습니다.");
		translateFrom.add("지존이 되는 그날까지.");
		translateFrom.add("밤샐 자신있는분");
		translateFrom.add("뭔가 좋은 예감이");
		translateFrom.add("매너게임 전용방");
		translateFrom.add("일단 들어오세여.");
		translateFrom.add("여성분 대환영.");
		translateFrom.add("화끈한 한판");
		translateFrom.add("오늘 끝장을 본다");
		translateFrom.add("레이스 고고");
		translateFrom.add("저랑 한판 하실래요?");
		translateFrom.add("인생뭐 있어? 올인~!");
		translateFrom.add("가자! 라스베가스로~~");
		translateFrom.add("배짱승부!");
		translateTo.clear();
		translateTo.add("스피드 게임 하실 분만");
		translateTo.add("하이 포커 꿀잼");
		translateTo.add("베팅중인데 뭣이 중한디");
		translateTo.add("잭팟 터질것 같은 느낌");
		translateTo.add("당신을 기다립니다");
		translateTo.add("하프 하프 하프");
		translateTo.add("한판 해봅시다");
		translateTo.add("빨리 하는 분만");
		translateTo.add("아침 이 올때까지 하프");
		translateTo.add("진정한 베팅의 묘미");
		translateTo.add("손맛 제대로 느껴보자");
		translateTo.add("내 모든걸 올인");
		translateTo.add("내 카드가 궁금해?");
		translateTo.add("하이~ 하이~ 하이~");
		translateTo.add("대박을 위하여~");
		translateTo.add("부자 되세요~");

		this.savedValue = appGame.getGameInfo().baseScore;
	}

	/**
	 * Clearing selectedRow hands the right panel back to drawRooms and stops drawSeats.
	 */
	private static void clearSeats()
	{
		selectedRow = -1;
		seats.clear();
	}

	/**
	 * Drops the seat and table lists, sends the logout packet and switches to screen state 5.
	 */
	public static void leaveTable()
	{
		selectedSeat = -1;

		clearSeats();
		tables.clear();

		appGame.getNetWrite();
		PacketSender3.sendLogout();
		appGame.screenState = 5;
	}

	/**
	 * Every button receives the event first. Then the first clicked button in the else-if chain
	 * picks the action, the seat rows are handled, and finally the raw position drives scrolling
	 * and row taps, split at x 915. Always returns false.
	 */
	public final boolean onTouchEvent(MotionEvent motionEvent)
	{
		if (!this.enabled)
		{
			return false;
		}
		else
		{
			tabLeftArea.handleTouch(motionEvent);
			tabRightArea.handleTouch(motionEvent);
			channelArea1.handleTouch(motionEvent);
			channelArea2.handleTouch(motionEvent);
			channelArea3.handleTouch(motionEvent);
			exitArea.handleTouch(motionEvent);
			channelArea4.handleTouch(motionEvent);
			joinArea.handleTouch(motionEvent);
			createArea.handleTouch(motionEvent);
			secretArea.handleTouch(motionEvent);
			tabLeftArea.handleTouch(motionEvent);
			enterArea.handleTouch(motionEvent);
			cancelArea.handleTouch(motionEvent);
			// eventArea only takes input in the isType99 mode, the same mode in which onDraw draws
			// it.
			if (appGame.isType99())
			{
				eventArea.handleTouch(motionEvent);
			}

			if (channelArea1.isClicked())
			{
				String userId = GameState3.userId;
				// When the id starts with '#', every '#' in it becomes %23, because a raw '#'
				// would start the URL fragment and cut off the query.
				if (userId.startsWith("#"))
				{
					userId = userId.replace("#", "%23");
				}

				if (!"http://m.cardlobby.example/Customer".equalsIgnoreCase(""))
				{
					String url = "http://m.cardlobby.example/Customer";

					url += "?UID=" + userId;

					// The GAME_TYPE parameter is added only for that one package name.
					if(context.getPackageName().equals("galneTorGame.matgo"))
					{
						url += "&GAME_TYPE=" + appGame.gameType;
					}

					appMain.loadWebPage(url);
				}
			}
			else if (channelArea2.isClicked())
			{
				BetBox.toggle();
			}
			else if (channelArea3.isClicked())
			{
				ChargePopup.toggle();
			}
			else if (joinArea.isClicked())
			{
				// confirmJoin passes only with a positive baseScore; otherwise it shows a dialog
				// or alert and nothing is sent.
				if (confirmJoin())
				{
					clearSeats();

					appGame.getNetWrite();
					PacketSender3.sendQuickJoin();
				}
			}
			else if (createArea.isClicked())
			{
				if (confirmJoin())
				{
					clearSeats();
					// The shared input field is emptied before switching to screen state 7.
					appMain.inputField.setText("");
					appGame.screenState = 7;
				}
			}
			else if (secretArea.isClicked())
			{
				leaveTable();
			}
			else if (channelArea4.isClicked())
			{
				;
			}
			else if (exitArea.isClicked())
			{
				OptionPopup.toggle();
			}
			else if (eventArea.isClicked())
			{
				ResettablePopup.reset();
			}
			else if (enterArea.isClicked())
			{
				// Needs a picked row and enough coins. With a password, only the keyboard opens
				// here; without one, the request goes out at once with the stored password.
				if (selectedRow != -1 && confirmJoin())
				{
					if (needsPassword)
					{
						appMain.inputField.setText("");
						appMain.showSoftKeyboard(appMain.inputField);
					}
					else
					{
						appGame.getNetWrite();
						short code = selectedTableId;
						String text = password;

						// Layout: opcode 405, a zero short, the table code, then the password
						// string; enterWithPassword writes the same layout.
						Packet w = new Packet();
						w.code = code;
						w.message = text;
						w.beginWrite();
						
						w.writeShort((short) 405);
						w.writeShort((short) 0);
						w.writeShort(w.code);
						w.writeString(w.message);
						w.send();
					}

					// Runs on both branches, so the row selection is gone even while the keyboard
					// is open; needsPassword and selectedTableId stay set for enterWithPassword.
					clearSeats();
				}
			}
			else if (cancelArea.isClicked())
			{
				clearSeats();
			}

			// Seat rows only react while a table row is picked.
			if (selectedRow >= 0)
			{
				for (int i = 0; i < 5; i++)
				{
					// Only the expanded seat's info area gets touches, so a dialog can only open
					// for the seat already expanded; a tap on a row toggles that expansion.
					if (selectedSeat == i)
					{
						seatAreas[i].handleTouch(motionEvent);
					}

					tableAreas[i].handleTouch(motionEvent);
					// There are always five rows but seats may hold fewer entries, so the size
					// check keeps elementAt in range.
					if (seatAreas[i].isClicked() && selectedSeat == i && selectedSeat < seats.size())
					{
						RoomState roomState = seats.elementAt(selectedSeat);
						if (roomState != null)
						{
							SimpleDialog.toggle();
							SimpleDialog.panel = roomState;
						}
						
						continue;
					}
					else if(tableAreas[i].isClicked())
					{
						if (selectedSeat == i)
						{
							selectedSeat = -1;
							continue;
						}
						else
						{
							selectedSeat = i;
							continue;
						}
					}
				}
			}

			// Raw touch positions are divided by the screen factors to reach layout coordinates.
			int x = (int) (motionEvent.getX() / appGame.screenWidth);
			int y = (int) (motionEvent.getY() / appGame.screenHeight);

			// Left of 915 controls the table list; the rest controls the room list.
			if (x < 915)
			{
				// Actions 0, 2 and 1 are MotionEvent's DOWN, MOVE and UP.
				if (motionEvent.getAction() == 0)
				{
					touchStartY = y;
					touchMode = 0;
				}

				if (motionEvent.getAction() == 2)
				{
					dragDelta = y - touchStartY;
					// Movement within 50 pixels leaves the list still and still counts as a tap;
					// beyond that touchMode 1 stops the release from picking a row. Any move
					// clears selectedRow.
					if (touchStartY - y < -50 || touchStartY - y > 50)
					{
						touchMode = 1;
					}
					else
					{
						dragDelta = 0;
					}

					selectedRow = -1;
				}

				if (motionEvent.getAction() == 1)
				{
					if (touchMode != 1)
					{
						touchMode = 2;
					}

					if (touchMode == 2)
					{
						// Rows start at 117 and are 61 apart, so y 240 gives (240-117)/61 = 2.
						// Integer division truncates toward zero, so y 100 gives 0 too, which the
						// y <= 112 check below rejects.
						selectedRow = (y - 117) / 61;
						if (selectedRow >= tables.size())
						{
							selectedRow = -1;
						}

						if (y <= 112)
						{
							selectedRow = -1;
						}

						// This local shadows the field and already includes the scroll offset, so
						// it indexes tables directly.
						int selectedRow = getSelectedRow();
						if (selectedRow >= 0)
						{
							// A JoinPacket carrying the table's headerType as roomId is processed,
							// and the same id and password flag are kept for the enter button.
							ProtocolHeader header = new ProtocolHeader();
							header = tables.elementAt(selectedRow);
							JoinPacket joinPacket = new JoinPacket();
							joinPacket.roomId = header.headerType;
							joinPacket.process();
							selectedTableId = header.headerType;
							needsPassword = header.headerIntA == 1;
						}

						selectedSeat = -1;
					}

					// Commits the drag and clamps it. The offset never goes above 0 or below 436
					// minus 61 per table. With 10 tables the floor is -610+436 = -174, and
					// snapping gives -174/61*61 = -122.
					tableScroll += dragDelta;
					touchStartY = 0;
					dragDelta = 0;
					if (tableScroll + dragDelta > 0)
					{
						tableScroll = 0;
					}

					if (tableScroll + dragDelta - 436 < -tables.size() * 61)
					{
						tableScroll = -tables.size() * 61 + 436;
					}

					// Truncation toward zero moves negative offsets up to the nearest multiple of
					// 61.
					tableScroll = tableScroll / 61 * 61;
					// Six or fewer tables fit without scrolling, so the offset is forced to 0.
					if (tables.size() <= 6)
					{
						tableScroll = 0;
					}
				}
			}
			else
			{
				// The room list scrolls the same way but has no tap selection and no snapping.
				if (motionEvent.getAction() == 0)
				{
					roomTouchStartY = y;
				}

				if (motionEvent.getAction() == 2)
				{
					roomDragOffset = y - roomTouchStartY;
				}

				if (motionEvent.getAction() == 1)
				{
					roomScroll += roomDragOffset;
					roomTouchStartY = 0;
					roomDragOffset = 0;
					if (roomScroll + roomDragOffset > 0)
					{
						roomScroll = 0;
					}

					if (roomScroll + roomDragOffset - 436 < -rooms.size() * 61)
					{
						roomScroll = -rooms.size() * 61 + 436;
					}

					if (rooms.size() <= 6)
					{
						roomScroll = 0;
					}
				}
			}

			return false;
		}
	}

	public final void onDraw(Canvas canvas)
	{
		if (!this.enabled)
		{
			return;
		}
		else
		{
			// Any exception while drawing ends the frame quietly; in debugMode a toast is queued
			// instead.
			try
			{
				byte channelIndex = (byte) (appGame.isType99() ? 1 : 0);
				drawBitmapScaled(canvas, backgrounds[channelIndex], 0, 107);
				ProtocolHeader header = new ProtocolHeader();

				String roomsText = "";
				int newY = 0;
				int rowIndex = 0;
				byte rowBackgroundIndex;
				while (rowIndex < tables.size())
				{
					header = tables.elementAt(rowIndex);
					// Rows are laid out 60 pixels apart, and any row whose position would fall
					// past 540 is skipped.
					if (newY + 60 * rowIndex + tableScroll + dragDelta <= 540)
					{
						// A nonzero headerIntA draws the secret icon in place of the row
						// background.
						if (header.headerIntA != 0)
						{
							drawBitmapScaled(canvas, secretIcon, 25, 105 + newY + 60 * rowIndex + tableScroll + dragDelta);
						}
						else
						{
							rowBackgroundIndex = (byte) (header.headerShortB >= 5 ? 1 : 0);
							drawBitmapScaled(canvas, rowBackgrounds[rowBackgroundIndex], 25, 105 + newY + 60 * rowIndex + tableScroll + dragDelta);
						}

						// Only gameType 1 shows headerLength in its own column.
						if (appGame.gameType == 1)
						{
							roomsText = (int) header.headerLength + "장";
							drawText(canvas, roomsText, 102, 120 + newY + 60 * rowIndex + tableScroll + dragDelta, (float) 26, -8542721);
						}

						String tableNameText = translateText(header.headerName);
						drawClippedText(canvas, tableNameText, 30, 175, 120 + newY + 60 * rowIndex + tableScroll + dragDelta, (float) 26, appGame.isType99() ? -147149 : -1);

						// Shown as headerShortB over headerShortA, e.g. 3/5.
						String tablePlayersStr = "" + (int) header.headerShortB + "/" + (int) header.headerShortA;
						drawClippedText(canvas, tablePlayersStr, 3, 489, 120 + newY + 60 * rowIndex + tableScroll + dragDelta, (float) 26, -1);

						String tableStakesStr = AppUtils.formatCoinCount(header.headerLongA);
						drawClippedText(canvas, tableStakesStr, 20, 605, dragDelta + 120 + newY + 60 * rowIndex + tableScroll, (float) 26, -1);

						String tableNewerStr = (int) header.headerLength == 0 ? "자유 " : "592 ";
						drawClippedText(canvas, tableNewerStr, 7, 771, 120 + newY + 60 * rowIndex + tableScroll + dragDelta, (float) 26, -1);
					}
					++rowIndex;
				}

				if (selectedRow >= 0)
				{
					rowBackgroundIndex = (byte) (appGame.isType99() ? 1 : 0);
					// The highlight bar sits at the picked screen row, shifted by the remainder of
					// the scroll offset over 60.
					drawBitmapScaled(canvas, scrollBars[rowBackgroundIndex], 0, 105 + selectedRow * 60 + (tableScroll + dragDelta) % 60);
				}

				// These layers are drawn after the rows, so they are painted over them.
				drawBitmapScaled(canvas, backgrounds[2], 0, 0);
				drawBitmapScaled(canvas, background2, 0, 3);
				drawBitmapScaled(canvas, GameImages.background3, 0, 645);
				String cashStr;

				cashStr = AppUtils.formatCoinCount(appGame.getGameInfo().baseScore);
				drawStyledText(canvas, cashStr, 149, 679, 24f, -16676353, true);

				cashStr = AppUtils.formatCoinCount(appGame.getGameInfo().bonusScore);
				drawStyledText(canvas, cashStr, 551, 679, 24f, -1, true);

				cashStr = AppUtils.formatWithCommas(appGame.getGameInfo().coinCount);
				drawStyledText(canvas, cashStr, 954, 679, 24f, -1, true);

				drawBitmapScaled(canvas, GameImages.optionButtons[exitArea.state], exitArea.left, exitArea.top);

				// Only one of these draws anything: rooms when no row is picked, seats when one
				// is.
				drawRooms(canvas);
				drawSeats(canvas);

				if (appGame.isType99())
				{
					drawBitmapScaled(canvas, eventChannelIcons[eventArea.state], eventArea.left, eventArea.top);
					drawBitmapScaled(canvas, jackpotIcon, 904, 64);

					// Shows the picked table's headerLongC, right-aligned at x 1265.
					int selectedRow2 = getSelectedRow();
					if (selectedRow2 >= 0)
					{
						header = new ProtocolHeader();
						header = tables.elementAt(selectedRow2);
						cashStr = AppUtils.formatKoreanNumber(header.headerLongC);
						drawTextRightStyled(canvas, cashStr, 1265, 79, 22f, -13312, true);
					}
				}

				int avatarIndex = GameState3.equippedAvatar;
				Bitmap avatarBitmap = GameImages.getAvatar(avatarIndex, GameState3.avatarType);
				drawBitmapPulsed(canvas, avatarBitmap, 5f, 7f, 0.45f);

				drawStyledText(canvas, GameState3.nickname, 92, 52, 22f, -8542721, true);

				drawTitle(canvas, GameState3.userTitle);

				int wins = GameState3.winCount;
				int losses = GameState3.lossCount;
				String eventsText = "" + wins + "승/" + " " + losses + "패";
				drawText(canvas, eventsText, 92, 79, 18f, -9537387);

				cashStr = AppUtils.formatCoinCount(appGame.getGameInfo().totalScore());

				drawBitmapScaled(canvas, GameImages.customerButtons[channelArea1.state], channelArea1.left, channelArea1.top);
				drawBitmapScaled(canvas, GameImages.boxButtons[channelArea2.state], channelArea2.left, channelArea2.top);
				drawBitmapScaled(canvas, GameImages.chargeButtons[channelArea3.state], channelArea3.left, channelArea3.top);

				drawBitmapScaled(canvas, GameImages.popupMenuCloseButtons[secretArea.state], secretArea.left, secretArea.top);

				// The pressed images appear only while a button's state is 1; otherwise the
				// background shows through.
				if (joinArea.state == 1)
				{
					drawBitmapScaled(canvas, quickJoinButton, joinArea.left, joinArea.top);
				}

				if (createArea.state == 1)
				{
					drawBitmapScaled(canvas, createButton, createArea.left, createArea.top);
				}

				// Enter and cancel only show while a table row is picked.
				if (selectedRow != -1)
				{
					if (enterArea.state == 1)
					{
						drawBitmapScaled(canvas, joinButton, enterArea.left, enterArea.top);
					}

					if (cancelArea.state == 1)
					{
						drawBitmapScaled(canvas, closeButton, cancelArea.left, cancelArea.top);
					}
				}

				if (appGame.isType99())
				{
					// Painted over the create button, offset 6 left and 11 up.
					drawBitmapScaled(canvas, bonusButton, createArea.left - 6, createArea.top - 11);
				}
			}
			catch (Exception e2)
			{
				if (appGame.debugMode)
				{
					AppUtils.enqueueToast("Lobby::Render");
				}
			}
		}
	}

	/**
	 * Lists each seat's title cut to eight characters in rows 72 pixels apart from y 138. The
	 * expanded seat shows the user info image instead of its score.
	 */
	private static void drawSeats(Canvas canvas)
	{
		if (selectedRow >= 0)
		{
			RoomState rs = new RoomState();

			int y = 0;
			for (int i = 0; i < seats.size(); i++)
			{
				rs = seats.elementAt(i);

				String entry = rs.title;
				int length = rs.title.length();
				int b = 8;
				// A ten-character title keeps its first eight characters; a three-character title
				// is kept whole.
				if (8 >= length)
				{
					b = rs.title.length();
				}

				entry = entry.substring(0, b);
				int color = appGame.isType99() ? -4210774 : -5590849;
				drawText(canvas, entry, 914, 138 + 72 * y, (float) 26, color);

				if (selectedSeat == i)
				{
					drawBitmapScaled(canvas, userInfoViews[seatAreas[i].state], seatAreas[i].left, seatAreas[i].top);
				}
				else
				{
					String scoreText = AppUtils.formatKoreanUnits(rs.score,
							2, "");
					color = -11445643;
					drawTextRightStyled(canvas, scoreText, 1269, 141 + 72 * y,
							(float) 22, color, false);
				}

				++y;
			}

			return;
		}
		else
		{
			// With no row picked the seat expansion is dropped, so it does not carry over to the
			// next table.
			selectedSeat = -1;
			return;
		}
	}

	/**
	 * Rooms are numbered from 1 in rows 61 pixels apart from y 60, shifted by roomScroll plus the
	 * drag in progress. A minBet of 0 gets a fixed label; otherwise minBet is shown with a suffix.
	 */
	private static void drawRooms(Canvas canvas)
	{
		if (selectedRow >= 0)
		{
			return;
		}
		else
		{
			RoomInfo room = new RoomInfo();

			int y = 0;
			for (int i = 0; i < rooms.size(); i++)
			{
				room = rooms.elementAt(i);

				String roomNumStr = String.valueOf(y + 1);
				drawClippedText(canvas, roomNumStr, 3, 688, 60 + 61 * y + roomScroll + roomDragOffset, (float) 20, -1);
				drawClippedText(canvas, room.roomName, 13, 724, 60 + 61 * y + roomScroll + roomDragOffset, (float) 25, -1);

				if (room.minBet == 0)
				{
					drawClippedText(canvas, "대기실", 13, 886, 60 + 61 * y + roomScroll + roomDragOffset, (float) 25, -1);
				}
				else
				{
					drawClippedText(canvas, room.minBet + "번방", 13, 886, 60 + 61 * y + roomScroll + roomDragOffset, (float) 25, -1);
				}

				++y;
			}

			return;
		}
	}

	/**
	 * Meant to be called repeatedly; each timer works off its own last timestamp, so call
	 * frequency only affects how promptly each fires.
	 */
	public final void tick()
	{
		if (!this.enabled)
		{
			return;
		}
		else
		{
			if (System.currentTimeMillis() - lastRefresh > 5000L)
			{
				lastRefresh = System.currentTimeMillis();
				appGame.getNetWrite();
				PacketSender3.sendClientInfo();
			}

			if (System.currentTimeMillis() - this.lastBlinkTime.longValue() >= 500L)
			{
				this.lastBlinkTime = Long.valueOf(System.currentTimeMillis());
				++blinkFrame;
				if (blinkFrame > 100)
				{
					blinkFrame = 0;
				}
			}
			
			return;
		}
	}

	// Replaces a preset room title with its paired display title
	private static String translateText(String text)
	{
		// If the two lists differ in length, titles are shown unchanged.
		if (translateTo.size() != translateFrom.size())
		{
			return text;
		}
		else
		{
			for (int i = 0; i < translateFrom.size(); i++)
			{
				// Prefix match, and the first matching entry wins.
				if (text.startsWith(translateFrom.get(i)))
				{
					return translateTo.get(i);
				}
			}

			return text;
		}
	}

	/**
	 * Returns the first seat whose kind matches. On a miss it returns the last seat examined, or a
	 * fresh RoomState when seats is empty, so a miss is never signalled by null.
	 */
	public static RoomState findSeatById(byte kind)
	{
		RoomState rs = new RoomState();
		for (int i = 0; i < seats.size(); i++)
		{
			rs = seats.elementAt(i);
			if (kind == rs.kind)
			{
				return rs;
			}
		}

		return rs;
	}

	/**
	 * Same search by exact title; name must be non-null or compareTo throws.
	 */
	public static RoomState findSeatByName(String name)
	{
		RoomState rs = new RoomState();
		for (int i = 0; i < seats.size(); i++)
		{
			rs = seats.elementAt(i);
			if (name.compareTo(rs.title) == 0)
			{
				return rs;
			}
		}

		return rs;
	}

	/**
	 * Returns flags % 2 of the first seat whose kind matches, and 0 when none does, the same
	 * result as even flags.
	 */
	public static int getSeatTeam(byte seat)
	{
		RoomState rs = new RoomState();
		for (int i = 0; i < seats.size(); i++)
		{
			rs = seats.elementAt(i);
			if (seat == rs.kind)
			{
				return rs.flags % 2;
			}
		}

		return 0;
	}

	/**
	 * Adds the scroll back to map screen row to tables index: row 2 with tableScroll -122 gives 2
	 * - (-122/61) = 4. Out-of-range results give -1.
	 */
	private static int getSelectedRow()
	{
		if (selectedRow >= 0 && selectedRow < tables.size())
		{
			int row = selectedRow - (tableScroll + dragDelta) / 61;
			if (row >= 0 && row < tables.size())
			{
				return row;
			}
			else
			{
				return -1;
			}
		}
		else
		{
			return -1;
		}
	}

	/**
	 * Returns true only with a positive baseScore. Otherwise it offers a free charge if any
	 * remain, else the safe box if bonusScore is positive, else an alert. The dialogs act later,
	 * so the result is false either way.
	 */
	private boolean confirmJoin()
	{
		if (appGame.getGameInfo().baseScore > 0L)
		{
			return true;
		}

		if (ChargePopup.remainingCharges() > 0)
		{
			new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon)
					.setTitle("알림")
					.setMessage(
							"방 입장 코인이 부족 합니다.\n무료 충전 횟수가 남아있습니다.\n무료 충전 하시겠습니까?")
					.setPositiveButton("취소",
							new DialogInterface.OnClickListener()
							{
								@Override
								public final void onClick(DialogInterface arg0,
										int arg1)
								{
								}
							})
					.setNegativeButton("충전",
							new DialogInterface.OnClickListener()
							{
								@Override
								public final void onClick(DialogInterface arg0,
										int arg1)
								{
									appGame.getNetWrite();
									PacketSender3.requestFreeCharge();
								}
							}).show();
		}
		else if (appGame.getGameInfo().bonusScore > 0L)
		{
			new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon)
					.setTitle("알림")
					.setMessage(
							"방 입장 코인이 부족 합니다.\n금고에 코인이 있습니다\n금고로 이동 하시겠습니까?")
					.setPositiveButton("취소",
							new DialogInterface.OnClickListener()
							{
								@Override
								public final void onClick(DialogInterface arg0,
										int arg1)
								{
								}
							})
					.setNegativeButton("연결",
							new DialogInterface.OnClickListener()
							{
								@Override
								public final void onClick(DialogInterface arg0,
										int arg1)
								{
									BetBox.toggle();
								}
							}).show();
		}
		else
		{
			AppUtils.enqueueAlert("입장 코인이 부족합니다.");
		}

		return false;
	}

	// Position of the given seat relative to the local player's seat, or -1 if it is not occupied
	public static int findSeatTurn(int turn)
	{
		// Five seat slots indexed by kind; a kind outside 0 to 4 throws.
		boolean[] bs = new boolean[] { false, false, false, false, false };
		for (int i = 0; i < seats.size(); i++)
		{
			bs[seats.elementAt(i).kind] = true;
		}

		// Trace with mySeat 2 and all seats filled: y starts at 3, seat 0 gets 3, seat 1 gets 4,
		// then y wraps to 1, so seat 3 gets 1 and seat 4 gets 2. Empty seats still advance y.
		int myTurn = GameState3.mySeat;
		if (turn == myTurn)
		{
			return 0;
		}

		// Seat 0 starts at 5 minus the local seat, and any value past 4 wraps to 1; with mySeat 0
		// that makes seat 1 position 1.
		int y = 5 - myTurn;
		if (y > 4)
		{
			y = 1;
		}

		for (int i = 0; i < 5; i++)
		{
			if (!bs[i])
			{
				if (++y <= 4)
				{
					continue;
				}
			}
			else
			{
				if (i == myTurn)
				{
					continue;
				}

				if (turn == i)
				{
					return y;
				}

				if (++y <= 4)
				{
					continue;
				}
			}

			y = 1;
		}

		return -1;
	}

	@Override
	public final void release()
	{
		// Disabling first stops touch, draw and tick from using bitmaps that are being recycled.
		this.enabled = false;
		recycleBitmap(backgrounds[0]);
		recycleBitmap(backgrounds[1]);
		recycleBitmap(backgrounds[2]);
		recycleBitmap(background2);
		recycleBitmaps(eventChannelIcons);
		recycleBitmap(jackpotIcon);
		recycleBitmap(createButton);
		recycleBitmap(quickJoinButton);
		recycleBitmap(joinButton);
		recycleBitmap(closeButton);
		recycleBitmap(bonusButton);
		recycleBitmap(rowBackgrounds[0]);
		recycleBitmap(rowBackgrounds[1]);
		recycleBitmap(genderIcons[0]);
		recycleBitmap(genderIcons[1]);
		recycleBitmap(userInfoViews[0]);
		recycleBitmap(userInfoViews[1]);
		recycleBitmap(scrollBars[0]);
		recycleBitmap(scrollBars[1]);
		recycleBitmap(secretIcon);
	}

	/**
	 * The keyboard is done with the password of the selected table (needsPassword): asks to enter
	 * it with that password, laid out as the enter button's request.
	 */
	public static void enterWithPassword(String text)
	{
		// Only acts when the enter button found the picked table needs a password.
		if (!needsPassword)
		{
			return;
		}

		// The password is kept in the static field, and the request uses the same layout as the
		// enter button's.
		password = text;
		appGame.getNetWrite();
		Packet w = new Packet();
		w.code = selectedTableId;
		w.message = password;
		w.beginWrite();
		w.writeShort((short) 405);
		w.writeShort((short) 0);
		w.writeShort(w.code);
		w.writeString(w.message);
		w.send();
	}
}
