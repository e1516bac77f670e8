package galneTor.poker;

/**
 * Ready / play-again (719): an int count and a long amount.
 */
final class PacketIntLong extends Packet2 {
	/**
	 * Both fields start at zero until they are set.
	 */
	int count = 0;
	long amount = 0L;
}
