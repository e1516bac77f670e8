package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.TouchButton;

public final class LeftPanel extends BattleScreen {

	 /**
	 * Creates the panel.
	 * @param context android.content.Context
	 */
	public LeftPanel(Context context) {
		super(context);
	}
	
	 /**
	 * Initializes the panel state: avatar positions and the touch buttons of the panel.
	 */
	@Override
	public final void clearState(){
		// Set first so that the draw and touch methods, which return early until it is set, run
		// only after clearState.
		enabled = true;
		
		//Avatar positions for each display slot, slot 0 is the own seat
		positionsX = new int[]{477, 167, 167, 1197, 1197};
		positionsY = new int[]{467, 286, 92, 92, 286};
		
		//Top-left toggle buttons
		leftToggle	= new TouchButton(86,0,78,58,true);
		rightToggle	= new TouchButton(0,0,87,58,true);
		
		//Top bar buttons
		LeftPanel.cardButtons[0]	= new TouchButton(167,3,140,54,true);
		LeftPanel.cardButtons[1]	= new TouchButton(310,3,134,54,true);
		LeftPanel.cardButtons[2]	= new TouchButton(446,3,137,54,true);
		
		//Card buttons, left to right
		LeftPanel.playButtons[0]	= new TouchButton(467,406,124,174,false);
		LeftPanel.playButtons[1]	= new TouchButton(596,406,124,174,false);
		LeftPanel.playButtons[2]	= new TouchButton(725,406,124,174,false);
		LeftPanel.playButtons[3]	= new TouchButton(854,406,124,174,false);
		pickButtons[0]	= new TouchButton(532,406,124,174,false);
		pickButtons[1]	= new TouchButton(661,406,124,174,false);
		pickButtons[2]	= new TouchButton(790,406,124,174,false);
		
		//Buttons on the left side column
		skillButtons[0] = new TouchButton(2,60,160,119,false);
		skillButtons[4] = new TouchButton(2,181,160,119,false);	
		skillButtons[2] = new TouchButton(2,302,160,119,false);
		skillButtons[3] = new TouchButton(2,423,160,119,false);
		skillButtons[1] = new TouchButton(2,423,160,119,false);
		skillButtons[5] = new TouchButton(2,544,160,119,false);
		
		//Buttons on the other players' seats
		slotButtons[0] = new TouchButton(167,264,99,106,false);	  	  
		slotButtons[1] = new TouchButton(167,71,99,106,false);
		slotButtons[2] = new TouchButton(1157,71,99,106,false);
		slotButtons[3] = new TouchButton(1157,264,99,106,false);
		
		//Positions of the seat mark icons
		slotIcons[0] = new TouchButton(449,401,48,36,false);	  	  
		slotIcons[1] = new TouchButton(449,208,48,36,false);
		slotIcons[2] = new TouchButton(948,208,48,36,false);
		slotIcons[3] = new TouchButton(948,401,48,36,false);
		
		//Used for enable or disable the guide
		unusedButton	= new TouchButton(167, 447, 120, 54, false);
		
		//Used for enable or disable the emoticon menu
		emotionToggle = new TouchButton(1002, 611, 138, 54, false);
		
		//Init the button emoticon icons for emoticon menu
		emotionButtons[0]	= new TouchButton(1007, 453, 132, 50, false);
		// Emoticon buttons form a two-column grid. The right column is 133 px to the right of the
		// left one, and rows are 39 px apart. Button 1 sits at 1140,453 and button 2 at 1007,492.
		emotionButtons[1]	= new TouchButton(emotionButtons[0].left+133, emotionButtons[0].top, 132, 37, false);
		emotionButtons[2]	= new TouchButton(emotionButtons[0].left, emotionButtons[0].top+39, 132, 37, false);
		emotionButtons[3]	= new TouchButton(emotionButtons[1].left, emotionButtons[1].top+39, 132, 37, false);
		emotionButtons[4]	= new TouchButton(emotionButtons[2].left, emotionButtons[2].top+39, 132, 37, false);
		emotionButtons[5]	= new TouchButton(emotionButtons[3].left, emotionButtons[3].top+39, 132, 37, false);
		emotionButtons[6]	= new TouchButton(emotionButtons[4].left, emotionButtons[4].top+39, 132, 37, false);
		emotionButtons[7]	= new TouchButton(emotionButtons[5].left, emotionButtons[5].top+39, 132, 37, false);
		
		//Init the cooldown time for emoticon menu
		for(int index=0; index<8; index++){
			emotionButtons[index].cooldownMillis = 5000L;
		}
	}
	
