package de.norveza.forfamev1;

import android.util.Log;

import org.apache.http.Header;

/**
 * Logs the server's reply to the push id upload.
 */
final class GcmTokenResponseHandler implements ResponseListener {

	@Override
	public void onResult(boolean success, String response, Header[] headers) {
		Log.w("gcm-upload", success + " " + response);
	}
}
