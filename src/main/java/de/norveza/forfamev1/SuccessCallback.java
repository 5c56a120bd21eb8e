/*
 * Callback that reports a single success flag with no reply body.
 */
package de.norveza.forfamev1;

public interface SuccessCallback {
	public void onSuccess(boolean success);
}
