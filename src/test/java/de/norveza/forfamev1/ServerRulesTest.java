package de.norveza.forfamev1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.junit.Test;

/** The server replacement's rules, reached through the app's own calls. */
public class ServerRulesTest extends AppTestBase {
	final String[] reply = new String[2];

	@Test
	public void wrongHashIsRefused() throws Exception {
		mainAs("alice", 70);
		RequestParams params = new RequestParams();
		params.put("hash", ServerApi.computeSignature("1"));
		params.put("ts", "2");
		params.put("authtoken", ServerApi.getAuthToken());
		HttpHelper.requestWithBody(ServerApi.apiHost + "/api/index.php?method=getcoins", new AsyncHttpClient(), params,
				new CountResponseHandler((success, count) -> reply[0] = success + " " + count));
		waitFor(() -> reply[0] != null);
		assertEquals("false Invalid hash", reply[0]);

		ServerApi.fetchCoins("alice", LoginActivity.getAppContext(), (success, count) -> reply[1] = success + " " + count);
		waitFor(() -> reply[1] != null);
		assertEquals("true 70", reply[1]);
	}

	@Test
	public void orderTheBalanceCannotPayIsRefused() throws Exception {
		mainAs("bob", 199);
		ServerApi.submitOrder("bob", "bob", "follow", "", "10", LoginActivity.getAppContext(),
				(success, response) -> reply[0] = success + " " + response);
		waitFor(() -> reply[0] != null);
		assertFalse(reply[0].startsWith("true"));
		assertEquals(199, server.coins("bob"));
		assertEquals(0, server.orders().size());

		ServerApi.submitOrder("bob", "bob", "retweet", "3001", "19", LoginActivity.getAppContext(),
				(success, response) -> reply[1] = success + " " + response);
		waitFor(() -> reply[1] != null);
		assertEquals(9, server.coins("bob"));
		assertEquals("3001", server.orders().get(0)[3]);
	}
}
