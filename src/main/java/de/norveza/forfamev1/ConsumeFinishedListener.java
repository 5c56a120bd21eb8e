/*
 * Handles the result of consuming an owned in-app product, which InventoryQueryListener requests
 * for each coin product still owned; success and failure both log the product id and close the
 * activity's progress dialog.
 */
package de.norveza.forfamev1;

import android.util.Log;

import de.norveza.forfamev1.billing.BillingResult;
import de.norveza.forfamev1.billing.IabConsumeListener;
import de.norveza.forfamev1.billing.Purchase;

class ConsumeFinishedListener implements IabConsumeListener {
    final MainActivity activity;

    ConsumeFinishedListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsumeFinished(final Purchase purchase, final BillingResult result) {
        if (result.isSuccess()) {
            Log.w("lol", "item consumed:" + purchase.getProductId());
            MainActivity.dismissProgressDialog();
        } else {
            Log.w("lol", "item consume failed" + purchase.getProductId());
            MainActivity.dismissProgressDialog();
        }
    }
}
