/*
 * Seat record whose label holds a 1-based number. index() converts it to 0-based, so "3" gives 2,
 * and a non-numeric label makes Integer.valueOf throw NumberFormatException.
 */
package galneTor.poker;

final class Seat
{
    int id = 0;
    String label = "";
    String name = "";
    Long stamp = 0L;
    public final void clear() { id = 0; label = ""; name = ""; stamp = 0L; }
    public final int index() { return Integer.valueOf(label) - 1; }
}
