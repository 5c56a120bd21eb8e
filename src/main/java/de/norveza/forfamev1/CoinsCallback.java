/*
 * Callback that receives the outcome of a coin update together with the raw server reply.
 */
package de.norveza.forfamev1;

public interface CoinsCallback {

	public void onCoins(boolean success, String responseBody);

}
