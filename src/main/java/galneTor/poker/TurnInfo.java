/*
 * Plain record of turn numbers and times, all starting at zero or empty.
 */
package galneTor.poker;

final class TurnInfo
{
    int version = 0;
    String title = "";
    long timestamp = 0L;
    int level = 0;
    int position = 0;
    long startTime = 0L;
    long endTime = 0L;
    int flags = 0;
}
