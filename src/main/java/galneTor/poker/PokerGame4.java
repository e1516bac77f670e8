/*
 * Runs one game screen. initGame creates the shared helpers (bitmap cache, interface, effect
 * layer, card table, popup view) and resets the game state. After that the host calls frameUpdate
 * and render every frame and passes touches to handleTouch. render paints in layers: the
 * interface, the table cards and score badges, the interface overlay, the effects, and finally the
 * active popup. Each layer has its own try block, so a failure in one layer does not stop the
 * later ones. frameUpdate advances the helpers and drives timed stage changes through the static
 * GameState5 fields, which every instance of this class shares.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;

/**
 *
 * 게임화면 출력과 메인로직 처리를  수행.
 */

public final class PokerGame4 extends ScreenDrawer {
	/**
	 * Taken from appGame when the class loads; initGame and resetGame both call init on this
	 * object.
	 */
	static GameState5 gameData = appGame.infoType5;
	static PacketSender4 soundManager = appGame.net5;
	public static GoBitmapCache resources = null;	// 이미지 로딩을 담당
    static MagInterface interfaceView = null;		// 게임 인터페이스 영역 그리기를 담당
    public static EffectLayer effect = null;		// 이펙트 그리기를 담당
    public static MagCardTable cardAnimation = null;	// 카드 그리기를 담당

    // 팝업 다이얼로그 그리기와 입력을 담당
    public static MiniGameView popup = null;

    /**
     * 생성자는 전달받은 컨텍스트를 상속받은 부모(ScreenDrawer) 생성자에 그대로 전달한다.
     */
	public PokerGame4(Context context) { 
		super(context);
	}
	
	/**
	 * 화면을 비활성화하고 이펙트를 정리한다.
	 */
	@Override
	public final void release() {
		enabled = false;

		// effect stays null until initGame runs, so release must only be called after initGame.
		effect.release();
	}
	
	/**
	 * 게임의 자원을 로딩하고 기초 설정을 설정하는 초기화 처리를 한다.
	 */
	public final void initGame() {		
		enabled = true;		
		// 이미지 리소스 담당 클래스 생성 후 로딩
		resources = new GoBitmapCache(context);
		resources.loadImages();
		
		// 인터페이스 클래스 초기화
		interfaceView = new MagInterface(context);
		interfaceView.init();
		
		// 이펙트 클래스 생성
		effect = new EffectLayer(interfaceView);
		// The effect layer is built around interfaceView, so the interface must be created and
		// initialised first.
		effect.enable();
		
		// 카드 그리기 클래스 생성
		cardAnimation = new MagCardTable(context);	
		// restart is static; it resets the card table's shared state after the new instance
		// exists.
		MagCardTable.restart();

		// 팝업 뷰 생성
		popup = new MiniGameView(context);
		MiniGameView.setupButtons();
		// 결과 패널은 한 번만 생성한다.
		if (null == MiniGameView.panel) {
			// The panel is an inner instance bound to the popup created in this call. Later
			// initGame calls keep this panel, still bound to that first popup, and only re-enable
			// it.
			MiniGameView.panel = popup.new ResultPanel(popup);
		}
		MiniGameView.panel.enable();
		
		// Game state is initialised last, after every helper it may rely on exists.
		gameData.init();
	}
	
