/*
 * Holds a media-token response whose only payload is a single url string in result.data, under the
 * same code, meta and result wrapper.
 */
package com.talnoria.api.mobile.v2.model;

public class Model2MediaToken {
	public int code;
	public Meta meta;
	public Result result;
	public class Meta {
		public String api_name;
		public String api_version;
		public long response_time;
	}
	public class Result {
		public String message;
		public String message_title;
		public Data data;
	}
	public class Data {
		public String url;
	}
}
