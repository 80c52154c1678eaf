package com.talnoria.api.mobile;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Volley HTTP stack that sends requests through OkHttp. Only GET and POST are used by the API; a POST
 * without parameters still sends an (empty) body, which OkHttp requires.
 */
public class OkHttpStack extends BaseHttpStack {
	private final OkHttpClient mClient;

	public OkHttpStack(OkHttpClient client) {
		mClient = client;
	}

	@Override
	public HttpResponse executeRequest(com.android.volley.Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError {
		// Each request gets its own timeouts, so the shared client is copied.
		OkHttpClient client = mClient.clone();
		int timeoutMs = request.getTimeoutMs();
		client.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
		client.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);
		client.setWriteTimeout(timeoutMs, TimeUnit.MILLISECONDS);

		com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.getUrl());
		Map<String, String> headers = new HashMap<>(request.getHeaders());
		headers.putAll(additionalHeaders);
		for (Map.Entry<String, String> header : headers.entrySet()) {
			builder.header(header.getKey(), header.getValue());
		}

		switch (request.getMethod()) {
			case com.android.volley.Request.Method.GET:
				builder.get();
				break;
			case com.android.volley.Request.Method.POST:
				builder.post(body(request));
				break;
			default:
				throw new IllegalStateException("Unknown method type: " + request.getMethod());
		}

		Call call = client.newCall(builder.build());
		Response response = call.execute();

		List<Header> responseHeaders = new ArrayList<>();
		Headers okHeaders = response.headers();
		for (int i = 0; i < okHeaders.size(); i++) {
			responseHeaders.add(new Header(okHeaders.name(i), okHeaders.value(i)));
		}

		ResponseBody responseBody = response.body();
		if (responseBody == null) {
			return new HttpResponse(response.code(), responseHeaders);
		}
		return new HttpResponse(response.code(), responseHeaders, (int) responseBody.contentLength(), responseBody.byteStream());
	}

	private static RequestBody body(com.android.volley.Request<?> request) throws AuthFailureError {
		byte[] content = request.getBody();
		if (content == null) {
			content = new byte[0];
		}
		return RequestBody.create(MediaType.parse(request.getBodyContentType()), content);
	}
}
