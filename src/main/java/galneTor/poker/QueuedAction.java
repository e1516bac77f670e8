/*
 * Holds two ints, kind and value.
 */
package galneTor.poker;

final class QueuedAction
{
	int kind;
	int value;
}
