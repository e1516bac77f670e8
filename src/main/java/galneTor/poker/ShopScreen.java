/*
 * Shop screen with two tabs: avatars and gems. load() builds the bitmaps, buttons and two item
 * lists and reads config overrides, and then draw() and handleTouch() read the same static state.
 * A touch on an item opens a confirm dialog. Confirming either sends a whisper id through
 * PacketSender3 or writes a RangePacket2 with code 457. Navigation buttons switch the screen
 * state, open popups or load web pages. release() recycles every bitmap and clears the lists, and
 * the enabled flag keeps draw and touch handling idle until load() runs again.
 */
package galneTor.poker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Vector;

import galneTor.App.appGame;
import galneTor.App.appMain;
import galneTor.gfx.AppUtils;
import galneTor.gfx.TouchButton;

import galneTorGame.badugi.R;

/**
 * Most state is static and shared across instances, but lotteryUnit and vipThreshold are
 * per-instance, so the instance that ran load() holds the config overrides.
 */
public final class ShopScreen extends galneTor.gfx.ScreenDrawer
{

	public ShopScreen(Context context)
	{
		super(context);
	}

	/**
	 * When this is null, reportBuy does nothing, so purchase reports are dropped silently.
	 */
	private static TextListener listener;
	public static void setListener (TextListener l)
	{
		listener = l;
	}
	/**
	 * Tells callers whether reportBuy will forward anything.
	 */
	public static boolean hasListener()
	{
		return listener != null;
	}

	//메인화면 id
	static public int mainScreenId = 5;

