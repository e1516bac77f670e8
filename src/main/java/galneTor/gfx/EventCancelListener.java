/*
 * Empty handler for the cancel button of event dialogs; it only closes them.
 */
package galneTor.gfx;

import android.content.DialogInterface;

class EventCancelListener implements DialogInterface.OnClickListener
{
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
