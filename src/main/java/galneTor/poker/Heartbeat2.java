/*
 * Packet2 subtype that adds no fields of its own.
 */
package galneTor.poker;

final class Heartbeat2 extends Packet2 {
}
