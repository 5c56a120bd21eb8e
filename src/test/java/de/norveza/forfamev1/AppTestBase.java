package de.norveza.forfamev1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
	StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start();
		ServerApi.apiHost = server.baseUrl();
		ServerApi.loggerHost = server.baseUrl();
		TwitterClient.host = server.baseUrl() + "/twitter";
		TwitterClient.cookieStore.clear();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	static void settle() throws InterruptedException {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Waits for a shown alert (not a progress dialog) whose title or message holds text. */
	static AlertDialog waitForAlert(String text) throws InterruptedException {
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
						&& (shadowOf((AlertDialog) dialog).getTitle() + " " + shadowOf((AlertDialog) dialog).getMessage()).contains(text)) {
					found[0] = (AlertDialog) dialog;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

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
		settle();
		((EditText) activity.findViewById(R.id.et_username)).setText(name);
		((EditText) activity.findViewById(R.id.et_password)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
		return activity;
	}
}
