/*
 * Static UI helpers that let other code post progress text, toasts, alerts, events and link
 * notices into static fields and queues, which showPendingDialogs later turns into dialogs on the
 * stored context. The constructor must run before any dialog, toast or URL call, because it is the
 * only place that context is set. Every pending item is cleared once shown, so each post appears
 * at most once. Also holds bit-flag helpers, private-file read and write, Korean 10^4-unit and
 * comma number formatting, and a MAC address lookup.
 */
package galneTor.gfx;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import galneTor.App.appGame;

import galneTorGame.badugi.R;

public final class AppUtils
{
	/**
	 * One toast and one alert are taken from the head of these queues per showPendingDialogs call.
	 */
	private static Vector<String> toastQueue = new Vector<String>(40);
	private static Vector<String> alertQueue = new Vector<String>(40);
	/**
	 * Single pending event; an empty or null text means no event is waiting.
	 */
	private static Record eventEntry = new Record();

	/**
	 * Non-empty text means a progress dialog should be opened on the next drain.
	 */
	private static String m_sProgress = "";
	/**
	 * A hide request takes priority over any pending progress text.
	 */
	private static boolean bHideProgress = false;
	/**
	 * The status alert currently built, kept so only one is open at a time and setConnectError can
	 * close it.
	 */
	private static android.app.AlertDialog currentDialog = null;
	private static String m_sAlert = "";
	private static boolean m_bConnectError = false;
	private static Context context;
	private static ProgressDialog progressDialog;
	/**
	 * Copy of m_bConnectError taken when the status alert is built, read later by its OK handler.
	 */
	private static boolean doAct = false;
	private static String lastNotice = "";
	private static String sAlert = "";
	private static String sURL = "";

	/**
	 * The instance holds nothing; it only stores the context in the shared static field.
	 */
	public AppUtils(Context c) {
		context = c;
	}

	public static void reset() {}

	/**
	 * Example: setBit(5, 1, true) gives 5 | 2 = 7, and setBit(5, 0, false) gives 5 & ~1 = 4; Java
	 * masks the shift count to 0..31.
	 */
	public static int setBit(int iFlags, int iBit, boolean bValue)
	{
		int iVal = 1 << iBit; 
		return bValue ? (iFlags | iVal) : (iFlags & ~iVal);
	}

	public static boolean isBitSet(int iFlags, int iBit)
	{
		int iVal = 1 << iBit;
		return (iFlags & iVal) != 0;
	}

	public static void requestProgressDismiss()
	{
		bHideProgress = true;
	}

	/**
	 * Passing the connection-failure literal sets the error flag, so OK exits, and swaps in a
	 * longer message asking to check the connection.
	 */
	public static void setNotice(String img) {
		m_sAlert = img;
		m_bConnectError = m_sAlert == "접속 실패"; 
		if(m_sAlert == "접속 실패")
			m_sAlert = "접속 실패 : 통신 상태를 확인 해주세요";
	}

	/**
	 * Closing the open alert matters because showPendingDialogs only builds a new status alert
	 * when none is showing.
	 */
	public static void setConnectError(String img) {
		m_sAlert = img;
		m_bConnectError = true;

		if(currentDialog != null && currentDialog.isShowing())
			currentDialog.dismiss();
	}

	/**
	 * Reads an app-private file into memory in 1024-byte chunks until read returns end of stream;
	 * errors are rethrown, and the finally block closes both streams again, ignoring close errors.
	 */
	private static byte[] readFileBytes(Context m, String fileN) throws IOException
	{
		byte tempBuffer[] = new byte[1024];
		ByteArrayOutputStream o = null;
		InputStream istr = null;
		try {
			istr = m.openFileInput(fileN);
			int bytesRead = 0;
			o = new ByteArrayOutputStream();
			while ((bytesRead = istr.read(tempBuffer)) > 0) {
				o.write(tempBuffer, 0, bytesRead);
			}
			o.close();
			istr.close();
			return o.toByteArray();
		} 
		catch (Exception exception) { throw exception; }
		finally {
			try {
				if(istr != null) istr.close();
				if(o != null) o.close();
			} catch (Exception e) { }
		}
	}

	public static String readFileText(Context m, String fileName) throws IOException
	{
		byte b[] = readFileBytes(m, fileName);
		// Bytes are decoded with the platform default charset.
		return new String(b);
	}

