package de.norveza.forfamev1;

import android.app.AlertDialog;

import java.util.ArrayList;

/**
 * Shows the first page of the loaded tweets and sets the paging cursors.
 */
class TweetsLoadCallback implements ListCallback {
    final ReedemTweetActivity activity;

    TweetsLoadCallback(final ReedemTweetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onList(final boolean success, final String response, final ArrayList tweets) {
        try {
            // The previous list is dropped before the new one is filled.
            ReedemTweetActivity.clearTweets();

            // Only the first page of tweets is shown
            Integer allCount = 0;
            for (int i = 0; i < tweets.size(); ++i) {
                allCount = allCount + 1;
                // Items past pageSize go neither to visibleTweets nor to allTweets.
                if (allCount <= ReedemTweetActivity.pageSize) {
                    ReedemTweetActivity.visibleTweets.add(tweets.get(i));
                    ReedemTweetActivity.tweetAdapter.notifyDataSetChanged();
                    ReedemTweetActivity.allTweets.add(tweets.get(i));
                }
            }

            // The cursor is the first tweet not shown, or the last one when all are shown. Example: 25
            // tweets with a page size of 10 show 10 items and use the 11th id.
            // An empty list throws here, which shows the error dialog.
            final TweetItem next = (TweetItem) tweets.get(Math.min(tweets.size() - 1, ReedemTweetActivity.pageSize));
            ReedemTweetActivity.nextCursor = next.getTweetId();
            final TweetItem first = (TweetItem) tweets.get(0);

            ReedemTweetActivity.firstTweetId = first.getTweetId();

            ReedemTweetActivity.tweetStart = 0;
            // Inclusive range. Example: with a page size of 10, tweetStart is 0 and tweetEnd is 9.
            ReedemTweetActivity.tweetEnd = ReedemTweetActivity.tweetStart + ReedemTweetActivity.pageSize - 1;

            ReedemTweetActivity.dismissProgressDialog();
        } catch (Exception ex) {
            ReedemTweetActivity.dismissProgressDialog();
            // The dialog cannot be cancelled, so the user has to press OK.
            final AlertDialog.Builder errorDialog = new AlertDialog.Builder(this.activity);
            errorDialog.setTitle("Something went wrong.");
            errorDialog.setMessage("Please try again.");
            errorDialog.setPositiveButton("OK", new FinishClickListener(this));
            errorDialog.setCancelable(false);
            errorDialog.show();
        }
    }
}
