/*
 * Empty handler for the cancel button of link notices; it only closes them.
 */
package galneTor.gfx;

import android.content.DialogInterface;

class NoticeCancelListener implements DialogInterface.OnClickListener
{
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
