/*
 * Same decoding rules as CallbackResponseHandler, but delivered to a ResponseListener; HttpHelper
 * uses it for POST requests. Each response gives exactly one onResult call. Only a successful,
 * non-empty body reports true.
 */
package de.norveza.forfamev1;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ListenerResponseHandler extends AsyncHttpResponseHandler
{
		final ResponseListener callback;
		
		ListenerResponseHandler (final ResponseListener listener)
		{
				this.callback = listener;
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

				// A success with an empty body, for example a 200 with zero bytes, is reported as
				// a failure.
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
				// The failure body is still decoded so the listener can read a server error text.
				// A null body throws in decodeBody and is reported as "".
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
