package com.android.tmamcontrol;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import com.android.tmamcontrol.network.ApplicationChecker;
import com.android.tmamcontrol.network.ApplicationCreator;
import com.android.tmamcontrol.network.ApplicationVerifier;
import com.android.tmamcontrol.reg.RegisterClient;
import com.android.tmamcontrol.reg.TMAMEnc;
import com.android.tmamcontrol.util.DeviceInfo;
import com.android.tmamcontrol.util.Encryptor;
import com.android.tmamcontrol.util.RandomKeyGenerator;
import com.android.tmamcontrol.util.RequestFactory;
import com.android.tmamcontrol.util2.StartupHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the check state for one app: flags read from the bundled setting file, keys used for the
 * application hash, and the last server reply. All entry points return 0 on success or a numeric
 * status code.
 */
public final class TmamGuard{
	// the context to access to all data
	private Context appContext = null;
	// the flag of TMAMControl is initialized
	private boolean initialized = false;
	
	// the flag of application modified
	private boolean appModified = false;
	// the flag of data modified
	private boolean dataModified = false;
	// the flag of request pending
	private boolean pending = false;
	// the flag of device rooted
	private boolean rooted = false;
	// the flag of registration required
	private boolean registrationRequired = false;
	// the flag of emulator
	private boolean emulator = false;
	// the flag of check passed
	private boolean checkPassed = false;
	// the flag of USB debugging
	private boolean usbDebugging = false;
	// the information of registration
	private String registrationInfo = "";
	// the result string
	private String pendingResult = null;
	
	// HMAC key for the application hash
	private byte[] sessionKey = null;
	// key sent with the application check
	private byte[] randomKey = null;
	private RequestFactory dataHelper = null;

	/**
	 * Static, so every instance shares it; initialize() clears it for all of them.
	 */
	private static boolean hookDetected = false;
	
    /**
     * Reads the 51-byte setting asset, decrypts it, and turns the '1' characters at fixed
     * positions into flags. It then copies those flags into the default preferences. Returns 212
     * if the asset can't be read, otherwise 0.
     */
    private int loadSettings(){
		SharedPreferences configs;
		SharedPreferences.Editor editor;
        configs = PreferenceManager.getDefaultSharedPreferences(this.appContext);
        editor = configs.edit();

		AssetManager manager= appContext.getResources().getAssets();
		String result = "";
		try{
	        InputStream is = manager.open("Setting.dat");
	        // Only the first 51 bytes are read. The flag positions below go up to index 30, so the
	        // decrypted text must be at least 31 characters long.
	        byte[] buffer = new byte[51];
    		is.read(buffer);
	        is.close();
	        buffer = TMAMEnc.decryptSetting(appContext, buffer);
	        result = new String(buffer);
		}catch(IOException ex){
			 ex.printStackTrace();
			 // the setting file could not be read
			 return 212;
		}
	
		// Each flag is only ever set to true here, never cleared. A '0' leaves whatever value the
		// field already holds.
		if(result.charAt(0) == '1') this.registrationRequired = true;
		if(result.charAt(4) == '1') this.appModified = true;
		if(result.charAt(6) == '1') this.dataModified = true;
    	if(result.charAt(10) == '1') this.hookDetected = true;
    	if(result.charAt(12) == '1') DeviceInfo.enabled = true;
		if(result.charAt(26) == '1') this.rooted = true;
    	if(result.charAt(28) == '1') this.usbDebugging = true;
		if(result.charAt(30) == '1') this.emulator = true;

		// Runs after the flags are parsed, because it depends on the hook flag read at index 10.
		if(this.hookDetected == true){
    		StartupHelper.init(appContext);
    	}
		
		// The preference keys must match the ones that initialize() and retrieveResult() read and
		// write, including the spelling "TMMRooting".
		editor.putBoolean("TMAMAppModify", appModified);
		editor.putBoolean("TMAMDataModify", dataModified);
		editor.putBoolean("TMMRooting", rooted);
		editor.putBoolean("TMAMEmulator", emulator);
		editor.putBoolean("TMAMUSB", usbDebugging);
		editor.commit();

    	return 0;
    }
    
    /**
     * Static helper that needs no initialize(). The arguments are handed to create() in a
     * different order and under different names than they are declared here.
     */
    public static int createApplication(Context context
    		,String hostURL, String fileName
    		,String osType, String process_name, String obb_name, String reserved, String accountName){
    	return new ApplicationCreator(context).create(fileName, hostURL, osType, process_name, obb_name, reserved, accountName);
    }
    
