package com.rm.store.user.view;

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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.RmImageDialog;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductListActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.RmStoreRegionCommonConstants;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.user.contract.MyRPassContract;
import com.rm.store.user.model.entity.MyRPassEntity;
import com.rm.store.user.present.MyRPassPresent;
import com.rm.store.user.view.adapter.MyRPassAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * RPASS列表界面
 * <p>
 */

public class MyRPassFragment extends StoreBaseFragment implements MyRPassContract.View {

    private XRecyclerView mContentXrv;

    private LoadBaseView mBaseView; //加载状态View,显示加载中 网络错误 无数据

    private MyRPassPresent mPresent;

    /**
     * 列表适配器
     */
    private MyRPassAdapter mAdapter;

    /**
     * 列表数据
     */
    private List<MyRPassEntity> mEntities = new ArrayList<>();

    /**
     * 是否需要刷新
     */
    private boolean mIsNeedRefresh;

    private TextView mAddButTv;

    private ImageView mClearIv;

    private LinearLayout mInputLl;

    private EditText mRPassEt;

    private RmImageDialog mImageDialog; //微信客服二维码

    private TextView mResultHintTv;

    private TextView mNoticeTv;


    @Override
    public int setContentView() {
        return R.layout.store_fragment_my_rpass;
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getRPassList(true);
    }

