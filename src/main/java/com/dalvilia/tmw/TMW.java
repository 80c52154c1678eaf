package com.dalvilia.tmw;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 워터마크 라이브러리 제공
 *
 */
public class TMW extends TMWDefine
{
	private TMWCore core = null;

	/**
	 * 생성자
	 *
	 * @param context Context
	 */
	public TMW(Context context)
	{
		// The core exists from construction on, so the delegating methods below need no null
		// check.
		core = new TMWCore(context);
	}

	/**
	 * 화면 설정 변경 후 다시 계산 할 때 호출해 주어야 함.
	 *
	 * @param newConfig 구성 정보
	 */
	public void configurationChanged(Configuration newConfig)
	{
		this.core.configurationChanged(newConfig);
	}

	/**
	 * 정책 가져오기
	 *
	 * @param    policyCode
	 */
	public String getPolicy(int policyCode)
	{
		return core.getPolicy(policyCode);
	}

	/**
	 * 워터마크 서비스 실행 여부
	 */
	public boolean isServiceRunning()
	{
		return core.isServiceRunning();
	}

	/*
     * 워터마크 사용을 중지 시키는 부분으로 Activity 의 onPause() 에 구현 하면 됨.
	 * 예)
	 *     @override
	 *     protected void onPause()
	 *     {
     *         TMW.pause();
	 *         super.onPause();
	 *     }
	 */
	public void pause()
	{
		// Status 2 marks the activity as paused and 1, in resume, as resumed. TMWServiceConnection
		// sends 1 again when binding finishes while the activity is resumed.
		this.core.notifyActivityStatus(2);
	}

	/*
     * 워터마크 사용을 시작시키는 부분으로 Activity 의 onResume() 에 구현 하면 됨.
	 * 예)
	 *     @override
	 *     protected void onResume()
	 *     {
     *         TMW.resume();
	 *         super.onResume();
	 *     }
	 */
	public void resume()
	{
		this.core.notifyActivityStatus(1);
	}

	/**
	 * 워터마크 정책 변경
	 *
	 * @param policyCode
	 * @param policyValue
	 */
	public int setPolicy(int policyCode, int policyValue)
	{
		// Each setPolicy overload fills only its own value slot and passes false, 0 or null for
		// the others.
		return this.core.setPolicy(policyCode, false, policyValue, null);
	}

	/**
	 * 워터마크 정책 변경
	 *
	 * @param policyCode
	 * @param stringValue
	 */
	public int setPolicy(int policyCode, String stringValue)
	{
		return this.core.setPolicy(policyCode, false, 0, stringValue);
	}

	/**
	 * 워터마크 정책 변경
	 *
	 * @param policyCode
	 * @param policyValue
	 */
	public int setPolicy(int policyCode, boolean policyValue)
	{
		return this.core.setPolicy(policyCode, policyValue, 0, null);
	}

	/*
     * 워터마크 사용시 사용하는 부분
	 * 예)
	 *     @override
	 *     protected void onResume()
	 *     {
     *         TMW.start(this);
	 *         super.onResume();
	 *     }
	 */
	public int startWatermark(Context context)
	{
		return this.core.startWatermark(context);
	}

	/*
     * 워터마크 사용 중지시 사용하는 부분
     * 예)
     *     @override
     *     protected void onDestroy()
     *     {
     *         TMW.stop();
	 *         super.onDestroy();
     *     }
     *
	 */
	public void stopWatermark(Context context)
	{
		this.core.stopWatermark(context);
	}
}
