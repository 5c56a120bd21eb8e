package de.norveza.forfamev1;

/**
 * A failed fetch means the stored token was rejected, so a new one is requested.
 */
class OAuthStepCallback implements CompletionCallback
{
    final LoginStepCallback owner;

    OAuthStepCallback (LoginStepCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onComplete (final boolean success)
    {
        if (success) // we have valid token
        {
            // Login succeeds only through ApiStepCallback; a failure only dismisses progress.
            ServerApi.login (LoginActivity.username, LoginActivity.getAppContext(), new ApiStepCallback (OAuthStepCallback.this));
        }
        else  // saved token is invalid
        {
            // we have an invalid token. try again receiving one.
            TwitterClient.startAuthFlow (LoginActivity.getAppContext(), LoginActivity.username, owner.screenName,
                    new OAuthRetryCallback (OAuthStepCallback.this));
        }
    }
}
