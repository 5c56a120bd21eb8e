package de.norveza.forfamev1;

import org.apache.http.Header;

/**
 * A live session answers with the user's id, which the server login needs.
 */
class SessionVerifyCallback implements ResponseCallback {
	final LoginCheckCallback callback;

	SessionVerifyCallback(LoginCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, String result, Header[] headers) {
		if (success && result.contains("id_str")) {
			TwitterClient.signedInUserId = TwitterClient.attribute(result, "\"id_str\":");
			callback.onStepCheck(true);
		} else {
			callback.onStepCheck(false);
		}
	}
}
