/*
 * Shows one question's detail page: a product bar, a header with the question, a paged list of
 * answers, and a footer with up to two related questions. init reads the ids from the intent and
 * builds mWrapper around the answer adapter. initViews then attaches one header and two footers to
 * that wrapper, so init must run first. getDataByFirst starts two presenter requests; the
 * presenter answers through refreshSpuAndQAInfo, refreshList or loadList, refreshMoreInfo and the
 * show*View methods. Those callbacks share mQADetailAnswerEntities, which backs the adapter and
 * also decides the header height and which divider lines are visible.
 */
package com.rm.store.qa.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.message.MessageManager;
import com.rm.store.qa.contract.QADetailContract;
import com.rm.store.qa.model.entity.QADetailAnswerEntity;
import com.rm.store.qa.model.entity.QADetailTopEntity;
import com.rm.store.qa.model.entity.QAListEntity;
import com.rm.store.qa.present.QADetailPresent;
import com.rm.store.qa.view.adpter.QADetailAnswerAdapter;
import com.rm.store.qa.view.widget.QAListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答详情界面
 */
@PageTrack(pid = "qa_detail")
public class QADetailActivity extends StoreBaseActivity implements QADetailContract.View {
    
    /**
     * Wraps the answer adapter with one header and two footers. Changes are announced on the
     * wrapper rather than the inner adapter, because the header shifts every answer's position by
     * one.
     */
    private HeaderAndFooterWrapper mWrapper;
    
    /**
     * Together with mQuestionId this is a required intent extra; init finishes the activity when
     * either one is empty.
     */
    private String mSpuId = "";
    
    private String mQuestionId = "";
    
    // 定位的回答id
    private String mPositionAnswerId = "";
    
    /**
     * Filled in by refreshSpuAndQAInfo and passed to the answer screen with mProductImageUrl and
     * mQuestionContent; it stays empty until the top info has arrived.
     */
    private String mProductName = "";
    
    private String mProductImageUrl = "";
    
    private String mQuestionContent = "";
    
    /**
     * Singular and plural answer-count formats, loaded once in init; refreshSpuAndQAInfo picks one
     * by the count.
     */
    private String mAnswerFormat = "";
    
    private String mAnswerFormats = "";
    
    private TextView mMoreTv;
    
    private TextView mAnswerTv;
    
    private TextView mQuestionNumberTv;
    
    private TextView mProductNameTv;
    
    private LoadBaseView mBaseView;
    
    private XRecyclerView mQAContentXrv;
    
    private View mHeadView;
    
    private View mFootView;
    
    private ImageFilterView mIconIv;
    
    private ImageView mQuestionTagIv;
    
    private ImageView mAnswerTagIv;
    
    private ImageView mQuestionIv;
    
    private ImageView mLevelIv;
    
    private TextView mQuestionNameTv;
    
    private TextView mQuestionTv;
    
    private TextView mAnswerNumberTv;
    
    private TextView mQABoardTv;
    
    private TextView mQuestionTimeTv;
    
    private TextView mQuestionLabelTv;
    
    private View mLineView;
    
    private LinearLayout mMoreLl;
    
    private QADetailPresent mQADetailPresent;
    
    /**
     * Backing list owned by the activity and handed to the adapter by reference. refreshList
     * replaces its contents, loadList appends to it, and refreshMoreInfo and showErrorView read
     * its size to pick a layout.
     */
    private List<QADetailAnswerEntity> mQADetailAnswerEntities = new ArrayList<>();
    
    private Group mAnswerNumberGroup;
    
    private ConstraintLayout mEmptyCl;
    
    private CommonBackBar mViewBar;
    
    private View mFoot2LineBottomView;
    
    @Override
    public void getDataByFirst() {
        // Also called by the error view's retry button, so a retry repeats the whole first load.
        super.getDataByFirst();
        // 请求数据
        showLoadingView();
        // The two requests are independent, and nothing here orders their callbacks;
        // refreshMoreInfo therefore sees whatever answers have already arrived.
        mQADetailPresent.getInfo(mSpuId, mQuestionId, mPositionAnswerId);
        mQADetailPresent.getMoreQA(mSpuId, mQuestionId);
    }
    
    
    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is only registered as a lifecycle observer here; mQADetailPresent is
        // assigned in setPresenter, not by this line.
        getLifecycle().addObserver(new QADetailPresent(this));
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"), getIntent().getStringExtra("push_source_type"));
        mSpuId = getIntent().getStringExtra("productId");
        mQuestionId = getIntent().getStringExtra("questionId");
        mPositionAnswerId = getIntent().getStringExtra("positionAnswerId");
        mAnswerFormat = getString(R.string.store_qa_total_answer_number);
        mAnswerFormats = getString(R.string.store_qa_total_answer_numbers);
        // finish() only schedules the close, so the rest of init still runs, including building
        // the wrapper and reporting the view statistic.
        if (TextUtils.isEmpty(mSpuId) || TextUtils.isEmpty(mQuestionId)) {
            finish();
        }
        
