/*
 * Holds one lecture-detail API response as plain public fields: meta, a numeric code and result,
 * whose data is a single course. That course holds an array of lectures, and each lecture holds
 * its own arrays of video entries and lecture movie entries. The tree therefore runs response,
 * result, course, lectures, then media lists. Every nested type is an inner, not static, class, so
 * creating one directly needs an enclosing Model2Lecture instance.
 */
package com.talnoria.api.mobile.v2.model;

public class Model2Lecture {


	/**
	 * 메타 정보
	 */
	public Meta meta;
	/**
	 * 응답코드
	 */
	public int code;
	/**
	 * 결괏값
	 */
	public Result result;
	
	/**
	 * 메타정보 클래스
	 */
	public class Meta{
		/**
		 * 호출함수명
		 */
		public String api_name;
		/**
		 * 변환함수 버전
		 */
		public String api_version;
		/**
		 * 응답시간(타임스탬프)
		 */
		public long response_time;
	}

	/**
	 * 강좌 결괏값 클래스
	 */
	public class Result{

		/**
		 * 응답 타이틀명
		 */
		public String message_title;
		/**
		 * 응답메시지
		 */
		public String message;
		/**
		 * 응답데이터
		 */
		public Data data;
	}

	/**
	 * One video entry of a lecture, reached through Lecture.videoList.
	 */
	public class VideoList {
		public int video_id;
		public String video_contents_type;
		public String created_admin_id;
		public String updated_admin_id;
		public long created_time;
		public long updated_time;
		/**
		 * Running length is kept as two separate whole fields, minutes and seconds.
		 */
		public int running_time_minute;
		public int running_time_second;
		public String video_status;
		public String video_name;
		public String video_contents_key;
	}

	/**
	 * One movie file entry of a lecture, reached through Lecture.lectureMovieList. Its yn-named
	 * flags are strings, not booleans.
	 */
	public class LectureMovie {
		public int lecture_movie_id;
		public String movie_path_type;
		public String mobile_path_type;
		public String movie_free_yn;
		public String movie_use_yn;
		public String movie_intro_yn;
		public String movie_quality_type;
		public String movie_filename;
		public String pmp_path_type;
		public String mobile_download_filename;
		public String pmp_filename;
		public String mobile_stream_filename;
		public int movie_minute;
		public int movie_second;
		public String created_admin_id;
		public long created_time;
		public long updated_time;
		public String movie_name;
		public String movie_wide_yn;
	}

	/**
	 * One lecture of the course, reached through Data.lectureList.
	 */
	public class Lecture {
		public int lecture_id;
		public String lecture_name;
		public String lecture_type;
		public String swf_path_type;
		public String main_book_filename;
		public long lecture_open_time;
		public int low_movie_id;
		public int high_movie_id;
		public int lecture_order;
		public String lecture_use_yn;
		public long created_time;
		public long updated_time;
		public String lecture_table;
		public String created_admin_id;
		public int hd_movie_id;
		public String lecture_open_yn;
		public int course_id;
		public int lecture_hit_cnt;
		/**
		 * Both arrays stay null unless they are filled, so check them before iterating.
		 */
		public VideoList[] videoList;
		public LectureMovie[] lectureMovieList;
	}

	/**
	 * The course itself, the single data object of Result. Its lectureList holds the detail for
	 * each lecture.
	 */
	public class Data{

		/**
		 * 강좌 아이디
		 */
		public int course_id;
		/**
		 * 교사 아이디
		 */
		public int teacher_id;
		/**
		 * 강좌 상태
		 */
		public String course_status;
		/**
		 * 강좌 과목
		 */
		public String course_subject_type;
		/**
		 * 썸네일 파일 이름
		 */
		public String course_thumb_filename;
		/**
		 * 강좌 유형
		 */
		public String course_type;
		/**
		 * 강좌 요일
		 */
		public String course_week;
		/**
		 * 강좌 이름
		 */
		public String course_name;
		/**
		 * 강좌 등록 시간
		 */
		public long created_time;
		/**
		 * 강좌 업데이트 시간
		 */
		public long updated_time;
		/**
		 * 강좌 등록 아이디
		 */
		public String created_admin_id;
		/**
		 * 강좌 상세 정보
		 */
		public Lecture[] lectureList;
	}
}
