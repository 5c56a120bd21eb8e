package de.norveza.forfamev1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Ordering followers, and retweets or favorites, from the Reedem tab. */
public class ReedemTest extends AppTestBase {

	@Test
	public void ordersFollowersThatTheBalancePays() throws Exception {
		MainActivity main = mainAs("alice", 1000);
		main.tabHost.setCurrentTab(1);
		settle();
		ReedemFollowerClass check = open(main, "Get followers", ReedemFollowerClass.class);
		assertEquals("alice", text(check, R.id.et_follower_name));
		((EditText) check.findViewById(R.id.et_follower_name)).setText("@bob");
		SubmitFollowerClass submit = open(check, "Next", SubmitFollowerClass.class);
		assertEquals("@bob", text(submit, R.id.follow_submit_username));
		((EditText) submit.findViewById(R.id.ed_follower_amount)).setText("20");
		click(submit, "Order followers");
		waitFor(() -> server.orders().size() == 1);
		assertArrayEquals(new String[] {"1", "alice", "follow", "bob", "20"}, server.orders().get(0));
		waitFor(submit::isFinishing);
		assertEquals(600, server.coins("alice"));
		assertEquals("Your followers were ordered.", ShadowToast.getTextOfLatestToast());

		// the server's new balance is shown, and an order beyond it is refused before it is sent
		waitFor(() -> text(main, R.id.tv_coins).equals("600"));
		((EditText) check.findViewById(R.id.et_follower_name)).setText(" carol ");
		SubmitFollowerClass next = open(check, "Next", SubmitFollowerClass.class);
		assertEquals("@carol", text(next, R.id.follow_submit_username));
		assertEquals("Your coins: 600", text(next, R.id.your_coins_follow));
		((EditText) next.findViewById(R.id.ed_follower_amount)).setText("31");
		click(next, "Order followers");
		assertEquals("Not enough coins! Please choose a lower amount.", ShadowToast.getTextOfLatestToast());
		// 30 followers at 20 coins are exactly the 600 coins on the balance
		((EditText) next.findViewById(R.id.ed_follower_amount)).setText("30");
		click(next, "Order followers");
		waitFor(() -> server.orders().size() == 2 && next.isFinishing());
		assertArrayEquals(new String[] {"2", "alice", "follow", "carol", "30"}, server.orders().get(1));
		waitFor(() -> text(main, R.id.tv_coins).equals("0"));
	}

	@Test
	public void unknownNameAndBadAmountsAreRefused() throws Exception {
		MainActivity main = mainAs("alice", 300);
		main.tabHost.setCurrentTab(1);
		settle();
		ReedemFollowerClass check = open(main, "Get followers", ReedemFollowerClass.class);
		((EditText) check.findViewById(R.id.et_follower_name)).setText("@nobody");
		click(check, "Next");
		waitFor(() -> "This user does not exist!".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(check).getNextStartedActivity());

		((EditText) check.findViewById(R.id.et_follower_name)).setText("alice");
		SubmitFollowerClass submit = open(check, "Next", SubmitFollowerClass.class);
		String[][] refused = {{"14", "You must order at least 15 followers."}, {"ten", "Please insert a valid amount."},
				{"107374183", "Not enough coins! Please choose a lower amount."}, // its cost passes the int range
				{"16", "Not enough coins! Please choose a lower amount."}};
		for (String[] amount : refused) {
			((EditText) submit.findViewById(R.id.ed_follower_amount)).setText(amount[0]);
			click(submit, "Order followers");
			assertEquals(amount[1], ShadowToast.getTextOfLatestToast());
		}
		settle();
		assertTrue(server.orders().isEmpty());
		assertEquals(300, server.coins("alice"));
		assertFalse(submit.isFinishing());
	}

