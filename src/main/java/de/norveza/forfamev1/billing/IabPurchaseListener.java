/*
 * Callback through which a purchase flow returns its billing result and the purchase.
 */
package de.norveza.forfamev1.billing;

public interface IabPurchaseListener {
	public void onPurchaseFinished(BillingResult result, Purchase purchase);
}
