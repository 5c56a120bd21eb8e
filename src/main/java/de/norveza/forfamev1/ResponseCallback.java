/*
 * Receives one GET result from CallbackResponseHandler: the success flag, the decoded body text
 * and the headers.
 */
package de.norveza.forfamev1;

import org.apache.http.Header;

public interface ResponseCallback
{
		void onResult (final boolean success, final String result, final Header [] headers);
}
