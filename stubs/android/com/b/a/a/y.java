/*
 * Adapter, not project code: the first commit names android-async-http's RequestParams "y";
 * a(key, value) is put.
 */
package com.b.a.a;

import com.loopj.android.http.RequestParams;

public class y extends RequestParams {

	public void a(String key, String value) {
		put(key, value);
	}
}