	/**
	 * 데이터 처리를 끝낸 후 사용자에게 보여줄 결과 화면을 그려준다. 
	 * @param canvas
	 */
	public final void render(Canvas canvas) {
        // Tracks the last layer reached, and the outer catch appends it to the debug toast. For
        // example, if renderOverlay throws, the toast reads "magmain::Render2".
        int nStep = 0;
        if(!enabled) return;
        try {
        	
    		// 1. 인터페이스 영역 그리기 
            interfaceView.render(canvas);
            nStep = 1;
            
           	// 2. 카드 그리기
            if(!MagInterface.isPracticeMode() && 0 != GameState5.stage && null != MagCardTable.cards[0]) {
	            // Card drawing is skipped in practice mode, at stage 0, or before cards[0] exists.
	            // Its own try block lets the overlay, effects and popup still draw if a card draw
	            // fails.
	            try { 	// 테이블의 카드가 실제 그려지는 영역 	
	                int i, j;
	                int nMarked = 0;	// 아이콘으로 표시한 카드 수

		            // Index 0 collects zone 4 and index 1 collects zone 5.
		            int[] nAmount = new int[2];			// 영역별 점수 합계
		            int[] end = new int[2];				// 영역별 점수 카드 장수
		            
		            Vec2 pos = new Vec2();
		            
	                // 2-1. 남은 카드 더미 그리기
	                for(j=0;j<MagCardTable.cardsLeft;j++) {
	                	// Each pile card is drawn 0.1 higher than the one before it, so the pile
	                	// looks stacked. The pile uses image 52 at scale 0.6, the same image used
	                	// later for zone 3 cards and for state 5 cards that are not falling up.
	                	MagCardTable.drawBitmapScaledXY(canvas, GoBitmapCache.mpaiBitmaps[52], GameState5.homeX, GameState5.homeY - (j * 0.1f), 
	                			0.6f, 0.6f);
	                }
	                
	                // 2-2. 3번 영역에 있는 뒷면 카드를 아이콘으로 표시
	                for(i=0;i<51;i++) {
	            		// Marked cards fill a grid five columns wide: x = 968 + (n % 5) * 16 and y
	            		// = 104 + (n / 5) * 25. For example, the seventh mark (n = 6) lands at
	            		// (984, 129).
	            		if(MagCardTable.cards[i].zone==3 && MagCardTable.cards[i].state==0) {
	            			MagCardTable.drawBitmap(canvas, GoBitmapCache.paiSBitmap, 
	            					nMarked % 5 * 16 + 968, 
	            					nMarked / 5 * 25 + 104);
	            			nMarked++;
	            		}
	                }
	                	                
	                // 2-3. 테이블 카드 그리기 
	                for(i=0;i<51;i++) {
	                	// Cards in state 7 or in zone 0 are not drawn on the table.
	                	if(MagCardTable.cards[i].state==7) continue;
		            	if(MagCardTable.cards[i].zone==0) continue;
	            		
	            		// Outside zone 1, a card in state 0 has its scale reset every frame from
	            		// its zone. Zone 1 cards keep whatever scale their animation set.
	            		if(!(MagCardTable.cards[i].zone==1) && MagCardTable.cards[i].state==0) {
	            			MagCardTable.cards[i].scale.x = MagCardTable.scaleForZone(MagCardTable.cards[i].zone);
	            			MagCardTable.cards[i].scale.y = MagCardTable.scaleForZone(MagCardTable.cards[i].zone);
	            		}
	            		
	            		pos.x = MagCardTable.cards[i].position.x;
	            		pos.y = MagCardTable.cards[i].position.y;
	            		
	            		// This keeps a scaled card centred in its slot by shifting it by half the
	            		// slot times (1 - scale). For example, with slotWidth 100 and scale 0.6, x
	            		// moves by 50 - 30 = 20.
	            		pos.x += (GameState5.slotWidth/2 - (GameState5.slotWidth/2 * MagCardTable.cards[i].scale.x));
	            		pos.y += (GameState5.slotHeight/2 - (GameState5.slotHeight/2 * MagCardTable.cards[i].scale.y));
	            		
	            		int nCardNum = i;
	            		// A card in state 5 that is not falling up shows image 52 instead of its
	            		// own index image.
	            		if(MagCardTable.cards[i].state==5&&!MagCardTable.cards[i].fallingUp) {
	            			nCardNum = 52;
	            		}
	            		
	            		// Zone 3 overrides the centring shift and the image chosen above: the card
	            		// is drawn at its raw position with image 52, whatever its state.
	            		if (MagCardTable.cards[i].zone == 3) {
		            		pos.x = MagCardTable.cards[i].position.x;
		            		pos.y = MagCardTable.cards[i].position.y;
	            			nCardNum = 52;
	            		}
	            		
	            		MagCardTable.drawBitmapScaledXY(canvas, GoBitmapCache.mpaiBitmaps[nCardNum], pos.x, pos.y, MagCardTable.cards[i].scale.x, MagCardTable.cards[i].scale.y);
	                }
	                
	                // 2-4. 오픈 카드 처리
	                int nOpenCardsCount = CardTable.countOpenCards();
	                for(i=0;i<GameState5.matchCount;i++) {
            			// Each matched card goes right after the open cards, 128 apart, starting
            			// from the dealerIndex value, with y taken from rightX. For example, with
            			// 2 open cards, i = 0 is drawn at dealerIndex + 256.
            			pos.x = GameState5.dealerIndex + (nOpenCardsCount + i) * 128;
            			pos.y = GameState5.rightX;
            			MagCardTable.drawBitmapScaledXY(canvas, GoBitmapCache.mpaiBitmaps[51], pos.x, pos.y, 
            					1.0f, 1.0f);
	                }
	                	                
	                // 2-5. 대기 중인 카드를 위에 다시 그리기
	                for(i=0;i<MagCardTable.pendingReturns.size();i++) {
	                	// Pending cards are drawn after the table pass so they appear on top. They
	                	// use the same centring and state 5 rule, but not the zone 3 override.
	                	int nIndex = MagCardTable.pendingReturns.elementAt(i);
	            		pos.x = MagCardTable.cards[nIndex].position.x;
	            		pos.y = MagCardTable.cards[nIndex].position.y;
	            		
	            		pos.x += (GameState5.slotWidth/2 - (GameState5.slotWidth/2 * MagCardTable.cards[nIndex].scale.x));
	            		pos.y += (GameState5.slotHeight/2 - (GameState5.slotHeight/2 * MagCardTable.cards[nIndex].scale.y));
	            		
	            		int nCardNum = nIndex;
	            		if(MagCardTable.cards[nIndex].state==5 && !MagCardTable.cards[nIndex].fallingUp) {
	            			nCardNum = 52;
	            		}
	            		
	            		MagCardTable.drawBitmapScaledXY(canvas, GoBitmapCache.mpaiBitmaps[nCardNum], pos.x, pos.y, MagCardTable.cards[nIndex].scale.x, MagCardTable.cards[nIndex].scale.y);
	                }
	                
	                // 2-6. 점수판 그리기
	                for(j=0;j<51;j++) {
	                	// Points per kind: kind 6 scores 1, kinds 5 and 4 score 2, kinds 3 and 2
	                	// score 3, and any other kind scores nothing and is not counted. Only
	                	// cards in zones 4 and 5 are summed.
	                	int nScore = 0;
	                	if (MagCardTable.cards[j].kind == 6) {
	                		nScore = 1;
	                	} else if(MagCardTable.cards[j].kind == 5||MagCardTable.cards[j].kind == 4) {
		                	nScore = 2;
	                	} else if(MagCardTable.cards[j].kind == 3||MagCardTable.cards[j].kind == 2) {
		                	nScore = 3;
	                	} 
	                	if (0 < nScore) {
	                		if (MagCardTable.cards[j].zone == 4) {
	                			nAmount[0] += nScore;
	                			end[0]++;
	                		} else if (MagCardTable.cards[j].zone == 5) {
               					nAmount[1] += nScore;
	                			end[1]++;
	                		}
	                	}
	                }

	                if (0<end[0]) {
	            		// The badge follows the last scoring card in its zone: x = 477 + 0.4 *
	            		// slotWidth + spacing4 * (count - 1). For example, three cards with
	            		// spacing4 20 add 40. The zone 4 badge sits at y 431 plus 0.4 *
	            		// slotHeight.
	            		int x = (int)(GameState5.slotWidth * 0.4f) + 477 + (int)(MagCardTable.spacing4*(end[0]-1));
	            		int y = (int)(GameState5.slotHeight * 0.4f) + 431;
	                	// 배경 그림 그리기
	                	MagCardTable.drawBitmap(canvas, GoBitmapCache.scoreBackground, x, y);
	                	// 점수 텍스트 그리기
	                	MagCardTable.drawTextOffset(canvas, String.valueOf(nAmount[0])
	                			, x+15, y+1, 16.0f, 0xff2f2f2f, true);
	                }
	                // Same x rule using the zone 5 count, but y is 0.4 * slotHeight - 18, which
	                // places this badge above the zone 4 one.
	                if (0<end[1]) {
	            		int x = (int)(GameState5.slotWidth * 0.4f) + 477 + (int)(MagCardTable.spacing4*(end[1]-1));
	            		int y = (int)(GameState5.slotHeight * 0.4f) - 18;
	                	// 배경 그림 그리기
	                	MagCardTable.drawBitmap(canvas, GoBitmapCache.scoreBackground, x, y);
	                	// 점수 텍스트 그리기
	                	MagCardTable.drawTextOffset(canvas, String.valueOf(nAmount[1])
	                			, x+15, y+1, 16.0f, 0xff2f2f2f, true);
	                }

	                // Marks are drawn last in the card layer, so they appear above the cards and
	                // badges.
	                MagCardTable.drawMarks(canvas);
		
	            } catch(Exception e) {
		               // The error is swallowed, and a toast is shown only in debug mode.
		               if (appGame.debugMode) AppUtils.enqueueToast("magCard::Render");
	            }
        	}
	            
        	// 2*. 인터페이스 상단 요소 그리기
            nStep = 2;
            // Drawn after the cards so the interface's top elements cover the table.
            interfaceView.renderOverlay(canvas);
            
        	// 3. 이펙트 그리기
            nStep = 3;
            effect.draw(canvas);
            
            // 4. 팝업 다이얼로그 그리기
            nStep = 4;
            // The popup draws only while active is nonzero. Its mode picks the layout: modes 1, 2,
            // 5, 11 and 12 are drawn here; modes 6, 7, 8, 9, 10 and 13 are handed to MiniGameView;
            // any other mode draws nothing.
            if (0 != MiniGameView.active) {
            	try {
	                switch (MiniGameView.mode) {
	                	case 1:
	                		if(0!=MiniGameView.active) {
	                			Bitmap bmp = GoBitmapCache.ppStateBitmaps[1];
	                			MiniGameView.drawBitmapScaled(canvas, bmp, MiniGameView.offsetX, MiniGameView.offsetY);
	                			MiniGameView.drawStyledText(canvas, "흔드시겠습니까?", MiniGameView.offsetX+162, MiniGameView.offsetY+20, 32.0f, 0xff5b3205, true);
	                			MiniGameView.drawBitmapScaled(canvas, GoBitmapCache.ppIcon, MiniGameView.offsetX + 96, MiniGameView.offsetY + 0); 

	                			if (MiniGameView.buttons[0].state==1) MiniGameView.drawBitmapScaled(canvas, GoBitmapCache.ppButton1, MiniGameView.buttons[0].x, MiniGameView.buttons[0].y);
	                			if (MiniGameView.buttons[1].state==1) MiniGameView.drawBitmapScaled(canvas, GoBitmapCache.ppButton2, MiniGameView.buttons[1].x, MiniGameView.buttons[1].y);
	                			
	                			// The three selected cards are drawn 134 apart, starting at
	                			// offsetX + 32. The timer appears only when exactly three cards
	                			// are selected.
	                			if(3==MiniGameView.selected.size()) {
	                		    	for(int i=0;i<3;i++) {
	                		    		MiniGameView.drawBitmapScaled(canvas, GoBitmapCache.mpaiBitmaps[MiniGameView.selected.get(i)], MiniGameView.offsetX+32+(134*i),
	                		    				MiniGameView.offsetY+81); 
	                		    	}
	                		    	MiniGameView.drawTimer(canvas, MiniGameView.offsetX+33, MiniGameView.offsetY+273);
	                			}
	                		}
	                		break;
								
	                	case 2:
	                		if(0!=MiniGameView.active) {
	                			Bitmap bmp = GoBitmapCache.ppStateBitmaps[0];
	                			MiniGameView.drawBitmapScaled(canvas, bmp, MiniGameView.offsetX, MiniGameView.offsetY);
	                			
	                			MiniGameView.drawStyledText(canvas, "흔들었습니다.", MiniGameView.offsetX+162, MiniGameView.offsetY+20, 32.0f, 0xff5b3205, true);
	                			MiniGameView.drawBitmapScaled(canvas, GoBitmapCache.ppIcon, MiniGameView.offsetX + 96, MiniGameView.offsetY + 0); 
	                			
	                			if(3==MiniGameView.selected.size()) {
	                		    	for(int i=0;i<3;i++) {
	                		    		MiniGameView.drawBitmapScaled(canvas, GoBitmapCache.mpaiBitmaps[MiniGameView.selected.get(i)], MiniGameView.offsetX+32+(134*i),
	                		    				MiniGameView.offsetY+81); 
	                		    	}
	                			}
	                		}
	                		break;
	                		
	                	case 5:
	                		if(0!=MiniGameView.active) {
	                			Bitmap bmp = GoBitmapCache.ppStateBitmaps[1];
	                			MiniGameView.drawBitmapScaled(canvas, bmp, MiniGameView.offsetX, MiniGameView.offsetY);
	                			
	                			MiniGameView.drawTextOffset(canvas, "국진을 피로 사용하시겠습니까?", MiniGameView.offsetX+227, MiniGameView.offsetY+23, 28.0f, 0xff5b3205, true); 
	                			
	                			if (MiniGameView.buttons[0].state==1) MiniGameView.drawBitmapScaled(canvas, GoBitmapCache.ppButton1, MiniGameView.buttons[0].x, MiniGameView.buttons[0].y);
	                			if (MiniGameView.buttons[1].state==1) MiniGameView.drawBitmapScaled(canvas, GoBitmapCache.ppButton2, MiniGameView.buttons[1].x, MiniGameView.buttons[1].y);
	                			
	                			// Card image 32 is drawn pulsing at scale 0.8. The count text
	                			// shows the popup's choice value.
	                			MiniGameView.drawBitmapPulsed(canvas, GoBitmapCache.mpaiBitmaps[32], MiniGameView.offsetX+178, MiniGameView.offsetY+82, 0.8f); 
	                			
	                			MiniGameView.drawTextOffset(canvas, "보유 열끗 : " + MiniGameView.choice + " 개", MiniGameView.offsetX+228, MiniGameView.offsetY+236, 26.0f, 0xffebb738, true); 
	                			
	                    	    MiniGameView.drawTimer(canvas, MiniGameView.offsetX+33, MiniGameView.offsetY+273);
	                		}
	                		break;
	                		
	                	case 6:
	                		MiniGameView.drawMessage(canvas,  "국진 위치를 결정 중입니다.");
	                		break;
	                		
	                	case 7:
	                		MiniGameView.drawPickPrompt(canvas);
	                		break;
	                		
	                	case 8:
	                		MiniGameView.drawMessage(canvas,  "먹을 패를 선택 중입니다.");
	                		break;
	                		
	                	// 고 / 스톱 선택 다이얼로그
	                	case 11:
	                		if (0 != MiniGameView.active) {
	                			// A choice of 0 draws the full go/stop dialog with the reward. Any
	                			// other value draws only the button images for each button's
	                			// state.
	                			if(0 == MiniGameView.choice) {
			                		Bitmap bmp = GoBitmapCache.ppStateBitmaps[6];
			                		MiniGameView.drawBitmapScaled(canvas, bmp, MiniGameView.offsetX, MiniGameView.offsetY);

			                		MiniGameView.drawBitmapScaled(canvas, GoBitmapCache.pp1GoBitmaps[GameState5.timers[0].index], MiniGameView.offsetX+119, MiniGameView.offsetY+18);
									// computeScore must run before reward is formatted, because it
									// sets the reward value.
									MiniGameView.computeScore(true);
									String szNumber = "+"+AppUtils.formatKoreanUnits(MiniGameView.reward, 2, "코인");
									String szMessage = "스톱시 " + szNumber + " 획득";
									// The number is placed using the full message's half-width
									// minus the prefix width. For example, a message 200 wide with
									// a prefix 60 wide puts the number at offsetX + 282 - 40.
									float x = MiniGameView.measureTextWidth(szMessage, 26.0f)/2.0f;
									float xz = MiniGameView.measureTextWidth("스톱시 ", 26.0f);
			                	    MiniGameView.drawTextOffset(canvas, szMessage, MiniGameView.offsetX+282, MiniGameView.offsetY+114, 26.0f, 0xffffffff, true);
			                	    MiniGameView.drawStyledText(canvas,  szNumber, MiniGameView.offsetX+282-(int)(x-xz), MiniGameView.offsetY+114, 26.0f, 0xffc0ff00, true);
			                	    MiniGameView.drawTimer(canvas, MiniGameView.offsetX+87, MiniGameView.offsetY+156);

			                		if (MiniGameView.buttons[0].state==1) MiniGameView.drawBitmapScaled(canvas, GoBitmapCache.ppGoButtons[0], MiniGameView.buttons[0].x, MiniGameView.buttons[0].y);
			                		if (MiniGameView.buttons[1].state==1) MiniGameView.drawBitmapScaled(canvas, GoBitmapCache.ppStopButtons[0], MiniGameView.buttons[1].x, MiniGameView.buttons[1].y);
			                		if (MiniGameView.buttons[2].state==1) MiniGameView.drawBitmapScaled(canvas, GoBitmapCache.ppViewBitmaps[0], MiniGameView.buttons[2].x, MiniGameView.buttons[2].y);			                		

			                		// 획득 금액이 상대방 보유 금액 이상이면 표시
			                		if (LobbyView.seats.size()>=2) {
			                			// The opponent is seat 1 when mySeat is 0, and seat 0
			                			// otherwise. The notice is drawn when the reward is at
			                			// least that seat's startTime value.
			                			RoomState player = LobbyView.findSeatById((byte)((0==GameState5.mySeat)?1:0));
			                			if(MiniGameView.reward >= player.startTime) {
			                				MiniGameView.drawBitmapScaled(canvas, GoBitmapCache.ppNotice, MiniGameView.offsetX+21, MiniGameView.offsetY+259);
			                			}
			                		}
	                			} else {
			                		// 선택 이후에는 버튼 상태별 이미지를 그린다.
			                		MiniGameView.drawBitmapScaled(canvas, GoBitmapCache.ppViewGoButtons[MiniGameView.buttons[0].state], MiniGameView.buttons[0].x, MiniGameView.buttons[0].y);
			                		// Each button's state indexes its image array directly.
			                		MiniGameView.drawBitmapScaled(canvas, GoBitmapCache.ppViewStopButtons[MiniGameView.buttons[1].state], MiniGameView.buttons[1].x, MiniGameView.buttons[1].y);
			                		// This array is shifted by 1 because index 0 is used by the
			                		// undecided layout above.
			                		MiniGameView.drawBitmapScaled(canvas, GoBitmapCache.ppViewBitmaps[MiniGameView.buttons[2].state+1], MiniGameView.buttons[2].x, MiniGameView.buttons[2].y);			                		
	                    	    	MiniGameView.drawTimer(canvas, MiniGameView.offsetX+70, MiniGameView.offsetY+280);
	                			}
	                		}
	                		break;

	                	// 고스톱 결정 대기 다이얼로그
	                	case 12:
	                		if (0 != MiniGameView.active) {
			                	Bitmap bmp = GoBitmapCache.ppStateBitmaps[3];
			                	MiniGameView.drawBitmapScaled(canvas, bmp, MiniGameView.offsetX, MiniGameView.offsetY);
			                	MiniGameView.drawTextOffset(canvas, "고스톱 결정중입니다.", MiniGameView.offsetX+229, MiniGameView.offsetY+23, 28.0f, 0xff5b3205, true); 
			                	MiniGameView.drawTextOffset(canvas, "손실 예상 금액", MiniGameView.offsetX+105, MiniGameView.offsetY+91, 28.0f, 0xffffb400, true);
			                	// computeScore(false) sets reward, which is then shown with a
			                	// minus sign.
			                	MiniGameView.computeScore(false);
			                	String szNumber = "-"+AppUtils.formatKoreanUnits(MiniGameView.reward, 2, "코인");
	                    	    MiniGameView.drawStyledText(canvas,  szNumber, MiniGameView.offsetX+223, MiniGameView.offsetY+91, 26.0f, 0xffffffff, true);
	                    	    MiniGameView.drawTimer(canvas, MiniGameView.offsetX+32, MiniGameView.offsetY+144);
	                		}
	                		break;

	                	case 13:
	                		MiniGameView.drawResult(canvas);
	                		break;
	                		
	                	case 9:
	                		MiniGameView.drawContinuePrompt(canvas);
	                		break;
	                		
	                	case 10:
	                		MiniGameView.drawCongrats(canvas);
	                		break;
	                	default:
	                		break;
	                }
	                
	                // 패널과 메시지 처리
	                if (null != MiniGameView.panel) MiniGameView.panel.draw(canvas);
	            } catch(Exception e) {
	                   // The panel is drawn after every mode's layout, so it sits on top of the
	                   // popup.
	                   if (appGame.debugMode) AppUtils.enqueueToast("magPopup::Render");
	            }
            }
        } catch(Exception e) {
          if (appGame.debugMode) AppUtils.enqueueToast("magmain::Render"+String.valueOf(nStep));
        }
    }

