package de.norveza.forfamev1;

import android.content.Context;

import org.apache.http.Header;

/**
 * Reads the authenticity token from Twitter's login page and goes on to sign in.
 */
class LoginPageCallback implements ResponseCallback {
	final Context context;
	final String username;
	final String password;
	final LoginCallback callback;

	LoginPageCallback(Context context, String username, String password, LoginCallback callback) {
		this.context = context;
		this.username = username;
		this.password = password;
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, String result, Header[] headers) {
		TwitterClient.authenticityToken = success ? TwitterClient.attribute(result, "name=\"authenticity_token\" value=") : "";
		if (TwitterClient.authenticityToken.equals("")) {
			callback.onTwitterLogin(false, "Twitter is not available.");
		} else {
			TwitterClient.postLogin(this);
		}
	}
}
