/*
 * Plain holder of short, int, long and String fields; it does not extend Packet2.
 */
package galneTor.poker;

final class ProtocolHeader
{
	short headerType;
	String headerName;
	int headerLength;
	int headerFlags;
	short headerShortA;
	short headerShortB;
	long headerLongA;
	int headerIntA;
	long headerLongB;
	int headerIntB;
	long headerLongC;
	int headerIntC;
}
