/*
 * Reacts to the end of in-app billing setup: a failed setup is only logged, while a successful one
 * asks the activity's billing helper to query the inventory, with the result going to the
 * activity's inventory listener.
 */
package de.norveza.forfamev1;

import android.util.Log;

import de.norveza.forfamev1.billing.BillingResult;
import de.norveza.forfamev1.billing.IabSetupListener;

class BillingSetupListener implements IabSetupListener {
    final MainActivity activity;

    BillingSetupListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(final BillingResult result) {
        if (!result.isSuccess()) {
            Log.w("tweetfame.inappbilling", "In-app Billing setup failed: " + result);
        } else {
            // An exception from the query is logged and swallowed, and the OK message below is
            // still logged after it.
            try {
                this.activity.billingHelper.queryInventory(this.activity.inventoryListener);
            } catch (Exception ex) {
                Log.w("tweetfame.inappbilling", "In-app Billing setup error");
            }

            Log.w("tweetfame.inappbilling", "In-app Billing is set up OK");
        }
    }
}
