package com.talnoria.api.mobile;

/**
 * 본서버와 개발 서버를 구분하여 
 * 통신하기 위한 구분값입니다. 
 */
public class MobileAPIConstants {

	// 개발 서버 주소
	private static final String URL_DEV_SSL = "https://mdev.edu-service.example/api/";

	// 라이브 서버 주소
	private static final String URL_LIVE_SSL = "https://mapi.edu-service.example/api/";

	private static final String URL_VERSION_2 = "v2/";

	/**
	 * Always built from the live address plus "v2/", giving ".../api/v2/". DEV_SERVER is not
	 * consulted here.
	 */
	public static final String API_URL_SSL_V2 = URL_LIVE_SSL+URL_VERSION_2;

	// 미디어 토큰 V2 사용 여부
    public static final boolean USE_API_MEDIA_TOKEN_V2 = true;
	
	// 개발 서버 사용 여부
	public static final boolean DEV_SERVER = false;

    // 재접속 횟수
    public static final int NETWORK_MAX_RETRIES = 0;
    /**
     * Per-request timeout of 10 seconds.
     */
    public static final int NETWORK_TIMEOUT_MS = 10000;
    /**
     * With NETWORK_MAX_RETRIES at 0, a request is tried once, so this multiplier never takes
     * effect.
     */
    public static final float NETWORK_BACKOFF_MULT = 1.0F;

	// [ 참고 ]
	// [ 응답 변수 ]
	// code : 결과코드
	// message_title : 메시지 타이틀
	// message : 메시지 내용
	// data : 데이터 

}
