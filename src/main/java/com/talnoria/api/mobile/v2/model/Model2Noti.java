/*
 * Holds a notice response whose result.data reuses Model2NotiList.Data, so it has the same counts
 * and Notice array as the list response.
 */
package com.talnoria.api.mobile.v2.model;

public class Model2Noti {
	public int code;
	public Meta meta;
	public Result result;
	public class Meta {
		public String api_name;
		public String api_version;
		public int response_time;
	}
	public class Result {
		public String message;
		public String message_title;
		public Model2NotiList.Data data;
	}
}
