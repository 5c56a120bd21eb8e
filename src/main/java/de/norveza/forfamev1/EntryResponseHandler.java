/*
 * Makes the same decision as the message-based entry handler but reports through EntryCallback.
 * Success requires both a successful request and "Entry was successful" in the body. A failed
 * request also shows a long toast before the callback gets false.
 */
package de.norveza.forfamev1;

import android.widget.Toast;

import org.apache.http.Header;

final class EntryResponseHandler implements ResponseListener {

	final EntryCallback callback;

	EntryResponseHandler(EntryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, String response,
			Header[] headers) {
		if (success == true) {
			if (response.contains("Entry was successful")) {
				callback.onEntry(true, response);
			} else {
				callback.onEntry(false, response);
			}

		} else {
			Toast.makeText(MainActivity.getAppContext(), "Connection to server failed.",
					Toast.LENGTH_LONG).show();
			callback.onEntry(false, response);

		}
	}

}
