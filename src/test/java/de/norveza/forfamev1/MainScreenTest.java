/*
 * Drives MainActivity's Earn tab against the StandInServer. Orders placed by seed users through
 * the server's HTTP API become the cards shown in MainActivity.previewFrame. Tests tap the action
 * and Skip buttons, wait until the latest dialog is gone and the frame holds one of MainActivity's
 * static card views, then check toasts, the balance text, card texts and the server's coins,
 * follows and orders. MainActivity and ServerApi keep the current action and the coins in static
 * fields, so these are reset before every test.
 */
package de.norveza.forfamev1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen (balance, tabs, earning, skipping, logout) and the server's action rules, driven through MainActivity. */
public class MainScreenTest extends AppTestBase {

	@Before
	public void resetStatics() {
		// Clears the current action, its label and the cached coins so each test starts with none.
		MainActivity.currentActionType = "";
		MainActivity.currentActionId = "";
		MainActivity.actionLabel = "";
		ServerApi.coins = null;
	}

	@Test
	public void balanceAndFourTabsEachShowTheirScreen() throws Exception {
		// bob orders one follow of himself, which alice is then offered.
		order("bob", "follow", "bob");
		MainActivity main = mainAs("alice", 77);
		assertEquals("77", balance(main));
		waitCard(MainActivity.followActionView);

		server.setCoins("alice", 90);
		// Each tab shows one text that no other tab shows; the loop asserts that exactly the
		// current tab's mark is present, and ending on tab 0 brings Earn back.
		String[] marks = {"Skip", "Get followers", "500 coins", "Download apps"};
		for (int tab : new int[] {1, 2, 3, 0}) {
			main.tabHost.setCurrentTab(tab);
			settle();
			String shown = texts(main.findViewById(R.id.realtabcontent));
			for (int i = 0; i < marks.length; i++) {
				// Matching the mark plus the bar needs a text view whose text ends with the mark,
				// e.g. Skip|.
				assertEquals(tab + ": " + shown, i == tab, shown.contains(marks[i] + "|"));
			}
		}
		// back on Earn: the follow card is rebuilt and the balance fetched again
		waitFor(() -> balance(main).equals("90"));
		// The rebuilt card shows bob's handle followed by three numbers; endsWith skips the
		// leading @.
		assertTrue(texts(MainActivity.previewFrame), texts(MainActivity.previewFrame).endsWith("bob|40|55|3|"));
		// A follow pays 10 coins.
		assertEquals("Follow (+10 coins)", actionButton(main).getText().toString());
	}

	@Test
	public void noActionShowsFindActionWhichLoadsTheNextCard() throws Exception {
		MainActivity main = mainAs("alice", 0);
		waitCard(MainActivity.noActionView);
		assertEquals("Find action", actionButton(main).getText().toString());

		// An order placed while no card is shown appears only after Find action is tapped.
		order("bob", "follow", "bob");
		tap(actionButton(main));
		waitCard(MainActivity.followActionView);
		assertEquals("@bob|40|55|3|", texts(MainActivity.previewFrame));
		assertEquals("Follow (+10 coins)", actionButton(main).getText().toString());
	}

	@Test
	public void followRetweetFavoriteReachTwitterAndCreditCoins() throws Exception {
		order("bob", "follow", "bob");
		order("bob", "retweet", "3001");
		order("bob", "favorite", "3001");
		MainActivity main = mainAs("alice", 100);
		waitCard(MainActivity.followActionView);

		// Each action credits both the server and the balance text: follow +10 (100 to 110),
		// retweet +5 (to 115), favorite +2 (to 117).
		tap(actionButton(main));
		waitCard(MainActivity.tweetActionView);
		assertEquals("Successfully followed.", ShadowToast.getTextOfLatestToast());
		assertTrue(server.follows("alice", "bob"));
		assertEquals(110, server.coins("alice"));
		assertEquals("110", balance(main));
		assertEquals("@bob|Hello Twitter, bob here.|0|0|", texts(MainActivity.previewFrame));
		assertEquals("Retweet (+5 coins)", actionButton(main).getText().toString());

		tap(actionButton(main));
		assertEquals("Successfully retweeted.", ShadowToast.getTextOfLatestToast());
		assertEquals(115, server.coins("alice"));
		assertEquals("115", balance(main));
		// the favorite order on the same tweet now counts the retweet just done
		assertEquals("@bob|Hello Twitter, bob here.|1|0|", texts(MainActivity.previewFrame));
		assertEquals("Favorite (+2 coins)", actionButton(main).getText().toString());

		// After the last order the frame falls back to the no-action card.
		tap(actionButton(main));
		waitCard(MainActivity.noActionView);
		assertEquals("Successfully favorited.", ShadowToast.getTextOfLatestToast());
		assertEquals(117, server.coins("alice"));
		assertEquals("117", balance(main));
		assertEquals("Find action", actionButton(main).getText().toString());
	}

