/*
 * Handles the end of an in-app purchase. A failure, or a purchase of a product other than the
 * activity's selected one, is only logged and closes the progress dialog. A matching purchase
 * shows a confirmation dialog, sends its receipt and signature with a server coin id to ServerApi
 * for verification, then queries the inventory again so owned coin products get consumed.
 */
package de.norveza.forfamev1;

import android.app.AlertDialog;
import android.util.Log;

import de.norveza.forfamev1.billing.BillingResult;
import de.norveza.forfamev1.billing.IabPurchaseListener;
import de.norveza.forfamev1.billing.Purchase;

class PurchaseListener implements IabPurchaseListener {
    final MainActivity activity;

    PurchaseListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(final BillingResult result, final Purchase purchase) {
        if (result.isFailure()) {
            Log.w("item not purchased:", this.activity.productId);
            MainActivity.dismissProgressDialog();
        } else if (purchase.getProductId().equals(this.activity.productId)) {
            Log.w("item purchased dd:", this.activity.productId);

            // A product id outside the seven mapped below leaves coinId unchanged when it is sent
            // for verification.
            String coinId = "";
            final String receipt = purchase.getReceipt();
            final String signature = purchase.getSignature();
            final AlertDialog.Builder alert3 = new AlertDialog.Builder(this.activity);
            alert3.setTitle("Coins buyed.");
            alert3.setMessage("This was successfully! Normally, your coins should arrive in the next 5 minutes. If not, please contact us as soon as possible.");
            // The dialog can only be closed with OK, which switches tabs and fetches the coin
            // balance again.
            alert3.setPositiveButton("OK", new PurchaseDialogClickListener(this));
            alert3.setCancelable(false);
            alert3.show();

            // Map the purchased product to the server's coin package id
            if (this.activity.productId.equals("funfhundertc")) {
                coinId = "1";
            }
            if (this.activity.productId.equals("tausendc")) {
                coinId = "2";
            }
            if (this.activity.productId.equals("zweitausendc")) {
                coinId = "3";
            }
            if (this.activity.productId.equals("funftausendc")) {
                coinId = "4";
            }
            if (this.activity.productId.equals("zehntausendc")) {
                coinId = "5";
            }
            if (this.activity.productId.equals("funfzigtausendc")) {
                coinId = "6";
            }
            if (this.activity.productId.equals("hunderttausendc")) {
                coinId = "7";
            }

            ServerApi.verifyPurchase(coinId, signature, receipt, new ConsumeCallback(this));

            // Querying the inventory again makes InventoryQueryListener consume the product just
            // bought, so the user can buy it again.
            this.activity.queryInventory();
        } else {
            Log.w("IAB", "komisch");
            MainActivity.dismissProgressDialog();
        }
    }
}
