package com.dalvilia.tmas;

import android.content.Context;
import android.content.res.Configuration;

import com.dalvilia.tmas.common.TMASDefine;

/**
 * 애플리케이션 라이선스 관리 클래스
 *
 */
public class TMAS extends TMASDefine
{
    /**
     * Every public method delegates to this core; it is created with the object and never
     * reassigned here.
     */
    private TMASCore core = new TMASCore();	// TMAS Core
    
    /*
     * 애플리케이션 정책 확인.
     * 
     * @return 애플리케이션 정책(값에 대한 정의는 TMASDefine 참조, -1 인 경우는 오류)
     */
	public int checkApp()
	{
		return this.core.checkApp();
	}

	/*
	 * 라이선스 체크 결과 가져오기.
	 *
	 * @retun 결과값
	 */
	public int checkStatus()
	{
		return this.core.checkStatus();
	}

	/**
	 * 화면 설정 변경 후 다시 계산 할 때 호출해 주어야 함.
	 *
	 * @param newConfig 구성 정보
	 */
	public void configurationChanged(Configuration newConfig)
	{
		if(this.core != null)
		{
			this.core.configurationChanged(newConfig);
		}
	}
    
	/*
	 * TMAS Engine 사용 완료 시 반드시 호출 해 주어야 함.
	 * 예)
	 *     @override
	 *     protected void onDestroy()
	 *     {
	 *         TMAS.finish();
	 *         super.onDestroy();
	 *     }
	 */
	public void finish()
	{
        this.core.finish();
	}

    /*
     * Unique key 가져오기
     *
     * @param uniqueType   Unique key 타입
     *
     * @return Unique key 값
     */
    public String getDeviceUniqueKey(int uniqueType)
    {
    	// TMAS.this is the same instance as this; the key comes straight from the core.
    	return TMAS.this.core.getUniqueKey(uniqueType);
    }
    
    
    /*
     *  network 를 통하여 설정 값 가져오기
     *  
     *  @return 결과
     */
    public int init()
    {
        // Takes no arguments, so it relies on values the core already holds from an earlier init
        // call.
        return TMAS.this.core.init();
    }
    
    /*
     * 라이선스 체크 시작 시 호출해 주어야 함. 비동기식으로 동작 하며 값은 콜백 함수로 전달됨.
     * 
     * @param context      Context
     * @param appName      애플리케이션 이름
     * @param registerKey  라이선스 키
     * 
     * @return 결과(정상인 경우 0, MCM_ERROR_PARAMETER, MCM_ERROR_EXIST, MCM_ERROR_UNKNOWN 참조)
     */
    public int init(Context context, String appName, String registerKey)
    {
		// Here registerKey goes in the fifth position and the two middle slots are null. The appId
		// overloads put registerKey fourth, so keep each argument order when editing. The last
		// argument is 6 here and 7 in the appId forms.
		return this.core.init(context, appName, null, null, registerKey, 6);
    }
    
    /*
     * 라이선스 체크 시작 시 호출해 주어야 함. 비동기식으로 동작 하며 값은 콜백 함수로 전달됨.
     * 
     * @param context      Context
     * @param appId        애플리케이션 아이디
     * @param secret       비밀 키
     * @param registerKey  라이선스 키
     * 
     * @return 결과(정상인 경우 0, MCM_ERROR_PARAMETER, MCM_ERROR_EXIST, MCM_ERROR_UNKNOWN 참조)
     */
    public int init(Context context, String appId, String secret, String registerKey)
    {
    	// Same call shape as the three-argument form, but appId and secret fill the middle slots
    	// and the fifth slot is null.
    	return this.core.init(context, appId, secret, registerKey, null, 7);
    }
    
    /*
     * 라이선스 체크 시작 시 호출해 주어야 함. 비동기식으로 동작 하며 값은 콜백 함수로 전달됨.
     * 
     * @param context      Context
     * @param appId        애플리케이션 아이디
     * @param secret       비밀 키
     * @param registerKey  라이선스 키
     * @param tmwId        TMW ID
     * 
     * @return 결과(정상인 경우 0, MCM_ERROR_PARAMETER, MCM_ERROR_EXIST, MCM_ERROR_UNKNOWN 참조)
     */
    public int init(Context context, String appId, String secret, String registerKey, String tmwId)
    {
    	// Calls the seven-argument core.init, passing tmwId between the null slot and the trailing
    	// 7.
    	return this.core.init(context, appId, secret, registerKey, null, tmwId, 7);
    }
    
    public void pause()
    {
    	this.core.pause();
    }
    
    /**
    *
    * @param context
    */
   public void pauseTMAS(Context context)
   {
	   this.core.pauseTMAS(context);
   }

    /*
     * 애플리케이션 등록.
     * 
     * @param context      Context
     * @param appName      애플리케이션 이름
     * @param registerKey  라이선스 키
     * 
     * @return 결과(정상 또는 이미 등록된 경우 REGISTERED_APP_SUCCESS, MCM_ERROR_PARAMETER, MCM_ERROR_EXIST, MCM_ERROR_UNKNOWN 참조)
     */
    public int registerApplication(Context context, String appName, String registerKey)
    {
    	return this.core.registerApplication(context, appName, registerKey);
    }
    
	public void resume(Context context)
	{
	   this.core.resume(context);
	}
	
	 /**
	 *
	 * @param context
	 */
	public void resumeTMAS(Context context)
	{
		this.core.resumeTMAS(context);
	}
	
	public void setLogoImagePath(String path){
		this.core.setLogoImagePath(path);
	}
    
    /**
     * 정책값 설정(정수 사용)
     * 
     * @param protectCode 정책 정보(데이터 형태 및 값은 TMCMDefine.java 참조)
     * @param value       값
     */
    public void setProtect(int protectCode, int value)
    {
    	// Each setProtect overload fills only its own value slot. The others stay fixed at false,
    	// 0 and null, so the core receives a single meaningful value per call.
    	this.core.setProtect(protectCode, false, value, null);
    }
    
    /*
     * 정책값 설정(문자열 사용)
     * 
     * @param protectCode 정책 정보(데이터 형태 및 값은 TMCMDefine.java 참조)
     * @param keyString   문자열 데이터
     */
    public void setProtect(int protectCode, String keyString)
    {
    	this.core.setProtect(protectCode, false,  0, keyString);
    }
    
    /*
     * 정책값 설정(Boolean 형태 사용)
     * 
     * @param protectCode 정책 정보(데이터 형태 및 값은 TMCMDefine.java 참조)
     * @param isDetect    값(Boolean)
     */
    public void setProtect(int protectCode, boolean isDetect)
    {
    	this.core.setProtect(protectCode, isDetect, 0, null);
    }
    
    /**
     * 
     * @param context
     */
    public int startTMAS(Context context)
    {
    	return this.core.startTMAS(context);
    }
    
    /*
     * 기능 사용 시작 시 호출하여야 하며 Application 의 onCreate() 에서 호출하는 것이 좋음. 컨텍스트 인스턴스가 필요할 시 변수로 따로 저장시켜 놓을 것.
     * 예)
     *    @override
     *    protected void onCreate(Bundle savedInstanceState)
     *    {
     *        TMAS.start(this);
     *        super.onCreate(savedInstanceState);
     *    }
     * 
     */
    public int start(Context context)
    {
    	return this.core.start(context);
    }
    
    public void stop(Context context)
    {
       this.core.stop(context);
    }
    
    /**
     *
     * @param context
     */
    public void stopTMAS(Context context)
    {
        this.core.stopTMAS(context);
    }
}
