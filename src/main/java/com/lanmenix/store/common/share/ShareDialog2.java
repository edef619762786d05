/*
 * Shows share targets as a four-column grid in a dialog that slides in from the bottom. The
 * constructor builds the adapter before inflating the view, because initView attaches that adapter
 * to the grid. Tapping an item reports its position and the owner activity to the listener and
 * then closes the dialog. Tapping the background or the cancel text only closes it, and the
 * optional title line is hidden when empty.
 */
package com.lanmenix.store.common.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.share.ShareItemClickListener;
import com.lanmenix.rule.common.share.ShareItemEntity;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;

import java.util.ArrayList;
import java.util.List;

import pressfeedback.touch.PressFeedbackViewTouchListener;

public class ShareDialog2 extends InsetsDialog {

    /**
     * Created in setupAdapter before initView runs; if the two calls were swapped, the grid would
     * be given a null adapter.
     */
    private ShareAdapter adapter;

    private TextView titleView;
    private RecyclerView contentView;
    private TextView cancelView;
    private ShareItemClickListener itemClickListener;

    public ShareDialog2(@NonNull Context context, List<ShareItemEntity> dataList) {
        super(context);
        // When the dialog has no window, the slide-in animation is simply not applied.
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setupAdapter(dataList);
        setContentView(initView());
    }


    private void setupAdapter(List<ShareItemEntity> dataList) {
        // A null list becomes an empty one, so the dialog shows an empty grid instead of handing
        // null to the adapter.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        adapter = new ShareAdapter(getContext(), R.layout.rmbase_item_share_dialog, dataList);
    }

    /**
     * Read when an item is clicked, so it can be set after the dialog is built.
     */
    public void setItemClickListener(ShareItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Depends on titleView, which initView assigns during construction; a null or empty title
     * hides the line, a non-empty one shows it.
     */
    public void setShareTitle(String shareTitle) {
        if (TextUtils.isEmpty(shareTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(shareTitle);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View initView() {
        View contView = LayoutInflater.from(getContext()).inflate(R.layout.rmbase_dialog_share, null, false);
        // A click on the root view closes the dialog, so tapping outside the grid dismisses it.
        contView.setOnClickListener(view -> cancel());
        titleView = contView.findViewById(R.id.tv_share_title);
        contentView = contView.findViewById(com.lanmenix.store.R.id.rv_content);
        // With four columns, seven targets fill one row of four and a second row of three.
        contentView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        contentView.setAdapter(adapter);
        cancelView = contView.findViewById(com.lanmenix.store.R.id.tv_cancel);
        cancelView.setOnClickListener(view -> cancel());
        cancelView.setOnTouchListener(new PressFeedbackViewTouchListener(cancelView));
        return contView;
    }

    private class ShareAdapter extends CommonAdapter<ShareItemEntity> {

        public ShareAdapter(Context context, int layoutId, List<ShareItemEntity> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        protected void convert(ViewHolder holder, ShareItemEntity data, int position) {
            holder.setImageResource(com.lanmenix.store.R.id.iv_icon, data.icon);
            holder.setText(com.lanmenix.store.R.id.tv_name, data.name);
            // The listener is optional; the dialog cancels after every item click whether or not
            // one is set.
            holder.getConvertView().setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The position is the item's index in the list given to the constructor, so
                    // the handler must resolve it against that same list.
                    itemClickListener.onClick(position, getOwnerActivity());
                }
                cancel();
            });
            holder.getConvertView().setOnTouchListener(new PressFeedbackViewTouchListener(holder.getConvertView()));
        }
    }
}
