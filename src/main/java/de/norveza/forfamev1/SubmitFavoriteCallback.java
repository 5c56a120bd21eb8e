package de.norveza.forfamev1;

import android.widget.Toast;

/**
 * Result of a favorite order: dismisses the wait dialog, tells the outcome, and on success
 * refreshes the balance and closes the order screen.
 */
class SubmitFavoriteCallback implements EntryCallback {
    final SubmitTweetClass activity;

    SubmitFavoriteCallback(final SubmitTweetClass activity) {
        this.activity = activity;
    }

    @Override
    public void onEntry(final boolean success, final String response) {
        ReedemTweetActivity.dismissProgressDialog();
        if (success) {
            Toast.makeText(this.activity, "Your favorites were ordered.", Toast.LENGTH_LONG).show();
            ServerApi.fetchCoins(LoginActivity.getSavedUsername(this.activity), this.activity, new ReedemCoinsCallback(null));
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, "Your order failed. Please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
