/*
 * Plain record of one item: index, four int values, type, state, name and text, zeroed or empty
 * initially.
 */
package galneTor.poker;

final class ItemInfo
{
    int index;
    int[] values;
    int type;
    int state;
    String name;
    String text;

    ItemInfo()
    {
        index = 0;
        values = new int[] {0, 0, 0, 0};
        type = 0;
        state = 0;
        name = "";
        text = "";
    }
}
