/*
 * Each test drives LoginActivity against the StandInServer and watches its effects: dialogs and
 * toasts, the intent it starts, the app's SharedPreferences, and the server's log, orders, coins
 * and push ids. State is set up between runs by editing server fields or the preferences directly.
 * For example, removing a saved session stops automatic login, and writing bogus OAuth tokens
 * forces them to be replaced.
 */
package de.norveza.forfamev1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Update check, login, welcome gift, automatic login and push id, each run from LoginActivity against
 * the server replacement.
 */
public class LoginJobsTest extends AppTestBase {

	/**
	 * The app's own preferences file; its keys are username, session plus the name, and oauthtoken
	 * or oauthsecret plus the name, e.g. oauthtokenbob.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("de.norveza.forfamev1", Context.MODE_PRIVATE);
	}

	/** Opens the launcher without typing anything. */
	private static LoginActivity start() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/**
	 * Unlike waitForAlert, this neither waits nor checks isShowing, so an alert that was already
	 * dismissed still counts.
	 */
	private static boolean alertShown(String text) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)
					&& (shadowOf((AlertDialog) dialog).getTitle() + " " + shadowOf((AlertDialog) dialog).getMessage()).contains(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Takes the first intent started, whatever its target.
	 */
	private static Intent waitForIntent(LoginActivity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	private static void putTokens(String name, String token, String secret) {
		// commit writes synchronously, so the tokens are in place before the next activity reads
		// them.
		prefs().edit().putString("oauthtoken" + name, token).putString("oauthsecret" + name, secret).commit();
	}

	@Test
	public void updateCheckOffersTheStoreOnlyForAnotherVersion() throws Exception {
		// With the server's default version, no update alert is shown once the progress dialog is
		// gone.
		start();
		waitFor(() -> !progressShowing());
		assertFalse(alertShown("Update available"));

		// A different version on the server makes the launcher offer the update, and confirming it
		// opens storeUrl with ACTION_VIEW.
		server.version = "1.1";
		LoginActivity activity = start();
		AlertDialog update = waitForAlert("Update available");
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent store = waitForIntent(activity);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(activity.storeUrl, store.getDataString());
	}

	@Test
	public void updateCheckWithoutAnswerToastsAndGoesOn() throws Exception {
		// With the server stopped first, the update check gets no answer: a toast appears, the
		// progress dialog closes and no update alert is shown.
		server.stop();
		start();
		waitFor(() -> "Couldn't check for updates.".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> !progressShowing());
		assertFalse(alertShown("Update available"));
	}

	// The server login fails after a successful Twitter login; each path shows its own code.
	@Test
	public void serverLoginFailureShowsTheCodeOfItsPathAndIsLogged() throws Exception {
		// Only the API host is broken; Twitter and the logger still reach the server, so the
		// Twitter login succeeds and saves a token, and the failure is still logged.
		ServerApi.apiHost = server.baseUrl() + "/gone";
		LoginActivity first = login("bob", "bobpw");
		// With no token stored yet, the failure takes the #3 path and shows code 4.
		AlertDialog four = waitForAlert("Error code: 4");
		waitFor(() -> server.log().contains("API login failed. LoginActivity #3"));
		String token = prefs().getString("oauthtokenbob", "");
		assertNotEquals("", token);
		four.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// Now a token is stored: its check fails, a new one is fetched, the server login fails again.
		prefs().edit().remove("sessionbob").commit(); // no automatic login in between
		login("bob", "bobpw");
		// Code 6 and log #2 mark the path taken with a stored token, and the saved token is
		// replaced by a new one.
		waitForAlert("Error code: 6");
		waitFor(() -> server.log().contains("API login failed. LoginActivity #2"));
		assertNotEquals(token, prefs().getString("oauthtokenbob", ""));
		assertFalse(progressShowing());
		// Neither failure opened MainActivity.
		assertNull(shadowOf(first).getNextStartedActivity());
	}

	@Test
	public void firstLoginOffersWelcomeFollowers() throws Exception {
		LoginActivity activity = login("alice", "alicepw");
		// Confirming the welcome alert places one order, a follow of alice whose last field, the
		// open count, is 100.
		waitForAlert("Congratulations").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForStarted(activity, MainActivity.class);
		waitFor(() -> server.orders().size() == 1);
		assertArrayEquals(new String[] {"1", "alice", "follow", "alice", "100"}, server.orders().get(0));

		prefs().edit().remove("username").commit(); // another user on this device
		activity = login("bob", "bobpw");
		// Declining places nothing, so the order count stays 1.
		waitForAlert("Congratulations").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitForStarted(activity, MainActivity.class);
		settle();
		assertEquals(1, server.orders().size());
	}

	@Test
	public void savedSessionLogsInByItselfAndRejectedTokensAreReplaced() throws Exception {
		// setCoins makes alice an existing account, so no welcome alert stops the flow.
		server.setCoins("alice", 0);
		// Bogus tokens are stored before the first login, and a successful login must replace
		// them.
		putTokens("alice", "bogus", "bogus");
		LoginActivity activity = login("alice", "alicepw");
		waitForStarted(activity, MainActivity.class);
		String token = prefs().getString("oauthtokenalice", "");
		assertNotEquals("bogus", token);
		assertNotEquals("", token);

		// A fresh launcher with an empty password field still reaches MainActivity through the
		// saved session and keeps the same token.
		activity = start();
		assertEquals("", ((EditText) activity.findViewById(R.id.et_password)).getText().toString());
		waitForStarted(activity, MainActivity.class);
		assertEquals(token, prefs().getString("oauthtokenalice", ""));

		// With bogus tokens under a saved session, the automatic login replaces both the token and
		// the secret.
		putTokens("alice", "bogus", "bogus");
		activity = start();
		waitForStarted(activity, MainActivity.class);
		assertNotEquals("bogus", prefs().getString("oauthtokenalice", ""));
		assertNotEquals("bogus", prefs().getString("oauthsecretalice", ""));
	}

	@Test
	public void deadSavedSessionLeavesTheFormWithoutError() throws Exception {
		// A saved username with a session the server rejects: the launcher stays on the form,
		// shows no error and fills in the username.
		prefs().edit().putString("username", "alice").putString("sessionalice", "stale").commit();
		LoginActivity activity = start();
		waitFor(() -> !progressShowing());
		settle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(alertShown("Error code"));
		assertEquals("alice", ((EditText) activity.findViewById(R.id.et_username)).getText().toString());
	}

	@Test
	public void loginWhenServerAsksRegistersThePushId() throws Exception {
		server.setCoins("carol", 0);
		LoginActivity activity = login("carol", "carolpw");
		waitForStarted(activity, MainActivity.class);
		// After the login the server holds carol's push id, and it equals ServerApi.getRegId().
		waitFor(() -> server.pushId("carol") != null);
		String pushId = server.pushId("carol");
		assertNotEquals("", pushId);
		assertEquals(ServerApi.getRegId(), pushId);

		// The server holds it now: the next login does not register again.
		activity = start();
		waitForStarted(activity, MainActivity.class);
		settle();
		assertEquals(pushId, server.pushId("carol"));
	}
}
