package com.dalvilia.mcm;

import android.content.Context;

import com.dalvilia.mcm.define.TMCMDefine;
import com.dalvilia.mcm.module.TMCMCore;
import com.dalvilia.tmas.TMASCore;

import java.util.HashMap;

/**
 *	TMCM을 모바일 보안 솔루션 적용어플리케이션에서 MCM Engine을 사용하기 위한 최상위 Class 입니다.<br>
 *	보안 동작을 제어하고, 설정하는 모든 Method들은 본 Class를 기준으로 접근할 수 있습니다.
 */
public class TMCM implements TMCMDefine
{
	/**
	 * All public methods delegate to this core. TMCMPauseTask also reaches this package-private
	 * field directly.
	 */
	TMCMCore core;

	public TMCM()
	{
		core = new TMCMCore();
	}

	/**
	 * 모바일 보안 솔루션의 초기화 작업을 StartProtect전에 수행한다.
	 *
	 * @param context				Activity.getApplicationContext()
	 * @return int
	 */
	public int initProtect(Context context)
	{
		// Call this before start(), as the Javadoc above says.
		return core.initProtect(context);
	}

	/**
	 * 주요정보 탈취 시도 탐지 및 설정된 모듈에 대한 사용자보호를 시작한다.
	 *
	 * @param context      		Activity.getApplicationContext().
	 * @return int
	 */
	public int start(Context context)
	{
		// The return code comes from the core unchanged.
		return core.start(context);
	}

	/**
	 * 실행중인 서비스를 Pause한다.
	 */
	public void pause()
	{
		// 500ms 대기 후 일시정지한다. run()을 호출하므로 호출한 스레드에서 실행된다.
		new Thread(new TMCMPauseTask(this)).run();
	}

	/**
	 * 일시정지된 보안모듈을 다시 실행한다.
	 *
	 * @param context      		Activity.getApplicationContext().
	 */
	public void resume(Context context)
	{
		// Resumes through the core. It does not go through TMCMPauseTask, so there is no delay.
		core.resume(context);
	}

	/**
	 * 실행중인 서비스를 종료한다.
	 */
	public void stop()
	{
		core.stop();
	}

	/**
	 * MCM(보안) 서비스를 종료한다.
	 *
	 */
	public void finalProtect()
	{
		core.finalProtect();
	}

	/**
	 * 외부 지정 디렉토리에 대한 외부저장장치 보호 정책을 설정한다.<br>
	 *
	 * @param externalPath 				외부저장장치 보호정책을 적용시킬 디렉토리를 명시.
	 * @param protectFlag 				 External Card 관련 실행을 할지 안할지 결정.
	 *
	 * @return int
	 */
	public int setProtect(String externalPath, boolean protectFlag)
	{
		// This overload applies the external-storage policy to one directory. The int overload
		// below takes a policy value instead.
		return core.setProtect(externalPath, protectFlag);
	}
	
	/**
	 * MCM(보안) 정책을 설정하고 적용한다.
	 *
	 * @param policy			적용할 보안 정책
	 * @return int
	 */
	public int setProtect(int policy)
	{
		return core.setProtect(policy);
	}

	/**
	 * 현재 MCM의 보안동작의 상태를 확인한다.<br>
	 *
	 * @return int
	 */
	public int checkStatus()
	{
		return core.checkStatus();
	}

	/**
	 * 배경화면(Background) 이미지 관련 설정을 한다.<br>
	 *
	 * @param value				<br>
	 *            					설정된 (예외)Background 화면이미지가 있을 경우는 TRUE를 없으면 FALSE를 Parameter로 넣어준다.
	 */
	public void setBackGround(boolean value)
	{
		core.setBackGround(value);
	}

	/**
	 * MCM Engine의 일회용키를 리턴받는다.
	 *
	 * @param delimiter			Delimiter 종류
	 *
	 * @return String		일회용 키 문자열
	 */
	public String getUniqueKey(int delimiter)
	{
		return core.getUniqueKey( delimiter );
	}

