package com.talnoria.api.mobile.v2.model;

import java.util.HashMap;

public class Model2Check {

	/**
	 * Static holder shared across the app. Nothing in this class assigns it, so it stays null
	 * until set from outside.
	 */
	public static Model2Check shared;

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
	 * 서버체크 결괏값 클래스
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
	 * 응답데이터 클래스
	 */
	public class Data{
		/**
		 * 팝업 사용여부
		 */
		public boolean enable_popup;
		/**
		 * 업체 정보
		 */
		public BizInfo[] biz_info;
		/**
		 * 공지사항 
		 */
		public Notice notice;
		/**
		 * 서버 정보
		 */
		public ServerCheck server_check;
		/**
		 * 버전 정보
		 */
		public ClientVersion client_version;
		/**
		 * 판매 형식 타입
		 */
		public SaleInfoType[] saleinfo_type;

		/**
		 * biz_info must be non-null or the loop throws. Null entries are skipped, and a later
		 * entry with the same biz_code replaces an earlier one.
		 */
		public HashMap<String, BizInfo> getBizInfoMap() {
			HashMap<String, BizInfo> bizMap = new HashMap<String, BizInfo>();
			for (BizInfo info : biz_info) {
				if (info != null) {
					bizMap.put(info.biz_code, info);
				}
			}

			return bizMap;
		}

		/**
		 * Same rules as getBizInfoMap: saleinfo_type must be non-null, null entries are skipped
		 * and duplicate codes keep the last name.
		 */
		public HashMap<String, String> getSaleInfoTypeMap() {
			HashMap<String, String> saleInfoTypeMap = new HashMap<String, String>();
			for (SaleInfoType type : saleinfo_type) {
				if (type != null) {
					saleInfoTypeMap.put(type.saleinfo_code, type.saleinfo_name);
				}
			}

			return saleInfoTypeMap;
		}
	}
	
	/**
	 * 업체 정보 클래스
	 */
	public class BizInfo {
		/**
		 * 업체코드
		 */
		public String biz_code;
		/**
		 * 업체명
		 */
		public String name;
		/**
		 * 아이콘 URL
		 */
		public String icon_url;
		/**
		 * 업체 공통 도메인
		 */
		public String domain;
		/**
		 * 업체 파일 도메인
		 */
		public String file_domain;
	}
	
	/**
	 * 공지사항 클래스
	 */
	public class Notice{
		/**
		 * 항시 공지사항
		 */
		public Always always;
		/**
		 * 클라이언트 버전
		 */
		public Version version;
	}
	
	/**
	 * 항시 공지사항 클래스
	 */
	public class Always {
		/**
		 * 팝업창 사용여부
		 */
		public boolean show;
		/**
		 * 공지사항 타이틀
		 */
		public String title;
		/**
		 * 공지사항 내용
		 */
		public String msg;
	}
	
	/**
	 * 클라이언트 버전 공지사항 클래스 
	 */
	public class Version {
		/**
		 * 버전 번호
		 */
		public int version;
		/**
		 * 공지사항 타이틀
		 */
		public String title;
		/**
		 * 공지사항 내용
		 */
		public String msg;
	}

	/**
	 * Server maintenance notice. url is the shortcut address shown with it.
	 */
	public class ServerCheck {
		public boolean check;
		public String title;
		public String msg;
		public String url; // 바로가기 주소
	}

	/**
	 * Client update notice. store_url is where the update is obtained.
	 */
	public class ClientVersion {
		public String title;
		public String msg;
		public String store_url;
	}

	/**
	 * Code-to-name pair flattened by getSaleInfoTypeMap().
	 */
	public class SaleInfoType {
		public String saleinfo_code;
		public String saleinfo_name;
	}

}
