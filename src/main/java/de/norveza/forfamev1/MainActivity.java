package de.norveza.forfamev1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import de.norveza.forfamev1.billing.IabConsumeListener;
import de.norveza.forfamev1.billing.IabHelper;
import de.norveza.forfamev1.billing.IabInventoryListener;

/**
 * The main screen: the balance, a Logout button and four tabs. The Earn tab shows the current
 * action (a follow or a tweet card); its fields below are what the cards are rebuilt from.
 */
public class MainActivity extends FragmentActivity {

	public static Context appContext;
	public static String loggedInUser = "";
	public static boolean redeemEnabled;
	private static Handler handler;

	static FrameLayout previewFrame;
	static Button actionButton;
	static View followActionView;
	static View tweetActionView;
	static View noActionView;

	static String currentActionId = "";
	static String currentActionType = "";
	static String currentTargetId = "";
	static String actionLabel = "";
	static String screenName = "";
	static String favoriteCount = "";
	static String pictureUrl = "";
	static String retweetCount = "";
	static String followingCount = "";
	static String followerCount = "";
	static String tweetText = "";
	static String tweetCount = "";

	TabHost tabHost;
	IabHelper billingHelper;
	IabInventoryListener inventoryListener;
	IabConsumeListener consumeListener;
	String productId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		appContext = this;
		loggedInUser = LoginActivity.getSavedUsername(this);
		currentActionType = "";

		ServerApi.balanceView = (TextView) findViewById(R.id.tv_coins);
		ServerApi.refreshBalanceText();
		findViewById(R.id.btn_logout).setOnClickListener(new LogoutClickListener(this));

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		for (String tab : new String[] {"Earn Coins", "Reedem Coins", "Buy Coins", "Free Coins"}) {
			tabHost.addTab(tabHost.newTabSpec(tab).setIndicator(tab).setContent(R.id.tab_placeholder));
		}
		TabChangeListener tabChangeListener = new TabChangeListener(this);
		tabHost.setOnTabChangedListener(tabChangeListener);
		tabChangeListener.onTabChanged("Earn Coins");

		billingHelper = new IabHelper(this);
		inventoryListener = new InventoryQueryListener(this);
		consumeListener = new ConsumeFinishedListener(this);
		billingHelper.startSetup(new BillingSetupListener(this));

		new Handler().post(new RefreshRunnable(this));
	}

	/** Binds the preview frame and the action button of the Earn tab's current view and inflates fresh cards. */
	static void reloadActionViews() {
		MainActivity activity = (MainActivity) appContext;
		previewFrame = (FrameLayout) activity.findViewById(R.id.preview_frame);
		actionButton = (Button) activity.findViewById(R.id.btn_do_action);
		LayoutInflater inflater = activity.getLayoutInflater();
		followActionView = inflater.inflate(R.layout.follow_action_layout, previewFrame, false);
		tweetActionView = inflater.inflate(R.layout.tweet_action_layout, previewFrame, false);
		noActionView = inflater.inflate(R.layout.no_action_found, previewFrame, false);
	}

	void reloadPreview() {
		load_action(previewFrame);
	}

	/** Asks the server for the next action and shows it in the preview frame. */
	void load_action(View view) {
		LoginActivity.showProgressDialog(this);
		ServerApi.fetchAction(loggedInUser, this, new UserLoadHandler(this));
	}

	/** The action button: does the shown action, or looks for one when none is shown. */
	public void do_action(View view) {
		if (currentActionType.equals("")) {
			load_action(view);
		} else {
			LoginActivity.showProgressDialog(this);
			if (currentActionType.equals("follow")) {
				TwitterClient.follow(this, currentTargetId, new FollowDecisionCallback(this));
			} else if (currentActionType.equals("retweet")) {
				TwitterClient.retweet(this, currentTargetId, new RetweetDecisionCallback(this));
			} else {
				TwitterClient.favorite(this, currentTargetId, new FavoriteDecisionCallback(this));
			}
		}
	}

	public void skip_action(View view) {
		LoginActivity.showProgressDialog(this);
		ServerApi.setAction(loggedInUser, currentActionId, "skip", this, new SkipCallback(this));
	}

	public void get_followers(View view) {
		startActivity(new Intent(this, ReedemFollowerClass.class));
	}

	public void get_tweets(View view) {
		startActivity(new Intent(this, ReedemTweetActivity.class));
	}

	/** A coin package button: its tag is the product id. */
	public void buy_coins(View view) {
		productId = (String) view.getTag();
		LoginActivity.showProgressDialog(this);
		billingHelper.launchPurchaseFlow(this, productId, new PurchaseListener(this));
	}

	void queryInventory() {
		billingHelper.queryInventory(inventoryListener);
	}

	public void download_apps(View view) {
		startActivity(new Intent(this, AppDownloadActivity.class));
	}

	public void share_tweet(View view) {
		AlertDialog.Builder shareDialog = new AlertDialog.Builder(this);
		shareDialog.setMessage("Share a tweet about this app?");
		shareDialog.setPositiveButton("Yes", new ShareTweetClickListener(this));
		shareDialog.setNegativeButton("No", new EmptyDialogClickListener());
		shareDialog.show();
	}

	/** The button names the action and its coins, or asks to look for one when there is none. */
	static void updateActionButton(Button button, String type, String coins) {
		if (type.equals("")) {
			actionLabel = "Find action";
		} else {
			actionLabel = type.substring(0, 1).toUpperCase() + type.substring(1) + " (+" + coins + " coins)";
		}
		button.setText(actionLabel);
	}

	static void clearPreviewFrame() {
		try {
			previewFrame.removeAllViews();
		} catch (Exception e) {
		}
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static void dismissProgressDialog() {
		LoginActivity.dismissProgressDialog();
	}
}
