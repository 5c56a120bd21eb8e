/*
 * Callback that reports only whether an operation finished successfully.
 */
package de.norveza.forfamev1;

public interface CompletionCallback {
	public void onComplete(boolean success);
}