	/**
	 * Sets enabled before anything else because handleTouch and draw return at once while it is
	 * false. It must run before either one uses the buttons or item lists, which are null or empty
	 * until then.
	 */
	public final void load()
	{
		enabled = true;

		{
			//배경 그림을 읽습니다
			background = loadBitmap (R.drawable.shop_bg);
			// itemImages[category][0] is the tab button face and [1] is the panel that draw places
			// at 220,117 when that tab is shown.
			itemImages[0][0] = loadBitmap (R.drawable.shop_avatar_2);
			itemImages[0][1] = loadBitmap (R.drawable.shop_avatar_3);
			itemImages[1][0] = loadBitmap (R.drawable.shop_dia_2);
			itemImages[1][1] = loadBitmap (R.drawable.shop_dia_3);

			//버튼을 준비합니다
			backButton = new TouchButton (1201, 20, 67, 67, true);
			menuButton = new TouchButton (0, 645, 76, 75, true);
			// The tab index matches both the item category and selectedTab.
			tabButtons[0] = new TouchButton (10, 117, 208, 105, true);
			tabButtons[1] = new TouchButton (10, 232, 208, 105, true);
			vipButton = new TouchButton (10, 5, 208, 100, true);
			supportButton = new TouchButton(1029, 20, 170, 67, true);
			lotteryButton = new TouchButton (14, 481, 190, 68, true);

			// Clearing first keeps a repeated load from duplicating items. The two Vectors are
			// added in order, so list index equals category, and addItem relies on that.
			itemLists.clear();
			for (int type = 0; type < 2; type++) 
				itemLists.add (new Vector<ShopItem>());
		}

		{
			// List order sets each avatar's purchase id (index + 1) and its ownership bit.
			// unitType 0 is charged in won through a payment whisper, and unitType 1 is charged in
			// gems that are checked against coinCount.
			addItem (0, loadBitmap (R.drawable.shop_avatar0), 1, 500, new TouchButton(224, 379, 204, 251, true));
			addItem (0, loadBitmap (R.drawable.shop_avatar1), 0, 5000, new TouchButton(224, 123, 204, 251, true));
			addItem (0, loadBitmap (R.drawable.shop_avatar2), 1, 1000, new TouchButton(433, 379, 204, 251, true));
			addItem (0, loadBitmap (R.drawable.shop_avatar3), 0, 10000, new TouchButton(433, 123, 204, 251, true));
			addItem (0, loadBitmap (R.drawable.shop_avatar4), 1, 3000, new TouchButton(642, 379, 204, 251, true));
			addItem (0, loadBitmap (R.drawable.shop_avatar5), 0, 30000, new TouchButton(642, 123, 204, 251, true));
			addItem (0, loadBitmap (R.drawable.shop_avatar6), 1, 5000, new TouchButton(851, 379, 204, 251, true));
			addItem (0, loadBitmap (R.drawable.shop_avatar7), 0, 50000, new TouchButton(851, 123, 204, 251, true));
			addItem (0, loadBitmap (R.drawable.shop_avatar8), 1, 10000, new TouchButton(1060, 379, 204, 251, true));
			addItem (0, loadBitmap (R.drawable.shop_avatar9), 0, 100000, new TouchButton(1060, 123, 204, 251, true));

			// Every gem item is unitType 0. Its index feeds both the ownedDias bit and the "ggem_"
			// id, which is index + 3.
			addItem (1, loadBitmap (R.drawable.shop_dia0), 0, 5000, new TouchButton(220, 123, 346, 251, true));
			addItem (1, loadBitmap (R.drawable.shop_dia1), 0, 10000, new TouchButton(571, 123, 346, 251, true));
			addItem (1, loadBitmap (R.drawable.shop_dia2), 0, 30000, new TouchButton(922, 123, 346, 251, true));
			addItem (1, loadBitmap (R.drawable.shop_dia3), 0, 50000, new TouchButton(220, 375, 346, 251, true));
			addItem (1, loadBitmap (R.drawable.shop_dia4), 0, 70000, new TouchButton(571, 375, 346, 251, true));
			addItem (1, loadBitmap (R.drawable.shop_dia5), 0, 100000, new TouchButton(922, 375, 346, 251, true));
			
			purchasedBadge = loadBitmap (R.drawable.sshop_purchased);
		}

		{
			//로또 도우미
			lotteryBackground = loadBitmap (R.drawable.shop_lottery);
			lotteryButtons[0] = loadBitmap (R.drawable.shop_lottery_btn1);
			lotteryButtons[1] = loadBitmap (R.drawable.shop_lottery_btn2);
			lotteryGauge = loadBitmap (R.drawable.shop_lottery_gauge);
			lotteryOnImage = loadBitmap (R.drawable.shop_lottery_on);
			banner = loadBitmap (R.drawable.ch_e_banner13);

			viewIcons[0] = loadBitmap (R.drawable.shop_view1);
			viewIcons[1] = loadBitmap (R.drawable.shop_view2);
			vipIcons[0] = loadBitmap (R.drawable.shop_vip_1);
			vipIcons[1] = loadBitmap (R.drawable.shop_vip_2);

			// Each key is read only when present, and otherwise the field default stays.
			// Long.parseLong throws NumberFormatException on a non-numeric value, and load stops
			// at that point.
			if (appGame.configMap.containsKey ("VLS")) 
			{
				String param = appGame.configMap.get ("VLS");
				lotteryUnit = Long.parseLong (param);
			}

			if (appGame.configMap.containsKey ("VLM")) 
			{
				String param = appGame.configMap.get ("VLM");
				// VLM is scaled by 100000000, so "100" becomes 10,000,000,000.
				lotteryMax = Long.parseLong (param) * 100000000;
			}

			if (appGame.configMap.containsKey ("VIP")) 
			{
				String param = appGame.configMap.get ("VIP");
				vipThreshold = Long.parseLong (param);
			}
		}
	}

	/**
	 * Appends to the Vector for the given category, so category must be 0 or 1 and load must
	 * already have created both lists. The price is boxed into a Long.
	 */
	static private void addItem (int category, Bitmap image, int unit, long price, TouchButton button)
	{
		ShopItem item = new ShopItem();
		item.category = category;
		item.image = image;
		item.unitType = unit;
		item.price = Long.valueOf (price);
		item.area = button;
		itemLists.get (category).addElement (item);
	}

	/**
	 * Only 0 and 1 match a branch in draw and handleTouch. Any other value draws and handles no
	 * items.
	 */
	static private int selectedTab = 0;
	/**
	 * Ids of 2 or more are ignored. Negative ids are stored as given.
	 */
	static public void selectTab (int id)
	{
		if (id >= 2)
			return;
		selectedTab = id;
	}

	/**
	 * Used as a divisor in drawLottery, so it must not be zero. The VLS config key overrides it.
	 */
	private long lotteryUnit = 100000;
	/**
	 * VIP icon and VIP page are enabled only once lotteryProgress reaches this value. The VIP
	 * config key overrides it.
	 */
	private long vipThreshold = 500000;


