/*
 * Packet2 field holder with one public mode byte that starts at zero.
 */
package galneTor.poker;

final class ShopSaveItemF extends Packet2 {
	public byte mode = 0;
}
