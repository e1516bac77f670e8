/*
 * Packet2 subtype that adds no fields of its own.
 */
package galneTor.poker;

final class Logout extends Packet2 {
}
