/*
 * Empty click handler for the OK button of queued alert dialogs; pressing it only closes the
 * dialog.
 */
package galneTor.gfx;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener
{
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
