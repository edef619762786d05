/*
 * Shows a cancelable share sheet with a preview image above a three-column grid of share targets.
 * The constructor builds the adapter, then the view, then stores the picture entity and loads the
 * preview into ivContent. That order matters because initView attaches the existing adapter and
 * creates ivContent. Tapping a grid cell shows the loading overlay, fetches the entity's imageUrl
 * again as a Drawable, draws it into a Bitmap and passes that, with the cell position and owner
 * activity, to the click listener. Every tap then cancels the dialog.
 */
package com.lanmenix.store.common.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.share.ShareItemClickListener;
import com.lanmenix.rule.common.share.ShareItemEntity;
import com.lanmenix.rule.common.share.SharePictureEntity;
import com.lanmenix.store.R;
import com.rm.store.app.base.InsetsDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog3 extends InsetsDialog {

    /**
     * Receives the rendered bitmap from item taps; while it is null, a tap only cancels the
     * dialog.
     */
    private ShareItemClickListener clickListener;

    private RecyclerView recyclerView;

    private ShareItemAdapter adapter;

    private TextView tvCancel;

    private ImageView ivContent;

    private LoadBaseView loadBaseView;

    /**
     * Read by every item tap to fetch the image again; only the constructor assigns it, so a later
     * loadPicture call changes the preview but not what taps send.
     */
    private SharePictureEntity pictureEntity;

    /**
     * The picture entity is stored after the view is built, so item clicks read it only from the
     * field. A null entity shows no preview and a click only closes the dialog.
     */
    public ShareDialog3(@NonNull Context context, List<ShareItemEntity> data,
            SharePictureEntity sharePictureUrl) {
        super(context);
        setCancelable(true);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = com.rm.store.R.style.StoreDialogAnimTranslateFromBottom;
        }
        initAdapter(data);
        setContentView(initView());
        pictureEntity = sharePictureUrl;
        loadPicture(sharePictureUrl);
    }

    /**
     * A null list becomes an empty list, giving an empty grid; a non-null list is used and trimmed
     * in place, so the caller's own list loses the entry too.
     */
    private void initAdapter(List<ShareItemEntity> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // drop the fourth share entry
        if (data.size() > 3) {
            // Only index 3 is removed, and only once: a five-entry list keeps indexes 0, 1, 2 and
            // 4 and still fills a second grid row.
            data.remove(3);
        }
        adapter = new ShareItemAdapter(getContext(), R.layout.item_dialog_share_picture, data);
    }

    public void loadPicture(SharePictureEntity url) {
        // Skips the load when the entity is null or its imageUrl is empty, leaving ivContent
        // unchanged.
        if (url != null && !url.imageUrl.isEmpty()) {
            ImageLoader2.getInstance().loadUrl(getOwnerActivity(), url.imageUrl, ivContent);
        }
    }

    private class ShareItemAdapter extends CommonAdapter<ShareItemEntity> {

        public ShareItemAdapter(Context context, int layoutId, List<ShareItemEntity> data) {
            super(context, layoutId, data);
        }

        @Override
        protected void convert(ViewHolder holder, ShareItemEntity item, int position) {
            holder.setImageResource(R.id.iv_icon, item.icon);
            holder.setText(R.id.tv_name, item.name);

            // The position given to the listener is the index in the trimmed list, so with five
            // input entries the fourth cell reports 3 for what was the caller's fifth entry.
            holder.getConvertView().setOnClickListener(v -> {
                if (clickListener != null && pictureEntity != null) {
                    showLoadingView();
                    // pictureEntity is checked above; imageUrl is read as in loadPicture().
                    ImageLoader2.getInstance().loadUrl(getOwnerActivity(), pictureEntity.imageUrl,
                            new SimpleTarget<Drawable>() {

                                @Override
                                public void onResourceReady(@NonNull Drawable resource,
                                        @Nullable Transition<? super Drawable> transition) {
                                    hideLoadingView();
                                    int width = resource.getIntrinsicWidth();
                                    int height = resource.getIntrinsicHeight();
                                    // A drawable that is not fully opaque gets ARGB_8888 so its
                                    // alpha survives; an opaque one gets RGB_565, which uses 2
                                    // bytes per pixel instead of 4.
                                    Bitmap bitmap = Bitmap.createBitmap(width, height,
                                            resource.getOpacity() != PixelFormat.OPAQUE ?
                                                    Bitmap.Config.ARGB_8888
                                                    : Bitmap.Config.RGB_565);
                                    Canvas canvas = new Canvas(bitmap);
                                    // Setting the bounds to the bitmap size makes draw fill the
                                    // whole canvas rather than whatever bounds the drawable
                                    // already had.
                                    resource.setBounds(0, 0, width, height);
                                    resource.draw(canvas);
                                    clickListener.onClickWithBitmap(position, getOwnerActivity(), bitmap);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // On failure the overlay is hidden and the listener is not
                                    // called.
                                    hideLoadingView();
                                }

                            });
                }
                // Runs on every tap, even when no listener or entity is set and no load was
                // started.
                cancel();
            });
        }
    }

    public void setClickListener(ShareItemClickListener listener) {
        this.clickListener = listener;
    }

    public void hideLoadingView() {
        // Undoes showLoadingView by resetting the view's state and removing it from layout.
        loadBaseView.setState(4);
        loadBaseView.setVisibility(View.GONE);
    }

    @Override
    public View initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_picture, null,
                false);
        recyclerView = rootView.findViewById(R.id.rv_content);
        // Three columns, so the three or more entries that initAdapter keeps start on a single
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(view -> cancel());

        ivContent = rootView.findViewById(R.id.iv_content);
        ViewGroup.LayoutParams layoutParams = ivContent.getLayoutParams();
        if (layoutParams != null) {
            // The preview's height is the screen height minus 252dp, and its width is 0.5625
            // (9/16) of that height. For example, a 2400px screen at density 3 gives 2400 - 756 =
            // 1644px high and 924px wide.
            int maxHeight = ScreenUtils.getScreenHeight() - DensityUtil.dp2px(252f);
            layoutParams.height = maxHeight;
            layoutParams.width = (int) (layoutParams.height * 0.5625f);
            ivContent.setLayoutParams(layoutParams);
        }

        loadBaseView = rootView.findViewById(R.id.view_base);
        return rootView;
    }

    /**
     * Makes the loading overlay visible while a tapped item's image is fetched.
     */
    public void showLoadingView() {
        loadBaseView.setVisibility(View.VISIBLE);
        loadBaseView.setState(1);
    }
}
