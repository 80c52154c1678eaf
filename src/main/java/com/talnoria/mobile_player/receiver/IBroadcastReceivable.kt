/*
 * Lets a class register and unregister broadcast receivers with intent filters, and both methods
 * accept null arguments.
 */
package com.talnoria.mobile_player.receiver

import android.content.BroadcastReceiver
import android.content.IntentFilter

interface IBroadcastReceivable {
    fun registerReceiver(receiver: BroadcastReceiver?, intentFilter: IntentFilter?)
    fun unregisterReceiver(receiver: BroadcastReceiver?)
}
