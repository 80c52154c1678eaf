/*
 * Holds one question-board post with its comments: result.data has a Content for the post and a
 * Comment array. Every field of Content and Comment is a String, including counts, ids and dates,
 * so numeric or date use requires parsing first.
 */
package com.talnoria.api.mobile.v2.model;

public class Model2QNADetails {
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
		public Content content;
		/**
		 * Each Comment has its own document_srl and parent_srl fields; this type does not arrange
		 * comments by them.
		 */
		public Comment[] comments;
	}
	public class Content {
		public String refund_category;
		public String category_srl;
		public String document_srl;
		public String module_srl;
		public String member_srl;
		public String saleinfo_id;
		public String teacher_id;
		public String user_id;
		public String user_name;
		public String nick_name;
		public String email_address;
		public String regdate;
		public String last_updater;
		/**
		 * readed_count, comment_count and uploaded_count are Strings, so arithmetic needs
		 * Integer.parseInt, which throws on a blank value.
		 */
		public String readed_count;
		public String refund_year;
		public String comment_count;
		public String extra_category;
		public String title;
		public String content;
		public String uploaded_count;
		public String comment_status;
		public String extra_vars;
		public String last_update;
		public String status;
		public String priority;
		public String answer_yn;
		public String is_notice;
	}
	public class Comment {
		public String comment_srl;
		public String notify_message;
		public String voted_count;
		public String blamed_count;
		public String homepage;
		public String regdate;
		public String ipaddress;
		public String is_admin;
		public String is_secret;
		public String parent_srl;
		public String member_srl;
		public String document_srl;
		public String module_srl;
		public String last_update;
		public String user_name;
		public String user_id;
		public String nick_name;
		public String email_address;
		public String content;
		public String uploaded_count;
		public String status;
	}
}
