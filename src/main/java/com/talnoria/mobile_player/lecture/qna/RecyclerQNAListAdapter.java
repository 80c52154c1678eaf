/*
 * Shows Q&A posts in a RecyclerView, held in a LinkedHashMap keyed by document number in
 * first-insertion order. The constructor and addItems feed server result arrays into the map.
 * onBindViewHolder fetches each row by position through getItem, masks the author id, formats the
 * date and read count, and disables and greys out other users' secret posts. Tapping an enabled
 * row starts the details activity with a QNADetailsInfo built from the list info and the post.
 */
package com.talnoria.mobile_player.lecture.qna;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.api.mobile.v2.model.Model2QNAList;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.QNADetailsActivity;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Q&amp;A 리스트 Adapter
 */
public class RecyclerQNAListAdapter extends RecyclerView.Adapter<RecyclerQNAListAdapter.LectureViewHolder> {

    /**
     * Keyed by document_srl; the map's insertion order is the row order that getItem walks.
     */
    private LinkedHashMap<String, Model2QNAList.BBS> mQNAMap;
    private Context mContext;
    private QNAListFragment mQNAListFragment;
    private QNAListInfo mQNAListInfo;
    /**
     * Loaded once in the constructor and compared with each post's user_id to tell the user's own
     * secret posts from other people's.
     */
    private String mUserId;

    public RecyclerQNAListAdapter(Context context, QNAListFragment qnaListFragment, QNAListInfo qnaListInfo, Model2QNAList qnaList) {
        mContext = context;
        mQNAListFragment = qnaListFragment;
        mQNAListInfo = qnaListInfo;
        mQNAMap = new LinkedHashMap<String, Model2QNAList.BBS>();

        add(qnaList.result.data.result_list);
        mUserId = SharedPreferenceHelper.loadString(mContext, "PREF_USER_ID", "");
    }

    /**
     * 다수개의 아이템 정보를 리스트에 저장
     */
    private void add(Model2QNAList.BBS[] arrayBBS) {
        // Each post is stored under its document_srl; a repeated number replaces the value in its
        // original position, so the item count does not grow.
        for (Model2QNAList.BBS bbs: arrayBBS) {
            mQNAMap.put(bbs.document_srl, bbs);
        }
    }

