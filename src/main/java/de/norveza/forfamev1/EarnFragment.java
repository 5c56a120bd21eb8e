/*
 * Fragment for the earn tab. It fills MainActivity's shared preview frame from static fields on
 * MainActivity and then loads a banner ad. currentActionType picks the preview: empty gives a
 * no-action panel, "follow" an account preview, any other value a tweet preview. Views are found
 * through MainActivity.getAppContext() cast to MainActivity, so that context must be the running
 * MainActivity. Each block catches its own exceptions, so a missing view skips the rest of that
 * block but not the ad request.
 */
package de.norveza.forfamev1;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class EarnFragment extends Fragment
{
		@Override
		public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	  {
	    // attachToRoot is false because the fragment manager adds the returned view to the
	    // container itself.
	    View rootView = inflater.inflate (R.layout.earn_layout, container, false);
	    return rootView;
	  }
		@Override
		public void onActivityCreated (Bundle savedInstanceState)
		{
				super.onActivityCreated (savedInstanceState);

				// FreeFragment sets the same flag to false, so it holds the value of whichever of
				// the two fragments was created last.
				MainActivity.redeemEnabled = true;
				MainActivity.reloadActionViews ();

				// A null currentActionType would throw here, outside any try block. An empty
				// string means there is no action to preview.
				if (MainActivity.currentActionType.equals (""))  // no action found
				{
					try
					{
						FrameLayout topLayout = (FrameLayout) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.preview_frame);
						LayoutInflater inflater = (LayoutInflater) ((MainActivity) MainActivity.getAppContext ()).getSystemService (Context.LAYOUT_INFLATER_SERVICE);
						// The earn layout only supplies layout params. Because attachToRoot is
						// false, the panel goes into the preview frame on the next line.
						RelativeLayout layout = (RelativeLayout) inflater.inflate (R.layout.no_action_found, (LinearLayout) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.earn_layout), false);
						topLayout.addView (layout);

						// The button label comes from MainActivity.actionLabel on both branches.
						Button actionButton = (Button) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.btn_do_action);
						actionButton.setText (MainActivity.actionLabel);
					}
					catch (Exception ignored)
					{

					}
				}
				else
				{
					try
					{
						FrameLayout topLayout = (FrameLayout) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.preview_frame);
						// The frame is emptied first, so running this again replaces the old
						// preview instead of stacking a second one on top.
						topLayout.removeAllViews ();
						LayoutInflater inflater = (LayoutInflater) ((MainActivity) MainActivity.getAppContext ()).getSystemService (Context.LAYOUT_INFLATER_SERVICE);
						RelativeLayout layout;
						LinearLayout earnLayout = (LinearLayout) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.earn_layout);

						// update balance
						ServerApi.fetchCoins (LoginActivity.getSavedUsername (MainActivity.getAppContext ()), LoginActivity.getAppContext (), new SessionCheckCallback (this));

						// Only the exact value "follow" selects the account preview. Every other
						// non-empty type falls through to the tweet preview.
						if (MainActivity.currentActionType.equals ("follow"))
						{
							// This inner try keeps a failure in the preview from skipping the
							// button label that is set further down.
							try
							{
								layout = (RelativeLayout) inflater.inflate (R.layout.follow_action_layout, earnLayout, false);
								topLayout.addView (layout);

								// The profile picture view exists only after the addView above, so
								// this lookup has to come after it. ImageLoadTask fills the view
								// from pictureUrl in the background.
								new ImageLoadTask ((ImageView) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.follow_action_pb)).execute (MainActivity.pictureUrl);

								TextView followingView = (TextView) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.follow_action_followings);
								TextView followerView = (TextView) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.follow_action_followers);
								TextView tweetsView = (TextView) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.follow_action_tweets);
								TextView userName = (TextView) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.follow_action_username);

								userName.setText (MainActivity.screenName);
								followingView.setText (MainActivity.followingCount);
								followerView.setText (MainActivity.followerCount);
								tweetsView.setText (MainActivity.tweetCount);
							}
							catch (Exception ignored)
							{

							}
						}
						else  // tweet view
						{
							try
							{
								// Same order as the follow branch: inflate and add first, so the
								// ids used below can be found.
								layout = (RelativeLayout) inflater.inflate (R.layout.tweet_action_layout, earnLayout, false);
								topLayout.addView (layout);

								new ImageLoadTask ((ImageView) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.tweet_action_pb)).execute (MainActivity.pictureUrl);

								TextView favoritesView = (TextView) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.tweet_action_favorites);
								TextView retweetsView = (TextView) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.tweet_action_retweets);
								TextView tweetView = (TextView) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.tweet_action_tweet);
								TextView userName = (TextView) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.tweet_action_username);

								favoritesView.setText (MainActivity.favoriteCount);
								retweetsView.setText (MainActivity.retweetCount);
								tweetView.setText (MainActivity.tweetText);
								userName.setText (MainActivity.screenName);
							}
							catch (Exception ignored)
							{

							}
						}

						if (MainActivity.currentActionType.equals ("")) // no actions selected
						{
							try
							{
								layout = (RelativeLayout) inflater.inflate (R.layout.no_action_found, earnLayout, false);
								topLayout.addView (layout);
							}
							catch (Exception ignored)
							{

							}
						}

						// This line is reached after either preview, even if that preview's inner
						// try failed.
						Button actionButton = (Button) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.btn_do_action);
						actionButton.setText (MainActivity.actionLabel);
					}
					catch (Exception ignored)
					{
					}
				}

				// The ad sits outside the preview blocks, so it is requested whatever the action
				// state is.
				try
				{
					// load ad
					AdView mAdView = (AdView) ((MainActivity) MainActivity.getAppContext ()).findViewById (R.id.adView_earn);
					AdRequest adRequest = new AdRequest.Builder ().build();
					mAdView.loadAd (adRequest);
				}
				catch (Exception x)
				{
					// A failure here, such as a missing ad view, is only logged as a warning.
					Log.w ("Error earn-werbung", x.getMessage());
				}
		}
}