	/**
	 * Every fixed button receives the event first. Then the item areas of the current tab, then
	 * the tab buttons, and finally at most one navigation action runs. The method always returns
	 * false.
	 */
	public final boolean handleTouch (MotionEvent e)
	{
		if (!enabled)
			return false;

		backButton.handleTouch (e);
		menuButton.handleTouch (e);
		lotteryButton.handleTouch (e);
		vipButton.handleTouch (e);
		supportButton.handleTouch (e);

		if (selectedTab == 0)
		{
			// 아이템 선택
			for (int index = 0; index < itemLists.get (selectedTab).size(); index++)
			{
				ShopItem item = itemLists.get (selectedTab).get (index);
				if (item == null)
					continue;

				// Each item area gets the event and is checked for a click right away, so a single
				// event can open a dialog for any item whose area reports a click.
				item.area.handleTouch (e);
				if (item.area.isClicked())
				{
					// Copied into a final local so that the dialog listeners can capture it.
					final int slot  = index;

					ShopItem info = itemLists.get (0).get (slot);
					if (info != null)
					{
						final String money = AppUtils.formatWithCommas (info.price.longValue());
						// The positive button is the no-op "cancel" and the negative button
						// confirms. The confirmation sends "item_" + (slot + 1), so index 0 sends
						// "item_1".
						if (info.unitType == 0)
						{
							String message = "아바타를 구매하시겠습니까?\n" + money + "원이 결제 됩니다\n" + "로딩을 정상적으로 기다리셔야 정상적으로 결제가 처리됩니다."; 
							new AlertDialog.Builder(context)
								.setIcon(R.drawable.icon)
								.setTitle("상점")
								.setMessage (message)
								.setPositiveButton ("취소",
									new DialogInterface.OnClickListener()
									{
										public void onClick (DialogInterface dialog, int which)
										{
										}
									})
								.setNegativeButton ("결제", 
									new DialogInterface.OnClickListener() 
									{
										public void onClick (DialogInterface dialog, int which)
										{
											// The return value is discarded. Only the call itself
											// happens before the send.
											appGame.getNetWrite();
                                            PacketSender3.sendWhisper("item_" + (slot+1));
										}
									})
								.show();
						}
						if (info.unitType == 1)
						{
							// When the gem balance is too low, the dialog offers a jump to the gem
							// tab through selectTab(1) instead of a purchase.
							if (info.price > appGame.getGameInfo().coinCount)
							{
								new AlertDialog.Builder(context)
									.setIcon(R.drawable.icon)
									.setTitle("알림")
									.setMessage("아바타를 구매할수 있는 보석이 부족합니다.\n보석 상점으로 이동하시겠습니까?")
									.setPositiveButton ("취소",
										new DialogInterface.OnClickListener()
										{
											public void onClick (DialogInterface dialog, int which)
											{
											}
										})
									.setNegativeButton ("이동", 
										new DialogInterface.OnClickListener() 
										{
											public void onClick (DialogInterface dialog, int which)
											{
												selectTab (1);
											}
										})
									.show();
							}
							else
							{
								String message = "아바타를 구매하시겠습니까?\n보석 " + money + "개가 차감됩니다";
								// Ownership only changes the dialog text. The purchase is still
								// offered.
								if	(AppUtils.isBitSet (appGame.getGameInfo().ownedAvatars, index))
									message = "이미 보유한 아바타 입니다\n아바타를 구매하시겠습니까?\n보석 " + money + "개가 차감됩니다";

								new AlertDialog.Builder(context)
									.setIcon(R.drawable.icon)
									.setTitle("상점")
									.setMessage (message)
									.setPositiveButton ("취소",
										new DialogInterface.OnClickListener()
										{
											public void onClick (DialogInterface dialog, int which)
											{
											}
										})
									.setNegativeButton ("구매", 
										new DialogInterface.OnClickListener() 
										{
											public void onClick (DialogInterface dialog, int which)
											{
												appGame.getNetWrite();
                                                // Writes short 457, short 0, then low = slot + 1 and
                                                // high = 0. For avatar index 2 that gives low 3.
                                                RangePacket2 pack = new RangePacket2();
                                                pack.low = slot+1;
                                                pack.high = 0;
                                                pack.beginWrite();
                                                pack.writeShort ((short) 457);
                                                pack.writeShort ((short)0);
                                                pack.writeInt (pack.low);
                                                pack.writeInt (pack.high);
                                                pack.send();
											}
										})
									.show();
							}
						}
					}
				}
			}
		}

		else if (selectedTab == 1)
		{
			// 아이템 선택
			for (int index = 0; index < itemLists.get (selectedTab).size(); index++)
			{
				ShopItem item = itemLists.get (selectedTab).get (index);
				if (item == null)
					continue;

				item.area.handleTouch (e);
				if (item.area.isClicked())
				{
					final int slot = index;
					// An item whose ownedDias bit is set only raises an alert and never reaches
					// the payment dialog.
					if (AppUtils.isBitSet (appGame.getGameInfo().ownedDias, slot))
					{
						AppUtils.enqueueAlert ("이미 구매하신 한정 상품입니다.");
					}
					else
					{
						ShopItem info = itemLists.get (1).get (slot);
						if (info != null)
						{
							final String money = AppUtils.formatWithCommas (info.price.longValue());
							String message = "보석을 구매하시겠습니까?\n" + money + "원이 결제 됩니다\n" + "로딩을 정상적으로 기다리셔야 정상적으로 결제가 처리됩니다."; 
							new AlertDialog.Builder(context)
								.setIcon(R.drawable.icon)
								.setTitle("상점")
								.setMessage (message)
								.setPositiveButton ("취소",
									new DialogInterface.OnClickListener()
									{
										public void onClick (DialogInterface dialog, int which)
										{
										}
									})
								.setNegativeButton ("결제", 
									new DialogInterface.OnClickListener() 
									{
										public void onClick (DialogInterface dialog, int which)
										{
											appGame.getNetWrite();
                                            // Gem ids are offset by 3, so index 0 sends "ggem_3"
                                            // and index 5 sends "ggem_8".
                                            PacketSender3.sendWhisper("ggem_" + (slot+3));
										}
									})
								.show();
						}
					}
				}
			}
		}
		// Tabs are handled after the item loop, so a tab switch takes effect from the next event.
		// This event's items were already matched against the old tab.
		for (int type = 0; type < 2; type++)
		{
			tabButtons[type].handleTouch (e);
			if (tabButtons[type].isClicked())
			{
				selectedTab = type;
			}
		}

		// An else-if chain, so only the first clicked button in the order back, menu, lottery,
		// support, VIP acts on this event.
		if (backButton.isClicked())
		{
			appGame.screenState = mainScreenId;
		}
		else if (menuButton.isClicked())
		{
			OptionPopup.toggle();
		}
		else if (lotteryButton.isClicked())
		{
			ShopLotteryScreen.start();
		}
		else if (supportButton.isClicked())
		{
			String userid = appGame.getGameInfo().userId;
			// Only ids that start with '#' are rewritten, and replace then turns every '#' in the
			// id into %23 for the URL query.
			if (userid.startsWith ("#")) userid = userid.replace ("#", "%23");

			appMain.loadWebPage ("http://m.cardshop.example/Customer/?UID=" + userid + "&VIEW=GEM_PURCHASE_LIST&package="+ context.getPackageName());
		}
		else if (vipButton.isClicked())
		{
			// Below the threshold the click does nothing. draw likewise shows the VIP icon only
			// past a threshold check.
			if (appGame.getGameInfo().lotteryProgress >= vipThreshold)
			{
				String userid = appGame.getGameInfo().userId;
				if (userid.startsWith ("#")) userid = userid.replace ("#", "%23");
				appMain.loadWebPage ("http://m.cardshop.example/Customer/?UID=" + userid + "&VIEW=VIP_SHOP&package="+ context.getPackageName());
			}
		}

		return false;
	}

