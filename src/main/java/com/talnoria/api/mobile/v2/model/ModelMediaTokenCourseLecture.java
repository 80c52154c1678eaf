/*
 * Holds a media-token response for a course lecture whose result.data carries a jwt, a custom key,
 * several URLs (url, agent_url, independentUrl) and the lecture's name and table, all as Strings.
 */
package com.talnoria.api.mobile.v2.model;

public class ModelMediaTokenCourseLecture {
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
		public String jwt;
		public String custom_key;
		public String url;
		public String lecture_name;
		public String lecture_table;
		public String agent_url;
		public String custom_log;
		public String independentUrl;
	}
}
