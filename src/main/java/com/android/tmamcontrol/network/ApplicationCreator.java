package com.android.tmamcontrol.network;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.android.tmamcontrol.util.DeviceInfo;
import com.android.tmamcontrol.util.Encryptor;
import com.android.tmamcontrol.util.RandomKeyGenerator;
import com.android.tmamcontrol.util.RequestParams;
import com.dalvilia.tmas.network.TMASNetwork;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashes the installed APK with a fresh random key and reports that hash, either through its own
 * request (storage mode 1) or through TMASNetwork.
 */
public final class ApplicationCreator{	
	private String filePath = null;
	private String adminNumber = null;
	private String accountName = null;
	private String reserved = null;
	private String requestUrl = null;
	private String deviceNumber = null;
	
	private Context context = null;
	
	private int counter = 0;
	private int flagCount = 0;
	private ArrayList items = new ArrayList();
	RequestParams request = null;
	int status = 0;
	boolean finished = false;
	
	public ApplicationCreator(Context context){
		this.context = context;
	}
	
	/**
	 * HMAC-SHA256 of the APK file, as hex, or null on any error.
	 */
	private String computeSignature(byte[] key){
		String signature = null;
        try {
			ApplicationInfo ai = context.getApplicationInfo();
			context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			
			File file = new File(ai.publicSourceDir);
		    FileInputStream fin = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			
			// The whole 8192-byte buffer is fed each time, so the last block includes stale bytes
			// past the end of the file. The verifier must hash the file the same way for the two
			// results to match.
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
	
	/**
	 * Case-insensitive match against device account names. A null or empty name counts as not
	 * registered.
	 */
	private boolean isAccountRegistered(String name){
		if(name == null || name.length() <= 0){
			return false;
		}
		
		AccountManager am = AccountManager.get(context);
		Account[] accounts = am.getAccounts();
		for(int i = 0; i < accounts.length; i++){
			if(name.compareToIgnoreCase(accounts[i].name) == 0){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Builds the request parameters, then starts CreateCallback and waits up to about 10 seconds
	 * for it to finish. Returns 305 if building the parameters throws, 204 on timeout, or the
	 * callback's status.
	 */
	private int sendRequest(String hashKey, String hashData){
		try{
			this.request = new RequestParams(this.requestUrl + "/InsertHesh_Info.jsp");
			if(DeviceInfo.enabled == false){
				// in plain mode only the encoding of the name is done here
				URLEncoder.encode(this.accountName, "utf-8").replace("+", "%20");
			}else{
	        	String encString = RequestParams.HASH_KEY + "=" + hashKey
						+ "&"
						+ RequestParams.HASH_DATA + "=" + hashData
						+ "&"
						+ RequestParams.PROCESS_NAME + "=" + URLEncoder.encode(this.accountName, "utf-8").replace("+", "%20")
						+ "&"
						+ RequestParams.VERSION_CODE + "=" + this.adminNumber
						+ "&"
						+ RequestParams.VERSION_NAME + "=" + this.reserved
						+ "&"
						+ RequestParams.PACKAGE_NAME + "=" + this.deviceNumber
						+ "&"
						+ RequestParams.OS_GB + "=Android";
	        	
	        	// ENCRYPT PARMETERS
	    		Encryptor encryptor = new Encryptor();
	        	encryptor.encrypt(encString.getBytes());
			}
		}catch(Exception e){
			return 305;
		}
		
		int waitCount = 0;
		// request thread
		Thread thread = new Thread(new CreateCallback(this));
		thread.start();
		
		// wait for result
		try{
			while(this.finished == false){		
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
		}
		return this.status;
	}
	
	/**
	 * Returns 302 if the path is not a regular file, and 0 without sending anything if accountId
	 * matches no device account. Returns 204 with no network, 300 if hashing fails, and otherwise
	 * the network result.
	 */
	public final int create(String filePath 
    		,String requestUrl, String accountName, String adminNumber, String reserved, String deviceNumber, String accountId){
		File file = new File(filePath);
		if(file.exists() == false || file.isFile() == false){
			return 302;
		}
		
		// accounts not present on the device are skipped without an error
		if(isAccountRegistered(accountId) == false){
			return 0;
		}
		
		// 200: no network available
		if(ApplicationVerifier.getNetworkStatus(context) == 200){
			return 204;
    	}
		
		this.filePath = filePath;
		this.adminNumber = adminNumber;
		this.accountName = accountName;
		this.reserved = reserved;
		this.deviceNumber = deviceNumber;
		this.requestUrl = requestUrl;
		
		// The same 16-character key serves both as the HMAC key and as the hashKey value sent with
		// the signature.
		byte[] buffer = new RandomKeyGenerator().generateKey(16, "").getBytes();
		String signature = computeSignature(buffer);
		if(signature == null || signature.length() <= 0){
			return 300;
		}
		
		if(DeviceInfo.storageMode == 1){
			return sendRequest(new String(buffer), signature);
		}else{
			return new TMASNetwork().sendCreateApplication(this.context, new String(buffer), signature);
		}
	}
}
