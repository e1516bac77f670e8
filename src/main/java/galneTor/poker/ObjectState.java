/*
 * Plain mutable record of an object's type, position, size, rotation, scale, motion and
 * visibility.
 */
package galneTor.poker;

final class ObjectState {
    int type;
    public float x;
    public float y;
    public float width;
    public float height;
    public float rotation;
    public float scale;
    float velocityX;
    float velocityY;
    float accel;
    boolean visible;
}
