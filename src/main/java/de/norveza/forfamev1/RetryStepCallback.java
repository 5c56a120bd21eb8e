/*
 * Runs after LoginStepCallback found no saved token and started the auth flow. With a valid token
 * it logs in to the server through ApiRetryCallback2.
 */
package de.norveza.forfamev1;

class RetryStepCallback implements AuthResultCallback
{
    final LoginStepCallback owner;

    RetryStepCallback (final LoginStepCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onOAuthTokenChecked (final boolean success)
    {
        if (success)
        {
            // now we have valid tokens
            ServerApi.login (LoginActivity.username, LoginActivity.getAppContext(), new ApiRetryCallback2 (RetryStepCallback.this));
        }
        else
        {
            // Failure only closes the progress dialog; nothing is shown or logged.
            LoginActivity.dismissProgressDialog();
        }
    }

}
