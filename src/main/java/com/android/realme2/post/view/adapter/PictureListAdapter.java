/*
 * Shows the stickers of one meme pack in a grid. Each sticker loads from a local file when one
 * exists for the pack, and otherwise from its picture URL. A tap logs an analytics event with the
 * sticker id and hands the sticker to the owning fragment; taps do nothing until setOwner is
 * called. The pack must be set with setMemeEntity before binding for the local file lookup to be
 * used.
 */
package com.android.realme2.post.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.helper.rmPath.RmPathManager;
import com.android.realme2.common.util.OppoAnalyticsUtil;
import com.android.realme2.post.model.entity.MemeChildEntity;
import com.android.realme2.post.model.entity.MemeEntity;
import com.android.realme2.post.util.MemeManager;
import com.android.realme2.post.view.PictureListFragment;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.FileUtils;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import java.util.List;
import java.util.Map;

public class PictureListAdapter extends CommonAdapter<MemeChildEntity> {

    private MemeEntity mMemeEntity;
    private PictureListFragment mFragment;
    /**
     * First position of the last row of five, computed once from the list size at construction.
     * Items at or after it show the bottom line.
     */
    private final int mLastLineStartPos;

    public PictureListAdapter(Context context, int layoutId, List<MemeChildEntity> datas) {
        super(context, layoutId, datas);
        final int size = mDatas == null ? 0 : mDatas.size();
        // Rounds the item count up to whole rows of five. For example, 12 items give 2 full rows
        // plus 1 for the remainder, so 3 rows, and the last row starts at 10. With no items the
        // value is -5.
        int line = size / 5;
        if (size % 5 != 0) {
            line += 1;
        }
        mLastLineStartPos = (line - 1) * 5;
    }

    public void setMemeEntity(MemeEntity memeEntity) {
        mMemeEntity = memeEntity;
    }

    public void setOwner(PictureListFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    protected void convert(ViewHolder holder, final MemeChildEntity memeChildEntity,
                           final int position) {
        holder.setVisible(R.id.view_line_bottom, position >= mLastLineStartPos);
        final ImageView ivPicture = holder.getView(R.id.iv_picture);
        String path = MemeManager.get().getMemeChildPath(mMemeEntity, memeChildEntity);
        // With no pack set, or when the local file is missing, the sticker loads from its remote
        // picture URL.
        if (mMemeEntity == null || !FileUtils.isFileExists(path)) {
            ImageLoader2.getInstance().loadUrl(mContext, memeChildEntity.picture, ivPicture);
        } else {
            ImageLoader2.getInstance().loadUrl(mContext, path, ivPicture);
        }
        ivPicture.setOnClickListener(v -> {
            if (mFragment == null) {
                return;
            }
            Map map = RmPathManager.get()
                    .getClickMap("empty", UserRepository.get().isLogined()).getMap();
            map.put("memeChildId", String.valueOf(memeChildEntity.id));
            OppoAnalyticsUtil.onEvent("detail_page_event", "Post_Click_Sticker", map);
            mFragment.onPictureSelect(memeChildEntity);
        });
    }
}