	/**
	 * MCM(보안)서비스의 사용권한 만료시간을 리턴받는다.
	 *
	 * @return String			만료일시 문자열
	 */
	public String getTimeLimit()
	{
		return core.getTimeLimit();
	}

	/**
	 * 비밀번호가 설정된(암호화된) WIFI에 대한 접속 허용 옵션을 설정한다.<br>
	 *
	 * @return int
	 *
	 */
	public int setAllowPasswordWiFi()
	{
		// Option group 10 with code 200 is the value the core receives for allowing
		// password-protected Wi-Fi.
		return core.setProtectOption(10, 200);
	}

	/**
	 * 지정된 WIFI에 대한 접속 허용 옵션을 설정한다.<br>
	 *
	 * @param id			WIFI의 SSID
	 *
	 * @return int
	 *
	 */
	public int setAllowSpecialWiFi(String id)
	{
		// A null password is passed on, so the Wi-Fi is matched by SSID alone.
		return setAllowSpecialWiFi(id, null);
	}

	/**
	 * 지정된 WIFI에 대한 접속 허용 옵션을 설정한다.<br>
	 *
	 * @param id			WIFI의 SSID
	 * @param pass			WIFI의 비밀번호
	 *
	 * @return int
	 *
	 */
	public int setAllowSpecialWiFi(String id, String pass)
	{
		// Same option group 10 as setAllowPasswordWiFi, with code 201 and the SSID and password as
		// extra arguments.
		return core.setProtectOption(10, 201, id, pass);
	}

	public String getTopActivityClassName()
	{
		return core.getTopActivityClassName();
	}

	public void setAudioVolumeZero(boolean flag)
	{
		// The core method name is spelled "Volum", so keep that spelling when calling it.
		core.setAudioVolumZeroFlag(flag);
	}

	/**
	 * TMAS(App보안) 정책의 적용여부를 설정한다.<br>
	 *
	 * @param applyTMASPolicy	true;TMAS(App보안)정책 적용한다.<br>
	 *        								      false;TMAS(App보안)정책 적용하지 않는다.
	 *
	 */
	public void setTMASInputFlag(boolean applyTMASPolicy)
	{
		core.setIsTMASInputFlag(applyTMASPolicy);
	}

	/**
	 * 현재 실행중인 TMASCore Instance를 등록한다.<br>
	 *
	 * @param tmas				TMCM에 TMAS(App보안)Instance를 등록한다.
	 *
	 */
	public void setTMASCore(TMASCore tmas)
	{
		// Registers the TMAS instance with the core. getTmasCore returns whatever was stored here.
		core.setTMASCore(tmas);
	}

	/**
	 * TMASCore Class의 Instance를 리턴한다.
	 *
	 * @return TMASCore			tmasCore TMASCore Data Type의 Instance
	 *
	 */
	public TMASCore getTmasCore()
	{
		return core.getTmasCore();
	}

	/**
	 * Log 동작을 설정한다.
	 *
	 * @param hashMap				policyValue 사용자 지정 로그 설정 정책
	 *
	 */
	public void setLogPolicy(HashMap hashMap)
	{
		// The raw HashMap is passed to the core without any checks.
		core.setLogPolicyValue(hashMap);
	}

	/**
	 * Watermarking을 위한 로고 Image Path를 설정한다.<br>
	 *
	 * @param logoImagePath				로고 Image Path
	 *
	 */
	public void setLogoImagePath(String logoImagePath)
	{
		core.setLogoImagePath(logoImagePath);
	}

	public boolean isTimeOut()
	{
		return core.isTimeOut();
	}

	public boolean isTMASInputFlag()
	{
		return core.isTMASInputFlag();
	}

	public void checkProtect()
	{
		core.checkProtect();
	}
}
