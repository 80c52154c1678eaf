package com.talnoria.api.mobile.v2.model;

public class Model2EbookViewLogging {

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
	 * 이북 열람 로깅 결괏값 클래스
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
		public int data;
	}
	

	/**
	 * Result.data here is a plain int, so this class is not referenced by Result.
	 */
	public class Data{
		
		/**
		 * 처리상태
		 */
		public String status;

		/**
		 * 리스트
		 */
		public int[] result;
		/**
		 * 응답코드
		 */
		public String resultCode;
		/**
		 * 응답 메시지
		 */
		public String resultMsg;
	}
}
