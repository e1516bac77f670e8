/*
 * Mutable 2D float point: create() builds one, and set() overwrites both coordinates.
 */
package galneTor.poker;

final class Vec2
{
    float x;
    float y;
    public final void set(float x, float y) { this.x = x; this.y = y; }
    public static Vec2 create(float x, float y) { Vec2 v = new Vec2(); v.x = x; v.y = y; return v; }
}
