/*
 * Packet2 subtype made of three plain int fields.
 */
package galneTor.poker;

final class TripleInt extends Packet2
{
	int first;
	int second;
	int third;
}
