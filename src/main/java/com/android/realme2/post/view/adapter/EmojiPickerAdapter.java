/*
 * Shows a row of meme pack icons as tabs, and only the row at mChoicePosition shows its choice
 * marker. Tapping another row moves the marker there, reports the new position to the listener set
 * by setSelectTabAction and rebinds the previously chosen row so its marker is hidden.
 */
package com.android.realme2.post.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.realme2.post.model.entity.MemeEntity;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;
import com.lanmenix.rule.common.other.CommonSingleListener;

import java.util.List;

public class EmojiPickerAdapter extends CommonAdapter<MemeEntity> {
    /**
     * Index of the chosen tab. It starts at 0 unless setDefaultChoicePosition is called before
     * binding.
     */
    private int mChoicePosition;

    private CommonSingleListener<Integer> mSelectTabAction;

    public EmojiPickerAdapter(Context context, int layoutId, List<MemeEntity> datas) {
        super(context, layoutId, datas);
    }


    public void setDefaultChoicePosition(int position) {
        mChoicePosition = position;
    }

    public void setSelectTabAction(CommonSingleListener<Integer> action) {
        mSelectTabAction = action;
    }

    @Override
    protected void convert(ViewHolder holder, MemeEntity memeEntity, final int position) {
        final ImageView view = holder.getView(R.id.iv_choice);
        view.setVisibility(position == mChoicePosition ? View.VISIBLE : View.GONE);
        ImageLoader2.getInstance().loadUrl(mContext, memeEntity.icon, holder.getView(R.id.iv_icon));
        holder.getConvertView().setOnClickListener(v -> {
            if (mChoicePosition == position) {
                return;
            }
            // The tapped row's marker is shown directly instead of by rebinding, so only the old
            // row needs notifyItemChanged; for example, moving from 2 to 4 rebinds row 2 only.
            view.setVisibility(View.VISIBLE);
            final int lastPos = mChoicePosition;
            mChoicePosition = position;
            if (mSelectTabAction != null) {
                mSelectTabAction.change(position);
            }
            notifyItemChanged(lastPos);
        });
    }
}
