package de.norveza.forfamev1;

import android.content.Context;
import android.net.Uri;

import org.apache.http.Header;

/**
 * Stores the OAuth token and secret that Twitter granted and fills the cache with them.
 */
class OAuthResponseCallback implements ResponseListener {
	final Context context;
	final String username;
	final AuthResultCallback callback;

	OAuthResponseCallback(Context context, String username, AuthResultCallback callback) {
		this.context = context;
		this.username = username;
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, String result, Header[] headers) {
		Uri reply = Uri.parse("?" + result);
		String token = reply.getQueryParameter("oauth_token");
		String secret = reply.getQueryParameter("oauth_token_secret");
		if (success && token != null && secret != null) {
			TwitterClient.saveOAuthToken(context, username, token, secret);
			TwitterClient.cachedOAuthToken = token;
			TwitterClient.cachedOAuthSecret = secret;
			callback.onOAuthTokenChecked(true);
		} else {
			callback.onOAuthTokenChecked(false);
		}
	}
}
