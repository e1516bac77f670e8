/*
 * Packet2 subclass that adds no fields or methods of its own.
 */
package galneTor.poker;

final class ShopSaveItemG extends Packet2 {

}
