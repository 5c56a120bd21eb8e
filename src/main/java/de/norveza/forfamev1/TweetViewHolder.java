/*
 * Holds the text view, date view and tweet id of one row built by TweetListAdapter.getView, plus
 * the adapter that created it.
 */
package de.norveza.forfamev1;

import android.widget.TextView;

public class TweetViewHolder
{
	TextView tweetText, dateText;
	String tweetId;
	final TweetListAdapter adapter;
	
	public TweetViewHolder( TweetListAdapter adapter )
	{
		this.adapter = adapter;
	}
}
