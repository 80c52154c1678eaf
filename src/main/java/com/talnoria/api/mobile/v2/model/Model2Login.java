/*
 * Holds a login response: the usual code, meta and result wrapper, whose data carries a name, a
 * token and a download-mode entry with a player id and a status.
 */
package com.talnoria.api.mobile.v2.model;

public class Model2Login {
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
		public String name;
		public String token;
		public DownloadModeInfo download_mode_info;
	}
	public class DownloadModeInfo {
		public String player_id;
		public String status;
	}
}
