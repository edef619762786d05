/*
 * Fragment that loads a product's specification images for its product_id argument and shows them
 * in a refreshable list. The list has a header with a pager of cover images and a row of buttons
 * built from the result's top list, followed by one image row per URL in the bottom list.
 * getDataByFirst shows the loading state and asks the presenter for data. refreshData fills the
 * lists and builds the header the first time it is needed. The four show* methods swap between
 * mBaseView and the list. Pager swipes and button taps both go through changeBtnSelectStatus, so
 * the button for the shown page is the selected one.
 */
package com.rm.store.buy.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.buy.contract.SpecsContract;
import com.rm.store.buy.model.entity.SpecsEntity;
import com.rm.store.buy.present.SpecsPresent;
import com.rm.store.buy.view.widget.SpecsHeadButtonView;

import java.util.ArrayList;
import java.util.List;

public class SpecsFragment extends StoreBaseFragment implements SpecsContract.View {

    private XRecyclerView mContentXrv;


    /**
     * Assigned only in setPresenter; getDataByFirst and the pull-to-refresh callback call it, so
     * setPresenter must have run before them.
     */
    private SpecsPresent mPresent;

    private HeaderAndFooterWrapper mAdapterWrapper;
    private String mProductId;

    /**
     * Bottom image URLs. SpecsAdapter holds this same list instance, so it is cleared and
     * refilled, never replaced.
     */
    private List<String> mDatas = new ArrayList<>();
    private List<SpecsEntity.TopBean> mHeadDatas = new ArrayList<>();
    /**
     * Pager pages, one inflated view per top entry. HeadImagePagerAdapter holds this same list, so
     * it is cleared and refilled in place.
     */
    private List<View> mHeadImages = new ArrayList<>();


    private LoadBaseView mBaseView;
    private LinearLayout mBtnLayout;
    private ViewPager mHeadVp;

