/*
 * Shows a dialog that lists the friends who accepted an invite for one activity code, with a
 * header line giving their count. The constructor registers a MyInviteRecordPresent as a lifecycle
 * observer of the owner activity and then builds the view. mPresent is only set through
 * setPresenter, so getInvite, which forwards the activity code to the presenter, needs that call
 * to have happened first. The presenter drives the show*View methods to swap between a
 * LoadBaseView status panel and the list. It hands results to refreshData, which fills the
 * mEntities list that the row adapter reads.
 */
package com.rm.store.taskcenter.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.TextSizeConfig;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.rm.base.widget.ui.NearRecyclerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.taskcenter.contract.MyInviteRecordContract;
import com.rm.store.taskcenter.model.entity.InviteRecordEntity;
import com.rm.store.taskcenter.present.MyInviteRecordPresent;

import java.util.ArrayList;
import java.util.List;

public class MyInviteRecordDialog extends InsetsDialog implements MyInviteRecordContract.View {

    /**
     * Backing list shared with InviteRecordAdapter; refreshData replaces its contents in place, so
     * the adapter keeps holding the same list object.
     */
    private ArrayList<InviteRecordEntity> mEntities = new ArrayList<>();
    private TextView mResultTv;
    private NearRecyclerView mContentRv;
    private LoadBaseView mBaseView;
    private MyInviteRecordPresent mPresent;
    private HeaderAndFooterWrapper mWrapper;
    /**
     * Last requested activity code, kept so the error panel's retry click can repeat the same
     * request; it starts empty.
     */
    private String mActCode = "";

    public MyInviteRecordDialog(@NonNull Context context) {
        super(context);
        // getWindow() can be null, so the enter and exit animation style is set only when a window
        // exists.
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        ((ComponentActivity) getOwnerActivity()).getLifecycle().addObserver(new MyInviteRecordPresent(this));
        // initView also creates the header TextView and wires the wrapped adapter, so mResultTv
        // and mWrapper exist before any refreshData call.
        setContentView(initView());
        setCancelable(true);
    }

    /**
     * Builds the list header that refreshData writes the invite count into. RecyclerView layout
     * params are used because it is added as a header row through HeaderAndFooterWrapper; its top
     * and left margins come from the dp_12 and dp_16 dimensions.
     */
    private TextView initHeadView() {
        mResultTv = new TextView(getContext());
        RecyclerView.LayoutParams layoutManager = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutManager.topMargin = getContext().getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12);
        layoutManager.leftMargin = getContext().getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        mResultTv.setTextSize(TextSizeConfig.labelTextSize);
        mResultTv.setTextColor(getContext().getResources().getColor(R.color.store_color_666666));
        mResultTv.setLayoutParams(layoutManager);
        return mResultTv;
    }

    /**
     * Stores the code for retries and then asks the presenter to load records; with mPresent still
     * null this throws a NullPointerException.
     */
    public void getInvite(String actCode) {
        mActCode = actCode;
        mPresent.getInvite(actCode);
    }

    @Override
    public View initView() {
        // The layout is inflated with a null parent, so its root layout params are not applied
        // until setContentView attaches it.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_my_invite_record, null, false);
        ((TextView) inflate.findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mContentRv = inflate.findViewById(R.id.rv_content);
        mContentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is wrapped so that a header row can sit above the records; later change
        // notifications go through the wrapper so that row positions include the header.
        mWrapper = new HeaderAndFooterWrapper(new InviteRecordAdapter(getContext(), R.layout.store_item_invite_record, mEntities));
        mContentRv.setAdapter(mWrapper);
        mWrapper.addHeaderView(initHeadView());
        mBaseView = inflate.findViewById(R.id.view_base);
        // Image and text for the NO_DATA state; the text is read from the owner activity's
        // resources.
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_friends, getOwnerActivity().getResources().getString(R.string.store_task_my_invite_no_record));
        mBaseView.getErrorTryView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInvite(mActCode);
            }
        });
        // The panel stays hidden until the presenter calls one of the show*View methods.
        mBaseView.setVisibility(View.GONE);
        return inflate;
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (MyInviteRecordPresent) present;
    }

    /**
     * Each show*View method sets one LoadBaseView state and toggles the panel and the list in
     * opposite directions; this one shows the no-data panel and hides the list.
     */
    @Override
    public void showEmptyView() {
        // The error message argument is ignored, and only the retry button is shown.
        mBaseView.setState(LoadBaseView.NO_DATA);
        mBaseView.setVisibility(View.VISIBLE);
        mContentRv.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String msg) {
        // msg is not displayed; the panel shows its error state, whose retry view calls
        // getInvite(mActCode).
        mBaseView.setState(LoadBaseView.ERROR);
        mBaseView.setVisibility(View.VISIBLE);
        mContentRv.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
        mContentRv.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessView() {
        // Success hides the status panel and shows the list.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        mContentRv.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshData(List<InviteRecordEntity> entities) {
        // A null or empty result returns early and leaves the header text and any earlier rows
        // unchanged.
        if (entities == null || entities.size() == 0) {
            return;
        }
        int size = entities.size();
        // The plural string is used for more than one record and the singular one otherwise; for 3
        // records the plural format receives "3".
        if (size > 1) {
            mResultTv.setText(String.format(getOwnerActivity().getString(R.string.store_task_success_invite_friends), "" + size));
        } else {
            mResultTv.setText(String.format(getOwnerActivity().getString(R.string.store_task_success_invite_friend), "" + size));
        }
        // clear plus addAll keeps mEntities the same object the adapter holds; the wrapper is then
        // notified so the header offset is included.
        mEntities.clear();
        mEntities.addAll(entities);
        mWrapper.notifyDataSetChanged();
    }

    /**
     * Binds one invite row: helper name, formatted update time, and the avatar loaded into
     * iv_cover; mContext is inherited from CommonAdapter.
     */
    private class InviteRecordAdapter extends CommonAdapter<InviteRecordEntity> {

        public InviteRecordAdapter(Context context, int layoutId, List<InviteRecordEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, InviteRecordEntity entity, int position) {
            holder.setText(R.id.tv_name, entity.helpName);
            holder.setText(R.id.tv_time, FormatUtil.formatMonthDayYearTimeAbbr(entity.updateTime));
            ImageLoader2.getInstance().loadUrl(mContext, entity.helpAvatar, holder.getView(R.id.iv_cover));
        }
    }

}
