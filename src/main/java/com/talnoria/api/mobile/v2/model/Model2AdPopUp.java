package com.talnoria.api.mobile.v2.model;

public class Model2AdPopUp {

	/**
	 * 메타정보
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
	 * 광고팝업창 결괏값 클래스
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
	 * Ad pop-up payload. show decides display, version is an int and biz_codes is kept as one
	 * string.
	 */
	public class Data{


		public boolean show;

		public String link_url;
		/**
		 * 이미지 URL
		 */
		public String img_url;

		public int version;

		public String biz_codes;

	}

}
