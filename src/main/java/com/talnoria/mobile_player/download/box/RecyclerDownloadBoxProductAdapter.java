/*
 * Backs a RecyclerView of downloaded products, one row per DownloadItem, showing the service icon
 * and name, the product name, the validity period and how many lectures of that product DBMgr
 * holds. Rows work in two modes. Normally a tap opens DownloadBoxCourseActivity for the product.
 * In selection mode a tap toggles a flag in a boolean array kept parallel to the list by position.
 * After each selection change the owning DownloadBoxProductFragment receives the total and
 * selected counts. Deleting a product removes each of its lecture files from Bratetix storage and
 * from the database, drops the row and asks the fragment to refresh.
 */
package com.talnoria.mobile_player.download.box;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bratetix.sdk.media.BratetixStorage;
import com.bratetix.sdk.media.content.BratetixContent;
import com.talnoria.api.mobile.v2.model.Model2Check;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.DownloadBoxCourseActivity;
import com.talnoria.mobile_player.download.DBMgr;
import com.talnoria.mobile_player.download.DownloadItem;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.mobile_player.utility.Utils;
import com.veldaza.player.bratetix.Player;

import java.util.ArrayList;
import java.util.HashMap;

/*
$ Download PlayList RecyclerView Adapter
 */
public class RecyclerDownloadBoxProductAdapter extends RecyclerView.Adapter<RecyclerDownloadBoxProductAdapter.ProductViewHolder> {
//region component
    private Context mContext;
    /**
     * Receives selection counts and refresh requests; the constructor's cast throws if the given
     * fragment is not a DownloadBoxProductFragment.
     */
    private DownloadBoxProductFragment mFragment;
//endregion

//region member property
    private Player mPlayer;
    /**
     * Stays null when the constructor gets a null player.
     */
    private BratetixStorage mStorage;

    private DBMgr mDBMgr;
    private ArrayList<DownloadItem> mDownloadedList;

    private boolean mIsSelectedMode = false;
    /**
     * One flag per row of mDownloadedList at the same index; it is reallocated to the current list
     * size whenever selection mode is switched.
     */
    private boolean[] mSelectedArrayList;

