/*
 * Handles the inventory query result by consuming every coin product the user still owns, so each
 * can be bought again. A failed query is only logged and closes the progress dialog. A successful
 * one walks a fixed list of seven product ids and, for each one found in the inventory, asks the
 * activity's billing helper to consume it, with each result going to the activity's consume
 * listener.
 */
package de.norveza.forfamev1;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import de.norveza.forfamev1.billing.BillingResult;
import de.norveza.forfamev1.billing.IabInventoryListener;
import de.norveza.forfamev1.billing.Inventory;

class InventoryQueryListener implements IabInventoryListener {
    final MainActivity activity;

    InventoryQueryListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryFinished(final BillingResult result, final Inventory inventory) {
        if (result.isFailure()) {
            Log.w("IAB", "result failed");
            MainActivity.dismissProgressDialog();
        } else {
            try {
                Log.w("IAB", "result NOT failed");

                // The same seven ids are mapped to server coin ids in PurchaseListener, so a new
                // coin product has to be added to both lists.
                final List<String> coinList = new ArrayList<String>();

                coinList.add("funfhundertc");
                coinList.add("tausendc");
                coinList.add("zweitausendc");
                coinList.add("funftausendc");
                coinList.add("zehntausendc");
                coinList.add("funfzigtausendc");
                coinList.add("hunderttausendc");

                // Consume every coin product still owned so it can be bought again
                for (final String productId : coinList) {
                    // Each product is tried on its own, so an exception for one is logged and the
                    // remaining ids are still checked.
                    try {
                        Log.w("IAB", "Check item:" + productId);

                        if (inventory.hasPurchase(productId)) {
                            Log.w("IAB", "item in inventory:" + productId);
                            this.activity.billingHelper.consume(inventory.getPurchase(productId), this.activity.consumeListener);
                        }
                    } catch (Exception ex) {
                        Log.w("IAB", "Error consuming " + productId + ":" + ex.getMessage());
                    }
                }
            } catch (Exception ex2) {
                Log.w("IAB", "Error consuming");
            }
        }
    }
}
