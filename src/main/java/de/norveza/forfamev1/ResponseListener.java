/*
 * Same shape as ResponseCallback. It receives POST results through ListenerResponseHandler.
 */
package de.norveza.forfamev1;

import org.apache.http.Header;

public interface ResponseListener
{
		void onResult (final boolean success, final String result, final Header [] headers);
}
