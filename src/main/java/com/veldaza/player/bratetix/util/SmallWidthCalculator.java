/*
 * Computes the screen's smallest width in dp from the display's pixel size and its physical xdpi
 * and ydpi, through one shared singleton instance.
 */
package com.veldaza.player.bratetix.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class SmallWidthCalculator {

    private static SmallWidthCalculator ourInstance = new SmallWidthCalculator();
    private Context mContext;

    public static SmallWidthCalculator getInstance() {
        return ourInstance;
    }

    private SmallWidthCalculator() {
    }

    /**
     * The context is stored first because getScreenSizeInInches reads it. For example, 1080x1920
     * px at xdpi=ydpi=480 gives a 4.59-inch diagonal, 2202.9 diagonal pixels and 480 dpi, so the
     * result is 1080 / (480 / 160) = 360.
     */
    public double getSmallWidth(Context mContext) {
        this.mContext = mContext;
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int wPixels = displayMetrics.widthPixels;
        int hPixels = displayMetrics.heightPixels;

        double dpi = getDPI(wPixels, hPixels);
        double sWidth = wPixels < hPixels? wPixels : hPixels;
        sWidth = sWidth / (dpi / 160);

        return sWidth;
    }

    /**
     * Divides the diagonal pixel count by the diagonal inches, which gives an average density over
     * both axes.
     */
    private double getDPI(int wPixels, int hPixels) {
        double size = getScreenSizeInInches(wPixels, hPixels);
        double dpi = Math.sqrt(Math.pow(wPixels, 2)
                + Math.pow(hPixels, 2)) / size;

        return dpi;
    }

    /**
     * Gets the physical diagonal in inches from each side's pixels divided by that axis's dpi, and
     * returns 0 when no context is set.
     */
    private double getScreenSizeInInches(int wPixels, int hPixels){
        double screenSize = 0;

        if (mContext != null) {
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            //display size in pixels
            double screenWidth = wPixels;
            double screenHeight = hPixels;
            // actual size on screen
            double screenWidthDpi = metrics.xdpi;
            double screenHeightDpi = metrics.ydpi;
            double y = Math.pow(screenWidth / screenWidthDpi, 2);
            double x = Math.pow(screenHeight / screenHeightDpi, 2);
            screenSize = Math.sqrt(x + y);
        }

        return screenSize;
    }

}
