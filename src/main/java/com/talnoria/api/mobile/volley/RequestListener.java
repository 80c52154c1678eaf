/*
 * Callbacks for a request's outcome: a parsed response, a Volley error, or a cancellation.
 */
package com.talnoria.api.mobile.volley;

import com.android.volley.VolleyError;

public interface RequestListener<T> {
	public void onResponse(T response);
	public void onError(VolleyError error);
	public void onCanceled();
}
