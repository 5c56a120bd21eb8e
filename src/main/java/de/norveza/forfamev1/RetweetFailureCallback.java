/*
 * Runs when the server answers the "skip" sent after a failed retweet; the reply's flag and coins
 * are ignored, and it closes the dialog, clears the preview, loads the next action and shows a
 * failure toast.
 */
package de.norveza.forfamev1;

import android.widget.Toast;

class RetweetFailureCallback implements CoinsCallback {
    final RetweetDecisionCallback retweetDecision;

    RetweetFailureCallback(final RetweetDecisionCallback retweetDecision) {
        this.retweetDecision = retweetDecision;
    }

    @Override
    public void onCoins(final boolean success, final String coins) {
        MainActivity.dismissProgressDialog();
        MainActivity.clearPreviewFrame();
        this.retweetDecision.activity.load_action(MainActivity.tweetActionView);
        Toast.makeText(MainActivity.appContext, "Retweeting failed.", Toast.LENGTH_SHORT).show();
    }
}
