/*
 * Callback that receives the billing result once billing setup has finished.
 */
package de.norveza.forfamev1.billing;

public interface IabSetupListener {
	public void onSetupFinished(BillingResult result);
}
