/*
 * On message what 1, when the core has a service, rebuilds the watermark text from the core's six
 * info fields and pushes it to the service; all other messages are ignored.
 */
package com.dalvilia.tmw;

import android.os.Handler;
import android.os.Message;

/**
 * 핸들러
 *
 */
final class WatermarkHandler extends Handler
{
	private TMWCore core;

	/**
	 * 초기화
	 *
	 * @param c Core
	 */
	WatermarkHandler(TMWCore c)
	{
		core = c;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if ((msg.what == 1) && (this.core.service != null))
		{
			this.core.service.setText(this.core.makeWatermarkText(this.core.firstInfo, this.core.secondInfo, this.core.thirdInfo, this.core.fourthInfo, this.core.fifthInfo, this.core.sixthInfo));
		}
	}
}
