/*
 * Shows the user's RPass codes in a two-column list that pages, and lets the user type a code to
 * add it. init registers a MyRPassPresent as a lifecycle observer and builds the adapter over
 * mEntities. That list is shared with the span lookup and the refresh, load and notice logic.
 * Loading runs through mPresent.getRPassList(isRefresh), whose results come back as refreshList or
 * loadList plus showSuccessView, showErrorView or showEmptyView. Adding runs through
 * mPresent.addRPass, which ends in showErrorHint or a jump to a product page. A jump sets
 * mIsNeedRefresh, which onStart uses to reload once when the user comes back.
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.RmImageDialog;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductListActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.RmStoreRegionCommonConstants;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.message.MessageManager;
import com.rm.store.user.contract.MyRPassContract;
import com.rm.store.user.model.entity.MyRPassEntity;
import com.rm.store.user.present.MyRPassPresent;
import com.rm.store.user.view.adapter.MyRPassAdapter;
import com.rm.store.user.view.widget.RpassHowUseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : RPass码
 */
@PageTrack(pid = "my_rpass")
public class MyRPassActivity extends StoreBaseActivity implements MyRPassContract.View {

    /**
     * Xrecyclerview内容
     */
    private XRecyclerView mContentXrv;
    /**
     * 基础布局
     */
    private LoadBaseView mBaseView;
    /**
     * 列表适配器
     */
    private MyRPassAdapter mAdapter;
    /**
     * 列表数据源
     */
    private List<MyRPassEntity> mEntities = new ArrayList<>();
    /**
     * MVP的P对象
     */
    private MyRPassPresent mPresent;

    /**
     * 添加按钮
     */
    private TextView mAddButTv;

    /**
     * 输入框
     */
    private EditText mRPassEt;

    /**
     * 输入框外层布局
     */
    private LinearLayout mInputLl;

    /**
     * 信息提示
     */
    private TextView mResultHintTv;

    /**
     * 当前页面是否需要刷新数据（跳转商详或商品列表页后，返回到当前页时刷新数据）
     */
    private boolean mIsNeedRefresh;

    /**
     * 如何使用
     */
    private RpassHowUseDialog mUseDialog;

    /**
     * Clear button for the code field; onTextChanged shows it only while the trimmed input is
     * non-empty.
     */
    private ImageView mClearIv;

    /**
     * 提示信息
     */
    private TextView mNoticeTv;

    /**
     * 图片弹窗
     */
    private RmImageDialog mImageDialog;