    /**
     * Passed to both DBMgr queries here, so counts and deletions cover only the storage chosen in
     * settings.
     */
    private int mDownloadStorage;
//endregion

//region constructor
    public RecyclerDownloadBoxProductAdapter(Context context, Fragment fragment, Player player, ArrayList<DownloadItem> downloadedList) {
        mContext = context;
        mFragment = (DownloadBoxProductFragment)fragment;
        mPlayer = player;
        if(mPlayer != null) {
            mStorage = mPlayer.getBratetixStorage();
        }
        mDBMgr = DBMgr.getInstance(mContext);
        mDownloadedList = downloadedList;
        // The array must exist before deselectAll runs, and mFragment must already be set because
        // deselectAll reports counts to it.
        mSelectedArrayList = new boolean[mDownloadedList.size()];
        deselectAll();
        // 1: external memory, 0: internal memory
        mDownloadStorage = SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_USE_EXTERNAL_MEMORY", false)? 1 : 0;
    }
//endregion

//region life cycle
    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_downloaded_item_product, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder viewHolder, final int position) {
        final ProductViewHolder productViewHolder = viewHolder;
        try {
            DownloadItem item = mDownloadedList.get(position);

            Model2Check.BizInfo bizInfo = null;
            // Model2Check.shared is the last check response; when it is absent the info row below
            // is hidden, and a response without result data throws into the catch at the end of
            // this method.
            HashMap<String, Model2Check.BizInfo> bizInfoMap = Model2Check.shared != null? Model2Check.shared.result.data.getBizInfoMap() : null;
            if(bizInfoMap != null) {
                bizInfo = bizInfoMap.get(item.lectureItem.courseItem.bizCode);
                if(bizInfo == null) {
                    // A bizCode with no entry of its own falls back to the entry stored under
                    // "DEFAULT".
                    bizInfo = bizInfoMap.get("DEFAULT");
                }
            }
            if(bizInfo == null) {
                productViewHolder.linearLayoutInfo.setVisibility(View.GONE);
            } else {
                productViewHolder.linearLayoutInfo.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(bizInfo.icon_url)
                        .crossFade()
                        .into(productViewHolder.imageViewIcon);
                productViewHolder.textViewServiceName.setText(bizInfo.name);
                productViewHolder.textViewProductCategoryName.setText(item.lectureItem.courseItem.saleInfoType);
            }

            productViewHolder.textViewProductName.setText(Html.fromHtml(item.lectureItem.courseItem.productName));
            productViewHolder.textViewExpiredDate.setText(getExpiredDateString(item.lectureItem.courseItem.startDate, item.lectureItem.courseItem.endDate));

            // Counts the downloaded lectures for this product's bizCode and productId in the
            // selected storage.
            int count = mDBMgr.getCourseCount(item.lectureItem.courseItem.bizCode, item.lectureItem.courseItem.productId, mDownloadStorage);
            productViewHolder.textViewCount.setText(String.valueOf(count));

            // Views are recycled, so the selected state is set explicitly on every bind; otherwise
            // a reused view would keep the highlight of the row it showed before.
            if(mIsSelectedMode) {
                if(mSelectedArrayList[position]) {
                    productViewHolder.linearLayoutItem.setSelected(true);
                } else {
                    productViewHolder.linearLayoutItem.setSelected(false);
                }
            } else {
                productViewHolder.linearLayoutItem.setSelected(false);
            }

            productViewHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mIsSelectedMode) {
                        // Toggles this row's flag and mirrors it on the view right away. The
                        // fragment then gets the new counts, so a list of 5 with 2 rows flagged
                        // reports (5, 2).
                        mSelectedArrayList[position] = !mSelectedArrayList[position];
                        if(mSelectedArrayList[position]) {
                            productViewHolder.linearLayoutItem.setSelected(true);
                        } else {
                            productViewHolder.linearLayoutItem.setSelected(false);
                        }
                        mFragment.updateSelectedMode(mDownloadedList.size(), getSelectedCount());
                    } else {
                        itemClicked(position);
                    }
                }
            });

            productViewHolder.linearLayoutItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press asks for confirmation and then deletes the whole product at
                    // this position. The context is cast to Activity, so the adapter must be built
                    // with an Activity context.
                    AlertDialogHelper.simpleAlertShow((Activity)mContext,
                            mContext.getString(R.string.delete_title),
                            mContext.getString(R.string.delete_message_product),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteDownloadItem(position);
                                }
                            }, true);
                    return true;
                }
            });
        } catch(Exception e) {
            // Any failure while binding is only logged, which can leave the row partly filled.
            e.printStackTrace();
        }
    }

    /**
     * Caches the row's child views, found once when the row layout is inflated, so binding does
     * not search the view tree again.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayoutItem;
        LinearLayout linearLayoutInfo;
        ImageView imageViewIcon;
        TextView textViewServiceName;
        TextView textViewProductCategoryName;
        TextView textViewProductName;
        TextView textViewExpiredDate;
        TextView textViewCount;

        public ProductViewHolder(View itemView) {
            super(itemView);
            linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearlayout_item);
            linearLayoutInfo = (LinearLayout) itemView.findViewById(R.id.linearlayout_info);
            imageViewIcon = (ImageView) itemView.findViewById(R.id.imageview_icon);
            textViewServiceName = (TextView) itemView.findViewById(R.id.textview_service_name);
            textViewProductCategoryName = (TextView) itemView.findViewById(R.id.textview_product_category_name);
            textViewProductName = (TextView) itemView.findViewById(R.id.textview_product_name);
            textViewExpiredDate = (TextView) itemView.findViewById(R.id.textview_expired_date);
            textViewCount = (TextView) itemView.findViewById(R.id.textview_count);
        }
    }
//endregion

//region view
    private String getExpiredDateString(long startDate, long endDate) {
        // Returns an empty string unless both timestamps are positive. For example, a start of 0
        // leaves the period blank, and two positive values give the two formatted dates joined by
        // " ~ ".
        String dateString = "";
        if(startDate > 0 && endDate >0) {
            dateString = Utils.getDateStringWithDash(startDate) + " ~ " + Utils.getDateStringWithDash(endDate);
        }
        return dateString;
    }

    /**
     * Counts the true flags in the selection array, so [true, false, true] gives 2.
     */
    public int getSelectedCount() {
        int count = 0;
        for(boolean selected : mSelectedArrayList) {
            if(selected) {
                count++;
            }
        }
        return count;
    }

    private void itemClicked(final int position) {
        DownloadItem item = mDownloadedList.get(position);
        // The refresh listener leaves selection mode and reloads the product list.
        DownloadBoxCourseFragment fragment = new DownloadBoxCourseFragment();
        fragment.setOnRefreshListener(new DownloadBoxCourseFragment.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mFragment.setSelectedMode(false);
                mFragment.refresh();
            }
        });

        // The course screen learns which product to show only from these three extras.
        Intent intent = new Intent(mContext, DownloadBoxCourseActivity.class);
        intent.putExtra("FRAGMENT_ARGUMENTS_PRODUCT_NAME", item.lectureItem.courseItem.productName);
        intent.putExtra("FRAGMENT_ARGUMENTS_BIZ_CODE", item.lectureItem.courseItem.bizCode);
        intent.putExtra("FRAGMENT_ARGUMENTS_PRODUCT_ID", item.lectureItem.courseItem.productId);
        mContext.startActivity(intent);
    }