	@Test
	public void pagesOwnTweetsAndOrdersRetweetsAndFavorites() throws Exception {
		MainActivity main = mainAs("alice", 1000);
		main.tabHost.setCurrentTab(1);
		settle();
		ReedemTweetActivity list = open(main, "Get retweets & favorites", ReedemTweetActivity.class);
		ListView tweets = (ListView) list.findViewById(R.id.lv_tweets);
		waitFor(() -> tweets.getAdapter().getCount() == 10);
		assertEquals("2012", tweetId(0));
		assertEquals("2003", tweetId(9));
		assertEquals("Good night, everyone.", shown(tweets, 0));

		// a swipe left loads from the first tweet not shown on, a swipe right the tweets newer than the first shown
		View.OnTouchListener swipe = shadowOf(tweets).getOnTouchListener();
		assertTrue(swipe instanceof ReedemTweetSwipeHandler);
		fling(swipe, tweets, 600, 100);
		waitFor(() -> tweets.getAdapter().getCount() == 2);
		assertEquals("2002", tweetId(0));
		assertEquals("2001", tweetId(1));
		assertEquals("Good morning, new year!", shown(tweets, 1));

		SubmitTweetClass order = tapTweet(list, tweets, 0);
		assertEquals("\"Coffee first, then code.\"", text(order, R.id.tvTweetText));
		assertTrue(((RadioButton) order.findViewById(R.id.rb_retweet)).isChecked());
		assertEquals("1 retweet costs 10 coins.", text(order, R.id.tweet_price));
		((EditText) order.findViewById(R.id.ed_tweet_amount)).setText("214748365"); // its cost passes the int range
		click(order, "Order");
		assertEquals("Not enough coins! Please choose a lower amount.", ShadowToast.getTextOfLatestToast());
		((EditText) order.findViewById(R.id.ed_tweet_amount)).setText("10");
		click(order, "Order");
		waitFor(() -> server.orders().size() == 1 && order.isFinishing());
		assertArrayEquals(new String[] {"1", "alice", "retweet", "2002", "10"}, server.orders().get(0));
		assertEquals(900, server.coins("alice"));
		waitFor(() -> text(main, R.id.tv_coins).equals("900"));

		fling(swipe, tweets, 100, 600);
		waitFor(() -> tweets.getAdapter().getCount() == 10);
		assertEquals("2012", tweetId(0));
		assertEquals("2003", tweetId(9));
		assertEquals("Good night, everyone.", shown(tweets, 0));

		SubmitTweetClass favorites = tapTweet(list, tweets, 1);
		assertEquals("Your coins: 900", text(favorites, R.id.your_coins_tweet));
		favorites.findViewById(R.id.rb_favorite).performClick();
		assertFalse(((RadioButton) favorites.findViewById(R.id.rb_retweet)).isChecked());
		assertEquals("1 favorite costs 5 coins.", text(favorites, R.id.tweet_price));
		((EditText) favorites.findViewById(R.id.ed_tweet_amount)).setText("181");
		click(favorites, "Order");
		assertEquals("Not enough coins! Please choose a lower amount.", ShadowToast.getTextOfLatestToast());
		((EditText) favorites.findViewById(R.id.ed_tweet_amount)).setText("12");
		click(favorites, "Order");
		waitFor(() -> server.orders().size() == 2 && favorites.isFinishing());
		assertArrayEquals(new String[] {"2", "alice", "favorite", "2011", "12"}, server.orders().get(1));
		assertEquals(840, server.coins("alice"));
		waitFor(() -> text(main, R.id.tv_coins).equals("840"));
	}

	@Test
	public void failedTweetLoadShowsErrorAndOkClosesTheList() throws Exception {
		MainActivity main = mainAs("alice", 1000);
		main.tabHost.setCurrentTab(1);
		settle();
		TwitterClient.saveOAuthToken(main, "alice", TwitterClient.loadOAuthToken(main, "alice"), "rejected");
		ReedemTweetActivity list = open(main, "Get retweets & favorites", ReedemTweetActivity.class);
		AlertDialog error = waitForAlert("Something went wrong.");
		assertEquals(0, ((ListView) list.findViewById(R.id.lv_tweets)).getAdapter().getCount());
		assertFalse(list.isFinishing());
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(list::isFinishing);
	}

	static String tweetId(int position) {
		return ((TweetItem) ReedemTweetActivity.visibleTweets.get(position)).getTweetId();
	}

	static String shown(ListView tweets, int row) {
		return ((TextView) tweets.getChildAt(row).findViewById(R.id.tvTweetText)).getText().toString();
	}

	static SubmitTweetClass tapTweet(ReedemTweetActivity list, ListView tweets, int position) throws Exception {
		tweets.getChildAt(position).performClick();
		return Robolectric.buildActivity(SubmitTweetClass.class, waitForStarted(list, SubmitTweetClass.class)).setup().get();
	}

	/** A horizontal fling of 500 px in 50 ms: down, two moves, up. */
	static void fling(View.OnTouchListener listener, View view, float fromX, float toX) {
		long start = SystemClock.uptimeMillis();
		float[] xs = {fromX, fromX + (toX - fromX) / 2, toX, toX};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++) {
			MotionEvent event = MotionEvent.obtain(start, start + Math.min(i, 2) * 25, actions[i], xs[i], 200, 0);
			listener.onTouch(view, event);
			event.recycle();
		}
	}

	static <T extends Activity> T open(Activity from, String button, Class<T> target) throws Exception {
		click(from, button);
		return Robolectric.buildActivity(target, waitForStarted(from, target)).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
