/*
 * Plain holder for one product entry shown by SpinnerAdapterProduct, which parses productName as
 * HTML, loads iconUrl into dropdown rows, formats both dates through Utils.getDateString, and
 * hides the displayed count when it is negative.
 */
package com.talnoria.mobile_player.product_course;

public class SpinnerProductInfo
{
    public int      productId               = 0;
    public String   iconUrl                 = "";
    public String   productName             = "";
    /**
     * Shown instead of courseFavoritesNum when favorites mode is off.
     */
    public int      courseTotalNum          = 0;
    public int      courseFavoritesNum      = 0;
    public long     startDate               = 0l;
    public long     endDate                 = 0l;

    public SpinnerProductInfo(int productId, String iconUrl, String productName, int courseTotalNum, int courseFavoritesNum, long startDate, long endDate)
    {
        this.productId              = productId;
        this.iconUrl                = iconUrl;
        this.productName            = productName;
        this.courseTotalNum         = courseTotalNum;
        this.courseFavoritesNum     = courseFavoritesNum;
        this.startDate              = startDate;
        this.endDate                = endDate;
    }
}
