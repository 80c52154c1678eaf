package com.talnoria.api.mobile.v2.model;

public class Model2Course {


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
	 * 결괏값 클래스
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
	 * One owned product in Result.data. Time fields are long, counts and ids are int, and the *_yn
	 * flags arrive as strings rather than booleans. Missing numeric fields stay 0 and missing
	 * strings stay null.
	 */
	public class Data{
		
		/**
		 * 제품 아이디
		 */
		public int product_id;

		/**
		 * 보유기록 아이디
		 */
		public int acnt_record_id;

		/**
		 * 사용자 계정 아이디
		 */
		public String user_id;
		/**
		 * 업체 코드
		 */
		public String biz_code;
		/**
		 * 보유판매 아이디
		 */
		public int saleinfo_id;

		/**
		 * 보유판매 유형
		 */
		public String saleinfo_type;
		/**
		 * 판매명
		 */
		public String sale_name;
		/**
		 * 보유 상태
		 */
		public String own_status;
		/**
		 * 보유횟수
		 */
		public int own_cnt;
		/**
		 * 강의 아이디
		 */
		public int course_id;
		/**
		 * 판매상태
		 */
		public String sale_status;
		/**
		 * 사이트 코드
		 */
		public String site_code;
		/**
		 * 만료기간(언제까지 보유할 수 있는지)
		 */
		public long end_time;
		/**
		 * 수강기간(입력한 수강기간만큼만 사용 가능)
		 */
		public long stop_end_time;
		/**
		 * 전시 카테고리 아이디
		 */
		public int display_category_id;
		/**
		 * 수강일수
		 */
		public int stop_day;
		/**
		 * 보유생성일
		 */
		public long created_time;
		/**
		 * 보유갱신일
		 */
		public long updated_time;
		/**
		 * 보유 제한 상태 - 보유제한 유/무
		 */
		public String sale_limit_status;
		/**
		 * 제품이름
		 */
		public String product_name;
		/**
		 * 제품 종류
		 */
		public String product_type;
		/**
		 * 요청키
		 */
		public String request_key;
		/**
		 * 제품 컨텐츠 타입
		 */
		public String product_contents_type;
		/**
		 * 판매 형식 카테고리 아이디
		 */
		public int sale_category_id;
		/**
		 * 1회성 판매 여부
		 */
		public String sale_single_yn;
		/**
		 * 보유서비스코드
		 */
		public String svc_code;
		/**
		 * 보유유형(구매, 선구매, 선물)
		 */
		public String own_type;
		/**
		 * 제품 정보 내용
		 */
		public String product_descr;
		/**
		 * 강의유형 과목
		 */
		public String course_subject_type;
		/**
		 * 교사 아이디
		 */
		public int teacher_id;
		/**
		 * 슈퍼패스 판매 여부
		 */
		public String superpass_sale_yn;
		/**
		 * 사용자 컨텐츠 강의 사용 여부
		 */
		public String use_contents_yn;
		/**
		 * 컨텐츠 사용 생성 시간
		 */
		public long use_created_time;
		/**
		 * 사용자 컨텐츠 사용 아이디
		 */
		public int contents_use_id;
		/**
		 * 사용자 사용횟수
		 */
		public int use_own_cnt;
		/**
		 * 사용자 제한 정지 횟수
		 */
		public int use_stop_cnt;
		/**
		 * 사용자 제한 정지일
		 */
		public int use_stop_day;
		/**
		 * 컨텐츠 소유권 아이디
		 */
		public int contents_own_id;
		/**
		 * 강의 썸네일 파일 이름
		 */
		public String course_thumb_filename;
		/**
		 * 컨텐츠 사용 유형
		 */
		public String contents_use_type;
		/**
		 * 요일 유형
		 */
		public String course_week;
		/**
		 * 컨텐츠 사용 여부
		 */
		public String contents_use_yn;
		/**
		 * 강의 유형
		 */
		public String course_type;
		/**
		 * 강좌 설명
		 */
		public String detail_descr;
		/**
		 * 메인 파일 이름
		 */
		public String main_filename;
		/**
		 * 학교 그룹 유형
		 */
		public String school_group_type;
		/**
		 * 강의 동영상 유형
		 */
		public String course_movie_type;
		/**
		 * 미션 유형
		 */
		public String mission_type;
		/**
		 * 정지 횟수
		 */
		public int stop_cnt;
		/**
		 * 컨텐츠 아이디
		 */
		public int contents_id;
		/**
		 * 제품컨텐츠 키
		 */
		public String product_contents_key;
		/**
		 * 서브 파일 이름
		 */
		public String sub_filename;
		/**
		 * 판매 제한 수
		 */
		public int sale_limit_cnt;
		/**
		 * 판매 총 수
		 */
		public int sale_total_cnt;
		/**
		 * 메인 미리보기 파일 이름
		 */
		public String main_preview_filename;
		/**
		 * 강의 이름
		 */
		public String course_name;
		/**
		 * 전체 학생 평점 개수
		 */
		public int popularity_rating_cnt;
		/**
		 * 서브 미리보기 파일 이름
		 */
		public String sub_preview_filename;
		/**
		 * 교사 이름
		 */
		public String teacher_name;
		/**
		 * 시작 기간
		 */
		public int started_period;
		/**
		 * 강의 상태
		 */
		public String course_status;
		/**
		 * 제품 온라인 가능 여부
		 */
		public String online_yn;
		/**
		 * 판매 금액
		 */
		public int sale_amt;
		/**
		 * 시작 시간
		 */
		public long started_time;
		/**
		 * 제품 타입
		 */
		public String product_sub_type;
		/**
		 * 시작 기간 유형
		 */
		public String started_period_type;
		/**
		 * 전시순서
		 */
		public int display_order;
		/**
		 * 교재 다운로드 파일 이름
		 */
		public String book_download_filename;
		/**
		 * 강의 다운로드 파일 이름
		 */
		public String lecture_download_filename;
		/**
		 * 구매 종료 시간
		 */
		public long buy_end_time;
		/**
		 * 제품 신청기간 종료 시간
		 */
		public long sale_end_time;
		/**
		 * 조합 제품 유형
		 */
		public String combi_product_type;
		/**
		 * 제품 추천 여부
		 */
		public String recommend_yn;
		/**
		 * 판매 정보 등급 유형
		 */
		public String saleinfo_level_type;
		/**
		 * 베스트 아이콘 보여주는 여부
		 */
		public String icon_best_yn;
		/**
		 * 컨텐츠 아이콘 유형
		 */
		public String icon_contents_type;
		/**
		 * 이벤트 아이콘 보여주는 여부
		 */
		public String icon_event_yn;
		/**
		 * 시즌 아이콘 유형
		 */
		public String icon_season_type;
		/**
		 * 히트 아이콘 보여주는 여부
		 */
		public String icon_hit_yn;
		/**
		 * 메인 아이콘 보여주는 여부
		 */
		public String icon_main_yn;
		/**
		 * 새 아이콘 보여주는 여부
		 */
		public String icon_new_yn;
		/**
		 * 기간 아이콘 유형
		 */
		public String icon_period_type;
		/**
		 * 서브 아이콘 보여주는 여부
		 */
		public String icon_sub_yn;
		/**
		 * 강좌 게시여부
		 */
		public String display_yn;
		/**
		 * 제품 컨텐츠 보유
		 */
		public int inven_own_cnt;
		/**
		 * 제품 컨텐츠 제한 보유
		 */
		public int inven_stop_cnt;
		/**
		 * 제품 컨텐츠 제한 보유 기간
		 */
		public int inven_stop_day;
		/**
		 * 제품 컨텐츠 게시 여부
		 */
		public String inven_display_yn;
		/**
		 * 마일리지 사용 가능 여부
		 */
		public String mile_amt_yn;
		/**
		 * 결제 금액 사용 여부
		 */
		public String pay_amt_yn;
		/**
		 * 증정 이벤트 금액
		 */
		public int gift_event_amt;
		/**
		 * 배송비 여부
		 */
		public String delivery_fee_yn;
		/**
		 * 이벤트 적립 가능 여부
		 */
		public String event_amt_yn;
		/**
		 * 이용권 사용 가능 여부
		 */
		public String ticket_amt_yn;
		/**
		 * 적립 가능 여부
		 */
		public String reward_amt_yn;
		/**
		 * 이벤트 정보
		 */
		public String event_descr;
		/**
		 * 생성한 아이디
		 */
		public String created_admin_id;
		/**
		 * 전시 판매 금액
		 */
		public int display_sale_amt;
		/**
		 * 선생님 정보 내용
		 */
		public String teacher_info_descr;
		/**
		 * 선생님 인사말 내용
		 */
		public String teacher_intro_descr;
		/**
		 * 선생님 슬로건 내용
		 */
		public String teacher_slogan_descr;
		/**
		 * 선생님 사용 여부
		 */
		public String teacher_use_yn;
		/**
		 * 종료 기간 유형
		 */
		public String end_period_type;
		/**
		 * 교재 미리보기 파일 이름
		 */
		public String book_preview_filename;
		/**
		 * 종료 기간
		 */
		public int end_period;
		/**
		 * 제품 설명
		 */
		public String open_descr;
		/**
		 * 선생님 상태
		 */
		public String teacher_status;
		/**
		 * 북마크 여부
		 */
		public String bookmark_yn;
		/**
		 * CP 요율 아이디
		 */
		public int cp_rate_id;
		/**
		 * 커리큘럼 동영상 아이디
		 */
		public int curri_movie_id;
		/**
		 * 메일 동영상 아이디
		 */
		public int mail_movie_id;
		/**
		 * 학습 동영상 아이디
		 */
		public int study_movie_id;
	}
}
