package de.norveza.forfamev1;

import android.widget.Toast;

/**
 * Result of a retweet order: dismisses the wait dialog, tells the outcome and closes the order screen on success.
 */
class SubmitTweetCallback implements EntryCallback {
    final SubmitTweetClass activity;

    SubmitTweetCallback(final SubmitTweetClass activity) {
        this.activity = activity;
    }

    @Override
    public void onEntry(final boolean success, final String response) {
        ReedemTweetActivity.dismissProgressDialog();
        if (success) {
            Toast.makeText(this.activity, "Your retweets were ordered.", Toast.LENGTH_LONG).show();
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, "Your order failed. Please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
