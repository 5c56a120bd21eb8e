/*
 * Adapts the async HTTP client's response handler to a ResponseCallback, so each response leads to
 * exactly one onResult call with the decoded text and the headers. Only an HTTP success with a
 * non-empty body reports true. An empty body, a body that cannot be decoded, or any HTTP failure
 * reports false.
 */
package de.norveza.forfamev1;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class CallbackResponseHandler extends AsyncHttpResponseHandler
{
		final ResponseCallback callback;
		
		CallbackResponseHandler (final ResponseCallback callback)
		{
				this.callback = callback;
		}
		
		@Override
		public void onSuccess (final int statusCode, final Header [] headers, final byte [] responseBody)
		{
				String rString;

				try
				{
						rString = HttpHelper.decodeBody (responseBody);
				}
				catch (Exception e)
				{
						// A body that cannot be decoded is a failure; the callback gets one result.
						callback.onResult (false, "", headers); // signal failure
						return;
				}

				// An HTTP success with zero bytes still counts as a failure, so a caller can treat
				// true as meaning there is content.
				if ("".equals (rString))
				{
						callback.onResult (false, rString, headers); // signal failure
				}
				else
				{
						callback.onResult (true, rString, headers); // signal success
				}
		}
		
		@Override
		public void onFailure (final int statusCode, final Header [] headers, final byte [] responseBody, final Throwable error)
		{
				final String rString;
				// On failure the decoded error body is still passed on so a caller can read a
				// server message. A null body makes decodeBody throw, and "" is sent instead.
				try
				{
						rString = HttpHelper.decodeBody (responseBody);
				}
				catch (Exception ignored)
				{
						callback.onResult (false, "", headers);
						return;
				}
				callback.onResult (false, rString, headers);
		}
}
