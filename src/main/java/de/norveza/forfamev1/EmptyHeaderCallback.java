package de.norveza.forfamev1;

import org.apache.http.Header;

/**
 * Takes the logger's reply; nothing depends on it.
 */
final class EmptyHeaderCallback implements ResponseListener {

	@Override
	public void onResult(boolean success, String response, Header[] headers) {
	}
}
