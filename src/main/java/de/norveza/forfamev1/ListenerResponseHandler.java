package de.norveza.forfamev1;

import org.apache.http.Header;

/**
 * Same handling as CallbackResponseHandler, delivered to a ResponseListener instead.
 */
final class ListenerResponseHandler extends com.b.a.a.h
{
		final ResponseListener callback;
		
		ListenerResponseHandler (final ResponseListener listener)
		{
				this.callback = listener;
		}
		
		@Override
		public void a (final int statusCode, final Header [] headers, final byte [] responseBody)
		{
				String rString;
				try
				{
						rString = HttpHelper.decodeBody (responseBody);

						// An empty decoded body is reported as failure.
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
						// A throwing callback is called again here with false and "", so it can
						// receive two results.
						callback.onResult (false, "", headers); // signal failure
				}
		}
		
		/**
		 * The overload with an error is always a failure; the body text is passed on when it
		 * decodes.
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
