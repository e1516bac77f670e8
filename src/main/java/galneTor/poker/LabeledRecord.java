/*
 * Packet2 subtype with a byte, an int, a String (null by default), then another int.
 */
package galneTor.poker;

final class LabeledRecord extends Packet2
{
	byte labelType;
	int labelCount;
	String labelValue;
	int labelText;
}
