package com.android.tmamcontrol.network;

import android.content.Context;

import com.android.tmamcontrol.util.DeviceInfo;

/**
 * Runs a CheckTask on a worker thread and waits for it by polling. The fields are shared with that
 * task.
 */
public final class ApplicationChecker {
	Context context;
	int status = 0;
	boolean finished = false;
	String result = null;
	String requestId = null;
	String errorInfo = null;
	
	public final String getResult(){
		return this.result;
	}
	
	/**
	 * Polls every 100 ms and gives up with 204 after about 10 seconds. A task that finishes later
	 * may still change status afterwards.
	 */
	private int waitForResult(){
		int waitCount = 0;
		try{
			Thread thread = new Thread(new CheckTask(this));
			thread.start();	
			
			while(finished == false){		
				if(this.finished){
					break;
				}
				
				// give up after 100 waits of 100 ms
				if(waitCount == 100){
					this.status = 204;
					break;
				}

				Thread.sleep(100);
				waitCount++;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return this.status;
	}
	
	/**
	 * hostURL is not used. Returns 100 for a null context, 102 in test mode, and 204 with no
	 * network.
	 */
	public final int startCheck(Context context, String applicationId, String hostURL){
		this.context = context;
		
        if(this.context == null){
        	return 100;
        }
        
		if(DeviceInfo.isTestMode()){
			return 102;
		}

		// 200: no network available
		if(ApplicationVerifier.getNetworkStatus(this.context) == 200){
			return 204;
    	}
		
		this.requestId = applicationId;
		this.errorInfo = null;	
		return waitForResult();
	}
}
