/*
 * Adapter, not project code: the first commit names android-async-http's AsyncHttpResponseHandler
 * "h"; its a(...) methods receive the library's onSuccess and onFailure.
 */
package com.b.a.a;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public abstract class h extends AsyncHttpResponseHandler {

	public abstract void a(int statusCode, Header[] headers, byte[] responseBody);

	public abstract void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		a(statusCode, headers, responseBody);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		a(statusCode, headers, responseBody, error);
	}
}