        // Anonymous adapter subclass that routes like toggles and login requests back into this
        // activity.
        mWrapper = new HeaderAndFooterWrapper<>(new QADetailAnswerAdapter(this, R.layout.store_item_qa_detail_answer, mQADetailAnswerEntities) {
            
            @Override
            public void onLikeChanged(QADetailAnswerEntity qaDetailAnswerEntity, int position) {
                super.onLikeChanged(qaDetailAnswerEntity, position);
                // The adapter has already applied the change locally; the wrapper is refreshed
                // before the presenter is told, so the UI updates without waiting for the request.
                mWrapper.notifyDataSetChanged();
                mQADetailPresent.changeQAAnswerLikeStatus(mQuestionId, qaDetailAnswerEntity);
            }
            
            @Override
            public void toLoginActivity() {
                super.toLoginActivity();
                RmStoreActivityStartHelper.get().startLogin(QADetailActivity.this);
            }
        });
        
        // Reports the page view once per init with the product and question ids.
        mQADetailPresent.onViewStatistic(mSpuId, mQuestionId);
    }
    
    @Override
    public void initViews() {
        initCommonBar();
        mAnswerTv = findViewById(R.id.tv_answer);
        // Hidden until refreshSpuAndQAInfo reports that the user may answer.
        mAnswerTv.setVisibility(View.GONE);
        mAnswerTv.setOnClickListener(v -> {
            // 跳转回答界面
            QAAnswerActivity.startActivity(QADetailActivity.this, mSpuId, mQuestionId, mProductName,
                    mProductImageUrl, mQuestionContent);
        });
        
        mQAContentXrv = findViewById(R.id.xrv_content);
        mQAContentXrv.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off, so onRefresh stays empty and only onLoad is ever used for
        // paging.
        mQAContentXrv.setIsCanRefresh(false);
        mQAContentXrv.setIsCanLoadmore(true);
        mQAContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            
            @Override
            public void onRefresh() {
            
            }
            
            @Override
            public void onLoad() {
                // 请求下一页数据
                mQADetailPresent.getList(false, mQuestionId, mPositionAnswerId);
            }
        });
        // Header first, then the related-questions footer, then the bottom-line footer; footers
        // show in the order they are added.
        mWrapper.addHeaderView(initHeadView());
        mWrapper.addFootView(initFoodView());
        mWrapper.addFootView(initFoot2View());
        mQAContentXrv.setAdapter(mWrapper);
        mBaseView = findViewById(R.id.view_base);
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());
    }
    
    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_qa_detail);
    }
    
    @Override
    public void setPresenter(BasePresenter present) {
        this.mQADetailPresent = (QADetailPresent) present;
    }
    
    /**
     * 初始化公共bar
     */
    private void initCommonBar() {
        mViewBar = findViewById(R.id.view_bar);
        mIconIv = findViewById(R.id.iv_icon);
        mProductNameTv = findViewById(R.id.tv_product_name);
        mQABoardTv = findViewById(R.id.tv_qa_board);
        mQuestionNumberTv = findViewById(R.id.tv_question_number);
        
        // The product icon, name and question count stay hidden until refreshSpuAndQAInfo has data
        // to put in them.
        mIconIv.setVisibility(View.GONE);
        mProductNameTv.setVisibility(View.GONE);
        mQuestionNumberTv.setVisibility(View.GONE);
        
        mQABoardTv.setOnClickListener(v -> {
            // 我的问答面板
            QAMyActivity.startActivity(QADetailActivity.this, 0);
        });
        
        // The icon, product name and question count all open the same product detail page.
        mIconIv.setOnClickListener(v -> {
            //商品详情
            ProductDetailActivity.start(QADetailActivity.this, mSpuId, "");
        });
        mProductNameTv.setOnClickListener(v -> {
            //商品详情
            ProductDetailActivity.start(QADetailActivity.this, mSpuId, "");
        });
        mQuestionNumberTv.setOnClickListener(v -> {
            //商品详情
            ProductDetailActivity.start(QADetailActivity.this, mSpuId, "");
        });
        mViewBar.setOnBackListener(v -> {
            finish();
        });
    }
    
    
    /**
     * 初始化FootView
     */
    private View initFoodView() {
        mFootView = LayoutInflater.from(this).inflate(R.layout.store_foot_qa_detail, null, false);
        mMoreTv = mFootView.findViewById(R.id.tv_more);
        mLineView = mFootView.findViewById(R.id.view_line);
        mMoreLl = mFootView.findViewById(R.id.ll_question);
        mMoreTv.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        mMoreLl.setVisibility(View.GONE);
        // Draws the "more" title in a simulated bold, without a bold typeface.
        mMoreTv.getPaint().setFakeBoldText(true);
        return mFootView;
    }
    
    /**
     * 初始化FootView2
     */
    private View initFoot2View() {
        // Inflated without a parent; only its bottom line is kept, and refreshSpuAndQAInfo toggles
        // it to follow the answer button.
        View view = LayoutInflater.from(this).inflate(R.layout.store_foot2_qa_detail, null, false);
        mFoot2LineBottomView = view.findViewById(R.id.view_line_bottom);
        return view;
    }
    
    /**
     * 初始化头部
     */
    private View initHeadView() {
        mHeadView = LayoutInflater.from(this).inflate(R.layout.store_head_qa_detail, null, false);
        // Explicit params are set because the view is inflated with a null parent; refreshMoreInfo
        // later rewrites their height.
        mHeadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mQuestionTagIv = mHeadView.findViewById(R.id.iv_question_tag);
        mAnswerTagIv = mHeadView.findViewById(R.id.iv_answer_tag);
        
        mQuestionIv = mHeadView.findViewById(R.id.iv_question);
        mQuestionTv = mHeadView.findViewById(R.id.tv_question);
        mQuestionNameTv = mHeadView.findViewById(R.id.tv_question_name);
        mQuestionLabelTv = mHeadView.findViewById(R.id.tv_question_label);
        mQuestionTimeTv = mHeadView.findViewById(R.id.tv_question_time);
        mAnswerNumberTv = mHeadView.findViewById(R.id.tv_answer_number);
        mAnswerNumberGroup = mHeadView.findViewById(R.id.group_answer_number);
        mEmptyCl = mHeadView.findViewById(R.id.cl_empty);
        mLevelIv = mHeadView.findViewById(R.id.iv_level);
        
        mAnswerNumberGroup.setVisibility(View.VISIBLE);
        mEmptyCl.setVisibility(View.GONE);
        // China and India get their own tag images; every other region falls through to the third
        // pair.
        if (RegionHelper.get().isChina()) {
            mQuestionTagIv.setImageResource(R.drawable.store_qa_q_cn);
            mAnswerTagIv.setImageResource(R.drawable.store_qa_a_cn);
        } else if (RegionHelper.get().isIndia()) {
            mQuestionTagIv.setImageResource(R.drawable.store_qa_q_in);
            mAnswerTagIv.setImageResource(R.drawable.store_qa_a_in);
        } else {
            mQuestionTagIv.setImageResource(R.drawable.store_qa_q_id);
            mAnswerTagIv.setImageResource(R.drawable.store_qa_a_id);
        }
        
        mQuestionTv.getPaint().setFakeBoldText(true);
        return mHeadView;
    }
    
    /**
     * 添加更多问答（最多两条）
     */
    private void addMoreView(List<QAListEntity> entities) {
        // Clears old rows first, so repeated calls replace the list instead of stacking it.
        mMoreLl.removeAllViews();
        // Shows at most two rows. With five records, rows 0 and 1 are added, and only row 0 gets a
        // divider (i != 1). With exactly one record, row 0 has no divider. An empty list would
        // fail on get(0), so callers pass a non-empty list, as refreshMoreInfo does.
        if (entities.size() > 1) {
            for (int i = 0; i < 2; i++) {
                mMoreLl.addView(getMoreView(entities.get(i), i, i != 1));
            }
        } else {
            mMoreLl.addView(getMoreView(entities.get(0), 0, false));
        }
    }
    
    /**
     * 创建更多问答条目
     */
    private View getMoreView(QAListEntity entity, int position, boolean isLine) {
        // Each row is a fresh item view bound to its entity and position, with its own listener.
        QAListItemView itemView = new QAListItemView(this);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        itemView.bindData(entity, position);
        itemView.setViewLineVISIBLE(isLine);
        itemView.setQAListListener(new QAListItemView.ListItemViewListener() {
            
            @Override
            public void onQuestionClick(String questionId) {
                //跳转到QADetailActivity
                QADetailActivity.startActivity(QADetailActivity.this, mSpuId, questionId);
            }
            
            @Override
            public void onLikeClick(String questionId, QADetailAnswerEntity qaDetailAnswerEntity, int position) {
                // Updates the row at once, then sends the like change to the presenter with that
                // row's own question id.
                itemView.updateLike(qaDetailAnswerEntity);
                mQADetailPresent.changeQAAnswerLikeStatus(questionId, qaDetailAnswerEntity);
            }
            
            @Override
            public void toLoginActivity() {
                RmStoreActivityStartHelper.get().startLogin(QADetailActivity.this);
            }
        });
        return itemView;
    }
    
    /**
     * 跳转界面
     */
    public static void startActivity(Activity activity, String productId, String questionId) {
        // Delegates with an empty anchor answer id.
        startActivity(activity, productId, questionId, "");
    }
    
    /**
     * 跳转界面
     */
    public static void startActivity(Activity activity, String productId, String questionId, String positionAnswerId) {
        if (activity == null) {
            return;
        }
        // When the agreement dialog is shown, navigation is dropped and nothing is started.
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }
        Intent intent = new Intent(activity, QADetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("questionId", questionId);
        intent.putExtra("positionAnswerId", positionAnswerId);
        activity.startActivity(intent);
    }
    
    @Override
    public void refreshSpuAndQAInfo(QADetailTopEntity entity) {
        // Caches the name and image for the answer screen before showing the product bar.
        mProductName = entity.productName;
        mProductImageUrl = entity.firstOverviewUrl;
        mQuestionNumberTv.setVisibility(View.VISIBLE);
        mProductNameTv.setVisibility(View.VISIBLE);
        mIconIv.setVisibility(View.VISIBLE);
        
        mProductNameTv.setText(mProductName);
        ImageLoader2.getInstance().loadUrl(this, mProductImageUrl, mIconIv);
        // The total question count is inserted as a string into the format.
        mQuestionNumberTv.setText(String.format(getString(R.string.store_qa_total_questions_number), String.valueOf(entity.questionTotalNum)));
        int answerNumber = entity.showAnswerNum;
        // Picks the format by count: 1 uses the singular form, while 0 or 3 use the plural form.
        if (answerNumber == 1) {
            mAnswerNumberTv.setText(String.format(mAnswerFormat, String.valueOf(answerNumber)));
        } else {
            mAnswerNumberTv.setText(String.format(mAnswerFormats, String.valueOf(answerNumber)));
        }
        mAnswerTv.setVisibility(entity.isCanAnswer ? View.VISIBLE : View.GONE);
        // The second footer's bottom line is shown only while the answer button is visible.
        mFoot2LineBottomView.setVisibility(entity.isCanAnswer ? View.VISIBLE : View.GONE);
        // Official questions get a fixed name, grey avatar and dark label. Other questions show
        // the asker's name and avatar, labelled either as the user's own question or as a buyer's.
        if (entity.isOfficial()) {
            mQuestionNameTv.setText(getString(R.string.store_qa_official_name));
            mQuestionIv.setImageResource(R.drawable.store_avatar_grey_bg);
            mQuestionLabelTv.setText(getString(R.string.store_qa_official));
            mQuestionLabelTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.white));
            mQuestionLabelTv.setBackground(ContextCompat.getDrawable(this, R.drawable.store_common_radius4_333333));
        } else {
            mQuestionNameTv.setText(entity.questionUserName);
            mQuestionLabelTv.setText(getString(entity.isMyQuestion ? R.string.store_qa_me : R.string.store_qa_buyer));
            mQuestionLabelTv.setTextColor(getResources().getColor(R.color.store_color_947434));
            mQuestionLabelTv.setBackground(ContextCompat.getDrawable(this, R.drawable.store_common_radius4_gradient_fff4db_fcf8eb));
            ImageLoader2.getInstance().loadUrl(this, entity.questionUserImageUrl, mQuestionIv);
        }
        mQuestionContent = entity.questionContent;
        mQuestionTv.setText(mQuestionContent);
        mQuestionTimeTv.setText(FormatUtil.formatMonthDayYear(entity.questionTime));
        // When a level badge is shown, the view is sized from the badge's 37 by 14 shape at a
        // height of 14dp before the image loads.
        if(entity.isShowLevel()){
            mLevelIv.setVisibility(View.VISIBLE);
            ImageInfo imageInfo = new ImageInfo(entity.nicknameLogoUrl).dealWH(37.0F, 14.0F);
            imageInfo.refreshViewWHByHeight(mLevelIv, DensityUtil.dpToPx(14.0F));
            ImageLoader2.getInstance().loadUrl(this, entity.nicknameLogoUrl, mLevelIv);
        }else{
            mLevelIv.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void refreshList(List<QADetailAnswerEntity> list) {
        // A null list leaves the current answers untouched; an empty list clears them.
        if (list == null) {
            return;
        }
        mQADetailAnswerEntities.clear();
        mQADetailAnswerEntities.addAll(list);
        mWrapper.notifyDataSetChanged();
    }
    
    @Override
    public void loadList(List<QADetailAnswerEntity> list) {
        if (list == null) {
            return;
        }
        // Appends a page after the existing answers; null is ignored.
        mQADetailAnswerEntities.addAll(list);
        mWrapper.notifyDataSetChanged();
    }
    
    @Override
    public void refreshMoreInfo(List<QAListEntity> records) {
        // These are the params set in initHeadView, so the height can be changed in place.
        ViewGroup.LayoutParams layoutParams = mHeadView.getLayoutParams();
        // When there are no answers and no related questions, the header takes the full height
        // so its empty state fills the screen. Otherwise it wraps its content. This reads the
        // answer list as it stands at call time, so the result depends on whether the answers
        // have already arrived.
        if ((mQADetailAnswerEntities == null || mQADetailAnswerEntities.size() == 0)
                && (records == null || records.size() == 0)) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        
        // With no related questions the whole first footer is hidden, together with its title,
        // rows and divider.
        if (records == null || records.size() == 0) {
            mFootView.setVisibility(View.GONE);
            mMoreTv.setVisibility(View.GONE);
            mMoreLl.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        } else {
            mFootView.setVisibility(View.VISIBLE);
            mMoreTv.setVisibility(View.VISIBLE);
            mMoreLl.setVisibility(View.VISIBLE);
            // The divider separates answers from related questions, so it appears only when there
            // are answers above it.
            if (mQADetailAnswerEntities != null && mQADetailAnswerEntities.size() > 0) {
                mLineView.setVisibility(View.VISIBLE);
            } else {
                mLineView.setVisibility(View.GONE);
            }
            addMoreView(records);
        }
    }
    
    @Override
    public void showEmptyView() {
        // The empty state is shown inside the header, not by the base view.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        // Swaps the answer-count row for the empty box inside the header.
        mAnswerNumberGroup.setVisibility(View.GONE);
        mEmptyCl.setVisibility(View.VISIBLE);
        mQAContentXrv.stopRefresh(false, false);
    }
    
    @Override
    public void showDeleteErrorView(String error) {
        // Hides the list entirely and shows the base view's no-data state with the server's
        // message.
        mQAContentXrv.stopRefresh(false, false);
        mQAContentXrv.setVisibility(View.GONE);
        mBaseView.setState(LoadBaseView.NO_DATA);
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_comment, error);
        mBaseView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void showErrorView(boolean isRefresh, String error) {
        // A failed first load with no answers replaces the list with the error page. If answers
        // are already shown, they stay and only the refresh state ends.
        if (isRefresh) {
            if (mQADetailAnswerEntities == null || mQADetailAnswerEntities.size() == 0) {
                mQAContentXrv.stopRefresh(false, false);
                mQAContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
            } else {//有数据
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mQAContentXrv.stopRefresh(false, false);
            }
        } else {
            // A failed next page ends the load-more state and keeps the answers already loaded.
            mQAContentXrv.stopLoadMore(false, false);
        }
        // The error text is toasted in every branch.
        ToastUtil.show(error);
    }
    
    @Override
    public void showLoadingView() {
        // Covers the content with the loading state until a success, empty or error callback hides
        // or changes it.
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }
    
    @Override
    public void showSuccessView(boolean isRefresh, boolean hasMore) {
        if (isRefresh) {
            // hasMore tells the list whether further load-more requests are possible.
            mQAContentXrv.stopRefresh(true, hasMore);
            mQAContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
            // Restores the count row and hides the empty box, undoing any earlier showEmptyView.
            mAnswerNumberGroup.setVisibility(View.VISIBLE);
            mEmptyCl.setVisibility(View.GONE);
        } else {
            mQAContentXrv.stopLoadMore(true, hasMore);
        }
    }
    
    /**
     * 获取 跳转Intent
     */
    public static Intent getIntentWithContent(String productId, String questionId, String positionAnswerId) {
        // Builds the intent from the application context rather than an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed. An empty product id falls back to the main screen's
        // intent, and CLEAR_TOP applies in both cases.
        Intent intent;
        if (TextUtils.isEmpty(productId)) {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        } else {
            intent = new Intent(AppContextHolder.getContext(), QADetailActivity.class);
            intent.putExtra("productId", productId);
            intent.putExtra("questionId", questionId);
            intent.putExtra("positionAnswerId", positionAnswerId);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
