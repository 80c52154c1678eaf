/*
 * Shows a list of services, each with links to a timetable, notices, Q&A and a phone number, and
 * lets the user star services so they sort to the top. Once the activity exists it requests board
 * data. A successful response becomes ServiceItem rows, each marked favorite by a DBMgr lookup on
 * its site name, then sorted and shown through ServiceListAdapter. The fragment and adapter share
 * mArrayListService, so sorting that list and notifying the adapter is how a favorite toggle
 * reorders the screen. Failures surface as alert dialogs, and NetworkErrorFragment callbacks can
 * retry the request or close the activity.
 */
package com.talnoria.mobile_player.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.talnoria.api.mobile.v2.model.Model2Board;
import com.talnoria.api.mobile.v2.request.Request2Board;
import com.talnoria.api.mobile.volley.RequestListener;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.download.DBMgr;
import com.talnoria.mobile_player.utility.ActivityUtil;
import com.talnoria.mobile_player.utility.AlertDialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CustomerCenterFragment extends Fragment implements NetworkErrorFragment.OnNetworkErrorHandleListener {
	private static final String TAG = "CustomerCenterFragment";
	/**
	 * Orders favorites before non-favorites, and otherwise by serviceName with String.compareTo,
	 * which is case-sensitive. A favorite "B" precedes a plain "A"; among plain items "A" precedes
	 * "B" and "Z" precedes "a". A null item, or a null name that throws inside the try, compares
	 * as equal.
	 */
	private static final Comparator<ServiceItem> mComparatorWithServiceName = new Comparator<ServiceItem>() {
		@Override
		public int compare(ServiceItem item1, ServiceItem item2) {
			if (item1 == null || item2 == null) {
				return 0;
			}
			try {
				boolean isBookmark1 = item1.favorite;
				boolean isBookmark2 = item2.favorite;
				String name1 = item1.serviceName;
				String name2 = item2.serviceName;
				
				// FAVORITE이면 항상 위로 올라와야 함
				if (isBookmark1 && !isBookmark2) {
					return -1;
				} else if (!isBookmark1 && isBookmark2) {
					return 1;
				} else {
					return name1.compareTo(name2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}
	};
	
	private Context mContext;
	private DBMgr mDBMgr;
	private ListView mListViewService;
	private ArrayList<ServiceItem> mArrayListService;
	private ServiceListAdapter mServiceListAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle) {
		// The layout is inflated directly and the list found with findViewById. The adapter is
		// created below but attached only in createList, so the list shows nothing until a
		// successful response.
		View _rootView = inflater.inflate(R.layout.fragment_customer_center, viewgroup, false);
		
		mContext = getActivity();
		mDBMgr = DBMgr.getInstance(mContext);
		
		// layout
		mListViewService = (ListView)_rootView.findViewById(R.id.listview_service);
		
		// options menu
		setHasOptionsMenu(false);
		
		mArrayListService = new ArrayList<ServiceItem>();
		mServiceListAdapter = new ServiceListAdapter(mContext);
		
		return _rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Requesting here, after onCreateView, ensures the list view, the backing list and the
		// adapter exist before any response reaches createList.
		request2Board();
	}
	
	@Override
	public void onNetworkErrorHandle(int handleType) {
		try {
			Debug.logD(TAG, "onNetworkErrorHandle() - result = " + handleType);
			
			FragmentManager fragmentMgr = getParentFragmentManager();
			
			// This first pop removes the NetworkErrorFragment that onNetworkError put on the back
			// stack, whatever handleType is. Values other than 1 and 3 do nothing further.
			fragmentMgr.popBackStackImmediate();
			
			// 1: retry, 3: finish
			if (handleType == 1) {
				request2Board();
			} else if (handleType == 3) {
				// For finish, a second pop leaves this screen. If the back stack has nothing more
				// to pop, the activity is closed instead.
				if(!fragmentMgr.popBackStackImmediate()){
					getActivity().finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void onNetworkError() {
		Fragment fragment = new NetworkErrorFragment();
		Bundle bundle = new Bundle();
		// The error fragment receives the message as a string resource id under error_string, and
		// this fragment as its listener, so the user's choice arrives back in
		// onNetworkErrorHandle.
		bundle.putInt("error_string", R.string.network_error_msg_custom_center);
		fragment.setArguments(bundle);
		((NetworkErrorFragment) fragment).setOnNetworkErrorHandleListener(this);
		
		getParentFragmentManager().beginTransaction().add(R.id.flContent, fragment).addToBackStack(null).commit();
	}
	
	/**
	 * One row of the list, built from a board entry. favorite is the only field changed later, by
	 * the row's star click, and it drives both the icon and the sort order.
	 */
	private class ServiceItem {
		String serviceName;
		String noticeUrl;
		String qnaUrl;
		String phoneNumber;
		String timeTableUrl ;
		boolean favorite;
		
		public ServiceItem(String sn, String nti, String qna, String cs , String tUrl, boolean isFavorite) {
			serviceName = sn;
			noticeUrl = nti;
			qnaUrl = qna;
			phoneNumber = cs;
			timeTableUrl = tUrl;
			favorite = isFavorite;
		}
	}
	
	private void request2Board() {
		// The response handler assumes result and result.result are non-null. Any exception inside
		// it, including a failed cast of mContext, falls back to the generic server-response-error
		// alert.
		new Request2Board<Model2Board>(mContext, Model2Board.class, true, new RequestListener<Model2Board>() {

			@Override
			public void onCanceled() {
			}

			@Override
			public void onResponse(Model2Board result) {
				try {
					// Code 0 is treated as success. A null or empty data array leaves the current
					// rows as they are, and on the first load the list view then has no adapter.
					if (result.code == 0) {
						Model2Board.Data[] allData = result.result.data;
						if (allData != null && allData.length > 0) {
							createList(allData);
						}
					} else {
						// The server's own title and message are shown only when both are
						// non-empty; otherwise the alert is built from the numeric code.
						if(result.result.message_title != null && result.result.message_title.length() > 0 &&
								   result.result.message != null && result.result.message.length() > 0) {
							AlertDialogHelper.simpleAlertShow((Activity)mContext, result.result.message_title, result.result.message);
						} else {
							AlertDialogHelper.simpleAlertShow((Activity)mContext, result.code, null);
						}
					}
				} catch (Exception e) {
					AlertDialogHelper.simpleAlertShow((Activity)mContext, mContext.getString(R.string.server_response_error_title), mContext.getString(R.string.server_response_error_msg));
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
				// Retry sends a fresh request through request2Board, Cancel closes the whole
				// activity, and the third handler ignores its event.
				AlertDialogHelper.simpleAlertShow(getActivity(),
						mContext.getString(R.string.dialog_network_error_title),
						mContext.getString(R.string.dialog_network_error_msg),
						mContext.getString(R.string.dialog_button_retry),
						mContext.getString(R.string.dialog_cancel),
						(dialog, which) -> request2Board(),
						(dialog, which) -> CustomerCenterFragment.this.getActivity().finish(),
						dialog -> { });
			}

			
		}).request(false);
	}
	
	private void createList(Model2Board.Data[] allData) {
		try {
			// Clearing first means each successful response replaces the rows instead of appending
			// to them.
			mArrayListService.clear();
			
			for (Model2Board.Data data : allData) {
				// One database lookup per entry, keyed by site name, sets the starting favorite
				// state, so two entries with the same name share that state.
				boolean isFavorite = mDBMgr.selectCustomerCenterFavorite(data.site_name);
				mArrayListService.add(new ServiceItem(data.site_name, data.noti_url, data.qna_url, data.cs, data.timetable_url, isFavorite));
			}
			
			Collections.sort(mArrayListService, mComparatorWithServiceName);
			// Setting the adapter after sorting makes the list read the sorted rows. Later loads
			// set the same adapter again, which rebinds the list.
			mListViewService.setAdapter(mServiceListAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void refreshList() {
		// Sorting the shared list in place and then notifying moves a just-toggled row, for
		// example a newly starred service from the bottom into the block of favorites at the top.
		Collections.sort(mArrayListService, mComparatorWithServiceName);
		mServiceListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Reads rows straight from mArrayListService, so its count and items follow the list as the
	 * fragment last sorted it.
	 */
	private class ServiceListAdapter extends BaseAdapter {
		private Context mContext;
		
		public ServiceListAdapter(Context context) {
			this.mContext = context;
		}
		
		@Override
		public int getCount() {
			if (mArrayListService != null) {
				return mArrayListService.size();
			}
			return 0;
		}

		@Override
		public ServiceItem getItem(int position) {
			return mArrayListService.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids change whenever a sort moves rows.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder viewHolder;
				
				// A fresh row is inflated and its child views are cached in a ViewHolder stored as
				// the tag. Recycled rows reuse those cached lookups.
				if (convertView == null) {
					convertView = ((Activity)mContext).getLayoutInflater().inflate(R.layout.customer_center_list_item, null);
					
					viewHolder = new ViewHolder();
					viewHolder.linearLayoutServiceName = (LinearLayout)convertView.findViewById(R.id.linearlayout_service_name);
					viewHolder.imageViewFavorite = (ImageView)convertView.findViewById(R.id.imageview_favorite);
					viewHolder.textViewServiceName = (TextView)convertView.findViewById(R.id.textview_service_name);
					viewHolder.linearLayoutTimetable = (LinearLayout)convertView.findViewById(R.id.linearlayout_timetable);
					viewHolder.textViewTimetable = (TextView)convertView.findViewById(R.id.textview_timetable);
					viewHolder.textViewNotice = (TextView)convertView.findViewById(R.id.textview_notice);
					viewHolder.textViewQna = (TextView)convertView.findViewById(R.id.textview_qna);
					viewHolder.textViewPhone = (TextView)convertView.findViewById(R.id.textview_phone);
					
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder)convertView.getTag();
				}
				
				final ServiceItem serviceItem = getItem(position); 
				
				// The icon is set on every bind because a recycled row may still show the previous
				// item's state.
				if (serviceItem.favorite) {
					viewHolder.imageViewFavorite.setBackgroundResource(R.drawable.customer_ic_bookmark_on);
				} else {
					viewHolder.imageViewFavorite.setBackgroundResource(R.drawable.customer_ic_bookmark_off);
				}
				final ViewHolder _viewHolder = viewHolder;
				
				viewHolder.linearLayoutServiceName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if (serviceItem.favorite) {
								// 즐겨찾기 ON 상태이면 오프
								if (mDBMgr.deleteCustomerCenterFavorite(serviceItem.serviceName)) {
									serviceItem.favorite = false;
									_viewHolder.imageViewFavorite.setBackgroundResource(R.drawable.customer_ic_bookmark_off);
									
									// 즐겨찾기 OFF 상태로 변환 됐으면 순서가 바뀌어야 함
									refreshList();
								}
							} else {
								// 즐겨찾기 OFF 상태이면 온
								if (mDBMgr.insertCustomerCenterFavorite(serviceItem.serviceName)) {
									serviceItem.favorite = true;
									_viewHolder.imageViewFavorite.setBackgroundResource(R.drawable.customer_ic_bookmark_on);
									
									// 즐겨찾기 ON 상태로 변환 됐으면 순서가 바뀌어야 함
									refreshList();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				viewHolder.textViewServiceName.setText(serviceItem.serviceName);
				
				// Without a timetable URL the block is made INVISIBLE, which keeps its space,
				// rather than GONE.
				if(serviceItem.timeTableUrl != null && serviceItem.timeTableUrl.length() > 0){
					viewHolder.linearLayoutTimetable.setVisibility(View.VISIBLE);
					
					viewHolder.textViewTimetable.setOnClickListener(v -> {
						try {
							if(serviceItem.timeTableUrl != null && serviceItem.timeTableUrl.length() > 0) {
								ActivityUtil.openBrowser(CustomerCenterFragment.this.getActivity(), serviceItem.timeTableUrl);
							}
						} catch (Exception e) {
							// Any exception from openBrowser is printed and answered with the
							// no-browser popup, as in the notice and Q&A handlers below.
							e.printStackTrace();
							AlertDialogHelper.openNoBrowserPopUp(CustomerCenterFragment.this.getActivity());
						}
					});
				}else{
					viewHolder.linearLayoutTimetable.setVisibility(View.INVISIBLE);
				}
				
				viewHolder.textViewNotice.setOnClickListener(v -> {
					try {
						if(serviceItem.noticeUrl != null && serviceItem.noticeUrl.length() > 0) {
							ActivityUtil.openBrowser(CustomerCenterFragment.this.getActivity(), serviceItem.noticeUrl);
						}
					} catch (Exception e) {
						e.printStackTrace();
						AlertDialogHelper.openNoBrowserPopUp(CustomerCenterFragment.this.getActivity());
					}
				});
				viewHolder.textViewQna.setOnClickListener(v -> {
					try {
						if(serviceItem.qnaUrl != null && serviceItem.qnaUrl.length() > 0) {
							ActivityUtil.openBrowser(CustomerCenterFragment.this.getActivity(), serviceItem.qnaUrl);
						}
					} catch (Exception e) {
						e.printStackTrace();
						AlertDialogHelper.openNoBrowserPopUp(CustomerCenterFragment.this.getActivity());
					}
				});
				viewHolder.textViewPhone.setOnClickListener(v -> {
					try {
						if(serviceItem.phoneNumber != null && serviceItem.phoneNumber.length() > 0) {
							// ACTION_DIAL opens the dialer with the number filled in from a tel:
							// URI and does not place the call. An exception here is only printed.
							startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+serviceItem.phoneNumber)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return convertView;
		}
		
		/**
		 * Caches the row's child views so findViewById runs once per inflated row, not on every
		 * getView call.
		 */
		class ViewHolder {
			LinearLayout linearLayoutServiceName;
			ImageView imageViewFavorite;
			TextView textViewServiceName;
			LinearLayout linearLayoutTimetable;
			TextView textViewTimetable;
			TextView textViewNotice;
			TextView textViewQna;
			TextView textViewPhone;
		}
	}
}
