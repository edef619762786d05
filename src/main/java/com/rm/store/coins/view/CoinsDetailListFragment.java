/*
 * Shows one coin detail list, filtered by the order_type argument, with pull-to-refresh and
 * load-more. The presenter fetches pages through getList(isRefresh, mType) and answers through
 * refreshList or loadList plus one of the show*View calls. Those calls switch between the list and
 * a LoadBaseView overlay for the loading, error and empty states. The fragment reloads on each
 * resume until one request succeeds or comes back empty. Entries go into one shared list, which
 * the nested adapter renders as a date-title row, a record row or a blank default row according to
 * adapterType.
 */
package com.rm.store.coins.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.coins.contract.CoinsDetailListContract;
import com.rm.store.coins.model.entity.CoinsDetailListEntity;
import com.rm.store.coins.present.CoinsDetailListPresent;
import com.rm.store.coins.view.widget.CoinsDetailListDecoration;
import com.rm.store.common.other.FormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 收支明细类型Fragment
 * </pre>
 */
public class CoinsDetailListFragment extends StoreBaseFragment implements CoinsDetailListContract.View {

    private XRecyclerView mContentRv;

    private LoadBaseView mBaseView;

    /**
     * Set once a request succeeds or returns empty; while it is false, onResume starts a fresh
     * load.
     */
    private boolean mIsGetDataSuccess;

    private CoinsDetailListAdapter mAdapter;

    /**
     * The same list instance is handed to the adapter, so changes here appear after
     * notifyDataSetChanged.
     */
    private List<CoinsDetailListEntity> mEntities = new ArrayList<>();

    /**
     * The order_type from the arguments (0 all, 1 income, 2 expenses, as the activity sets them),
     * sent with every list request.
     */
    private int mType;

    private CoinsDetailListPresent mPresent;

    @Override
    public int setContentView() {
        return R.layout.store_fragment_coins_detail_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is tied to the fragment's lifecycle; mPresent is assigned separately
        // through setPresenter.
        getLifecycle().addObserver(new CoinsDetailListPresent(this));
        if (getArguments() != null) {
            // Without arguments the fragment keeps type 0.
            mType = getArguments().getInt("order_type", 0);
        }
        mAdapter = new CoinsDetailListAdapter(getContext(), mEntities);
    }

