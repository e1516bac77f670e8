/*
 * Plain holder of three int values with no behaviour.
 */
package galneTor.poker;

final class IntTriple {
	public int first;
	public int second;
	public int third;
}
