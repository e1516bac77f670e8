/*
 * Packet2 subclass holding one int field, loginCode.
 */
package galneTor.poker;

final class LoginReader extends Packet2
{
  int loginCode;

}
