/*
 * Last step of the login path that OAuthTokenCallback1 starts after it gets a fresh token. On
 * success it opens the main screen. On failure it logs the attempt to the server and shows a toast
 * and error dialog code "6".
 */
package de.norveza.forfamev1;

import android.widget.Toast;

class ApiLoginCallback2 implements OutcomeCallback
{
		final OAuthTokenCallback1 owner;

		ApiLoginCallback2 (OAuthTokenCallback1 owner)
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
						ServerApi.logRequest (LoginActivity.username, "", "", "API login failed. LoginActivity #2", "");
						Toast.makeText (LoginActivity.getAppContext(), "Login failed.",
								Toast.LENGTH_LONG).show();
						LoginActivity.showErrorDialog (LoginActivity.getAppContext(), "6");
						// The progress dialog is closed on both branches, after the next screen or
						// the error dialog has been started.
						LoginActivity.dismissProgressDialog();
				}
		}
}
