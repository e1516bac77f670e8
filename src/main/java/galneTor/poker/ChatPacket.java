/*
 * Packet subtype that adds no fields of its own to Packet2.
 */
package galneTor.poker;

final class ChatPacket  extends Packet2 {
    
}
