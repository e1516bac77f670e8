/*
 * Packet2 subclass holding two longs, amount and balance.
 */
package galneTor.poker;

final class MoneyReader extends Packet2
{
  long amount;
  long balance;

}