    /**
     * Builds an intent for MyCouponsRPassActivity with type 1, not for this class, when the user
     * is logged in, and the main intent otherwise. Both get NEW_TASK and CLEAR_TOP because the
     * logged-in intent is built on the application context rather than an activity.
     */
    public static Intent getIntentWithContent() {
        Intent intent = null;
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getAppContext(), MyCouponsRPassActivity.class);
            intent.putExtra("type", 1);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * A null activity is ignored; a logged-out user is sent to login instead of the coupons/RPass
     * screen.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            MyCouponsRPassActivity.start(activity, 1);
        } else {
            RmStoreActivityStartHelper.get().startLogin(activity);
        }
    }

    /**
     * Attaches mAdapter, so it expects init to have built the adapter already; otherwise the
     * recycler view gets a null adapter.
     */
    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener((v) -> finish());
        findViewById(R.id.ll_how).setOnClickListener((v) -> showHowUseDialog());
        mContentXrv = findViewById(R.id.xrv_content);
        mContentXrv.getRecyclerView().setAdapter(mAdapter);
        // Grid of two columns: recommend items take one span, so two share a row, and every other
        // item takes both spans, a full row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Looks up mEntities by adapter position, so this list must stay in step with what
                // the adapter shows.
                MyRPassEntity entity = mEntities.get(position);
                if (entity.adapterType == RecommendEntity.TYPE_RECOMMEND) {
                    return 1;
                }
                return 2;
            }
        });
        mContentXrv.getRecyclerView().setLayoutManager(layoutManager);
        // 刷新加载监听
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // true asks for the first page again, which the presenter delivers through
                // refreshList; onLoad passes false for the next page, which comes back through
                // loadList.
                mPresent.getRPassList(true);
            }

            @Override
            public void onLoad() {
                mPresent.getRPassList(false);
            }
        });
        mBaseView = findViewById(R.id.view_base);
        // The retry view on the error state repeats the first load.
        mBaseView.getErrorTryView().setOnClickListener((v) -> getDataByFirst());
        mInputLl = findViewById(R.id.ll_input);
        mRPassEt = findViewById(R.id.et_rpass_code);
        mAddButTv = findViewById(R.id.tv_add_button);
        mResultHintTv = findViewById(R.id.tv_result_hint);
        mClearIv = findViewById(R.id.iv_rpass_clear);
        mNoticeTv = findViewById(R.id.tv_notice);
        mAddButTv.setOnClickListener((v) -> addRPass());
        // Setting empty text fires onTextChanged below, which hides the hint and resets the
        // border.
        mClearIv.setOnClickListener((v) -> mRPassEt.setText(""));
        mRPassEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty trimmed value hides the result hint and restores the grey border,
                // so an error hint stays visible while the user edits a non-empty code. The add
                // button turns grey when empty and black otherwise; addRPass itself also ignores
                // empty input.
                String code = mRPassEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    mResultHintTv.setVisibility(View.GONE);
                    mInputLl.setBackground(MyRPassActivity.this.getResources().getDrawable(R.drawable.store_common_radius3_white_stroke_e2e2e2));
                }
                mClearIv.setVisibility(TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);
                mAddButTv.setTextColor(TextUtils.isEmpty(code) ? getResources().getColor(R.color.store_color_999999) : getResources().getColor(com.lanmenix.base.R.color.black));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The keyboard's send action submits like the add button. Returning false leaves the event
        // to the default editor handling.
        mRPassEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    addRPass();
                }
                return false;
            }
        });
    }

    /**
     * 使用码
     */
    private void addRPass() {
        // Whitespace-only input does nothing. For a real code the keyboard is hidden, the old hint
        // and red border are cleared, and the loading state stays until the presenter answers.
        String code = mRPassEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        hideSoftInputFromWindow(mRPassEt);
        mResultHintTv.setVisibility(View.GONE);
        mInputLl.setBackground(getResources().getDrawable(R.drawable.store_common_radius3_white_stroke_e2e2e2));
        showLoadingView();
        mPresent.addRPass(code);
    }

    /**
     * Hides the keyboard using the window token of the given field.
     */
    public void hideSoftInputFromWindow(EditText editText) {
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Marks the push message that opened this screen as read, using the push_id and
        // push_source_type extras.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"), getIntent().getStringExtra("push_source_type"));
        // mPresent is assigned only through setPresenter, so every mPresent call in this class
        // depends on that having happened.
        getLifecycle().addObserver(new MyRPassPresent(this));
        mAdapter = new MyRPassAdapter(this, mEntities) {
            @Override
            public void onChannelClick(int type) {
                Intent intent = null;
                // Types 0 to 2 start an intent supplied by the presenter, and only when it is
                // non-null. Type 3 shows a QR image dialog, created once and reused. Type 4 opens
                // a browser on a URL taken from the region constants. Any other value does
                // nothing.
                switch (type) {
                    case 0:
                        intent = mPresent.getThirdPartyIntent(0);
                        if (intent != null) {
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        intent = mPresent.getThirdPartyIntent(1);
                        if (intent != null) {
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        intent = mPresent.getThirdPartyIntent(2);
                        if (intent != null) {
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        if (mImageDialog == null) {
                            mImageDialog = new RmImageDialog(MyRPassActivity.this);
                            mImageDialog.refreshView(getString(R.string.store_rpass_wx_qr_hint), R.drawable.store_we_chat_qr);
                            mImageDialog.setOnCloseClickListener((v) -> {
                                mImageDialog.cancel();
                            });
                        }
                        mImageDialog.show();
                        break;
                    case 4:
                        intent = RmStoreActivityStartHelper.get().getBrowserIntent(MyRPassActivity.this, RmStoreRegionCommonConstants.get().getWeiboUrlWithRealme());
                        if (intent != null) {
                            startActivity(intent);
                        }
                        break;
                }
            }

            @Override
            public void onRPassClick(View view, MyRPassEntity entity) {
                // Acts only when the clicked view is selected. A code for several SPUs opens the
                // product list; otherwise it opens the detail page for matchProductId. Setting
                // mIsNeedRefresh makes onStart reload the list on return.
                if (view.isSelected()) {
                    if (entity.isMultipleSpu) {
                        ProductListActivity.start(MyRPassActivity.this, entity.realmeCode);
                    } else {
                        ProductDetailActivity.start(MyRPassActivity.this, entity.matchProductId, "", entity.realmeCode, "rpass");
                    }
                    mIsNeedRefresh = true;
                }
            }
        };
    }

    @Override
    public void getDataByFirst() {
        // Shows loading before requesting a refresh, so the result lands in refreshList and
        // showSuccessView(true, ...).
        super.getDataByFirst();
        showLoadingView();
        mPresent.getRPassList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels and drops both lazily created dialogs so they are not left attached to a
        // destroyed activity.
        if (this.mUseDialog != null) {
            this.mUseDialog.cancel();
            this.mUseDialog = null;
        }
        if (this.mImageDialog != null) {
            this.mImageDialog.cancel();
            this.mImageDialog = null;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_my_rpass);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.mPresent = (MyRPassPresent) presenter;
    }

    /**
     * Appends a loaded page. A null page adds nothing, but the adapter is still notified.
     */
    @Override
    public void loadList(List<MyRPassEntity> list) {
        if (list != null) {
            mEntities.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList(List<MyRPassEntity> list) {
        // Replaces the whole list, so the first page after a refresh never keeps earlier pages.
        this.mEntities.clear();
        if (list != null) {
            this.mEntities.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        // The notice appears only with more than two entries and an adapterType of 2 at index 1.
        // For example, three entries with type 2 second show it, while exactly two entries hide it
        // whatever their types.
        if (mEntities.size() > 2 && mEntities.get(1).adapterType == 2) {
            mNoticeTv.setVisibility(View.VISIBLE);
        } else {
            mNoticeTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingView() {
        // The list is hidden only when it has no items, so an in-progress add or reload keeps the
        // existing items on screen behind the loading state.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showErrorView(boolean isRefresh, String msg) {
        // A failed refresh with items already shown keeps them and only stops the refresh
        // indicator. With no items, the ERROR state is shown so its retry view can call
        // getDataByFirst.
        if (isRefresh) {
            // If a refresh fails while data is already shown, the old items stay and only the
            // refresh indicator stops. With no data, the error state (ERROR) is shown so its retry
            // view can call getDataByFirst.
            if (this.mEntities != null && this.mEntities.size() != 0) {
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.stopRefresh(false, false);
            } else {
                mContentXrv.stopRefresh(false, false);
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
            }
        } else {
            // A failed page load only stops the load-more footer. Every failure path ends with the
            // message shown as a toast.
            mContentXrv.stopLoadMore(false, false);
        }
        ToastUtil.showToast(msg);
    }

    /**
     * Shows the list even though it is empty and turns load-more off through the false second
     * argument.
     */
    @Override
    public void showEmptyView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        mContentXrv.stopRefresh(true, false);
        mContentXrv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean enableLoadMore) {
        // enableLoadMore is passed straight to the list, so the presenter decides whether more
        // pages can be requested.
        if (isRefresh) {
            mContentXrv.stopRefresh(true, enableLoadMore);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.stopLoadMore(true, enableLoadMore);
        }
    }

    /**
     * Reached after a successful add. It clears the loading state started in addRPass before
     * leaving, and flags a reload for the return.
     */
    @Override
    public void toProductDetailActivity(String productId, String realmeCode) {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        ProductDetailActivity.start(MyRPassActivity.this, productId, "", realmeCode, "rpass");
        mIsNeedRefresh = true;
    }

    @Override
    public void toProductListActivity(String realmeCode) {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        ProductListActivity.start(MyRPassActivity.this, realmeCode);
        mIsNeedRefresh = true;
    }

    /**
     * Null or empty messages are ignored and leave the current hint untouched. Success shows black
     * text with the grey border; failure shows red text and a red border around the input.
     */
    private void changeResultHint(String msg, boolean isSuccess) {
        if (msg == null || TextUtils.isEmpty(msg)) {
            return;
        }
        mResultHintTv.setText(msg);
        mResultHintTv.setTextColor(isSuccess ? getResources().getColor(com.lanmenix.base.R.color.black) : getResources().getColor(R.color.store_color_fe122f));
        mResultHintTv.setVisibility(View.VISIBLE);
        mInputLl.setBackground(isSuccess ? getResources().getDrawable(R.drawable.store_common_radius3_white_stroke_e2e2e2) : getResources().getDrawable(R.drawable.store_common_radius3_white_stroke_fe122f));
    }

    /**
     * A failed add ends the loading state and shows the message under the input instead of as a
     * toast.
     */
    @Override
    public void showErrorHint(String msg) {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        changeResultHint(msg, false);
    }

    /**
     * Shows loading and then requests the first page; onStart calls this after returning from a
     * product page.
     */
    @Override
    public void showRefreshData() {
        showLoadingView();
        mPresent.getRPassList(true);
    }

    /**
     * The dialog is built once and reused; its close button only cancels it, so later calls show
     * the same instance.
     */
    @Override
    public void showHowUseDialog() {
        if (mUseDialog == null) {
            mUseDialog = new RpassHowUseDialog(this);
            mUseDialog.setCloseListener((v) -> {
                mUseDialog.cancel();
            });
        }
        mUseDialog.show();
    }

    /**
     * Results are passed on only after the presenter has been set; before that they are dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mPresent) {
            mPresent.dealActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared before reloading, so one trip to a product page causes exactly one
        // refresh. Later onStart calls do nothing until another jump sets it again.
        if (mIsNeedRefresh) {
            mIsNeedRefresh = false;
            showRefreshData();
        }
    }

}
