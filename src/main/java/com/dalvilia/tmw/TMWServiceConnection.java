/*
 * Links the core to the in-process watermark service. On connect it takes the service from the
 * LocalBinder and replays the settings stored on the core into it. It then marks the core as
 * connected and, if the activity is already resumed, sends status 1. On disconnect it clears the
 * flag and the service reference.
 */
package com.dalvilia.tmw;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
* 워터마크 런처 서비스 연결 클래스
*
*/
final class TMWServiceConnection implements ServiceConnection
{
	private TMWCore core;	// Core

	/**
	 * 초기화
	 *
	 * @param c Core
	 */
	TMWServiceConnection(TMWCore c)
	{
		core = c;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service)
	{
		// The cast requires the binder to be a TMWService.LocalBinder, so this connection works
		// only with that local service.
		TMWService.LocalBinder binder = (TMWService.LocalBinder)service;
		this.core.service = binder.service;

		// defaultTextColor is applied first and textColor again at the end, so the later textColor
		// call decides the final color.
		this.core.setTextColor(this.core.defaultTextColor);
		this.core.setAlpha(this.core.alpha);
		this.core.setTextScale(this.core.textScale);
		this.core.loadWatermarkImage(this.core.firstInfo, this.core.secondInfo, this.core.thirdInfo, this.core.fourthInfo, this.core.fifthInfo, this.core.sixthInfo);
		this.core.setTextAngle(this.core.textAngle);
		this.core.setLocation(this.core.location);

		Log.w("wmtest", "service11 mTextPosX : " + core.textPosX + ", mTextPosY : " + core.textPosY);

		this.core.setTextPos(this.core.textPosX, this.core.textPosY);
		this.core.setTextDensity(this.core.textDensity);
		this.core.setText(this.core.text);
		this.core.setTextSize(this.core.textSizeX, this.core.textSizeY);
		this.core.setWatermarkInterval(this.core.watermarkInterval);
		this.core.stopScroll(this.core.scrollStopped);
		this.core.setTextColor(this.core.textColor);
		this.core.setTextBorder(this.core.textBorder);

		//워터마크 서비스가 활성화 된 상태임 체크
		this.core.serviceConnected = true;

		// serviceConnected is set before this call, so notifyActivityStatus already finds the
		// connection up; a resume that came before binding is re-sent here.
		if (this.core.activityResumed == true)
		{
			this.core.notifyActivityStatus(1);
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName className)
	{
		// Dropping the reference stops the core from calling a service that is gone.
		this.core.serviceConnected = false;
		this.core.service = null;
	}
}
