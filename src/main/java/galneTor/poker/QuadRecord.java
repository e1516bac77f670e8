/*
 * Packet2 subtype with one byte and three int fields after it.
 */
package galneTor.poker;

final class QuadRecord extends Packet2
{
	byte quadType;
	int quadA;
	int quadB;
	int quadC;
}
