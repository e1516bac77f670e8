/*
 * Connect button handler for link notices; it always opens its stored URL through
 * appMain.loadWebPage, whatever the URL.
 */
package galneTor.gfx;

import android.content.DialogInterface;

import galneTor.App.appMain;

class NoticeConnectListener implements DialogInterface.OnClickListener
{
	final String url;

	NoticeConnectListener(String sWebPath) {
		url = sWebPath;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		appMain.loadWebPage(url);
	}
}
