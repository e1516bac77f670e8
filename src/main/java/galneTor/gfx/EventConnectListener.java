/*
 * Handles the connect button of event dialogs. A kind above 10 opens the link through
 * appMain.loadWebPage, any other kind through an external view intent. For any positive kind it
 * also builds a packet carrying the kind as its id and sends it.
 */
package galneTor.gfx;

import android.content.DialogInterface;

import galneTor.App.appGame;
import galneTor.App.appMain;
import galneTor.poker.PacketWriter;

class EventConnectListener implements DialogInterface.OnClickListener
{
	final int kind;
	final String url;

	EventConnectListener(int iKind, String sWebPath) {
		kind = iKind;
		url = sWebPath;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		if(kind > 10) {
			appMain.loadWebPage(url);
		} else {
			AppUtils.openUrl(url);
		}
		// Kind zero or negative only opens the link and sends nothing.
		if(kind > 0) {
			appGame.getNetWrite();
			PacketWriter oPacket = new PacketWriter();
			oPacket.id = kind;
			oPacket.beginWrite();
			oPacket.writeShort((short) 443);
			oPacket.writeShort((short) 0);
			oPacket.writeInt(oPacket.id);
			oPacket.writeString(oPacket.name);

			oPacket.writeString(oPacket.data);
			oPacket.send();
		}
	}
}
