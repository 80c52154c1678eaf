/*
 * Holds a product-listing response in which result.data is an array of sale entries rather than
 * one object. Each Data entry mixes sale settings (amounts, icon flags, display order, sale
 * limits) with ownership details such as user_id, own_status and start and end times, all in one
 * flat type.
 */
package com.talnoria.api.mobile.v2.model;

public class Model2Product {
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
		/**
		 * An array, unlike the single Data object in most other models of this package, so readers
		 * must handle an empty or null array.
		 */
		public Data[] data;
	}
	public class Data {
		public int saleinfo_id;
		public String saleinfo_type;
		public String saleinfo_level_type;
		public int product_id;
		/**
		 * Flags with a _yn suffix are Strings here, not booleans, so callers compare strings.
		 */
		public String sale_single_yn;
		public String main_filename;
		public String sub_filename;
		public int sale_category_id;
		public String sale_name;
		public int sale_total_cnt;
		public int gift_event_amt;
		public int sale_amt;
		public String icon_new_yn;
		public String icon_best_yn;
		public String icon_event_yn;
		public String icon_hit_yn;
		public String icon_period_type;
		public String icon_season_type;
		public String product_type;
		public String delivery_fee_yn;
		public long sale_end_time;
		public String inven_display_yn;
		public int inven_stop_cnt;
		public int inven_stop_day;
		public int inven_own_cnt;
		public int use_stop_cnt;
		public int use_stop_day;
		public int use_own_cnt;
		public int display_sale_amt;
		public String online_yn;
		public String biz_code;
		public String sale_status;
		public String display_yn;
		public int display_order;
		public int acnt_pay_id;
		public int contents_own_id;
		public int acnt_record_id;
		public String user_id;
		public String own_status;
		public long started_time;
		public long end_time;
		public int end_period;
		public String end_period_type;
		public int started_period;
		public String started_period_type;
		public String use_contents_yn;
		public String school_group_type;
		public int school_student_number;
		public int freepass_study_number;
		public String superpass_sale_yn;
		public int superpass_student_number;
		public String sale_limit_status;
		public int sale_limit_cnt;
		public int own_cnt;
		public long stop_end_time;
		public int stop_day;
		public String created_admin_id;
		public long created_time;
		public long updated_time;
		public int exam_id;
		public String mission_type;
	}
}
