/*
 * Carries out a confirmed logout. On Yes it empties the in-memory keys and tokens and overwrites
 * the logged-in user's saved Twitter session and auth token with "". It then replaces the HTTP
 * client, empties the cookie store and starts LoginActivity.
 */
package de.norveza.forfamev1;

import android.content.DialogInterface;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpClient;

class LogoutConfirmListener implements DialogInterface.OnClickListener
{
    final LogoutClickListener owner;

    LogoutConfirmListener (LogoutClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick (DialogInterface dialog, int which)
    {
        // Only the positive button is handled. No, or any other button, leaves everything as it
        // is.
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                // If any step throws, the steps after it and the switch to the login screen are
                // skipped, and the exception is swallowed.
                try
                {
                    // clear everything
                    ServerApi.hmacKey = "";
                    ServerApi.lastError = "";
                    TwitterClient.authenticityToken = "";
                    TwitterClient.saveSession (owner.activity, MainActivity.loggedInUser, ""); // clear twitter session
                    ServerApi.saveAuthToken (owner.activity, MainActivity.loggedInUser, ""); // clear hmac key
                    // A new client drops whatever state the old instance held; the shared cookie
                    // store is cleared separately on the next line.
                    TwitterClient.httpClient = new AsyncHttpClient(); // clear httpClient
                    TwitterClient.cookieStore.clear (); // clear cookie store

                    Intent loginIntent = new Intent (owner.activity, LoginActivity.class); // reload app
                    owner.activity.startActivity (loginIntent);
                }
                catch (Exception x)
                {

                }
                break;
        }
    }
}
