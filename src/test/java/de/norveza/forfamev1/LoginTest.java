/*
 * Logs in through typed credentials against the StandInServer: the right password opens
 * MainActivity and saves the username, and a wrong one shows error code 2.
 */
package de.norveza.forfamev1;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LoginTest extends AppTestBase {

	@Test
	public void rightPasswordOpensMainScreen() throws Exception {
		// setCoins makes alice an existing account before the login.
		server.setCoins("alice", 0);
		LoginActivity activity = login("alice", "alicepw");
		waitForStarted(activity, MainActivity.class);
		assertEquals("alice", LoginActivity.getSavedUsername(activity));
	}

	@Test
	public void wrongPasswordShowsErrorTwo() throws Exception {
		login("alice", "nope");
		waitForAlert("Error code: 2");
	}
}
