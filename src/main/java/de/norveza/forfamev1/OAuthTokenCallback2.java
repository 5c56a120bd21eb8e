/*
 * Runs after TwitterLoginCallback found no saved token and started the auth flow. On success it
 * logs in to the server through ApiLoginCallback3. On failure it logs the missing token to the
 * server and shows a toast and error dialog code "3".
 */
package de.norveza.forfamev1;

import android.widget.Toast;

class OAuthTokenCallback2 implements AuthResultCallback
{
		final TwitterLoginCallback owner;

		OAuthTokenCallback2 (final TwitterLoginCallback owner)
		{
				this.owner = owner;
		}

		@Override
		public void onOAuthTokenChecked (final boolean success)
		{
				if (success)
				{
						// now we have valid tokens
						ServerApi.login (LoginActivity.username, LoginActivity.getAppContext(), new ApiLoginCallback3 (OAuthTokenCallback2.this));
				}
				else
				{
						ServerApi.logRequest (LoginActivity.username, "", "", "No oauth token found. LoginActivity #2", "");

						Toast.makeText (LoginActivity.getAppContext(), "Login failed.", Toast.LENGTH_LONG).show();
						LoginActivity.showErrorDialog (LoginActivity.getAppContext(), "3");
						// The progress dialog is closed last, after the error dialog has been
						// started.
						LoginActivity.dismissProgressDialog();
				}
		}
}
