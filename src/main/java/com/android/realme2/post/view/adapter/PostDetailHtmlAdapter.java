/*
 * Renders a post body that has been split into HtmlDealManager.HtmlEntity items as a list of rows,
 * with one row layout per item kind. The constructor registers seven ItemViewDelegate inner
 * classes, and each one claims items by their type in isForViewType. As long as the TYPE_
 * constants are distinct, these checks do not overlap, and DefaulAdapter catches null and
 * unrecognised types. Text rows get keyword spans through dealContentKeywordsSpan, images and
 * videos are sized from the screen width, and video and zip taps are forwarded to listeners set on
 * the adapter.
 */
package com.android.realme2.post.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.realme.utils.LinkUtils;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.post.model.entity.KeywordEntity;
import com.android.realme2.post.util.HtmlDealManager;
import com.android.realme2.post.util.KeywordHelper;
import com.android.realme2.post.view.PreviewPhotoActivity;
import com.binaryfork.spanny.Spanny;
import com.lanmenix.community.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.CollectionUtils;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The Post Detail HTML Adapter
 */
public class PostDetailHtmlAdapter extends MultiItemTypeAdapter<HtmlDealManager.HtmlEntity> {
    /**
     * Supplies the cover list for the photo preview opened from an image row; it is read only when
     * a tap happens.
     */
    private PostEntity mPostEntity;
    /**
     * Receives the tapped video item. It is null until setVideoClickListener is called, and video
     * taps do nothing while it is null. It is read at click time, so setting it after rows are
     * bound still works.
     */
    private Consumer<HtmlDealManager.HtmlVideEntity> mVideoClickListener;
    /**
     * Receives the zip item's url on tap, with the same null and late-binding behaviour as the
     * video listener.
     */
    private Consumer<String> mZipClickListener;

