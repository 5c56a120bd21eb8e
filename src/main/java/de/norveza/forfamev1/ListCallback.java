/*
 * Callback that delivers a success flag, the raw reply and an untyped result list.
 */
package de.norveza.forfamev1;

import java.util.ArrayList;

public interface ListCallback {
	public void onList(boolean success, String response, ArrayList list);
}
