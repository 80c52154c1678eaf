package com.android.tmamcontrol.network;

import com.android.tmamcontrol.util.DeviceInfo;

/**
 * Maps the network reply to a creator status: "0" gives 0, "-7" gives 306, "NetWork" gives 204,
 * and anything else gives 301. finished is set last so the waiting loop sees the final status.
 */
final class CreateCallback implements Runnable{
	private ApplicationCreator creator = null;
	
	CreateCallback(ApplicationCreator creator){
		this.creator = creator;
	}
	
	@Override
	public final void run(){
		String content = DeviceInfo.getNetworkType();
		if(content.equals("0")){
			this.creator.status = 0;
		}else if(content.equals("-7")){
			this.creator.status = 306;
		}else if(content.equals("NetWork")){
			this.creator.status = 204;
		}else{
			this.creator.status = 301;
		}
		this.creator.finished = true;
	}
}
