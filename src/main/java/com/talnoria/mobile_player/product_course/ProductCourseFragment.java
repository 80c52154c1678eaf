package com.talnoria.mobile_player.product_course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.talnoria.api.mobile.v2.model.Model2Check;
import com.talnoria.api.mobile.v2.model.Model2Course;
import com.talnoria.api.mobile.v2.model.Model2Product;
import com.talnoria.api.mobile.v2.request.Request2Course;
import com.talnoria.api.mobile.v2.request.Request2Product;
import com.talnoria.api.mobile.volley.RequestListener;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.AuthWebActivity;
import com.talnoria.mobile_player.activity.GuideActivity;
import com.talnoria.mobile_player.activity.LectureActivity;
import com.talnoria.mobile_player.activity.Main2Activity;
import com.talnoria.mobile_player.databinding.CourseListItemBinding;
import com.talnoria.mobile_player.databinding.FragmentProductCourseBinding;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.HashHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.mobile_player.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 내 강의실: 사용자가 보유한 상품(spinner)과 강좌(list). 강좌를 누르면 LectureActivity로 강의 목록을 연다.
 * 정렬은 CourseSortingMgr(PREF_MY_CLASS_SORTING_TYPE), 즐겨찾기는 사용자별 PREF_MY_CLASS_FAVORITES_{userId}.
 */
public class ProductCourseFragment extends Fragment
{
    private static final String TAG = "ProductCourseFragment";

    public static final String EXTRA_COURSE_ITEM = "EXTRA_COURSE_ITEM";

    private static final int REQUEST_CODE_AUTH_ACTIVITY = 1;

    private FragmentProductCourseBinding    mBinding;
    private Context                         mContext;

    private final ArrayList<Model2Product.Data>  mProductList        = new ArrayList<>();
    private final ArrayList<Model2Course.Data>   mCourseList         = new ArrayList<>();
    private final ArrayList<Model2Course.Data>   mShowingCourseList  = new ArrayList<>();
    private final ArrayList<SpinnerProductInfo>  mArrayListProduct   = new ArrayList<>();

    private SpinnerAdapterProduct   mSpinnerAdapterProduct;
    private SpinnerAdapterSorting   mSpinnerAdapterSorting;
    private CourseListAdapter       mCourseListAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Debug.logD(TAG, "onCreateView()");
        mContext = requireActivity();
        mBinding = FragmentProductCourseBinding.inflate(inflater, container, false);

        mSpinnerAdapterProduct = new SpinnerAdapterProduct(mContext, mBinding.spinnerProduct, mArrayListProduct);
        mBinding.spinnerProduct.setAdapter(mSpinnerAdapterProduct);
        mBinding.spinnerProduct.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(CustomSpinner spinner) {
                mSpinnerAdapterProduct.isSpinnerOpened(true);
            }

