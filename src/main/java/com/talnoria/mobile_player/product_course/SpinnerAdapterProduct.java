/*
 * Feeds a product Spinner from a list of SpinnerProductInfo, drawing a compact closed row and
 * richer dropdown rows. Position 0 gets a fixed icon and no dates, while other dropdown rows show
 * a Glide-loaded icon and a start–end date range. The owner tells the adapter whether the dropdown
 * is open, which flips the closed row's arrow and refreshes at once. It also says whether
 * favorites mode is on, which switches the shown count from total to favorites. Dropdown rows ask
 * the Spinner for its selected position to mark that row.
 */
package com.talnoria.mobile_player.product_course;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.utility.Utils;

import java.util.ArrayList;

public class SpinnerAdapterProduct extends BaseAdapter
{
    private Context                         mContext            = null;
    /**
     * Kept so getDropDownView can compare each row with the Spinner's current selection.
     */
    private Spinner                         mSpinnerProduct     = null;
    private ArrayList<SpinnerProductInfo>   mArrayListProduct   = null;

    /**
     * Drives the arrow icon in getView; it changes only through isSpinnerOpened.
     */
    private boolean                         mIsSpinnerOpened    = false;
    /**
     * Chooses courseFavoritesNum over courseTotalNum for the count text; it changes only through
     * isFavoritesOn.
     */
    private boolean                         mIsFavoritesOn      = false;

    public SpinnerAdapterProduct(Context context, Spinner spinnerProduct, ArrayList<SpinnerProductInfo> arrayListProduct)
    {
        this.mContext           = context;
        this.mSpinnerProduct    = spinnerProduct;
        this.mArrayListProduct  = arrayListProduct;
    }

    @Override
    public int getCount()
    {
        if(mArrayListProduct != null){
            return mArrayListProduct.size();
        }

        return 0;
    }

    @Override
    public SpinnerProductInfo getItem(int position)
    {
        return mArrayListProduct.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final SpinnerProductInfo item = getItem(position);

        // Reuses a recycled row and its ViewHolder when one is given, so every visible attribute
        // below is set on each call to overwrite what the previous position left behind.
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_product_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageViewIcon            = ( ImageView )convertView.findViewById(R.id.imageview_icon);
            viewHolder.textViewProductName      = ( TextView )convertView.findViewById(R.id.textview_product_name);
            viewHolder.textViewCourseTotalNum   = ( TextView )convertView.findViewById(R.id.textview_course_total_num);
            viewHolder.imgageViewDropDown       = ( ImageView )convertView.findViewById(R.id.imageview_dropdown);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ( ViewHolder )convertView.getTag();
        }

        // Only the first row shows an icon, a fixed drawable. Setting GONE on the other rows also
        // clears an icon left over from a recycled first row.
        if(position == 0){
            viewHolder.imageViewIcon.setVisibility(View.VISIBLE);

            viewHolder.imageViewIcon.setBackgroundResource(R.drawable.myclass_ic_all);
        } else {
            viewHolder.imageViewIcon.setVisibility(View.GONE);
        }

        // The name is parsed as HTML, so markup and entities in productName render instead of
        // showing literally.
        viewHolder.textViewProductName.setText(Html.fromHtml(item.productName));

        // A negative count hides the count text, and zero or more shows it. With favorites on, a
        // courseFavoritesNum of 3 is shown formatted through product_course_num, while -1 hides
        // it. The text is set in either case.
        if(mIsFavoritesOn){
            if(item.courseFavoritesNum >= 0){
                viewHolder.textViewCourseTotalNum.setVisibility(View.VISIBLE);
            } else {
                viewHolder.textViewCourseTotalNum.setVisibility(View.GONE);
            }

            viewHolder.textViewCourseTotalNum.setText(mContext.getString(R.string.product_course_num, item.courseFavoritesNum));
        } else {
            if(item.courseTotalNum >= 0){
                viewHolder.textViewCourseTotalNum.setVisibility(View.VISIBLE);
            } else {
                viewHolder.textViewCourseTotalNum.setVisibility(View.GONE);
            }

            viewHolder.textViewCourseTotalNum.setText(mContext.getString(R.string.product_course_num, item.courseTotalNum));
        }

