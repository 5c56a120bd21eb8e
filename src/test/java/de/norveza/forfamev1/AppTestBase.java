/*
 * Base for the app's Robolectric tests: each test gets its own StandInServer, and the app's static
 * hosts are redirected to it. The helpers pump the main looper until a condition holds, an alert
 * appears or a given activity is started. login types into LoginActivity and taps Login without
 * waiting, and mainAs chains login, waitForStarted and building MainActivity from the started
 * intent. Dialogs are found through ShadowDialog and views by the text they show.
 */
package de.norveza.forfamev1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import de.norveza.forfamev1.server.StandInServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the server replacement for each test and points the app's hosts at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Set anew in startServer before each test and stopped in stopServer after it.
	 */
	StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start();
		ServerApi.apiHost = server.baseUrl();
		ServerApi.loggerHost = server.baseUrl();
		TwitterClient.host = server.baseUrl() + "/twitter";
		// The cookie store is static too; clearing it keeps one test's Twitter session cookies
		// from reaching the next.
		TwitterClient.cookieStore.clear();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of 20 ms give the ten seconds; idling before each check lets results that
		// background threads posted to the main thread run first.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * A fixed pause of about 300 ms (15 rounds of 20 ms) for work that has no condition to wait
	 * on.
	 */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Waits for a shown alert (not a progress dialog) whose title or message holds text. */
	static AlertDialog waitForAlert(String text) throws InterruptedException {
		// A one-element array lets the lambda set the result, since lambdas can only capture
		// effectively final locals.
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				// ProgressDialog extends AlertDialog, so it is excluded explicitly; title and
				// message are joined with a space so the text may match either, and when several
				// alerts match, the last one in the list wins.
				if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
						&& (shadowOf((AlertDialog) dialog).getTitle() + " " + shadowOf((AlertDialog) dialog).getMessage()).contains(text)) {
					found[0] = (AlertDialog) dialog;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * getNextStartedActivity removes each intent as it reads it, so intents for other activities
	 * seen while waiting are dropped for good.
	 */
	static Intent waitForStarted(Activity activity, Class<?> target) throws InterruptedException {
		Intent[] found = new Intent[1];
		waitFor(() -> {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
				found[0] = next;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Opens the launcher, types name and password and taps Login. */
	LoginActivity login(String name, String password) throws InterruptedException {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Lets the launcher's startup work settle before the fields are filled.
		settle();
		((EditText) activity.findViewById(R.id.et_username)).setText(name);
		((EditText) activity.findViewById(R.id.et_password)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
		// Returns right after the click; callers wait for the outcome themselves.
		return activity;
	}

	/** Logs in through the UI as an existing app account with the given coins and opens the main screen. */
	MainActivity mainAs(String name, int coins) throws Exception {
		// Coins are set first so the account exists on the server; the password is the name plus
		// "pw", e.g. alicepw for alice.
		server.setCoins(name, coins);
		// MainActivity is built from the intent LoginActivity started, so it gets the same extras.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				waitForStarted(login(name, name + "pw"), MainActivity.class)).setup().get();
		settle();
		return main;
	}

	/**
	 * True while any shown ProgressDialog is still up.
	 */
	static boolean progressShowing() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fails the test with the missing label rather than with a NullPointerException.
	 */
	static void click(Activity activity, String label) {
		View view = find(activity.getWindow().getDecorView(), label);
		if (view == null) {
			throw new AssertionError("no view shows " + label);
		}
		view.performClick();
	}

	/** The first view under view, not a text field, that shows label. */
	static View find(View view, String label) {
		// EditText is a TextView subclass and is skipped, so typed input never matches; the search
		// runs depth first in child order, and the text must equal the label exactly.
		if (view instanceof TextView && !(view instanceof EditText) && label.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