	@Test
	public void refusedActionsAreReportedAsSkipsWithoutCoins() throws Exception {
		order("bob", "follow", "bob");
		order("bob", "retweet", "3001");
		order("bob", "favorite", "3002");
		MainActivity main = mainAs("alice", 100);
		waitCard(MainActivity.followActionView);
		// With an expired session Twitter refuses every action; each refusal is reported as a
		// skip, so no coins are paid and every order keeps its open count of 1.
		TwitterClient.saveSession(main, "alice", "expired"); // Twitter no longer knows the session

		tap(actionButton(main));
		waitCard(MainActivity.tweetActionView);
		assertEquals("Following failed.", ShadowToast.getTextOfLatestToast());
		tap(actionButton(main));
		assertEquals("Retweeting failed.", ShadowToast.getTextOfLatestToast());
		assertEquals("@bob|Fixed my bike, ready to ride.|0|0|", texts(MainActivity.previewFrame));
		tap(actionButton(main));
		waitCard(MainActivity.noActionView);
		assertEquals("Favoriting failed.", ShadowToast.getTextOfLatestToast());

		assertFalse(server.follows("alice", "bob"));
		assertEquals(100, server.coins("alice"));
		assertEquals("100", balance(main));
		for (String[] o : server.orders()) {
			// Index 4 is the order's open count, and every order was placed for 1.
			assertEquals("1", o[4]);
		}
		tap(actionButton(main)); // Find action: none of the skipped ones comes back
		waitCard(MainActivity.noActionView);
	}

	@Test
	public void skipMovesOnAndTheSkippedActionIsNotOfferedAgain() throws Exception {
		order("bob", "follow", "bob");
		order("bob", "retweet", "3001");
		MainActivity main = mainAs("alice", 100);
		waitCard(MainActivity.followActionView);
		// The Skip view stays the same across cards, so it is looked up once.
		View skip = find(main.findViewById(R.id.realtabcontent), "Skip");

		// A skip moves to the next card without touching Twitter or the coins.
		tap(skip);
		waitCard(MainActivity.tweetActionView);
		assertEquals("Skiped.", ShadowToast.getTextOfLatestToast());
		tap(skip);
		waitCard(MainActivity.noActionView);
		assertEquals("Skiped.", ShadowToast.getTextOfLatestToast());
		tap(actionButton(main));
		waitCard(MainActivity.noActionView);

		// skipping when no action is shown is refused and leaves the screen as it is
		tap(skip);
		// showedToast searches all toasts, not only the latest one.
		assertTrue(ShadowToast.showedToast("Something went wrong. Please try again."));
		waitCard(MainActivity.noActionView);
		assertFalse(server.follows("alice", "bob"));
		assertEquals(100, server.coins("alice"));
		for (String[] o : server.orders()) {
			assertEquals("1", o[4]);
		}
	}

	@Test
	public void ownerNeverSeesOwnOrderAndAnActionPaysOnce() throws Exception {
		// bob's first login: the welcome gift opens an order of 100 followers for bob
		LoginActivity login = login("bob", "bobpw");
		waitForAlert("Congratulations").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent intent = waitForStarted(login, MainActivity.class);
		waitFor(() -> server.orders().size() == 1);
		MainActivity bobMain = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// bob is not offered his own order.
		waitCard(MainActivity.noActionView);
		assertEquals("Find action", actionButton(bobMain).getText().toString());
		logout(bobMain); // else the next start logs bob in again by itself

		MainActivity main = mainAs("alice", 0);
		waitCard(MainActivity.followActionView);
		assertEquals("@bob|40|55|3|", texts(MainActivity.previewFrame));
		// Kept for replaying the same action through ServerApi below.
		String actionId = MainActivity.currentActionId;
		tap(actionButton(main));
		// the order is still open (99 left) but is not offered to alice again
		waitCard(MainActivity.noActionView);
		// alice earns 0 + 10 = 10 coins and the open count drops from 100 to 99.
		assertEquals(10, server.coins("alice"));
		assertEquals("99", server.orders().get(0)[4]);

		// reporting the same action again through the app's own call pays nothing
		Boolean[] result = new Boolean[1];
		// setAction reports false and pays nothing for an action already credited.
		ServerApi.setAction("alice", actionId, "follow", main, (ok, body) -> result[0] = ok);
		waitFor(() -> result[0] != null);
		assertFalse(result[0]);
		assertEquals(10, server.coins("alice"));
		assertEquals("99", server.orders().get(0)[4]);
	}

