/*
 * Turns the retweet attempt's outcome into a server action for the current action id: success
 * reports "retweet" and failure reports "skip", each with its own callback that loads the next
 * action.
 */
package de.norveza.forfamev1;

class RetweetDecisionCallback implements RetweetCallback {
    final MainActivity activity;

    RetweetDecisionCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetweetDecided(final boolean success, final String response) {
        if (success) {
            ServerApi.setAction(MainActivity.loggedInUser, MainActivity.currentActionId, "retweet", this.activity, new RetweetSuccessCallback(this));
        } else {
            ServerApi.setAction(MainActivity.loggedInUser, MainActivity.currentActionId, "skip", this.activity, new RetweetFailureCallback(this));
        }
    }
}
