/*
 * Adapter, not project code: the first commit names android-async-http's AsyncHttpClient "b_2".
 * a(url, params, handler) is a GET and b(url, params, handler) a POST of the library.
 */
package com.b.a.a;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;

public class b_2 extends AsyncHttpClient {

	public RequestHandle a(String url, y params, h handler) {
		return get(url, params, handler);
	}

	public RequestHandle b(String url, y params, h handler) {
		return post(url, params, handler);
	}
}
