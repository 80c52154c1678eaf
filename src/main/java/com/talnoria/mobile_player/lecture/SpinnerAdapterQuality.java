package com.talnoria.mobile_player.lecture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.talnoria.mobile_player.R;

import java.util.ArrayList;

/**
 * Adapter for the lecture screen's quality spinner, one label string per quality
 * (position 0 = medium, 1 = high, as LectureFragment maps them).
 */
public class SpinnerAdapterQuality extends ArrayAdapter<String>
{
    public SpinnerAdapterQuality(Context context, ArrayList<String> arrayListQuality)
    {
        super(context, R.layout.spinner_quality_item, R.id.textview_quality_name, arrayListQuality);
        setDropDownViewResource(R.layout.spinner_quality_dropdown_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View view = super.getDropDownView(position, convertView, parent);

        // The row of the quality now selected in the spinner is highlighted.
        int selectedPosition = (parent instanceof AdapterView) ? (( AdapterView<?> )parent).getSelectedItemPosition() : -1;
        view.setBackgroundColor(getContext().getResources().getColor( selectedPosition == position
                ? R.color.spinner_dropdown_item_bg_pressed : R.color.spinner_dropdown_item_bg ));

        return view;
    }
}
