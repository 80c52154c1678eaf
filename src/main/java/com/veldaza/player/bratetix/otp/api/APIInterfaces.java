/*
 * Declares one GET call that puts a user id and an OTP number into the api/auth-play path and
 * reads the reply as OtpResponse.
 */
package com.veldaza.player.bratetix.otp.api;

import com.veldaza.player.bratetix.otp.api.model.OtpResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface APIInterfaces {

    @GET("api/auth-play/{user_id}/{otp_number}")
    Call<OtpResponse> authplay(@Path("user_id") String user_id, @Path("otp_number") String otp_number);

}
