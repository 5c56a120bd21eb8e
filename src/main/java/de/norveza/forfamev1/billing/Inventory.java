/*
 * Holds one purchase per product id in a map, so callers can ask whether a product is owned and
 * fetch its purchase.
 */
package de.norveza.forfamev1.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the store reports as owned and not yet consumed.
 */
public class Inventory {

	/**
	 * Keyed by product id, so adding a second purchase with the same id replaces the first.
	 */
	final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public void addPurchase(Purchase purchase) {
		purchases.put(purchase.getProductId(), purchase);
	}

	public boolean hasPurchase(String productId) {
		return purchases.containsKey(productId);
	}

	public Purchase getPurchase(String productId) {
		return purchases.get(productId);
	}
}
