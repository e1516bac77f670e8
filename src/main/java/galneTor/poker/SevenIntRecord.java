/*
 * Packet2 subtype made of seven int fields, all zero by default.
 */
package galneTor.poker;

final class SevenIntRecord extends Packet2
{
	int seventhA;
	int seventhB;
	int seventhC;
	int seventhD;
	int seventhE;
	int seventhF;
	int seventhG;
}
