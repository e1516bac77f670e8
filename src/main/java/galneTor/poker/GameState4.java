package galneTor.poker;

import java.util.Vector;

final public class GameState4 extends GameState3 {

/**
 * One entry per seat 0 to 4.
 */
public static long[] pileTimestamps = new long[] { 0, 0, 0, 0, 0 }; // Per-pile timestamps
public static Vector deckIds = new Vector(10);                       // Deck card IDs
public static Vector discardIds = new Vector(10);                    // Discard card IDs
public static Vector pile0Ids = new Vector(10);                      // Card IDs for seat 0
public static Vector pile1Ids = new Vector(10);                      // Card IDs for seat 1
public static Vector pile2Ids = new Vector(10);                      // Card IDs for seat 2
public static Vector pile3Ids = new Vector(10);                      // Card IDs for seat 3
public static Vector pile4Ids = new Vector(10);                      // Card IDs for seat 4
/**
 * The three queues start with room for 40 entries. Only pendingMoves is cleared by init.
 */
public static Vector pendingMoves = new Vector(40);                  // Queue of pending card moves
public static Vector pendingEvents = new Vector(40);                 // Queue of pending events
public static Vector pendingHits = new Vector(40);                   // Queue of pending hits

/**
 * Constructor. Initializes network configuration for Poker game.
 */
public GameState4() {
	super();
    // Override base class networking configuration for Poker
    port = 6041;
    currentHost = hostAddress;
    defaultPort = port;
}

/**
 * Init - Resets all game state variables for a fresh game.
 */
@Override
public final void init() {
        // init and reset both return roundType to 7, one of the two round types (6 and 7) in which
        // PokerTable overlays cards missing from the server list.
        stage = 7;
        lastReadyTime = 0;
        lastSeatTime = 0;
        lastMoveTime = 0;         // Last card movement timestamp
        // PokerTable ends phase 1 automatically 3000 ms after this time. At 0, any phase 1 that
        // starts before a card event times out on the next update.
        lastEventTime = 0;        // Last event timestamp (for timeout)
        lastHitTime = 0;
        stateCode = 0;
        lastPingTime = 0;
        lastSyncTime = 0;
        lastBetTime = 0;
        lastActionTime = 0;
        pendingCount = 0;
        timeA = 0;
        timeB = 0;
        timeC = 0;
        timeD = 0;
        timeE = 0;
        timeF = 0;
        pendingMoves.clear();   // Clear pending card moves
        statusText = "";         // Clear pending action text
        statusCode = 0;             // Reset game mode
        pendingBet = 0;           // Reset pending bet amount
        useAltArt = false;
        isPaused = false;
        ready = false;
        deckIds.clear();        // Clear deck card array
        discardIds.clear();     // Clear discard card array
        pile1Ids.clear();       // Clear seat 1 pile
        pile0Ids.clear();       // Clear seat 0 pile
        pile2Ids.clear();       // Clear seat 2 pile
        pile3Ids.clear();       // Clear seat 3 pile
        pile4Ids.clear();       // Clear seat 4 pile
        // pendingEvents, pendingHits and pileTimestamps are left as they are.
        eventQueue.clear(); }   // Clear event queue (inherited from GameState3)

/**
 * QueueEvent(PlayerInfo ev) - Queues a player/game event.
 *
 * @param ev - PlayerInfo event to queue
 *
 * Side effects:
 *   - Adds event to eventQueue and eventLog
 *   - Sets lastQueueTime 1500 ms in the past
 */
public static void queueEvent(PlayerInfo ev) {
    eventQueue.add(ev);
    eventLog.add(ev);
  // The time is set 1500 ms in the past, so any delay measured from lastQueueTime already counts
  // 1500 ms as elapsed. The event is also kept in eventLog.
  lastQueueTime = System.currentTimeMillis() - 1500;
}

/**
 * Reset - Sets roundType back to 7.
 */
@Override
public final void reset() {
        stage = 7;
}


}
