/*
 * Runs when the server answers the "follow" report; ignoring the reply's flag and coins, it closes
 * the dialog, clears the preview, loads the next action and shows a success toast.
 */
package de.norveza.forfamev1;

import android.widget.Toast;

class FollowSuccessCallback implements CoinsCallback {
    final FollowDecisionCallback followDecision;

    FollowSuccessCallback(final FollowDecisionCallback followDecision) {
        this.followDecision = followDecision;
    }

    @Override
    public void onCoins(final boolean success, final String coins) {
        MainActivity.dismissProgressDialog();
        MainActivity.clearPreviewFrame();
        this.followDecision.activity.load_action(MainActivity.tweetActionView);
        Toast.makeText(MainActivity.appContext, "Successfully followed.", Toast.LENGTH_SHORT).show();
    }
}