	/**
	 * 매 프레임 게임 상태를 갱신한다. 
	 */
	public final void frameUpdate() {
		if(!enabled) return;
		try {
			// Helpers update first; the timed stage logic below then sees this frame's state.
			interfaceView.update();
			MagCardTable.frameMove();
			effect.update();
			MiniGameView.checkTimeout();
			
			// 판이 끝난 뒤 대기 시간이 지나면 다음 판 대기 상태로 넘긴다.
			if (7 == GameState5.stage) {
				// The wait is 8000 ms by default and 12000 ms in practice mode. extendedWait is
				// checked last, so 150000 ms wins when both flags are set.
				long nTimeOut = 8000;	// 기본 값: 8초
				
				if (1 == GameState5.scores.practiceMode) {
					nTimeOut = 12000;
				}
				
				if (1 == GameState5.scores.extendedWait) {
					nTimeOut = 150000;
				}
				
				// A startTime of 0 turns this timeout off.
				if (GameState5.startTime!=0 && System.currentTimeMillis() - GameState5.startTime > nTimeOut) {
					// 게임 상태를 초기화하고
					resetGame();
					// startTime is restarted so that stage 8's one-second delay counts from this
					// change.
					GameState5.startTime = System.currentTimeMillis();
					GameState5.stage = 8;
				}
			} else if (8==GameState5.stage) {
				if (0 != GameState5.startTime) {
					 // Only seat 0 sends the dice start, and only with at least two seats, 1000 ms
					 // after stage 8 began. Setting startTime to 0 makes it send just once.
					 if(0==GameState5.mySeat && LobbyView.seats.size()>=2) {
						 if (System.currentTimeMillis() - GameState5.startTime > 1000) {
							 GameState5.startTime = 0;
							 PacketSender4.sendDiceStart();
						 }
					 }
				}
			} else if(GameState5.stage==4
				&& GameState5.stage==4 &&
				GameState5.phase==GameState5.mySeat) {
				// The auto-play timer runs only on my turn at stage 4, with no popup active and a
				// nonzero lastActionTime.
				if (GameState5.canDrop && !GameState5.bonusUsed && !GameState5.busy && !GameState5.flagO && 0!=GameState5.lastActionTime && !MiniGameView.isActive()) {
					// 6초 동안 동작이 없으면 카드를 자동으로 낸다.
					if (6000 < System.currentTimeMillis() - GameState5.lastActionTime) {
						// Zeroing lastActionTime stops the timer from firing again, because the
						// guard above needs it to be nonzero.
						GameState5.lastActionTime = 0;
						// Defaults to the card from findOpenCard(0), then switches to the first
						// card in state 2 that has a match. For example, if card 9 is such a card,
						// card 9 is played.
						int cardIndex = CardTable.findOpenCard(0);
						for(int i=0;i<51;i++) {
							if(CardTable.getCardState(i)==2 && !CardTable.findMatchingCards(i, 1).isEmpty()) {
								cardIndex = i;
							 	break;
							}
						}
						CardTable.playCard(cardIndex, 1);
					}
				}
			}
				
			// While a result is pending at stage 7, startTime keeps being refreshed until the card
			// moves go idle. Then the flag is cleared and, outside practice mode, the win or lose
			// sound plays. As a result, the stage 7 wait counts from when the cards settle.
			if(0!=GameState5.scores.resultPending) {
				// 판 결과가 대기 중이면 결과 사운드를 재생한다.
				if(7==GameState5.stage && 0!=MagCardTable.movesIdle()) {
					GameState5.scores.resultPending = 0;
					// A pending amount of 1 or more is cleared together with the result flag.
					if(GameState5.scores.pendingAmount>=1) GameState5.scores.pendingAmount = 0;
					if (GameState5.scores.practiceMode != 1) {
						if((GameState5.mySeat==GameState5.scores.winnerSeat)) appGame.playSound("g_win");
						else appGame.playSound("g_lose");
					}
				} else {
					if(7==GameState5.stage && 0==MagCardTable.movesIdle()) {
						GameState5.startTime = System.currentTimeMillis();
					}
					
					if(7==GameState5.stage) {
						GameState5.startTime = System.currentTimeMillis();
					}
				}
			}			
		} catch(Exception e) {
			if (appGame.debugMode) AppUtils.enqueueToast("scPokerGame::FrameMove");
		}
	}

