/*
 * Click handler for one tweet row. It copies that row's tweet id and text into
 * ReedemTweetActivity's static fields and only then calls ReedemTweetActivity.submit_tweet, so
 * that it reads the chosen tweet.
 */
package de.norveza.forfamev1;

import android.view.View;

class TweetClickListener implements View.OnClickListener
{
	final TweetListAdapter adapter;
	final int position;

	TweetClickListener( TweetListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		ReedemTweetActivity.selectedTweetId = ((TweetItem) adapter.items.get(position)).getId();
		ReedemTweetActivity.tweetText  = ((TweetItem) adapter.items.get(position)).getText();
		ReedemTweetActivity.submit_tweet();
	}
}
