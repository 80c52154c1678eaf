/*
 * Adapts a list of sorting-option labels to a Spinner, recycling row views through a ViewHolder in
 * both the closed and the dropdown views. The dropdown highlights the row whose position equals
 * the sorting type saved under PREF_MY_CLASS_SORTING_TYPE. The labels must therefore be listed in
 * the same order as the stored type values.
 */
package com.talnoria.mobile_player.product_course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;

import java.util.ArrayList;

public class SpinnerAdapterSorting extends BaseAdapter
{
    private Context                 mContext            = null;
    private ArrayList<String>       mArrayListSorting   = null;

    public SpinnerAdapterSorting(Context context, ArrayList<String> arrayListSorting)
    {
        this.mContext           = context;
        this.mArrayListSorting  = arrayListSorting;
    }

    @Override
    public int getCount()
    {
        // A null label list gives an empty spinner instead of failing.
        if(mArrayListSorting != null){
            return mArrayListSorting.size();
        }

        return 0;
    }

    @Override
    public String getItem(int position)
    {
        return mArrayListSorting.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final String item = getItem(position);

        // The closed view and the dropdown inflate different layouts but share this ViewHolder
        // shape, each recycling its own views.
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_sorting_item, parent, false);
            viewHolder                      = new ViewHolder();
            viewHolder.textViewSortingName  = ( TextView )convertView.findViewById(R.id.textview_sorting_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ( ViewHolder )convertView.getTag();
        }

        viewHolder.textViewSortingName.setText(item);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        final String item   = getItem(position);
        ViewHolder viewHolder;

        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_sorting_dropdown_item, parent, false);
            viewHolder                      = new ViewHolder();
            viewHolder.textViewSortingName  = ( TextView )convertView.findViewById(R.id.textview_sorting_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ( ViewHolder )convertView.getTag();
        }

        viewHolder.textViewSortingName.setText(item);

        // Read from preferences for each dropdown row, falling back to 0 when nothing is stored,
        // so the first label is highlighted by default. With type 2 saved, only position 2 gets
        // the pressed color.
        int sortingType = SharedPreferenceHelper.loadInt( mContext, "PREF_MY_CLASS_SORTING_TYPE", 0 );
        // Both branches set a color, so a recycled row never keeps the previous row's highlight.
        if( sortingType == position ){
            convertView.setBackgroundColor(mContext.getResources().getColor( R.color.spinner_dropdown_item_bg_pressed ));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor( R.color.spinner_dropdown_item_bg ));
        }

        return convertView;
    }

    class ViewHolder
    {
        public TextView textViewSortingName;
    }
}
