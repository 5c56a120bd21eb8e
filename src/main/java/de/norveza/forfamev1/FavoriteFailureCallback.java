/*
 * Runs when the server answers the "skip" sent after a failed favorite; the reply's flag and coin
 * value are ignored, and it closes the dialog, clears the preview, loads the next action and shows
 * a failure toast.
 */
package de.norveza.forfamev1;

import android.widget.Toast;

class FavoriteFailureCallback implements CoinsCallback {
    final FavoriteDecisionCallback favoriteDecision;

    FavoriteFailureCallback(final FavoriteDecisionCallback favoriteDecision) {
        this.favoriteDecision = favoriteDecision;
    }

    @Override
    public void onCoins(final boolean success, final String coins) {
        MainActivity.dismissProgressDialog();
        MainActivity.clearPreviewFrame();
        this.favoriteDecision.activity.load_action(MainActivity.tweetActionView);
        Toast.makeText(MainActivity.appContext, "Favoriting failed.", Toast.LENGTH_SHORT).show();
    }
}
