/*
 * A cancelable dialog showing a message and a content image, taken from a URL or a drawable
 * resource, with an optional close icon. Each refreshView overload pairs a String or
 * SpannableString message with an image source, and an empty message keeps the existing text.
 */
package com.rm.base.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.lanmenix.base.widget.BaseDialog2;

import com.rm.base.R;
import com.lanmenix.base.image.ImageLoader2;

/**
 * <pre>
 *   desc   : 带图片的弹窗
 * </pre>
 */
public class RmImageDialog extends BaseDialog2 {

    private ImageView mContentIv;
    private TextView mMsgTv;
    private ImageView mCloseIv;

    public RmImageDialog(@NonNull Context context) {
        super(context);
        setContentView(initView());
        setCancelable(true);
    }

    @Override
    public View initView() {
        View rmImgView = LayoutInflater.from(getContext()).inflate(R.layout.rmbase_dialog_rm_image, null, false);

        mContentIv = rmImgView.findViewById(R.id.iv_content);
        mMsgTv = rmImgView.findViewById(R.id.tv_message);
        mCloseIv = rmImgView.findViewById(R.id.iv_close);
        // Taps on fl_content cancel the dialog, so a cancel listener set on the dialog runs.
        rmImgView.findViewById(R.id.fl_content).setOnClickListener(v -> cancel());
        return rmImgView;
    }

    public void refreshView(String msg, String contentUrl) {
        if (!TextUtils.isEmpty(msg)) {
            mMsgTv.setText(msg);
        }
        if (!TextUtils.isEmpty(contentUrl)) {
            // Passes the URL and the owner activity to ImageLoader2, which does the loading; an
            // empty URL leaves the current image.
            ImageLoader2.getInstance().loadUrl(getOwnerActivity(), contentUrl, mContentIv);
        }
    }

    public void setCloseVisible(boolean isVisible) {
        mCloseIv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        if (null != mCloseIv) {
            mCloseIv.setOnClickListener(onCloseClickListener);
        }
    }

    public void refreshView(String msg, @DrawableRes int contentResId) {
        if (!TextUtils.isEmpty(msg)) {
            mMsgTv.setText(msg);
        }

        // The resource id is applied as given, unlike the URL overloads, which skip an empty
        // source.
        mContentIv.setImageResource(contentResId);
    }

    public void refreshView(SpannableString msg, String contentUrl) {
        if (!TextUtils.isEmpty(msg)) {
            mMsgTv.setText(msg);
        }
        if (!TextUtils.isEmpty(contentUrl)) {
            ImageLoader2.getInstance().loadUrl(getOwnerActivity(), contentUrl, mContentIv);
        }
    }

    public void refreshView(SpannableString msg, @DrawableRes int contentResId) {
        if (!TextUtils.isEmpty(msg)) {
            mMsgTv.setText(msg);
        }
        mContentIv.setImageResource(contentResId);
    }
}
