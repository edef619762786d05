/*
 * Shows each string as an emoji text cell and passes the tapped emoji to the owning fragment's
 * onEmojiSelect. Taps do nothing until setOwner has been called, and the class is marked
 * deprecated.
 */
package com.android.realme2.post.view.adapter;

import android.content.Context;

import com.android.realme2.post.view.EmojiListFragment;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import java.util.List;

@Deprecated
public class EmojiListAdapter extends CommonAdapter<String> {
    private EmojiListFragment mFragment;

    public EmojiListAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    public void setOwner(EmojiListFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    protected void convert(ViewHolder holder, final String emoji, int position) {
        // The emoji is shown as plain text, not loaded as an image.
        holder.setText(R.id.tv_emoji, emoji);
        holder.setOnClickListener(R.id.tv_emoji, v -> {
            if (mFragment == null) {
                return;
            }
            mFragment.onEmojiSelect(emoji);
        });
    }
}
