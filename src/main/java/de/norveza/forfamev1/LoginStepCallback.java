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
						// The token goes into cachedUserId and the secret into cachedScreenName,
						// and they are passed on in that order.
						TwitterClient.cachedUserId = TwitterClient.loadOAuthToken (LoginActivity.getAppContext(),
								LoginActivity.username); // load tokens to fill cache
						TwitterClient.cachedScreenName = TwitterClient.loadOAuthSecret (LoginActivity.getAppContext(),
								LoginActivity.username); // load tokens to fill cache

						// Both values must be non-empty; if either is "", the auth flow runs.
						Boolean missingToken = TwitterClient.cachedUserId.equals ("");
						missingToken = TwitterClient.cachedScreenName.equals ("") || missingToken;

						if (!missingToken) // we have a token: check if we can fetch recent data
						{
								ServerApi.fetchRecentTweets (LoginActivity.username,
										TwitterClient.cachedUserId, // try to fetch recent Tweets using cached token from storage
										TwitterClient.cachedScreenName,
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
