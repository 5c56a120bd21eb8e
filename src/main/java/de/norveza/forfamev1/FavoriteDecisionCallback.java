/*
 * Turns the favorite attempt's outcome into a server action for the current action id: success
 * reports "favorite" and failure reports "skip", and each reply goes to a callback that resets the
 * screen.
 */
package de.norveza.forfamev1;

class FavoriteDecisionCallback implements FavoriteCallback {
    final MainActivity activity;

    FavoriteDecisionCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFavoriteDecided(final boolean success, final String response) {
        if (success) {
            ServerApi.setAction(MainActivity.loggedInUser, MainActivity.currentActionId, "favorite", this.activity, new FavoriteSuccessCallback(this));
        } else {
            ServerApi.setAction(MainActivity.loggedInUser, MainActivity.currentActionId, "skip", this.activity, new FavoriteFailureCallback(this));
        }
    }
}
