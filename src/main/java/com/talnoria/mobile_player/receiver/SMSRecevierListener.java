/*
 * Receives the digits that SMSRecevier extracts from a matching sender's SMS.
 */
package com.talnoria.mobile_player.receiver;

public interface SMSRecevierListener {
    public void onReceive(String authNumber);
}
