package com.talnoria.api.mobile.v2.model;

public class Model2Board {


	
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
	 * 게시판 결괏값 클래스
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
		public Data[] data;
	}
	

	/**
	 * One element per site in Result.data, each carrying that site's notice, inquiry and timetable
	 * URLs.
	 */
	public class Data{
		
		/**
		 * 게시판 번호
		 */
		public int board_no;
		/**
		 * 사이트
		 */
		public String site_code;

		/**
		 * 사이트 명
		 */
		public String site_name;
		/**
		 * 공지사항 URL
		 */
		public String noti_url;

		/**
		 * 문의사항 URL
		 */
		public String qna_url;
		/**
		 * 시간표 URL
		 */
		public String timetable_url;
		/**
		 * 고객센터
		 */
		public String cs;
	}
}
