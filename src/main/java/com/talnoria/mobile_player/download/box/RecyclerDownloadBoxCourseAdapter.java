/*
 * Backs a RecyclerView list of downloaded courses, one row per DownloadItem, showing the course
 * name and a lecture count read from DBMgr for the storage chosen in settings. A boolean array
 * parallel to the list records which rows are selected. While selection mode is on, taps toggle
 * that array and report counts to the owning DownloadBoxCourseFragment; otherwise a tap opens
 * DownloadBoxLectureActivity for the course. Deletion comes from a long-press confirm dialog or
 * from the fragment's delete button. It unloads and removes each lecture of the course from
 * Bratetix storage, deletes its DB record, drops the row and asks the fragment to refresh. The
 * selection array is resized only at construction and in setSelectedMode.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.sdk.media.BratetixStorage;
import com.bratetix.sdk.media.content.BratetixContent;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.DownloadBoxLectureActivity;
import com.talnoria.mobile_player.download.DBMgr;
import com.talnoria.mobile_player.download.DownloadItem;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.veldaza.player.bratetix.Player;

import java.util.ArrayList;

public class RecyclerDownloadBoxCourseAdapter extends RecyclerView.Adapter<RecyclerDownloadBoxCourseAdapter.CourseViewHolder>
{
	/**
	 * Looks up the row's three views once, so binding only sets text, selection and listeners.
	 */
	class CourseViewHolder extends RecyclerView.ViewHolder
	{
		LinearLayout 	linearLayoutItem;
		TextView		textViewCourseName;
		TextView		textViewCount;
		
		
		public CourseViewHolder(View itemView)
		{
			super(itemView);
			linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearlayout_item);
			textViewCourseName = (TextView) itemView.findViewById(R.id.textview_course_name);
			textViewCount = (TextView) itemView.findViewById(R.id.textview_count);
		}
	}
	
	//context
	private Context mContext;
	
	//player
	private Player 	mPlayer;
	
	//fragment
	private DownloadBoxCourseFragment mFragment;
	
	//selected mode flag
	private boolean mIsSelectedMode = false;
	
	//selected array
	private boolean[] mSelectedArrayList;
	
	//downloaded list
	private ArrayList<DownloadItem> mDownloadedList;
	
	//storage
	private BratetixStorage mStorage;
	
	//db mgr
	private DBMgr mDBMgr;
	
	//download storage preference (0: internal, 1: external)
	private int mDownloadStorage;

	/**
	 * The fragment must be a DownloadBoxCourseFragment, or the cast throws; it is needed at once
	 * because deselectAll reports counts to it. With a null player, mStorage stays null.
	 */
	public RecyclerDownloadBoxCourseAdapter(Context context, Fragment fragment, Player player, ArrayList<DownloadItem> downloadedList)
	{
		mContext = context;
		mFragment = (DownloadBoxCourseFragment) fragment;
		mPlayer = player;
		if (mPlayer != null)
			mStorage = mPlayer.getBratetixStorage();
		mDBMgr = DBMgr.getInstance(mContext);
		
		//downloaded list
		mDownloadedList = downloadedList;
		// Index i of this array mirrors row i of the downloaded list.
		mSelectedArrayList = new boolean[mDownloadedList.size()];
		deselectAll();
		
		
		//storage preference
		boolean useExtrenalStorage = SharedPreferenceHelper.loadBoolean(mContext, "PREF_SETTING_USE_EXTERNAL_MEMORY", false);
		// Maps the preference to 0 (internal) or 1 (external), the value every DBMgr query here
		// filters on.
		mDownloadStorage = useExtrenalStorage == false? 0 : 1;
	}
	
	@Override
	public int getItemCount()
	{
		return mDownloadedList != null ? mDownloadedList.size() : 0;
	}

	@Override
	public void onBindViewHolder(final CourseViewHolder courseViewHolder, final int position)
	{
		try
		{
			//download item
			DownloadItem item = mDownloadedList.get(position);
			
			//final course view holder
			final CourseViewHolder finalCourseViewHolder = courseViewHolder;

			//course name
			courseViewHolder.textViewCourseName.setText(Html.fromHtml(item.lectureItem.courseItem.courseName));
			
			//course count
			int downloadedCount = mDBMgr.getLectureCount(item.lectureItem.courseItem.bizCode, item.lectureItem.courseItem.productId, item.lectureItem.courseItem.courseId, mDownloadStorage);
			// The count comes from the database on every bind, so it follows deletions made inside
			// the lecture screen.
			courseViewHolder.textViewCount.setText(String.valueOf(downloadedCount));
			
			//selected
			if (mIsSelectedMode)
			{
				// Selection is set on every branch because recycled views would otherwise keep a
				// stale highlight from another row.
				if (mSelectedArrayList[position])
					courseViewHolder.linearLayoutItem.setSelected(true);
				else
					courseViewHolder.linearLayoutItem.setSelected(false);
			}
			else
				courseViewHolder.linearLayoutItem.setSelected(false);
			
			//on click listener
			courseViewHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener()
			{				
				@Override
				public void onClick(View v)
				{
					if (mIsSelectedMode)
					{
						// Uses the position captured at bind time to flip that row's flag.
						mSelectedArrayList[position] = !mSelectedArrayList[position];
						if (mSelectedArrayList[position])
							finalCourseViewHolder.linearLayoutItem.setSelected(true);
						else
							finalCourseViewHolder.linearLayoutItem.setSelected(false);
						
						//update selected count
						int allCount = mDownloadedList.size();
						int selectedCount = getSelectedCount();
						// The fragment gets the total and the selected count, e.g. 5 rows with 2
						// ticked gives (5, 2).
						mFragment.updateSelectedMode(allCount, selectedCount);
					}
					else
					{
						//item click
						itemClicked(position);
					}
				}
			});
				
			//set on long click listener
			courseViewHolder.linearLayoutItem.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					// show dialog
					AlertDialogHelper.simpleAlertShow((Activity) mContext, mContext.getString(R.string.delete_title), mContext.getString(R.string.delete_message_course), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							// Confirming deletes the course at the position captured when the row
							// was bound.
							deleteDownloadItem(position);
						}
					}, true);
					
					// Returning true consumes the long press, so the click listener does not fire
					// as well.
					return true;
				}
			});
		}
		catch (Exception e)
		{
			// A failure such as a null nested item leaves the row partly filled instead of
			// crashing the list.
			e.printStackTrace();
		}	
	}

	@Override
	public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_downloaded_item_course, parent, false);
		return new CourseViewHolder(view);
	}
	
	/**
	 * Counts the true entries, e.g. [true, false, true] gives 2.
	 */
	public int getSelectedCount()
	{
		int count = 0;
		for (boolean b : mSelectedArrayList)
		{
			if (b)
				++count;
		}
		
		return count;
	}
	
	/**
	 * Opens the lecture screen, passing bizCode, productId and courseId so it can find the
	 * course's lectures, plus the course name.
	 */
	private void itemClicked(final int position)
	{
	    DownloadItem item = mDownloadedList.get(position);
	    
	    //set lecture listener
	    DownloadBoxLectureFragment.OnRefreshListener listener = new DownloadBoxLectureFragment.OnRefreshListener()
	    {
			@Override
			public void onRefresh()
			{
				mFragment.setSelectedMode(false);
				mFragment.refresh();
			}
		};
    	DownloadBoxLectureFragment fragment = new DownloadBoxLectureFragment();
    	fragment.setOnRefreshListener(listener);
	    
	    Intent intent = new Intent(mContext, DownloadBoxLectureActivity.class);
	    intent.putExtra("FRAGMENT_ARGUMENTS_COURSE_NAME", item.lectureItem.courseItem.courseName);
	    intent.putExtra("FRAGMENT_ARGUMENTS_BIZ_CODE", item.lectureItem.courseItem.bizCode);
	    intent.putExtra("FRAGMENT_ARGUMENTS_PRODUCT_ID", item.lectureItem.courseItem.productId);
	    intent.putExtra("FRAGMENT_ARGUMENTS_COURSE_ID", item.lectureItem.courseItem.courseId);
	    mContext.startActivity(intent);
	}
	
	/**
	 * Any change of mode clears all selections and sizes the array to the current list.
	 */
	public void setSelectedMode(boolean selectedMode)
	{
		mIsSelectedMode = selectedMode;
		
		//selected array init
		mSelectedArrayList = new boolean[mDownloadedList.size()];
		deselectAll();
		
		notifyDataSetChanged();
	}
	
	public void selectAll()
	{
		for (int i = 0; i < mSelectedArrayList.length; ++i)
			mSelectedArrayList[i] = true;
		
		notifyDataSetChanged();
		
		//update selected count
		int allCount = mDownloadedList.size();
		// Reports every row as selected, e.g. (5, 5).
		mFragment.updateSelectedMode(allCount, allCount);
	}
	
	public void deselectAll()
	{
		for (int i = 0; i < mSelectedArrayList.length; ++i)
			mSelectedArrayList[i] = false;
		
		notifyDataSetChanged();
		
		//update selected count
		int allCount = mDownloadedList.size();
		mFragment.updateSelectedMode(allCount, 0);
	}
	
	public void deleteButtonClicked()
	{	
		// Walks from the end so each removal cannot shift rows not yet visited. With rows 1 and 3
		// selected, removing 3 first keeps 1 valid. A forward walk would remove 1, and index 3
		// would then point at the old row 4.
		for (int i = mSelectedArrayList.length - 1; i >= 0; --i)
		{
			if (mSelectedArrayList[i])
				deleteDownloadItem(i);
		}
	}
	
	/**
	 * Removes every lecture of the course at this position from Bratetix storage and from the DB,
	 * then drops the course row. Any exception stops the rest silently and leaves the row in the
	 * list.
	 */
	private void deleteDownloadItem(final int position)
	{
		try
		{
			DownloadItem item = mDownloadedList.get(position);
			String bizCode = item.lectureItem.courseItem.bizCode;
			int productId = item.lectureItem.courseItem.productId;
			int courseId = item.lectureItem.courseItem.courseId;
			// Lectures are fetched for the last signed-in user; an empty string is used when none
			// is stored.
			String lastUserId = SharedPreferenceHelper.loadString(mContext, "PREF_LAST_USER_ID", "");
			ArrayList<DownloadItem> lectureItems = mDBMgr.getLectureList(bizCode, productId, courseId, mDownloadStorage, lastUserId);
			// Attaches the matching BratetixContent to each lecture. A failure here is swallowed, so
			// deletion continues without it.
			setBratetixContent(lectureItems);
			for (int i = 0; i < lectureItems.size(); ++i)
			{
				DownloadItem lectureItem = lectureItems.get(i);
				String mediaContentKey = lectureItem.lectureItem.mediaContentKey;
				
				// Lectures without a media key are skipped, touching neither storage nor the
				// database.
				if (mediaContentKey != null && mediaContentKey.length() > 0)
				{
					try
					{
						// Content is unloaded before removal. A storage failure is swallowed, and
						// the DB record is still deleted below.
						mStorage.unload(mediaContentKey);
						mStorage.remove(mediaContentKey);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					mDBMgr.deleteDownloadItem(mediaContentKey);
				}
			}
			// The row goes only after all its lectures are processed, so the exception path keeps
			// it in the list.
			mDownloadedList.remove(position);
			
			// The fragment reloads its own view of the data; the selection array is not resized
			// here.
			mFragment.refresh();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Links each lecture to the first storage entry with the same media key, scanning the full
	 * storage list for each lecture.
	 */
	private void setBratetixContent(final ArrayList<DownloadItem> list)
	{
		try
		{
			// Throws when mStorage is null; the catch then returns with no content attached.
			ArrayList<BratetixContent> bratetixContentList = mStorage.getDownloadContentList();
			for (int i = 0; i < list.size(); ++i)
			{
				DownloadItem oldItem = list.get(i);
				for (int j = 0; j < bratetixContentList.size(); ++j)
				{
					BratetixContent bratetixContent = bratetixContentList.get(j);
					// A lecture with a null media key throws here, and the catch ends the loop, so
					// later lectures get no content.
					if (oldItem.lectureItem.mediaContentKey.equals(bratetixContent.getMediaContentKey()))
					{
						//bratetix content set
						oldItem.bratetixContent = bratetixContent;
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
