/*
 * Handles the server login result that OAuthRetryCallback starts after a retried auth flow.
 * Success opens the main screen.
 */
package de.norveza.forfamev1;

class ApiRetryCallback implements OutcomeCallback
{
    final OAuthRetryCallback owner;

    ApiRetryCallback (OAuthRetryCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onOutcome (final boolean success, final String status)
    {
        if (success)  // yay we're logged in. show results
        {
            LoginActivity.openMainActivity (LoginActivity.getAppContext());
            LoginActivity.dismissProgressDialog();
        }
        else // internal API Error
        {
            // On this path a failure only closes the progress dialog, with no toast, dialog or
            // server log.
            LoginActivity.dismissProgressDialog();
        }
    }
}
