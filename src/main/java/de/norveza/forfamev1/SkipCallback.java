/*
 * Handles the server's reply to a skip. On success it shows a toast, closes the progress dialog
 * and loads the next action into the tweet action view; on failure it asks the user to retry and
 * leaves the current action on screen.
 */
package de.norveza.forfamev1;

import android.widget.Toast;

class SkipCallback implements CoinsCallback {
    final MainActivity activity;

    SkipCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCoins(final boolean success, final String coins) {
        if (success) {
            Toast.makeText(MainActivity.appContext, "Skiped.", Toast.LENGTH_SHORT).show();
            MainActivity.dismissProgressDialog();
            this.activity.load_action(MainActivity.tweetActionView);
        } else {
            Toast.makeText(MainActivity.appContext, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            MainActivity.dismissProgressDialog();
        }
    }
}
