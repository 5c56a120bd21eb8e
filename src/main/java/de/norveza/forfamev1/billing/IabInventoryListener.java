package de.norveza.forfamev1.billing;

public interface IabInventoryListener {
	public void onInventoryFinished(BillingResult result, Inventory inventory);
}