    /**
     * Horizontal inset subtracted from the screen width for image and video rows. Field
     * initializers run after super(...) returns, so this relies on mContext already being assigned
     * by the superclass constructor.
     */
    private int mDp32 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_32);
    /**
     * Extra width taken off an image that sits inside a blockquote, leaving room for the quote
     * bar.
     */
    private int mDp20 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_20);

    /**
     * entity must be non-null by the time an image row is tapped, because the click handler
     * iterates its covers.
     */
    public PostDetailHtmlAdapter(Context context, List<HtmlDealManager.HtmlEntity> data, PostEntity entity) {
        super(context, data);

        this.mPostEntity = entity;

        // A new item type needs its own delegate here and its type added to DefaulAdapter's
        // exclusion list; otherwise the fallback would also match it.
        addItemViewDelegate(new DefaulAdapter());
        addItemViewDelegate(new ZipAdapter());
        addItemViewDelegate(new LocalLineAdapter());
        addItemViewDelegate(new UnknownAdapter());
        addItemViewDelegate(new TextAdapter());
        addItemViewDelegate(new ImageAdapter());
        addItemViewDelegate(new VideoAdapter());
    }

    /**
     * Colours every configured keyword occurrence in content, case-insensitively, by calling
     * LinkUtils once per keyword. The Spanny is modified in place and the same instance is
     * returned. With no keywords configured, it comes back untouched.
     */
    private Spanny dealContentKeywordsSpan(Spanny content) {
        ScreenUtils.init(mContext);
        List<KeywordEntity> mConfigKeywords = KeywordHelper.get().getKeywords();

        if (CollectionUtils.isNotEmpty(mConfigKeywords)) {
            for (KeywordEntity tempKeywords : mConfigKeywords) {
                LinkUtils.findAndSpanIgnoreUpperCase(content, tempKeywords, mContext.getResources().getColor(com.lanmenix.community.R.color.color_333333));
            }
        }
        return content;
    }

    public void setVideoClickListener(Consumer<HtmlDealManager.HtmlVideEntity> videoClickListener) {
        this.mVideoClickListener = videoClickListener;
    }

    public void setZipClickListener(Consumer<String> zipClickListener) {
        this.mZipClickListener = zipClickListener;
    }

    @SuppressWarnings("unchecked")
    private class DefaulAdapter implements ItemViewDelegate<HtmlDealManager.HtmlEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.lanmenix.community.R.layout.item_post_detail_html_unknown;
        }

        @Override
        public void convert(ViewHolder holder, HtmlDealManager.HtmlEntity htmlEntity, int position) {
            (holder.getView(com.lanmenix.community.R.id.tv_content)).setVisibility(View.GONE);
        }

        @Override
        public boolean isForViewType(HtmlDealManager.HtmlEntity item, int position) {
            // Fallback delegate: it matches a null item or any type that none of the other six
            // delegates handles, and its convert only hides the text, so the row shows blank. The
            // types listed here must stay in sync with the other delegates' checks.
            return item == null
                    || (item.type != HtmlDealManager.HtmlEntity.TYPE_UNKNOWN
                    && item.type != HtmlDealManager.HtmlEntity.TYPE_TEXT
                    && item.type != HtmlDealManager.HtmlEntity.TYPE_ZIP
                    && item.type != HtmlDealManager.HtmlEntity.TYPE_BR
                    && item.type != HtmlDealManager.HtmlEntity.TYPE_IMAGE
                    && item.type != HtmlDealManager.HtmlEntity.TYPE_VIDEO
                    && item.type != HtmlDealManager.HtmlEntity.TYPE_LOCAL_LINE
            );
        }
    }

    @SuppressWarnings("unchecked")
    private class UnknownAdapter implements ItemViewDelegate<HtmlDealManager.HtmlEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.lanmenix.community.R.layout.item_post_detail_html_unknown;
        }

        @Override
        public void convert(ViewHolder holder, HtmlDealManager.HtmlEntity htmlEntity, int position) {
            // The cast assumes TYPE_UNKNOWN items are built as HtmlUnknownEntity; any other class
            // throws ClassCastException here.
            HtmlDealManager.HtmlUnknownEntity entity = (HtmlDealManager.HtmlUnknownEntity) htmlEntity;

            TextView mTextView = holder.getView(com.lanmenix.community.R.id.tv_content);
            // LinkMovementMethod is what makes the link spans produced by Html.fromHtml respond to
            // taps.
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mTextView.setVisibility(View.VISIBLE);

            // Unknown content is rendered straight through the platform HTML parser, so it gets no
            // keyword colouring.
            mTextView.setText(Html.fromHtml(entity.content));
        }

        @Override
        public boolean isForViewType(HtmlDealManager.HtmlEntity item, int position) {
            return (item != null
                    && item.type == HtmlDealManager.HtmlEntity.TYPE_UNKNOWN);
        }
    }

    @SuppressWarnings("unchecked")
    private class TextAdapter implements ItemViewDelegate<HtmlDealManager.HtmlEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.lanmenix.community.R.layout.item_post_detail_html_text;
        }

        @Override
        public void convert(ViewHolder holder, HtmlDealManager.HtmlEntity htmlEntity, int position) {
            // Both TEXT and BR items reach this cast, so both must be HtmlTextEntity instances.
            HtmlDealManager.HtmlTextEntity entity = (HtmlDealManager.HtmlTextEntity) htmlEntity;
            //左边先隐藏向上最近的blockquote标签节点
            holder.setVisible(com.lanmenix.community.R.id.view_blockquote, entity.parentIsBlockquote);

            TextView mTextView = holder.getView(com.lanmenix.community.R.id.tv_content);
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mTextView.setVisibility(View.VISIBLE);

            // A BR item keeps its row but shows an empty string, which yields a blank line; text
            // items get keyword colouring applied to their span content.
            CharSequence finalContent = entity.type == HtmlDealManager.HtmlEntity.TYPE_BR
                    ? ""
                    : dealContentKeywordsSpan(entity.getSpanContent());
            mTextView.setText(finalContent);
        }

        @Override
        public boolean isForViewType(HtmlDealManager.HtmlEntity item, int position) {
            return (item != null
                    && (item.type == HtmlDealManager.HtmlEntity.TYPE_TEXT || item.type == HtmlDealManager.HtmlEntity.TYPE_BR));
        }
    }

    @SuppressWarnings("unchecked")
    private class ImageAdapter implements ItemViewDelegate<HtmlDealManager.HtmlEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.lanmenix.community.R.layout.item_post_detail_html_img;
        }

        @Override
        public void convert(ViewHolder holder, HtmlDealManager.HtmlEntity htmlEntity, int position) {
            HtmlDealManager.HtmlImageEntity entity = (HtmlDealManager.HtmlImageEntity) htmlEntity;

            // Opens the full-screen preview positioned at this image, paging through the post's
            // covers.
            holder.getConvertView().setOnClickListener(v -> {
                // the play button overlay of a video cover is not a previewable photo
                if (entity.url.endsWith("/play.svg")) {
                    return;
                }
                // Play-button overlay URLs are removed from the preview list as well, so covers
                // a/1.jpg, a/play.svg, a/2.jpg give a two-item list.
                ArrayList<String> list = new ArrayList<>();
                for (String str : mPostEntity.covers) {
                    if (str.endsWith("/play.svg")) {
                        continue;
                    }
                    list.add(str);
                }
                PreviewPhotoActivity.start(mContext, entity.url, list);
            });
            //左边先隐藏向上最近的blockquote标签节点
            holder.setVisible(com.lanmenix.community.R.id.view_blockquote, entity.parentIsBlockquote);

            ImageView mContentIv = holder.getView(com.lanmenix.community.R.id.iv_content);

            // width starts at 0, so a failed width parse (including a null string) leaves it at 0.
            // If width parses but height fails, height is set to 0. In either case, or with
            // non-positive values, the fallback below applies.
            float width = 0f;
            float height;
            try {
                width = Float.valueOf(entity.width);
                height = Float.valueOf(entity.height);
            } catch (Exception e) {
                height = 0f;
            }
            if (width <= 0 || height <= 0) {
                // The fallback only fixes the aspect ratio (184/328, about 0.56), because the row
                // width always comes from the screen.
                width = 328f;
                height = 184f;
            }

            // 中间内容 左右padding 16
            int mWidth = ScreenUtils.getScreenWidth() - mDp32 - (entity.parentIsBlockquote ? mDp20 : 0);

            ViewGroup.LayoutParams params = mContentIv.getLayoutParams();
            params.width = mWidth;
            // 根据图片宽高 适配高度
            params.height = (int) (mWidth * (height / width));
            mContentIv.setLayoutParams(params);

            ImageLoader2.getInstance().loadUrl(mContext, entity.url, mContentIv);
        }

        @Override
        public boolean isForViewType(HtmlDealManager.HtmlEntity item, int position) {
            return (item != null
                    && item.type == HtmlDealManager.HtmlEntity.TYPE_IMAGE);
        }
    }

    @SuppressWarnings("unchecked")
    private class LocalLineAdapter implements ItemViewDelegate<HtmlDealManager.HtmlEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.lanmenix.community.R.layout.item_post_detail_html_local_line;
        }

        @Override
        public void convert(ViewHolder holder, HtmlDealManager.HtmlEntity htmlEntity, int position) {
            HtmlDealManager.HtmlLocalLineEntity entity = (HtmlDealManager.HtmlLocalLineEntity) htmlEntity;

            View mLineView = holder.getView(com.lanmenix.community.R.id.fl_line);

            // Sets the spacer height from the item's height in dp. A missing LayoutParams, or any
            // exception from the conversion, leaves the layout's own height in place.
            try {
                ViewGroup.LayoutParams layoutParams = mLineView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = DensityUtil.dpToPx(entity.height);

                    mLineView.setLayoutParams(layoutParams);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public boolean isForViewType(HtmlDealManager.HtmlEntity item, int position) {
            return (item != null
                    && item.type == HtmlDealManager.HtmlEntity.TYPE_LOCAL_LINE);
        }
    }

    @SuppressWarnings("unchecked")
    private class VideoAdapter implements ItemViewDelegate<HtmlDealManager.HtmlEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.lanmenix.community.R.layout.item_post_detail_html_video;
        }

        @Override
        public void convert(ViewHolder holder, HtmlDealManager.HtmlEntity htmlEntity, int position) {
            HtmlDealManager.HtmlVideEntity entity = (HtmlDealManager.HtmlVideEntity) htmlEntity;

            // RxJava's Consumer.accept is declared to throw Exception, so the call needs the try
            // block; anything the listener throws is dropped.
            holder.getConvertView().setOnClickListener(v -> {
                try {
                    if (mVideoClickListener != null) {
                        mVideoClickListener.accept(entity);
                    }
                } catch (Exception ee) {
                }
            });

            ImageView contentIv = holder.getView(com.lanmenix.community.R.id.iv_content);

            // Video covers always use a 16:9 box (0.5625 = 9/16) at the content width and ignore
            // blockquote nesting: 984 * 0.5625 = 553.5, which rounds to 554.
            int width = ScreenUtils.getScreenWidth() - mDp32;
            int height = (int) Math.round(width * 0.5625);

            ViewGroup.LayoutParams params = contentIv.getLayoutParams();
            params.width = width;
            params.height = height;
            contentIv.setLayoutParams(params);

            // Only the poster image is loaded here; playback is left to the video click listener.
            ImageLoader2.getInstance().loadUrl(mContext, entity.posterUrl, contentIv);
        }

        @Override
        public boolean isForViewType(HtmlDealManager.HtmlEntity item, int position) {
            return (item != null
                    && item.type == HtmlDealManager.HtmlEntity.TYPE_VIDEO);
        }
    }

    private class ZipAdapter implements ItemViewDelegate<HtmlDealManager.HtmlEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.lanmenix.community.R.layout.item_post_detail_html_zip;
        }

        @Override
        public void convert(ViewHolder holder, HtmlDealManager.HtmlEntity htmlEntity, int position) {
            HtmlDealManager.HtmlZipEntity entity = (HtmlDealManager.HtmlZipEntity) htmlEntity;

            // The quote bar is shown only when the zip link is nested inside a blockquote.
            holder.setVisible(com.lanmenix.community.R.id.view_blockquote, entity.parentIsBlockquote);

            ImageView iv = holder.getView(com.lanmenix.community.R.id.iv_cover);
            TextView tv = holder.getView(com.lanmenix.community.R.id.tv_size);

            ImageLoader2.getInstance().loadUrl(mContext, entity.imgurl, iv);
            tv.setText(entity.size);
            // A tap hands only the zip's url to the listener, and anything the listener throws is
            // swallowed.
            holder.getConvertView().setOnClickListener(v -> {
                try {
                    if (mZipClickListener != null) {
                        mZipClickListener.accept(entity.url);
                    }
                } catch (Exception ignored) {
                }
            });
        }

        @Override
        public boolean isForViewType(HtmlDealManager.HtmlEntity item, int position) {
            return item != null && item.type == HtmlDealManager.HtmlEntity.TYPE_ZIP;
        }
    }
}
