package de.norveza.forfamev1;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Tells whether the stored token still reads the user's tweets: only a tweet list is success.
 */
final class RecentTweetsResponseHandler implements ResponseListener {
	final CompletionCallback callback;

	RecentTweetsResponseHandler(CompletionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, String response, Header[] headers) {
		boolean isList = false;
		if (success && !response.contains("Invalid or expired token")) {
			try {
				new JSONArray(response);
				isList = true;
			} catch (Exception e) {
			}
		}
		callback.onComplete(isList);
	}
}
