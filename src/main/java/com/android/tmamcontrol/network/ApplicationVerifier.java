package com.android.tmamcontrol.network;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.tmamcontrol.util.DeviceInfo;
import com.android.tmamcontrol.util.Encryptor;

import java.io.File;
import java.io.FileInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Recomputes the APK HMAC and has it checked, through CheckCallback on a worker thread. The fields
 * are shared with that thread.
 */
public class ApplicationVerifier{
	Context context = null;
	int status = 0;
	boolean finished = false;
	String reason = null;
	byte[] key = null;
	byte[] sessionId = null;
	
	/**
	 * Must hash the APK exactly as ApplicationCreator does, including the full-buffer updates, or
	 * a matching app fails verification.
	 */
	final String computeSignature(byte[] key){
		String signature = null;
        try {
			ApplicationInfo ai = context.getApplicationInfo();
			context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			
			File file = new File(ai.publicSourceDir);
		    FileInputStream fin = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			
			while(fin.read(buffer) > 0){
			   mac.update(buffer);
			}
			
			buffer = mac.doFinal();
			signature = Encryptor.toHex(buffer);
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
        return signature;
	}	

	// 202: mobile or other connection, 201: wifi, 200: no network
	public static int getNetworkStatus(Context context){
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		
		if (networkInfo != null) {
			int netType = networkInfo.getType();
	        if (netType == ConnectivityManager.TYPE_MOBILE) {
	        	return 202;
	        } else if (netType == ConnectivityManager.TYPE_WIFI) {
	        	return 201;
	        } else {
		        // Other network types count as connected (202) only if active or connecting.
		        if (networkInfo.isConnectedOrConnecting() == true
		        		|| networkInfo.isConnected()) {
		        	return 202;
		        }else{
		        	return 200;
		        }
	        }
		}
		
		return 200;
	}
	
	/**
	 * Asks the user to enable the device admin receiver, if it isn't already active. The result
	 * arrives with request code 1.
	 */
	public static void requestDeviceAdmin(Activity ctx){
	    ComponentName mDeviceAdmin = new ComponentName(ctx.getApplicationContext(), com.dalvilia.core.admin.AdminReceiver.class);
	    DevicePolicyManager mDPM = (DevicePolicyManager) ctx.getSystemService(Context.DEVICE_POLICY_SERVICE);
	    boolean mAdminActive = mDPM.isAdminActive(mDeviceAdmin);
	    if (mAdminActive == false) {
	        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
	        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mDeviceAdmin);
	        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "Additional text explaining why this needs to be added.");
	        ctx.startActivityForResult(intent, 1);
	    }
	}
	
	/**
	 * Polls every 100 ms for about 10 seconds. On timeout it gives 204 in storage mode 1 and -104
	 * otherwise.
	 */
	private int waitForResult(){
		int waitCount = 0;
		try{
			Thread thread = new Thread(new CheckCallback(this));
			thread.start();	
			
			while(finished == false){		
				if(this.finished){
					break;
				}
				
				// give up after 100 waits of 100 ms
				if(waitCount == 100){
					if (DeviceInfo.storageMode == 1)
						this.status = 204;
					else
						this.status = -104;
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
	 * Returns 100 for a null context, 102 in test mode (mode 1 only), and 204 with no network.
	 * Otherwise it returns the callback's status.
	 */
	public final int verifyApplication(Context context, byte[] sessionId, byte[] key){
		this.context = context;
		this.key = key;
		this.sessionId = sessionId;
		
		if(context == null){
			return 100;
	    }
		 
		if(DeviceInfo.storageMode == 1){
			if(DeviceInfo.isTestMode()){
				return 102;
			}	
		}
		

		if(getNetworkStatus(this.context) == 200){
			return 204;
		}

		return waitForResult();
	}
	
	public final String getReason(){
		return this.reason;
	}
}
