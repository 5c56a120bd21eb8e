/*
 * Runs when the coin count fetched after a purchase arrives; whatever the result, it only asks
 * ServerApi to refresh the balance text.
 */
package de.norveza.forfamev1;

class InventoryRefreshCallback implements CountCallback {
    final PurchaseDialogClickListener dialogClick;

    InventoryRefreshCallback(final PurchaseDialogClickListener dialogClick) {
        this.dialogClick = dialogClick;
    }

    @Override
    public void onCount(final boolean success, final String coins) {
        ServerApi.refreshBalanceText();
    }
}
