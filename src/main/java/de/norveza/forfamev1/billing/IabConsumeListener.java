package de.norveza.forfamev1.billing;

public interface IabConsumeListener {
	public void onConsumeFinished(Purchase purchase, BillingResult result);
}