	/**
	 * Draws the background of the panel.
	 */
	@Override
	public final void drawBackground(Canvas g) {
		// Nothing is drawn before clearState has created the buttons and positions.
		if(!enabled){return;}
		// Any exception inside aborts the rest of the background for this frame and only shows a
		// toast in debug mode.
		try{
			//Draw panel background.
			drawBitmapScaled(g, assets.backgroundImages[0], 0, 0);
			drawBitmapFit(g, assets.tableBaseImage, 0, 58, 164.0f, 607.0f);
			
			//Draw panel elements: gauge.
			drawGauge(g, 870);
			
			//Draw panel elements: title tag, depending on the room stake.
			if(appGame.isStandardLayout()){
				// The top stake and stakes below index 2 add the two side bars. A stake index of 2
				// or more that is not the top stake draws only the title tag.
				if(Wallet.isTopStake(Long.valueOf(GameState3.roomStake))){
					drawBitmapScaled(g, assets.backgroundImages[6], 0, 56);
					drawBitmapScaled(g, assets.backgroundImages[6], 0, 664);
					drawBitmapScaled(g, assets.backgroundImages[5], 535, 0);
				}else if(Wallet.findStakeIndex(Long.valueOf(GameState3.roomStake)) >= 2){
					drawBitmapScaled(g, assets.backgroundImages[2], 535, 0);
				}else{
					drawBitmapScaled(g, assets.backgroundImages[6], 0, 56);
					drawBitmapScaled(g, assets.backgroundImages[6], 0, 664);
					drawBitmapScaled(g, assets.backgroundImages[2], 535, 0);
				}
			}
			else{
				drawBitmapScaled(g, assets.backgroundImages[2], 498, 0);
			}
			
			//Draw panel elements.
			if(appGame.isStandardLayout()){
				drawBitmapScaled(g, assets.backgroundImages[3], 654, 137);
			}else{
				drawBitmapScaled(g, assets.backgroundImages[3], 563, 268);
			}
			
			//Draw panel elements: lock icon.
			if(GameSession.dealerMarkState == 0){
				drawBitmapScaled(g, assets.waitImage, 639, 315);
			}
			
			//Draw the room stake.
			drawTextOffset(g,AppUtils.formatWithSuffix(GameState3.roomStake,"\ubc29"),725,80,22,0x4DFFFFFF,false);
			
			//Draw panel elements: tournament icon.
			if(appGame.isType99()){
				drawBitmapScaled(g, assets.event200Image, 654, 110);
			}

			//Draw panel elements: bottom board.
			drawBoard(g);
			
			//Get seats
			Vector<RoomState> lstSeats = LobbyView.seats;
			
			// Seat-dependent drawing and balances are skipped while there is no seat list. The
			// message loop below still reads lstSeats.
			if(lstSeats != null){

				//Checks which seats are used
				boolean bIsBusy[] = new boolean[]{false, false, false, false, false};
				for(int slot=0; slot<lstSeats.size();slot++){
					// seatIndex is used directly as an index into the five-entry array. A value
					// outside 0..4 throws, and the outer catch then ends the whole background
					// draw.
					bIsBusy[LobbyView.seats.elementAt(slot).kind] = true;
				}
				//Positions for each display slot, slot 0 is the own seat
				int ix[]    = new int[] { 493, 171, 171, 1274, 1274};
				int iy[]    = new int[] { 633, 395, 202, 202, 395};
				int iBetX[] = new int[] { 993, 170, 170, 1274, 1274};
				int iBetY[] = new int[] { 633, 416, 223, 223, 416};
				int iTimeX[] = new int[] { 616, 220, 220,  947,   947};
				int iTimeY[] = new int[] { 520, 302, 106,  106,   302};
				int iX[]    = new int[] { 442, 167, 167,  947,   947};
				int iY[]    = new int[] { 447, 253,  60,   60,   253};
				int iTargetX[] = new int[] { 458, 173, 173, 1245, 1245};
				int iTargetY[] = new int[] { 447, 253, 60, 60, 253};
				int iSignX[] = new int[] { 452, 28, 28, 921, 921};
				int iSignY[] = new int[] { 636, 241, 52, 52, 241};
				int iPanX[] = new int[] { 442, 167, 167, 947, 947};
				int iPanY[] = new int[] { 447, 253, 60, 60, 253};
				// Badugi draws the own seat panel 35 px higher than other games.
				if(appGame.isBadugi()){iPanY[0]=412;}
				//Display slot of the next seat; the own seat is always shown in slot 0.
				int iCountDisplaySeats=5-GameSession.mySeat;
				RoomState player = null;
				if(iCountDisplaySeats > 4){
					iCountDisplaySeats = 1;
				}
				for(int iCount=0;iCount<5;iCount++){
					int iAux=iCountDisplaySeats;
					if(iCount==GameSession.mySeat){
						iAux=0;
						// Resetting to 0 makes the increment below give slot 1 to the seat right
						// after the own seat.
						iCountDisplaySeats = 0;
					}
					//Draw all the seats data
					if(bIsBusy[iCount]){
						// Linear search that leaves player on the entry whose seatIndex equals
						// iCount. bIsBusy guarantees a match, so the loop always breaks.
						for(int iIndex=0;iIndex<lstSeats.size();iIndex++){
							player = lstSeats.elementAt(iIndex);
							if(player.kind < 0){ appGame.exitGame(); }
							if(player.kind > 5){ appGame.exitGame(); }
							if(player.kind == iCount){break;}
						}
						// Selects background variant 1 when the player has no positive bet, and
						// variant 0 otherwise.
						int i1 = !(player.stamp > 0) ? 1 : 0;
						//Seat background and avatar
						Bitmap imgAvat = iAux== 0 ? assets.tableBase1Images[i1] : assets.tableBase2Images[i1];
						drawBitmapPulsed(g, imgAvat, iPanX[iAux], iPanY[iAux], 1.0f);
						if(iAux == 0){
							drawBitmapFit(g, GameImages.getAvatar(player.level, player.rank), positionsX[iAux], positionsY[iAux], 149.0f, 161.0f);
						}else{
							// Side seats in slots 3 and 4 draw the avatar at 80, and slots 1 and 2
							// draw it at 100.
							int iResize = iAux > 2 ? 80 : 100;
							drawBitmapHalfScaled(g, GameImages.getAvatar(player.level, player.rank), positionsX[iAux], positionsY[iAux], iResize);
						}
						//Signal display for the own seat
						if(iAux == 0){
							int iRef = appGame.getAntennaValue();
							drawBitmapRegion(g, assets.santaImages[iRef], iSignX[iAux], iSignY[iAux], 28, 20);
						}
						//Name and bet display
						String s1=player.title;
						// A negative bet is clamped to 0, so it is shown as "ALL IN" in red, like
						// a zero bet.
						if(player.stamp < 0){player.stamp=0;}
						// Other seats use formatCoin, while the own seat uses formatCoinCount.
						String sBet = player.stamp == 0 ? "ALL IN" : iAux>0 ? AppUtils.formatCoin(player.stamp) : AppUtils.formatCoinCount(player.stamp);
						int iColor = player.stamp == 0 ? 0xFFC40F13 : iAux>0 ? 0xFFFFFFFF : 0xFF0089FF;
						switch(iAux)
						{
						case 0:
							// When the own slot shows a name other than myName, game info is
							// fetched and the popup is shown unless popups are enabled in
							// settings.
							if(!s1.contentEquals(GameSession.nickname)){
								if(!GameState3.soundEnabled){Popup.sendSoundSetting(true);}
							}
							//Name display
							drawStyledText(g, s1, ix[iAux], iy[iAux],22, 0xFFFFFFFF,true);
							//Bet display
							drawStyledText(g, sBet, 479, 694,22, iColor,true);
							break;
						case 1:
						case 2:
							//Name display
							drawText(g, s1, ix[iAux], iy[iAux], 16, 0xFF6E7994);
							//Bet display
							drawStyledText(g, sBet, iBetX[iAux], iBetY[iAux],18, iColor,true);
							break;
						case 3:
						case 4:
							//Name display
							drawTextRight(g, s1, ix[iAux], iy[iAux], 16, 0xFF6E7994);
							//Bet display
							drawTextRightAligned(g, sBet, iBetX[iAux], iBetY[iAux],18, iColor,true);
							break;
						default:
							break;
						}
						//Own seat indicator
						if(iAux == 0 && (leftOn || rightOn)){
							drawBitmapScaled(g, assets.exitMarkImage, 472, 599);
						}
						//Turnicon display
						if(GameSession.turnSeat==player.kind)
						{
							if(iAux==0){
								drawBitmapScaled(g, assets.turnImage1, iX[iAux], iY[iAux]);
							}else{
								drawBitmapScaled(g, assets.turnImage2, iX[iAux], iY[iAux]);
							}
						}
						//Targeticon display
						if(GameSession.stage != 6 && GameSession.lastActionSeat == player.kind) {
							drawBitmapScaled(g, assets.bossMarkImage, iTargetX[iAux], iTargetY[iAux]);
						}
						//Checks the setting for show the check mark.
						if(GameState3.hintMode == 0){
							//Seatmark display
							if(iAux != 0 && slotPressed[iAux-1]){	
								drawBitmapScaled(g, GameImages.outMark, slotIcons[iAux - 1].left, slotIcons[iAux - 1].top);
							}
						}
						//Increases second display position.
						iCountDisplaySeats++;
						if(iCountDisplaySeats > 4){
							iCountDisplaySeats = 1;
						}
					}else{
						//Increases second display position.
						iCountDisplaySeats++;
						if(iCountDisplaySeats > 4){
							iCountDisplaySeats = 1;
						}
						//Draw empty-seat background...
						Bitmap imgAvat = iAux== 0 ? assets.tableBase1Images[0] : assets.tableBase2Images[0];
						drawBitmapPulsed(g, imgAvat, iPanX[iAux], iPanY[iAux], 1.0f);
						//Draw empty-seat image...
						drawBitmapScaled(g, assets.emptySeatImage, iTimeX[iAux], iTimeY[iAux]);
					}
				}
				//----------------------------------AccountSeats---------------------------------------------//
				//Draw right-side: point.
				drawStyledText(g, AppUtils.formatCoinCount(appGame.getGameInfo().bonusScore), 903, 694, 22, 0xFF0089FF,true);
				
				//Draw left-side: coin side.
				drawStyledText(g, AppUtils.formatCoinCount(appGame.getGameInfo().baseScore), 55, 694, 22, 0xFFEFB31C,true);
			}
			
			//----------------------------------MidPanel---------------------------------------------//
			//guideCap
			if(GameSession.helpOpen){
				drawBitmapScaled(g, assets.tree1Image, 167, 447);
				drawBitmapScaled(g, assets.tree2Image, 170, 488);
				int id = findLabelIndex();
				if(id >= 0){
					// The cursor strip is 22 px per label, so label id 2 draws the region starting
					// 44 px in, at x 214.
					drawBitmapStripAt(g, assets.treePImage1, (id*22)+170, id*22, (id*22)+22, 22);
				}
			}
			
			//Draw mid-panel: score display.
			drawTextRightAligned(g, AppUtils.formatKoreanNumber(displayedScore), 1262-4, 18, 22, 0xFFFFCC00, true);
			//Draw mid-panel: current pot size
			drawTextRightAligned(g, AppUtils.formatKoreanNumber(GameSession.betAmount), 900, 346, 26, 0xFFFFCC00, true);
			//Draw mid-panel: current total money
			drawTextRightAligned(g, AppUtils.formatKoreanNumber(GameSession.potAmount), 900, 384, 26, 0xFFCECECE, true);

			//Gets the seats for the messages and emoticons
			lstSeats 		= LobbyView.seats;
			
			//Positions for each display slot
			int iPx[]    = new int[] { 518, 500, 500,  890,  890};
			int iPy[]    = new int[] { 423, 253, 60,   60,   253};
			int iMesX[] = new int[] { 626, 487, 487,  955,  955};
			int iMesY[] = new int[] { 458, 423, 229,  229,  423};
			
			//Draw mid-panel: emotions, messages icons
			for(int iCount = 0; iCount < lstSeats.size(); iCount++){
				RoomState playerEx = lstSeats.elementAt(iCount);
				// Messages and emoticons are placed by the seat's drawSlot from SeatTable, not by
				// the rotation computed above.
				int ids = CardView.slots[playerEx.kind].drawSlot;
				//Message text size, larger for the own seat.
				float fsize = 16;
				// The own seat's host message uses size 20 and is raised by half its size, here 10
				// px.
				if(playerEx.kind==GameSession.mySeat){fsize=20;}
				//Server message
				if(playerEx.kind==GameSession.mySeat){
				    if(GameSession.statusText.length()>0)
				    	{
				    		drawStyledText(g, GameSession.statusText, iMesX[ids], iMesY[ids]-(int)(fsize/2), fsize, 0xFFFFD800, true);
				    	}
				//Message of the other players
				}else if(playerEx.note.length()>0){
					// Messages for slots 0..2 are right-aligned, and slots 3 and 4 use the
					// left-anchored styled text.
					if(ids <= 2){
						drawTextRightAligned(g, playerEx.note, iMesX[ids], iMesY[ids]-(int)(fsize/2), fsize, 0xFFFFD800, true);
					}else{
						drawStyledText(g, playerEx.note, iMesX[ids], iMesY[ids]-(int)(fsize/2), fsize, 0xFFFFD800, true);
					}
				}
				//Draw mid-panel: emoticon, faded unless the seat is the bidder.
				int emoticonID = playerEx.score;
				// Emoticon ids 1..6 map to chipImages rows 0..5, and other values draw nothing.
				// The bidder's emoticon is opaque (alpha 255), and the rest use alpha 150.
				if((emoticonID > 0 && emoticonID <= 6)){
					int iAux=GameSession.lastSeat==playerEx.kind?0:1;
					int idA =(iAux==0 ? 255 : 150);
					drawBitmapAlpha(g, assets.battingButtonImages[emoticonID - 1][iAux], iPx[ids], iPy[ids], idA);				
				}
			}
		}catch(Exception e){
			if(appGame.debugMode){AppUtils.enqueueToast("pogInterfaceLeft::Render");}
		}
	}
	
