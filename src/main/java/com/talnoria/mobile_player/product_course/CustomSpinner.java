package com.talnoria.mobile_player.product_course;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that tells a listener when its dropdown opens and closes, so an adapter can turn its
 * arrow (SpinnerAdapterProduct.isSpinnerOpened).
 */
public class CustomSpinner extends AppCompatSpinner
{
    public interface OnSpinnerEventsListener
    {
        void onSpinnerOpened(CustomSpinner spinner);

        void onSpinnerClosed(CustomSpinner spinner);
    }

    private OnSpinnerEventsListener mListener;
    private boolean                 mOpenInitiated = false;

    public CustomSpinner(Context context)
    {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick()
    {
        mOpenInitiated = true;
        if (mListener != null) {
            mListener.onSpinnerOpened(this);
        }
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        super.onWindowFocusChanged(hasWindowFocus);
        // The dropdown took the focus while open; getting it back means it was closed.
        if (mOpenInitiated && hasWindowFocus) {
            performClosedEvent();
        }
    }

    @Override
    public void setSelection(int position)
    {
        super.setSelection(position);
        if (mOpenInitiated) {
            performClosedEvent();
        }
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener onSpinnerEventsListener)
    {
        mListener = onSpinnerEventsListener;
    }

    private void performClosedEvent()
    {
        mOpenInitiated = false;
        if (mListener != null) {
            mListener.onSpinnerClosed(this);
        }
    }
}
