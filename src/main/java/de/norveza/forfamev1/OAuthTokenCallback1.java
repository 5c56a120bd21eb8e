/*
 * Runs after OAuthCheckCallback found the saved token invalid and started a new auth flow. On
 * success it logs in to the server through ApiLoginCallback2. On failure it logs the missing token
 * to the server and shows a toast and error dialog code "5".
 */
package de.norveza.forfamev1;

import android.widget.Toast;

class OAuthTokenCallback1 implements AuthResultCallback
{
		final OAuthCheckCallback owner;

		OAuthTokenCallback1 (final OAuthCheckCallback owner)
		{
				this.owner = owner;
		}

		@Override
		public void onOAuthTokenChecked (final boolean success)
		{
				if (success)
				{
						// now we have valid tokens
						ServerApi.login (LoginActivity.username, LoginActivity.getAppContext(), new ApiLoginCallback2 (OAuthTokenCallback1.this));
				}
				else
				{
						ServerApi.logRequest (LoginActivity.username, "", "", "No oauth token found. LoginActivity #1", "");
						Toast.makeText (LoginActivity.getAppContext(), "Login failed.", Toast.LENGTH_LONG).show();
						LoginActivity.showErrorDialog (LoginActivity.getAppContext(), "5");
						// The progress dialog is closed last, after the error dialog has been
						// started.
						LoginActivity.dismissProgressDialog();
				}
		}
}
