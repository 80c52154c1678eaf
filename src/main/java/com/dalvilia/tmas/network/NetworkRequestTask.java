/*
 * Builds a request from the fields of the shared TMASNetwork, sends it through GetRequestData and
 * writes the parsed result back to network.response. Its only input is that object's fields
 * (requestType, keys, event and state data) and its only output is response. The caller must fill
 * the fields before running it and read response afterwards. Transport and parse failures are
 * turned into error responses instead of being thrown.
 */
package com.dalvilia.tmas.network;

import org.json.JSONObject;

/**
* 서버를 통한 데이터 가져오는 쓰레드
*
*/
final class NetworkRequestTask implements Runnable
{
    private TMASNetwork network;

    /**
     * 초기화
     *
     * @param n TMASNetwork
     */
    NetworkRequestTask(TMASNetwork n)
    {
        network = n;
    }

    /**
     * 쓰레드용
     */
    @Override
    public final void run()
    {
        TMASMakeUrl m = new TMASMakeUrl();
        TMASParameter params = null;

        /*
         * 넘겨 받은 타입에 따라 템플릿 데이터 생성.
         */
        if (this.network.requestType == 2)
        {
            params = m.makeRegisterApplicationURL(this.network.appKey);
        }
        else if (this.network.requestType == 1)
        {
            params = m.makeCreateApplication(this.network.appKey, this.network.appName, this.network.deviceKey);
        }
        else if (this.network.requestType == 3)
        {
            params = m.makeCheckApplication(this.network.appKey, this.network.token, this.network.deviceKey);
        }
        else if (this.network.requestType == 4)
        {
            params = m.makeReportEvent(this.network.appKey, this.network.eventData);
        }
        else if (this.network.requestType == 5)
        {
            params = m.makeNotifySate(this.network.appKey, this.network.stateCode, this.network.stateValue, this.network.stateData);
        }
        else if (this.network.requestType == 6)
        {
            params = m.getMobilePolicy(this.network.appKey);
        }
        else if (this.network.requestType == 7)
        {
            params = m.putReportEvent(this.network.appKey, this.network.eventData);
        }

        String requestMessage = this.network.GetRequestData(params);

        // The literal "network" marks a failed transport. It is mapped to error codes -1 and -100,
        // and the method stops before any parsing.
        if (requestMessage.equalsIgnoreCase("network") == true)
        {
            this.network.response = TMASResponseInfo.toResponseError(-1, -100);
            return;
        }

        // For types 2, 6 and 7 the reply is JSON, and its integer result field picks the parser: 1
        // uses toResponseValueString and any other value uses toResponseValue. A reply that is not
        // JSON or has no result field becomes error 500.
        if((this.network.requestType == 2) || (this.network.requestType == 6) || (this.network.requestType == 7))
        {
            try
            {
                JSONObject jObject = new JSONObject(requestMessage);
                int result = jObject.getInt("result");
                if(result == 1)
                {
                    this.network.response = TMASResponseInfo.toResponseValueString(requestMessage);
                }
                else
                {
                    this.network.response = TMASResponseInfo.toResponseValue(requestMessage);
                }
            }
            catch(Exception ex)
            {
                this.network.response = TMASResponseInfo.toResponseError(-1, 500);
            }
        }
        else
        {
            this.network.response = TMASResponseInfo.toResponseValue(requestMessage);
        }

        // If a parser returned null, response becomes error 500, so after a normal return response
        // is never null.
        if(this.network.response == null)
        {
            this.network.response = TMASResponseInfo.toResponseError(-1, 500);
        }
    }
}