        if(mIsSpinnerOpened){
            viewHolder.imgageViewDropDown.setBackgroundResource(R.drawable.myclass_ic_up);
        } else {
            viewHolder.imgageViewDropDown.setBackgroundResource(R.drawable.myclass_ic_down);
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        final SpinnerProductInfo item = getItem(position);

        // Inflates a fresh view on every call and ignores convertView, so the gravity change made
        // for row 0 below cannot carry into another row's view.
        View view       = LayoutInflater.from(mContext).inflate(R.layout.spinner_product_dropdown_item, parent, false);

        final ViewHolderDropDown viewHolderDropDownResult = new ViewHolderDropDown();
        viewHolderDropDownResult.imageViewIcon          = ( ImageView )view.findViewById(R.id.imageview_icon);
        viewHolderDropDownResult.textViewProductName    = ( TextView )view.findViewById(R.id.textview_product_name);
        viewHolderDropDownResult.textViewProductDate    = ( TextView )view.findViewById(R.id.textview_product_date);

        // The selected row gets a distinct background and, in place of its icon, a check image.
        if( mSpinnerProduct.getSelectedItemPosition() == position ){
            view.setBackgroundResource(R.drawable.selector_spinner_product_dropdown_item_selected);
        } else {
            view.setBackgroundResource(R.drawable.selector_spinner_product_dropdown_item);
        }

        if(position == 0){
            if( mSpinnerProduct.getSelectedItemPosition() == position ){
                viewHolderDropDownResult.imageViewIcon.setBackgroundResource(R.drawable.selector_spinner_dropdown_item_check_img);
            } else {
                viewHolderDropDownResult.imageViewIcon.setBackgroundResource(R.drawable.sorting_ic_all);
            }

            LinearLayout.LayoutParams imageViewLayoutParams = ( LinearLayout.LayoutParams )viewHolderDropDownResult.imageViewIcon.getLayoutParams();
            imageViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            viewHolderDropDownResult.imageViewIcon.setLayoutParams(imageViewLayoutParams);
        } else {
            if( mSpinnerProduct.getSelectedItemPosition() == position ){
                viewHolderDropDownResult.imageViewIcon.setBackgroundResource(R.drawable.selector_spinner_dropdown_item_check_img);
            } else {
                // Rows other than the first that are not selected load iconUrl into the icon view
                // with a cross-fade.
                Glide.with(mContext).load(item.iconUrl).crossFade().into(viewHolderDropDownResult.imageViewIcon);
            }
        }

        viewHolderDropDownResult.textViewProductName.setText(Html.fromHtml(item.productName));

        // Row 0 has no date line. Other rows format startDate and endDate each through
        // Utils.getDateString and join them with a tilde.
        if(position == 0){
            viewHolderDropDownResult.textViewProductDate.setVisibility(View.GONE);
        } else {
            viewHolderDropDownResult.textViewProductDate.setVisibility(View.VISIBLE);

            String dateString = Utils.getDateString(item.startDate)+" ~ "+ Utils.getDateString(item.endDate);
            viewHolderDropDownResult.textViewProductDate.setText(dateString);
        }

        return view;
    }

    /**
     * Refreshes right away so the closed row redraws its arrow for the new state.
     */
    public void isSpinnerOpened(boolean isSpinnerOpened)
    {
        mIsSpinnerOpened = isSpinnerOpened;
        notifyDataSetChanged();
    }

    /**
     * Unlike isSpinnerOpened, this does not refresh, so the count change shows only after the
     * caller triggers a redraw such as notifyDataSetChanged.
     */
    public void isFavoritesOn(boolean isFavoritesOn)
    {
        mIsFavoritesOn = isFavoritesOn;
    }

    /**
     * Caches the closed-row child views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder
    {
        public ImageView    imageViewIcon;
        public TextView     textViewProductName;
        public TextView     textViewCourseTotalNum;
        public ImageView    imgageViewDropDown;
    }

    class ViewHolderDropDown
    {
        public ImageView    imageViewIcon;
        public TextView     textViewProductName;
        public TextView     textViewProductDate;
    }
}
