/*
 * Shows the internal-purchase product list with a search box, a row of category labels and a sort
 * bar, and turns each user action into a presenter request. The keyword, sort type and selected
 * labels live in mKeyWords, mSortType and mSelectLabel, and every list request sends all three
 * together. A flag of true asks for the first page and false asks for the next one. The presenter
 * reports back through the contract callbacks, which switch between the list, the LoadBaseView
 * overlay and the no-identity panel. While the user types, a delayed runnable asks for related
 * keywords, and they appear in a popup under the search bar.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.InternalPurchaseContract;
import com.rm.store.buy.model.entity.InternalPurchaseProductCategoryEntity;
import com.rm.store.buy.model.entity.InternalPurchaseProductEntity;
import com.rm.store.buy.model.entity.InternalPurchaseSwitchEntity;
import com.rm.store.buy.present.InternalPurchasePresent;
import com.rm.store.buy.view.adapter.InternalPurchaseProductAdapter;
import com.rm.store.buy.view.adapter.InternalPurchaseProductCategoryAdapter;
import com.rm.store.buy.view.widget.InternalPurchaseHeadView;
import com.rm.store.buy.view.widget.SearchLenovoPopup;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.search.model.entity.SearchCategoryLabelEntity;
import com.rm.store.search.model.entity.SearchRelateEntity;
import com.rm.store.search.model.entity.SearchSortType;
import com.rm.store.search.view.widget.SearchFilterView;

import java.util.ArrayList;
import java.util.List;

@PageTrack(pid = "internal_purchase")
public class InternalPurchaseActivity extends StoreBaseActivity implements InternalPurchaseContract.View {

    private CoordinatorLayout mInternalPurchaseCl;

    private CommonBackBar mCommonBackBar;

    private LoadBaseView mBaseView;

    private XRecyclerView mInternalPurchaseProductXRv;

    private InternalPurchaseProductAdapter mInternalPurchaseProductAdapter;

    private InternalPurchaseProductCategoryAdapter mInternalPurchaseCategoryAdapter;

    private InternalPurchaseHeadView mHeadView;

    private LinearLayout mWithoutIdentityLl;

    private ImageView mSearchIv;

    private ImageView mClearInputIv;

    private EditText mInputEt;

    private LinearLayout mSearchLl;

    private RecyclerView mProductSortRv;

    private LinearLayout mProductSortLl;

    private SearchFilterView mSearchFilterView;

    private InternalPurchasePresent mPresent;

    private List<InternalPurchaseProductEntity> mInternalPurchaseProductList;

    private SearchLenovoPopup mSearchLenovoPopUpWindow;

    private Runnable mGetSearchRelateRunnable;

    private String mKeyWords;

    private List<SearchCategoryLabelEntity> mSelectLabel;

    /**
     * Changed only by the sort bar's onSortChanged, and sent with every list request after that.
     */
    private SearchSortType mSortType = SearchSortType.ALL;// 默认是全部


    /**
     * The list is created once here and handed to the product adapter in initViews. loadList and
     * refreshList change it in place, so it must never be reassigned, or the adapter would keep
     * showing the old instance.
     */
    public InternalPurchaseActivity() {
        mInternalPurchaseProductList = new ArrayList<>();
    }

    /**
     * Gives an intent to this screen when the user is logged in, and the app's main intent
     * otherwise. Both get NEW_TASK and CLEAR_TOP. NEW_TASK is needed because the intent is built
     * on the application context and may be started from outside an activity.
     */
    public static Intent getIntentWithContent() {
        Intent intent;
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getContext(), InternalPurchaseActivity.class);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }


    /**
     * Does nothing when activity is null or the region is not China. A logged-out user is sent to
     * login instead of this screen.
     */
    public static void start(Activity activity) {
        if (activity == null || !RegionHelper.get().isChina()) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, InternalPurchaseActivity.class);
            activity.startActivity(intent);
        } else {
            RmStoreActivityStartHelper.get().startLogin(activity);
        }
    }

    @Override
    public void init(Bundle bundle) {
        // The presenter is only registered as a lifecycle observer here. mPresent is set solely
        // through setPresenter, and every later call on mPresent assumes that has already
        // happened.
        getLifecycle().addObserver(new InternalPurchasePresent(this));
        // Reads mKeyWords when it runs, not when it was posted, so it always asks with the latest
        // text. It does nothing if the box has been cleared by then.
        mGetSearchRelateRunnable = new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mKeyWords)) {
                    mPresent.getSearchRelated(mKeyWords);
                }
            }
        };
    }

    @Override
    public void initViews() {
        mCommonBackBar = findViewById(R.id.view_bar);
        mCommonBackBar.setOnBackListener(v -> {
            finish();
        });
        mHeadView = findViewById(R.id.view_head);
        mSearchLl = findViewById(R.id.ll_search);
        mInputEt = findViewById(R.id.et_input);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so input made only of spaces counts as empty.
                mKeyWords = mInputEt.getText().toString().trim();

                // Each edit cancels the pending lookup before scheduling a new one. Typing "a",
                // "ab", "abc" within a second therefore sends only one request, for "abc", a
                // second after the last key.
                HandlerUtil.removeCallbacks(mGetSearchRelateRunnable);
                // With empty text the clear button hides, the bar goes back to its plain
                // background, and any open suggestion popup closes.
                if (TextUtils.isEmpty(mKeyWords)) {
                    mClearInputIv.setVisibility(View.GONE);
                    mSearchLl.setBackgroundResource(R.drawable.store_common_radius80_f9f9f9);
                    hideSearchLenovoPopWindow();
                } else {
                    mClearInputIv.setVisibility(View.VISIBLE);
                    mSearchLl.setBackgroundResource(R.drawable.store_common_radius80_white_store_black);
                    // fetch related keywords once typing has paused
                    HandlerUtil.postDelayed(mGetSearchRelateRunnable, 1000);
                }
            }
        });
        // The search key starts a search. Every branch returns false, so the event is never
        // reported as consumed.
        mInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchActionClick();
                        return false;
                    default:
                        break;
                }
                return false;
            }
        });
        // The TextWatcher added above uses mClearInputIv, so the text must not change before this
        // assignment.
        mClearInputIv = findViewById(R.id.iv_clear_input);
        // Clearing the text runs the watcher first, which closes the popup. The search then runs
        // with an empty keyword and reloads the unfiltered first page.
        mClearInputIv.setOnClickListener(v -> {
            mInputEt.setText("");
            searchActionClick();
        });
        mSearchIv = findViewById(R.id.iv_search);
        mSearchIv.setOnClickListener(v -> searchActionClick());
        mProductSortRv = findViewById(R.id.rv_internal_purchase_sort);
        mProductSortRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Starts empty and is filled later by refreshInternalPurchaseCategoryList.
        mInternalPurchaseCategoryAdapter = new InternalPurchaseProductCategoryAdapter(this, R.layout.store_product_category_internal_purchase, new ArrayList<>());
        mInternalPurchaseCategoryAdapter.setListener(new InternalPurchaseProductCategoryAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(List<SearchCategoryLabelEntity> selected) {
                // A new selection replaces the saved labels and reloads from the first page with
                // the current keyword and sort.
                mSelectLabel = selected;
                mPresent.getInternalPurchaseProductList(true, mKeyWords, mSortType, mSelectLabel);
            }
        });
        mProductSortRv.setAdapter(mInternalPurchaseCategoryAdapter);
        mProductSortLl = findViewById(R.id.ll_internal_purchase_sort);
        mSearchFilterView = findViewById(R.id.ll_search_filter_layout);
        // Only the sort controls are used here, which is why the filter and style callbacks below
        // do nothing.
        mSearchFilterView.hideFilterViews();
        mSearchFilterView.resetSort();
        mSearchFilterView.setFilterSelected(false);
        mSearchFilterView.setSearchFilterListener(new SearchFilterView.SearchFilterListener() {
            @Override
            public void onSortChanged(SearchSortType sortType) {
                mSortType = sortType;
                mPresent.getInternalPurchaseProductList(true, mKeyWords, mSortType, mSelectLabel);
            }

            @Override
            public void onFilterClick() {
                // no op
            }

            @Override
            public void onContentStyleChanged(byte style) {
                // no op

            }
        });
        mInternalPurchaseProductXRv = findViewById(R.id.rv_internal_purchase);
        mInternalPurchaseProductXRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mInternalPurchaseProductAdapter = new InternalPurchaseProductAdapter(this, R.layout.store_item_product_internal_purchase, mInternalPurchaseProductList);
        mInternalPurchaseProductXRv.setIsCanRefresh(true);
        mInternalPurchaseProductXRv.setIsCanLoadmore(true);
        mInternalPurchaseProductXRv.getRecyclerView().setAdapter(mInternalPurchaseProductAdapter);
        // Pull-to-refresh asks for the first page and load-more asks for the next one, both with
        // the same three query values.
        mInternalPurchaseProductXRv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onLoad() {
                mPresent.getInternalPurchaseProductList(false, mKeyWords, mSortType, mSelectLabel);
            }

            @Override
            public void onRefresh() {
                mPresent.getInternalPurchaseProductList(true, mKeyWords, mSortType, mSelectLabel);
            }
        });
        mBaseView = findViewById(R.id.view_loading);
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_search, getResources().getString(R.string.store_service_search_no_result));
        mWithoutIdentityLl = findViewById(R.id.ll_without_identity);
        mInternalPurchaseCl = findViewById(R.id.cl_internal_purchase);
    }

    @Override
    public void getDataByFirst() {
        mPresent.getInternalPurchaseData();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_internal_purchase);
    }


    @Override
    public void setPresenter(BasePresenter basePresenter) {
        this.mPresent = (InternalPurchasePresent) basePresenter;
    }

    /**
     * A failed refresh hides the list and shows the error overlay. A failed load-more keeps the
     * list, hides the overlay and only ends the footer. Both cases show the message as a toast.
     */
    @Override
    public void showErrorView(boolean isRefresh, String msg) {
        if (isRefresh) {
            mInternalPurchaseProductXRv.refreshComplete(false, false);
            mInternalPurchaseProductXRv.setVisibility(View.GONE);
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(3);
        } else {
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
            mInternalPurchaseProductXRv.loadMoreComplete(false, false);
        }
        ToastUtil.show(msg);
    }

    @Override
    public void showLoadingView() {
        // The list is hidden only when there is nothing to show. The overlay is made visible in
        // every case, and with items present the recycler keeps its current visibility.
        if (mInternalPurchaseProductList == null || mInternalPurchaseProductList.isEmpty()) {
            mInternalPurchaseProductXRv.setVisibility(View.GONE);
            mBaseView.setVisibility(View.VISIBLE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showEmptyView() {
        // no op
    }

    /**
     * After a refresh the list returns and the overlay is put in the same state the failure
     * branches use when hiding it. After a load-more only the footer is finished, and isNoMore
     * controls whether more pages can be asked for.
     */
    @Override
    public void showSuccessView(boolean isRefresh, boolean isNoMore) {
        if (isRefresh) {
            mInternalPurchaseProductXRv.refreshComplete(true, isNoMore);
            mInternalPurchaseProductXRv.setVisibility(View.VISIBLE);
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
        } else {
            mInternalPurchaseProductXRv.loadMoreComplete(true, isNoMore);
        }
    }

    @Override
    public void showEmptyView(boolean isRefresh) {
        // Same layout switch as showErrorView, but with its own overlay state and no toast.
        if (isRefresh) {
            mInternalPurchaseProductXRv.refreshComplete(false, false);
            mInternalPurchaseProductXRv.setVisibility(View.GONE);
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(2);
        } else {
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
            mInternalPurchaseProductXRv.loadMoreComplete(false, false);
        }
    }

    @Override
    public void refreshHeadView(InternalPurchaseSwitchEntity data) {
        // A null result leaves the header and session as they were. Otherwise the user name and
        // ttId are stored in the session along with the header binding.
        if (data == null) {
            return;
        }
        mHeadView.bindData(data);
        StoreUserSession.getInstance().setInternalUser(data.userName, data.ttId);
    }

    @Override
    public void loadList(List<InternalPurchaseProductEntity> dataList) {
        // Appends a further page. The adapter is notified even when dataList is null.
        if (dataList != null) {
            mInternalPurchaseProductList.addAll(dataList);
        }
        mInternalPurchaseProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList(List<InternalPurchaseProductEntity> dataList) {
        // A null list keeps the previous contents, so the empty view then appears only if those
        // contents were already empty.
        if (dataList != null) {
            mInternalPurchaseProductList.clear();
            mInternalPurchaseProductList.addAll(dataList);
        }
        if (mInternalPurchaseProductList.isEmpty()) {
            showEmptyView(true);
        } else {
            // Jumps back to the top so a new first page is not shown from the old scroll position.
            mInternalPurchaseProductXRv.getRecyclerView().scrollToPosition(0);
            mInternalPurchaseProductAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshInternalPurchaseCategoryList(List<InternalPurchaseProductCategoryEntity> list) {
        // Items are appended rather than replacing earlier ones. A null or empty result hides the
        // whole category row, and nothing here shows it again.
        if (list == null || list.isEmpty()) {
            mProductSortLl.setVisibility(View.GONE);
        } else {
            mInternalPurchaseCategoryAdapter.appendItems(list);
        }
    }

    @Override
    public void refreshWithoutIdentityView() {
        // Stops any running refresh spinner before the whole product area is swapped for the
        // no-identity notice.
        mInternalPurchaseProductXRv.refreshComplete(false, false);
        mInternalPurchaseCl.setVisibility(View.GONE);
        mWithoutIdentityLl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending lookup so the runnable cannot call the presenter after the screen is
        // gone. It also closes the popup.
        HandlerUtil.removeCallbacks(mGetSearchRelateRunnable);
        hideSearchLenovoPopWindow();
    }

    /**
     * Cancelling the pending lookup and closing the popup here stops a late suggestion list from
     * opening over the results. The loading overlay is shown before the first-page request goes
     * out.
     */
    private void searchActionClick() {
        mKeyWords = mInputEt.getText().toString().trim();
        mInputEt.clearFocus();
        KeyboardUtils.hideKeyboard(mInputEt);
        HandlerUtil.removeCallbacks(mGetSearchRelateRunnable);
        hideSearchLenovoPopWindow();
        showLoadingView();
        mPresent.getInternalPurchaseProductList(true, mKeyWords, mSortType, mSelectLabel);
    }

    @Override
    public void refreshSearchRelated(List<SearchRelateEntity> dataList) {
        // An empty or null answer leaves an already open popup as it is.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        showSearchLenovoPopWindow(dataList);
    }

    private void showSearchLenovoPopWindow(List<SearchRelateEntity> dataList) {
        // Built once and reused. Picking a keyword sets the text, and the watcher then schedules a
        // lookup, which searchActionClick cancels straight away.
        if (mSearchLenovoPopUpWindow == null) {
            mSearchLenovoPopUpWindow = new SearchLenovoPopup(this);
            mSearchLenovoPopUpWindow.setListener(new SearchLenovoPopup.OnLenovoClickListener() {
                @Override
                public void onKeywordSelected(String keywords) {
                    mInputEt.setText(keywords);
                    searchActionClick();
                }
            });
        }
        // Anchored to the search bar container.
        mSearchLenovoPopUpWindow.showRelated(dataList, mSearchLl);
    }

    private void hideSearchLenovoPopWindow() {
        // Only dismisses a popup that exists and is showing, so it is harmless to call at any
        // time.
        if (mSearchLenovoPopUpWindow != null && mSearchLenovoPopUpWindow.isShowing()) {
            mSearchLenovoPopUpWindow.dismiss();
        }
    }
}
