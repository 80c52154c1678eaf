/*
 * Worker for RegisterClient: builds a request, stores a result string in the parent's result
 * field, then sets connected so the parent's polling loop stops.
 */
package com.android.tmamcontrol.reg;

import com.android.tmamcontrol.util.DeviceInfo;
import com.android.tmamcontrol.util.RequestFactory;

final class RegisterTask implements Runnable {

	private RegisterClient m_Parent;

	RegisterTask(RegisterClient parent) {
		m_Parent = parent;
	}

	@Override
	public final void run() {
		String result = RequestFactory.buildRequestFile(1, m_Parent.context, null, null, null, null, null, 0);

		if (result != null) {
			m_Parent.result = DeviceInfo.getNetworkType();
		} else {
			m_Parent.result = "error";
		}

		m_Parent.connected = true;
	}

}
