package galneTor.poker;

final class Cursor
{
    int x, y;
    int[] counts = {0, 0, 0, 0};
    int size;
    boolean flipped;
}
