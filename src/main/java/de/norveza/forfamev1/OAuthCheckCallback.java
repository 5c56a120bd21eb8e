package de.norveza.forfamev1;

/**
 * A failed fetch means the stored token was rejected, so a new token is requested instead of
 * failing the login.
 */
class OAuthCheckCallback implements CompletionCallback
{
		final TwitterLoginCallback owner;
		
		OAuthCheckCallback (final TwitterLoginCallback owner)
		{
				this.owner = owner;
		}
		
		@Override
		public void onComplete (final boolean success)
		{
				if (success) // we have valid token
				{
						ServerApi.login (LoginActivity.username, LoginActivity.getAppContext(), new ApiLoginCallback1 (OAuthCheckCallback.this));
				}
				else  // saved token is invalid
				{
						// we have an invalid token. try again receiving one.
						TwitterClient.startAuthFlow (LoginActivity.getAppContext(), LoginActivity.username, owner.screenName,
								new OAuthTokenCallback1 (OAuthCheckCallback.this));
				}
		}
}
