/*
 * Drives the app end to end inside a Robolectric test. It starts a StandInServer, points the
 * static hosts of ServerApi and TwitterClient at it, builds LoginActivity, pumps the main looper
 * and dumps the visible texts plus a PNG of the screen. When the account property holds a colon,
 * it types the credentials, taps Login, confirms at most one alert and follows the intent
 * LoginActivity started into MainActivity, which it dumps the same way. The hosts must be set
 * before any activity is built, because the app reads them from static fields.
 */
package de.norveza.forfamev1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import de.norveza.forfamev1.server.StandInServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The start: runs the app under Robolectric against the server replacement. It opens the launcher
 * and prints its screen; given -Daccount=name:password it logs in and shows the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppStart.RealTabHost.class, AppStart.RealTabSpec.class})
public class AppStart {

	/** Empty shadows: the real TabHost and its tabs run and show. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.start();
		// All three hosts point at the one server, and Twitter calls go to its /twitter path.
		ServerApi.apiHost = server.baseUrl();
		ServerApi.loggerHost = server.baseUrl();
		TwitterClient.host = server.baseUrl() + "/twitter";
		System.out.println("Server replacement at " + server.baseUrl());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Lets the launcher's startup work, which posts back to the main thread, finish before the
		// screen is captured.
		run();
		show(login, "target/login.png");

		// Without the property the empty default has no colon, so only the launcher is shown.
		String account = System.getProperty("account", "");
		// The split is at the first colon: name:pass:word gives the name "name" and the password
		// "pass:word".
		if (account.contains(":")) {
			((EditText) login.findViewById(R.id.et_username)).setText(account.substring(0, account.indexOf(':')));
			((EditText) login.findViewById(R.id.et_password)).setText(account.substring(account.indexOf(':') + 1));
			login.findViewById(R.id.btn_login).performClick();
			run();
			// Only the latest dialog is checked; an alert with a positive button is printed and
			// confirmed so the flow can go on.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
				System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " " + shadowOf((AlertDialog) dialog).getMessage());
				((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				run();
			}
			// Pops the intent LoginActivity tried to start; null means no activity was started,
			// and the run ends after this screen.
			Intent next = shadowOf(login).getNextStartedActivity();
			if (next == null) {
				System.out.println("Login did not reach the main screen.");
			} else {
				// MainActivity is built from that very intent, so it receives whatever extras
				// LoginActivity put in it.
				MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
				run();
				show(main, "target/main.png");
			}
		}
		server.stop();
	}

	// Pumps the main looper 100 times with 20 ms sleeps, about two seconds, so results that
	// background threads post are run by a later idle; there is no condition, so slow work may
	// still be pending afterwards.
	static void run() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	// Draws the decor view at its current size into an ARGB bitmap and writes it as a PNG at full
	// quality; NATIVE graphics mode is what makes the drawing produce real pixels, and the target
	// directory must already exist because FileOutputStream does not create it.
	static void show(Activity activity, String png) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("--- " + activity.getClass().getSimpleName());
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}

	// Prints text views depth first; an invisible or gone view is skipped together with its whole
	// subtree.
	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty text falls back to the hint in brackets, and a missing hint concatenates to
			// "[null]", which the next check drops, so empty views without a hint print nothing.
			String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
			if (!shown.equals("[null]")) {
				System.out.println(view.getClass().getSimpleName() + ": " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
