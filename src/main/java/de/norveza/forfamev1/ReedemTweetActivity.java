package de.norveza.forfamev1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the user's own tweets, a page at a time; a swipe pages on or back, a tap orders retweets
 * or favorites for that tweet.
 */
public class ReedemTweetActivity extends Activity {

	public static String selectedTweetId;
	public static String tweetText = "";
	public static String firstTweetId = "";
	public static String nextCursor = "";
	public static Integer tweetStart = 0;
	public static Integer tweetEnd = 0;
	public static Integer pageSize = 10;
	public static ArrayList visibleTweets = new ArrayList();
	public static ArrayList allTweets = new ArrayList();
	public static TweetListAdapter tweetAdapter;
	private static ReedemTweetActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reedem_tweet_layout);
		activity = this;
		visibleTweets = new ArrayList();
		allTweets = new ArrayList();
		tweetAdapter = new TweetListAdapter(this, visibleTweets);
		ListView tweetList = (ListView) findViewById(R.id.lv_tweets);
		tweetList.setAdapter(tweetAdapter);
		tweetList.setOnTouchListener(new ReedemTweetSwipeHandler(this, this));
		nextCursor = "";
		loadTweets();
	}

	public static void clearTweets() {
		visibleTweets.clear();
		allTweets.clear();
		tweetAdapter.notifyDataSetChanged();
	}

	/** The page that starts at nextCursor, the first tweet not shown last time. */
	public static void loadTweets() {
		fetchTweets("", nextCursor);
	}

	/** The tweets newer than the first one shown. */
	public static void loadPreviousPage() {
		fetchTweets(firstTweetId, "");
	}

	static void fetchTweets(String since, String until) {
		String user = LoginActivity.getSavedUsername(activity);
		showProgressDialog(activity);
		ServerApi.fetchUserTimeline(user, since, until, activity, TwitterClient.loadOAuthToken(activity, user),
				TwitterClient.loadOAuthSecret(activity, user), new TweetsLoadCallback(activity));
	}

	public static void submit_tweet() {
		activity.startActivity(new Intent(activity, SubmitTweetClass.class));
	}

	/** The wait dialog is LoginActivity's. */
	public static void showProgressDialog(Context context) {
		LoginActivity.showProgressDialog(context);
	}

	public static void dismissProgressDialog() {
		LoginActivity.dismissProgressDialog();
	}
}
