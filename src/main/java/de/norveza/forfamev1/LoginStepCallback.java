package de.norveza.forfamev1;

/**
 * Same token check as TwitterLoginCallback, but every failure here only dismisses progress: there
 * is no log entry, toast or error dialog.
 */
class LoginStepCallback implements LoginCheckCallback
{
		final LoginActivity activity;
		final String screenName;

		LoginStepCallback (final LoginActivity activity, final String screenName)
		{
				this.activity = activity;
				this.screenName = screenName;
		}

		@Override
		public void onStepCheck (final boolean success)
		{
				if (success)
				{
						TwitterClient.cachedOAuthToken = TwitterClient.loadOAuthToken (LoginActivity.getAppContext(),
								LoginActivity.username); // load tokens to fill cache
						TwitterClient.cachedOAuthSecret = TwitterClient.loadOAuthSecret (LoginActivity.getAppContext(),
								LoginActivity.username); // load tokens to fill cache

						// Both values must be non-empty; if either is "", the auth flow runs.
						Boolean missingToken = TwitterClient.cachedOAuthToken.equals ("");
						missingToken = TwitterClient.cachedOAuthSecret.equals ("") || missingToken;

						if (!missingToken) // we have a token: check if we can fetch recent data
						{
								ServerApi.fetchRecentTweets (LoginActivity.username,
										TwitterClient.cachedOAuthToken, // try to fetch recent Tweets using cached token from storage
										TwitterClient.cachedOAuthSecret,
										new OAuthStepCallback (LoginStepCallback.this));
						}
						else // no tokens yet. initiate authFlow
						{
								TwitterClient.startAuthFlow (LoginActivity.getAppContext(), LoginActivity.username, screenName,
										new RetryStepCallback (LoginStepCallback.this));
						}
				}
				else
				{
						// A failed step ends silently; the user is left on the login screen.
						LoginActivity.dismissProgressDialog();
				}
		}
}
