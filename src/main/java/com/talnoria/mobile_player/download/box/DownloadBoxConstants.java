/*
 * Keys naming the Bundle arguments of the download box fragments; DownloadBoxCourseFragment writes
 * product name, biz code and product id under them and reads them back.
 */
package com.talnoria.mobile_player.download.box;

public class DownloadBoxConstants {
    public static final String FRAGMENT_ARGUMENTS_PRODUCT_NAME = "FRAGMENT_ARGUMENTS_PRODUCT_NAME";
    public static final String FRAGMENT_ARGUMENTS_BIZ_CODE = "FRAGMENT_ARGUMENTS_BIZ_CODE";
    public static final String FRAGMENT_ARGUMENTS_PRODUCT_ID = "FRAGMENT_ARGUMENTS_PRODUCT_ID";
    public static final String FRAGMENT_ARGUMENTS_COURSE_ID = "FRAGMENT_ARGUMENTS_COURSE_ID";
    public static final String FRAGMENT_ARGUMENTS_COURSE_NAME = "FRAGMENT_ARGUMENTS_COURSE_NAME";

}
