package com.android.tmamcontrol.network;

import com.android.tmamcontrol.util.DeviceInfo;
import com.android.tmamcontrol.util.Encryptor;
import com.android.tmamcontrol.util.RequestFactory;
import com.dalvilia.tmas.network.TMASNetwork;

/**
 * Computes the APK HMAC with the verifier's key and reports it. The status codes differ by storage
 * mode, and finished is set last so the waiting loop reads a complete result.
 */
final class CheckCallback implements Runnable{
	private ApplicationVerifier verifier = null;
	
	CheckCallback(ApplicationVerifier verifier){
		this.verifier = verifier;
	}

	@Override
	public final void run(){
		String buff = null;
		this.verifier.status = 0;
		String hashData = this.verifier.computeSignature(this.verifier.key);
		// Hashing failed, so nothing is sent.
		if(hashData == null){
			if (DeviceInfo.storageMode == 1)
				this.verifier.status = 201;
			else
				this.verifier.status = -2001;
		}
		else{

			if(DeviceInfo.storageMode == 1){
				Encryptor encryptor = new Encryptor();
				
				try{
					// The hash is AES-encrypted under sessionId and re-encoded as hex. If this
					// fails, buff is null and the request is still built.
					buff = Encryptor.toHex(Encryptor.aesEncrypt(Encryptor.hexToBytes(hashData), this.verifier.sessionId));
				}catch(Exception e){
					e.printStackTrace();
					buff = null;
				}
		    	
		        
		    	RequestFactory.buildRequestFile(2, this.verifier.context, new String(this.verifier.sessionId)
		    			, buff, null, null, null, 0);
	            buff = DeviceInfo.getNetworkType();
	            // A 36-character reply or "0" counts as success, and the reply is kept as the
	            // reason. An empty reply maps to 214.
	            if(buff.length() == 36 || buff.compareTo("0") == 0){
	        		this.verifier.status = 0;
	        		this.verifier.reason = buff;
	            }else if(buff.compareTo("-201") == 0 || buff.compareTo("-203") == 0){
	            	this.verifier.status = 202;
	            }else if(buff.compareToIgnoreCase("-204") == 0){
	            	this.verifier.status = 200;
	            }else if(buff.compareToIgnoreCase("-100") == 0 
	            		|| buff.compareToIgnoreCase("-305") == 0
	            		|| buff.compareToIgnoreCase("-306") == 0
	            		|| buff.length() <= 0){
	            	this.verifier.status = 214;
	            }
	            else{
	            	// network errors and any other reply
	            	this.verifier.status = 204;
	            }
			}else{
				TMASNetwork tnw = new TMASNetwork();
				this.verifier.status = tnw.sendCheckApplication(this.verifier.context, new String(this.verifier.sessionId), hashData);
				// The reason is only taken on success, so it stays null otherwise.
				if(this.verifier.status == 0){
					this.verifier.reason = tnw.getReason();	
				}
			}
		}
		this.verifier.finished = true;
	}
}
