/*
 * Declares the two calls each API request exposes: start it with request(isCancelable), then
 * optionally cancel().
 */
package com.talnoria.api.mobile.volley;

public interface RequestInterface<T> {
	public void request(boolean isCancelable);
	public void cancel();
}
