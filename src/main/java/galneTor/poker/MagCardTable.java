/*
 * Runs the animated card table for a two-player matching card game, with all state held in static
 * fields shared by every caller. Other code fills several queues: timed deal actions, a turn
 * queue, two move queues and a list of pending returns. It also calls the placement helpers, which
 * set a card's zone, state and target. frameMove, called once per frame, takes at most one deal
 * action per interval in stage 2, then moves and scales every card toward its target according to
 * its state. When no card is moving, it drains the other queues in a fixed order, advances the
 * stage, lays out hand and captured rows, and recomputes scores. reset must run before frameMove
 * does anything, because frameMove returns at once while cards[0] is null.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Canvas;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;

public final class MagCardTable extends ScreenDrawer 
{	
    /**
     * These three references are read from PokerGame4 once, when this class is initialised.
     */
    static GameState5 gameState = PokerGame4.gameData;
    static GoBitmapCache imageBank = PokerGame4.resources;
    static PacketSender4 flowController = PokerGame4.soundManager;
    /**
     * Indices 0..51, but most loops here cover only 0..50 or 0..47. Indices 48..50 get special
     * handling as turn entries and as placement anchors.
     */
    static Card2[] cards = new Card2[52];
    /**
     * Twelve floor positions. A slot's index is 0 when free and 1 when taken, changed only through
     * setSlotState.
     */
    static Slot[] slots = new Slot[12];
    /**
     * 255 means no selection. placeCardTo treats both 51 and 255 as "use the home position".
     */
    static int selectedIndex = 255;
    
    /**
     * Card indices added by AddDown. removeReturned drops each entry whose card has reached zone 4
     * or 5.
     */
    static Vector<Integer> pendingReturns = new Vector<Integer>(52);
    /**
     * Card indices played one per idle frame by frameMove. addTurn puts 48..50 at the front.
     */
    static Vector<Integer> trunkQueue = new Vector<Integer>(52);
    /**
     * Drained completely in one idle frame. Each entry's card goes to zone 4 when ready is true
     * and to zone 5 otherwise.
     */
    static Vector<Flag2> priorityMoves = new Vector<Flag2>(52);
    /**
     * Copied into priorityMoves on an idle frame, so these cards move one idle frame later than
     * priority moves.
     */
    static Vector<Flag2> pendingMoves = new Vector<Flag2>(52);
    /**
     * Consumed one entry per timer interval, and only while the stage is 2.
     */
    static Vector<QueuedAction> actionQueue = new Vector<QueuedAction>(52);
    
    long startTime = System.currentTimeMillis();
    
    /**
     * Time of the last dequeued action. The next action waits until the current delay has passed
     * since this moment.
     */
    static long moveTimer = System.currentTimeMillis();
    /**
     * Number of actions dequeued since reset. It picks which steps get the longer 500 ms pause.
     */
    static int stepCount = 0;
    /**
     * Decremented for each dequeued action and for each placeCardTo call with cmd 2. reset sets it
     * to 50.
     */
    static int cardsLeft = 52;
    
    /**
     * Per-group x spacing in the captured rows. layoutRow only ever lowers these values to fit a
     * group into its width; resetSpacing restores 30.
     */
    private static float spacing1 = 30 ;
    private static float spacing2 = 30 ;
    private static float spacing3 = 30 ;
    static float spacing4 = 30 ;
    
	public MagCardTable(Context context) 
	{
		super(context);
	}
	
    public static void addAction(QueuedAction qa) {
        actionQueue.add(qa);
    }
    public static void clearActions() {
        actionQueue.clear();
    }

    public static Vector<QueuedAction> getActions() {
        return actionQueue;
    }
    
    /**
     * Restarting the timer makes the next queued action wait a full interval from now.
     */
    public static void resetMoveTimer() {
        MagCardTable.moveTimer = System.currentTimeMillis();
    }
    
    /**
     * Unlike restart, this leaves the stage unchanged.
     */
    public static void newGame() {
        reset();
    }

    /**
     * Queues and slots are cleared before the cards are rebuilt, so no queued index refers to a
     * card from the previous game.
     */
    public static void reset()
    {
        cardsLeft = 50;
        stepCount = 0;
        clearQueues();
        initSlots();
        MagCardTable.resetSpacing();
        
        // Must run before the getCard calls below, which read the cards it builds.
        CardTable.initCards();
        
        int i;
        for(i=0;i<52;i++){
           	// The new Card2 is overwritten at once, so each entry ends up holding whatever
           	// CardTable.getCard returns.
           	cards[i] = new Card2();
           	cards[i] = CardTable.getCard(i);
           }
    }
 
    public static void setSelectedIndex(int i) {
    	MagCardTable.selectedIndex = i;
    }
    /**
     * Top row at y 143, from left: slots 8, 4, 0, 1, 5, 9; bottom row at y 293: slots 10, 6, 2, 3,
     * 7, 11. computeTarget takes the first free slot by index, so the floor fills from the centre
     * outward.
     */
    private static void initSlots()
    {
        for(int i=0;i<12;i++){
            slots[i] = new Slot();
            slots[i].index=0;
       }
        // Shifts a slot so that a card drawn at 0.6 scale sits centred. For example, with slotWidth =
        // 100: 50 - 50*0.6 = 20, so the slot x moves 20 px left.
        float temph = GameState5.slotWidth/2 - (GameState5.slotWidth/2)*0.6f;
        // Same 0.6-scale centring as temph, applied to the slot height.
        float tempv = GameState5.slotHeight/2 - (GameState5.slotHeight/2)*0.6f;
        slots[0].position.x = 300-temph;        slots[0].position.y = 143-tempv;
        slots[4].position.x = 185-temph;        slots[4].position.y = 143-tempv;
        slots[8].position.x = 70-temph;            slots[8].position.y = 143-tempv;
        slots[1].position.x = 511-temph;        slots[1].position.y = 143-tempv;
        slots[5].position.x = 626-temph;        slots[5].position.y = 143-tempv;
        slots[9].position.x = 741-temph;        slots[9].position.y = 143-tempv;
        slots[2].position.x = 320-temph;        slots[2].position.y = 293-tempv;
        slots[6].position.x = 205-temph;        slots[6].position.y = 293-tempv;
        slots[10].position.x = 90-temph;        slots[10].position.y = 293-tempv;
        slots[3].position.x = 531-temph;        slots[3].position.y = 293-tempv;
        slots[7].position.x = 646-temph;        slots[7].position.y = 293-tempv;
        slots[11].position.x = 761-temph;        slots[11].position.y = 293-tempv;
    }  
    /**
     * Returns false and changes nothing when num is outside 0..11 or the slot already holds z. A
     * card with slot -1 is therefore ignored quietly.
     */
    private static boolean setSlotState(int num, int z) {
       if(num < 0 || num >= 12 ) return false;
       if(MagCardTable.slots[num].index == z) return false;
       MagCardTable.slots[num].index = z;
       return true;
      }
    
    /**
     * Stage 1 is set before reset, so code that reads the stage during reset already sees 1.
     */
    public static void restart() {
        GameState5.stage = 1;
        MagCardTable.reset();
    }
    private static void clearQueues() {
        MagCardTable.actionQueue.clear();
    	MagCardTable.pendingReturns.clear();
        MagCardTable.trunkQueue.clear();
        MagCardTable.priorityMoves.clear();
        MagCardTable.pendingMoves.clear();
    }
    /**
     * Draws a hint mark over each resting hand card, only in stage 4, on the local seat's turn and
     * while canDrop is true. Card 51 is never examined.
     */
    static void drawMarks(Canvas canvas)
    {
    	if(GameState5.stage != 4) return;
    	if(GameState5.phase != GameState5.mySeat ) return;
    	if(GameState5.canDrop == false) return;
    	
    	int z ;
     	// Only cards at rest (state 0) in zone 2 are marked.
     	for(z=0;z<51;z++)
     	{
     		if(cards[z].state != 0) continue;
     		if( cards[z].zone  != 2) continue;
     		
     		// hint marker chosen from how the card's group is spread over hand, floor and captured rows
     		int nid=2;
      		// Cards 48..50 skip the counting and keep the default mark 2.
      		if(  z < 48)
      		{
      			int nNumSelf=0;
     			int nNumDrop=0;
     			int nNumTaken=0;
     			int m=0;
     			for(m=0;m<48;m++)
     			{
     				// The count includes card z itself, so nNumSelf is at least 1 here.
     				if(cards[z].rank != cards[m].rank) continue;
     				if(cards[m].zone == 2) nNumSelf++;
     				if(cards[m].zone == 1) nNumDrop++;
     				if(cards[m].zone == 4 || cards[m].zone == 5) nNumTaken++;
      			}
            
   				// Example with self 2: drop 2 gives mark 4; drop 1 keeps 2; drop 0 with taken 2
   				// gives 5; any other case gives 0 and nothing is drawn.
   				if(nNumSelf == 4) nid=1;
   				else if(nNumSelf == 3)
   				{
   					if(nNumDrop>0) nid=7;
   					else nid=6;
   				}
   				else if(nNumSelf == 2)
   				{
   					if(nNumDrop==2) nid=4;
   					else if(nNumDrop!=1)
					{
   						if(nNumTaken==2) nid=5;
   						else nid=0;
   					}
   				}
   				else if(nNumSelf == 1)
   				{
   					// With self 1: drop 3 gives 1; drop 1 with taken 2 gives 3; drop 1 otherwise,
   					// or drop 2, keeps 2; drop 0 gives 0.
   					if(nNumDrop==3) nid=1;
   					else if(nNumDrop==1)
   					{
   						if(nNumTaken==2) nid=3;
   					}
   					else if(nNumDrop!=2) nid=0;
   				}
   				else nid=0;
   			}
   			
   			if(nid != 0)
   			{
   				// Mark values 1..7 map to markBitmaps[0..6].
   				drawBitmap(canvas, GoBitmapCache.markBitmaps[nid-1], cards[z].position.x, cards[z].position.y);
   			}
   		}
    }

    /**
     * First dequeues deal actions, then animates every card, then does the idle-time queue and
     * layout work only when no card is moving.
     */
    public static void frameMove()
    {
    	long delay;
    	// reset has not yet filled the table.
    	if(MagCardTable.cards[0] == null ) return;
    	try
    	{
	    	if(MagCardTable.actionQueue.size() > 0 && GameState5.stage == 2)
	    	{
	    		 // Actions normally come 30 ms apart. The steps at counts 5, 10, 14, 19, 24 and 28
	    		 // wait 500 ms, which splits the deal into groups of 5, 5, 4, 5, 5 and 4. For
	    		 // example, at stepCount 5 the sixth action waits half a second.
	    		 delay = 30;
	    		 if(stepCount==5) delay = 500;
	    		 if(stepCount==10) delay = 500;
	    		 if(stepCount==14) delay = 500;
	    		 if(stepCount==19) delay = 500;
	    		 if(stepCount==24) delay = 500;
	    		 if(stepCount==28) delay = 500;
	    		 
		    	// At most one action is processed per frame, whatever the frame time.
		    	if( (System.currentTimeMillis() - MagCardTable.moveTimer) > delay)
		    	{
		    		MagCardTable.moveTimer = System.currentTimeMillis();
		    		
		    		QueuedAction qa = MagCardTable.actionQueue.elementAt(0);
			    		
		    		// Kinds 1 to 3 move the card to the zone with the same number. Any other kind
		    		// is still removed and counted.
		    		if(qa.kind==1)
		    			MagCardTable.moveCard(qa.value, 1);
		    		else if(qa.kind==2)
		    			MagCardTable.moveCard(qa.value, 2);
		    		else if(qa.kind==3)
		    			MagCardTable.moveCard(qa.value, 3);
		    		
		    		MagCardTable.cardsLeft--;
		    		MagCardTable.actionQueue.remove(0);
	    						
		    		 stepCount ++;
		    	}
	    	}
    	}
		catch(Exception e) 
		{  
			if(appGame.debugMode)AppUtils.enqueueToast("magCard::FrameMove0");
			return;
 		}

    	// last reached step, reported when an exception stops the frame
    	int line=0;
    	// Stays 1 only if every card 0..50 is at rest when checked this frame. Any card still
    	// moving, even one that arrives this frame, clears it.
    	int zOver=1;
    	try{
	    	for(int i=0;i<51;i++)
	    	{
	    		    // Scale is clamped to 0..2 for every card, resting ones included, before the
	    		    // state checks.
	    		    if( MagCardTable.cards[i].scale.x < 0  ){
	    		    	MagCardTable.cards[i].scale.x = 0;
	    		    	MagCardTable.cards[i].scale.y = 0;
	    		    	}
	    		    if( MagCardTable.cards[i].scale.x > 2){
	    		    	MagCardTable.cards[i].scale.x = 2;
	    		    	MagCardTable.cards[i].scale.y = 2;
	    		    	}
	    	
	    		line = 1;
	    		if(MagCardTable.cards[i].state == 0) continue;
	    		
	    		line = 2;
	    		// The distances are taken before this frame's move. The arrival test below reuses
	    		// them to know which way the card was heading.
	    		float xDis = MagCardTable.cards[i].target.x - MagCardTable.cards[i].position.x;
	    		float yDis = MagCardTable.cards[i].target.y - MagCardTable.cards[i].position.y;
	    		
		    	if(MagCardTable.cards[i].state == 1 )
		    	{
		    		// State 1 eases: each frame covers 12*frameDelta of the remaining distance.
		    		// For example, a frameDelta of 0.016 covers about 19 percent.
		    		MagCardTable.cards[i].position.x += xDis*appGame.frameDelta * 12;
		    		MagCardTable.cards[i].position.y += yDis*appGame.frameDelta * 12;
		    	}
		    	
		    	line = 3;
		    	if(MagCardTable.cards[i].state == 2 || MagCardTable.cards[i].state == 3)
		    	{
		    		// For states 2 and 3 the factor is usually above 1; at 0.016 it is 56. The
		    		// card therefore passes its target in one frame, and the arrival test snaps it
		    		// back.
		    		MagCardTable.cards[i].position.x += xDis*appGame.frameDelta * 3500;
		    		MagCardTable.cards[i].position.y += yDis*appGame.frameDelta * 3500;
		    	}
		    	
		    	line = 4;
			   // State 4 grows the card at 30 units per second up to scale 2. It then becomes
			   // state 3, which flies to the target and turns into state 6 on arrival.
			   if(MagCardTable.cards[i].state==4 ){
				   	MagCardTable.cards[i].scale.x += appGame.frameDelta * 30;
			    	MagCardTable.cards[i].scale.y += appGame.frameDelta * 30;
			    	
				   	if( MagCardTable.cards[i].scale.x >=2){
				   		MagCardTable.cards[i].scale.x=2;
				    	MagCardTable.cards[i].scale.y=2;
				    	
		    	    		if(MagCardTable.cards[i].state==4){
		    	    			MagCardTable.cards[i].state=3;
		    	    			appGame.playSound("mg_droppai");}
				   	}
			    }
			   line = 5;
			   // State 6 first grows to 0.8 and plays a sound that depends on whether the card
			   // holds a slot. It then shrinks at 15 per second to 0.4 and comes to rest.
			   if(MagCardTable.cards[i].state==6 ){
				   	if(MagCardTable.cards[i].landed == false )
				   	{
				   		MagCardTable.cards[i].scale.x += appGame.frameDelta*  30;
				    	MagCardTable.cards[i].scale.y += appGame.frameDelta*  30;
				    	
					   	if( MagCardTable.cards[i].scale.x >=0.8f){
					   		MagCardTable.cards[i].scale.x=0.8f;
					    	MagCardTable.cards[i].scale.y=0.8f;
					   		MagCardTable.cards[i].landed = true;
					   		
			    	    	if( MagCardTable.cards[i].slot >= 0)
			    	    		appGame.playSound("mg_colround");
			    	    	else
			    	    		appGame.playSound("mg_colpai");
					   	}
				   	}
				   	else{
				   		// Once the card reaches state 0 here, the check further below resets a
				   		// floor card's scale to 0.6 in this same frame.
				   		line = 7;
				   		MagCardTable.cards[i].scale.x -= appGame.frameDelta*  15;
				    	MagCardTable.cards[i].scale.y -= appGame.frameDelta*  15;
			    		 
				    	if( MagCardTable.cards[i].scale.x <=0.4f){
					   	    		MagCardTable.cards[i].scale.x=0.4f;
					    	        MagCardTable.cards[i].scale.y=0.4f;
					    	        MagCardTable.cards[i].state=0;
					   	}
				   }
			    } 
			    
			    line = 9;
			    // State 5 is a flip. The x scale shrinks to 0 while y stays at 0.6, then grows
			    // back to 0.6, and the card enters state 4. A card placed with cmd 2 therefore
			    // runs through states 5, 4, 3, 6 and then 0.
			    if(MagCardTable.cards[i].state==5 )
  			    {
		    		if(MagCardTable.cards[i].fallingUp==false)
		    		{
		    			MagCardTable.cards[i].scale.y = 0.6f;
			    		MagCardTable.cards[i].scale.x -= appGame.frameDelta*11;
			     
			    		if(MagCardTable.cards[i].scale.x <= 0){
			    			MagCardTable.cards[i].fallingUp=true;
			    		}
		    		}
		    		else
		    		{
		    			MagCardTable.cards[i].scale.y = 0.6f;
		    			MagCardTable.cards[i].scale.x += appGame.frameDelta*11;
			    	  
			    		if(MagCardTable.cards[i].scale.x >= 0.6f){
			    			MagCardTable.cards[i].scale.y = 0.6f;
		  				    	MagCardTable.cards[i].state = 4;
			    		}
		    		}
		    	}
			     
			    line = 10;
			    // Cards not in a scaling state and not in a captured row are held at 0.6. Captured
			    // cards keep whatever scale they have.
			    if(MagCardTable.cards[i].state != 6 &&
			  		 MagCardTable.cards[i].state != 4 &&
			  		 MagCardTable.cards[i].state != 5 &&
			  		 MagCardTable.cards[i].zone  != 4 &&
			  		 MagCardTable.cards[i].zone  != 5
			  		 )
	        	{
			    	MagCardTable.cards[i].scale.x = 0.6f ;
		            MagCardTable.cards[i].scale.y = 0.6f;
	        	}
		        
			    line = 11;
			    int arrived;
	    		 // A fast card counts as arrived once it is at or past the target on either axis.
	    		 // Example: heading right with xDis 10, position.x 570 against target 560 gives
	    		 // arrived 1.
	    		 if(MagCardTable.cards[i].state==2 || MagCardTable.cards[i].state==3){
	    			 line = 12;
	    			 if( xDis>=0 && MagCardTable.cards[i].position.x >= MagCardTable.cards[i].target.x ) arrived=1;
	    			 else arrived=0;
	    			 if( xDis<0  && MagCardTable.cards[i].position.x < MagCardTable.cards[i].target.x ) arrived=1;
	    			 if( yDis>=0 && MagCardTable.cards[i].position.y >= MagCardTable.cards[i].target.y ) arrived=1;
	    			 if( yDis<0  && MagCardTable.cards[i].position.y < MagCardTable.cards[i].target.y ) arrived=1;
	    			 if(arrived==1) MagCardTable.cards[i].position.set((float)MagCardTable.cards[i].target.x,(float) MagCardTable.cards[i].target.y);
	    			 line = 13;
	    		 }else{
	    			 line = 14;
	    			 // Slow and static states arrive when within frameDelta*500 px on both axes.
	    			 // For example, a frameDelta of 0.02 allows 10 px.
	    			 if(Math.abs(MagCardTable.cards[i].target.x - MagCardTable.cards[i].position.x)<appGame.frameDelta*500
	    					 && Math.abs(MagCardTable.cards[i].target.y - MagCardTable.cards[i].position.y)<appGame.frameDelta*500){
	    					 arrived=1;
	    		     }else{
	    		    	 arrived=0;
	    		     }
	    			 line = 15;
	    		 }
	    		 
		    	if(arrived==1){
		    		line = 16;
		    		MagCardTable.cards[i].position.set((float)MagCardTable.cards[i].target.x,(float) MagCardTable.cards[i].target.y );
		    		line = 17;
		    		// A state-6 card stays at its target, so it passes through here every frame
		    		// until it rests. Each flag is cleared after its effect spawns, so each effect
		    		// fires once.
		    		if( MagCardTable.cards[i].state==3 || MagCardTable.cards[i].state==6 ){
		    			MagCardTable.cards[i].state=6;
		    		
		    			Vec2 vPos = new Vec2();
		    			
		    			// Converts the 0.6-scale drawing origin back to the card centre, so
		    			// effects appear centred on the card.
		    			float temph = GameState5.slotWidth/2 - (GameState5.slotWidth/2)*0.6f;
		    			float tempv = GameState5.slotHeight/2 - (GameState5.slotHeight/2)*0.6f;
		    			vPos.set( MagCardTable.cards[i].position.x +temph,MagCardTable.cards[i].position.y+tempv );
		    			
		    			// Taken before any effect fires. It decides whether the jjok effect is
		    			// shown.
		    			boolean bHandEmpty = MagCardTable.isHandEmpty();
		    	    	if( MagCardTable.cards[i].flagBomb){
		    	    		PokerGame4.effect.spawnEffect("bomb",(int)vPos.x -64,(int)vPos.y-55);
		    	    		MagCardTable.cards[i].flagBomb = false;
		    	    	}
		    			
							if( MagCardTable.cards[i].flagBomb2 )
							{
								PokerGame4.effect.spawnEffect("bomb2",(int)vPos.x-37,(int)vPos.y-41);
								MagCardTable.cards[i].flagBomb2 = false;
							}
		    			
							if( MagCardTable.cards[i].flagBuck )
							{
								// Player 0 is the local seat when the phase equals mySeat.
								int p = 0;
								if( GameState5.phase == GameState5.mySeat )
									p = 0;
								else
									p = 1;
		
								// The count is raised before the name is built, so the first such
								// effect is named bbuck1.
								GameState5.timers[p].bonusCount ++ ;
								PokerGame4.effect.spawnEffect("bbuck"+(GameState5.timers[p].bonusCount),(int)vPos.x-55,(int)vPos.y-36);
								MagCardTable.cards[i].flagBuck = false;
							}
							
							if( MagCardTable.cards[i].flagDdadak )
							{
								PokerGame4.effect.spawnEffect("ddadak",(int)vPos.x-37,(int)vPos.y-41);
								MagCardTable.cards[i].flagDdadak = false;
							}
		    			
							if( MagCardTable.cards[i].flagJjok )
							{
								// Clearing flagNomatch here keeps the nomatch effect from also
								// showing for this card.
								if(!bHandEmpty) PokerGame4.effect.spawnEffect("jjok",(int)vPos.x-58,(int)vPos.y-49);						
								MagCardTable.cards[i].flagJjok = false;
								MagCardTable.cards[i].flagNomatch = false;
							}
								
							if( MagCardTable.cards[i].flagNomatch)
							{
								PokerGame4.effect.spawnEffect("nomatch",(int)vPos.x+57,(int)vPos.y-7);
								MagCardTable.cards[i].flagNomatch = false;
							}
								
		    			zOver=0;
		    			line = 18;
		    		}else{
		    			MagCardTable.cards[i].state=0;
		    			zOver=0;
		    			line = 19;
		    		}
		    	}else{
		    		zOver=0;
		    	}
	    	}
	    	
	    	line = 20;
	    	// The deal ends when all actions are consumed and every card rests. Stage 3 is
	    	// entered, the lottery start is sent, and floor cards are grouped by match.
	    	if( MagCardTable.actionQueue.size() == 0 && zOver==1 && GameState5.stage == 2 ){
	    		line = 21;
	    		GameState5.stage = 3;
	    		 PacketSender4.sendLotteryStart();
	    		
	    		sortRoundCards();
 	    	}
	    	
	    	// One turn entry per idle frame. State 7 keeps the card non-resting until it arrives.
	    	if( zOver==1 &&  MagCardTable.trunkQueue.size() > 0){
	    		line = 23;
	    		int ii = MagCardTable.trunkQueue.elementAt(0);
		    	cards[ii].state = 7;
		    	// Cards 48..50 are flipped onto the table at the home or selected-card position,
		    	// queued for return, and become the selection.
		    	if( ii== 48 || ii== 49 || ii== 50)
		    	{
		    		MagCardTable.placeCardTo(ii, ii, 2);
		    		AddDown(ii);
		    		setSelectedIndex(ii);
		    	}
		    	else
		    	{
		    		CardTable.playCard(ii, 2);
		    	}
		    	
	    		MagCardTable.trunkQueue.remove(0);
	    	}
	    	
	    	line = 26;
	    	if( zOver==1 ){
	    		// Layout and scoring below run only when both the turn queue and the action queue
	    		// are empty.
	    		if( MagCardTable.trunkQueue.isEmpty() == false)return;
	    		if( MagCardTable.actionQueue.isEmpty() == false)return;
	    		
	    		line = 27;
	    		// Priority moves take precedence. Pending moves are only promoted on an idle frame
	    		// with no priority moves left.
	    		if( MagCardTable.priorityMoves.isEmpty() == false){
	    			line = 29;
	    			while (MagCardTable.priorityMoves.size() > 0){
	    				Flag2 mv = MagCardTable.priorityMoves.elementAt(0);
	    				int dest = mv.ready ? 	4	:	5; 
	    				MagCardTable.moveCard(mv.count, dest);	
	    				MagCardTable.priorityMoves.remove(0);
	    			}
	    		}
	    		
	    		else if( MagCardTable.pendingMoves.isEmpty() == false){
	    			for (int i=0;i<MagCardTable.pendingMoves.size();i++){
	    				Flag2 mv = pendingMoves.elementAt(i);
	    				MagCardTable.addPriorityMove(mv.count, mv.ready);	
	    			}
	    			// The first pending entry's ready flag picks the y for the take effect: 423
	    			// when ready is true, 38 otherwise.
	    			Flag2 f0 = MagCardTable.pendingMoves.elementAt(0);
	    			if( MagCardTable.pendingMoves.size() == 1 )
						PokerGame4.effect.spawnEffect("takepai1",507,f0.ready? 423 :38);
	    			else if( MagCardTable.pendingMoves.size() > 1 )
						PokerGame4.effect.spawnEffect("takepai2",507,f0.ready? 423 :38);

	    			MagCardTable.pendingMoves.clear();
	    		}
	    		
	    		line = 31;
		    	// Once both selections are set in stage 4 or 6, play moves to stage 5 and the
		    	// lottery start is sent.
		    	if( GameState5.stage == 4 && (CardTable.selectedA!=255 && CardTable.selectedB!=255))
		    	{
		    		GameState5.stage = 5;
		    		 PacketSender4.sendLotteryStart();
		    	}
		    	line = 32;
		    	if( GameState5.stage == 6 && (CardTable.selectedA!=255 && CardTable.selectedB!=255))
		    	{
		    		GameState5.stage = 5;
		    		 PacketSender4.sendLotteryStart();
		    	}
	    		
		    	line = 33;
	    		// layoutRow sets state 1 on every captured card. The next frame they count as
	    		// moving until they snap back, so zOver is 0 for that frame.
	    		layoutHand();
	    		line = 34;
	    		layoutRow(true);
	    		layoutRow(false);
	    		
	    		line = 35;
	    		removeReturned();
	    		
	    		line = 36;
	    		updateScores();
	    		
	    		line = 37;
	    		logSlots();
	    	}
    	}catch(Exception e) 
		{  
    		if(appGame.debugMode)AppUtils.enqueueToast("magCard::FrameMove"+line);
 		}
    }


    /**
     * Recomputes both players' points and milestone flags from captured cards. Zone 4 is player 0
     * and zone 5 is player 1. It does nothing outside stages 4 to 7.
     */
    private static void updateScores() {
        if(GameState5.stage != 4 && GameState5.stage != 6 && GameState5.stage != 5 && GameState5.stage != 7)
         return;
    	
        int i;
        int[] fourCount = new int[]{0, 0};
        int[] threeCount = new int[]{0, 0};
        int[] twoCount = new int[]{0, 0};
        int[] fiveCount = new int[]{0, 0};
        int[] giraffeCount = new int[]{0, 0};
        int[] score = new int[]{0, 0};
        int[] kwangCount = new int[]{0, 0};
        boolean[] bombKwang = new boolean[]{false, false};
        
        for(i=0;i<51;i++)
        {
            if((cards[i].zone != 4 && cards[i].zone != 5)) continue;
            int playerIndex = cards[i].zone == 4 ? 0 : 1;
            if(cards[i].variant == 4)
            	fourCount[playerIndex]++;
            if(cards[i].variant == 3)
            	threeCount[playerIndex]++;
            if(cards[i].variant == 2)
            	twoCount[playerIndex]++;
            if(cards[i].variant == 5)
            	fiveCount[playerIndex]++;
            if(cards[i].kind == 1){
            	++kwangCount[playerIndex];

                if(cards[i].variant == 6){
                    	bombKwang[playerIndex] = true;
                }
            }
            	
            if(cards[i].kind == 7)
            	giraffeCount[playerIndex]++;
            
            // Kind 6 scores 1, kinds 5 and 4 score 2, and kinds 3 and 2 score 3. Example: captured
            // kinds 6, 6, 4, 2 give 1+1+2+3 = 7.
            if(cards[i].kind == 6)
            	score[playerIndex] += 1 ;
            
            if(cards[i].kind == 5)
            	score[playerIndex] += 2;
            
            if(cards[i].kind == 4)
            	score[playerIndex] += 2 ;
            
            if(cards[i].kind == 3        )
            	score[playerIndex] += 3 ;
            
            if(cards[i].kind == 2)
            	score[playerIndex] += 3 ;
        }

        // Points are overwritten every call. Each milestone flag is only set here, so its effect
        // spawns once until something else clears the flag.
        for(i=0;i<2;i++)
        {
        	GameState5.timers[i].points = score[i];
            
            if(kwangCount[i] == 3 && GameState5.timers[i].kwang3 == false)
            {
            	GameState5.timers[i].kwang3 = true;
                
            	int py = -40;
                if(i==0)
                	py = (bombKwang[i] ?  (453-141) : (453 - 144) );
                PokerGame4.effect.spawnEffect( ((bombKwang[i] ==true) ? "kwangb3" : "kwang3"),0,py);
            }
            if(kwangCount[i] == 4 && GameState5.timers[i].kwang4 == false)
            {
            	GameState5.timers[i].kwang4 = true;
                
            	int py = -40;
            	if(i==0)
            		py = 453 - 144 ;
                
                PokerGame4.effect.spawnEffect( "kwang4",0,py);
            }
            if(kwangCount[i] == 5 && GameState5.timers[i].kwang5 == false)
            {
            	GameState5.timers[i].kwang5 = true;
                
            	int py = -40;
            	if(i==0)
            		py = 453 - 144 ;
                
                PokerGame4.effect.spawnEffect( "kwang5",0,py);
            }
            if(fourCount[i]>= 3 && GameState5.timers[i].godori == false)
            {
            	GameState5.timers[i].godori = true;
            	int py = 0;
            	if(i==0)
            		py = 510 - 147;
            	       
            	PokerGame4.effect.spawnEffect("godori",80,py);
            }
            
            if(threeCount[i]>= 3 && GameState5.timers[i].chungdan == false)
            {
            	GameState5.timers[i].chungdan = true;
            	int py = -10;
            	if(i==0)
            		py = 567 - 147;
            	       
            	PokerGame4.effect.spawnEffect("chungdan",272,py);
            }
            
            if(twoCount[i]>= 3 && GameState5.timers[i].hongdan == false)
            {
            	GameState5.timers[i].hongdan = true;
                	
            	int py = -10;
            	if(i==0)
            		py = 567 - 147;
            	       
            	PokerGame4.effect.spawnEffect("hongdan",307,py);
            }
    	
            if(fiveCount[i]>= 3 && GameState5.timers[i].chodan == false)
            {
            	GameState5.timers[i].chodan = true;
                
            	int py = -10;
            	if(i==0)
            		py = 567 - 147;
            	PokerGame4.effect.spawnEffect("chodan",344,py);
            }
            // This flag is set without spawning an effect.
            if(giraffeCount[i]>= 7 && GameState5.timers[i].animalDone== false)
            {
            	GameState5.timers[i].animalDone = true;        
            }
        }
        
        // Recomputed on every call, so the flag can turn off again. Example: 10 points against 7
        // sets timers[1].bigBonus; 10 against 8 clears it.
        if(score[0] >= 10 && score[1] <= 7)
        {
        	GameState5.timers[1].bigBonus = true;
        }
        else
	    	GameState5.timers[1].bigBonus = false;
    	if(score[1] >= 10 && score[0] <= 7)
        {
    		GameState5.timers[0].bigBonus = true;
        }
        else
        	GameState5.timers[0].bigBonus = false;
    	
        // Only timers[1].sweepWin is updated here.
        if(kwangCount[0] >= 3 && kwangCount[1] <= 0)
        {
        	GameState5.timers[1].sweepWin = true;
        }
        else
        	GameState5.timers[1].sweepWin = false;
        
        // Only timers[0].animalBonus is updated here.
        if(giraffeCount[1] >= 5 && giraffeCount[0] <= 0)
        {
        	GameState5.timers[0].animalBonus = true;
        }
        else
        	GameState5.timers[0].animalBonus = false;
    }

    /**
     * Ends a turn: clears all four selections, shows an effect when the floor is empty, then lays
     * out and rescores.
     */
    public static void finishTurn()
    {
        CardTable.selectedA = 255;
        CardTable.selectedB = 255;
        CardTable.selectedD = 255;
        CardTable.selectedC = 255;
        int i;
        Boolean  nNomore=true;
        // Only cards 0..47 are checked for a floor card.
        for(i=0;i<48;i++)
        {
        	if (cards[i].zone == 1)
        	{
        		nNomore=false;
        		break;
        	}
        }
        // The effect appears only when no floor card remains and the active player's hand still
        // holds cards.
        if(nNomore==true && isHandEmpty()==false){
	        int y = 106 ;
	        int x = 322 ;
	         PokerGame4.effect.spawnEffect("ssl",x,y);
        }
    	
        layoutRow(true);
        layoutRow(false);
        
        layoutHand();
        
        removeReturned();
        
        updateScores();
    }

    /**
     * Removal shifts the next element into position i, so i advances only when an entry is kept.
     * Example: [3, 7] with card 3 captured becomes [7] while i stays 0.
     */
    public static void removeReturned()
    {
    	int i=0; 
        while(i < MagCardTable.pendingReturns.size())
        {
            int pi = MagCardTable.pendingReturns.elementAt(i);
            if(MagCardTable.cards[pi].zone  != 4  && MagCardTable.cards[pi].zone != 5)
            {
            	i++;
            	continue;
            }
            
            MagCardTable.pendingReturns.remove(i);
            continue;
        }
    }

    /**
     * Sends a card gliding (state 1) to a new zone. A negative index is ignored; an index above 51
     * throws, and the exception is caught.
     */
    public static void moveCard(int targetIndex,int destinationZone )
    {
        if(targetIndex < 0) return;
    	
        try
        {
        	if( MagCardTable.cards[targetIndex].zone == 1 && destinationZone != 1 )
	        {
		        if ( MagCardTable.cards[targetIndex].slot >=0 &&  MagCardTable.cards[targetIndex].slot < 12)
		        {
		        	// When the card leaves a floor slot and exactly one matching floor card
		        	// remains, that card is moved onto the slot so the slot stays taken. Otherwise
		        	// the slot is freed.
		        	Vector<Integer> m = CardTable.findMatchingCards(targetIndex,1);
		        	
		        	if (m.size() == 1)
		        	{
		        		int  ii = m.get(0);
		        		int slotId = MagCardTable.cards[targetIndex].slot;
		        		
		                if ( slotId >= 0 &&  slotId < 12)
		                {
		                	cards[ii].position.set(slots[slotId].position.x, slots[slotId].position.y);
		                }
		            }
		        	else
		        	{
		        		setSlotState(MagCardTable.cards[targetIndex].slot, 0);
		        	}
	        	}
		        logSlots();
	        }
	
	        MagCardTable.cards[targetIndex].state = 1 ;
	        // The zone must be set before computeTarget. For zones 4 and 5 the count then includes
	        // this card, so a first kind-1 card in an empty row gets x 10+30 before the centring
	        // offset. layoutRow later starts the group at index 0.
	        MagCardTable.cards[targetIndex].zone  = destinationZone;
	        MagCardTable.cards[targetIndex].target  = MagCardTable.computeTarget(targetIndex,destinationZone);
	        appGame.playSound("mg_droppai");
	    }
	    catch(Exception e) 
		{  
	    	if(appGame.debugMode)AppUtils.enqueueToast("magCard::SetLocation");
	 	}
    }
    
    /**
     * Puts a card on the floor. cmd 1 grows it in (state 4); cmd 2 flips it (state 5) and uses up
     * one card. anchorId 255 means no stack to join.
     */
    public static void placeCardTo(int id, int anchorId, int cmd )
    {
		try
		{
	    	if( cmd==1 ){
	    		MagCardTable.cards[id].state=4;
	    	}
			if( cmd==2 ){
				MagCardTable.cards[id].state=5;
				MagCardTable.cardsLeft--;
			}
				MagCardTable.cards[id].zone = 1;
				
				if( anchorId != 255 )
				{
					// With an anchor, the card stacks on it at a 13 px diagonal offset. Anchors
					// 48..50 use the home position or the selected card's position instead.
					MagCardTable.cards[id].target.set(MagCardTable.cards[anchorId].position.x, MagCardTable.cards[anchorId].position.y);
				
					if( anchorId== 48 || anchorId== 49 || anchorId== 50)
					{
						float targetXPos=0,targetYPos=0;
				        	
						if(selectedIndex == 51 || selectedIndex == 255)
						{
							targetXPos = GameState5.homeX;
							targetYPos = GameState5.homeY;
						}
						else
						{
							targetXPos = cards[selectedIndex].position.x;
							targetYPos = cards[selectedIndex].position.y;
						}
				        MagCardTable.cards[id].target.set(targetXPos,  targetYPos );
					}
		        	MagCardTable.cards[id].target.x += 13; 
		        	MagCardTable.cards[id].target.y += 13; 
					
	  			// count2 is only counted for cmd 2. It includes card id itself, because its zone
	  			// was just set to 1. For cmd 1 it stays 0 and no flag is set.
	  			int count2 = 0 ;
	
			    if( cmd==2 )
			    	for( int i=0 ; i<51; i++)
			        {
			        	if( cards[i].zone == 1 && cards[i].rank == cards[id].rank)
			        		count2 ++  ;
			        }
				
			    // Example: cmd 2 with one other same-rank floor card gives count2 2. When
			    // selectedA and selectedC share a rank, the jjok flag is set.
			    if( count2 == 2 &&     CardTable.selectedA!=255   &&       CardTable.selectedC!=255   &&
			        cards  [CardTable.selectedA].rank   == cards  [CardTable.selectedC].rank    )
			    {
			    	cards[id].flagJjok = true;
			    }
					
			    // With count2 3 and selectedA and selectedB of one rank, the card stacks on
			    // selectedA's target and flagBuck is set. The flag's effect fires when the card
			    // lands in frameMove.
			    if( count2 == 3 &&
			    	 cards  [CardTable.selectedA].rank   == cards  [CardTable.selectedB].rank
			    	)
			    {
			    	cards[id].target.set(     cards[CardTable.selectedA].target.x,    cards[CardTable.selectedA].target.y      );
			    	cards[id].target.x += 13;
			    	cards[id].target.y += 13;
			    	cards[id].flagBuck = true;
			    }
			    else if( count2 == 4 && 
			    	 cards  [CardTable.selectedA].rank   == cards  [CardTable.selectedB].rank
			    	&&cards  [CardTable.selectedA].rank   == cards  [CardTable.selectedD].rank
			    	&&cards  [CardTable.selectedA].rank   == cards  [CardTable.selectedC].rank
			    	)
			    {       
			    	cards[id].flagDdadak = true;
			    }
			    else if( count2 >3 &&
				    	 cards  [CardTable.selectedA].rank   != cards  [CardTable.selectedB].rank )
				{
			    	cards[id].flagBomb2 = true;
				}
	  			}
				else
				{
					// Without an anchor, kinds 2 to 4 fly to the home position or the selected
					// card's position, and other kinds take a free slot.
					if( cards[id].kind == 4 || cards[id].kind == 3 || cards[id].kind == 2 )
					{
						float targetXPos=0,targetYPos=0;
				        	
						if(selectedIndex == 51 || selectedIndex == 255)
						{
							targetXPos = GameState5.homeX;
							targetYPos = GameState5.homeY;
						}
						else
						{
							targetXPos = cards[selectedIndex].position.x;
							targetYPos = cards[selectedIndex].position.y;
						}
			        	MagCardTable.cards[id].target.set(targetXPos,  targetYPos );
					}
					else
					{
	                	MagCardTable.cards[id].target = computeTarget(id, 1);
					}
	
					if( CardTable.selectedA==id )
						MagCardTable.cards[id].flagNomatch = true;
				}
		} 
		catch (Exception e) 
        {
            if(appGame.debugMode)AppUtils.enqueueToast("SetLocation_Target"+id + " " + anchorId + " " + cmd );
        } 
    }

    /**
     * Fans three cards over an anchor at 13, 26 and 39 px diagonals. Only the first card is
     * flagged for the bomb effect, so one effect shows. The chosen player's tripleCount is raised.
     */
    public static void dealTriple(int id0, int id1, int id2, int anchorID, boolean isPlayer0)
    {
		cards[id0].state=4;
		cards[id1].state=4;
		cards[id2].state=4;
		cards[id0].zone = 1;
		cards[id1].zone = 1;
		cards[id2].zone = 1;

		cards[id0].target.set( cards[anchorID].position.x , cards[anchorID].position.y );
		cards[id0].target.x += 13;
		cards[id0].target.y += 13;
		cards[id1].target.set( cards[anchorID].position.x , cards[anchorID].position.y );
		cards[id1].target.x += 26;
		cards[id1].target.y += 26;
		cards[id2].target.set( cards[anchorID].position.x , cards[anchorID].position.y );
		cards[id2].target.x += 39;
		cards[id2].target.y += 39;
		
		cards[id0].flagBomb = true;
		
		GameState5.timers[ (isPlayer0 ? 0: 1  )].tripleCount ++;
    }
    /**
     * Same as dealTriple with two cards, and it also raises tripleCount.
     */
    public static void dealPair(int id0, int id1, int anchorID, boolean isPlayer0)
    {
		cards[id0].state=4;
		cards[id1].state=4;
		cards[id0].zone = 1;
		cards[id1].zone = 1;

		cards[id0].target.set( cards[anchorID].position.x , cards[anchorID].position.y );
		cards[id0].target.x += 13;
		cards[id0].target.y += 13;
		cards[id1].target.set( cards[anchorID].position.x , cards[anchorID].position.y );
		cards[id1].target.x += 26;
		cards[id1].target.y += 26;
		
		cards[id0].flagBomb = true;
		
		GameState5.timers[ (isPlayer0 ? 0: 1  )].tripleCount ++;
    }

    /**
     * Returns a new Vec2. Zones outside 1..5, and zone 1 with no free slot, get the Vec2 as
     * constructed. On an exception, whatever was set so far is returned.
     */
    private static Vec2 computeTarget(int targetIndex,int destinationZone)
	{
		Vec2 returnPos = new Vec2();
        int j=0;
    	try
    	{
	        if(destinationZone == 2 )
	        {
	            for( int i=0; i<51; i++)
	            {
		            if( i!=targetIndex && cards[i].zone  == 2 )
			           {
		            		j++;
			            }
		        }
		        
		        // j counts the other hand cards. Example: three others give dealerIndex + 384.
		        returnPos.x = GameState5.dealerIndex + j*128;
		        returnPos.y = GameState5.rightX;
	        }
	        else
	        if(destinationZone == 3 ){
	        	returnPos.x = 968;
	            returnPos.y = 104;
	        }
	    	else
			if( destinationZone  == 1){
			    // Claims the first free slot by index and records it on the card. A full table
			    // leaves the card's slot unchanged.
			    for (int k=0; k<12; k++)   {
			         if( slots[k].index == 0 ){
			            setSlotState(k,1);
			            
			            MagCardTable.cards[targetIndex].slot = k;
			            
			            returnPos.set( slots[k].position.x, slots[k].position.y );
			            break ;
			        }
			    }   
			    
			    logSlots();
			}
			else if( destinationZone  == 4 || destinationZone  == 5 ){
			    	boolean self = destinationZone == 4;
			    	int row = self ? 4 : 5;
			    	
			    	int kwangNum=0;
			    	int animalNum=0;
			    	int kind8Num=0;
			    	int scoreNum=0;
			    	for( int i=0; i<51; i++)
			    	{
			    		if( cards[i].zone != row) continue;
			    		if( cards[i].kind == 1) kwangNum++;
			    		if( cards[i].kind == 7) animalNum++;
			    		if( cards[i].kind == 8) kind8Num++;
			    		if( cards[i].kind == 6 || cards[i].kind == 5 || cards[i].kind == 4 ||
			    			cards[i].kind == 3 || cards[i].kind == 2) scoreNum++;
			    	}
			        
			        // The own row (zone 4) sits at y 454 and the other at y 5.
			        int height=5;
			    	if (self) height=454;
			        
			        if(	cards[targetIndex].kind == 1){
						returnPos.x=10;
						returnPos.x = returnPos.x + kwangNum *spacing1;
						returnPos.y=height;
			        }
			        if(cards[targetIndex].kind == 7){
						returnPos.x=136;
						returnPos.x = returnPos.x + animalNum *spacing2;
						returnPos.y=height;
			        }
					if( cards[targetIndex].kind == 8 )
			         {
						returnPos.x=322;
						returnPos.x = returnPos.x + kind8Num *spacing3;
						returnPos.y=height;
			        }
			        if(cards[targetIndex].kind == 6 ||
			           cards[targetIndex].kind == 5 ||
					   cards[targetIndex].kind == 4 ||
					   cards[targetIndex].kind == 3 ||
					   cards[targetIndex].kind == 2
					   )	
			         {
						returnPos.x=507;
						returnPos.x = returnPos.x + scoreNum *spacing4;
						returnPos.y=height;
					 }

	      			// Centring offset for 0.4 scale. For example, slotWidth 100 gives 50 - 20 = 30 px.
	      			returnPos.x -= (GameState5.slotWidth/2 - (GameState5.slotWidth/2)*0.4f);
	      			returnPos.y -= (GameState5.slotHeight/2 - (GameState5.slotHeight/2)*0.4f);
			}
    	}
    	catch(Exception e) 
		{ 
    		 if(appGame.debugMode)AppUtils.enqueueToast("magCard::GetPos");
    	}
    	
        return returnPos;
    }
    
    private static void resetSpacing()
    {
        spacing1 = 30 ;
        spacing2 = 30 ;
        spacing3 = 30 ;
        spacing4 = 30 ;
    }

    /**
     * Lays out one captured row: zone 4 when own is true, otherwise zone 5. Cards are grouped by
     * kind the same way computeTarget groups them and placed in index order.
     */
    public static void layoutRow(boolean own)
    {
    	int row = own ? 4 : 5;

		Vector<Integer> z1Index = new Vector<Integer>();
		Vector<Integer> z2Index = new Vector<Integer>();
		Vector<Integer> kind8Index = new Vector<Integer>();
		Vector<Integer> p4Index = new Vector<Integer>();
		
		float temph = GameState5.slotWidth/2 - (GameState5.slotWidth/2)*0.4f;
		float tempv = GameState5.slotHeight/2 - (GameState5.slotHeight/2)*0.4f;
		
		int i=0;
		for( i=0 ; i<51; i++)
        {
        	if( cards[i].zone  != row) continue;
        	if( cards[i].kind == 1)
        		z1Index.add(i);
        	else if( cards[i].kind == 7  )
        		z2Index.add(i);
        	else if( cards[i].kind == 8  )
        		kind8Index.add(i);
        	else if( cards[i].kind == 6 ||
        	        cards[i].kind == 5 ||
        	        cards[i].kind == 4 ||
			        cards[i].kind == 3 ||
			        cards[i].kind == 2)
        		p4Index.add(i);
        }
		
		while( spacing1*z1Index.size()>59 ) spacing1--;
		for ( i=0; i < z1Index.size() ; i++ ){
	    	int m=z1Index.get(i) ;
	        // Only the target is set; state 1 makes the card glide there.
	        cards[m  ].state = 1;
	        
	        cards[m].target.x   = 10-temph   +  i * spacing1;
	        cards[m].target.y   = (!own ? 5 : (      546-92  ))-tempv;
		}
		
		while( spacing2*z2Index.size()>119 ) spacing2--;
		for ( i=0; i < z2Index.size() ; i++ ){
	    	int m=z2Index.get(i) ;
	        cards[m  ].state = 1;
	        
	        cards[m].target.x   = 136-temph+  i * spacing2;
	        cards[m].target.y   = (!own ? 5 : (      546-92 ))-tempv;
		}
		while( spacing3*kind8Index.size()>118 ) spacing3--;
		for ( i=0; i < kind8Index.size() ; i++ ){
	    	int m=kind8Index.get(i) ;
	        cards[m  ].state = 1;
	        
	        cards[m].target.x   = 322-temph  +  i * spacing3;
	        cards[m].target.y   = (!own ? 5 : (      546-92 ))-tempv;
		}
		while( spacing4*p4Index.size()>387 ) spacing4--;
		for ( i=0; i < p4Index.size() ; i++ ){
	    	int m=p4Index.get(i) ;
	        cards[m  ].state = 1;
	        
	        cards[m].target.x   = 507-temph  +  i * spacing4;
	        cards[m].target.y   = (!own ? 5 : (      546-92 ))-tempv;
		}
	}
	
	/**
	 * Sets both position and target, so hand cards jump into place without animating. The order
	 * follows the card index.
	 */
	private static void layoutHand(){
		int i=0;
		int n=0;
        
		for ( i=0 ; i<51 ; i++)
	    {  
			if( cards[i].zone  == 2  ){
	            cards[i].position.x  = GameState5.dealerIndex + n * 128;
	            cards[i].position.y  = GameState5.rightX;
	            
	            cards[i].target.x    = GameState5.dealerIndex + n * 128;
	            cards[i].target.y    = GameState5.rightX;
	            n++;
	            }
	        }
	}
	
	/**
	 * Starts a selection for the first hand card among 0..47 that has three matches in hand. At
	 * most one selection starts per call.
	 */
	public static void offerTripleSelection() 
	{
    	for(int i=0; i< 48; i++)
        {
        	if(cards[i].zone  != 2) continue;
        	
        	Vector<Integer> m1 = CardTable.findMatchingCards(i, 2);
            
	        if( m1.size() ==3 )
	        {
		    	MiniGameView.startSelection(i);
		    	break;
		    }
        }
	}
    
    /**
     * Treats indices 4g..4g+3 as one group. In each group the first floor card is taken as the
     * base, and up to two matching floor cards are stacked on it at 13 and 26 px.
     */
    private static void sortRoundCards(){
	    int i=0;
	    int nPlayer=0;
		for (nPlayer=0;nPlayer<12 ;nPlayer++){       
			for(i=0;i<4;i++){
	            int m=nPlayer*4+i;
	            
	            try
	            {
	            	if ( cards[m].zone  != 1 ) continue;
	                
	                Vector<Integer> m2= CardTable.findMatchingCards(m,1);
	                
	                if (m2.size() == 1){
	                    int ii = m2.get(0);
	                    cards[ii].state = 1;
	                    cards[ii].target.set(cards[m].target.x, cards[m].target.y);
	                    cards[ii].target.x += 13;
	                    cards[ii].target.y += 13;
	                    
	                    // The stacked card frees its own slot and takes the base card's slot
	                    // number.
	                    setSlotState(cards[ii].slot,0);
	                    cards[ii].slot = cards[m].slot;
	                }
	                else  if (m2.size() == 2) {
	                    int i0 = m2.get(0);
	                    cards[i0].state = 1;
	                    cards[i0].target.set(cards[m].target.x, cards[m].target.y);
	                    cards[i0].target.x += 13;
	                    cards[i0].target.y += 13;
	                    setSlotState(cards[i0].slot , 0);
	                    cards[i0].slot = cards[m].slot;
	                    
	                    int i1 = m2.get(1);
	                    cards[i1].state = 1;
	                    cards[i1].target.set(cards[m].target.x, cards[m].target.y);
	                    cards[i1].target.x += 26;
	                    cards[i1].target.y += 26;
	                    setSlotState(cards[i1].slot , 0);
	                    cards[i1].slot = cards[m].slot;
	                }
	                    
	               // Marks the base card's slot as taken after the stacked cards have freed
	               // theirs.
	               setSlotState(cards[m].slot , 1);
	            }
	            catch(Exception e) {  
	                if(appGame.debugMode)AppUtils.enqueueToast("magCard::SortRoundPai");
	                return;
	            }
	            // only the first floor card of each group is handled
	            break;
	        }
		}
    }
    
    /**
     * Builds a comma list of slot states, 1 for taken and 0 for free, without changing any slot.
     */
    private static void logSlots(){

        int slots;
        boolean[] slots2=new boolean[12];
        String posStr = " : ";
        for( slots =0; slots<12 ;++slots){
            slots2[slots]=false;
            if( MagCardTable.slots[slots].index==1){
                posStr+="1,";
            } else if( MagCardTable.slots[slots].index==0){
                posStr+="0,";
            }
        }
    }
    
    /**
     * Ignores indices outside 0..50.
     */
    public static void AddDown(int batchIndex)
    {
    	if(batchIndex < 0 || batchIndex >= 51 ) return;
 		
		pendingReturns.add(batchIndex);
    }
    
    /**
     * Ignores indices outside 0..50. Other cards go to the back of the queue.
     */
    public static void addTurn(int  batchIndex )
    {
		if(batchIndex < 0 || batchIndex >= 51 ) return;
		
		try
		{
			// Hand indices 48..50 are queued in front of the current head.
			if( batchIndex == 48 || batchIndex == 49 || batchIndex == 50)
			{
				if(MagCardTable.trunkQueue.isEmpty() == false ){
			         MagCardTable.trunkQueue.add(0,batchIndex);
					}
					else
					{
						MagCardTable.trunkQueue.add(batchIndex);
					} 
			}
			else
			{
				MagCardTable.trunkQueue.add(batchIndex);
			}
		}
		catch(Exception e)
		{
			if(appGame.debugMode)AppUtils.enqueueToast("AddTrunList"+batchIndex);
		}
    }
    
    /**
     * count carries the card index, and ready chooses zone 4 (true) or 5 (false) when the move
     * runs.
     */
    public static void addPriorityMove(int card ,boolean flag)
    {
    	if(card < 0 || card >= 51 ) return;
    	
    	Flag2 f = new Flag2();
		
		f.ready = flag;
		f.count=card;
		
		MagCardTable.priorityMoves.add(f);
    }
    
    /**
     * Same validation and fields as addPriorityMove, but the entry waits one more idle frame.
     */
    public static void addPendingMove(int card ,boolean flag)
    {
    	if(card < 0 || card >= 51 ) return;
    	
    	Flag2 f = new Flag2();
		
		f.ready = flag;
		f.count=card;
		
		MagCardTable.pendingMoves.add(f);
    }
    
    /**
     * Returns 1 only when both move queues are empty. The action and turn queues are not checked.
     */
    public static int movesIdle()
    {
    	if( MagCardTable.priorityMoves.isEmpty() == false ) return 0;
    	if( MagCardTable.pendingMoves.isEmpty() == false ) return 0;
    		
    	return 1;
    }
    
    /**
     * Checks zone 2 on the local seat's turn and zone 3 otherwise, over cards 0..50.
     */
    private static boolean isHandEmpty()
    {
		int z = GameState5.phase == GameState5.mySeat ? 2 : 3;
 		int num=0;
       	for(int i=0; i<51; ++i)
       	{
        	if(cards[i].zone != z)continue;
	    	++num;
        }
        
        	return (num == 0);
	}

	/**
	 * Zone 3 maps to 0, zone 2 to 1, zones 4 and 5 to 0.4, and every other zone to 0.6.
	 */
	static float scaleForZone(int z) {
    	return(
    	z==3 ?			0f:
    	z==2 ?			1f:
    	z== 4||
    	z==5 ?			.4f:
    					.6f
    	);
    }
}