	/**
	 * Both branches build an ACTION_VIEW intent for the parsed URI.
	 */
	public static void openUrl(String url)
	{
		Intent i = null;
		if(url.startsWith("market://")) {
			i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
		} else {
			i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
		context.startActivity(i);
	}

	public static void enqueueToast(String msg) {
		toastQueue.add(msg);
	}

	public static void enqueueAlert(String msg) {
		// maintenance and announcement messages are not queued twice in a row
		if(msg.startsWith("[점검]") || msg.startsWith("[공지]")) {
			// Only the last notice is remembered, so the same notice is queued again once a
			// different one comes between.
			if(lastNotice == msg) return;
			lastNotice = msg;
		}
		alertQueue.add(msg);
	}

	/**
	 * The link notice is shown only when both the text and the URL are non-empty.
	 */
	public static void setPendingAlert(String img, String url) {
		sAlert = img;
		sURL = url;
	}

	/**
	 * Drains pending UI work in a fixed order: progress, one toast, one alert, the event, the link
	 * notice, then the status alert. It creates dialogs, so it must run on the UI thread.
	 */
	public static void showPendingDialogs() {
		if(bHideProgress) {
			bHideProgress = false;
			m_sProgress = "";
			if(progressDialog != null) 
				progressDialog.dismiss();
		} else if(!m_sProgress.equalsIgnoreCase("")) {
			if(progressDialog != null) 
				progressDialog.dismiss();
			progressDialog = ProgressDialog.show(context, "", m_sProgress, true, true);
			m_sProgress = "";
		}

		if(toastQueue.size() > 0) {
			String msg = toastQueue.elementAt(0);
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			toastQueue.remove(0);
		}

		if(alertQueue.size() > 0) {
			String msg = alertQueue.elementAt(0);
			new AlertDialog.Builder(context)
			.setIcon(R.drawable.icon)
			.setTitle("알림")
			.setMessage(msg)
			.setPositiveButton("확인", new AlertOkListener())
			.show();
			alertQueue.remove(0);
		}

		// The message is the text given as url to setEvent, while the connect listener receives
		// the extra value as its link.
		if(eventEntry.text == null || eventEntry.text.equalsIgnoreCase("")) {

		} else {
			int kind = eventEntry.kind;
			String url = eventEntry.text;
			String img = eventEntry.extra;
			new AlertDialog.Builder(context)
			.setIcon(R.drawable.icon)
			.setTitle("이벤트")
			.setMessage(url)
			.setPositiveButton("취소", new EventCancelListener())
			.setNegativeButton("연결", new EventConnectListener(kind, img))
			.show();
			// Clearing the text marks the event as shown; kind is left as it was.
			eventEntry.text = "";
			eventEntry.extra = "";
		}

		if(sAlert.equalsIgnoreCase("") || sURL.equalsIgnoreCase("")) {

		} else {
			String sAlertBuffer = sAlert;
			String sURLBuffer = sURL;
			new AlertDialog.Builder(context)
			.setIcon(R.drawable.icon)
			.setTitle("알림")
			.setMessage(sAlertBuffer)
			.setPositiveButton("취소", new NoticeCancelListener())
			.setNegativeButton("연결", new NoticeConnectListener(sURLBuffer))
			.show();
			sAlert = "";
			sURL = "";
		}

		// If a status alert is still open, the new message is dropped, because m_sAlert is cleared
		// either way.
		if(!m_sAlert.equalsIgnoreCase("")) {
			if(currentDialog == null || !currentDialog.isShowing()) {
				doAct = m_bConnectError;
				currentDialog =new AlertDialog.Builder(context)
				.setIcon(R.drawable.icon)
				.setTitle("알림")
				.setMessage(m_sAlert)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// After a connection error OK calls appGame.exitGame, otherwise
						// appGame.resetGame.
						if(doAct)
							appGame.exitGame();
						else
							appGame.resetGame();
						doAct = false;
					}
				})
				.show();
			}
			m_sAlert = "";
		}
	}

	public static void setEvent(int kind, String url, String img)
	{
		eventEntry.kind = kind;
		eventEntry.text = url;
		eventEntry.extra = img;
	}

	public static void showLoginProgress() {
		// Ignored unless appGame.screenState is 4; clearing the hide flag keeps an earlier dismiss
		// request from cancelling this progress.
		if(appGame.screenState != 4) return;
		m_sProgress = "로그인 중입니다.";
		bHideProgress = false;
	}

	public static void showRoomEnterProgress() {
		if(appGame.screenState != 5) return;
		m_sProgress = "방에 입장하고 있습니다.";
		bHideProgress = false;
	}

	public static void showGameChangeProgress() {
		if(appGame.screenState != 5) return;
		m_sProgress = "게임 변경 중입니다.";
		bHideProgress = false;
	}

	/**
	 * Unlike the show methods, this leaves the hide flag alone, so a pending hide still wins.
	 */
	public static void setProgressMessage(String img) {
		m_sProgress = img;
	}

	public static void writeFileText(Context mContext, String data, String path) throws IOException {
		byte[] txt = data.getBytes();
		final int bufferSize = txt.length;
		OutputStream out = null;
		try{
			// Mode 0 is Context.MODE_PRIVATE, so an existing file is overwritten; text is encoded
			// with the default charset.
			out = mContext.openFileOutput(path, 0x0000);
			out.write(txt, 0, bufferSize);
			out.close();
		} catch (Exception exception){
			throw exception;
		} finally {            	
			try { if(out!=null) out.close(); } catch(Exception e) {}
		}
	}

	// Formats a value in Korean units of 10^4, keeping at most maxBit non-zero groups
	public static String formatKoreanUnits(long iCoin, int maxBit, String suffix) {
		// Trace with 123456789 and maxBit 2: nine digits give 3 groups, 6789, 2345 and 1; from the
		// top this yields "1억", then "2345만", and maxBit reaches 0, so the result is "1억2345만"
		// plus the suffix. Zero groups are skipped and do not count toward maxBit.
		long qwVal = Math.abs(iCoin);
		String sVal = String.valueOf(qwVal);

		Vector<Integer> unit = new Vector<Integer>();
		for(int i=0; i<sVal.length()/4+1; i++) {
			unit.add((int)(qwVal%10000));
			qwVal /= 10000;
		}

		String[] sUnit = { "", "만", "억", "조", "경", "해" };
		String sValue = "";
		for(int i=unit.size()-1; i>=0; i--) {
			int value = unit.get(i);
			if(value <= 0) continue;
			sValue += value;
			if(i < 6) sValue += sUnit[i];
			if(--maxBit <= 0) break;
		}
		// An input of zero leaves every group empty, so "0" is used.
		if(sValue.isEmpty()) sValue += "0";
		if(iCoin < 0) sValue = "-" + sValue;
		sValue += suffix;
		return sValue;
	}

	public static String formatCoin(long iCoin) {
		return formatKoreanUnits(iCoin, 2, "코인");
	}

	public static String formatWithSuffix(long iCoin, String suffix) {
		// 99 sets no practical limit, since a long has at most five 10^4 groups.
		return formatKoreanUnits(iCoin, 99, suffix);
	}

	/**
	 * Trace 1234567: loop runs 7/3 = 2 times; i=0 inserts at 4, giving "1234,567"; i=1 inserts at
	 * 8-6-1 = 1, giving "1,234,567". The "- i" offsets commas already inserted, and idx > 0 stops
	 * a leading comma, as in 123456.
	 */
	public static String formatWithCommas(long iCoin) {
		String temp = ""+Math.abs(iCoin);
		StringBuffer sCoin = new StringBuffer();
		sCoin.append(temp);
		for(int i = 0; i < sCoin.length()/3; i++) {
			int idx = sCoin.length() - (i+1)*3 - i;
			if(idx > 0) {
				sCoin.insert(idx, ",");
			}
		}
		String sCoinAbsScore = sCoin.toString();
		if(iCoin < 0) {
			sCoinAbsScore = "-" + sCoin.toString();	
		}
		return sCoinAbsScore;
	}

	public static String formatCoinCount(long iCoin)
	{
		return formatKoreanUnits(iCoin, 99, "코인");
	}

	// Formats every 10^4 group, zero-padding all but the leading one
	public static String formatKoreanNumber(long iCoin)
	{
		long qwVal = Math.abs(iCoin);
		String sVal = String.valueOf(qwVal);

		Vector<Integer> unit = new Vector<Integer>();
		// The top group is dropped when it is zero, which happens when the digit count is a
		// multiple of 4: 1234 yields groups 1234 and 0, and only 1234 is kept. For 0 nothing is
		// kept, so "0" is returned.
		for(int i=0; i<sVal.length()/4+1; i++) {
			int value = (int)(qwVal%10000);
			if(value != 0 || i != sVal.length()/4)
				unit.add(value);
			qwVal /= 10000;
		}

		String[] sUnit = { "", "만", "억", "조", "경", "해" };
		String sValue = "";

		for(int i=unit.size()-1; i>=0; i--) {
			int value = unit.get(i);
			if(value < 0 && value >= 10000)
				value = 0;
			// Lower groups are padded to four digits, so 100000000 becomes "1억0000만0000".
			String sHangulFront = i == unit.size()-1 ? String.format("%d", value) : String.format("%04d", value);

			sValue += sHangulFront;

			if(i < 6) sValue += sUnit[i];
		}

		if(sValue.isEmpty()) sValue += "0";
		if(iCoin < 0) sValue = "-" + sValue;
		return sValue;
	}

	/**
	 * Closes the progress dialog at once, whereas requestProgressDismiss waits for the next drain.
	 */
	public static void dismissProgress() {
		if(progressDialog != null) 
			progressDialog.dismiss();
	}

	/**
	 * Matches the interface name case-insensitively and returns uppercase hex bytes joined by
	 * colons; a missing interface, missing address or any exception yields "".
	 */
	public static String getMacAddress(String interfaceName) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				if (intf.getName().equalsIgnoreCase(interfaceName)) {
					byte[] mac = intf.getHardwareAddress();
					if (mac==null) return "";
					StringBuilder buf = new StringBuilder();
					for (int idx=0; idx<mac.length; idx++)
						buf.append(String.format("%02X:", mac[idx]));       
					if (buf.length()>0) buf.deleteCharAt(buf.length()-1);
					return buf.toString();
				}
			}
		} catch (Exception ex) { } 
		return "";
	}
}
