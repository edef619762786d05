/*
 * Builds an option dialog whose copy, open-in-browser, delete and report rows appear according to
 * flags collected in the nested Builder. The Builder is filled first and then passed to the
 * private constructor through build, and initView reads its flags once to set row visibility and
 * click handlers. The text used by the copy and browser rows comes from setContent, so it must be
 * set before those rows are tapped. Delete and report taps go to the Builder's
 * MultifunctionListener, and setDeleteVisible and setReportVisible can change those two rows after
 * the dialog is built.
 */
package com.android.realme2.common.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.realme.utils.ClipBoardUtils;
import com.android.realme.utils.LinkUtils;
import com.android.realme2.app.base.BaseDealEdgeDialog;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.DialogCommonMultifunctionBinding;

/**
 * desc   : 功能选择Dialog
 */
public class MultifunctionDialog extends BaseDealEdgeDialog<DialogCommonMultifunctionBinding> {

    /**
     * The same Builder object the caller built, not a copy, so setDeleteVisible and
     * setReportVisible also change the caller's Builder.
     */
    private final Builder mBuilder;

    /**
     * Text used by the copy and browser actions; null until setContent is called.
     */
    private String mContent;

    @Override
    protected void init() {
        setCancelable(true);
        // The back key can cancel, but a touch outside the window does not; taps on the root view
        // cancel through the listener set in initView instead.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        // Any tap on the root layout that no row consumes cancels the dialog.
        mBinding.getRoot().setOnClickListener(v -> cancel());

        TextView mCopyText = mBinding.copyText;
        View mBrowserText = mBinding.browserText;
        // isCopyLink only changes the copy row's label; the copy action is the same either way.
        if (mBuilder.isCopyLink) {
            mCopyText.setText(R.string.str_copy_link);
        }
        // Only a true flag changes visibility here; a false flag leaves the visibility the layout
        // gives the row.
        if (mBuilder.isEnableCopy) { //复制可见
            mCopyText.setVisibility(View.VISIBLE);
            mCopyText.setOnClickListener(v -> {
                ClipBoardUtils.copyToClipBoard(mContent);
                dismiss();
            });
        }
        if (mBuilder.isEnableOpenBrowser) { //是否显示浏览器组件
            mBrowserText.setVisibility(View.VISIBLE);
            mBrowserText.setOnClickListener(v -> {
                // Opens mContent in the default browser from the owner activity, then closes the
                // dialog.
                LinkUtils.loadUrlByDefaultBrowser(getOwnerActivity(), mContent);
                dismiss();
            });
        }
        if (mBuilder.isEnableDelete) { //是否启动删除
            mBinding.deleteText.setVisibility(View.VISIBLE);
        }
        // The delete handler is attached whether or not the row is visible, so a row shown later
        // by setDeleteVisible already responds.
        mBinding.deleteText.setOnClickListener(v -> {
            if (mBuilder.clickListener != null) {
                mBuilder.clickListener.onDeleteClick();
            }
            dismiss();
        });
        if (mBuilder.isEnableReport) { //是否启动举报
            mBinding.reportText.setVisibility(View.VISIBLE);
        }
        // Unlike delete, a report tap does not dismiss; the dialog stays open after the listener
        // runs.
        mBinding.reportText.setOnClickListener(v -> {
            if (mBuilder.clickListener != null) {
                mBuilder.clickListener.onReportClick();
            }
        });
        mBinding.cancelText.setOnClickListener(v -> dismiss());
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setDeleteVisible(boolean visible) {
        // If no binding exists yet, one is inflated from the current activity so the row can be
        // shown or hidden before the dialog is displayed.
        if (mBinding == null) {
            mBinding = getViewBinding(LayoutInflater.from(AppContextHolder.getCurrentActivity()));
        }
        // The choice is also stored in the Builder, so a later initView sees it.
        mBuilder.setEnableDelete(visible);
        if (visible) {
            mBinding.deleteText.setVisibility(View.VISIBLE);
        } else {
            mBinding.deleteText.setVisibility(View.GONE);
        }
    }

    public void setReportVisible(boolean visible) {
        if (mBinding == null) {
            mBinding = getViewBinding(LayoutInflater.from(AppContextHolder.getCurrentActivity()));
        }
        mBuilder.setEnableReport(visible);
        if (visible) {
            mBinding.reportText.setVisibility(View.VISIBLE);
        } else {
            mBinding.reportText.setVisibility(View.GONE);
        }
    }

    /**
     * 已在显示时直接返回，不重复显示
     */
    @Override
    public void show() {
        if (isShowing()) {
            return;
        }

        super.show();
    }

    @Override
    protected DialogCommonMultifunctionBinding getViewBinding(LayoutInflater inflater) {
        // Inflated with no parent and not attached to one.
        return DialogCommonMultifunctionBinding.inflate(inflater, null, false);
    }

    private MultifunctionDialog(@NonNull Context context, Builder builder) {
        // Applies the ShareDialogStyle theme to the dialog window.
        super(context, R.style.ShareDialogStyle);
        mBuilder = builder;
    }

    public static class Builder {
        /**
         * All flags default to false, so a Builder with no setters called turns on no rows.
         */
        private boolean isEnableCopy = false;
        private boolean isEnableOpenBrowser = false;
        private boolean isEnableDelete = false;
        private boolean isEnableReport = false;
        private boolean isCopyLink = false;
        private MultifunctionListener clickListener;

        /**
         * The owner Activity becomes the dialog's context; each call creates a new dialog that
         * shares this Builder.
         */
        public MultifunctionDialog build(Activity owner) {
            return new MultifunctionDialog(owner, this);
        }

        public Builder setClickListener(MultifunctionListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setEnableCopy(boolean enableCopy) {
            isEnableCopy = enableCopy;
            return this;
        }

        public Builder setEnableDelete(boolean enableDelete) {
            isEnableDelete = enableDelete;
            return this;
        }

        public Builder setEnableOpenBrowser(boolean enableOpenBrowser) {
            isEnableOpenBrowser = enableOpenBrowser;
            return this;
        }

        public Builder setEnableReport(boolean enableReport) {
            isEnableReport = enableReport;
            return this;
        }

        public Builder setIsCopyLink(boolean isCopyLink) {
            this.isCopyLink = isCopyLink;
            return this;
        }
    }

    /**
     * Callbacks for the delete and report rows; the listener may be absent, since each click
     * checks it for null.
     */
    public interface MultifunctionListener {
        void onDeleteClick();

        void onReportClick();
    }
}
