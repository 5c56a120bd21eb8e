/*
 * Turns the follow attempt's outcome into a server action for the current action id: success
 * reports "follow" and failure reports "skip", each with its own callback that moves on to the
 * next action.
 */
package de.norveza.forfamev1;

class FollowDecisionCallback implements FollowCallback {
    final MainActivity activity;

    FollowDecisionCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFollowDecided(final boolean success, final String response) {
        if (success) {
            ServerApi.setAction(MainActivity.loggedInUser, MainActivity.currentActionId, "follow", this.activity, new FollowSuccessCallback(this));
        } else {
            ServerApi.setAction(MainActivity.loggedInUser, MainActivity.currentActionId, "skip", this.activity, new FollowFailureCallback(this));
        }
    }
}
