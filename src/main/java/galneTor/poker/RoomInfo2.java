package galneTor.poker;

final class RoomInfo2
{
    int slot;
    int count;
    String nameA;
    String nameB;
    long time;
}
