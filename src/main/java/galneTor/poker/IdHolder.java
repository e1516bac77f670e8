/*
 * Packet2 subtype whose only added field is one int.
 */
package galneTor.poker;

final class IdHolder extends Packet2
{
	int ident;
}
