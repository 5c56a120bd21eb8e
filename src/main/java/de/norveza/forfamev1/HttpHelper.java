package de.norveza.forfamev1;

import java.io.IOException;

public class HttpHelper
{
		/**
		 * Passes the body with the charset "UTF-8". On IOException it returns "", which both
		 * response handlers report as failure.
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
		
		public static void requestWithBody (String requestURL, com.b.a.a.b_2 client, com.b.a.a.y requestParams, final ResponseListener listener)
		{
				client.b (requestURL, requestParams, new ListenerResponseHandler (listener));
		}
		
		public static void requestWithoutBody (String requestURL, com.b.a.a.b_2 client, final ResponseCallback callback)
		{
				// Sends null as params; only the URL and the handler are used.
				client.a (requestURL, null, new CallbackResponseHandler (callback));
		}
}