	static public void goMainScreen()
	{
		appGame.screenState = mainScreenId;
	}

	/**
	 * Paint order matters: background first, then the bottom bar at y 645, the three counters and
	 * the buttons. The banner goes to x 1280-342-86 = 852.
	 */
	public final void draw (Canvas g)
	{
		if (!enabled)
			return;

		drawBitmap (g, background, 0, 0);
		drawBitmap (g, GameImages.background3, 0, 645);

		drawStyledText (g, AppUtils.formatCoinCount(appGame.getGameInfo().baseScore), 149, 679, 24.0f, 0xFF0189FF, true);
		drawStyledText (g, AppUtils.formatCoinCount(appGame.getGameInfo().bonusScore), 551, 679, 24.0f, 0xFFFFFFFF, true);
		drawStyledText (g, AppUtils.formatWithCommas (appGame.getGameInfo().coinCount), 954, 679, 24.0f, 0xFFFFFFFF, true);

		drawBitmap (g, GameImages.optionButtons[ menuButton.state], menuButton.left, menuButton.top);
		drawBitmap (g, GameImages.menuBackgrounds[backButton.state], backButton.left, backButton.top);
		drawBitmap (g, banner, 1280-342-86, 20);

		// VIP 
		{
			if (GameState3.lotteryProgress >= vipThreshold)
				drawBitmap (g, vipIcons[vipButton.state], vipButton.left, vipButton.top);
		}

		//구매 아이템 선택 버튼
		for (int type = 0; type < 2; type++)
		{
			// The selected tab always draws as pressed (flag 1). Another tab draws only while its
			// own button state is 1, and then its panel also goes to 220,117 over the selected
			// one.
			int flag = selectedTab == type ? 1 : tabButtons[type].state;
			if (flag == 1)
			{
				drawBitmap (g, itemImages[type][0], tabButtons[type].left, tabButtons[type].top);
				drawBitmap (g, itemImages[type][1], 220, 117);
			}
		}

		if (selectedTab == 0) //아바타 콘
		{
			for (int index = 0; index < itemLists.get (0).size(); index++)
			{
				ShopItem item = itemLists.get (0).get (index);
				if (item == null)
					continue;

				TouchButton area = itemLists.get (0).get (index).area;
				drawBitmap (g, item.image, area.left, area.top);

				// The "보유" marker comes from bit index of GameState3.ownedAvatars, and the price
				// suffix is picked by unitType.
				if	(AppUtils.isBitSet (GameState3.ownedAvatars, index))
					drawStyledText (g, "보유", area.left+152, area.top+8, 24.0f, 0xFFFFFFFF, true);
				String price = AppUtils.formatWithCommas (item.price.longValue());
				if (item.unitType == 0) price += " 원";
				else if (item.unitType == 1) price += " 개";
				drawTextRightStyled (g, price, area.left+185, area.top+211, 22.0f, 0xFFFFFFFF, true);
			}
		}
		else if (selectedTab == 1) //다이아
			drawLotteryTab (g);

		// 로또
		drawLottery (g);
	}