    @Override
    public LectureViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_qna_list_item, viewGroup, false);
        LectureViewHolder lectureViewHolder = new LectureViewHolder(view);

        return lectureViewHolder;
    }

    @Override
    public void onBindViewHolder(LectureViewHolder holder, int position) {
        try {
            Model2QNAList.BBS bbs = getItem(position);

            String title = bbs.title;
            String subTitle;

            // 글쓴이
            String user_id = bbs.user_id;
            // For example "student01" becomes "studen***" and "abc" becomes "ab*"; an empty id
            // makes substring throw, and the catch below skips the rest of this row's binding.
            if (user_id.length() > 3) {// 마스킹하여 사용자 이름 표출
                // 아이디의 뒤 3자리를 마스킹 처리한다.
                user_id = user_id.substring(0, user_id.length() -3);
                user_id += "***";
            }
            else {
                // 아이디가 3자리 이하는 마지막 1자리를 마스킹 처리한다.
                user_id = user_id.substring(0, user_id.length() -1);
                user_id += "*";
            }

            // 게시글 등록일자
            String regdate = getFormattedDateString(bbs.regdate);

            
            // 게시글 조회수
            String readed_count = getReadCountString(mContext, bbs.readed_count);

            // 글쓴이 / 등록일자 / 조회수
            subTitle = user_id + " / " + regdate + " / " + readed_count;

            holder.textViewTitle.setText(title);
            holder.textViewSubTitle.setText(subTitle);

            // comment_count arrives as a string; a non-numeric value throws into the catch below.
            int commentCount = Integer.valueOf(bbs.comment_count);
            if (commentCount > 0) {
                holder.textViewAnswer.setText(mContext.getString(R.string.qna_answer_yes));
                holder.textViewAnswer.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            }
            else {
                holder.textViewAnswer.setText(mContext.getString(R.string.qna_answer_no));
                holder.textViewAnswer.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }

            // Only the exact string "SECRET" marks a post as secret.
            boolean bStatusSecret = bbs.status.equals("SECRET");// 비밀글 여부
            if (bStatusSecret) {
                holder.imageViewLock.setVisibility(View.VISIBLE);
            }
            else {
                holder.imageViewLock.setVisibility(View.GONE);
            }


            // Because rows are recycled, both branches set every piece of state (enabled flag,
            // lock icon and all three text colours) so a reused view carries nothing over from its
            // last post.
            if (bStatusSecret && (mUserId.equals(bbs.user_id) == false)) {// 남의 비밀글인 경우 클릭 비활성화
                holder.linearLayoutItem.setEnabled(false);
                holder.imageViewLock.setBackgroundResource(R.drawable.board_ic_lock_disable);
                holder.textViewTitle.setTextColor(mContext.getResources().getColor(R.color.qna_list_item_title_disabled));
                holder.textViewSubTitle.setTextColor(mContext.getResources().getColor(R.color.qna_list_item_sub_title_disabled));

                if (commentCount > 0) {
                    holder.textViewAnswer.setTextColor(mContext.getResources().getColor(R.color.qna_answer_yes_disabled));
                }
                else {
                    holder.textViewAnswer.setTextColor(mContext.getResources().getColor(R.color.qna_answer_no_disabled));
                }
            }
            else {// 그 외의 경우 클릭 활성화
                holder.linearLayoutItem.setEnabled(true);
                holder.imageViewLock.setBackgroundResource(R.drawable.board_ic_lock);
                holder.textViewTitle.setTextColor(mContext.getResources().getColor(R.color.qna_list_item_title));
                holder.textViewSubTitle.setTextColor(mContext.getResources().getColor(R.color.qna_list_item_sub_title));

                if (commentCount > 0) {
                    holder.textViewAnswer.setTextColor(mContext.getResources().getColor(R.color.qna_answer_yes));
                }
                else {
                    holder.textViewAnswer.setTextColor(mContext.getResources().getColor(R.color.qna_answer_no));
                }
            }

            // The listener captures the position from this bind and is replaced on every bind; a
            // disabled layout does not deliver clicks, so other users' secret posts never reach
            // qnaClicked.
            holder.linearLayoutItem.setOnClickListener(view -> {
                qnaClicked(position);
            });
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 백엔드 서버와 통신 결과가 날아온 날자 문자열을 다른 형식으로 변환한다.
     * @param datetime 통신 결과로 날아온 날자 문자열. 주로 regdate를 사용
     */
    public static String getFormattedDateString(String datetime) {
        // Slices fixed positions of a yyyyMMddHHmmss string into "yyyy.MM.dd HH:mm:ss"; if the
        // input is shorter than 14 characters or null, a substring throws and the input is
        // returned unchanged.
        String formattedDateString = datetime;

        try {
            StringBuffer buffer = new StringBuffer();

            buffer.append(datetime.substring(0, 4));// 년도
            buffer.append(".");
            buffer.append(datetime.substring(4, 6));// 월
            buffer.append(".");
            buffer.append(datetime.substring(6, 8));// 일

            buffer.append(" ");

            buffer.append(datetime.substring(8, 10));// 시
            buffer.append(":");
            buffer.append(datetime.substring(10, 12));// 분
            buffer.append(":");
            buffer.append(datetime.substring(12, 14));// 초

            formattedDateString = buffer.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return formattedDateString;
    }

    /**
     * 몇 회 읽었는지 문자열 가져오기
     * @param context Context
     * @param readed_count 읽은 숫자
     * @return 읽은 횟수 문자열
     */
    public static String getReadCountString(Context context, String readed_count) {
        // The count is placed, as a string, into the qna_read_count resource; if getString throws,
        // an empty string is returned so the sub-title can still be built.
        String formattedReadCountString = "";

        try {
            formattedReadCountString = context.getString(R.string.qna_read_count, readed_count);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return formattedReadCountString;
    }

    /**
     * bizCode and teacherId come from the list's QNAListInfo, and the post number and status come
     * from the row; they are packed under the key EXTRA_QNA_DETAILS_INFO.
     */
    public void qnaClicked(int position) {
        try {
            Model2QNAList.BBS bbs = getItem(position);

            String bizCode = mQNAListInfo.bizCode;
            String teacherId = mQNAListInfo.teacherId;
            String documentSrl = bbs.document_srl;// Q&A 글번호
            String status = bbs.status;

            Intent intent = new Intent(mContext, QNADetailsActivity.class);

            QNADetailsInfo qnaDetailsInfo = new QNADetailsInfo(bizCode, teacherId, documentSrl, status);
            intent.putExtra("EXTRA_QNA_DETAILS_INFO", qnaDetailsInfo);

            mContext.startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (mQNAMap != null) {
            return mQNAMap.size();
        }
        else {
            return 0;
        }
    }

    /**
     * Appends the batch after the existing entries without notifying the RecyclerView, so the
     * caller has to call a notify method before the new rows appear.
     */
    public void addItems(Model2QNAList qnaList) {
        add(qnaList.result.data.result_list);
    }

    /**
     * 리스트 position값으로 Model2QNAList.BBS객체를 리턴한다.
     */
    public Model2QNAList.BBS getItem(int position) {
        // Walks the key iterator from the start on every lookup, e.g. position 2 skips two keys
        // and returns the third value. A negative position, or one at or past the end, gives null;
        // running past the end throws inside the loop and the catch leaves bbs null.
        Model2QNAList.BBS bbs = null;

        try {
            if (position >= 0) {
                Iterator<String> iterator = mQNAMap.keySet().iterator();

                if (position == 0) {
                    if (iterator.hasNext() == true) {
                        bbs = mQNAMap.get(iterator.next());
                    }
                }
                else {
                    int i = 0;
                    for(i=0; i < position; i++) {
                        if (iterator.next() == null) {
                            return null;
                        }
                    }

                    if (iterator.hasNext() == true) {
                        bbs = mQNAMap.get(iterator.next());
                    }
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }

        return bbs;
    }

    /**
     * Looks up the row's views once when the holder is created, so onBindViewHolder only sets
     * their content and state.
     */
    class LectureViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayoutItem;

        TextView textViewTitle;// 제목

        ImageView imageViewLock;// 비밀글 잠금 아이콘

        TextView textViewSubTitle;// 글쓴이 / 등록일자 / 조회수

        TextView textViewAnswer;// 답변여부

        View viewDivider;// Q&A 리스트 아이템 하단에 아이템을 구분하기 위해 나타내는 구분선

        public LectureViewHolder(View itemView) {
            super(itemView);

            linearLayoutItem = (LinearLayout)itemView.findViewById(R.id.linearlayout_item);

            textViewTitle = (TextView)itemView.findViewById(R.id.textview_title);// 제목
            imageViewLock = (ImageView)itemView.findViewById(R.id.imageview_lock);// 비밀글 잠금 아이콘
            textViewSubTitle = (TextView)itemView.findViewById(R.id.textview_sub_title);// 글쓴이 / 등록일자 / 조회수
            textViewAnswer = (TextView)itemView.findViewById(R.id.textview_answer);// 답변여부
            viewDivider = (View)itemView.findViewById(R.id.view_divider);// Q&A 리스트 아이템 하단에 아이템을 구분하기 위해 나타내는 구분선
        }
    }
}