	/**
	 * Resets all state and stores the context, then marks the instance initialized. Returns 100 if
	 * the context is null or hostURL is empty, and otherwise 0 or the first failing step's code. A
	 * null hostURL throws instead of returning 100.
	 */
	public final int initialize(Context context, String hostURL, String lg){
        // Default keys that are used when no registration overwrites them. lg must not be null.
        this.sessionKey = lg.getBytes();
        this.randomKey = new RandomKeyGenerator(16).generate().getBytes();
        
        // Because storageMode is set to 2 just before it is tested, the mode-1 branch below is not
        // taken. That branch leaves appModified and dataModified set to true.
        DeviceInfo.storageMode = 2;
        SharedPreferences configs;
		SharedPreferences.Editor editor;
		// The preference flags are cleared before the argument checks, so even a call that fails
		// with 100 leaves all five of them false.
		if(context != null){
	        configs = PreferenceManager.getDefaultSharedPreferences(context);
	        editor = configs.edit();
	        editor.putBoolean("TMAMAppModify", false);
			editor.putBoolean("TMAMDataModify", false);
			editor.putBoolean("TMMRooting", false);
			editor.putBoolean("TMAMEmulator", false);
			editor.putBoolean("TMAMUSB", false);
			editor.commit();
		}
		
		this.rooted = false;
		this.pending = false;
		this.emulator = false;
		this.checkPassed = false;
		this.pendingResult = null;
		this.initialized = false;
    	this.hookDetected = false;
    	// Cleared before validation, so a failed call makes markAppModified() and retrieveResult()
    	// return 100 afterwards.
    	this.appContext = null;
    	
    	if(context == null){
			return 100;
    	}
    	
    	if(hostURL.length() <= 0){
			return 100;
    	}
    	
		this.appContext = context;
        
        configs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = configs.edit();
        editor.putString("TMAMLanguage", "jsp");
        editor.commit();
    		
        if(DeviceInfo.storageMode == 1){
        	// 200: no network available
        	if(ApplicationVerifier.getNetworkStatus(context) == 200){
        		return 204;
        	}
        	
        	if(DeviceInfo.setDomain(context, hostURL) == 102){
        		return 102;
        	}

        	// Must run before the registration block, which reads registrationRequired and the
        	// detection flags set here.
        	int result = this.loadSettings();
        	if(result != 0){
        		return result;
        	}
        	
        	DeviceInfo.userName = null;
        	DeviceInfo.userId = null;
        	DeviceInfo.companyNum = null;
        	DeviceInfo.mobileAuthKey = null;
        	
/////////////////////////////////////////////////////////////////////////////////////////
//////////////// registration /////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////////////
            
            if(this.registrationRequired == true){
                RegisterClient rc = new RegisterClient();
                int rcRet = rc.register(appContext);
                if(rcRet != 0)
                    return rcRet;
                
                this.registrationInfo = rc.getResult();
                if (this.registrationInfo == null)
                    return 207;
        	
	    		String buff1, buff2, buff3, buff4, buff5, buff6, buff7, buff8;
	    		boolean buff9;
	    		boolean buff10;
	    		boolean buff11;
	    		boolean buff12;
	    		boolean buff13;
	    		
		    	int start = 0;
		    	// The reply is "||"-separated: a random key, a session key, eight more fields,
		    	// then five 0/1 flags. A missing separator gives -1 and makes substring throw. A
		    	// non-numeric field makes parseInt throw.
		    	int end = this.registrationInfo.indexOf("||");
		    	buff1 = this.registrationInfo.substring(start, end);
		    	this.randomKey = buff1.getBytes();
		    	
		    	start = end + 2;
		    	end = this.registrationInfo.indexOf("||", start);
		    	buff2 = this.registrationInfo.substring(start, end);
		    	this.sessionKey = buff2.getBytes();
		    	
		    	start = end + 2;
		    	end = this.registrationInfo.indexOf("||", start);
		    	buff3 = this.registrationInfo.substring(start, end);
		    	
		    	// unused numeric fields still have to parse as numbers
		    	start = end + 2;
		    	end = this.registrationInfo.indexOf("||", start);
		    	buff4 = this.registrationInfo.substring(start, end);
		    	Integer.parseInt(buff4);
		    	
		    	start = end + 2;
		    	end = this.registrationInfo.indexOf("||", start);
		    	buff5 = this.registrationInfo.substring(start, end);
		    	Integer.parseInt(buff5);
		    	
		    	start = end + 2;
		    	end = this.registrationInfo.indexOf("||", start);
		    	buff6 = this.registrationInfo.substring(start, end);
		    	
		    	start = end + 2;
		    	end = this.registrationInfo.indexOf("||", start);
		    	buff7 = this.registrationInfo.substring(start, end);
		    	Integer.parseInt(buff7);
		    	
		    	start = end + 2;
		    	end = this.registrationInfo.indexOf("||", start);
		    	buff8 = this.registrationInfo.substring(start, end);
		    	Integer.parseInt(buff8);
		    	
		    	start = end + 2;
		    	end = this.registrationInfo.indexOf("||", start);
		    	if(Integer.parseInt(this.registrationInfo.substring(start, end)) == 1){
		    		buff9 = true;
		    	}else{
		    		buff9 = false;
		    	}

		    	start = end + 2;
		    	end = this.registrationInfo.indexOf("||", start);
		    	if(Integer.parseInt(this.registrationInfo.substring(start, end)) == 1){
		    		buff10 = true;
		    	}else{
		    		buff10 = false;
		    	}
		    	
		    	start = end + 2;
		    	end = this.registrationInfo.indexOf("||", start);
		    	if(Integer.parseInt(this.registrationInfo.substring(start, end)) == 1){
		    		buff11 = true;
		    	}else{
		    		buff11 = false;
		    	}

		    	start = end + 2;
		    	end = this.registrationInfo.indexOf("||", start);
		    	if(Integer.parseInt(this.registrationInfo.substring(start, end)) == 1){
		    		buff12 = true;
		    	}else{
		    		buff12 = false;
		    	}
		    	
		    	start = end + 2;
		    	end = this.registrationInfo.length();
		    	if(Integer.parseInt(this.registrationInfo.substring(start, end)) == 1){
		    		buff13 = true;
		    	}else{
		    		buff13 = false;
		    	}

		    	
		    	// A locally cleared flag overrides the server's value. The server's value is kept
		    	// only where the setting file also reported the condition.
		    	if(this.appModified == false){
		    		buff9 = this.appModified;
		    	}
		    	if(this.dataModified == false){
		    		buff10 = this.dataModified;
		    	}
		    	if(this.rooted == false){
		    		buff11 = this.rooted;
		    	}
		    	if(this.emulator == false){
		    		buff12 = this.emulator;
		    	}    	
		    	if(this.usbDebugging == false){
		    		buff13 = this.usbDebugging;
		    	}    	

	            configs = PreferenceManager.getDefaultSharedPreferences(appContext);
	            editor = configs.edit();
	            editor.putBoolean("TMAMAppModify", buff9);
	    		editor.putBoolean("TMAMDataModify", buff10);
	    		editor.putBoolean("TMMRooting", buff11);
	    		editor.putBoolean("TMAMEmulator", buff12);
	    		editor.putBoolean("TMAMUSB", buff13);
	    		editor.commit();
            }
        } else {
        	this.appModified = true;
        	this.dataModified = true;
        }
        this.initialized = true;
    	return 0;
	}
	
