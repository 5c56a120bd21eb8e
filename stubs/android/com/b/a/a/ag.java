/*
 * Adapter, not project code: the first commit names android-async-http's synchronous client "ag".
 * It runs each request on the calling thread, as the library's SyncHttpClient does.
 */
package com.b.a.a;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class ag extends b_2 {

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
			HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
			Context context) {
		if (contentType != null) {
			uriRequest.addHeader("Content-Type", contentType);
		}
		responseHandler.setUseSynchronousMode(true);
		newAsyncHttpRequest(client, httpContext, uriRequest, contentType, responseHandler, context).run();
		return new RequestHandle(null);
	}
}
