/*
 * Runs when the server answers the "skip" sent after a failed follow; ignoring the reply's flag
 * and coins, it closes the dialog, clears the preview, loads the next action and shows a failure
 * toast.
 */
package de.norveza.forfamev1;

import android.widget.Toast;

class FollowFailureCallback implements CoinsCallback {
    final FollowDecisionCallback followDecision;

    FollowFailureCallback(final FollowDecisionCallback followDecision) {
        this.followDecision = followDecision;
    }

    @Override
    public void onCoins(final boolean success, final String coins) {
        MainActivity.dismissProgressDialog();
        MainActivity.clearPreviewFrame();
        this.followDecision.activity.load_action(MainActivity.tweetActionView);
        Toast.makeText(MainActivity.appContext, "Following failed.", Toast.LENGTH_SHORT).show();
    }
}