            @Override
            public void onSpinnerClosed(CustomSpinner spinner) {
                mSpinnerAdapterProduct.isSpinnerOpened(false);
            }
        });
        mBinding.spinnerProduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showCourseList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mSpinnerAdapterSorting = new SpinnerAdapterSorting(mContext, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.course_sorting_names))));
        mBinding.spinnerSorting.setAdapter(mSpinnerAdapterSorting);
        mBinding.spinnerSorting.setSelection(loadSortingType(), false);
        mBinding.spinnerSorting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferenceHelper.saveInt(mContext, "PREF_MY_CLASS_SORTING_TYPE", position);
                showCourseList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mBinding.togglebuttonShowFavorites.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mSpinnerAdapterProduct.isFavoritesOn(isChecked);
            mSpinnerAdapterProduct.notifyDataSetChanged();
            showCourseList();
        });

        mCourseListAdapter = new CourseListAdapter();
        mBinding.listviewCourse.setAdapter(mCourseListAdapter);
        mBinding.listviewCourse.setOnItemClickListener((parent, view, position, id) -> courseClicked(position));

        mBinding.buttonGuide.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, GuideActivity.class);
            intent.putExtra(GuideActivity.START_WITH_TOOLBAR, true);
            startActivity(intent);
        });
        mBinding.includeAuthError.errorButton.setOnClickListener(v ->
                AuthWebActivity.startForResult(requireActivity(), REQUEST_CODE_AUTH_ACTIVITY));
        mBinding.includeNetworkError.retryButton.setOnClickListener(v -> refresh());
        mBinding.includeNetworkError.downloadBoxButton.setOnClickListener(v ->
                Main2Activity.returnToMain(requireActivity(), 2));

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    /**
     * 상품 목록을 받은 뒤 강좌 목록을 받는다.
     */
    public void refresh()
    {
        request2Product();
    }

    // MARK: server

    private void request2Product()
    {
        String token = SharedPreferenceHelper.loadString(mContext, "PREF_TOKEN", "");
        String userId = SharedPreferenceHelper.loadString(mContext, "PREF_USER_ID", "");
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = HashHelper.generateHash(userId, timestamp, token);

        new Request2Product<>(mContext, Model2Product.class, true, new RequestListener<Model2Product>() {
            @Override
            public void onResponse(Model2Product response) {
                if (!isAdded()) return;
                if (response.code != 0) {
                    showResponseError(response.code, response.result);
                    return;
                }
                mProductList.clear();
                if (response.result.data != null) {
                    mProductList.addAll(Arrays.asList(response.result.data));
                }
                request2Course();
            }

            @Override
            public void onError(VolleyError error) {
                Debug.logE(TAG, "request2Product.onError " + error);
                if (isAdded()) showNetworkError();
            }

            @Override
            public void onCanceled() {
            }
        }, userId, String.valueOf(timestamp), sign).request(false);
    }

    /**
     * 모든 상품의 강좌를 한 번에 받는다(상품 id 0 = 전체).
     */
    private void request2Course()
    {
        String token = SharedPreferenceHelper.loadString(mContext, "PREF_TOKEN", "");
        String userId = SharedPreferenceHelper.loadString(mContext, "PREF_USER_ID", "");
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = HashHelper.generateHash(userId, timestamp, token);

        new Request2Course<>(mContext, Model2Course.class, true, new RequestListener<Model2Course>() {
            @Override
            public void onResponse(Model2Course response) {
                if (!isAdded()) return;
                if (response.code != 0) {
                    showResponseError(response.code, response.result);
                    return;
                }
                mCourseList.clear();
                if (response.result.data != null) {
                    mCourseList.addAll(Arrays.asList(response.result.data));
                }
                showContent();
                setProductSpinner();
                showCourseList();
            }

            @Override
            public void onError(VolleyError error) {
                Debug.logE(TAG, "request2Course.onError " + error);
                if (isAdded()) showNetworkError();
            }

            @Override
            public void onCanceled() {
            }
        }, "0", userId, String.valueOf(timestamp), sign).request(false);
    }

    private void showResponseError(int code, Object result)
    {
        if (code == -2) {
            showAuthError();
            return;
        }
        String title = null;
        String message = null;
        if (result instanceof Model2Product.Result) {
            title = (( Model2Product.Result )result).message_title;
            message = (( Model2Product.Result )result).message;
        } else if (result instanceof Model2Course.Result) {
            title = (( Model2Course.Result )result).message_title;
            message = (( Model2Course.Result )result).message;
        }
        if (title != null && title.length() > 0 && message != null && message.length() > 0) {
            AlertDialogHelper.simpleAlertShow(requireActivity(), title, message);
        } else {
            AlertDialogHelper.simpleAlertShow(requireActivity(), code, null);
        }
    }

    // MARK: views

    private void showContent()
    {
        mBinding.layoutProductCourse.setVisibility(View.VISIBLE);
        mBinding.includeAuthError.layoutAuthError.setVisibility(View.GONE);
        mBinding.includeNetworkError.layoutNetworkError.setVisibility(View.GONE);
    }

    private void showAuthError()
    {
        mBinding.layoutProductCourse.setVisibility(View.GONE);
        mBinding.includeAuthError.layoutAuthError.setVisibility(View.VISIBLE);
        mBinding.includeNetworkError.layoutNetworkError.setVisibility(View.GONE);
    }

    private void showNetworkError()
    {
        mBinding.layoutProductCourse.setVisibility(View.GONE);
        mBinding.includeAuthError.layoutAuthError.setVisibility(View.GONE);
        mBinding.includeNetworkError.layoutNetworkError.setVisibility(View.VISIBLE);
    }

    /**
     * position 0 = 전체, 그 뒤로 상품마다 한 줄. 선택한 상품은 다시 받은 뒤에도 유지한다.
     */
    private void setProductSpinner()
    {
        int selectedProductId = getSelectedProductId();
        HashSet<String> favorites = loadFavorites();

        mArrayListProduct.clear();
        mArrayListProduct.add(new SpinnerProductInfo(0, "", mContext.getString(R.string.product_all_name),
                mCourseList.size(), countFavorites(0, favorites), 0, 0));
        int selection = 0;
        for (Model2Product.Data product : mProductList) {
            int total = 0;
            for (Model2Course.Data course : mCourseList) {
                if (course.product_id == product.product_id) total++;
            }
            Model2Check.BizInfo bizInfo = getBizInfo(product.biz_code);
            String iconUrl = bizInfo != null ? bizInfo.icon_url : "";
            mArrayListProduct.add(new SpinnerProductInfo(product.product_id, iconUrl, product.sale_name,
                    total, countFavorites(product.product_id, favorites), product.started_time, product.end_time));
            if (product.product_id == selectedProductId) {
                selection = mArrayListProduct.size() - 1;
            }
        }
        mSpinnerAdapterProduct.notifyDataSetChanged();
        mBinding.spinnerProduct.setSelection(selection, false);
    }

    private int getSelectedProductId()
    {
        int position = mBinding.spinnerProduct.getSelectedItemPosition();
        if (position > 0 && position < mArrayListProduct.size()) {
            return mArrayListProduct.get(position).productId;
        }
        return 0;
    }

    private int countFavorites(int productId, HashSet<String> favorites)
    {
        int count = 0;
        for (Model2Course.Data course : mCourseList) {
            if ((productId == 0 || course.product_id == productId) && favorites.contains(favoriteKey(course))) count++;
        }
        return count;
    }

    /**
     * 선택한 상품, 즐겨찾기 여부로 거르고 정렬 방식으로 정렬해서 보여준다.
     */
    private void showCourseList()
    {
        int productId = getSelectedProductId();
        boolean favoritesOnly = mBinding.togglebuttonShowFavorites.isChecked();
        HashSet<String> favorites = loadFavorites();

        mShowingCourseList.clear();
        for (Model2Course.Data course : mCourseList) {
            if (productId != 0 && course.product_id != productId) continue;
            if (favoritesOnly && !favorites.contains(favoriteKey(course))) continue;
            mShowingCourseList.add(course);
        }

        switch (loadSortingType()) {
            case CourseSortingMgr.SORTING_TYPE_COURSE_NAME:
                Collections.sort(mShowingCourseList, CourseSortingMgr.mCourseComparatorWithCourseName);
                break;
            case CourseSortingMgr.SORTING_TYPE_TEACHER_NAME:
                Collections.sort(mShowingCourseList, CourseSortingMgr.mCourseComparatorWithTeacherName);
                break;
            default:
                Collections.sort(mShowingCourseList, CourseSortingMgr.mCourseComparatorWithRecentAdded);
                break;
        }

        mCourseListAdapter.notifyDataSetChanged();
        if (mShowingCourseList.isEmpty()) {
            mBinding.listviewCourse.setVisibility(View.GONE);
            mBinding.relativelayoutNone.setVisibility(View.VISIBLE);
        } else {
            mBinding.listviewCourse.setVisibility(View.VISIBLE);
            mBinding.relativelayoutNone.setVisibility(View.GONE);
        }
    }

    private int loadSortingType()
    {
        int sortingType = SharedPreferenceHelper.loadInt(mContext, "PREF_MY_CLASS_SORTING_TYPE", CourseSortingMgr.SORTING_TYPE_RECENT_ADDED);
        if (sortingType < 0 || sortingType >= mSpinnerAdapterSorting.getCount()) {
            return CourseSortingMgr.SORTING_TYPE_RECENT_ADDED;
        }
        return sortingType;
    }

    // MARK: favorites

    private String favoritesPrefKey()
    {
        return "PREF_MY_CLASS_FAVORITES_" + SharedPreferenceHelper.loadString(mContext, "PREF_USER_ID", "");
    }

    private static String favoriteKey(Model2Course.Data course)
    {
        return String.valueOf(course.contents_use_id);
    }

    private HashSet<String> loadFavorites()
    {
        HashSet<String> favorites = new HashSet<>();
        String saved = SharedPreferenceHelper.loadString(mContext, favoritesPrefKey(), "");
        for (String key : saved.split(",")) {
            if (key.length() > 0) favorites.add(key);
        }
        return favorites;
    }

    private void toggleFavorite(Model2Course.Data course)
    {
        HashSet<String> favorites = loadFavorites();
        String key = favoriteKey(course);
        if (!favorites.remove(key)) {
            favorites.add(key);
        }
        SharedPreferenceHelper.saveString(mContext, favoritesPrefKey(), String.join(",", favorites));

        for (SpinnerProductInfo info : mArrayListProduct) {
            info.courseFavoritesNum = countFavorites(info.productId, favorites);
        }
        mSpinnerAdapterProduct.notifyDataSetChanged();
        showCourseList();
    }

    // MARK: course

    private Model2Check.BizInfo getBizInfo(String bizCode)
    {
        if (Model2Check.shared == null || Model2Check.shared.result == null || Model2Check.shared.result.data == null) {
            return null;
        }
        HashMap<String, Model2Check.BizInfo> bizInfoMap = Model2Check.shared.result.data.getBizInfoMap();
        if (bizInfoMap == null) return null;
        Model2Check.BizInfo bizInfo = bizInfoMap.get(bizCode);
        return bizInfo != null ? bizInfo : bizInfoMap.get("DEFAULT");
    }

    private String getSaleInfoTypeName(String saleInfoTypeCode)
    {
        if (Model2Check.shared == null || Model2Check.shared.result == null || Model2Check.shared.result.data == null) {
            return "";
        }
        HashMap<String, String> saleInfoTypeMap = Model2Check.shared.result.data.getSaleInfoTypeMap();
        String name = saleInfoTypeMap != null ? saleInfoTypeMap.get(saleInfoTypeCode) : null;
        return name != null ? name : "";
    }

    private CourseItem makeCourseItem(Model2Course.Data course)
    {
        Model2Check.BizInfo bizInfo = getBizInfo(course.biz_code);
        String fileDomain = bizInfo != null && bizInfo.file_domain != null ? bizInfo.file_domain : "";
        return new CourseItem(course.user_id, course.biz_code, course.product_id, course.course_id, course.contents_use_id,
                course.product_name, course.course_name, course.teacher_name,
                course.course_thumb_filename == null ? "" : fileDomain + course.course_thumb_filename,
                bizInfo != null ? bizInfo.icon_url : "", bizInfo != null ? bizInfo.name : "",
                getSaleInfoTypeName(course.saleinfo_type), course.contents_own_id, course.saleinfo_type,
                course.started_time, course.end_time, course.use_created_time, course.teacher_id, course.course_type);
    }

    private void courseClicked(int position)
    {
        if (position < 0 || position >= mShowingCourseList.size()) return;
        Activity activity = requireActivity();
        Intent intent = new Intent(activity, LectureActivity.class);
        intent.putExtra(EXTRA_COURSE_ITEM, makeCourseItem(mShowingCourseList.get(position)));
        startActivity(intent);
    }

    class CourseListAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return mShowingCourseList.size();
        }

        @Override
        public Model2Course.Data getItem(int position)
        {
            return mShowingCourseList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            CourseListItemBinding itemBinding;
            if (convertView == null) {
                itemBinding = CourseListItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
                itemBinding.getRoot().setTag(itemBinding);
            } else {
                itemBinding = ( CourseListItemBinding )convertView.getTag();
            }

            final Model2Course.Data course = getItem(position);
            CourseItem courseItem = makeCourseItem(course);

            itemBinding.textviewServiceName.setText(courseItem.serviceName);
            itemBinding.textviewProductCategoryName.setText(courseItem.saleInfoType);
            itemBinding.textviewCourseName.setText(Html.fromHtml(course.course_name == null ? "" : course.course_name));
            itemBinding.textviewTeacherName.setText(course.teacher_name);
            itemBinding.textviewDate.setText(Utils.getDateString(course.started_time) + " ~ " + Utils.getDateString(course.end_time));

            if (courseItem.iconUrl != null && courseItem.iconUrl.length() > 0) {
                Glide.with(mContext).load(courseItem.iconUrl).crossFade().into(itemBinding.imageviewIcon);
            } else {
                Glide.clear(itemBinding.imageviewIcon);
                itemBinding.imageviewIcon.setImageDrawable(null);
            }
            if (courseItem.courseThumbnailUrl.length() > 0) {
                Glide.with(mContext).load(courseItem.courseThumbnailUrl).crossFade().into(itemBinding.imageviewThumbnail);
            } else {
                Glide.clear(itemBinding.imageviewThumbnail);
                itemBinding.imageviewThumbnail.setImageDrawable(null);
            }

            boolean isFavorite = loadFavorites().contains(favoriteKey(course));
            ImageView imageViewFavorite = ( ImageView )itemBinding.linearlayoutFavorites.getChildAt(0);
            imageViewFavorite.setImageResource(isFavorite ? R.drawable.customer_ic_bookmark_on : R.drawable.customer_ic_bookmark_off);
            itemBinding.linearlayoutFavorites.setSelected(isFavorite);
            itemBinding.linearlayoutFavorites.setOnClickListener(v -> toggleFavorite(course));

            return itemBinding.getRoot();
        }
    }
}