	/**
	 * 게임 초기화
	 */
	public static void resetGame() {
		// Resets the card table, then the popup, then the game state, the same state init that
		// initGame ends with.
		MagCardTable.newGame();
		MiniGameView.reset();
		gameData.init();
	}		

	/**
	 * 미션 카드가 4번, 5번 영역 모두에 들어가면 미션 실패로 처리한다.
	 */
	public static void checkMissionFail() {
		// 0xff marks an empty mission slot. The check ends as failed when one mission card has
		// card state 4 and one, possibly a different card, has card state 5.
		if (GameState5.deck.failed) return;	// 이미 실패한 상태일 경우 처리 안함
		if (GameState5.deck.cleared==1) return;
		
		boolean bClear4 = true;					// 4번 영역에 미션 카드가 없는지 여부
		boolean bClear5 = true;					// 5번 영역에 미션 카드가 없는지 여부
		for(int ii=0;ii<51;ii++) {
			// 비어 있지 않은 미션 카드가 해당 영역에 있으면 플래그를 끈다.
			if (GameState5.deck.cards[0]!=0xff && CardTable.getCardState(GameState5.deck.cards[0]) == 4) 
				bClear4 = false;
			if (GameState5.deck.cards[1]!=0xff && CardTable.getCardState(GameState5.deck.cards[1]) == 4) 
				bClear4 = false;
			if (GameState5.deck.cards[2]!=0xff && CardTable.getCardState(GameState5.deck.cards[2]) == 4) 
				bClear4 = false;
			if (GameState5.deck.cards[3]!=0xff && CardTable.getCardState(GameState5.deck.cards[3]) == 4) 
				bClear4 = false;
			
			if (GameState5.deck.cards[0]!=0xff && CardTable.getCardState(GameState5.deck.cards[0]) == 5) 
				bClear5 = false;
			if (GameState5.deck.cards[1]!=0xff && CardTable.getCardState(GameState5.deck.cards[1]) == 5)
				bClear5 = false;
			if (GameState5.deck.cards[2]!=0xff && CardTable.getCardState(GameState5.deck.cards[2]) == 5)
				bClear5 = false;
			if (GameState5.deck.cards[3]!=0xff && CardTable.getCardState(GameState5.deck.cards[3]) == 5)
				bClear5 = false;
		}
		
		if (bClear4==false && bClear5==false) {
			// Setting failed makes later calls return early, so the fail sound plays once.
			GameState5.deck.failed = true;
			appGame.playSound("mg_missionfail");
		}
	}
	
