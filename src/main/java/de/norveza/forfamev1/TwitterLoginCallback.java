package de.norveza.forfamev1;

import android.widget.Toast;

/**
 * Continues after the Twitter login: it reuses stored tokens if both are present, otherwise it
 * starts the auth flow.
 */
class TwitterLoginCallback implements LoginCallback
{
		final LoginActivity activity;
    final String screenName;
		
		TwitterLoginCallback (final LoginActivity activity, final String screenName)
		{
				this.activity = activity;
        this.screenName = screenName;
		}
		
		@Override
		public void onTwitterLogin (final boolean success, final String errorMessage)
		{
				if (success)
				{
						TwitterClient.cachedOAuthToken = TwitterClient.loadOAuthToken (LoginActivity.getAppContext(), LoginActivity.username); // load tokens to fill cache
						TwitterClient.cachedOAuthSecret = TwitterClient.loadOAuthSecret (LoginActivity.getAppContext(), LoginActivity.username); // load tokens to fill cache

						// Both values must be non-empty; if either is "", the full auth flow runs.
						Boolean missingToken = TwitterClient.cachedOAuthToken.equals ("");
						missingToken = TwitterClient.cachedOAuthSecret.equals ("") || missingToken;

						if (!missingToken) // we have a token: check if we can fetch recent data
						{
								ServerApi.fetchRecentTweets (LoginActivity.username,
										TwitterClient.cachedOAuthToken, // try to fetch recent Tweets using cached token from storage
										TwitterClient.cachedOAuthSecret,
										new OAuthCheckCallback (TwitterLoginCallback.this));
						}
						else // no tokens yet. initiate authFlow
						{
								TwitterClient.startAuthFlow (LoginActivity.getAppContext(), LoginActivity.username, screenName,
										new OAuthTokenCallback2 (TwitterLoginCallback.this));
						}
				}
				else  // login failed
				{
						ServerApi.logRequest (LoginActivity.username, "", "", "LoginActivity Twitter API Login failed.", "");

						LoginActivity.dismissProgressDialog();
						Toast.makeText (LoginActivity.getAppContext(), "Login failed.", Toast.LENGTH_LONG).show();
						// Error code "2" marks a failed Twitter login; the other callbacks use "3"
						// to "7" to tell their paths apart.
						LoginActivity.showErrorDialog (LoginActivity.getAppContext(), "2");
				}
		}
}
