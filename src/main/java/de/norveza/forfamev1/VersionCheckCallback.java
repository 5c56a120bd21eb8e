/*
 * Checks the server's version reply before auto login. A body of exactly "version" plus appVersion
 * closes the progress dialog and goes on with auto login. Any other body containing "version"
 * shows a dialog that cannot be cancelled and leads to the store. A body without "version" shows a
 * toast and still auto-logs in.
 */
package de.norveza.forfamev1;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import org.apache.http.Header;

class VersionCheckCallback implements ResponseCallback
{
		final LoginActivity activity;
		
		VersionCheckCallback (final LoginActivity activity)
		{
				this.activity = activity;
		}
		
		@Override
		public void onResult (final boolean success, final String result, final Header [] headers)
		{
				// The branch depends on the body text alone. A failed request whose body lacks
				// "version", including "", takes the last branch.
				if (result.contains ("version"))  // correct result?
				{
						// Example: if appVersion is 12, only "version12" passes; "version13" or
						// "version12 " opens the update dialog.
						if (result.equals ("version" + activity.appVersion))  // version check ok?
						{
								LoginActivity.dismissProgressDialog();
								activity.autoLogin();
						}
						else // update available
						{
								final DialogInterface.OnClickListener updateDialogClickListener =
										new UpdateDialogClickListener (VersionCheckCallback.this);
								final AlertDialog.Builder updateAlert = new AlertDialog.Builder (activity);
								updateAlert.setTitle ("Update available");
								updateAlert.setMessage ("A new version of TwitForFame is available. This version will not work correctly anymore! Pleasy press OK to update TwitForFame using Google Play.");
								updateAlert.setPositiveButton ("OK", updateDialogClickListener);
								// Back cannot close it, and this branch starts no auto login, so
								// OK is the only way out.
								updateAlert.setCancelable (false);
								updateAlert.show();
						}
				}
				else  // result is not version
				{
						LoginActivity.dismissProgressDialog();
						Toast.makeText (activity, "Couldn't check for updates.", Toast.LENGTH_LONG).show();
						activity.autoLogin();
				}
		}
}