	/**
	 * Draws the category 1 items with their price labels, and lays purchasedBadge over any item
	 * whose ownedDias bit is set.
	 */
	static private void drawLotteryTab (Canvas g)
	{
		for (int index = 0; index < itemLists.get (1).size(); index++)
		{
			ShopItem item = itemLists.get (1).get (index);
			if (item == null)
				continue;

			TouchButton area = item.area;
			drawBitmap (g, item.image, area.left, area.top);

			String money = AppUtils.formatWithCommas (item.price.longValue());
			if (item.unitType == 0) 
				money += " 원";
			else if (item.unitType == 1) 
				money += " 개";

			drawTextOffset (g, money, area.left+170, area.top+208, 25.0f, 0xFFFFFFFF, true);

			if	(AppUtils.isBitSet (appGame.getGameInfo().ownedDias, index))
			{
				drawBitmap (g, purchasedBadge, area.left, area.top);
			}
		}
	}

	static private Bitmap purchasedBadge = null;

	/**
	 * Progress is split into cycles of five units. lotteryNext is the position within the cycle
	 * and dcount is the current step, 0 to 4 for non-negative progress. With unit 100000 and
	 * progress 730000: mod 500000, next 230000, dcount 2, the label reads 300000 for 3 tickets,
	 * and the gauge fills (30000 * 198) / 100000 = 59 of 198 px.
	 */
	private void drawLottery (Canvas g)
	{
		drawBitmap (g, lotteryBackground, 9, 353);
		drawTextOffset (g, "최대 " + AppUtils.formatCoinCount (lotteryMax), 109, 446, 22.0f, 0xFFFFCC00, true);

		//응모 준비중이면 출력
		if (appGame.getGameInfo().lotteryTicketCount > 0)
		{
			drawBitmap (g, lotteryButtons[lotteryButton.state], lotteryButton.left, lotteryButton.top);
			drawTextOffset (g, appGame.getGameInfo().lotteryTicketCount + "장 보유", 109, 527, 16.0f, 0xFFFFBD00, true);
		}
			
		long lotteryMod = lotteryUnit * 5;
		long lotteryNext = (appGame.getGameInfo().lotteryProgress % lotteryMod);
		int dcount = (int)(lotteryNext / lotteryUnit);
		drawTextOffset (g, AppUtils.formatWithSuffix (lotteryUnit * (dcount + 1), "원") + " 달성시 " + (dcount+1) + "장 지급", 109, 553, 16.0f, 0xFFFFBD00, true);

		// Five step markers sit 40 px apart starting at x 9. Only the current step gets
		// lotteryOnImage and the darker text colour.
		for (int index = 0; index < 5; index++)
		{
			if (dcount == index)
			{
				drawBitmap (g, lotteryOnImage, 9 + 40 *index, 573);
				drawTextOffset (g, AppUtils.formatWithSuffix (lotteryUnit * (index+1), ""), 28 + 40 * index, 577, 16.0f, 0xFF592C00, true);
			}
			else
			{
				drawTextOffset (g, AppUtils.formatWithSuffix (lotteryUnit * (index+1), ""), 28 + 40 * index, 577, 16.0f, 0xFF8896BE, true);
			}
		}
		// Evaluated left to right as (lotteryNext % lotteryUnit) * 198 / lotteryUnit, which scales
		// the remainder within the current step to a 198 px width.
		int sclw = (int)(lotteryNext % lotteryUnit * 198 / lotteryUnit);
		drawBitmapRegionAlt (g, lotteryGauge, 10, 599, sclw, 12);


		drawTextOffset (g, AppUtils.formatWithSuffix (lotteryNext, "") + " / " + AppUtils.formatWithSuffix (lotteryUnit * (dcount + 1), ""), 109, 615, 16.0f, 0xFFFFBD00, true);
	}

