/*
 * Holds a page of question-board posts: result.data gives result_cnt, total_count, per_page and a
 * BBS array with one summary per post.
 */
package com.talnoria.api.mobile.v2.model;

public class Model2QNAList {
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
		public int result_cnt;
		public int total_count;
		public int per_page;
		/**
		 * BBS fields are all Strings, including counts and ids, and share many names with the
		 * Content type in Model2QNADetails.
		 */
		public BBS[] result_list;
	}
	public class BBS {
		public String document_srl;
		public String title;
		public String regdate;
		public String category_srl;
		public String comment_count;
		public String uploaded_count;
		public String nick_name;
		public String content;
		public String readed_count;
		public String module_srl;
		public String user_id;
		public String user_name;
		public String email_address;
		public String extra_vars;
		public String is_notice;
		public String last_update;
		public String last_updater;
		public String member_srl;
		public String priority;
		public String status;
		public String comment_status;
	}
}
