/*
 * Shows a row of medal icons, and any tap on one opens the medal screen of the owning
 * PostDetailActivity. setOwner has to be called for taps to do anything; until then clicks are
 * ignored.
 */
package com.android.realme2.post.view.adapter;

import android.content.Context;
import android.view.View;

import com.android.realme.utils.ImageUtils;
import com.android.realme2.common.entity.MedalEntity;
import com.android.realme2.post.view.PostDetailActivity;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import java.util.List;

/**
 * The Class Post Medal Adapter
 */
public class PostMedalAdapter extends CommonAdapter<MedalEntity> {
    private PostDetailActivity mView;

    public PostMedalAdapter(Context context, int layoutId, List<MedalEntity> list) {
        super(context, layoutId, list);
    }

    public void setOwner(PostDetailActivity view) {
        this.mView = view;
    }

    @Override
    protected void convert(ViewHolder holder, final MedalEntity medalEntity, int position) {
        // The same theme-dependent placeholder colour resource is passed for both trailing
        // arguments of loadUrlSized.
        int imgPlaceHolderColorRes = ImageUtils.getImgPlaceHolderColorRes(mContext);
        ImageLoader2.getInstance().loadUrlSized(mContext, medalEntity.iconUrl, holder.getView(R.id.iv_medal),
                imgPlaceHolderColorRes, imgPlaceHolderColorRes);

        // Every medal opens the same screen, whichever one was tapped. mView is read at click
        // time, so setOwner may be called after the rows are bound.
        holder.getConvertView().setOnClickListener(view -> {
            if (mView != null) {
                mView.toMedalActivity();
            }
        });
    }
}
