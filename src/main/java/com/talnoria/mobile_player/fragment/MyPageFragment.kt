/*
 * Shows the account menu screen and sends each menu tap to another screen, a browser page, the
 * system settings, or a logout dialog. onCreateView inflates the binding and attaches a
 * MyPageViewModel scoped to the host activity. onActivityCreated then wires the click listeners,
 * hides the permission entry on older systems and watches the view model's download message to
 * show it in an alert. onDestroy releases the view model's resources. It relies on onCreateView
 * running first, because every later step reads the binding it sets.
 */
package com.talnoria.mobile_player.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.gun0912.tedpermission.TedPermissionUtil
import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.activity.AuthWebActivity
import com.talnoria.mobile_player.activity.GeneralWebActivity
import com.talnoria.mobile_player.activity.NotiListActivity
import com.talnoria.mobile_player.activity.SettingsActivity
import com.talnoria.mobile_player.databinding.FragmentMyPageBinding
import com.talnoria.mobile_player.extension.createPostDataOfRedirectLink
import com.talnoria.mobile_player.extension.logout
import com.talnoria.mobile_player.utility.ActivityUtil
import com.talnoria.mobile_player.utility.AlertDialogHelper
import com.talnoria.mobile_player.utility.SharedPreferenceHelper
import com.talnoria.mobile_player.viewmodel.MyPageViewModel

class MyPageFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() : MyPageFragment {
            return MyPageFragment()
        }
    }

    private lateinit var binding: FragmentMyPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the root view to the fragment manager, which adds the
        // returned view to the container itself.
        binding = FragmentMyPageBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = requireActivity()
        // Using the activity as the provider owner returns the same view model instance to every
        // fragment of that activity and keeps it across fragment recreation, so initiailize runs
        // again each time a view is created.
        binding.viewModel = ViewModelProvider(requireActivity()).get(MyPageViewModel::class.java)
        binding.viewModel?.initiailize()
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The listener fields are initialized when the fragment is constructed, so they already
        // exist here even though they are declared further down.
        binding.tvNotiBox.setOnClickListener(tvNotiBoxClickListener)
        binding.tvSettings.setOnClickListener(tvSettingsClickListener)
        binding.tvCustomerCenter.setOnClickListener(tvCustomerCenterClickListener)
        binding.tvCourseConfirmation.setOnClickListener(tvCourseConfirmationClickListener)
        binding.tvFreepassGuide.setOnClickListener(tvFreepassGuideClickListener)
        binding.tvPermissionsReset.setOnClickListener(tvPermissionsResetClickListener)
        binding.tvTimetable.setOnClickListener(tvTimetableClickListener)
        binding.tvLogout.setOnClickListener(tvLogoutClickListener)
        binding.tvLeave.setOnClickListener(tvLeaveClickListener)

        // Android 12 미만일 경우 퍼미션 설정 숨김
        if(Build.VERSION.SDK_INT < 31) {
            // GONE also removes the entry's space from the layout, so the remaining menu items
            // close up around it.
            binding.tvPermissionsReset.visibility = View.GONE
        }

        binding.viewModel?.let {
            // Observed with the view lifecycle as owner, so the observer is removed with the view; the
            // isAdded check keeps a detached fragment from calling requireActivity and throwing.
            it.liveDownloadResultMessage?.observe(viewLifecycleOwner)
            {
                message ->
                if(isAdded and message.isNotEmpty()) {
                    // The title is passed as an empty string, so only the message shows.
                    AlertDialogHelper.simpleAlertShow(requireActivity(),"",message)
                }
            }
        }
    }

    override fun onDestroy() {
        binding.viewModel?.deinitialize()
        super.onDestroy()
    }

    /** 알림함 */
    private val tvNotiBoxClickListener = View.OnClickListener {
        startActivity(Intent(activity, NotiListActivity::class.java))
    }

    /** 설정페이지 */
    private val tvSettingsClickListener = View.OnClickListener {
        startActivity(Intent(activity, SettingsActivity::class.java))
    }

    /** 고객센터 */
    private val tvCustomerCenterClickListener = View.OnClickListener {
        ActivityUtil.openBrowser(activity, "https://pr.learning.example/support/dangi_center")
    }

    /** 수강확인서 */
    private val tvCourseConfirmationClickListener = View.OnClickListener {
        // With no stored id the empty default is used, and the page is opened with an empty
        // user_id.
        val userId = SharedPreferenceHelper.loadString(activity, "PREF_USER_ID", "")
        // The id is placed into the query exactly as stored.
        ActivityUtil.openBrowser(activity, String.format("https://my.learning.example/self_validation/verify?path=REG_CERT&user_id=%s", userId))
    }

    /** 시간표 */
    private val tvTimetableClickListener = View.OnClickListener {
        // The view model chooses how to show the schedule and receives the activity, which is null
        // if the fragment is detached.
        binding.viewModel?.showClassSchedule(activity)
    }

    /** 프리패스 안내 */
    private val tvFreepassGuideClickListener = View.OnClickListener {
        ActivityUtil.openBrowser(activity,"https://pr.learning.example/guide/index")
    }

    /** 설정앱 */
    private val tvPermissionsResetClickListener = View.OnClickListener {
        // This fragment is handed to the library so that the settings launch, and any result from
        // it, is tied to the fragment.
        TedPermissionUtil.startSettingActivityForResult(this)
    }

    /** 로그아웃 */
    private val tvLogoutClickListener = View.OnClickListener {
        openLogOutPopUp()
    }

    /** 탈퇴 */
    private val tvLeaveClickListener = View.OnClickListener {
        // The screen title comes from a string resource, and the POST body is built from the leave
        // page by the activity extension, which is why the activity must be attached here.
        GeneralWebActivity.startGeneralWebActivity(
            requireActivity(),
            getString(R.string.menu_button_leave),
            "https://member.learning.example/member/class_redirect",
            requireActivity().createPostDataOfRedirectLink("https://member.learning.example/member/global/leave?is_app=Y&d_type=aos"),
            3
        )
    }

    /** 로그아웃 팝업창 띄우기 */
    private fun openLogOutPopUp() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.logout_dialog_title))
            .setMessage(getString(R.string.logout_dialog_message))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.dialog_ok)){ _, _ ->
                requireActivity().logout()
                // The session is cleared first, and the login screen is then started from the host
                // activity with request code 1, so its result goes to the activity and not to this
                // fragment.
                val intent = Intent(activity,AuthWebActivity::class.java)
                activity?.startActivityForResult(intent, 1)
            }
            .setNegativeButton(getString(R.string.dialog_cancel)){ _, _ -> }
        builder.create().show()
    }

}
