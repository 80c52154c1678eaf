/*
 * Holds a question-board response with the same shape as Model2QNAUpdate: result.data has
 * result_msg, mid and document_srl, all Strings.
 */
package com.talnoria.api.mobile.v2.model;

public class Model2QNAWrite {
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
		public String result_msg;
		public String mid;
		public String document_srl;
	}
}
