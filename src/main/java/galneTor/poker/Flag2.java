/*
 * Plain record that pairs a count with a ready flag.
 */
package galneTor.poker;

final class Flag2
{
    int count;
    boolean ready;
}
