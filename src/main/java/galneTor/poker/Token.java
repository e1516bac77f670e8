/*
 * Packet2 subclass holding one int field, token.
 */
package galneTor.poker;

final class Token extends Packet2
{
  int token = 0;

}