	/**
	 * The event goes to the interface first and then to the popup. The method returns false even
	 * when one of them handled the event.
	 */
	public final boolean handleTouch(MotionEvent event) {
		if(!enabled) return false;
	    try {
	    	 interfaceView.handleTouch(event);
	    	 MiniGameView.onTouch(event);
	    } catch(Exception e) {
	       if (appGame.debugMode) AppUtils.enqueueToast("magMain::onTouchEvent");
	    }
	    return false;
	}	

	/**
	 * Returns false if any seat has an empty title, if there are no seats, or if any helper is
	 * still null. Seat titles are checked before the seat count.
	 */
	public static boolean isReady() {
		Vector<RoomState> players = LobbyView.seats;
	    for (int i = 0; i < players.size(); i++) {
	    	RoomState player = players.elementAt(i);
            if (player.title.compareTo("") == 0) {
	            if (appGame.debugMode) AppUtils.enqueueToast("Class_RoomUserList is not Ready");
            	return false;
            }
        }
	    if(0 == players.size()) {
            if (appGame.debugMode) AppUtils.enqueueToast("Class_RoomUserList size is 0");
	    	return false;
	    }
	    if(null == cardAnimation) {
            if (appGame.debugMode) AppUtils.enqueueToast("mPaiAni is not Ready");
	    	return false;
	    }
	    if(null == interfaceView) {
            if (appGame.debugMode) AppUtils.enqueueToast("mInterface is not Ready");
	    	return false;
	    }
	    if(null == effect) {
            if (appGame.debugMode) AppUtils.enqueueToast("magEffect is not Ready");
	    	return false;
	    }
	    if(null == resources) {
            if (appGame.debugMode) AppUtils.enqueueToast("mRes is not Ready");
	    	return false;
	    }
	    if(!resources.isLoaded()) {
            if (appGame.debugMode) AppUtils.enqueueToast("mRes.isInitializ is not Ready");
	    }
	    return true;
    }		

	/**
	 * Null until initGame has run.
	 */
	public static EventScreen2 getResources() {
        return resources;
    }
    
    /**
     * True for every stage except 7 and 8, including stage 0.
     */
    public static boolean isPlaying() {
        return 7 != GameState5.stage && 8 != GameState5.stage;
    }
}
