package com.veldaza.player.bratetix.otp.api.model;

/**
 * Answer of the OTP play authentication (APIInterfaces.authplay): code 0 when the number is
 * accepted, otherwise the server's message.
 */
public class OtpResponse {
    public int code = -1;
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }
}
