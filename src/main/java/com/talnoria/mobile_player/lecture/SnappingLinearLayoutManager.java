package com.talnoria.mobile_player.lecture;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scroll stops with the target item at the top of the list
 * (the lecture list scrolls the last-studied lecture to the top).
 */
public class SnappingLinearLayoutManager extends LinearLayoutManager
{
    public SnappingLinearLayoutManager(Context context)
    {
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext())
        {
            @Override
            protected int getVerticalSnapPreference()
            {
                return SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
