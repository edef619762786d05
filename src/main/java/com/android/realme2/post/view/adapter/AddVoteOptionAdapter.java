/*
 * Binds the option rows of the vote dialog, each an editable text with an optional image slot and
 * a remove button. Edits are written straight into the shared list entries, while image picking,
 * removal and the completion check go back to the owning dialog by row position. setOwner must be
 * called for those callbacks to run, and setIsMultiply sets how many options must remain before
 * removal is offered.
 */
package com.android.realme2.post.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.android.realme.view.adapter.TextWatcherAdapter;
import com.android.realme2.post.model.entity.AddVoteOptionEntity;
import com.android.realme2.post.view.widget.PostAddVoteDialog;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import java.util.List;

public class AddVoteOptionAdapter extends CommonAdapter<AddVoteOptionEntity> {

    /**
     * When true, at least three options must stay instead of two.
     */
    private boolean mIsMultiply = false;

    /**
     * Receives row callbacks; while it is null, taps do nothing and edits only update the list
     * entry.
     */
    private PostAddVoteDialog mDialog;

    public AddVoteOptionAdapter(Context context, int layoutID, List<AddVoteOptionEntity> datas) {
        super(context, layoutID, datas);
    }

    public void setIsMultiply(boolean isMultiply) {
        mIsMultiply = isMultiply;
    }

    public void setOwner(PostAddVoteDialog dialog) {
        mDialog = dialog;
    }

    @Override
    protected void convert(ViewHolder holder, AddVoteOptionEntity data, int position) {
        EditText etOption = holder.getView(R.id.et_option);
        if (data.isImageOption) {

            // 投票的选项是图片类型
            boolean isEmpty = ClipboardUtil.isEmpty(data.image);
            // 调整Button，ImageView相关组件
            holder.setVisible(R.id.iv_image_add, isEmpty);
            // An empty image option shows only the add button and a filled one only the image
            // card; both open the picker for this row.
            holder.setVisible(R.id.cv_image, !isEmpty);

            // 加载图片
            if (!isEmpty) {
                ImageLoader2.getInstance().loadUrlSized(mContext, data.image, holder.getView(R.id.iv_image),
                        R.drawable.comm_shape_fafafa_corner_8dp, R.drawable.comm_shape_fafafa_corner_8dp);
            }

            // 绑定点击事件
            View.OnClickListener listener = v -> {
                if (mDialog != null) {
                    mDialog.onVoteImagePick(position);
                }
            };
            holder.setOnClickListener(R.id.iv_image_add, listener);
            holder.setOnClickListener(R.id.cv_image, listener);
        } else {
            // 非图片，隐藏相关组件
            holder.setVisible(R.id.iv_image_add, false);
            holder.setVisible(R.id.cv_image, false);
        }

        holder.setImageResource(R.id.iv_remove, ScreenUtils.isNightMode(mContext) ? R.drawable.ic_remove_white : R.drawable.ic_remove_black);
        // 绑定移除选项事件
        holder.setOnClickListener(R.id.iv_remove, v -> {
            if (mDialog != null) {
                mDialog.removeOption(position);
            }
        });
        // 是否显示移除选项按钮
        int limit = mIsMultiply ? 3 : 2;
        // Remove appears only above the minimum: in single-choice mode three options show it and
        // two hide it.
        boolean isShow = mDatas.size() > limit;
        holder.setVisible(R.id.iv_remove, isShow);

        // 更新输入框 hint 和内容
        etOption.setHint(mContext.getString(R.string.str_add_vote_option, position + 1));

        // Rows are recycled, so the watcher from the previous binding is removed before setText;
        // otherwise setting this row's text would write into the old row's entry, and watchers
        // would pile up on the field.
        if (etOption.getTag() instanceof TextWatcherAdapter) {
            TextWatcherAdapter watcher = (TextWatcherAdapter) etOption.getTag();
            etOption.removeTextChangedListener(watcher);
        }
        etOption.setText(data.text);
        // The new watcher is stored in the tag so that the next binding of this view can find and
        // remove it.
        TextWatcherAdapter watcher = this.createTextWatch(position);
        etOption.addTextChangedListener(watcher);
        etOption.setTag(watcher);
    }

    private TextWatcherAdapter createTextWatch(final int position) {
        return new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the position captured at bind time, then asks the dialog to recheck whether
                // the vote can be completed.
                mDatas.get(position).text = editable.toString();
                if (mDialog != null) {
                    mDialog.checkCompleteEnabled();
                }
            }
        };
    }

}