//endregion

//region interface
    @Override
    public int getItemCount() {
        int count = 0;
        // Reports 0 rows when no list was supplied.
        if(mDownloadedList != null) {
            count = mDownloadedList.size();
        }
        return count;
    }
//endregion

//region event
    public void setSelectedMode(boolean isSelected) {
        mIsSelectedMode = isSelected;
        // A fresh array clears every flag both on entering and on leaving selection mode, and it
        // matches the list's current size after deletions.
        mSelectedArrayList = new boolean[mDownloadedList.size()];
        deselectAll();
        notifyDataSetChanged();
    }

    /**
     * Sets every flag, redraws, and reports all rows as selected, such as (4, 4) for four rows.
     */
    public void selectAll() {
        for(int i = 0; i < mSelectedArrayList.length; i++) {
            mSelectedArrayList[i] = true;
        }
        notifyDataSetChanged();
        int count = mDownloadedList.size();
        mFragment.updateSelectedMode(count, count);
    }

    /**
     * Clears every flag, redraws, and reports zero selected out of the list size.
     */
    public void deselectAll() {
        for(int i = 0; i < mSelectedArrayList.length; i++) {
            mSelectedArrayList[i] = false;
        }
        notifyDataSetChanged();
        int count = mDownloadedList.size();
        mFragment.updateSelectedMode(count, 0);
    }

    public void deleteButtonClicked() {
        // Walks from the last index down, because each deletion removes a list entry and shifts
        // only the entries after it. Lower indices still to be visited therefore keep their
        // positions.
        for(int i = mSelectedArrayList.length - 1; i >= 0; i--) {
            if(mSelectedArrayList[i]) {
                deleteDownloadItem(i);
            }
        }
    }
//endregion

//region private method
    private void deleteDownloadItem(int position) {
        try {
            DownloadItem item = mDownloadedList.get(position);
            String bizCode = item.lectureItem.courseItem.bizCode;
            int productId = item.lectureItem.courseItem.productId;
            // The stored user id narrows the course query; an empty string is used when none is
            // saved.
            String userId = SharedPreferenceHelper.loadString(mContext, "PREF_LAST_USER_ID", "");
            // Loads every downloaded lecture of this product in the current storage, not just the
            // row's own item.
            ArrayList<DownloadItem> list = mDBMgr.getCourseList(bizCode, productId, mDownloadStorage, false, userId);
            setBratetixContent(list);
            for(int i = 0; i < list.size(); i++) {
                String mediaContentId = list.get(i).lectureItem.mediaContentKey;
                // Lectures with a null or empty media key are skipped and keep their database
                // rows.
                if (mediaContentId != null && mediaContentId.length() > 0) {
                    try {
                        // The content is unloaded before it is removed from storage. A failure
                        // here is only logged, and the database row below is still deleted.
                        mStorage.unload(mediaContentId);
                        mStorage.remove(mediaContentId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mDBMgr.deleteDownloadItem(mediaContentId);
                }
            }
            // The row is removed only after all its lectures have been processed. The fragment
            // refresh then reloads the list view.
            mDownloadedList.remove(position);
            mFragment.refresh();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Links each item to the storage's BratetixContent whose media key equals the item's key,
     * taking the first match. Items with no match keep whatever content they already held, and any
     * exception, such as a null key on an item, ends the whole pass at the catch.
     */
    private void setBratetixContent(ArrayList<DownloadItem> list) {
        try {
            ArrayList<BratetixContent> contentList = mStorage.getDownloadContentList();
            for (int i = 0; i < list.size(); i++) {
                DownloadItem item = list.get(i);
                for (int j = 0; j < contentList.size(); j++) {
                    BratetixContent bratetixContent = contentList.get(j);
                    if (item.lectureItem.mediaContentKey.equals(bratetixContent.getMediaContentKey())) {
                        item.bratetixContent = bratetixContent;
                        break;
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
//endregion
}
