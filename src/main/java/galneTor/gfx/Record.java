package galneTor.gfx;

/**
 * The event dialog waiting to be shown: its kind, message and link.
 */
final class Record {
	/**
	 * Kind 0 with empty text and link until a dialog is queued.
	 */
	int kind = 0;
	String text = "";
	String extra = "";
}
