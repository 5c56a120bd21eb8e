/*
 * Callback that receives whether a count request succeeded, along with the raw count text.
 */
package de.norveza.forfamev1;

public interface CountCallback {

	public void onCount(boolean success, String countString);

}