	/**
	 * Clears enabled first so that draw and handleTouch stop before the bitmaps are recycled. The
	 * item lists end up empty, so load must run again before the shop is shown.
	 */
	@Override
	public final void release()
	{
		enabled = false;

		for (int cIndex = 0; cIndex <itemLists.size(); cIndex++)
		{
			for (int index = 0; index < itemLists.get (cIndex).size(); index++)
			{
				recycleBitmap (itemLists.get (cIndex).get (index).image);
			}
		}
		itemLists.clear();

		recycleBitmap (background);
		recycleBitmap (purchasedBadge);

		recycleBitmap (lotteryBackground);
		recycleBitmaps (lotteryButtons);
		recycleBitmap (lotteryGauge);
		recycleBitmap (lotteryOnImage);
		recycleBitmap (banner);
		recycleBitmaps (viewIcons);
		recycleBitmaps (vipIcons);

		for (int index = 0; index <2; index++)
		{
			recycleBitmap (itemImages[index][0]);
			recycleBitmap (itemImages[index][1]);
		}
	}

	/**
	 * Forwards "buy/" + id to the listener when one is set. For id "7" the listener receives
	 * "buy/7".
	 */
	static public void reportBuy (String id)
	{
		if (listener!=null)
			listener.onText ("buy/" + id);
	}

	//상품관리
	static private ArrayList<Vector<ShopItem>> itemLists = new ArrayList<Vector<ShopItem>>();
	/**
	 * Default upper value shown as "최대" in drawLottery. The VLM config key replaces it in load.
	 */
	static public long lotteryMax = 10000000000000L;

	//이미지 꾸러미들 
	static private Bitmap[][] itemImages = new Bitmap[2][2];

	static private Bitmap background = null;
	static private Bitmap lotteryBackground = null;
	static private Bitmap[] lotteryButtons = new Bitmap[2];
	static private Bitmap lotteryGauge = null;
	static private Bitmap lotteryOnImage = null;
	static private Bitmap banner = null;
	static private Bitmap[] viewIcons = new Bitmap[2];
	static private Bitmap[] vipIcons = new Bitmap[2];

	/**
	 * Every button stays null until load creates it, and handleTouch and draw dereference the
	 * buttons without null checks.
	 */
	static private TouchButton vipButton = null;
	static private TouchButton backButton = null;
	static private TouchButton menuButton = null;
	static private TouchButton[] tabButtons = new TouchButton[2];
	static private TouchButton lotteryButton = null;
	static private TouchButton supportButton = null;
}
