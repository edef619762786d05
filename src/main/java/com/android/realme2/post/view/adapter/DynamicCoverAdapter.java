/*
 * Shows a list of cover images loaded from URLs, each sized to its own width and height, and opens
 * a full-screen preview when one is tapped. The preview gets the tapped URL plus the URL of every
 * item in the adapter except play-icon entries.
 */
package com.android.realme2.post.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.realme.view.widget.RoundedImageView;
import com.android.realme2.mine.model.entity.UrlEntity;
import com.android.realme2.post.view.PreviewPhotoActivity;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicCoverAdapter extends CommonAdapter<UrlEntity> {

    public DynamicCoverAdapter(Context context, int layoutId, List<UrlEntity> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Builds the preview list from the adapter's current data, dropping entries whose URL ends in
     * "/play.svg", and starts the preview at the tapped item's URL.
     */
    private void previewImage(UrlEntity urlEntity){
        List<UrlEntity> imageDatas = getDatas();
        ArrayList<String> urlList = new ArrayList<>();
        for (UrlEntity data : imageDatas) {
            if(!data.url.endsWith("/play.svg")){
                urlList.add(data.url);
            }
        }
        PreviewPhotoActivity.start(mContext, urlEntity.url, urlList);
    }

    @Override
    protected void convert(ViewHolder holder, UrlEntity entity, int position) {
        RoundedImageView imageView = holder.getView(R.id.iv_cover);
        imageView.setRadius(mContext.getResources().getDimension(com.lanmenix.community.R.dimen.dp_12));
        String url = entity.url;
        ImageLoader2.getInstance().loadUrl(mContext,url,imageView);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // The ratio string keeps the entity's raw numbers; for example, width 1080 and height 1920
        // give "1080:1920". The cast needs the image view to sit in a ConstraintLayout.
        layoutParams.dimensionRatio = entity.width + ":" + entity.height;
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                previewImage(entity);
            }
        });
    }
}
