/*
 * Holds the poker game's shared static state, which CardTable reads and writes directly. init
 * restarts a game at stage 8: it clears counters and flags and creates new timers, deck and
 * scoreboard. reset only sets stage 7 and restarts startTime.
 */
package galneTor.poker;

import java.util.Vector;

public final class GameState5 extends GameState3
{	
	/**
	 * Home position that initCards gives every card as both its position and its target.
	 */
	public static int homeX=426,homeY=204;
	public static int slotWidth=124,slotHeight=182,dealerIndex=2,rightX=536;
	public static boolean paused=false;
	
	public static int phase=0;
	
	public static long startTime=0,lastActionTime=0,lastTapTime=0;
	/**
	 * When this is positive, findOpenCard returns 51 instead of 255 if no open card is found.
	 */
	public static int matchCount=0;

	public static boolean canDrop=false;
	
	public static boolean busy=false;
	public static boolean flagO=false;
	
	public static boolean ready=false;
	
	public static boolean bonusUsed=false;
	
	public static int turnCount=0;
	
	public static TimerSet[] timers = new TimerSet[2];
	public static Vector<Anim> effects8=new Vector<Anim>(40);

	public static Vector<ShopSaveItemJ> particles = new Vector<ShopSaveItemJ>(40);
	
	public static Vector<ShopSaveItemO> sprites = new Vector<ShopSaveItemO>(40);
	
public static Vector<Integer> pending=new Vector<Integer>(4);	
public static Cursor deck;
public static Scoreboard scores;	
public static long targetTotal=0,maxReward=0;
public static boolean iAmFirst=false;

public GameState5()
{
	port=6041;
	currentHost=hostAddress;
	defaultPort=port;
}

@Override
public final void init()
{
	stage=8;
	phase=0;
	startTime=System.currentTimeMillis();
	lastActionTime=0;
	lastTapTime=0;
	matchCount=0;
	canDrop=false;
	busy=false;
	flagO=false;
	timers[0]=new TimerSet();
	timers[1]=new TimerSet();
	deck=new Cursor();
	scores=new Scoreboard();
	turnCount=0;
	ready=false; 
	// Re-arms the one-time triple win round in CardTable.playCard.
	bonusUsed=false;
}

@Override
public final void reset()
{
	stage=7;
	startTime=System.currentTimeMillis();
}

}
