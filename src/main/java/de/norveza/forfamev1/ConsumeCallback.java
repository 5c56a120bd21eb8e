/*
 * Receives the outcome of the server purchase verification that PurchaseListener starts; its
 * handler takes no action.
 */
package de.norveza.forfamev1;

class ConsumeCallback implements SuccessCallback {
    final PurchaseListener purchaseListener;

    ConsumeCallback(final PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    @Override
    public void onSuccess(final boolean success) {
    }
}
