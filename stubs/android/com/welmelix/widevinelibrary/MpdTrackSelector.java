package com.welmelix.widevinelibrary;

import android.content.Context;
import android.net.Uri;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DRM SDK's (com.welmelix.widevinelibrary, not available here) MPD reader, written
 * from what the media SDK calls: it fetches a DASH manifest and lists, per period and per audio or
 * video adaptation set, the bandwidths of its representations.
 */
public class MpdTrackSelector {
    private final Context mContext;
    private final List<List<List<String>>> mAudio = new ArrayList<List<List<String>>>();
    private final List<List<List<String>>> mVideo = new ArrayList<List<List<String>>>();

    public MpdTrackSelector(Context context) {
        mContext = context;
    }

    /**
     * Returns false when the manifest can't be fetched or read.
     */
    public boolean parseMpd(Uri uri) {
        mAudio.clear();
        mVideo.clear();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            List<String> set = null;
            String setType = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("Period".equals(name)) {
                        mAudio.add(new ArrayList<List<String>>());
                        mVideo.add(new ArrayList<List<String>>());
                    } else if ("AdaptationSet".equals(name) && !mAudio.isEmpty()) {
                        set = new ArrayList<String>();
                        setType = type(parser.getAttributeValue(null, "contentType"), parser.getAttributeValue(null, "mimeType"));
                    } else if ("Representation".equals(name) && set != null) {
                        if (setType == null) {
                            setType = type(null, parser.getAttributeValue(null, "mimeType"));
                        }
                        String bandwidth = parser.getAttributeValue(null, "bandwidth");
                        if (bandwidth != null) {
                            set.add(bandwidth);
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && "AdaptationSet".equals(parser.getName()) && set != null) {
                    if ("audio".equals(setType)) {
                        mAudio.get(mAudio.size() - 1).add(set);
                    } else if ("video".equals(setType)) {
                        mVideo.get(mVideo.size() - 1).add(set);
                    }
                    set = null;
                    setType = null;
                }
            }
            return !mAudio.isEmpty();
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public int getNumberOfPeriod() {
        return mAudio.size();
    }

    public int getNumberOfAudioAdaptiveSet(int period) {
        return mAudio.get(period).size();
    }

    public int getNumberOfVideoAdaptiveSet(int period) {
        return mVideo.get(period).size();
    }

    public Iterable<String> getAudioBandwidthList(int period, int set) {
        return mAudio.get(period).get(set);
    }

    public Iterable<String> getVideoBandwidthList(int period, int set) {
        return mVideo.get(period).get(set);
    }

    private static String type(String contentType, String mimeType) {
        if (contentType != null) {
            return contentType;
        }
        return mimeType == null ? null : mimeType.substring(0, Math.max(0, mimeType.indexOf('/')));
    }
}
