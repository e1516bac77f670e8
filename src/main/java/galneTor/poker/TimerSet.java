package galneTor.poker;

/**
 * Per-player hand record of matgo: index 0 is the local player, 1 the opponent.
 */
final class TimerSet
{
	/**
	 * Counts start at zero and flags false, so a new record has nothing scored.
	 */
	int goCount, shakeCount, ppeokCount, score, bonusCount, index, points, tripleCount, value, power;
	boolean showCenterBadge, showLeftBadge;
	boolean kwang3, kwang4, kwang5, godori, chungdan, hongdan, chodan, animalDone;
	boolean bigBonus, sweepWin, animalBonus, doubled, tripled, extra, enabled;
}
