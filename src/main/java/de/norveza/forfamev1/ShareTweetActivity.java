package de.norveza.forfamev1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a tweet about the app and hands it to Android's share.
 */
public class ShareTweetActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_tweet_layout);
	}

	public void send_tweet(View v) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, ((TextView) findViewById(R.id.tv_share_text)).getText().toString());
		startActivity(sendIntent);
	}
}
