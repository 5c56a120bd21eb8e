/*
 * Exercises MainActivity's store and free-coin tabs against the StandInServer with the real
 * TabHost. Purchases go through IabHelper: a package tap changes nothing until IabHelper.grant is
 * called for that product, and owned reports what the helper still holds unconsumed. The offer
 * test checks which URLs the offers WebView keeps and which it hands to the store. The share test
 * follows the tweet dialog into ShareTweetActivity and its send intent.
 */
package de.norveza.forfamev1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TabHost;
import android.widget.TextView;

import de.norveza.forfamev1.billing.BillingResult;
import de.norveza.forfamev1.billing.IabHelper;
import de.norveza.forfamev1.billing.Inventory;
import de.norveza.forfamev1.billing.Purchase;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

/** Buying coins (on the real TabHost) and free coins (app offers, sharing a tweet). */
@Config(shadows = {BuyAndFreeTest.RealTabHost.class, BuyAndFreeTest.RealTabSpec.class})
public class BuyAndFreeTest extends AppTestBase {

	// Empty shadows for TabHost and its TabSpec, so the real tab widget runs and tab switches
	// build real content.
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// The offer page base; the test appends the URL-encoded device id as the s1 value.
	static final String OFFERS = "http://appclk.me/YOUR_LINK_ID?s1=";

	@Test
	public void grantedPackageIsCreditedConsumedAndShownOnTheEarnTab() throws Exception {
		MainActivity main = mainAs("alice", 100);
		main.tabHost.setCurrentTab(2);
		settle();
		// Without a grant the tap leaves no progress dialog and credits nothing, so the balance
		// stays 100.
		tapPackage(main, "funfhundertc");
		settle();
		assertFalse(progressShowing());
		assertEquals(100, server.coins("alice"));

		// After the grant the same tap completes: the package credits 500 (100 to 600), and the
		// purchase is consumed, so the inventory no longer lists it.
		IabHelper.grant("funfhundertc");
		tapPackage(main, "funfhundertc");
		AlertDialog bought = waitForAlert("Coins buyed.");
		waitFor(() -> server.coins("alice") == 600);
		assertFalse(owned(main).hasPurchase("funfhundertc"));
		assertFalse(progressShowing());

		// Confirming the alert returns to tab 0 and refreshes the balance text to the server's
		// 600.
		bought.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "600".equals(((TextView) main.findViewById(R.id.tv_coins)).getText().toString()));
		assertEquals(0, main.tabHost.getCurrentTab());
		assertEquals(600, server.coins("alice"));
	}

	@Test
	public void otherProductOrFailedInventoryQueryChangesNothing() throws Exception {
		MainActivity main = mainAs("alice", 100);
		main.tabHost.setCurrentTab(2);
		settle();
		tapPackage(main, "tausendc");
		settle();
		// A purchase reported for funfhundertc while tausendc was tapped is ignored: no alert, no
		// credit, no leftover progress dialog.
		new PurchaseListener(main).onPurchaseFinished(new BillingResult(BillingResult.OK, "Success"),
				new Purchase("funfhundertc", "order-other", "stand-in"));
		settle();
		assertFalse(progressShowing());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog instanceof AlertDialog && "Coins buyed.".equals(shadowOf((AlertDialog) dialog).getTitle()));
		}
		assertEquals(100, server.coins("alice"));

		// A purchase made directly through the helper must stay owned when the inventory listener
		// gets a failed result, so that listener must not consume on failure.
		IabHelper.grant("tausendc");
		Purchase[] paid = new Purchase[1];
		main.billingHelper.launchPurchaseFlow(main, "tausendc", (result, purchase) -> paid[0] = purchase);
		Inventory inventory = owned(main);
		main.inventoryListener.onInventoryFinished(new BillingResult(6, "Error refreshing inventory."), inventory);
		assertTrue(owned(main).hasPurchase("tausendc"));
		main.billingHelper.consume(paid[0], (purchase, result) -> { });
	}

	@Test
	public void freeTabOpensOffersAndSharesATweet() throws Exception {
		MainActivity main = mainAs("alice", 100);
		main.tabHost.setCurrentTab(3);
		settle();
		click(main, "Download apps");
		Activity offers = Robolectric.buildActivity(AppDownloadActivity.class,
				waitForStarted(main, AppDownloadActivity.class)).setup().get();
		WebView page = (WebView) offers.findViewById(R.id.wv_offers);
		// The expected URL is the offer base plus the URL-encoded device id, which must be longer
		// than 10 characters.
		String offerUrl = OFFERS + URLEncoder.encode(ServerApi.getDeviceId(), "UTF-8");
		assertTrue(ServerApi.getDeviceId().length() > 10);
		assertEquals(offerUrl, shadowOf(page).getLastLoadedUrl());

		// The client overrides every URL: an offer link is loaded in the page itself and starts no
		// activity.
		WebViewClient client = shadowOf(page).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(page, "http://appclk.me/offer/7"));
		assertEquals("http://appclk.me/offer/7", shadowOf(page).getLastLoadedUrl());
		assertNull(shadowOf(offers).getNextStartedActivity());
		// A store link (market: or play.google.com) opens an ACTION_VIEW intent and reloads the
		// offer page; loading about:blank after each round proves that the second link reloads it
		// again.
		for (String store : new String[] {"market://details?id=x.y", "https://play.google.com/store/apps/details?id=x.y"}) {
			assertTrue(client.shouldOverrideUrlLoading(page, store));
			Intent view = shadowOf(offers).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(store, view.getDataString());
			assertEquals(offerUrl, shadowOf(page).getLastLoadedUrl());
			page.loadUrl("about:blank");
		}

		// The negative button starts nothing; only the positive one opens ShareTweetActivity.
		click(main, "Share a tweet");
		waitForAlert("Share a tweet").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertNull(shadowOf(main).getNextStartedActivity());
		click(main, "Share a tweet");
		waitForAlert("Share a tweet").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShareTweetActivity share = Robolectric.buildActivity(ShareTweetActivity.class,
				waitForStarted(main, ShareTweetActivity.class)).setup().get();
		// Share sends a plain-text ACTION_SEND whose text equals the shown text, which carries a
		// play.google.com link.
		click(share, "Share");
		Intent send = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = ((TextView) share.findViewById(R.id.tv_share_text)).getText().toString();
		assertTrue(text.contains("play.google.com"));
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	// Packages are found inside the tab content by their tag, which is the product id.
	static void tapPackage(MainActivity main, String productId) {
		main.findViewById(R.id.realtabcontent).findViewWithTag(productId).performClick();
	}

	// queryInventory must call back before it returns; otherwise found[0] is still null.
	static Inventory owned(MainActivity main) {
		Inventory[] found = new Inventory[1];
		main.billingHelper.queryInventory((result, inventory) -> found[0] = inventory);
		return found[0];
	}
}
