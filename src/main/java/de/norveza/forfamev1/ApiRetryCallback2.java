/*
 * Handles the server login result that RetryStepCallback starts. Success opens the main screen and
 * closes the progress dialog.
 */
package de.norveza.forfamev1;

class ApiRetryCallback2 implements OutcomeCallback
{
    final RetryStepCallback owner;

    ApiRetryCallback2 (RetryStepCallback owner)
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
            // A failure closes the progress dialog and nothing else; no message is shown.
            LoginActivity.dismissProgressDialog();
        }
    }
}
