package com.talnoria.mobile_player.lecture.qna

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.talnoria.api.mobile.v2.model.Model2QNAList
import com.talnoria.api.mobile.v2.request.Request2QNAList
import com.talnoria.api.mobile.volley.RequestListener
import com.talnoria.mobile_player.Debug
import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.activity.QNAWriteActivity
import com.talnoria.mobile_player.databinding.FragmentQnaListBinding
import com.talnoria.mobile_player.utility.AlertDialogHelper
import com.talnoria.mobile_player.utility.HashHelper
import com.talnoria.mobile_player.utility.SharedPreferenceHelper

/**
 * 강좌의 Q&A 리스트(전체 또는 내 질문만). 아래 끝까지 내리면 다음 페이지를 받는다.
 * 툴바의 Q&A 버튼으로 질문을 쓰고, 글쓰기가 끝나면 처음부터 다시 받는다.
 */
class QNAListFragment : Fragment() {

    companion object {
        private const val TAG = "QNAListFragment"

        const val EXTRA_QNA_LIST_INFO = "EXTRA_QNA_LIST_INFO"
        private const val PAGE_LIMIT = 20
        private const val REQUEST_CODE_WRITE = 100

        /**
         * Q&A 글쓰기(command 0) 또는 수정(command 1) 화면을 결과를 받도록 연다.
         */
        @JvmStatic
        fun goToQNAWriteActivity(parentFragment: Fragment, bizCode: String, subjectId: String, documentSRL: String,
                                 title: String, question: String, status: String, command: Int, requestCode: Int) {
            val intent = Intent(parentFragment.requireActivity(), QNAWriteActivity::class.java)
            intent.putExtra("EXTRA_QNA_WRITE_INFO",
                QNAWriteInfo(bizCode, subjectId, documentSRL, title, question, status, command))
            parentFragment.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var binding: FragmentQnaListBinding
    private lateinit var qnaListInfo: QNAListInfo
    private var adapter: RecyclerQNAListAdapter? = null
    private var lastDocumentSrl = ""
    private var isLoading = false
    private var hasMore = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Debug.logD(TAG, "onCreateView()")
        binding = FragmentQnaListBinding.inflate(inflater, container, false)
        qnaListInfo = arguments?.getParcelable(EXTRA_QNA_LIST_INFO) ?: QNAListInfo("", "", "")

        binding.recyclerviewQnaList.layoutManager = LinearLayoutManager(requireActivity())
        binding.recyclerviewQnaList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) {
                    loadNextPage()
                }
            }
        })

        binding.togglebuttonMyQnaMode.isChecked = qnaListInfo.myQnaMode == "Y"
        binding.togglebuttonMyQnaMode.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferenceHelper.saveBoolean(requireActivity(), "PREF_LECTURE_MY_QNA_MODE", isChecked)
            qnaListInfo.myQnaMode = if (isChecked) "Y" else "N"
            refresh()
        }

        requireActivity().findViewById<View>(R.id.imagebutton_toolbar_qna)?.let { writeButton ->
            writeButton.visibility = View.VISIBLE
            writeButton.setOnClickListener {
                goToQNAWriteActivity(this, qnaListInfo.bizCode ?: "", qnaListInfo.teacherId ?: "", "",
                    "", "", "PUBLIC", 0, REQUEST_CODE_WRITE)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_WRITE && resultCode == Activity.RESULT_OK) {
            refresh()
        }
    }

    /** 첫 페이지부터 다시 받는다. */
    fun refresh() {
        adapter = null
        lastDocumentSrl = ""
        hasMore = true
        isLoading = false
        request2QNAList()
    }

    private fun loadNextPage() {
        if (!isLoading && hasMore && adapter != null) {
            request2QNAList()
        }
    }

    private fun request2QNAList() {
        val context = requireActivity()
        val token = SharedPreferenceHelper.loadString(context, "PREF_TOKEN", "")
        val userId = SharedPreferenceHelper.loadString(context, "PREF_USER_ID", "")
        val timestamp = System.currentTimeMillis() / 1000
        val hash = HashHelper.generateHash(userId, timestamp, token)
        val searchId = if (qnaListInfo.myQnaMode == "Y") userId else ""
        val requestedSrl = lastDocumentSrl

        isLoading = true
        Request2QNAList(context, Model2QNAList::class.java, true, object : RequestListener<Model2QNAList> {
            override fun onResponse(response: Model2QNAList) {
                isLoading = false
                if (!isAdded || requestedSrl != lastDocumentSrl) return
                if (response.code != 0) {
                    val title = response.result?.message_title ?: ""
                    val message = response.result?.message ?: ""
                    if (title.isNotEmpty() && message.isNotEmpty()) {
                        AlertDialogHelper.simpleAlertShow(requireActivity(), title, message)
                    } else {
                        AlertDialogHelper.simpleAlertShow(requireActivity(), response.code, null)
                    }
                    return
                }
                showList(response)
            }

            override fun onError(error: VolleyError) {
                isLoading = false
                Debug.logE(TAG, "request2QNAList.onError $error")
                if (!isAdded) return
                AlertDialogHelper.simpleAlertShow(requireActivity(),
                    getString(R.string.server_response_error_title), getString(R.string.server_response_error_msg))
            }

            override fun onCanceled() {
                isLoading = false
            }
        }, qnaListInfo.bizCode ?: "", qnaListInfo.teacherId ?: "", searchId, lastDocumentSrl,
            PAGE_LIMIT.toString(), userId, timestamp.toString(), hash).request(false)
    }

    private fun showList(response: Model2QNAList) {
        val data = response.result.data
        val list = data?.result_list ?: emptyArray()
        if (data == null || data.result_list == null) {
            hasMore = false
        } else if (adapter == null) {
            adapter = RecyclerQNAListAdapter(requireActivity(), this, qnaListInfo, response)
            binding.recyclerviewQnaList.adapter = adapter
        } else {
            adapter?.addItems(response)
            adapter?.notifyDataSetChanged()
        }
        if (list.isNotEmpty()) {
            lastDocumentSrl = list[list.size - 1].document_srl ?: ""
        }
        if (list.size < PAGE_LIMIT) {
            hasMore = false
        }

        val totalCount = data?.total_count ?: 0
        binding.textviewTotalQnaCount.text = getString(R.string.downloaded_product_total_count, totalCount.toString())
        val isEmpty = (adapter?.itemCount ?: 0) == 0
        binding.relativelayoutNoQna.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.recyclerviewQnaList.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }
}
