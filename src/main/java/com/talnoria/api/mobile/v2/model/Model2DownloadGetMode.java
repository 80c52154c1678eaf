package com.talnoria.api.mobile.v2.model;

public class Model2DownloadGetMode {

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
	 * 다운로드 모드 조회 결괏값 클래스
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
	 * Download mode lookup payload, where player_id is a string.
	 */
	public class Data{
		
		/**
		 * 플레이어 번호
		 */
		public String player_id;
		/**
		 * 처리상태
		 */
		public String status;
	}
}
