package de.norveza.forfamev1;

import android.widget.Toast;

/**
 * Result of a follower order: dismisses the wait dialog, tells the outcome, and on success
 * refreshes the balance and closes the order screen.
 */
class SubmitFollowerCallback implements EntryCallback {
    final SubmitFollowerClass activity;

    SubmitFollowerCallback(final SubmitFollowerClass activity) {
        this.activity = activity;
    }

    @Override
    public void onEntry(final boolean success, final String response) {
        SubmitFollowerClass.dismissWaitDialog();
        if (success) {
            Toast.makeText(this.activity, "Your followers were ordered.", Toast.LENGTH_LONG).show();
            ServerApi.fetchCoins(LoginActivity.getSavedUsername(this.activity), this.activity, new ReedemCoinsCallback(null));
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, "Your order failed. Please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