	/**
	 * Returns 100 until a successful initialize(). Returns 213 when the app-modified flag is off.
	 * Otherwise it writes true to TMAMAppModify and returns 0. The arguments are not used.
	 */
	public final int markAppModified(int errorCode, boolean modified){
		int result = 0;
		SharedPreferences.Editor editor;
		SharedPreferences config = null;
    	
    	if(this.appContext == null){
			return 100;
    	}
    	
    	if(this.initialized == false){
			return 100;
    	}
    	
		config = PreferenceManager.getDefaultSharedPreferences(this.appContext);
		editor = config.edit();
    	
		if(this.appModified){
			editor.putBoolean("TMAMAppModify", true);
			editor.commit();
		}else{
			result = 213;
		}

    	return result;
	}

	public final void reset(){
		this.rooted = false;
		this.pending = false;
		this.emulator = false;
		this.checkPassed = false;
		this.pendingResult = null;
	}
	
	/**
	 * Despite its name, this encrypts the stored server reply. It returns null if there is no
	 * reply or if encryption throws.
	 */
	public final String decryptResult(){
		try{
			if(this.pendingResult == null){
				return null;
			}
			
			return new Encryptor().encrypt(this.pendingResult.getBytes());
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns 100 until initialized, and 0 with nothing done while appModified is false. Otherwise
	 * it runs a check chosen by storage mode and the stored TMAMAppModify flag, and keeps the
	 * reply for decryptResult().
	 */
	public final int retrieveResult(){
		if(this.appContext == null){
			return 100;
    	}
    	
    	if(!this.initialized){
    		return 100;
    	}
		
		
		if(this.appModified){
			SharedPreferences config = PreferenceManager.getDefaultSharedPreferences(this.appContext);
			boolean modified = config.getBoolean("TMAMAppModify", false);	
	        int result;
	        if(DeviceInfo.storageMode == 1){
	        	if(modified == false){
	        		ApplicationChecker ac = new ApplicationChecker();
	        		result = ac.startCheck(this.appContext, "1", null);
	        		if(result != 0)
	        			return result;
	        		
	        		this.pendingResult = ac.getResult();
	        	}else{
	        		ApplicationVerifier av = new ApplicationVerifier();
	        		// randomKey goes in as the sessionId parameter and sessionKey as the HMAC key.
	        		result = av.verifyApplication(this.appContext, this.randomKey, this.sessionKey);
	        		if(result != 0)
	        			return result;
	        		this.pendingResult = av.getReason();
	        	}
	        }else{
				// Outside mode 1, verification runs only once TMAMAppModify has been set, for
				// example by markAppModified().
				if(modified == false){
					return 0;
				}
				
		    	ApplicationVerifier av = new ApplicationVerifier();
		        result = av.verifyApplication(this.appContext, this.randomKey, this.sessionKey);
		        if(result != 0)
		        	return result;
		        this.pendingResult = av.getReason();
	        }
		}
        return 0;
	}
}
