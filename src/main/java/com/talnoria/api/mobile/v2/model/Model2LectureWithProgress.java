/*
 * Holds one response for a course's lectures with viewing progress: a status code, a Meta block,
 * and a Result whose Data describes the course and carries its lectures. Each Lecture holds two
 * media lists, LectureMovie entries and VideoList entries, plus per-quality movie ids. All nested
 * types are non-static inner classes, so code outside an outer instance must create them through
 * one, as in outer.new Lecture().
 */
package com.talnoria.api.mobile.v2.model;

public class Model2LectureWithProgress {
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
		/**
		 * Array of the course's lectures; each Lecture also carries its own course_id, and nothing
		 * here sorts them by lecture_order.
		 */
		public Lecture[] lectureList;
		public int course_id;
		public String book_download_filename;
		public String course_week;
		public String course_thumb_filename;
		public String course_subject_type;
		public int teacher_id;
		public String course_name;
		public String course_type;
		public String course_status;
		public String created_admin_id;
		public long created_time;
		public long updated_time;
	}
	public class Lecture {
		public int lecture_id;
		public int course_id;
		public int lecture_order;
		public String lecture_type;
		public String lecture_table;
		public LectureMovie[] lectureMovieList;
		public String lecture_name;
		public int lecture_hit_cnt;
		public String lecture_open_yn;
		public String swf_path_type;
		public String lecture_use_yn;
		public String mp3_book_filename;
		public String sub_book_filename;
		public String main_book_filename;
		public String view_cnt;
		public String book_download_filename;
		public String lecture_download_filename;
		/**
		 * view_progress and view_cnt are Strings, while calculated_play_ratio below is a float, so
		 * numeric use of the first two needs parsing first.
		 */
		public String view_progress;
		public String enc_key;
		public String enc_init_vector;
		public String created_admin_id;
		public long last_study_time;
		public long lecture_open_time;
		public long created_time;
		public long updated_time;
		public VideoList[] videoList;
		public float calculated_play_ratio;
		public String review_book_filename;
		/**
		 * Three movie ids, one per named quality, kept as plain ints beside the movie lists.
		 */
		public int hd_movie_id;
		public int high_movie_id;
		public int low_movie_id;
	}
	public class LectureMovie {
		public int lecture_movie_id;
		public String movie_name;
		public String movie_filename;
		public String movie_quality_type;
		public String movie_path_type;
		public String mobile_download_filename;
		public String mobile_path_type;
		public int movie_second;
		public int movie_minute;
		public String movie_intro_yn;
		public String movie_free_yn;
		public String movie_use_yn;
		public String movie_wide_yn;
		public String pmp_filename;
		public String pmp_path_type;
		public String mobile_stream_filename;
		public String created_admin_id;
		public long created_time;
		public long updated_time;
	}
	public class VideoList {
		public int video_id;
		public String video_name;
		public String video_contents_type;
		public String video_contents_key;
		public String video_status;
		public int running_time_minute;
		public int running_time_second;
		public String created_admin_id;
		public long created_time;
		public String updated_admin_id;
		public long updated_time;
	}
}
