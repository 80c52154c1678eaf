/*
 * Adapts Volley's request type to JSON. It sends caller-supplied headers and form params, decodes
 * the response body with Gson into the given class, and hands the object to one listener, while
 * parse and network failures go to Volley's error listener. Request builds one from its subclass's
 * URL, method, headers and params and queues it through VolleyMgr.
 */
package com.talnoria.api.mobile.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonRequest<T> extends com.android.volley.Request<T> {
	private Gson mGson = new Gson();
	private Map<String, String> mHeaders;
	private Map<String, String> mParams;
	private Class<T> mResponseClazz;
	private Response.Listener<T> mListener;

	public GsonRequest(String url, int method, Map<String, String> headers, Map<String, String> params, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		
		mHeaders = headers;
		mParams = params;
		mListener = listener;
		mResponseClazz = clazz;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A null map falls back to Volley's defaults: empty headers and no params. A non-null map
		// is returned as is, even when it is empty.
		return (mHeaders == null) ? super.getHeaders() : mHeaders;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return (mParams == null) ? super.getParams() : mParams;
	}

	@Override
	protected void deliverResponse(T response) {
		// Runs only after parseNetworkResponse has returned a success result for a request that
		// was not cancelled.
		mListener.onResponse(response);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header, with ISO-8859-1 when none is given.
			// An unknown charset or malformed JSON becomes a ParseError, which Volley routes to
			// the error listener.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			return Response.success(mGson.fromJson(json, mResponseClazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	// Always uses a 10 second timeout without retries, whatever policy is passed in
	@Override
	public com.android.volley.Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
		// Volley's own constructor calls setRetryPolicy, so this override applies to every
		// instance even when no caller sets a policy.
		return super.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1.0f));
	}
}
