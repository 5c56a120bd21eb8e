/*
 * Stand-in for Google Play billing. Setup succeeds. A purchase answers unpaid (a failure result)
 * unless a test's own call to grant() allowed that product first; a paid purchase stays in the
 * inventory until it is consumed. No class of the app calls grant().
 */
package de.norveza.forfamev1.billing;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class IabHelper {

	private static final Set<String> granted = new HashSet<String>();
	private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

	public IabHelper(Context context) {
	}

	/** For tests only: lets the next purchase of productId be paid. */
	public static synchronized void grant(String productId) {
		granted.add(productId);
	}

	public void startSetup(IabSetupListener listener) {
		listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful."));
	}

	public void launchPurchaseFlow(Activity activity, String productId, IabPurchaseListener listener) {
		Purchase purchase = null;
		synchronized (IabHelper.class) {
			if (granted.remove(productId)) {
				purchase = new Purchase(productId, "order-" + UUID.randomUUID(), "stand-in");
				owned.put(productId, purchase);
			}
		}
		if (purchase == null) {
			listener.onPurchaseFinished(new BillingResult(BillingResult.UNPAID, "Not paid."), null);
		} else {
			listener.onPurchaseFinished(new BillingResult(BillingResult.OK, "Success"), purchase);
		}
	}

	public void queryInventory(IabInventoryListener listener) {
		Inventory inventory = new Inventory();
		synchronized (IabHelper.class) {
			for (Purchase purchase : owned.values()) {
				inventory.addPurchase(purchase);
			}
		}
		listener.onInventoryFinished(new BillingResult(BillingResult.OK, "Inventory refreshed."), inventory);
	}

	public void consume(Purchase purchase, IabConsumeListener listener) {
		boolean removed;
		synchronized (IabHelper.class) {
			removed = owned.remove(purchase.getProductId()) != null;
		}
		listener.onConsumeFinished(purchase, removed ? new BillingResult(BillingResult.OK, "Consumed.")
				: new BillingResult(BillingResult.UNPAID, "Not owned."));
	}
}
