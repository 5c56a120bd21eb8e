/*
 * Runs after OAuthStepCallback retried the auth flow. With a valid token it logs in to the server
 * and hands the result to ApiRetryCallback.
 */
package de.norveza.forfamev1;

class OAuthRetryCallback implements AuthResultCallback
{
    final OAuthStepCallback owner;

    OAuthRetryCallback (final OAuthStepCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onOAuthTokenChecked (final boolean success)
    {
        if (success)
        {
            // now we have valid tokens
            ServerApi.login (LoginActivity.username, LoginActivity.getAppContext(), new ApiRetryCallback (OAuthRetryCallback.this));
        }
        else
        {
            // Failure only closes the progress dialog; no message or server log follows.
            LoginActivity.dismissProgressDialog();
        }
    }
}
