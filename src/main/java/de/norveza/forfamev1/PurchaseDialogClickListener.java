/*
 * Handles OK on the purchase confirmation dialog by switching to the first tab and then fetching
 * the user's coin count, whose reply refreshes the balance text.
 */
package de.norveza.forfamev1;

import android.content.DialogInterface;

class PurchaseDialogClickListener implements DialogInterface.OnClickListener {
    final PurchaseListener purchaseListener;

    PurchaseDialogClickListener(final PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    @Override
    public void onClick(final DialogInterface arg0, final int arg1) {
        try {
            // A failure while switching tabs is swallowed so that the coin fetch below still runs.
            this.purchaseListener.activity.tabHost.getTabWidget().getChildAt(0).performClick();
        } catch (Exception ex) {
        }

        ServerApi.fetchCoins(MainActivity.loggedInUser, MainActivity.getAppContext(), new InventoryRefreshCallback(this));
    }
}