	@Test
	public void logoutAsksAndYesClearsTheSession() throws Exception {
		MainActivity main = mainAs("alice", 0);
		String session = TwitterClient.loadSession(main, "alice");
		assertNotEquals("", session);
		assertNotEquals("", ServerApi.getAuthToken());
		// Drains earlier intents so the later null check refers only to the logout dialog.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// drop intents started before
		}

		main.findViewById(R.id.btn_logout).performClick();
		// Declining keeps the session and starts nothing.
		waitForAlert("Do you really want to logout?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(session, TwitterClient.loadSession(main, "alice"));

		// Confirming clears the Twitter session, the API auth token and all cookies.
		logout(main);
		assertEquals("", TwitterClient.loadSession(main, "alice"));
		assertEquals("", ServerApi.getAuthToken());
		assertTrue(TwitterClient.cookieStore.getCookies().isEmpty());
	}

	/**
	 * Confirms logout and waits until LoginActivity is started.
	 */
	private static void logout(MainActivity main) throws InterruptedException {
		main.findViewById(R.id.btn_logout).performClick();
		waitForAlert("Do you really want to logout?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForStarted(main, LoginActivity.class);
	}

	/** Places an order of one as a seed user through the server's own HTTP API, as that user's app would. */
	private void order(String user, String method, String target) throws Exception {
		// Seeds 1000 coins when the server reports a negative count, so the user can pay for the
		// order.
		if (server.coins(user) < 0) {
			server.setCoins(user, 1000);
		}
		// Ids sent with the login call: 1002 for bob, 1003 for any other user.
		String id = user.equals("bob") ? "1002" : "1003";
		// The AuthToken from the login reply's Data authorises the submit; the target is sent both
		// as twitter-id and as tweet-id, so one call serves follows as well as tweet actions.
		String token = new JSONObject(api("login", "userid=" + user + "&userdataid=" + id))
				.getJSONObject("Data").getString("AuthToken");
		String reply = api("submit", "authtoken=" + token + "&amount=1&method=" + method
				+ "&twitter-id=" + target + "&tweet-id=" + target);
		// The reply text becomes the assertion's failure message.
		assertTrue(reply, reply.contains("Entry was successful"));
	}

	private String api(String method, String params) throws Exception {
		// Each request is signed the way the app signs it, with a fresh timestamp and
		// ServerApi.computeSignature of that timestamp.
		String ts = ServerApi.currentTimestamp();
		HttpRequest request = HttpRequest.newBuilder(URI.create(server.baseUrl() + "/api/index.php?method=" + method))
				.POST(HttpRequest.BodyPublishers.ofString(params + "&ts=" + ts + "&hash=" + ServerApi.computeSignature(ts)))
				.build();
		return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
	}

	/** A progress dialog (or any dialog) is the latest one and still up. */
	private static boolean busy() {
		// Any dialog counts, not only progress dialogs, so an alert still up also keeps it busy.
		Dialog latest = ShadowDialog.getLatestDialog();
		return latest != null && latest.isShowing();
	}

	/** Taps and waits until the work it started (shown by a progress dialog) is over. */
	private static void tap(View view) throws InterruptedException {
		// This relies on the click showing its progress dialog before it returns; otherwise the
		// wait can end at once.
		view.performClick();
		waitFor(() -> !busy());
	}

	/** Waits until loading is over and the preview frame holds exactly the given card. */
	private static void waitCard(View card) throws InterruptedException {
		// Cards are compared by identity with MainActivity's static card views, and a null
		// previewFrame counts as not ready.
		waitFor(() -> !busy() && MainActivity.previewFrame != null && MainActivity.previewFrame.getChildCount() == 1
				&& MainActivity.previewFrame.getChildAt(0) == card);
	}

	private static TextView actionButton(MainActivity main) {
		return (TextView) main.findViewById(R.id.btn_do_action);
	}

	private static String balance(MainActivity main) {
		return ((TextView) main.findViewById(R.id.tv_coins)).getText().toString();
	}

	/** The texts of all text views under view, each followed by "|". */
	private static String texts(View view) {
		// Depth first: e.g. a card with @bob and three counts gives @bob|40|55|3|, and views that
		// are neither text views nor groups add nothing.
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('|');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
