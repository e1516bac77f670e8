package galneTor.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;

final public class PokerTable extends ScreenDrawer {

/**
 * Indexed by seat number 0 to 4; every slot must hold a row before refreshPiles, resetGame or
 * update runs, because they call reset() on each one.
 */
static CardRow2 piles[] = new CardRow2[5];
static CardRow2 hogPile;
static int dragY = 0;
static float dragX = 0;
static int phase = 0;
static int swipeMode = 0;
/**
 * Hand size for the local pile; reaching it in updatePile switches phase to 1, and drawHogCard
 * reads the card at cardsPerPile - 1.
 */
static int cardsPerPile = 2;
private static int touchStartY = 0;
private static int lastDragY = 0;
private static int touchStartX = 0;
private static int lastDragX = 0;
static PokerResources cardImages = PokerGame3.res;
static GameState4 buttonImages = PokerGame3.gameState;
static GameRequests sounds = PokerGame3.manager;

/**
 * The old rows are reset before being replaced, so nothing left from the previous seating stays in
 * them.
 */
final static public void refreshPiles() { for (int i = 0; i < 5; i++) { piles[i].reset(); }
	// Each RoomState.kind is used as a seat index, so it must lie in 0..4 or the array write
	// throws.
	hogPile.reset(); hogPile.setDrawSlot(-1); Vector<RoomState> seatList = LobbyView.seats; boolean[] seatsUsed = { false, false, false, false, false };
    for (int i = 0; i < seatList.size(); i++) { RoomState playerRef = seatList.elementAt(i); seatsUsed[playerRef.kind] = true; }
    // Assign draw slots relative to the local player's seat
    int relativeSlot = 5 - GameState4.mySeat; if (relativeSlot > 4) relativeSlot = 1;
    // Empty seats still advance the slot counter, so an occupied seat keeps the same screen slot
    // whoever else is seated. Empty seats get a row with id -1.
    for (int i = 0; i < 5; i++) { if (seatsUsed[i] == false) { relativeSlot++; if (relativeSlot > 4) relativeSlot = 1; piles[i] = new CardRow2(-1);
        } else { piles[i] = new CardRow2(i); if (i == GameState4.mySeat) { piles[i].setDrawSlot(0); } else { piles[i].setDrawSlot(relativeSlot); relativeSlot++; if (relativeSlot > 4) relativeSlot = 1; }
        }
    }

}

/**
 * Unlike refreshPiles, this keeps the existing row objects and their draw slots and only empties
 * them.
 */
final static public void resetGame() {
	dragY = 0; dragX = 0; phase = 0;
    for (int i = 0; i < 5; i++) { piles[i].reset();
    }
    hogPile.reset();
}

public PokerTable(Context context) {
        super(context);
        // All five rows and the discard row are created here, so the static methods never meet a
        // null row once a table has been built.
        piles[0] = new CardRow2(-1); piles[1] = new CardRow2(-1);
        piles[2] = new CardRow2(-1); piles[3] = new CardRow2(-1);
        piles[4] = new CardRow2(-1); hogPile = new CardRow2(-1);
}

final public void update() {
    // Phase 1 ends on its own 3000 ms after the last card event. Setting phase to 2 makes
    // sendFinish go out only once.
    if (this.enabled == false) return; if (phase == 1 && System.currentTimeMillis() - GameState4.lastEventTime > 3000) {
        GameRequests.sendFinish(); phase = 2; dragY = 0;
        dragX = 0; } // Finish automatically after timeout
    // Update all pile animations
    for (int i = 0; i < 5; i++) { updatePile(piles[i], false); }
    updatePile(hogPile, true); // Separate update call for discard pile
    // Animate piles that are being turned
    CardSprite2 card = new CardSprite2(); float accelerator = 1500;
    for (int p = 0; p < 5; p++) {
        if (piles[p].heldIndex == -1) continue;
        if (piles[p].heldIndex == 1) { // Phase 1: slide cards back to the pile's base position
        int processed = 0; // Counter for animation progress
        for (int i = 0; i < piles[p].handCards.size(); i++) { card = piles[p].handCards.elementAt(i); card.x -= appGame.frameDelta * accelerator;
        if (card.x <= piles[p].getBaseX()) { card.x = piles[p].getBaseX(); processed++; } // All cards returned to position: move to phase 2
        // The step to state 2 needs at least seven cards at the base position. Every card that
        // arrives after that plays the sound again.
        if (processed >= 7) { piles[p].heldIndex = 2; appGame.playSound("g_turn"); } } // Trigger turn notification sound
        } else if (piles[p].heldIndex == 2) { // Phase 2: spread cards out to their final positions
        int offset = 0; // Counter for position offset
        for (int i = 0; i < piles[p].handCards.size(); i++) {
        card = piles[p].handCards.elementAt(i); card.x += appGame.frameDelta * accelerator;
        // State 3 is reached when the seventh card (offset 6) reaches its spaced position, which
        // is base + spacing * offset.
        if (card.x >= piles[p].getBaseX() + piles[p].spacing * offset) { card.x = piles[p].getBaseX() + piles[p].spacing * offset; if (offset >= 6) { piles[p].heldIndex = 3; appGame.playSound("g_turn"); } } offset++; }
        }
    }
    // Finish automatically in swipe mode
    if (swipeMode == 1 && phase == 1) { dragY += appGame.frameDelta * 200; if (dragY >= 60 || dragX >= 60) {
        GameRequests.sendFinish(); phase = 2; dragY = 0; dragX = 0;
}}
}

final public void activate() {
    this.enabled = true;
}

/**
 * Moves each pending card of one row toward its target. When a card arrives, it is moved into the
 * hand cards and can trigger the finish or phase 1.
 */
final static private void updatePile(CardRow2 deckPile, boolean discardOnComplete) {
    CardSprite2 card = new CardSprite2();
    // Update pending cards (animating toward target positions)
    int i = 0;
    // i is advanced only when the card stays, because remove(i) moves the next card down into slot
    // i.
    while (i < deckPile.pendingCards.size()) {
        card = deckPile.pendingCards.elementAt(i);
        // Shrink scale down to normal size
        card.scale -= appGame.frameDelta * 10;
        if (card.scale <= deckPile.fullScale) { card.scale = deckPile.fullScale; }
        card.deltaX = card.targetX - card.x; card.deltaY = card.targetY - card.y;
        // Snap to target if overshot
        if (card.deltaX > 0 && card.x > card.targetX) { card.x = card.targetX; }
        if (card.deltaX < 0 && card.x < card.targetX) { card.x = card.targetX; }
        if (card.deltaY > 0 && card.y > card.targetY) { card.y = card.targetY; }
        if (card.deltaY < 0 && card.y < card.targetY) { card.y = card.targetY; }
        // Check if close enough to the target on either axis
        boolean seatNearby = (Math.abs(card.targetX - card.x) <= appGame.frameDelta * 70)
        || (Math.abs(card.targetY - card.y) <= appGame.frameDelta * 70);
        boolean seatBelow = ((card.y > card.targetY));
        if (seatNearby || seatBelow) {
            // Animation complete: snap to exact position and move to hand cards
            card.x = card.targetY; card.y = card.targetY;
            deckPile.addHandCard(card.cardId);
            deckPile.pendingCards.remove(i);
            GameState4.lastMoveTime = System.currentTimeMillis();
            GameState4.lastEventTime = System.currentTimeMillis();
            // Only the discard row (id -1 and discardOnComplete) sends a finish. It does so on
            // each arrival while it holds 2 to 4 cards.
            if (deckPile.drawSlot == -1 && deckPile.handCards.size() >= 2 && deckPile.handCards.size() <= 4
            && discardOnComplete == true) GameRequests.sendFinish();
            if (deckPile.drawSlot == 0 && deckPile.handCards.size() == cardsPerPile) phase = 1; // Switch to finish mode
        } else {
            // Move toward target by a fraction of the remaining distance
            card.x += (card.deltaX * appGame.frameDelta * 10);
            card.y += (card.deltaY * appGame.frameDelta * 10);
            i++;
        }
   }
}

final public boolean onTouch(MotionEvent event) {
	if (this.enabled == false) return(false);
    // Touch coordinates are divided by appGame.screenHeight and screenWidth and truncated to int.
    // Drag values are therefore whole numbers in those units.
    int seatY = (int) (event.getY() / appGame.screenHeight); int seatX = (int) (event.getX() / appGame.screenWidth);
    if (event.getAction() == MotionEvent.ACTION_DOWN) { if (phase == 1) { touchStartY = seatY; touchStartX = seatX;
    }}
    // Track drag movement for swipe detection
    if (event.getAction() == MotionEvent.ACTION_MOVE) { if (phase == 1) { lastDragY = seatY - touchStartY; lastDragX = seatX - touchStartX; dragY = lastDragY; dragX = lastDragX; return(false); } }
    // Swipe completed: trigger finish action
    if (event.getAction() == MotionEvent.ACTION_UP) { if (phase == 1) { GameRequests.sendFinish(); phase = 2; dragY = 0; dragX = 0; return(false); } }
    return false; }

/**
 * Any exception skips the rest of the frame. A toast is shown only in debug mode.
 */
final public void drawCards(Canvas g) { if (this.enabled == false) return; try {
    // Draw hogPile cards
    for (int i = 0; i < hogPile.handCards.size(); i++) {
        CardSprite2 card = hogPile.handCards.elementAt(i);
        drawBitmapPulsed(g, cardImages.cardImages[card.cardId], card.x, card.y, card.scale); }
    // Draw hogPile cards still animating
    for (int i = 0; i < hogPile.pendingCards.size(); i++) {
        CardSprite2 card = hogPile.pendingCards.elementAt(i);
        drawBitmapPulsed(g, cardImages.cardImages[card.cardId], card.x, card.y, card.scale);
    }
    // Reference card IDs for each pile
    Vector pileReference = null;
    for (int p = 0; p < 5; p++) {
        if (p == 0) pileReference = GameState4.pile0Ids;
        if (p == 1) pileReference = GameState4.pile1Ids;
        if (p == 2) pileReference = GameState4.pile2Ids;
        if (p == 3) pileReference = GameState4.pile3Ids;
        if (p == 4) pileReference = GameState4.pile4Ids;
        // Draw all cards in this pile
        for (int i = 0; i < piles[p].handCards.size(); i++) {
            CardSprite2 card = piles[p].handCards.elementAt(i); int cardId = card.cardId;
            // If card is being flipped, show card back instead of face
            if (piles[p].heldIndex == 1) { cardId = 52; }
            boolean isCardInServerHand = true;
            // Mark cards that are missing from the reference list
            if (pileReference != null && piles[p].heldIndex == 3 && (GameState4.stage == 7 || GameState4.stage == 6)) {
                isCardInServerHand = false;
	                for (int n = 0; n < pileReference.size(); n++) {
	                    if (cardId == ((Integer) pileReference.elementAt(n)).intValue()) { isCardInServerHand = true; break; } }
    }
        // Draw player's own cards
        if (piles[p].drawSlot == 0) {
            drawBitmapPulsed(g, cardImages.cardImages[cardId],  card.x, card.y, card.scale);
            // Overlay if card is not in the reference list
            if (isCardInServerHand == false) { drawBitmapScaledAlpha(g, cardImages.cardImages[53], card.x, card.y, card.scale, 150); }
        } else {
            // Draw opponent's cards
            drawBitmapPulsed(g, cardImages.cardImages[cardId], card.x, card.y, card.scale * 0.85f);
            // Overlay if card is not in the reference list
            if (isCardInServerHand == false) { drawBitmapScaledAlpha(g, cardImages.cardImages[53], card.x, card.y, card.scale * 0.85f, 150); }
        }
        // Show swipe indicator for player's pile in finish mode
        if (phase == 1 && piles[p].drawSlot == 0) {
            // The indicator follows the finger at one third of the drag distance.
            drawBitmapPulsed(g, cardImages.cardImages[52],
                CardRow2.getFirstX() + piles[p].spacing * (cardsPerPile - 1) + dragX / 3.0f,
                CardRow2.getFirstY() + dragY / 3, card.scale);
        }
    }
    // Draw cards still animating into this pile
    for (int i = 0; i < piles[p].pendingCards.size(); i++) {
        CardSprite2 mon = piles[p].pendingCards.elementAt(i);
        // Pending cards are drawn face down, opponents' ones smaller
        if (piles[p].drawSlot == 0) {
            drawBitmapPulsed(g, cardImages.cardImages[52], mon.x, mon.y, mon.scale);
        } else {
            drawBitmapPulsed(g, cardImages.cardImages[52], mon.x, mon.y, mon.scale * 0.85f);
        }
    }
    // Draw marker for a finished pile
    if (piles[p].finished) { if (piles[p].drawSlot == 0) {
	    if (GameState4.useAltArt) {
	    	drawBitmapRotatedAlpha(g, cardImages.altMarker, piles[p].getBaseX() + 70,
	        piles[p].getBaseY() + 29, 0, 200);
	    	} else {
	    		drawBitmapRotatedAlpha(g, cardImages.markers[0], piles[p].getBaseX() + 90,
			        piles[p].getBaseY() + 29, 0, 200);
	    	}
	    } else {
	    drawBitmapRotatedAlpha(g, cardImages.markers[1], piles[p].getBaseX() + 70,
	    piles[p].getBaseY() + 29, 0, 200); } }
    } // end for pile rendering loop
} catch (Exception ex) {if (appGame.debugMode) { AppUtils.enqueueToast("scPokerGameCard::Render"); }} }

protected final void drawHogCard(Canvas g) {
	if (this.enabled == false) return;
    // Draw the current player's "last card" separately during finish phase
    try { if (phase == 1 && piles[GameState4.mySeat].handCards.size() == cardsPerPile) {
        CardSprite2 card = piles[GameState4.mySeat].handCards.elementAt(cardsPerPile - 1);
        // The enlarged card sits at x 0 when pendingCode is 2, otherwise at x 780.
        float x = appGame.pendingCode == 2 ? 0 : 780;
        drawBitmapPulsed(g, cardImages.cardImages[card.cardId], x, 300, 3.0f);
        // The card back is moved by the full drag over the face card, revealing it as the player
        // swipes.
        drawBitmapPulsed(g, cardImages.cardImages[52], x + dragX, 300 + dragY, 3.0f);
} } catch (Exception ex) { if (appGame.debugMode) { AppUtils.enqueueToast("hogCard::RenderEnd"); } }
}}
