/*
 * Runs when the server answers the "favorite" report; whatever the reply's flag, it closes the
 * dialog, clears the preview, loads the next action into the tweet view and shows a success toast.
 */
package de.norveza.forfamev1;

import android.widget.Toast;

class FavoriteSuccessCallback implements CoinsCallback {
    final FavoriteDecisionCallback favoriteDecision;

    FavoriteSuccessCallback(final FavoriteDecisionCallback favoriteDecision) {
        this.favoriteDecision = favoriteDecision;
    }

    @Override
    public void onCoins(final boolean success, final String coins) {
        MainActivity.dismissProgressDialog();
        MainActivity.clearPreviewFrame();
        this.favoriteDecision.activity.load_action(MainActivity.tweetActionView);
        Toast.makeText(MainActivity.appContext, "Successfully favorited.", Toast.LENGTH_SHORT).show();
    }
}
