/*
 * Shows one Q&A post: it reads a QNADetailsInfo from the fragment arguments, stores it in a
 * fragment-scoped QNADetailsViewModel and asks that view model to load the details by the post's
 * documentSrl once the activity is created. The loaded title is copied into the activity-scoped
 * BaseFragmentWrapperViewModel's liveTitle. Alerts from the view model become dialogs whose
 * buttons either retry the load or leave the screen. The update button opens the write screen with
 * the current title and question under request code 100, and a RESULT_OK return for that code
 * reloads the details.
 */
package com.talnoria.mobile_player.lecture.qna

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.talnoria.api.mobile.data.model.AlertModel
import com.talnoria.mobile_player.Debug
import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.databinding.FragmentQnaDetailsBinding
import com.talnoria.mobile_player.utility.AlertDialogHelper
import com.talnoria.mobile_player.viewmodel.BaseFragmentWrapperViewModel

class QNADetailsFragment : Fragment() {

    /**
     * Obtained from the activity, so it is the same instance the host and its other fragments see;
     * here it is used only to publish the screen title.
     */
    private lateinit var activityViewModel: BaseFragmentWrapperViewModel
    private lateinit var binding: FragmentQnaDetailsBinding

    companion object {
        private const val TAG = "QNADetailsFragment"

        /**
         * Argument key under which the caller must put a QNADetailsInfo; onCreateView casts the
         * value without a null check.
         */
        const val EXTRA_QNA_DETAILS_INFO = "EXTRA_QNA_DETAILS_INFO"
    }

    /**
     * Does nothing until qnaDetailsInfo has a value. The title falls back to empty if no response
     * has loaded, and the question is taken from the text view as currently shown. Request code
     * 100 is the value onActivityResult checks before reloading.
     */
    private val buttonUpdateClickListener = View.OnClickListener {
        val qnaDetailsInfo = binding.viewModel?.qnaDetailsInfo?.value ?: return@OnClickListener
        val title =
            binding.viewModel?.qnaDetailsResponse?.value?.result?.data?.content?.title ?: ""
        val question = binding.textviewQuestion.text.toString()
        QNAListFragment.goToQNAWriteActivity(
            parentFragment = this,
            bizCode = qnaDetailsInfo.bizCode,
            subjectId = qnaDetailsInfo.teacherId,
            documentSRL = qnaDetailsInfo.documentSrl,
            title = title,
            question = question,
            status = qnaDetailsInfo.status,
            command = 1,
            requestCode = 100
        )
    }

    /**
     * Simple alerts carry server-reported errors and close the screen when their button is
     * pressed. Network errors offer retry, which reissues the same request, or cancel, which
     * leaves the screen.
     */
    private val alertModelObserver = Observer<AlertModel> {
        when (it.type) {
            AlertModel.Type.ALERT_TYPE_SIMPLE -> {
                AlertDialogHelper.simpleAlertShow(
                    requireActivity(),
                    it.title,
                    it.content
                )
                { _, _ ->
                    requireActivity().onBackPressed()
                }
            }
            AlertModel.Type.ALERT_TYPE_NETWORK_ERROR -> {
                AlertDialogHelper.simpleAlertShow(
                    requireActivity(),
                    it.title,
                    it.content,
                    getString(R.string.dialog_button_retry),
                    getString(R.string.dialog_cancel),
                    { _: DialogInterface?, _: Int ->
                        request2QNADetails()
                    },
                    { _: DialogInterface?, _: Int ->
                        requireActivity().onBackPressed()
                    },
                    {}
                )
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Debug.logD(TAG, "onCreateView()")

        activityViewModel =
            ViewModelProvider(requireActivity()).get(BaseFragmentWrapperViewModel::class.java)

        binding = FragmentQnaDetailsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = requireActivity()
        binding.buttonUpdate.setOnClickListener(buttonUpdateClickListener)

        // Fragment-scoped, so each details screen starts with its own instance and no earlier
        // response.
        val viewModel: QNADetailsViewModel =
            ViewModelProvider(this).get(QNADetailsViewModel::class.java)
        // The cast throws if the argument is absent or of another type, so this screen cannot open
        // without it.
        val qnaDetailsInfo = arguments?.getSerializable(EXTRA_QNA_DETAILS_INFO) as QNADetailsInfo
        viewModel.qnaDetailsInfo.value = qnaDetailsInfo
        // Observing with the view's lifecycle as owner drops these observers when the view is
        // destroyed.
        viewModel.alertModel.observe(viewLifecycleOwner, alertModelObserver)
        // A response without a title sets an empty title rather than keeping the previous one.
        viewModel.qnaDetailsResponse.observe(viewLifecycleOwner) {
            val title: String = it.result?.data?.content?.title ?: ""
            activityViewModel.liveTitle.value = title
        }
        binding.viewModel = viewModel
        return binding.root
    }

    /**
     * refresh runs here, after onCreateView has assigned binding.viewModel; request2QNADetails
     * reaches the view model only through the binding and would do nothing before that.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Debug.logD(TAG, "onActivityCreated()")

        refresh()
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        Debug.logD(TAG, "onResume()")

        super.onResume()
    }

    override fun onStop() {
        Debug.logD(TAG, "onStop()")

        super.onStop()
    }

    override fun onDestroy() {
        Debug.logD(TAG, "onDestroy()")

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK from the write screen started with code 100 triggers a reload, so a
        // cancelled edit leaves the shown data as it is.
        if (100 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                refresh()
            }
        }
    }

    private fun request2QNADetails() {
        // If no info has been set, the request still goes out using the literal ID below.
        val documentSRL = binding.viewModel?.qnaDetailsInfo?.value?.documentSrl ?: "00000000"
        binding.viewModel?.loadQNADetails(documentSRL)
    }

    /**
     * Both the first load and the reload after an edit pass through here.
     */
    fun refresh() {
        request2QNADetails()
    }
}
