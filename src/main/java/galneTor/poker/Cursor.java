/*
 * Plain mutable record with no behaviour; its four card entries start at zero.
 */
package galneTor.poker;

final class Cursor
{
    int cleared, multiplier;
    int[] cards = {0, 0, 0, 0};
    int mode, owner;
    boolean failed;
}
