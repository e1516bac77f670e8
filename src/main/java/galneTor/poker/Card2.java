package galneTor.poker;

/**
 * One matgo card, shared by CardTable (rules) and MagCardTable (animation): MagCardTable.reset
 * puts CardTable's own instances into its array.
 */
final class Card2
{
	/**
	 * The same instances serve rules and animation, so a change here is seen by both.
	 */
	Vec2 position = new Vec2();
	Vec2 target = new Vec2();
	Vec2 scale = new Vec2();
	Vec2 velocity = new Vec2();

	int zone;	// 0 deck, 1 floor, 2 my hand, 3 opponent hand, 4 my captures, 5 opponent captures
	int state;	// animation: 0 idle, 1 slow move, 2/3 fast move, 4 grow, 5 flip, 6 land, 7 hidden
	int rank;	// month 1-12, 13-15 bonus cards
	int kind;	// 1 bright, 7 animal, 8 ribbon, 6 junk, 5 double junk, 4/3/2 bonus
	int variant;	// 2 hongdan, 3 chungdan, 4 godori, 5 chodan, 6 rain bright
	int value;
	/**
	 * -1 until the card gets a slot.
	 */
	int slot = -1;
	int turns;

	boolean selected, flipped, hidden, matched, dealt, bonus, revealed, highlighted, chosen, held;
	boolean fallingUp, landed;
	boolean flagBomb, flagBomb2, flagBuck, flagDdadak, flagJjok, flagNomatch;
}