    @Override
    public void initViews(View view) {
        mContentRv = view.findViewById(R.id.rv_content);
        mContentRv.getRecyclerView().setAdapter(mAdapter);
        mContentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mContentRv.getRecyclerView().addItemDecoration(new CoinsDetailListDecoration());
        // A pull-down refresh asks for the first page (true); reaching the end of the list asks
        // for the next page (false).
        mContentRv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onLoad() {
                mPresent.getList(false, mType);
            }

            @Override
            public void onRefresh() {
                mPresent.getList(true, mType);
            }
        });

        mBaseView = view.findViewById(R.id.view_base);
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_coins, getResources().getString(R.string.store_no_coins));
        // Retrying after an error shows the loading state and restarts from the first page.
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            mPresent.getList(true, mType);
        });
        // The overlay stays hidden until a load starts, and onResume normally starts one.
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (CoinsDetailListPresent) present;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mBaseView stays null until initViews has run, so this check also skips a resume that
        // comes before the views exist. After a successful load, returning to the page does not
        // reload.
        if (mBaseView != null && !mIsGetDataSuccess) {
            showLoadingView();
            mPresent.getList(true, mType);
        }
    }

    @Override
    public void loadList(List<CoinsDetailListEntity> entities) {
        // Load-more results are appended; a null page adds nothing, but the list is still redrawn.
        if (entities != null) {
            mEntities.addAll(entities);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList(List<CoinsDetailListEntity> entities) {
        // A refresh replaces all entries.
        mEntities.clear();
        if (entities != null) {
            mEntities.addAll(entities);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingView() {
        // When data is already shown, the list stays visible beneath the loading overlay; only an
        // empty list is hidden.
        if (mEntities == null || mEntities.size() == 0) {
            mContentRv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showErrorView(boolean isRefresh, String msg) {
        // A refresh that fails with no entries shows the full error page with its retry button. A
        // refresh that fails with entries keeps them and only ends the refresh. A failed load-more
        // just ends the load-more. The message is shown as a toast in every case.
        if (isRefresh) {
            if (mEntities == null || mEntities.size() == 0) {
                mContentRv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
            } else {
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mContentRv.stopRefresh(false, false);
            }
        } else {
            mContentRv.stopLoadMore(false, false);
        }
        ToastUtil.show(msg);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean hasMore) {
        // Marks success so that onResume stops reloading.
        mIsGetDataSuccess = true;
        // A successful refresh brings the list back and hides the overlay; a successful load-more
        // only ends the load-more.
        if (isRefresh) {
            mContentRv.stopRefresh(true, hasMore);
            mContentRv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentRv.stopLoadMore(true, hasMore);
        }
    }

    @Override
    public void showEmptyView() {
        mIsGetDataSuccess = true;
        // Ends any refresh in progress and replaces the list with the no-coins empty state; this
        // also counts as success for onResume.
        mContentRv.stopRefresh(true, false);
        mContentRv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    /**
     * Picks a row type for each entry through the three delegates below. adapterType 100001 is a
     * date title, 100002 is a coin record, and anything else, or a null entry, is a blank default
     * row.
     */
    public class CoinsDetailListAdapter extends MultiItemTypeAdapter<CoinsDetailListEntity> {

        public CoinsDetailListAdapter(Context context, List<CoinsDetailListEntity> datas) {
            super(context, datas);
            addItemViewDelegate(new DefaultItemDelegate());
            addItemViewDelegate(new TitleItemDelegate());
            addItemViewDelegate(new RecordItemDelegate());
        }

        /**
         * 获取position位置对应的日期
         *
         * @param pos position
         * @return 日期
         */
        public String getDateAt(int pos) {
            // A negative position yields an empty string; otherwise the entry's own formatted date
            // is returned.
            if (pos < 0) {
                return "";
            }
            return mDatas.get(pos).getFormat4Date();
        }

        /**
         * position位置是否为title
         *
         * @param pos position
         * @return true：title
         */
        public boolean isTitleAt(int pos) {
            // A position below 0, or at or past getItemCount, is never a title.
            if (pos < 0) {
                return false;
            }
            if (pos >= getItemCount()) {
                return false;
            }
            return mDatas.get(pos).adapterType == 100001;
        }


        private class DefaultItemDelegate implements ItemViewDelegate<CoinsDetailListEntity> {

            /**
             * Binds nothing, so default rows show the layout exactly as inflated.
             */
            @Override
            public void convert(ViewHolder holder, CoinsDetailListEntity item, int position) {

            }

            @Override
            public boolean isForViewType(CoinsDetailListEntity item, int position) {
                // Null entries fall to this delegate, because the other two both require a
                // non-null item.
                if (item == null) {
                    return true;
                } else {
                    return item.adapterType != 100001 && item.adapterType != 100002;
                }
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.store_item_home_default;
            }
        }

        private class TitleItemDelegate implements ItemViewDelegate<CoinsDetailListEntity> {

            @Override
            public void convert(ViewHolder holder, CoinsDetailListEntity item, int position) {
                // Title rows show the entry's formatted date.
                holder.setText(R.id.tv_title, item.getFormat4Date());
            }

            @Override
            public boolean isForViewType(CoinsDetailListEntity item, int position) {
                return item != null && item.adapterType == 100001;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.store_item_coins_detail_list_title;
            }
        }


        private class RecordItemDelegate implements ItemViewDelegate<CoinsDetailListEntity> {

            /**
             * These values are resolved once, when the adapter constructor creates the delegate,
             * rather than on each bind.
             */
            private final String coinsNumFormat = getResources().getString(R.string.store_coins_num_format);
            private final int positiveColor = getResources().getColor(R.color.store_color_ff882c);
            private final int negativeColor = getResources().getColor(R.color.store_color_666666);

            @Override
            public void convert(ViewHolder holder, CoinsDetailListEntity item, int position) {
                holder.setText(R.id.tv_title, item.integralDesc);
                holder.setText(R.id.tv_description, FormatUtil.formatMonthDayYearTimeAbbr(item.createTime));
                // The shown amount comes from getShowIntegral, while the color below is chosen
                // from the raw integral.
                holder.setText(R.id.tv_coins_num, String.format(coinsNumFormat, item.getShowIntegral()));
                // Example: an integral of -20 uses negativeColor, while 0 or 35 use positiveColor.
                holder.setTextColor(R.id.tv_coins_num, item.integral < 0 ? negativeColor : positiveColor);
            }

            @Override
            public boolean isForViewType(CoinsDetailListEntity item, int position) {
                return item != null && item.adapterType == 100002;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.store_item_coins_detail_list;
            }
        }
    }
}
