/*
 * Fills a list with one tweet_item row per TweetItem, showing text and date. Each row gets a
 * TweetClickListener bound to its position, which reads the item back from items.
 */
package de.norveza.forfamev1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TweetListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Raw list: every element must be a TweetItem, because getView and TweetClickListener cast to
	 * it.
	 */
	ArrayList items = new ArrayList();
	/**
	 * Static, so each new adapter replaces the inflater used by all instances.
	 */
	private static LayoutInflater inflater = null;

	public TweetListAdapter(Context context, ArrayList items) {

		this.items = items;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the TweetItem; code that needs the item reads items directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new holder and a newly inflated row are built on every call; convertView is never
		// reused and the holder is not attached to the row.
		final TweetViewHolder holder = new TweetViewHolder( this );

		View rowView;
		rowView = inflater.inflate(R.layout.tweet_item, null);

		holder.tweetText = (TextView) rowView.findViewById(R.id.tvTweetText);
		holder.dateText = (TextView) rowView.findViewById(R.id.tvTweetDatum);
		
		holder.tweetText.setText(((TweetItem) items.get(position)).getText() );
		holder.dateText.setText(((TweetItem) items.get(position)).getDate() );
		holder.tweetId = ((TweetItem) items.get(position)).getId();
		

		rowView.setOnClickListener( new TweetClickListener( this, position ) );

		return rowView;
	}
}
