package com.veldaza.player.bratetix;

public class PlayerDefines {
    /**
     * These flags are mutable statics, so changing one at runtime affects every later reader.
     */
    public static boolean SDK_RELEASE_MODE = true;     // 콜러스 Jar 파일 릴리즈시 true로 사용할 것 (DEFAULT: true,분석용: false)
    public static boolean DEBUG = false;  // 화면에 로그 표시 여부
    public static boolean AUTO_STRESS_TEST_FOR_PLAY_AND_STOP = false;
    /**
     * When false, both InWindow play methods fall back to the full-screen activity.
     */
    public static boolean USE_MOVIE_WINDOW = false;    // 플로팅 윈도우 미디어 플레이어 기능 제공 여부

    public static final boolean IS_QA = false;  // 멤버십 패키지에 사용: Prod DB: false, QA DB: true.

    public static final String SERVER_DOMAIN =
            "https://api.portal.example/";

    public static final String OTP_API = "api/auth-play/{user_id}/{otp_number}";     // Play API
    public static final String PREF_USER_ID = "PREF_USER_ID";

    /**
     * 디바이스 관련 auth web link
     */
    public static final String SELF_VALIDATION_WEB_HANDLER_LINK = "https://my.portal.example/self_validation";              // Validation 웹 페이지 이동을 위한 URL
    public static final String AUTH_WEB_HANDLER_LINK = "https://member.portal.example/member/appHandler";              // Validation 로그인 페이지 이동을 위한 URL
    public static final String DEVICE_REQ_AUTH_WEB_LINK = "https://my.portal.example/self_validation/verify?path=DEVICE_APP&device_info=";
    public static final String AUTHENTICATION_RESET_WEB_LINK = "https://my.portal.example/self_validation/verify?path=OTP_RESET";
    public static final String PHONE_REQ_AUTH_WEB_LINK = "https://my.portal.example/self_validation/verify?path=PLAYER_APP";
    public static final String SELF_VALIDATION_FAIL_WEB_HANDLER_LINK = "https://my.portal.example/self_validation/verify/fail";
    public static final String SELF_VALIDATION_SUCCESS_WEB_HANDLER_LINK = "https://my.portal.example/self_validation/verify/success";

    /**
     * 디바이스 에러 메세지 코드
     * **/
    public static final String PHONE_REQ = "[PHONE-REQ]";
    public static final String DEVICE_REQ = "[DEVICE-REQ]";
    public static final String OTP_REQ = "[OTP-REQ]";

    /**
     * The request codes must match what callers check in onActivityResult. Download and streaming
     * are told apart only by these values.
     */
    public static int REQUEST_CODE_PLAY_DOWNLOAD = 101;
    public static int REQUEST_CODE_PLAY_STREAMING = 102;

    public static int RESULT_CODE_PLAY_COMPLETED = 1001;
    public static int RESULT_CODE_PLAY_IN_MOVIE_WINDOW = 2001;

    /**
     * Passed to BratetixStorage.setNetworkTimeout on each storage init.
     */
    public static int NETWORK_TIMEOUT_SEC = 10;   // 네트워크 타임아웃 (초)
    public static int NETWORK_RETRY_COUNT = 2;    // 네트워크 타임아웃 후 재시도 횟수
}
