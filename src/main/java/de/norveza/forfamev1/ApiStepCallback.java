/*
 * Handles the server login result that OAuthStepCallback starts with a valid saved token. Success
 * opens the main screen. Failure only closes the progress dialog.
 */
package de.norveza.forfamev1;

class ApiStepCallback implements OutcomeCallback
{
		final OAuthStepCallback owner;

		ApiStepCallback (OAuthStepCallback owner)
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
						LoginActivity.dismissProgressDialog();
				}
		}
}