    private HeadImagePagerAdapter mHeadImagePagerAdapter;


    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getSpecsList(mProductId);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mProductId = getArguments().getString("product_id");
        }
        // Adding the presenter as a lifecycle observer ties it to this fragment's lifecycle;
        // mPresent itself is set through setPresenter.
        getLifecycle().addObserver(new SpecsPresent(this));

        // The adapter and its header wrapper are created here and attached in initViews, so init
        // must run first.
        SpecsAdapter specsAdapter = new SpecsAdapter(getContext(), com.rm.store.R.layout.store_item_product_specs, mDatas);
        mAdapterWrapper = new HeaderAndFooterWrapper<>(specsAdapter);
    }

    @Override
    public void initViews(View rootView) {
        mContentXrv = rootView.findViewById(com.rm.store.R.id.xrv_content);
        mContentXrv.setAdapter(mAdapterWrapper);
        mContentXrv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only pull-to-refresh is enabled, so onLoad stays empty. A refresh sends the request
        // again without showing the loading state.
        mContentXrv.setIsCanLoadmore(false);
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.getSpecsList(mProductId);
            }

            @Override
            public void onLoad() {

            }
        });
        mBaseView = rootView.findViewById(com.rm.store.R.id.view_base);
        mBaseView.setNoDataInfo(com.rm.store.R.drawable.store_ic_empty_order, "");
        // Retry goes through getDataByFirst, so the loading state is shown again.
        mBaseView.getErrorTryView().setOnClickListener(view -> getDataByFirst());
    }


    public void scrollToTop() {
        // Does nothing when detached, before initViews has set the list, or when no rows are
        // loaded.
        if (isDetached()) {
            return;
        }
        if (mContentXrv == null) {
            return;
        }
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        mContentXrv.getRecyclerView().scrollToPosition(0);
    }

    @Override
    public int setContentView() {
        return com.rm.store.R.layout.store_fragment_product_space;
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (SpecsPresent) present;
    }

    /**
     * Each show method toggles mBaseView and mContentXrv so that only one of them is visible, and
     * passes its state number to LoadBaseView.
     */
    @Override
    public void showEmptyView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(2);
        mContentXrv.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String error) {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(3);
        mContentXrv.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
        mContentXrv.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessView() {
        mContentXrv.setVisibility(View.VISIBLE);
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(SpecsEntity result) {
        // A null result leaves the current content as it is.
        if (result == null) {
            return;
        }
        mDatas.clear();
        mDatas.addAll(result.getBottom());
        // refreshHead returns early when the top list is empty, so the previous header content
        // then stays.
        refreshHead(result.getTop());
        // One notify covers both the new rows and any header added in refreshHead.
        mAdapterWrapper.notifyDataSetChanged();
    }

    private void refreshHead(List<SpecsEntity.TopBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        mHeadDatas.clear();
        mHeadImages.clear();
        mHeadDatas.addAll(data);

        // The header is built only once. Building it also creates mBtnLayout, mHeadVp and the
        // pager adapter that the rest of this method uses.
        if (mAdapterWrapper.getHeadersCount() == 0) {
            mAdapterWrapper.addHeaderView(initHeadView());
        }

        // Buttons are rebuilt from scratch on every refresh, so old ones do not pile up.
        mBtnLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            SpecsEntity.TopBean bean = mHeadDatas.get(i);
            View inflate = LayoutInflater.from(getContext()).
                    inflate(com.rm.store.R.layout.store_item_head_specs, null, false);
            ImageView imageView = inflate.findViewById(com.rm.store.R.id.iv_cover_head_specs);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            //利用屏幕宽度设置图片显示比例不变
            params.height = ScreenUtils.getScreenWidth();
            imageView.setLayoutParams(params);

            ImageLoader2.getInstance().loadUrl(getContext(), bean.getImageUrl(), imageView);

            mHeadImages.add(inflate);
            SpecsHeadButtonView specsButtonView = new SpecsHeadButtonView(getContext());
            specsButtonView.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            specsButtonView.setData(bean);
            // The index is stored as the tag so the click handler knows which page to show; for
            // example, tapping the third button calls changeImage(2).
            specsButtonView.setTag(i);
            specsButtonView.setOnClickListener(v -> changeImage((Integer) v.getTag()));
            mBtnLayout.addView(specsButtonView);

        }
        // Needed after refilling mHeadImages. getItemPosition returns POSITION_NONE, so every
        // existing page is dropped and rebuilt.
        mHeadImagePagerAdapter.notifyDataSetChanged();
        // Padding depends on the button count. Then the button that matches the pager's current
        // page is marked selected.
        changeLayout(mBtnLayout.getChildCount());
        ((SpecsHeadButtonView) mBtnLayout.getChildAt(mHeadVp.getCurrentItem())).setSelect(true);

    }

    private View initHeadView() {
        View inflate =
                LayoutInflater.from(getContext()).inflate(com.rm.store.R.layout.store_head_specs, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header height comes from the dp_485 dimension of the imported base R, not from the
        // layout file.
        params.height = getResources().getDimensionPixelOffset(R.dimen.dp_485);
        inflate.setLayoutParams(params);

        mBtnLayout = inflate.findViewById(com.rm.store.R.id.ll_button);
        mHeadVp = inflate.findViewById(com.rm.store.R.id.vp_content);
        mHeadImagePagerAdapter = new HeadImagePagerAdapter(mHeadImages);
        mHeadVp.setAdapter(mHeadImagePagerAdapter);
        // Swipes keep the button row in step with the visible image.
        mHeadVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                changeBtnSelectStatus(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        return inflate;
    }

    private void changeImage(int position) {
        // Jumps without animation. If the page changes, onPageSelected also calls
        // changeBtnSelectStatus, and the selection check makes that second call do nothing.
        mHeadVp.setCurrentItem(position, false);
        changeBtnSelectStatus(position);
    }

    private void changeBtnSelectStatus(int position) {
        SpecsHeadButtonView childAt = (SpecsHeadButtonView) mBtnLayout.getChildAt(position);
        // Does nothing if the target is already selected. Otherwise, with three buttons and button
        // 0 selected, tapping 2 selects 2 and clears 0 and 1.
        if (!childAt.isSelectState()) {
            childAt.setSelect(true);
            for (int i = 0; i < mBtnLayout.getChildCount(); i++) {
                if (i != position) {
                    ((SpecsHeadButtonView) mBtnLayout.getChildAt(i)).setSelect(false);
                }
            }
        }
    }

    private void changeLayout(int buttonSize) {
        // Counts other than 2, 3 or 4 leave the padding unchanged; one or five buttons keep the
        // earlier or default padding.
        if (buttonSize == 2) {
            mBtnLayout.setPadding(
                    getResources().getDimensionPixelOffset(R.dimen.dp_45),
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.dp_45),
                    0);
        } else if (buttonSize == 3) {
            mBtnLayout.setPadding(
                    getResources().getDimensionPixelOffset(R.dimen.dp_30),
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.dp_30),
                    0);
        } else if (buttonSize == 4) {
            mBtnLayout.setPadding(
                    getResources().getDimensionPixelOffset(R.dimen.dp_20),
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.dp_20),
                    0);
        }

    }

    /**
     * Serves the prebuilt views in mHeadImages directly. Each page object is the view itself,
     * which is why isViewFromObject compares by identity.
     */
    private class HeadImagePagerAdapter extends PagerAdapter {

        private List<View> views;

        public HeadImagePagerAdapter(List<View> data) {
            views = data;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes the pager treat every page as gone on notifyDataSetChanged, so the replaced
            // views in the shared list get shown.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view instead of inflating one; destroyItem removes it again so it
            // can be re-added later.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Each row is one image URL from mDatas.
     */
    private class SpecsAdapter extends CommonAdapter<String> {

        public SpecsAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, String s, int position) {
            ImageView imageView = holder.getView(com.rm.store.R.id.iv_specs_content);
            ImageInfo imageInfo = new ImageInfo(s);
            // The view is sized through ImageInfo, with 360 and 360 passed to dealWH and the
            // screen width as the target width, before the URL is loaded into it.
            imageInfo.dealWH(360, 360).refreshViewWHByWidth(imageView, ScreenUtils.getScreenWidth());
            ImageLoader2.getInstance().loadUrl(SpecsFragment.this.getContext(), s, imageView);
        }


    }
}
