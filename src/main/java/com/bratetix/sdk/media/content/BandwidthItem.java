package com.bratetix.sdk.media.content;

/**
 * One selectable quality of a stream: its bitrate and the name shown for it.
 */
public class BandwidthItem {
    private final int mBandwidth;
    private final String mBandwidthName;

    public BandwidthItem(int bandwidth, String bandwidthName) {
        mBandwidth = bandwidth;
        mBandwidthName = bandwidthName;
    }

    public int getBandwidth() {
        return mBandwidth;
    }

    public String getBandwidthName() {
        return mBandwidthName;
    }
}
