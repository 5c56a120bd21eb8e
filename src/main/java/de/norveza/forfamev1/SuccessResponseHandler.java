/*
 * Maps a reply to a boolean. A successful request whose body contains "Success" refreshes the
 * balance display and reports true. Anything else, including an exception, reports false and shows
 * a short toast.
 */
package de.norveza.forfamev1;

import android.widget.Toast;

import org.apache.http.Header;

final class SuccessResponseHandler implements ResponseListener  {

	final SuccessCallback callback;

	SuccessResponseHandler(SuccessCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, String response, Header[] headers) {
		try {
			if (success == true) {
				// The test is case-sensitive and also matches longer words, so "Successfully"
				// passes.
				if (response.contains("Success")) {
					ServerApi.refreshBalanceText();
					callback.onSuccess(true);
				} else {
					callback.onSuccess(false);
					Toast.makeText(MainActivity.getAppContext(),
							"Connection to server failed.", Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				callback.onSuccess(false);
				Toast.makeText(MainActivity.getAppContext(),
						"Connection to server failed.", Toast.LENGTH_SHORT)
						.show();
			}

		} catch (Exception e) {
			callback.onSuccess(false);
			Toast.makeText(MainActivity.getAppContext(),
					"Connection to server failed.", Toast.LENGTH_SHORT).show();

		}
	}

}
