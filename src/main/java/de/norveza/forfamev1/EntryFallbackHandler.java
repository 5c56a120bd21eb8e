/*
 * Reports an entry request through a MessageCallback. It reports true only when the request
 * succeeded and the reply contains "Entry was successful", and false with the raw reply otherwise.
 * A failed request also shows a long toast before the callback runs.
 */
package de.norveza.forfamev1;

import android.widget.Toast;

import org.apache.http.Header;

final class EntryFallbackHandler implements ResponseListener  {

	final MessageCallback callback;

	EntryFallbackHandler(MessageCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, String response, Header[] headers) {
		if (success == true) {
			if (response.contains("Entry was successful")) {
				callback.onMessage(true, response);
			} else {
				callback.onMessage(false, response);
			}

		} else {
			Toast.makeText(MainActivity.getAppContext(), "Connection to server failed.",
					Toast.LENGTH_LONG).show();
			callback.onMessage(false, response);

		}
	}

}
