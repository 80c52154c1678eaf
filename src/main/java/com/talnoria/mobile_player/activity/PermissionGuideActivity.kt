/*
 * Shows a guide screen that waits two seconds, then asks for the runtime permissions this Android
 * version needs, and lets the user press OK only after that. onCreate disables OK. A main-thread
 * coroutine then builds the list with getPermissionsToRequest. If the list is empty, it enables OK
 * at once; otherwise it hands the list to TedPermission. Whether permissions are granted or
 * denied, the listener enables OK and stores true through SharedPreferenceHelper. Pressing OK
 * returns RESULT_OK and closes the screen.
 */
package com.talnoria.mobile_player.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import com.talnoria.mobile_player.databinding.ActivityPermissionGuideBinding
import com.talnoria.mobile_player.utility.SharedPreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PermissionGuideActivity : AppCompatActivity() {

    private val binding by lazy { ActivityPermissionGuideBinding.inflate(layoutInflater) }

    private val btnOkClickListener = View.OnClickListener {
        //성공 리턴 후 종료
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Both callbacks do the same thing, so a denial still unlocks OK and saves the flag as true.
     */
    private var permissionlistener: PermissionListener = object : PermissionListener {
        override fun onPermissionGranted() {
            binding.btnOk.isEnabled = true
            SharedPreferenceHelper.saveIsPermissionsSet(
                this@PermissionGuideActivity, true
            )
        }
        override fun onPermissionDenied(deniedPermissions: List<String>) {
            binding.btnOk.isEnabled = true
            SharedPreferenceHelper.saveIsPermissionsSet(
                this@PermissionGuideActivity, true
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 권한 처리가 끝날 때까지 OK 버튼 비활성화
        binding.btnOk.apply {
            isEnabled = false
            setOnClickListener(btnOkClickListener)
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // lifecycleScope cancels this wait, and the request after it, if the activity is
            // destroyed first.
            delay(2000L)
            val permissionsToRequest = getPermissionsToRequest().toList()
            // Below API 31 the list is empty, so no dialog appears and OK is enabled without
            // saving the preference flag.
            if (permissionsToRequest.isEmpty()) {
                binding.btnOk.isEnabled = true
                return@launch
            }
            TedPermission.create()
                .setPermissionListener(permissionlistener)
                .setPermissions(*permissionsToRequest.toTypedArray())
                .check()
        }
    }

    /**
     * For example, an API 32 device gets only BLUETOOTH_CONNECT, and an API 33 device gets both
     * entries.
     */
    private fun getPermissionsToRequest(): MutableList<String>{
        //android 버전별로 요청할 권한
        val permissionsToRequest = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionsToRequest.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsToRequest.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        return permissionsToRequest
    }

    /**
     * Super is not called, so the back key does nothing on this screen.
     */
    override fun onBackPressed() {
        //아무 동작 하지 않음
    }
}
