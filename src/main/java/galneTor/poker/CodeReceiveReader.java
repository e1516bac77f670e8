/*
 * Packet2 subclass holding an int code and two longs, expireTime and value.
 */
package galneTor.poker;

final class CodeReceiveReader extends Packet2
{
  int code = 0;
  long expireTime = 0L;
  long value = 0L;

}
