/*
 * Builds the Activity's one FrameLayout from a 1x1 EditText that collects keyboard text for the
 * game's screens, the game view and a hidden WebView. It also reads the device id and phone number
 * that the log-in uses, and serves as the TextListener for the log-in and shop screens. Game code
 * reaches the keyboard, the field and the web page through static members, so onCreate must run
 * before any of them is used.
 */
package galneTor.App;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import galneTor.poker.GameState3;
import galneTor.gfx.AppUtils;
import galneTor.poker.LoginScreen;
import galneTor.poker.ShopScreen;
import galneTor.poker.TextListener;

/**
 * The Activity: it holds the game view, the text field the screens type into, the in-app web page
 * and the device facts the log-in sends.
 */
public final class appMain extends Activity implements TextListener {
	public static EditText inputField;
	/**
	 * Filter arrays that cap text at 12 and 100 characters.
	 */
	public static InputFilter[] nameFilters = { new InputFilter.LengthFilter(12) };
	public static InputFilter[] messageFilters = { new InputFilter.LengthFilter(100) };
	/**
	 * Both stay empty until onCreate fills them.
	 */
	public static String phoneNumber = "", deviceId = "";
	private static appMain activity;
	private static WebView webView;
	public appGame game;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// String.valueOf turns a null id into the text "null" instead of leaving a null.
		deviceId = String.valueOf(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		try {
			// A missing number also becomes "null". Without phone permission the SecurityException
			// branch reuses deviceId.
			phoneNumber = String.valueOf(((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number());
		} catch (SecurityException e) {
			phoneNumber = deviceId;
		}

		FrameLayout layout = new FrameLayout(this);
		inputField = new EditText(this);
		inputField.setSingleLine();
		// Only afterTextChanged does anything: every edit goes to appGame.onInputChanged, which
		// routes it by the current screen.
		inputField.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				appGame.onInputChanged();
			}
		});
		// the keyboard's done key: in the lobby it sends the password of the selected table
		inputField.setOnEditorActionListener((field, action, key) -> {
			if (appGame.screenState == appGame.LOBBY)
				galneTor.poker.LobbyView.enterWithPassword(inputField.getText().toString());
			// Returning false leaves the key unconsumed, so the editor's default handling still
			// runs.
			return false;
		});
		// The field is 1x1 pixel, so it is barely visible but can still take focus and
		// soft-keyboard input. It is added first, so the game view covers it.
		layout.addView(inputField, new FrameLayout.LayoutParams(1, 1));
		game = new appGame(this);
		layout.addView(game);
		webView = new WebView(this);
		// The web view stays hidden until loadWebPage shows it. It is added last, so when shown it
		// covers the game.
		webView.setVisibility(View.GONE);
		layout.addView(webView);
		setContentView(layout);
		LoginScreen.setListener(this);
		ShopScreen.setListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open web page, and only exits the Activity when none is showing.
		if (webView.getVisibility() == View.VISIBLE)
			webView.setVisibility(View.GONE);
		else
			super.onBackPressed();
	}

	/** The screens' requests: "login/google" signs in and joins with that account. */
	public void onText(String event) {
		if (event.equals("login/google")) {
			GoogleSignIn account = GoogleSignIn.signIn(this);
			GameState3.socialId = account.id;
			GameState3.socialPassword = account.token;
			LoginScreen.register();
		}
		// "buy/<product>": the server took the order; the store takes the payment (unpaid here,
		// so nothing is granted)
		if (event.startsWith("buy/") && BillingClient.launchBillingFlow(this, event.substring(4)) != BillingClient.OK)
			AppUtils.enqueueToast("결제가 완료되지 않았습니다.");
	}

	public static void showSoftKeyboard(EditText field) {
		// Focus comes first so that showSoftInput opens the keyboard for this field.
		field.requestFocus();
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(field, 0);
	}

	public static void loadWebPage(String url) {
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
	}

	public static String getDeviceKey() {
		return deviceId;
	}

	public static boolean isEmulator() {
		// A heuristic based on three build strings; a device that matches none of them counts as
		// real.
		return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK");
	}

	/** The log-in was sent: the keyboard goes away. */
	public static void onLoginRequested() {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputField.getWindowToken(), 0);
	}
}
