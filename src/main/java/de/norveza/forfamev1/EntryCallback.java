/*
 * Callback that receives the outcome of an entry request and the raw server reply text.
 */
package de.norveza.forfamev1;

public interface EntryCallback {
	public void onEntry(boolean success, String response);
}
