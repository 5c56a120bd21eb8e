/*
 * Fills the main screen's preview frame from loaded action data. A successful follow or tweet load
 * clears the frame, adds the matching prepared view, sets the action button with the coin reward,
 * starts the profile image load and saves the action's fields in MainActivity's static state for
 * later action calls. A failed or throwing load shows the no-action view with a blank button
 * instead. Every path closes the progress dialog.
 */
package de.norveza.forfamev1;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

class UserLoadHandler implements UserLoadCallback {
    final MainActivity activity;

    UserLoadHandler(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the no-action view when nothing could be loaded; the frame is cleared first and the
     * current action type is blanked, so no action is pending.
     */
    @Override
    public void onLoadFailed() {
        try {
            MainActivity.dismissProgressDialog();

            MainActivity.clearPreviewFrame();
            MainActivity.currentActionType = "";
            MainActivity.updateActionButton(MainActivity.actionButton, "", "");
            Log.w("submit-loader", "No action view direct!");
            MainActivity.previewFrame.addView(MainActivity.noActionView);
            MainActivity.dismissProgressDialog();
        } catch (final Exception e) {
            Log.w("error set no view", e.getMessage());
            MainActivity.dismissProgressDialog();
        }
    }

    /**
     * Shows a follow action: the shared follow view gets the screen name with an @ prefix and the
     * follower, following and tweet counts as passed in, and the profile image is loaded.
     */
    @Override
    public void onFollowLoaded(final boolean success, final String targetId, final String screenName, final String followerCount, final String followingCount, final String tweetCount, final String imageUrl, final String coinReward, final String actionId) {
        try {
            if (success) {
                MainActivity.dismissProgressDialog();

                MainActivity.clearPreviewFrame();

                Log.w("success", "true user");

                MainActivity.previewFrame.addView(MainActivity.followActionView);
                MainActivity.updateActionButton(MainActivity.actionButton, "follow", coinReward);

                final TextView username = (TextView) MainActivity.followActionView.findViewById(R.id.follow_action_username);

                final TextView followers = (TextView) MainActivity.followActionView.findViewById(R.id.follow_action_followers);
                final TextView tweets = (TextView) MainActivity.followActionView.findViewById(R.id.follow_action_tweets);
                final TextView followings = (TextView) MainActivity.followActionView.findViewById(R.id.follow_action_followings);

                final ImageView pb = (ImageView) MainActivity.followActionView.findViewById(R.id.follow_action_pb);

                new ImageLoadTask(pb).execute(imageUrl);

                // The decision callbacks read these statics later; currentActionId is the id they
                // send with follow, retweet, favorite or skip.
                MainActivity.currentActionId = actionId;
                MainActivity.currentActionType = "follow";
                MainActivity.currentTargetId = targetId;
                MainActivity.screenName = screenName;
                MainActivity.followerCount = followerCount;
                MainActivity.followingCount = followingCount;
                MainActivity.tweetCount = tweetCount;
                MainActivity.pictureUrl = imageUrl;

                username.setText("@" + screenName);
                followers.setText(followerCount);
                followings.setText(followingCount);
                tweets.setText(tweetCount);

                MainActivity.dismissProgressDialog();
            } else {
                // An unsuccessful load falls back to the same no-action state that onLoadFailed
                // shows.
                MainActivity.clearPreviewFrame();
                MainActivity.currentActionType = "";
                Log.w("submit-loader", "No action view from user false!");

                MainActivity.updateActionButton(MainActivity.actionButton, "", "");
                MainActivity.previewFrame.addView(MainActivity.noActionView);
                MainActivity.dismissProgressDialog();
            }

            // Reached after both branches, as a final close of the progress dialog.
            MainActivity.dismissProgressDialog();
        } catch (final Exception e) {
            Log.w("Err-msg loaduser submit", e.getMessage());
            MainActivity.clearPreviewFrame();
            MainActivity.currentActionType = "";
            Log.w("submit-loader", "No action view from user!");

            MainActivity.updateActionButton(MainActivity.actionButton, "", "");
            MainActivity.previewFrame.addView(MainActivity.noActionView);
            MainActivity.dismissProgressDialog();
        }
    }

    /**
     * Shows a tweet action in the shared tweet view; unlike the follow case, the action type comes
     * from the caller and sets both the button and currentActionType.
     */
    @Override
    public void onTweetLoaded(final boolean success, final String targetId, final String actionType, final String screenName, final String retweetCount, final String favoriteCount, final String tweetText, final String imageUrl, final String coinReward, final String actionId) {
        try {
            if (success) {
                MainActivity.dismissProgressDialog();

                Log.w("success", "true tweet");

                MainActivity.clearPreviewFrame();

                MainActivity.previewFrame.addView(MainActivity.tweetActionView);
                MainActivity.updateActionButton(MainActivity.actionButton, actionType, coinReward);

                final TextView favorites = (TextView) MainActivity.tweetActionView.findViewById(R.id.tweet_action_favorites);
                final TextView retweets = (TextView) MainActivity.tweetActionView.findViewById(R.id.tweet_action_retweets);
                final TextView tweet = (TextView) MainActivity.tweetActionView.findViewById(R.id.tweet_action_tweet);
                final TextView username = (TextView) MainActivity.tweetActionView.findViewById(R.id.tweet_action_username);

                final ImageView pb = (ImageView) MainActivity.tweetActionView.findViewById(R.id.tweet_action_pb);

                new ImageLoadTask(pb).execute(imageUrl);

                // Saved for the later action call; this path stores the retweet and favorite
                // counts and the tweet text in place of follower figures.
                MainActivity.currentActionId = actionId;
                MainActivity.currentActionType = actionType;
                MainActivity.currentTargetId = targetId;
                MainActivity.screenName = screenName;
                MainActivity.favoriteCount = favoriteCount;
                MainActivity.pictureUrl = imageUrl;
                MainActivity.retweetCount = retweetCount;
                MainActivity.tweetText = tweetText;
                favorites.setText(favoriteCount);
                retweets.setText(retweetCount);
                tweet.setText(tweetText);
                username.setText("@" + screenName);
            } else {
                // The same no-action fallback as in the follow case.
                MainActivity.clearPreviewFrame();
                MainActivity.currentActionType = "";
                Log.w("submit-loader", "No action view from tweet false!");

                MainActivity.updateActionButton(MainActivity.actionButton, "", "");
                MainActivity.previewFrame.addView(MainActivity.noActionView);
                MainActivity.dismissProgressDialog();
            }

            MainActivity.dismissProgressDialog();
        } catch (final Exception e) {
            MainActivity.clearPreviewFrame();
            MainActivity.currentActionType = "";
            Log.w("submit-loader", "No action view from tweet!");

            MainActivity.updateActionButton(MainActivity.actionButton, "", "");
            MainActivity.previewFrame.addView(MainActivity.noActionView);
            MainActivity.dismissProgressDialog();
        }
    }
}
