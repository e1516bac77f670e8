/*
 * Packet2 subtype that declares no members beyond those it inherits.
 */
package galneTor.poker;

final class MarkerRecord extends Packet2
{
}
