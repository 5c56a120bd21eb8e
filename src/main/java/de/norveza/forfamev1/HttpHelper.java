/*
 * Helpers over the loopj async client: decode a body as UTF-8 text, POST parameters with the
 * result going to a ResponseListener, or GET with the result going to a ResponseCallback.
 */
package de.norveza.forfamev1;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class HttpHelper
{
		/**
		 * Returns "" if the charset is not supported. A null array throws, and both response
		 * handlers catch that.
		 */
		public static String decodeBody (byte [] resBody)
		{
				String rString = "";

				try
				{
						rString = new String (resBody, "UTF-8");
				}
				catch (IOException e)
				{
						e.printStackTrace ();
				}

				return rString;
		}
		
		public static void requestWithBody (String requestURL, AsyncHttpClient client, RequestParams requestParams, final ResponseListener listener)
		{
				// Returns at once; the result arrives later through the handler's onSuccess or
				// onFailure.
				client.post (requestURL, requestParams, new ListenerResponseHandler (listener));
		}
		
		public static void requestWithoutBody (String requestURL, AsyncHttpClient client, final ResponseCallback callback)
		{
				client.get (requestURL, null, new CallbackResponseHandler (callback));
		}
}