    public static Intent getIntentWithContent() {
        Intent intent;
        // When logged out the main screen is opened instead of this page.
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getContext(), MyRPassActivity.class);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        // NEW_TASK allows the intent to be started from a non-activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter reaches mPresent through setPresenter, not by assignment here; mPresent
        // stays null until that callback runs.
        getLifecycle().addObserver(new MyRPassPresent(this));
        mAdapter = new MyRPassAdapter(getActivity(), mEntities) {
            @Override
            public void onRPassClick(View view, MyRPassEntity entity) {
                // Only a selected card opens a product; clicks on unselected cards do nothing.
                if (view.isSelected()) {
                    if (entity.isMultipleSpu) {
                        ProductListActivity.start(getActivity(), entity.realmeCode);
                    } else {
                        ProductDetailActivity.start(getActivity(), entity.matchProductId,
                                "", entity.realmeCode, "rpass");
                    }
                    // Set after leaving for a product page so that onStart reloads the list when
                    // the user returns.
                    mIsNeedRefresh = true;
                }
            }

            @Override
            public void onChannelClick(int id) {
                Intent intent = null;
                switch (id) {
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
                        // The dialog is built once and reused; onDestroyView cancels it and sets
                        // it to null, so a new view builds it again.
                        if (mImageDialog == null) {
                            mImageDialog = new RmImageDialog(getActivity());
                            mImageDialog.refreshView(getString(R.string.store_rpass_wx_qr_hint), R.drawable.store_we_chat_qr);
                            mImageDialog.setOnCloseClickListener(view -> {
                                dismissImageDialog(view);
                            });
                        }
                        mImageDialog.show();
                        break;

                    case 4:
                        intent = RmStoreActivityStartHelper.get().getBrowserIntent(getActivity(),
                                RmStoreRegionCommonConstants.get().getWeiboUrlWithRealme());
                        if (intent != null) {
                            getActivity().startActivity(intent);
                        }
                        break;


                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void initViews(View view) {
        mContentXrv = view.findViewById(R.id.xrv_content);
        // 设置RecyclerView
        mContentXrv.getRecyclerView().setAdapter(mAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Span of 1 puts two cards of adapter type 10002 side by side in the two-column
                // grid; every other type fills the full row. Reads mEntities by position, so the
                // adapter must be built on this same list.
                return mEntities.get(position).adapterType == RecommendEntity.TYPE_RECOMMEND ? 1 : 2;
            }
        });
        mContentXrv.getRecyclerView().setLayoutManager(gridLayoutManager);
        //设置上拉加载 下拉刷新监听
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.getRPassList(true);
            }

            @Override
            public void onLoad() {
                mPresent.getRPassList(false);
            }
        });

        mBaseView = view.findViewById(R.id.view_base);
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());
        mBaseView.getNoDataView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.white));
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_rpass, getString(R.string.store_rpass_no_data));

        mInputLl = view.findViewById(R.id.ll_input);
        mRPassEt = view.findViewById(R.id.et_rpass_code);
        mAddButTv = view.findViewById(R.id.tv_add_button);
        mAddButTv.getPaint().setFakeBoldText(true);
        mResultHintTv = view.findViewById(R.id.tv_result_hint);
        mClearIv = view.findViewById(R.id.iv_rpass_clear);
        mNoticeTv = view.findViewById(R.id.tv_notice);
        mNoticeTv.getPaint().setFakeBoldText(true);

        mAddButTv.setOnClickListener(v -> {
            addRPass();
        });

        mClearIv.setOnClickListener(v -> {
            mRPassEt.setText("");
        });

        //添加文本监听器
        mRPassEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String rPassStr = mRPassEt.getText().toString().trim();
                // Clearing the input also clears an earlier error hint and restores the normal
                // border; non-empty text keeps the hint.
                if (TextUtils.isEmpty(rPassStr)) {
                    mResultHintTv.setVisibility(View.GONE);
                    mInputLl.setBackground(getResources().getDrawable(R.drawable.store_common_radius8_stroke_000000_5));
                }
                mClearIv.setVisibility(TextUtils.isEmpty(rPassStr) ? View.GONE : View.VISIBLE);
                mAddButTv.setTextColor(TextUtils.isEmpty(rPassStr) ? getResources().getColor(R.color.store_color_000000_40) :
                        getResources().getColor(com.lanmenix.base.R.color.black));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRPassEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    addRPass();
                }
                // Returning false lets the editor still run its default handling after the send
                // action.
                return false;
            }
        });
    }

    @Override
    public void setPresenter(BasePresenter present) {
        //转换符合场景的契约方法
        mPresent = (MyRPassPresent) present;
    }

    private void addRPass() {
        String realmeCode = mRPassEt.getText().toString().trim();
        // Blank or whitespace-only input sends no request and leaves the hint and loading state
        // unchanged.
        if (TextUtils.isEmpty(realmeCode)) {
            return;
        }
        // Hint and red border from the previous attempt are reset before the new request starts.
        hideSoftInputFromWindow(mRPassEt);
        mResultHintTv.setVisibility(View.GONE);
        mInputLl.setBackground(getResources().getDrawable(R.drawable.store_common_radius8_stroke_000000_5));
        showLoadingView();
        mPresent.addRPass(realmeCode);
    }

    /**
     * 加载列表数据
     */
    @Override
    public void loadList(List<MyRPassEntity> entities) {
        if (entities != null) {
            // Appends a page to the current list for load-more; null adds nothing but still
            // notifies the adapter.
            mEntities.addAll(entities);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新列表数据
     */
    @Override
    public void refreshList(List<MyRPassEntity> entities) {
        // Replaces the whole list on refresh; null leaves it empty.
        mEntities.clear();
        if (entities != null) {
            mEntities.addAll(entities);
        }
        mAdapter.notifyDataSetChanged();
        // The notice shows only when there are at least three entries and the second has adapter
        // type 2; with two or fewer it stays hidden.
        if (mEntities.size() > 2 && mEntities.get(1).adapterType == 2) {
            mNoticeTv.setVisibility(View.VISIBLE);
        } else {
            mNoticeTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRefreshData() {
        showLoadingView();
        mPresent.getRPassList(true);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean hasMore) {
        if (isRefresh) {
            mContentXrv.refreshComplete(true, hasMore);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.loadMoreComplete(true, hasMore);
        }
    }

    @Override
    public void showEmptyView() {
        mBaseView.setState(LoadBaseView.NO_DATA);
        mBaseView.setVisibility(View.VISIBLE);
        mContentXrv.refreshComplete(true, false);
        mContentXrv.setVisibility(View.GONE);
    }

    public void hideSoftInputFromWindow(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  //强制隐藏键盘
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void showLoadingView() {
        // The list is hidden behind the loading state only when nothing is shown yet, so a refresh
        // over existing rows keeps them visible.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    /**
     * 请求失败时根据是否为刷新显示界面
     *
     * @param isRefresh 是否为刷新
     * @param msg       错误信息
     */
    @Override
    public void showErrorView(boolean isRefresh, String msg) {
        if (isRefresh) {
            // On a failed refresh with rows already loaded, the old rows stay and only a toast
            // reports the error; with none, the error page with its retry view is shown.
            if (mEntities != null && mEntities.size() != 0) {
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.refreshComplete(false, false);
            } else {
                mContentXrv.refreshComplete(false, false);
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
            }
        } else {
            // A failed load-more only ends the footer; the loaded rows and base view are left as
            // they are.
            mContentXrv.loadMoreComplete(false, false);
        }
        // The toast shows on every failure, refresh or load-more.
        ToastUtil.showToast(msg);
    }

    @Override
    public void showHowUseDialog() {

    }

    @Override
    public void toProductDetailActivity(String matchProductId, String realmeCode) {
        // The loading view shown by addRPass is closed before leaving for the product page.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        ProductDetailActivity.start(getActivity(), matchProductId, "", realmeCode, "rpass");
        mIsNeedRefresh = true;
    }

    @Override
    public void toProductListActivity(String realmeCode) {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        ProductListActivity.start(getActivity(), realmeCode);
        mIsNeedRefresh = true;
    }

    @Override
    public void showErrorHint(String msg) {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        changeResultHint(msg, false);
    }

    private void changeResultHint(String msg, boolean isRight) {
        // An empty message leaves the current hint, border and button colour unchanged.
        if (msg == null || TextUtils.isEmpty(msg)) {
            return;
        }

        mResultHintTv.setText(msg);
        mResultHintTv.setTextColor(isRight ? getResources().getColor(com.lanmenix.base.R.color.black) : getResources().getColor(R.color.store_color_fe122f));
        mResultHintTv.setVisibility(View.VISIBLE);
        // After an error the add button stays black so the user can retry; a success hint greys it
        // out.
        mAddButTv.setTextColor(isRight ? getResources().getColor(R.color.store_color_000000_40) :
                getResources().getColor(com.lanmenix.base.R.color.black));
        mInputLl.setBackground(isRight ? getResources().getDrawable(R.drawable.store_common_radius8_stroke_000000_5)
                : getResources().getDrawable(R.drawable.store_common_radius8_white_stroke_fe122f));
    }

    private void dismissImageDialog(View view) {
        mImageDialog.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter may be null if a result arrives before setPresenter has run.
        if (mPresent != null) {
            mPresent.dealActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mImageDialog != null) {
            mImageDialog.cancel();
            mImageDialog = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //如果是内部其他界面回来，列表界面如果需要更新，则刷新
        if (mIsNeedRefresh) {
            mIsNeedRefresh = false;
            showRefreshData();
        }
    }
}
