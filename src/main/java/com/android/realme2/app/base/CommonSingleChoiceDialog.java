/*
 * Non-cancelable dialog that shows a list of named options with one check mark and reports the
 * picked index when OK is pressed. Callers load options with refreshData, which may run before the
 * dialog is shown. The shared mEntities list is filled at once, but the height and adapter refresh
 * wait until onCreate, when initView sizes the list from whatever is loaded. Row taps change the
 * selection in mChoicePos, and both buttons close the dialog through cancel().
 */
package com.android.realme2.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.realme2.app.entity.CommonSingleChoiceEntity;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.DialogCommonSingleChoiceBinding;
import com.lanmenix.rule.common.other.CommonSingleListener;

import java.util.ArrayList;
import java.util.List;

public class CommonSingleChoiceDialog
        extends BaseDealEdgeDialog<DialogCommonSingleChoiceBinding> {

    /**
     * This field and mAdapter are assigned in init() during the superclass constructor. They must
     * stay without initializers, or an initializer would replace what init() created.
     */
    private List<CommonSingleChoiceEntity> mEntities;
    private CommonSingleChoiceAdapter mAdapter;
    private CommonSingleListener<Integer> mConfirmListener;
    /**
     * -1 means nothing is chosen; the confirm listener also receives -1 if OK is pressed with no
     * row picked.
     */
    private int mChoicePos = -1;
    private boolean mIsNightModel = false;

    public class CommonSingleChoiceAdapter extends CommonAdapter<CommonSingleChoiceEntity> {

        public CommonSingleChoiceAdapter(Context context, int layoutId,
                List<CommonSingleChoiceEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CommonSingleChoiceEntity commonSingleChoiceEntity,
                final int position) {
            TextView name = holder.getView(R.id.tv_name);
            name.getPaint().setFakeBoldText(true);
            name.setText(commonSingleChoiceEntity.name);
            ImageView check = holder.getView(R.id.iv_check);
            check.setImageResource(mIsNightModel ? R.drawable.comm_selector_check_box_white
                    : R.drawable.comm_selector_check_box_black);
            // Binding reads the shared selection and night-mode fields, so notifying a row is
            // enough to refresh its check drawable and state.
            check.setSelected(mChoicePos == position);

            holder.getConvertView().setOnClickListener(v -> {
                // Only the previous and new rows are rebound: with row 2 checked, tapping row 4
                // notifies 2 and then 4. With nothing checked, only the new row is notified;
                // tapping the checked row notifies it twice.
                int temp = mChoicePos;
                mChoicePos = position;
                if (temp >= 0) {
                    mAdapter.notifyItemChanged(temp);
                }
                mAdapter.notifyItemChanged(mChoicePos);
            });
        }
    }

    public CommonSingleChoiceDialog(@NonNull Context context) {
        super(context, R.style.ShareDialogStyle);

        // Back presses and outside taps cannot dismiss the dialog; only the two buttons close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mIsNightModel = ScreenUtils.isNightMode(getOwnerActivity());
    }

    @Override
    protected DialogCommonSingleChoiceBinding getViewBinding(LayoutInflater inflater) {
        return DialogCommonSingleChoiceBinding.inflate(inflater, null, false);
    }

    @Override
    protected void init() {
        mEntities = new ArrayList<>();
        mAdapter = new CommonSingleChoiceAdapter(getOwnerActivity(),
                R.layout.item_common_single_choice, mEntities);
    }

    @Override
    protected void initView() {
        mBinding.titleText.getPaint().setFakeBoldText(true);
        mBinding.cancelText.getPaint().setFakeBoldText(true);
        mBinding.cancelText.setOnClickListener(v -> cancel());
        mBinding.okText.getPaint().setFakeBoldText(true);
        // cancel() runs before the listener, so any cancel listener on the dialog fires for OK as
        // well as for Cancel.
        mBinding.okText.setOnClickListener(v -> {
            cancel();
            if (mConfirmListener != null) {
                mConfirmListener.change(mChoicePos);
            }
        });

        mBinding.contentList.setLayoutManager(new LinearLayoutManager(getOwnerActivity()));
        mBinding.contentList.setAdapter(mAdapter);
        refreshContentViewHeight();
    }

    /**
     * Picks a fixed list-area height from the option count: 1 to 4 options use dp_324, exactly 5
     * use dp_396, and 6 or more use dp_448. With no options the height is left unchanged. The
     * dimension is returned in pixels and truncated to an int.
     */
    private void refreshContentViewHeight() {
        int count = mEntities == null ? 0 : mEntities.size();
        if (count == 0) {
            return;
        }

        float viewHeight;
        if (count < 5) {
            viewHeight = getContext().getResources().getDimension(
                    com.lanmenix.community.R.dimen.dp_324);
        } else if (count == 5) {
            viewHeight = getContext().getResources().getDimension(
                    com.lanmenix.community.R.dimen.dp_396);
        } else {
            viewHeight = getContext().getResources().getDimension(
                    com.lanmenix.community.R.dimen.dp_448);
        }
        ViewGroup.LayoutParams param = mBinding.contentLayout.getLayoutParams();
        if (param != null) {
            param.height = (int) viewHeight;
            mBinding.contentLayout.setLayoutParams(param);
        }
    }

    /**
     * This is not a Dialog override. The host must call it after a night-mode change so the rows
     * rebind with the matching check drawable.
     */
    public void onConfigurationChanged() {
        mIsNightModel = ScreenUtils.isNightMode(getOwnerActivity());
        refreshViewByDarkMode();
    }

    private void refreshViewByDarkMode() {
        if (mBinding == null) {
            return;
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void refreshData(List<CommonSingleChoiceEntity> entities, int defaultPos) {
        // Null or empty input is ignored entirely, keeping the previous options and selection. An
        // out-of-range default clears the selection: with 3 options, defaultPos 3 gives -1.
        int size = (entities == null) ? 0 : entities.size();
        if (size == 0) {
            return;
        }
        if (defaultPos >= 0 && defaultPos < size) {
            mChoicePos = defaultPos;
        } else {
            mChoicePos = -1;
        }

        // The list is refilled in place rather than reassigned, because the adapter was
        // constructed with this list object.
        mEntities.clear();
        mEntities.addAll(entities);
        // Once the views exist, update them with the new data
        if (mDialogIsOnCreated) {
            refreshContentViewHeight();
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setConfirmListener(CommonSingleListener<Integer> listener) {
        mConfirmListener = listener;
    }

}
