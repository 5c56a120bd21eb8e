/*
 * Receives the coin count fetched when the redeem tab opens and, whatever the result, asks
 * ServerApi to refresh the balance text.
 */
package de.norveza.forfamev1;

class ReedemCoinsCallback implements CountCallback {

    final ReedemCoinsFragment fragment;

    ReedemCoinsCallback(ReedemCoinsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCount(boolean success, String coins) {
        ServerApi.refreshBalanceText();
    }

}
