package com.talnoria.mobile_player.lecture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoria.mobile_player.R;

import java.util.ArrayList;

/**
 * Adapter for the lecture screen's quality spinner, one label string per quality
 * (position 0 = medium, 1 = high, as LectureFragment maps them).
 */
public class SpinnerAdapterQuality extends BaseAdapter
{
    private Context                 mContext            = null;
    private ArrayList<String>       mArrayListQuality   = null;

    public SpinnerAdapterQuality(Context context, ArrayList<String> arrayListQuality)
    {
        this.mContext           = context;
        this.mArrayListQuality  = arrayListQuality;
    }

    @Override
    public int getCount()
    {
        if(mArrayListQuality != null){
            return mArrayListQuality.size();
        }

        return 0;
    }

    @Override
    public String getItem(int position)
    {
        return mArrayListQuality.get(position);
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

        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_quality_item, parent, false);
            viewHolder                      = new ViewHolder();
            viewHolder.textViewQualityName  = ( TextView )convertView.findViewById(R.id.textview_quality_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ( ViewHolder )convertView.getTag();
        }

        viewHolder.textViewQualityName.setText(item);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        final String item   = getItem(position);
        ViewHolder viewHolder;

        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_quality_dropdown_item, parent, false);
            viewHolder                      = new ViewHolder();
            viewHolder.textViewQualityName  = ( TextView )convertView.findViewById(R.id.textview_quality_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ( ViewHolder )convertView.getTag();
        }

        viewHolder.textViewQualityName.setText(item);

        // The row of the quality now selected in the spinner is highlighted.
        int selectedPosition = (parent instanceof AdapterView) ? (( AdapterView<?> )parent).getSelectedItemPosition() : -1;
        if( selectedPosition == position ){
            convertView.setBackgroundColor(mContext.getResources().getColor( R.color.spinner_dropdown_item_bg_pressed ));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor( R.color.spinner_dropdown_item_bg ));
        }

        return convertView;
    }

    class ViewHolder
    {
        public TextView textViewQualityName;
    }
}
