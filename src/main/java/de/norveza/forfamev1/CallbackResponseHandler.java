package de.norveza.forfamev1;

import org.apache.http.Header;

/**
 * Adapts responses to ResponseCallback. success is true only when the decoded body is non-empty.
 */
final class CallbackResponseHandler extends com.b.a.a.h
{
		final ResponseCallback callback;
		
		CallbackResponseHandler (final ResponseCallback callback)
		{
				this.callback = callback;
		}
		
		@Override
		public void a (final int statusCode, final Header [] headers, final byte [] responseBody)
		{
				String rString;

				try
				{
						rString = HttpHelper.decodeBody (responseBody);

						// An empty body counts as failure even on this path, e.g. a response with
						// no content.
						if ("".equals (rString))
						{
								callback.onResult (false, rString, headers); // signal failure
						}
						else
						{
								callback.onResult (true, rString, headers); // signal success
						}

				}
				catch (Exception e)
				{
						// Any exception, including one thrown by the callback itself, leads to a
						// second onResult call with false and "".
						callback.onResult (false, "", headers); // signal failure
				}
		}
		
		/**
		 * This overload always reports failure, but it still passes the decoded body so the
		 * callback can read the error text.
		 */
		@Override
		public void a (final int statusCode, final Header [] headers, final byte [] responseBody, final Throwable error)
		{
				try
				{
						final String rString = HttpHelper.decodeBody (responseBody);
						callback.onResult (false, rString, headers);
				}
				catch (Exception ignored)
				{
						callback.onResult (false, "", headers);
				}
		}
}
