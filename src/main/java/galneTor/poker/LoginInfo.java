/*
 * Packet2 subclass holding account and password strings, both empty initially.
 */
package galneTor.poker;

final class LoginInfo extends Packet2
{
  String account = "";
  String password = "";

}
