/*
 * Shows the downloaded lectures of one course in a RecyclerView, highlights the last-played
 * lecture, and lets the user play, multi-select, batch-play or delete items. A tap either toggles
 * the row's flag in a boolean array, when auto-play or selection mode is on, or plays that lecture
 * at once and records it in DBMgr. That array is kept parallel by index to the downloaded list and
 * is rebuilt whenever a mode changes. The owning DownloadBoxLectureFragment receives selection
 * counts through updateStatus and is refreshed after deletions. Deletion clears the file from
 * BratetixStorage, the DBMgr row and the in-memory list, in that order.
 */
package com.talnoria.mobile_player.download.box;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.sdk.media.BratetixStorage;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.download.DBMgr;
import com.talnoria.mobile_player.download.DownloadItem;
import com.talnoria.mobile_player.download.LatestPlayItem;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.PlayHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.mobile_player.utility.Utils;
import com.veldaza.player.bratetix.PlayDownloadItem;
import com.veldaza.player.bratetix.Player;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RecyclerDownloadBoxLectureAdapter extends RecyclerView.Adapter<RecyclerDownloadBoxLectureAdapter.LectureViewHolder> {
	private Context mContext;
	/**
	 * The constructor casts the given Fragment to this type, so it must be a
	 * DownloadBoxLectureFragment; deselectAll and the click handlers call its methods.
	 */
	private DownloadBoxLectureFragment mFragment;
	private ArrayList<DownloadItem> mDownloadedList;
	private DBMgr mDBMgr;

	private boolean mIsAutoPlay = false;
	private boolean mIsSelectedMode = false;
	/**
	 * One flag per row, matched to mDownloadedList by index; its length is fixed when allocated
	 * and only reset by the constructor, setAutoPlay and setSelectedMode.
	 */
	private boolean[] mSelectedArrayList;
	/**
	 * Queue of media content keys built from the selected rows; playNext consumes it from the
	 * front.
	 */
	private LinkedList<String> mPlayList;

	/**
	 * Index of the row marked as most recently played, or -1 when there is none.
	 */
	private int mLastLecturePosition = -1;

	private Player mPlayer;
	/**
	 * Stays null when no player is passed in.
	 */
	private BratetixStorage mStorage;

	public RecyclerDownloadBoxLectureAdapter(Context context, Fragment fragment, Player player, ArrayList<DownloadItem> downloadedList) {
		mContext = context;
		mFragment = (DownloadBoxLectureFragment)fragment;
		mPlayer = player;
		if(mPlayer != null) {
			mStorage = mPlayer.getBratetixStorage();
		}
		mDBMgr = DBMgr.getInstance(context);
		mDownloadedList = downloadedList;

		mSelectedArrayList = new boolean[downloadedList.size()];
		// Runs after the array exists because deselectAll walks it and reports a count of zero to
		// the fragment.
		deselectAll();

		mPlayList = new LinkedList<>();
	}

	@Override
	public LectureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_downloaded_item_lecture, parent, false);

		return new LectureViewHolder(view);
	}

	@Override
	public void onBindViewHolder(LectureViewHolder holder, int position) {
		try {
			// Captured as final so the listeners below can use it; it keeps the position the row
			// had at bind time.
			final int _position = position;
			final LectureViewHolder lectureViewHolder = holder;

			DownloadItem item = mDownloadedList.get(position);

			lectureViewHolder.textViewLectureName.setText(Html.fromHtml(item.lectureItem.lectureFullName));

			if(mLastLecturePosition == position) {
				lectureViewHolder.relativeLayoutRecent.setVisibility(View.VISIBLE);
				lectureViewHolder.textViewLectureName.setTextColor(mContext.getResources().getColor(R.color.download_box_item_text_latest));
			} else {
				lectureViewHolder.relativeLayoutRecent.setVisibility(View.GONE);
				lectureViewHolder.textViewLectureName.setTextColor(mContext.getResources().getColor(R.color.download_box_item_text));
			}

			setExpiredInfoString(lectureViewHolder.textViewExpiredInfo, item);
			setDownloadInfoString(lectureViewHolder.textViewDownloadInfo, item);

			// Selection highlighting is shown only while one of the two modes is on; otherwise
			// every row is drawn unselected, whatever the array holds.
			if(mIsAutoPlay || mIsSelectedMode) {
				if(mSelectedArrayList[position]) {
					lectureViewHolder.linearLayoutItem.setSelected(true);
				} else {
					lectureViewHolder.linearLayoutItem.setSelected(false);
				}
			} else {
				lectureViewHolder.linearLayoutItem.setSelected(false);
			}

			lectureViewHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// In either mode a tap only flips this row's flag and sends the new total and
					// selected counts to the fragment; playback happens only outside these modes.
					if(mIsAutoPlay || mIsSelectedMode) {
						mSelectedArrayList[_position] = !mSelectedArrayList[_position];

						if(mSelectedArrayList[_position]) {
							lectureViewHolder.linearLayoutItem.setSelected(true);
						} else {
							lectureViewHolder.linearLayoutItem.setSelected(false);
						}

						int totalCount = mDownloadedList.size();
						int selectedCount = getSelectedCount();
						mFragment.updateStatus(totalCount, selectedCount);
					} else {
						itemClicked(_position);
					}
				}
			});

			lectureViewHolder.linearLayoutItem.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// A long press asks for confirmation first, then deletes this single item and
					// has the fragment refresh.
					AlertDialogHelper.simpleAlertShow((Activity)mContext, mContext.getString(R.string.delete_title), mContext.getString(R.string.delete_message_lecture), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deleteDownloadItem(_position, true);
						}
					}, true);

					return true;
				}
			});

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	class LectureViewHolder extends RecyclerView.ViewHolder {
		LinearLayout linearLayoutItem;
		RelativeLayout relativeLayoutRecent;
		TextView textViewLectureName, textViewExpiredInfo, textViewDownloadInfo;

		public LectureViewHolder(View view) {
			super(view);

			linearLayoutItem = (LinearLayout) view.findViewById(R.id.linearlayout_item);
			relativeLayoutRecent = (RelativeLayout) view.findViewById(R.id.relativelayout_recent);
			textViewLectureName = (TextView) view.findViewById(R.id.textview_lecture_name);
			textViewExpiredInfo = (TextView) view.findViewById(R.id.textview_expired_info);
			textViewDownloadInfo = (TextView) view.findViewById(R.id.textview_download_info);
		}
	}

	/**
	 * Counts the true entries in the selection array, e.g. flags {true, false, true} give 2.
	 */
	public int getSelectedCount() {
		int selectedCount = 0;

		for(boolean selected : mSelectedArrayList) {
			if(selected) {
				selectedCount += 1;
			}
		}

		return selectedCount;
	}


	/**
	 * Shows the playable time in whole minutes plus the end date, or an expired message once the
	 * expiration time has passed.
	 */
	private void setExpiredInfoString(TextView textView, DownloadItem item) {
		try {

			textView.setVisibility(View.VISIBLE);

			long currentDate = System.currentTimeMillis();

			// Duration is in milliseconds and is truncated to whole minutes, with a floor of 1:
			// 150000 ms gives 2, while 30000 ms and exactly 60000 ms both give 1.
			int playTime = 1;

			if(item.bratetixContent.getDuration() > 60 * 1000) {
				playTime = item.bratetixContent.getDuration() / (60 * 1000);
			}

			// The expiration value is in seconds; casting to long before multiplying by 1000 keeps
			// the millisecond result from overflowing int.
			long expiredDate = ((long) item.bratetixContent.getExpirationDate()) * 1000;

			StringBuilder sb = new StringBuilder();
			if(currentDate < expiredDate) {
				textView.setTextColor(mContext.getResources().getColor(R.color.download_box_lecture_play_time_and_end_date));
				sb.append(mContext.getString(R.string.download_box_lecture_play_time, playTime)).append(mContext.getString(R.string.download_box_lecture_end_date, Utils.getDateAndTimeStringWithDash(expiredDate)));
			} else {
				textView.setTextColor(mContext.getResources().getColor(R.color.download_box_lecture_expired));
				sb.append(mContext.getString(R.string.download_box_lecture_expired));
			}
			textView.setText(sb.toString());

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds "<quality> <size>"; quality codes 0, 1 and 2 map to low, medium and high, and any
	 * other code leaves the label empty.
	 */
	private void setDownloadInfoString(TextView textView, DownloadItem item) {
		try {
			textView.setVisibility(View.VISIBLE);

			String quality = "";

			switch(item.quality) {
				case 0:
					quality = mContext.getString(R.string.quality_low);
					break;
				case 1:
					quality = mContext.getString(R.string.quality_medium);
					break;
				case 2:
					quality = mContext.getString(R.string.quality_high);
					break;
			}

			StringBuilder sb = new StringBuilder();
			sb.append(quality).append(" ").append(Utils.getMovieSizeString(mContext, item.bratetixContent.getFileSize()));

			textView.setText(sb.toString());

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the highlight only when DBMgr exists, but redraws the list either way.
	 */
	private void saveLastLecture(int position, int productId, int courseId, int lectureId) {
		if(mDBMgr != null) {
			mLastLecturePosition = position;
			mDBMgr.insertLastLecture(productId, courseId, lectureId);
		}

		notifyDataSetChanged();
	}

	/**
	 * Looks up the stored last lecture id for this product and course and marks the first row with
	 * that lecture id, asking the fragment to move to it; it does not call notifyDataSetChanged
	 * itself.
	 */
	public void loadLastLecture(int productId, int courseId) {
		// Reset first so a missing record or an id not found in the list leaves no row
		// highlighted.
		mLastLecturePosition = -1;

		if(mDBMgr != null) {
			Integer lastLectureId = mDBMgr.selectLastLecture(productId, courseId);

			if(lastLectureId != null) {
				for(int i=0; i<mDownloadedList.size(); i++) {
					if(lastLectureId != mDownloadedList.get(i).lectureItem.lectureId) {
						continue;
					}

					mLastLecturePosition = i;
					mFragment.setPosition(mLastLecturePosition);
					break;
				}
			}
		}
	}

	/**
	 * Plays a single downloaded lecture, but only when it has a non-empty media content key and a
	 * player is present; it then saves it as the last lecture and stores a LatestPlayItem built
	 * from the lecture and course data.
	 */
	private void itemClicked(int index) {
		try {
			DownloadItem item = mDownloadedList.get(index);

			if(item != null && item.bratetixContent != null) {
				String mediaContentKey = item.bratetixContent.getMediaContentKey();

				if(mediaContentKey != null && mediaContentKey.length() > 0) {
					if(mPlayer != null) {
						PlayHelper.bratetixPlayDownload((Activity) mContext, mPlayer, mediaContentKey, item.lectureItem.lectureFullName, false);
						saveLastLecture(index, item.lectureItem.courseItem.productId, item.lectureItem.courseItem.courseId, item.lectureItem.lectureId);

						mDBMgr.insertLatestPlayItem(new LatestPlayItem(
								true,
								item.lectureItem.mediaContentKey,
								null,
								item.lectureItem.courseItem.contentsUseId,
								item.lectureItem.lectureId,
								item.lectureItem.videoId,
								item.quality,
								null,
								item.lectureItem.courseItem.contentOwnId,
								item.lectureItem.courseItem.saleInfoTypeCode,
								item.lectureItem.courseItem.startDate,
								item.lectureItem.courseItem.endDate,
								item.lectureItem.courseItem.bizCode,
								null,
								null,
								item.lectureItem.courseItem.userId,
								null,
								item.lectureItem.lectureFullName,
								item.lectureItem.courseItem.productId,
								item.lectureItem.courseItem.courseId,
								item.lectureItem.courseItem.productName,
								item.lectureItem.courseItem.courseName,
								item.lectureItem.courseItem.teacherName,
								item.lectureItem.courseItem.courseThumbnailUrl,
								item.lectureItem.courseItem.iconUrl,
								item.lectureItem.courseItem.serviceName,
								item.lectureItem.courseItem.saleInfoType,
								item.lectureItem.playTime,
								item.lectureItem.courseItem.useCreatedTime,
								item.lectureItem.lectureOrder,
								item.storage
						));
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return mDownloadedList != null ? mDownloadedList.size() : 0;
	}

	/**
	 * Changing the mode drops every earlier selection and sizes a new flag array to the current
	 * list.
	 */
	public void setAutoPlay(boolean isAutoPlay) {
		mIsAutoPlay = isAutoPlay;
		mSelectedArrayList = new boolean[mDownloadedList.size()];
		deselectAll();
		notifyDataSetChanged();
	}

	public void setSelectedMode(boolean isSelectedMode) {
		mIsSelectedMode = isSelectedMode;
		mSelectedArrayList = new boolean[mDownloadedList.size()];
		deselectAll();
		notifyDataSetChanged();
	}

	/**
	 * Marks every row and reports all rows as selected to the fragment.
	 */
	public void selectAll() {
		for(int i=0; i<mSelectedArrayList.length; i++) {
			mSelectedArrayList[i] = true;
		}
		notifyDataSetChanged();

		int totalCount = mDownloadedList.size();
		int selectedCount = totalCount;
		mFragment.updateStatus(totalCount, selectedCount);
	}

	public void deselectAll() {
		for(int i=0; i<mSelectedArrayList.length; i++) {
			mSelectedArrayList[i] = false;
		}
		notifyDataSetChanged();

		int totalCount = mDownloadedList.size();
		int selectedCount = 0;
		mFragment.updateStatus(totalCount, selectedCount);
	}

	/**
	 * Collects the keys of the selected rows in list order and hands them to playList; nothing
	 * plays when no row is selected.
	 */
	public void playButtonClicked() {
		try {
			mPlayList.clear();

			for(int i=0; i<mSelectedArrayList.length; i++) {
				if(mSelectedArrayList[i]) {
					String mediaContentKey = mDownloadedList.get(i).lectureItem.mediaContentKey;
					mPlayList.add(mediaContentKey);
				}
			}

			playList();

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves each queued key to its DownloadItem in the storage chosen by the external-memory
	 * preference, and passes key and lecture name pairs to the player as one list.
	 */
	private void playList() {
		try {

			if(mPlayList.size() > 0) {
				// 0: internal storage, 1: external memory
				int storage = 0;

				if(SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_USE_EXTERNAL_MEMORY", false)) {
					storage = 1;
				}

				ArrayList<PlayDownloadItem> downloadItemList = new ArrayList<>();

				for(String mediaContentKey : mPlayList) {
					DownloadItem downloadItem = mDBMgr.selectDownloadItem(mediaContentKey, storage);
					downloadItemList.add(new PlayDownloadItem(mediaContentKey, downloadItem.lectureItem.lectureFullName));
				}

				PlayHelper.bratetixPlayDownloadList((Activity) mContext, mPlayer, downloadItemList);
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the key at the head of the queue and plays the first row whose lecture key matches; if
	 * none matches, that key is simply dropped.
	 */
	private void playNext() {
		try {
			if(mPlayList.size() > 0) {
				String mediaContentKey = mPlayList.pop();

				for(int i=0; i<mDownloadedList.size(); i++) {
					DownloadItem item = mDownloadedList.get(i);
					if(item.lectureItem.mediaContentKey.equals(mediaContentKey)) {
						itemClicked(i);
						break;
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When isExist is true the next queued lecture plays; otherwise the rest of the queue is
	 * discarded.
	 */
	public void checkPlayNext(boolean isExist) {
		try {
			if(isExist) {
				playNext();
			} else {
				mPlayList.clear();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks from the last index down so each removal cannot shift the rows still to be deleted:
	 * with rows 1 and 3 selected, removing 3 first leaves row 1 at index 1. The fragment is
	 * refreshed once at the end instead of once per item.
	 */
	public void deleteButtonClicked() {
		for(int i=mSelectedArrayList.length - 1; i>=0; i--) {
			if(mSelectedArrayList[i]) {
				deleteDownloadItem(i, false);
			}
		}

		if(mFragment != null) {
			mFragment.refresh();
		}
	}

	/**
	 * callFragmentRefresh is true for a single delete from the long press and false inside the
	 * batch loop.
	 */
	private void deleteDownloadItem(int index, boolean callFragmentRefresh) {
		try {
			List<DownloadItem> list = mDownloadedList;

			if(index >= 0 && index < list.size()) {
				String mediaContentKey = list.get(index).lectureItem.mediaContentKey;

				if(mediaContentKey != null && mediaContentKey.length() > 0) {

					// Unloads the content before removing it from storage; a failure here is only
					// logged, so the database row is still deleted.
					try {
						mStorage.unload(mediaContentKey);
						mStorage.remove(mediaContentKey);
					} catch(Exception e) {
						e.printStackTrace();
					}

					mDBMgr.deleteDownloadItem(mediaContentKey);
				}
			}

			list.remove(index);

			if(callFragmentRefresh) {
				mFragment.refresh();
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
