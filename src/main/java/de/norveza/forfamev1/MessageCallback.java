/*
 * Callback that receives a success flag and the raw server reply.
 */
package de.norveza.forfamev1;

public interface MessageCallback {
	public void onMessage(boolean success, String response);
}
