/*
 * Runs when the server answers the "retweet" report; whatever the reply's flag, it closes the
 * dialog, clears the preview, loads the next action into the tweet view and shows a success toast.
 */
package de.norveza.forfamev1;

import android.widget.Toast;

class RetweetSuccessCallback implements CoinsCallback {
    final RetweetDecisionCallback retweetDecision;

    RetweetSuccessCallback(final RetweetDecisionCallback retweetDecision) {
        this.retweetDecision = retweetDecision;
    }

    @Override
    public void onCoins(final boolean success, final String coins) {
        MainActivity.dismissProgressDialog();
        MainActivity.clearPreviewFrame();
        this.retweetDecision.activity.load_action(MainActivity.tweetActionView);
        Toast.makeText(MainActivity.appContext, "Successfully retweeted.", Toast.LENGTH_SHORT).show();
    }
}
