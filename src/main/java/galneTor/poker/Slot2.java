/*
 * Plain record of an index, a boxed score and a tag, with no behaviour.
 */
package galneTor.poker;

final class Slot2
{
    int index = 0;
    Long score = 0L;
    String tag = "";
}
