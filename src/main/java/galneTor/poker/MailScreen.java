/*
 * Runs a mail screen with three views chosen by mode: a received list, a sent list and a compose
 * form, plus a detail view of one mail when uiState is 1. Mail records sit in static maps keyed by
 * each record's amount field, and parallel id vectors keep display order, newest last. Touches
 * switch views, queue per-id status codes in receivedFlags and sentFlags, and send packets through
 * appGame.getNetWrite(). Server lists come in through setMailList and addSentMail, which reapply
 * queued codes, and resetView leaves the screen and sends the queued codes as id lists.
 * loadResources must run before onTouch or onDraw, because it creates every button both use.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

import galneTor.App.appGame;
import galneTor.App.appMain;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;
import galneTorGame.badugi.R;

public final class MailScreen extends ScreenDrawer {
	public static int mailVersion = 1;
	/**
	 * Compose fields: onInputChanged fills recipientName and body from the shared input field, and
	 * cancel or a successful addSentMail clears parts of them.
	 */
	public static String recipientName = "";
	public static String subject = "";
	public static String body = "";
	/**
	 * Coins attached to the outgoing mail. Zero also turns on the repeat-content check in the send
	 * handler.
	 */
	public static long giftAmount = 0;
	/**
	 * Selects which compose field receives appMain.inputField text: 0 recipient, 1 body, -1 none.
	 */
	private static int inputTarget = -1;
	/**
	 * Number of newest entries skipped before the first visible row. Changing tabs and deleting
	 * mails reset it to 0.
	 */
	private static int scrollOffset = 0;

	/**
	 * Keyed by GameRecord.amount, which every lookup, flag and delete in this class treats as the
	 * mail id; receivedIds and sentIds hold the same keys in arrival order.
	 */
	public static Map<Long, GameRecord> receivedMails = new HashMap<Long, GameRecord>();
	public static Map<Long, GameRecord> sentMails = new HashMap<Long, GameRecord>();
	public static Vector<Long> receivedIds = new Vector<Long>();
	public static Vector<Long> sentIds = new Vector<Long>();
	// pending status changes per mail id: 1 = read, 2 = coins received, 99 = deleted
	public static Map<Long, Byte> receivedFlags = new HashMap<Long, Byte>();
	/**
	 * In the shown code only the value 99 is ever stored here.
	 */
	public static Map<Long, Byte> sentFlags = new HashMap<Long, Byte>();

	/**
	 * Loaded in loadResources and recycled in release; two-element arrays are indexed by a
	 * button's pressedFlag.
	 */
	private static Bitmap paperBg = null;
	private static Bitmap noMessageImg = null;
	private static Bitmap paperBg2 = null;
	private static Bitmap sendBg = null;
	private static Bitmap[] tapImages = new Bitmap[3];
	private static Bitmap[] messageIcons = new Bitmap[2];
	private static Bitmap[] listBgImages = new Bitmap[2];
	private static Bitmap[] acceptImages = new Bitmap[3];
	private static Bitmap[] replyImages = new Bitmap[2];
	private static Bitmap[] deleteImages = new Bitmap[2];
	private static Bitmap[] backImages = new Bitmap[2];
	private static Bitmap[] mailImages1 = new Bitmap[2];
	private static Bitmap[] mailImages2 = new Bitmap[2];
	private static Bitmap[] mailImages3 = new Bitmap[2];
	private static Bitmap[] giftImages = new Bitmap[2];
	private static Bitmap[] userListImages = new Bitmap[2];
	private static Bitmap[] sendImages = new Bitmap[2];
	private static Bitmap[] cancelImages = new Bitmap[2];
	private static Bitmap[] opImages = new Bitmap[2];
	private static Bitmap giftBase = null;

	private static TouchButton homeButton = null;
	private static TouchButton closeButton = null;
	/**
	 * Left-hand tabs; the index of the clicked one becomes mode.
	 */
	private static TouchButton[] tabButtons = new TouchButton[3];
	private static TouchButton sendButton = null;
	private static TouchButton cancelButton = null;
	private static TouchButton giftButton = null;
	private static TouchButton userListButton = null;
	private static TouchButton payButton = null;
	private static TouchButton replyButton = null;
	private static TouchButton confirmButton = null;
	private static TouchButton rejectButton = null;
	private static TouchButton claimAllButton = null;
	private static TouchButton deleteSelectedButton = null;
	private static TouchButton deleteAllButton = null;
	private static TouchButton writeTabButton = null;
	private static TouchButton giftTabButton = null;
	/**
	 * Five visible list rows, each 86 high starting at y 116; the checkbox is the 80-wide strip to
	 * the left of each row.
	 */
	private static TouchButton[] rowButtons = new TouchButton[5];
	private static TouchButton[] rowCheckboxes = new TouchButton[5];
	/**
	 * Two toggles that set tab; resetView compares tab with syncedTab to decide whether to send
	 * the option.
	 */
	private static TouchButton[] modeTabButtons = new TouchButton[2];

	public static int tab = 0;
	public static int syncedTab = 0;
	/**
	 * 0 received list, 1 sent list, 2 compose form.
	 */
	public static int mode = 0;
	/**
	 * 0 shows the list or compose form, 1 shows selectedMail in the detail view.
	 */
	private static int uiState = 0;
	/**
	 * When set, the next loadResources clears the received side and lowers the flag again.
	 */
	public static boolean resetFlag = false;
	/**
	 * Screen state that resetView switches the app to when leaving.
	 */
	public static int defaultValue = 5;
	private static GameRecord selectedMail = null;
	/**
	 * Last record passed to addSentMail; the send handler compares its name and detail with the
	 * new mail to block repeats.
	 */
	private static GameRecord lastMail = new GameRecord();
	public static GiftPopup giftPopup = null;
	public static UserListPopup senderPopup = null;
	/**
	 * Lets the first loadResources clear both sides and send a ready state for each.
	 */
	private static boolean firstLoad = true;
	private static int dragStartY = 0;
	/**
	 * Instance field set at construction, so sending is also blocked for 3 seconds after the
	 * screen object is created, not only after each send.
	 */
	public long lastSendTime = System.currentTimeMillis();

	public MailScreen(Context context) {
		super(context);
	}

	/**
	 * Copies the input field text into the compose field picked by inputTarget; with -1 the text
	 * goes nowhere.
	 */
	public final void onInputChanged() {
		if (!enabled) {
			return;
		}
		if (inputTarget == 0) {
			recipientName = appMain.inputField.getText().toString();
		}
		if (inputTarget == 1) {
			body = appMain.inputField.getText().toString();
		}
	}

	/**
	 * Marks the screen enabled, loads every bitmap and builds all buttons at fixed layout
	 * coordinates, then runs the one-time list clears and creates the popups.
	 */
	public final void loadResources() {
		enabled = true;
		paperBg = loadBitmap(R.drawable.paper_bg);
		noMessageImg = loadBitmap(R.drawable.paper_no_message);
		paperBg2 = loadBitmap(R.drawable.paper_bg2);
		sendBg = loadBitmap(R.drawable.paper_send_bg);
		tapImages[0] = loadBitmap(R.drawable.paper_tap1);
		tapImages[1] = loadBitmap(R.drawable.paper_tap2);
		tapImages[2] = loadBitmap(R.drawable.paper_tap3);
		messageIcons[0] = loadBitmap(R.drawable.paper_ico_message);
		messageIcons[1] = loadBitmap(R.drawable.paper_ico_momey);
		listBgImages[0] = loadBitmap(R.drawable.paper_list2);
		listBgImages[1] = loadBitmap(R.drawable.paper_list1);
		acceptImages[0] = loadBitmap(R.drawable.paper_accept1);
		acceptImages[1] = loadBitmap(R.drawable.paper_accept2);
		acceptImages[2] = loadBitmap(R.drawable.paper_accept0);
		replyImages[0] = loadBitmap(R.drawable.paper_reply1);
		replyImages[1] = loadBitmap(R.drawable.paper_reply2);
		deleteImages[0] = loadBitmap(R.drawable.paper_del1);
		deleteImages[1] = loadBitmap(R.drawable.paper_del2);
		backImages[0] = loadBitmap(R.drawable.paper_back1);
		backImages[1] = loadBitmap(R.drawable.paper_back2);
		mailImages1[0] = loadBitmap(R.drawable.paper_bt1_1);
		mailImages1[1] = loadBitmap(R.drawable.paper_bt1_2);
		mailImages2[0] = loadBitmap(R.drawable.paper_bt2_1);
		mailImages2[1] = loadBitmap(R.drawable.paper_bt2_1);
		mailImages3[0] = loadBitmap(R.drawable.paper_bt3_1);
		mailImages3[1] = loadBitmap(R.drawable.paper_bt3_1);
		sendImages[0] = loadBitmap(R.drawable.paper_send1);
		sendImages[1] = loadBitmap(R.drawable.paper_send2);
		giftImages[0] = loadBitmap(R.drawable.send_gift1);
		giftImages[1] = loadBitmap(R.drawable.send_gift2);
		userListImages[0] = loadBitmap(R.drawable.paper_btn_userlist1);
		userListImages[1] = loadBitmap(R.drawable.paper_btn_userlist2);
		cancelImages[0] = loadBitmap(R.drawable.paper_cancel1);
		cancelImages[1] = loadBitmap(R.drawable.paper_cancel2);
		giftBase = loadBitmap(R.drawable.send_gift_base);
		opImages[0] = loadBitmap(R.drawable.paper_op_ok);
		opImages[1] = loadBitmap(R.drawable.paper_op_no);
		// Several buttons share one rectangle (for example send, reject and delete-selected at
		// 218,554), so the current state decides which of them handles a touch.
		homeButton = new TouchButton(0, 645, 76, 75, true);
		closeButton = new TouchButton(1201, 20, 67, 67, true);
		tabButtons[0] = new TouchButton(9, 113, 208, 105, true);
		tabButtons[1] = new TouchButton(9, 220, 208, 105, true);
		tabButtons[2] = new TouchButton(9, 326, 208, 105, true);
		modeTabButtons[0] = new TouchButton(12, 22, 100, 57, true);
		modeTabButtons[1] = new TouchButton(118, 22, 100, 57, true);
		sendButton = new TouchButton(218, 554, 288, 81, true);
		cancelButton = new TouchButton(512, 554, 288, 81, true);
		giftButton = new TouchButton(1093, 118, 163, 81, true);
		userListButton = new TouchButton(664, 131, 155, 57, true);
		payButton = new TouchButton(884, 118, 373, 81, true);
		confirmButton = new TouchButton(512, 554, 288, 81, true);
		rejectButton = new TouchButton(218, 554, 288, 81, true);
		replyButton = new TouchButton(806, 554, 288, 81, true);
		deleteSelectedButton = new TouchButton(218, 554, 288, 81, true);
		deleteAllButton = new TouchButton(512, 554, 288, 81, true);
		claimAllButton = new TouchButton(806, 554, 288, 81, true);
		writeTabButton = new TouchButton(231, 118, 430, 81, true);
		giftTabButton = new TouchButton(231, 202, 1026, 333, true);
		// Row i spans y 116+86i to 202+86i, so row 4 ends at 546, the same bottom edge as the
		// drag-scroll area in onTouch.
		for (int i = 0; i < 5; ++i) {
			rowButtons[i] = new TouchButton(301, i * 86 + 116, 996, 86, true);
			rowCheckboxes[i] = new TouchButton(221, i * 86 + 116, 80, 86, true);
		}
		if (firstLoad) {
			clearLists(2);
			firstLoad = false;
		}
		if (resetFlag) {
			clearLists(0);
			resetFlag = false;
		}
		// The popups are static and checked for null, so they are built once and kept across later
		// loadResources calls.
		if (giftPopup == null) {
			giftPopup = new GiftPopup(context);
			giftPopup.init();
		}
		if (senderPopup == null) {
			senderPopup = new UserListPopup(context);
			senderPopup.init();
		}
	}

	/**
	 * Marks the current tab as the one the server already has, so resetView will not resend it.
	 */
	public static void syncTab() {
		syncedTab = tab;
	}

	/**
	 * type 0 clears the received side, 1 the sent side, 2 both; each cleared side also sends a
	 * ready state with its own index. Other values do nothing.
	 */
	public static void clearLists(int type) {
		if (type == 0 || type == 2) {
			receivedMails.clear();
			receivedIds.clear();
			receivedFlags.clear();
			appGame.getNetWrite().sendReadyState(0);
		}
		if (type == 1 || type == 2) {
			sentMails.clear();
			sentIds.clear();
			sentFlags.clear();
			appGame.getNetWrite().sendReadyState(1);
		}
	}

	/**
	 * Open popups take every touch first and return true. After that the header and tab buttons
	 * are checked, then the buttons of the current state, then drag scrolling. Every other path
	 * returns false.
	 */
	public final boolean onTouch(MotionEvent event) {
		if (!enabled) {
			return false;
		}
		if (giftPopup != null && GiftPopup.getMode() > 0) {
			giftPopup.onTouch(event);
			return true;
		}
		if (senderPopup != null && UserListPopup.getMode() > 0) {
			senderPopup.onTouch(event);
			return true;
		}
		closeButton.handleTouch(event);
		homeButton.handleTouch(event);
		modeTabButtons[0].handleTouch(event);
		modeTabButtons[1].handleTouch(event);

		// In the detail view close only goes back to the list; otherwise it leaves the screen
		// through resetView.
		if (closeButton.isClicked()) {
			if (uiState == 0) {
				resetView();
			} else {
				uiState = 0;
			}
		} else if (homeButton.isClicked()) {
			OptionPopup.toggle();
		} else if (modeTabButtons[0].isClicked()) {
			tab = 0;
		} else if (modeTabButtons[1].isClicked()) {
			tab = 1;
		}
		// Tab buttons are checked in every state, so picking a tab also closes the detail view and
		// scrolls back to the top.
		for (int i = 0; i < 3; ++i) {
			tabButtons[i].handleTouch(event);
			if (tabButtons[i].isClicked()) {
				mode = i;
				uiState = 0;
				scrollOffset = 0;
			}
		}
		// Detail view: pay and reply get touches only in received mode.
		if (uiState == 1) {
			confirmButton.handleTouch(event);
			rejectButton.handleTouch(event);
			if (mode == 0) {
				payButton.handleTouch(event);
				replyButton.handleTouch(event);
			}
			if (confirmButton.isClicked()) {
				if (selectedMail != null) {
					// A mail with a coin value (timestamp, shown as a coin count in onDraw) and
					// kind 1 is not deleted. The early return leaves uiState at 1, so the mail
					// stays open.
					if (selectedMail.timestamp > 0L && selectedMail.kind == 1) {
						AppUtils.enqueueToast("코인 받기를 먼저 눌러 주세요");
						return false;
					}
					// In received mode, flag 99 removes the mail from the list at once and queues
					// the deletion for flushFlags.
					setMailFlag(selectedMail.amount, (byte) 99);
				}
				uiState = 0;
			} else if (rejectButton.isClicked()) {
				uiState = 0;
			} else if (payButton.isClicked()) {
				if (selectedMail != null && selectedMail.kind != 2) {
					appGame.getNetWrite().sendMoneyUpdate(0, selectedMail.amount);
				}
			} else if (replyButton.isClicked()) {
				if (selectedMail != null) {
					recipientName = selectedMail.name;
				}
				uiState = 0;
				mode = 2;
			}
		} else if (mode == 2) {
			writeTabButton.handleTouch(event);
			giftTabButton.handleTouch(event);
			sendButton.handleTouch(event);
			cancelButton.handleTouch(event);
			giftButton.handleTouch(event);
			userListButton.handleTouch(event);
			// The top strip selects the recipient field and the large area below selects the body;
			// setInputMode empties the shared field before the keyboard opens.
			if (writeTabButton.isClicked()) {
				setInputMode(0);
				appMain.showSoftKeyboard(appMain.inputField);
			} else if (giftTabButton.isClicked()) {
				setInputMode(1);
				appMain.showSoftKeyboard(appMain.inputField);
			} else if (sendButton.isClicked()) {
				if (recipientName.isEmpty()) {
					AppUtils.enqueueToast("받으실분 닉네임을 입력 하여 주세요");
				} else if (recipientName.contentEquals(appGame.getGameInfo().nickname)) {
					AppUtils.enqueueToast("자기 자신에게 보낼수 없습니다");
					recipientName = "";
				} else if (body.isEmpty()) {
					AppUtils.enqueueToast("보내실 쪽지 내용을 입력 하여 주세요");
				} else if (System.currentTimeMillis() - lastSendTime < 3000L) {
					AppUtils.enqueueToast("3초 안에 쪽지를 다시 보낼수 없습니다");
				} else if (giftAmount == 0L && lastMail.name.contentEquals(recipientName) && lastMail.detail.contentEquals(body)) {
					AppUtils.enqueueToast("같은내용으로 같은유저에게 반복적으로 보내실수 없습니다.");
				} else {
					appGame.getNetWrite();
					MailSendPacket packet = new MailSendPacket();
					packet.recipient = recipientName;
					packet.subject = subject;
					packet.body = body;
					packet.giftAmount = giftAmount;
					packet.beginWrite();
					// header: command 107 followed by a zero word
					packet.writeShort((short) 107);
					packet.writeShort((short) 0);
					packet.writeString(packet.recipient);
					packet.writeString(packet.subject);
					packet.writeString(packet.body);
					packet.writeLong(packet.giftAmount);
					packet.send();
					// The timer restarts when the packet is sent, not when the server confirms;
					// the fields stay filled until addSentMail or cancel clears them.
					lastSendTime = System.currentTimeMillis();
					// count how often each recipient was written to
					if (senderPopup.userRanks.containsKey(recipientName)) {
						int count = senderPopup.userRanks.get(recipientName).intValue();
						senderPopup.userRanks.put(recipientName, count + 1);
					} else {
						senderPopup.userRanks.put(recipientName, 0);
					}
					senderPopup.refreshList();
				}
			} else if (cancelButton.isClicked()) {
				mode = 0;
				setInputMode(-1);
				giftAmount = 0L;
				recipientName = "";
				subject = "";
				body = "";
			} else if (giftButton.isClicked()) {
				GiftPopup.setMode(1);
			} else if (userListButton.isClicked()) {
				UserListPopup.setMode(1);
			}
		} else {
			int i = 0;
			while (true) {
				if (i >= 5) {
					break;
				}
				rowButtons[i].handleTouch(event);
				rowCheckboxes[i].handleTouch(event);
				if (rowButtons[i].isClicked()) {
					// Row i shows entry size-(i+1+scrollOffset). With 7 ids and scrollOffset 1,
					// row 0 gives index 5 and row 4 gives index 1. A negative index is an empty
					// row, and returning there skips the later rows and the buttons below for this
					// event.
					int index = (mode == 0 ? receivedIds.size() : sentMails.size()) - (i + 1 + scrollOffset);
					if (index >= 0) {
						GameRecord record = (mode == 0 ? receivedMails : sentMails).get((mode == 0 ? receivedIds : sentIds).get(index));
						if (record != null) {
							selectedMail = record;
							uiState = 1;
							// In received mode this queues a read code; in sent mode setMailFlag
							// ignores anything but 99.
							setMailFlag(record.amount, (byte) 1);
						}
					} else {
						return false;
					}
				} else if (rowCheckboxes[i].isClicked()) {
					int index = (mode == 0 ? receivedIds.size() : sentMails.size()) - (i + 1 + scrollOffset);
					if (index < 0) {
						return false;
					}
					GameRecord record = (mode == 0 ? receivedMails : sentMails).get((mode == 0 ? receivedIds : sentIds).get(index));
					if (record != null) {
						// The checkbox only toggles record.flag, which delete-selected reads as
						// the selection mark.
						record.flag = !record.flag;
					}
				}
				++i;
			}
			deleteSelectedButton.handleTouch(event);
			deleteAllButton.handleTouch(event);
			// Ids are collected first and removed after the loop, because removing from a HashMap
			// while iterating its entry set throws ConcurrentModificationException.
			if (deleteSelectedButton.isClicked()) {
				Vector<Long> removedIds = new Vector<Long>();
				removedIds.clear();
				int unreadCount = 0;
				Iterator<Entry<Long, GameRecord>> iterator;
				if (mode == 0) {
					iterator = receivedMails.entrySet().iterator();
					while (iterator.hasNext()) {
						GameRecord mail = (iterator.next()).getValue();
						if (mail.flag) {
							// Selected mails with coins not yet taken (timestamp above 0 and kind
							// not 2) are kept and counted; every other selected mail is queued as
							// 99 and removed.
							if (mail.timestamp > 0L && mail.kind != 2) {
								unreadCount++;
							} else {
								receivedFlags.put(mail.amount, (byte) 99);
								removedIds.add(mail.amount);
							}
						}
					}
					i = 0;
					while (i < removedIds.size()) {
						receivedMails.remove(removedIds.get(i));
						// removedIds.get returns a Long, so Vector.remove(Object) runs and removes
						// the matching id value, not a position.
						receivedIds.remove(removedIds.get(i));
						++i;
					}
					scrollOffset = 0;
				} else {
					iterator = sentMails.entrySet().iterator();
					while (iterator.hasNext()) {
						GameRecord mail = (iterator.next()).getValue();
						if (mail.flag) {
							sentFlags.put(mail.amount, (byte) 99);
							removedIds.add(mail.amount);
						}
					}
					i = 0;
					while (i < removedIds.size()) {
						sentMails.remove(removedIds.get(i));
						sentIds.remove(removedIds.get(i));
						++i;
					}
					scrollOffset = 0;
				}
				// The kept-coin message wins over the deleted message, and the nothing-selected
				// message appears only when nothing was removed or kept.
				if (unreadCount > 0) {
					AppUtils.enqueueToast("코인을 받을수 있는 쪽지가 있습니다.");
				} else if (removedIds.size() > 0) {
					AppUtils.enqueueToast("선택된 항목이 삭제 되었습니다.");
				} else {
					AppUtils.enqueueToast("선택된 항목이 없습니다.");
				}
			} else if (deleteAllButton.isClicked()) {
				deleteAllMails();
			}
			if (mode == 0) {
				claimAllButton.handleTouch(event);
				// Marks every unclaimed coin mail as kind 2 locally and sends one bulk money
				// request. If no mail qualifies, it shows a message and sends nothing.
				if (claimAllButton.isClicked()) {
					int unreadCount = 0;
					for (Entry<Long, GameRecord> entry : receivedMails.entrySet()) {
						GameRecord mail = entry.getValue();
						if (mail.timestamp > 0L && mail.kind != 2) {
							unreadCount++;
							mail.kind = 2;
						}
					}
					if (unreadCount > 0) {
						appGame.getNetWrite().sendMoneyUpdate(1, 0L);
					} else {
						AppUtils.enqueueToast("받으실 선물이 없습니다.");
					}
				}
			}
		}
		// Touch position converted to the same layout coordinates as the button rectangles.
		int x = (int) (event.getX() / appGame.screenWidth);
		int y = (int) (event.getY() / appGame.screenHeight);
		// vertical drag inside the list area scrolls the list
		if (x > 221 && y > 116 && x < 1267 && y < 546) {
			// Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. Each move of more than 50 units shifts
			// the list by one row and resets the start point; for example, down at 200 then move
			// to 260 gives -60, so scrollOffset drops by one and the start becomes 260.
			if (event.getAction() == 0) {
				dragStartY = y;
			}
			if (event.getAction() == 2) {
				if (dragStartY - y < -50) {
					scrollOffset--;
					if (scrollOffset < 0) {
						scrollOffset = 0;
					}
					dragStartY = y;
				} else if (dragStartY - y > 50) {
					scrollOffset++;
					// The raised offset is capped by a bound taken from the current list size,
					// then floored at 0 so short lists stay at the top.
					if (scrollOffset >= (mode == 0 ? receivedMails.size() - 1 : sentMails.size()) - 1) {
						scrollOffset = (mode == 0 ? receivedMails.size() - 1 : sentMails.size()) - 1;
					}
					if (scrollOffset < 0) {
						scrollOffset = 0;
					}
					dragStartY = y;
				}
			}
		}
		return false;
	}

	/**
	 * Draws the bottom bar, tabs and mode toggles, then the detail, list or compose view, and the
	 * popups last so they cover everything else.
	 */
	public final void onDraw(Canvas canvas) {
		if (!enabled) {
			return;
		}
		drawBitmapScaled(canvas, paperBg, 0, 0);
		drawBitmapScaled(canvas, GameImages.background3, 0, 645);
		drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().baseScore), 149, 679, 24, -16676353, true);
		drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().bonusScore), 551, 679, 24.0F, -1, true);
		drawStyledText(canvas, AppUtils.formatWithCommas(appGame.getGameInfo().coinCount), 954, 679, 24.0F, -1, true);
		drawBitmapScaled(canvas, GameImages.optionButtons[homeButton.pressedFlag], homeButton.left, homeButton.top);
		drawBitmapScaled(canvas, GameImages.menuBackgrounds[closeButton.pressedFlag], closeButton.left, closeButton.top);
		for (int i = 0; i < 3; ++i) {
			// A tab image appears only while that tab is pressed or current, so other tabs show
			// the background.
			if ((tabButtons[i].pressedFlag == 1) || (i == mode)) {
				drawBitmapScaled(canvas, tapImages[i], tabButtons[i].left, tabButtons[i].top);
			}
		}
		for (int i = 0; i < 2; ++i) {
			if ((modeTabButtons[i].pressedFlag == 1) || (tab == i)) {
				drawBitmapScaled(canvas, opImages[i], modeTabButtons[i].left, modeTabButtons[i].top);
			}
		}

		if (uiState == 1) {
			drawBitmapScaled(canvas, paperBg2, 218, 113);
			drawBitmapScaled(canvas, deleteImages[confirmButton.pressedFlag], confirmButton.left, confirmButton.top);
			drawBitmapScaled(canvas, backImages[rejectButton.pressedFlag], rejectButton.left, rejectButton.top);
			if (mode == 0) {
				drawBitmapScaled(canvas, replyImages[replyButton.pressedFlag], replyButton.left, replyButton.top);
			}
			if (selectedMail != null) {
				String label = (mode == 0) ? "보낸사람" : "받는사람";
				drawStyledText(canvas, label, 260, 129, 22.0F, -5590849, true);
				drawStyledText(canvas, selectedMail.name, 355, 129, 22.0F, -1, true);
				// The note is cut at its first '.' and written back into the record, so the
				// shorter text stays; a dot at index 0 is left alone. For example, "ab.cd" becomes
				// "ab".
				int dotIndex = selectedMail.note.indexOf('.');
				if (dotIndex > 0) {
					selectedMail.note = selectedMail.note.substring(0, dotIndex);
				}
				drawStyledText(canvas, selectedMail.note, 260, 165, 22.0F, -9143152, true);

				// wrap the message text every 38 characters
				Vector<String> lines = new Vector<String>();
				int offset = 0;
				// Line count is length/38+1, so 80 characters give three lines (0-38, 38-76,
				// 76-80), and exactly 76 characters give a third, empty line.
				while (offset < selectedMail.detail.length() / 38 + 1) {
					lines.add(selectedMail.detail.substring(offset * 38, selectedMail.detail.length() < (offset + 1) * 38 ? selectedMail.detail.length() : (offset + 1) * 38));
					offset++;
				}
				for (int i = 0; i < lines.size(); ++i) {
					drawStyledText(canvas, lines.get(i), 261, 285 + i * 40, 36.0F, -1, true);
				}
				// The coin block appears only for mails with a coin value. Image 2 is used once
				// the coins were taken in received mode, and always in sent mode; otherwise the
				// button's pressed state picks the image.
				if (selectedMail.timestamp > 0L) {
					boolean enabled = mode != 0 || selectedMail.kind == 2;
					drawBitmapScaled(canvas, acceptImages[enabled ? 2 : payButton.pressedFlag], payButton.left, payButton.top);
					drawTextOffset(canvas, AppUtils.formatCoinCount(selectedMail.timestamp), 1060, 143, 32.0F, -1, true);
					if (enabled) {
						String statusText = (mode == 0) ? "받음" : "보냄";
						drawStyledText(canvas, statusText, 1177, 145, 26.0F, -8024666, true);
					}
				}
			}
		} else {
			switch (mode) {
			case 0:
				drawBitmapScaled(canvas, mailImages2[deleteSelectedButton.pressedFlag], deleteSelectedButton.left, deleteSelectedButton.top);
				drawBitmapScaled(canvas, mailImages3[deleteAllButton.pressedFlag], deleteAllButton.left, deleteAllButton.top);
				drawBitmapScaled(canvas, mailImages1[claimAllButton.pressedFlag], claimAllButton.left, claimAllButton.top);
				if (receivedMails.isEmpty()) {
					drawBitmapScaled(canvas, noMessageImg, 562, 241);
				} else {
					drawMailList(canvas);
				}
				break;
			case 1:
				drawBitmapScaled(canvas, mailImages2[deleteSelectedButton.pressedFlag], deleteSelectedButton.left, deleteSelectedButton.top);
				drawBitmapScaled(canvas, mailImages3[deleteAllButton.pressedFlag], deleteAllButton.left, deleteAllButton.top);
				if (sentMails.isEmpty()) {
					drawBitmapScaled(canvas, noMessageImg, 562, 241);
				} else {
					drawMailList(canvas);
				}
				break;
			case 2:
				drawBitmapScaled(canvas, paperBg2, 218, 113);
				drawBitmapScaled(canvas, sendBg, 231, 118);
				drawBitmapScaled(canvas, giftImages[giftButton.pressedFlag], giftButton.left, giftButton.top);
				drawBitmapScaled(canvas, userListImages[userListButton.pressedFlag], userListButton.left, userListButton.top);
				drawBitmapScaled(canvas, sendImages[sendButton.pressedFlag], sendButton.left, sendButton.top);
				drawBitmapScaled(canvas, cancelImages[cancelButton.pressedFlag], cancelButton.left, cancelButton.top);
				// Shows a placeholder when no recipient is entered.
				drawStyledText(canvas, recipientName.isEmpty() ? "받으실분 닉네임을 입력 하세요" : recipientName, 261, 147, 24.0F, -9143152, true);

				Vector<String> bodyLines = new Vector<String>();
				// With an empty body, three fixed placeholder lines are shown instead of the
				// wrapped text.
				if (body.isEmpty()) {
					bodyLines.add("쪽지 내용을 입력 하세요");
					bodyLines.add("현금 거래 관련 쪽지 적발 시");
					bodyLines.add("관련 계정 전부 이용정지 됩니다");
				} else {
					int lineCount = 0;
					while (lineCount < body.length() / 38 + 1) {
						bodyLines.add(body.substring(lineCount * 38, body.length() < (lineCount + 1) * 38 ? body.length() : (lineCount + 1) * 38));
						lineCount++;
					}
				}
				for (int i = 0; i < bodyLines.size(); ++i) {
					drawStyledText(canvas, bodyLines.get(i), 261, 285 + i * 40, 36.0F, -9143152, true);
				}
				if (giftAmount > 0L) {
					drawBitmapScaled(canvas, giftBase, 828, 125);
					drawTextRightStyled(canvas, AppUtils.formatCoinCount(giftAmount), 1083, 143, 32.0F, -1, true);
				}
				break;
			}
		}
		if (giftPopup != null) {
			giftPopup.onDraw(canvas);
		}
		if (senderPopup != null) {
			senderPopup.onDraw(canvas);
		}
	}

	/**
	 * Uses the same newest-last indexing as onTouch and stops at the first row whose id is missing
	 * or maps to null. Mails with nonzero kind always use background 1, while unread ones follow
	 * the row's pressed state.
	 */
	private static void drawMailList(Canvas canvas) {
		Vector<Long> idList = mode == 0 ? receivedIds : sentIds;
		Map<Long, GameRecord> mailMap = mode == 0 ? receivedMails : sentMails;
		int i = 0;
		// newest entries are at the end of the id list
		while (i < 5) {
			int idx = idList.size() - (i + 1 + scrollOffset);
			if (idx < 0) {
				break;
			}
			long key = idList.get(idx);
			if (!mailMap.containsKey(key)) {
				break;
			}
			GameRecord record = mailMap.get(key);
			if (record == null) {
				break;
			}
			Bitmap[] bg = listBgImages;
			int bgIndex = record.kind != 0 ? 1 : rowButtons[i].pressedFlag;
			drawBitmapScaled(canvas, bg[bgIndex], rowButtons[i].left - 80, rowButtons[i].top);
			Bitmap[] cb = GameImages.paperCheckImages;
			Bitmap checkbox = cb[record.flag ? 1 : 0];
			int cbX = rowCheckboxes[i].left + 16;
			int cbY = rowCheckboxes[i].top + 21;
			drawBitmapScaled(canvas, checkbox, cbX, cbY);
			drawStyledText(canvas, record.name, rowButtons[i].left - 80 + 84, rowButtons[i].top + 49, 22.0F, -5590849, true);
			String shortText = record.detail;
			// Preview keeps the first 10 characters plus an ellipsis.
			if (shortText.length() > 10) {
				shortText = shortText.substring(0, 10) + "...";
			}
			drawStyledText(canvas, shortText, rowButtons[i].left - 80 + 84, rowButtons[i].top + 16, 24.0F, -1, true);
			int dot = record.note.indexOf('.');
			if (dot > 0) {
				record.note = record.note.substring(0, dot);
			}
			drawStyledText(canvas, record.note, rowButtons[i].left - 80 + 732, rowButtons[i].top + 33, 22.0F, -9143152, true);
			// Icon 1 marks mails that carry a coin value.
			drawBitmapScaled(canvas, messageIcons[record.timestamp > 0L ? 1 : 0], rowButtons[i].left - 80 + 975, rowButtons[i].top + 13);
			i++;
		}
	}

	/**
	 * Refuses the whole deletion if any received mail still has coins to take. Otherwise it clears
	 * that side with its queued codes, including any pending read codes, and sends one request
	 * with an empty id list. An empty side sends nothing.
	 */
	private static void deleteAllMails() {
		if (mode == 0 && receivedMails.size() > 0) {
			Iterator<Entry<Long, GameRecord>> iterator = receivedMails.entrySet().iterator();
			while (iterator.hasNext()) {
				GameRecord record = iterator.next().getValue();
				if (record.timestamp > 0L && record.kind != 2) {
					AppUtils.enqueueToast("코인을 받을수 있는 쪽지가 있습니다.");
					return;
				}
			}
			receivedMails.clear();
			receivedIds.clear();
			receivedFlags.clear();
			appGame.getNetWrite().sendInvite(0, 1, "");
		} else if (mode == 1 && sentMails.size() > 0) {
			sentMails.clear();
			sentIds.clear();
			sentFlags.clear();
			appGame.getNetWrite().sendInvite(1, 1, "");
		}
	}

	/**
	 * Sets code 2 for the id. In received mode this raises the record's kind to 2 and returns
	 * before queuing, so no pending entry is added; in other modes it does nothing.
	 */
	public static void markRead(long mailId) {
		setMailFlag(mailId, (byte) 2);
	}

	/**
	 * Works only on the side shown by mode. In received mode, 99 removes the mail; other codes
	 * only raise kind and never lower it, and code 2 is never queued. A queued code is replaced
	 * only by a higher one, so a pending 1 becomes 99 but a pending 99 stays. With kind already 2,
	 * code 1 leaves kind at 2 and still queues 1.
	 */
	private static void setMailFlag(long mailId, byte flag) {
		if (mode == 0) {
			if (receivedMails.containsKey(mailId)) {
				if (flag == 99) {
					receivedMails.remove(mailId);
					receivedIds.remove(mailId);
					scrollOffset = 0;
				} else {
					GameRecord record = receivedMails.get(mailId);
					if (record.kind == flag) {
						return;
					}
					if (record.kind < flag) {
						record.kind = flag;
					}
					if (flag == 2) {
						return;
					}
				}
				if (receivedFlags.containsKey(mailId)) {
					int existing = receivedFlags.get(mailId);
					if (existing < flag) {
						receivedFlags.remove(mailId);
						receivedFlags.put(mailId, flag);
					}
					return;
				}
				receivedFlags.put(mailId, flag);
				return;
			}
		} else if (mode == 1) {
			// The sent side tracks only deletions.
			if (flag != 99) {
				return;
			}
			scrollOffset = 0;
			if (sentMails.containsKey(mailId)) {
				sentMails.remove(mailId);
				sentIds.remove(mailId);
				if (!sentFlags.containsKey(mailId)) {
					sentFlags.put(mailId, (byte) 99);
				}
			}
		}
	}

	/**
	 * Handles only type 0. It drops the gift and input target, keeps the record for the repeat
	 * check, and stores it as sent unless its id is negative.
	 */
	public static void addSentMail(int type, GameRecord record) {
		if (type == 0) {
			giftAmount = 0L;
			inputTarget = -1;
			lastMail = record;
			if (record.amount < 0L) {
				return;
			}
			sentMails.put(record.amount, record);
			sentIds.add(record.amount);
		}
	}

	/**
	 * Rebuilds one side from the server list in the given order. Queued codes are kept: on the
	 * received side they raise kind, on the sent side they overwrite it, and any record ending at
	 * 99 is skipped, so deleted mails stay hidden until flushFlags runs.
	 */
	public static void setMailList(int type, Vector<GameRecord> records) {
		int i;
		if (type == 0) {
			receivedMails.clear();
			receivedIds.clear();
			i = 0;
			while (i < records.size()) {
				GameRecord record = records.get(i);
				if (receivedFlags.containsKey(record.amount)) {
					byte flag = receivedFlags.get(record.amount);
					if (record.kind < flag) {
						record.kind = flag;
					}
				}
				if (record.kind != 99) {
					receivedMails.put(record.amount, record);
					receivedIds.add(record.amount);
				}
				++i;
			}
		} else if (type == 1) {
			sentMails.clear();
			sentIds.clear();
			i = 0;
			while (i < records.size()) {
				GameRecord record = records.get(i);
				if (sentFlags.containsKey(record.amount)) {
					record.kind = sentFlags.get(record.amount);
				}
				if (record.kind != 99) {
					sentMails.put(record.amount, record);
					sentIds.add(record.amount);
				}
				++i;
			}
		}
	}

	/**
	 * Empties the shared input field and picks its filters: message filters for the body, name
	 * filters for every other target including -1.
	 */
	private static void setInputMode(int target) {
		inputTarget = target;
		appMain.inputField.setText("");
		if (inputTarget == 1) {
			appMain.inputField.setFilters(appMain.messageFilters);
		} else {
			appMain.inputField.setFilters(appMain.nameFilters);
		}
	}

	/**
	 * Leaves the screen and resets view state. The tab option is sent only when it differs from
	 * the last synced value, then queued codes are flushed.
	 */
	public static void resetView() {
		appGame.screenState = defaultValue;
		mode = 0;
		scrollOffset = 0;
		uiState = 0;
		setInputMode(-1);
		if (syncedTab != tab) {
			appGame.getNetWrite().sendMailOption(tab);
		}
		flushFlags();
	}

	// sends the pending read/delete changes to the server as comma separated id lists
	private static void flushFlags() {
		String readList = "";
		int readCount = 0;
		String deleteList = "";
		int deleteCount = 0;

		// HashMap iteration order is unspecified, so ids appear in no particular order in each
		// list.
		for (Entry<Long, Byte> entry : receivedFlags.entrySet()) {
			if (entry.getValue() == 99) {
				deleteList = deleteList.isEmpty() ? deleteList + entry.getKey() : deleteList + "," + entry.getKey();
				deleteCount++;
			} else if (entry.getValue() == 1) {
				readList = readList.isEmpty() ? readList + entry.getKey() : readList + "," + entry.getKey();
				readCount++;
			}
		}
		// If the read count reaches the number of remaining mails, an empty list is sent with the
		// read request instead; for example, 3 mails with 3 queued reads send an empty string. An
		// empty received side likewise sends an empty delete list, the same form deleteAllMails
		// uses.
		if (readCount >= receivedMails.size()) {
			readList = "";
		}
		if (receivedMails.size() == 0) {
			deleteList = "";
		}
		if (readCount > 0) {
			appGame.getNetWrite().sendInvite(0, 0, readList);
		}
		if (deleteCount > 0) {
			appGame.getNetWrite().sendInvite(0, 1, deleteList);
		}
		// Queued codes are dropped after sending whether or not anything was sent.
		receivedFlags.clear();

		String sentDeleteList = "";
		int sentDeleteCount = 0;
		for (Entry<Long, Byte> entry : sentFlags.entrySet()) {
			if (entry.getValue() == 99) {
				sentDeleteList = sentDeleteList.isEmpty() ? sentDeleteList + entry.getKey() : sentDeleteList + "," + entry.getKey();
				sentDeleteCount++;
			}
		}
		if (sentMails.size() == 0) {
			sentDeleteList = "";
		}
		if (sentDeleteCount > 0) {
			appGame.getNetWrite().sendInvite(1, 1, sentDeleteList);
		}
		sentFlags.clear();
	}

	/**
	 * Marks the screen disabled and recycles every loaded bitmap. acceptImages[2] is handled
	 * separately because the shared loop covers only indexes 0 and 1.
	 */
	@Override
	public final void release() {
		enabled = false;
		recycleBitmap(paperBg);
		recycleBitmap(noMessageImg);
		recycleBitmap(sendBg);
		recycleBitmap(paperBg2);
		recycleBitmap(giftBase);
		for (int i = 0; i < 3; ++i) {
			recycleBitmap(tapImages[i]);
		}
		for (int i = 0; i < 2; ++i) {
			recycleBitmap(messageIcons[i]);
			recycleBitmap(listBgImages[i]);
			recycleBitmap(acceptImages[i]);
			recycleBitmap(replyImages[i]);
			recycleBitmap(deleteImages[i]);
			recycleBitmap(backImages[i]);
			recycleBitmap(mailImages1[i]);
			recycleBitmap(mailImages2[i]);
			recycleBitmap(mailImages3[i]);
			recycleBitmap(giftImages[i]);
			recycleBitmap(userListImages[i]);
			recycleBitmap(sendImages[i]);
			recycleBitmap(cancelImages[i]);
			recycleBitmap(opImages[i]);
		}
		recycleBitmap(acceptImages[2]);
	}
}
