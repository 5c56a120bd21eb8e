/*
 * Last step of one login path, created by OAuthCheckCallback once the saved token is valid. On
 * success it opens the main screen. On failure it logs the attempt to the server, shows a toast
 * and error dialog code "7".
 */
package de.norveza.forfamev1;

import android.widget.Toast;

class ApiLoginCallback1 implements OutcomeCallback
{
		final OAuthCheckCallback owner;

		ApiLoginCallback1 (OAuthCheckCallback owner)
		{
			this.owner = owner;
		}

		@Override
		public void onOutcome (final boolean success, final String status)
		{
				if (success)
				{
						LoginActivity.openMainActivity (LoginActivity.getAppContext());
						// The progress dialog is closed on both branches, after the next screen or
						// the error has been shown.
						LoginActivity.dismissProgressDialog();
				}
				else // internal API Error
				{
						ServerApi.logRequest (LoginActivity.username, "", "", "API login failed. LoginActivity #1", "");
						Toast.makeText (LoginActivity.getAppContext(), "Login failed.",
								Toast.LENGTH_LONG).show();
						LoginActivity.showErrorDialog (LoginActivity.getAppContext(), "7");
						LoginActivity.dismissProgressDialog();
				}
		}
}
