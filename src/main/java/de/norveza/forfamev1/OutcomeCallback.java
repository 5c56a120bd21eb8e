/*
 * Callback that reports a success flag and a response string. The login code here always passes an
 * empty string.
 */
package de.norveza.forfamev1;

public interface OutcomeCallback {
	public void onOutcome(boolean success, String response);
}