	/**
	 * Draws the foreground of the panel.
	 */
	@Override
	public final void drawForeground(Canvas g) {
		if(!enabled){return;}
		try{
			//----------------------------------MyCard---------------------------------------------//
			if(GameSession.stage==2&&CardView.slots[GameSession.mySeat].handCards.size()==4){
				drawBitmapScaled(g, assets.frameImages[0], 444, 334);
				//My card position display
				CardRow2 pl = CardView.slots[GameSession.mySeat];
				for(int c=0;c<pl.handCards.size();c++)
				{
					CardSprite2 card=pl.handCards.elementAt(c);
					drawBitmapPulsed(g, assets.cardImages[card.cardId], playButtons[c].left, playButtons[c].top, 1.0f);
				}
			}
		
		}catch(Exception err){
			// The debug toast reads the hand size again. If that throws as well, the method
			// returns and the rest of the foreground is skipped.
			try
			{
				if(appGame.debugMode){AppUtils.enqueueToast("DrawDropCardd"+CardView.slots[GameSession.mySeat].handCards.size());}
			}catch(Exception Cause){
				if(appGame.debugMode){AppUtils.enqueueToast("pogInterfcaeLeft::RenderEnd");}
				return;
			}
		}
		// This runs even when the card block above failed, so timers and menus still draw.
		try{
			//Draw mid-panel: Card selection
			drawCardRow(g);
			
			if(JackpotEffect.getMode()==0){
				//Positions for each display slot
				int iTimeX[] = new int[] { 518, 500,  500,   890,   890};
				int iTimeY[] = new int[] { 423, 253,   60,   60,   253};

				//Time bar
				if((GameSession.stage==3||GameSession.stage==2) && GameSession.turnStartTime != 0){
					long wcount = System.currentTimeMillis() - GameSession.turnStartTime;
					if(wcount>1000){
						// The timer bar shrinks linearly from 388 px to 0 over 6000 ms. At 3000 ms
						// it is 194 px wide. Nothing is drawn during the first second.
						long sizeTick = 388L - (wcount*388L/6000L);
						drawBitmapRegion(g, assets.timerImage, 526, 596, (int)sizeTick, 22);	
					}
				}

				//Countdown digits on the turn seat
				if(GameSession.stage==4||GameSession.stage==5){
					if((GameSession.tableStartMillis != 0))
					{
						long smnr = (System.currentTimeMillis() - GameSession.tableStartMillis);
						if (smnr>1000){
							// drawSlot converts the turn seat into its display slot, so the digits
							// land on the right avatar.
							int ia = CardView.slots[GameSession.turnSeat].drawSlot;
							// Elapsed whole seconds minus one. At 1500 ms digit is 0 and at 5999
							// ms it is 4. Only 0..4 are drawn, so digits appear from 1 s to just
							// under 6 s.
							int digit = (int)(smnr / 1000)-1;
							if (digit < 5)
								drawBitmapScaled(g, assets.countImages[digit], iTimeX[ia], iTimeY[ia]);
						}
					}
				}
			}
			
			//----------------------------------MidPanel---------------------------------------------//
			//Draw mid-panel: Emotion menu
			drawEmotionMenu(g);
			
			//Draw mid-panel: round result
			if(GameSession.sessionEnded && GameSession.resultMode == 0){
				//Draw winner result
				drawBitmapScaled(g, assets.resultImage, 516, 111);
				//Draw the winner's seat name
				drawTextOffset(g, LobbyView.findSeatById((byte)GameSession.resultSeat).title, 722, 169, 20, 0xFFFFFFFF, true);
				drawTextOffset(g, GameSession.resultTitle, 722, 215, 26, 0xFFFFBC07, true);
				drawNumber(g, GameSession.roundStartTime, 516);
				//Whether the own score rose since the last update
				long lScore = appGame.getGameInfo().scoreSinceUpdate();
				// lhsx is 1 only for a positive score change. It selects resultSigns[0] for a gain
				// and [1] otherwise, and only a gain gets the "+" prefix.
				int lhsx = lScore > 0 ? 1: 0;
				drawBitmapScaled(g, assets.resultImages[1-lhsx], 491, 598);
				//Draw the score change with its sign
				drawTextOffset(g, ((lhsx>0 ? "+" : "") + AppUtils.formatCoinCount(lScore)), 671, 626, 22, 
						lhsx>0 ? 0xFFFFD800 : 0xFF999999, true);
			}
			
		}catch(Exception err){
			if(appGame.debugMode)AppUtils.enqueueToast("pogInterfcaeLeft::RenderEnd");
		}
	}
	
