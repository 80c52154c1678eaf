/*
 * Holds a notice-list response, with total_count, count and a Notice array, and filters those
 * notices for a popup by dropping each one whose player_notice_id is in a caller-supplied set of
 * read ids.
 */
package com.talnoria.api.mobile.v2.model;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class Model2NotiList {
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
		public Data data;
	}
	public class Data {
		public int total_count;
		public int count;
		public Notice[] list;
	}
	public class Notice {
		public String player_notice_id;
		public String service_code;
		public String notice_title;
		public String notice_content;
		public String url_title;
		public String url_path;
		public String start_time;
		public String end_time;
		public String display_yn;
		public String admin_id;
		public String created_time;
		public String updated_time;
		public String html_notice_content;
	}
	
	
	/**
	 * Returns the unread notices in input order as a new array; for ids [1, 2, 3] and readItems
	 * {2} it returns [1, 3]. A null data or readItems throws NullPointerException, an empty
	 * readItems keeps every notice, and a notice with a null id is kept.
	 */
	public static Notice[] getNotiListForPopup(Notice[] data, Set<String> readItems) {
		List<Notice> sourceList = Arrays.asList(data);
		List<Notice> destList = new LinkedList<>();
		
		for(Notice item:sourceList) {
			boolean isRead = false;
			
			for(String readNoticeId:readItems) {
				if(readNoticeId.equals(item.player_notice_id)) {
					isRead = true;
				}
			}
			
			if(!isRead) {
				destList.add(item);
			}
			
		}
		
		
		return destList.toArray(new Notice[destList.size()]);
	}
	
	
}
