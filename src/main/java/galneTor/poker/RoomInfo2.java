/*
 * Plain record of a slot, a count, two text fields and a time.
 */
package galneTor.poker;

final class RoomInfo2
{
    int slot;
    int count;
    String handText;
    String dateText;
    long time;
}
