/*
 * Packet2 subclass holding one byte field, result.
 */
package galneTor.poker;

final class LoginResultReader extends Packet2
{
  byte result;

}