	/**
	 * This method is used to draw bottom-mid panel.
	 */
	@Override
	public final void drawBoard(Canvas g1) {
		//Draws as the super
		super.drawBoard(g1);
	
		//Guide btn select
		if(GameSession.helpOpen){
			// The guide button bounds follow the guide state, so the touch area always matches
			// what is drawn.
			unusedButton.setBounds(167, 447, 273, 41);
		}else{
			unusedButton.setBounds(167, 594, 273, 70);
			// The label is drawn 33 px below the button top, inside its 70 px height.
			drawBitmapScaled(g1, assets.treePImage2, unusedButton.left, unusedButton.top+33);
		}
		
		//Draw the emoticon toggle btn
		drawEmotionToggle(g1);
	}
	
	/**
	 * Handles touches on the panel; the guide button toggles the guide.
	 */
	@Override
	public final boolean handleTouch(MotionEvent event) {
		if(!enabled){return false;}
		// The base class processes the touch first, then the guide button.
		super.handleTouch(event);
		
		//Guide btn select
		unusedButton.handleTouch(event);
		// Each click flips showGuide, which changes the button bounds on the next drawBoard.
		if(unusedButton.isClicked()){
			GameSession.helpOpen = !GameSession.helpOpen;
		}
		// This handler always returns false, so the event is never reported as consumed.
		return false;
	}
	
	 /**
	 * This method is used to draw the own card row in phase 3.
	 */
	private static void drawCardRow(Canvas g) {
		if(GameSession.stage != 3){return;}
		
		//Only with at least three cards in hand
		if(CardView.slots[GameSession.mySeat].handCards.size() >= 3){
			drawBitmapScaled(g, assets.frameImages[1], 444, 334);
			CardRow2 pl = CardView.slots[GameSession.mySeat];
			for(int c=0;c<pl.handCards.size() && c<pickButtons.length;c++)
			{
				CardSprite2 card=pl.handCards.elementAt(c);
				drawBitmapPulsed(g, assets.cardImages[card.cardId], pickButtons[c].left, pickButtons[c].top, 1.0f);
			}
		}
	}
}
