/*
 * Builds a poll inside a bottom dialog. The poll has a title, text or image options, a single or
 * multiple choice switch, a deadline, a once-per-day flag and an optional membership level limit.
 * Each input change calls checkCompleteEnabled, which enables the complete button only when the
 * title is filled, the options suit the chosen mode and the deadline lies ahead. The options list
 * is owned here and handed to the adapter, so each change is followed by notifyDataSetChanged. The
 * host feeds data through setVoteData and setMembershipLeveData and gets results through
 * AddVoteListener.
 */
package com.android.realme2.post.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.realme.utils.DateUtils;
import com.android.realme.utils.ResHelper;
import com.android.realme.view.adapter.TextWatcherAdapter;
import com.android.realme.view.widget.FixedLinearLayoutManager;
import com.android.realme2.app.base.BaseDialog;
import com.android.realme2.app.base.CommonSingleChoiceDialog;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.entity.CommonSingleChoiceEntity;
import com.android.realme2.common.widget.ConfirmDialog;
import com.android.realme2.mine.model.entity.RankingEntity;
import com.android.realme2.post.model.entity.AddVoteEntity;
import com.android.realme2.post.model.entity.AddVoteOptionEntity;
import com.android.realme2.post.view.adapter.AddVoteOptionAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.CollectionUtils;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.DialogAddVoteBinding;
import com.lanmenix.rule.common.other.CommonSingleListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description: 添加投票选项
 */

public class PostAddVoteDialog extends BaseDialog<DialogAddVoteBinding> {
    /**
     * Minimum option count in multiple-choice mode. It is used both to pad the list when the
     * switch turns on and to validate it.
     */
    private static final int MULTIPLE_MIN_OPTION_NUM = 3;
    /**
     * Minimum option count in single-choice mode. It also equals the two blank options created in
     * initOptionsView.
     */
    private static final int SINGLE_MIN_OPTION_NUM = 2;

    /**
     * The same list instance is given to AddVoteOptionAdapter, so it must be changed in place and
     * never reassigned. setVoteData clears and refills it for that reason.
     */
    private final List<AddVoteOptionEntity> mOptions = new ArrayList<>();

    /**
     * Null until a date is picked or loaded. While null, the complete button stays disabled.
     */
    private Date mDeadline;
    /**
     * Built lazily on first deadline click and discarded on configuration change, so its colors
     * and date range are rebuilt.
     */
    private TimePickerView mVoteDeadLinePicker;
    private AddVoteOptionAdapter mOptionAdapter;

    private final AddVoteListener mListener;
    private boolean mIsImageOption = false;
    /**
     * Kept only so show() can map its rankLimit back to a position in the membership list.
     */
    private AddVoteEntity mDefaultVoteEntity;

    private List<RankingEntity> mMembershipLevelEntities;
    private List<CommonSingleChoiceEntity> mCommonSingleChoiceEntities;
    /**
     * Index shared by mMembershipLevelEntities and mCommonSingleChoiceEntities, so the two lists
     * must be index-aligned. -1 means not yet resolved, and show() hides the level row while it
     * stays -1.
     */
    private int mMembershipChoiceDefaultPos = -1;
    private CommonSingleChoiceDialog mMembershipChoiceDialog;
    private ConfirmDialog mExitDialog;

    public PostAddVoteDialog(@NonNull Context context, AddVoteListener listener) {
        super(context, R.style.ShareDialogStyle);
        mListener = listener;
    }

    private void addNewOption() {
        mOptions.add(createNewOption());
        mOptionAdapter.notifyDataSetChanged();
    }

    /**
     * Pads the list with blank options up to targetSize and never removes any. Example: with 2
     * options and target 3, addSize is 1; with 4 options nothing changes. The caller notifies the
     * adapter.
     */
    private void addRemainOptions(int targetSize) {
        if (mOptions.size() >= targetSize) {
            return;
        }
        int addSize = targetSize - mOptions.size();
        for (int i = 0; i < addSize; i++) {
            mOptions.add(createNewOption());
        }
    }

    private ConfirmDialog createExitDialog() {
        return new ConfirmDialog.Builder(getOwnerActivity())
                .setHint(R.string.str_add_vote_exit_hint)
                .setAccept(R.string.str_accept_btn)
                .setCancel(R.string.str_cancel)
                .setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onAcceptClick() {
                        exitAddVote();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                })
                .build();
    }

    /**
     * New options take the current text/image mode, so added rows match options already converted
     * by onFontVoteSelect or onImageVoteSelect.
     */
    private AddVoteOptionEntity createNewOption() {
        AddVoteOptionEntity option = new AddVoteOptionEntity();
        option.isImageOption = mIsImageOption;
        return option;
    }

    private TimePickerView createVoteDeadlinePicker() {
        boolean isDarkMode = ScreenUtils.isDarkMode(getOwnerActivity());
        // The select callback fires when the submit button calls returnData, routing the chosen
        // date through onDeadlineSelect.
        return new TimePickerBuilder(getOwnerActivity(), (date, v) -> {
            onDeadlineSelect(date);
        })
                .setBgColor(ResHelper.getColor(isDarkMode ? R.color.color_333333 : R.color.color_d5d5d5))
                .setLayoutRes(R.layout.view_pickerview_time, getVoteDeadlinePickerListener())
                .setType(new boolean[]{true, true, true, true, true, false})
                .setTextColorCenter(ResHelper.getColor(isDarkMode ? com.lanmenix.community.R.color.color_ffffff : com.lanmenix.community.R.color.color_000000))
                .setTextColorOut(ResHelper.getColor(R.color.color_999999))
                .setLabel("", "", "", "", "", "")
                .setDecorView((ViewGroup) getWindow().getDecorView()
                        .findViewById(android.R.id.content))
                .isDialog(false)
                .setRangDate(Calendar.getInstance(), getEndTime())
                .build();
    }

    /**
     * Both the callback and the dismiss depend on a listener, so with a null listener the dialog
     * stays open.
     */
    private void exitAddVote() {
        if (mListener != null) {
            mListener.onAddVoteCancel();
            this.dismiss();
        }
    }

    /**
     * Upper bound is one month ahead. Calendar is lenient by default, so setting month 12 from
     * December rolls over to January of the next year.
     */
    private Calendar getEndTime() {
        final Calendar time = Calendar.getInstance();
        time.set(Calendar.MONTH, time.get(Calendar.MONTH) + 1);
        return time;
    }

    private CustomListener getVoteDeadlinePickerListener() {
        return view -> {
            Button btnSubmit = view.findViewById(R.id.btnSubmit);
            btnSubmit.setText(ResHelper.getString(R.string.str_accept_btn));
            btnSubmit.setTextColor(ResHelper.getColor(com.lanmenix.community.R.color.color_000000)); //确定文本颜色
            btnSubmit.setTextSize(14);
            // returnData fires the picker's select callback before dismissing. Without it the
            // picked date would be lost.
            btnSubmit.setOnClickListener(v -> {
                if (mVoteDeadLinePicker != null) {
                    mVoteDeadLinePicker.returnData();
                    mVoteDeadLinePicker.dismiss();
                }
            });
            Button btnCancel = view.findViewById(R.id.btnCancel);
            btnCancel.setText(ResHelper.getString(R.string.str_cancel));
            btnCancel.setTextColor(ResHelper.getColor(com.lanmenix.community.R.color.color_000000)); //取消文本颜色
            btnCancel.setTextSize(14);
            btnCancel.setOnClickListener(v -> {
                if (mVoteDeadLinePicker != null) {
                    mVoteDeadLinePicker.dismiss();
                }
            });
        };
    }

    /**
     * Called before the picker shows so an open soft keyboard from the title input does not cover
     * it.
     */
    private void hideKeyboard() {
        View v = getCurrentFocus();
        if (v != null) {
            KeyboardUtils.hideSoftInput(v);
        }
    }

    private void initOptionsView() {
        RecyclerView view = mBinding.optionList;
        FixedLinearLayoutManager layoutManager = new FixedLinearLayoutManager(mBinding.getRoot().getContext(), RecyclerView.VERTICAL, false);
        view.setLayoutManager(layoutManager);
        view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds an 8dp gap below every option row.
                outRect.bottom = ResHelper.getDimensionPixelOffsets(com.lanmenix.community.R.dimen.dp_8);
            }
        });
        // Starts with two blank options, the single-choice minimum, since the switch begins
        // unchecked.
        mOptions.add(createNewOption());
        mOptions.add(createNewOption());
        mOptionAdapter = new AddVoteOptionAdapter(getOwnerActivity(), R.layout.item_add_vote_option, mOptions);
        mOptionAdapter.setOwner(this);
        view.setAdapter(mOptionAdapter);
        mOptionAdapter.notifyDataSetChanged();
    }

    /**
     * Also rerun from onConfigurationChanged, so each resource choice here must be recomputed from
     * the current mode rather than cached.
     */
    private void initViewByDarkMode() {
        boolean isDarkMode = ScreenUtils.isDarkMode(getOwnerActivity());
        if (mBinding != null) {
            int drawableResId = isDarkMode ? R.drawable.comm_bg_333333_top_corner_24dp : R.drawable.comm_bg_fafafa_top_corner_24dp;
            mBinding.backgroundView.setBackgroundResource(drawableResId);
        }
        if (mBinding != null) {
            int trackBgDrawableId = isDarkMode ? R.drawable.comm_shape_switch_track_dark : R.drawable.comm_shape_switch_track;
            mBinding.switchButton.setTrackResource(trackBgDrawableId);
            mBinding.switchVoteDaily.setTrackResource(trackBgDrawableId);
        }
        if (mOptionAdapter != null) {
            mOptionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every option needs non-empty text, and in image mode an image as well; one blank option
     * fails the whole list. Then the count is checked: 2 options pass in single mode but fail in
     * multiple mode, which needs 3.
     */
    private boolean isOptionValid() {
        if (CollectionUtils.isEmpty(mOptions)) {
            return false;
        }
        boolean isMultiOption = mBinding.switchButton.isChecked();
        Log.i("Tag", "isOptionValid: " + mOptions);
        for (int i = 0, size = mOptions.size(); i < size; i++) {
            if (ClipboardUtil.isEmpty(mOptions.get(i).text)) {
                return false;
            }
            if (mIsImageOption && ClipboardUtil.isEmpty(mOptions.get(i).image)) {
                return false;
            }
        }

        // In multiple mode, updateOptionData pads to 3, but removeOption can drop below it, so the
        // count is rechecked here.
        return isMultiOption ? mOptions.size() >= MULTIPLE_MIN_OPTION_NUM : mOptions.size() >= SINGLE_MIN_OPTION_NUM;
    }

    /**
     * All three parts must be empty for the cancel button to exit without confirmation; any filled
     * part shows the exit dialog.
     */
    private boolean isVoteContentEmpty() {
        return ClipboardUtil.isEmpty(mBinding.titleInput.getText().toString())
                && CollectionUtils.isEmpty(mOptions)
                && mDeadline == null;
    }

    /**
     * The deadline is compared with the current time at each check, so a deadline that has passed
     * while the dialog is open disables the button on the next input change.
     */
    public void checkCompleteEnabled() {
        boolean isEnabled = ClipboardUtil.isNotEmpty(mBinding.titleInput.getText().toString())
                && isOptionValid()
                && mDeadline != null
                && mDeadline.getTime() > System.currentTimeMillis();
        mBinding.completeText.setEnabled(isEnabled);
    }

    public void hidePermissionHint() {
        if (mBinding != null) {
            mBinding.permissionHint.hide();
        }
    }

    @Override
    protected void init() {
        // Together with the empty onBackPressed, this leaves the cancel button as the only way
        // out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        View cancelView = mBinding.cancelText;
        View voteTypeTitleView = mBinding.typeTitleText;
        mBinding.titleInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                PostAddVoteDialog.this.checkCompleteEnabled();
            }
        });

        View multiOptionView = mBinding.optionTypeText;
        // updateOptionData runs first so padding with blank options is counted before validity is
        // rechecked.
        mBinding.switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateOptionData(isChecked);
            PostAddVoteDialog.this.checkCompleteEnabled();
        });

        View addOptionView = mBinding.addOptionLayout;
        View deadlineTitleView = mBinding.deadlineText;
        cancelView.setOnClickListener((v)->{
            if(isVoteContentEmpty()) {
                exitAddVote();
            } else {
                showExitConfirmDialog();
            }
        });
        // Only reachable when checkCompleteEnabled has enabled the button, which guarantees
        // mDeadline is non-null here.
        mBinding.completeText.setOnClickListener(v -> {
            if (mListener != null) {
                AddVoteEntity entity = new AddVoteEntity();
                entity.title = mBinding.titleInput.getText().toString().trim();
                entity.type = mIsImageOption ? CommunityConstants.VOTE_TYPE.IMAGE : CommunityConstants.VOTE_TYPE.FONT;
                entity.multiple = mBinding.switchButton.isChecked();
                // The live options list is assigned, not a copy.
                entity.items = mOptions;
                // Milliseconds are converted to whole seconds and narrowed to int; setVoteData
                // reverses this.
                entity.endAt = (int) (mDeadline.getTime() / 1000);
                entity.voteNumLimit= mBinding.switchVoteDaily.isChecked() ? 1 : 0;
                if (CollectionUtils.isEmpty(mMembershipLevelEntities)) {
                    entity.rankLimit = 0;
                } else {
                    // Math.max clamps an unresolved -1 to the first level, so a non-empty list
                    // always yields a rank.
                    entity.rankLimit = mMembershipLevelEntities.get(Math.max(mMembershipChoiceDefaultPos, 0)).rank;
                }
                mListener.onAddVoteComplete(entity);
                this.dismiss();
            }
        });

        View.OnClickListener voteTypeClickListener = v -> {
            if (mListener != null) {
                mListener.onVoteTypeSelect();
            }
        };
        voteTypeTitleView.setOnClickListener(voteTypeClickListener);
        mBinding.typeValueText.setOnClickListener(voteTypeClickListener);

        // Tapping the label toggles the switch, which then runs the same checked-change listener
        // as a direct toggle.
        multiOptionView.setOnClickListener((view) -> {
            mBinding.switchButton.setChecked(!mBinding.switchButton.isChecked());
        });

        // Must run before the add-option and picker handlers can fire, since addNewOption and
        // updateOptionData use mOptionAdapter.
        initOptionsView();

        addOptionView.setOnClickListener(v -> {
            addNewOption();
        });
        // Shared by the deadline title and the date value, so tapping either opens the same cached
        // picker.
        View.OnClickListener onClickListener = v -> {
            if (mVoteDeadLinePicker == null) {
                mVoteDeadLinePicker = createVoteDeadlinePicker();
            }
            hideKeyboard();
            mVoteDeadLinePicker.show();
        };
        deadlineTitleView.setOnClickListener(onClickListener);
        mBinding.dateText.setOnClickListener(onClickListener);

        mBinding.levelRestrictionTitle.setOnClickListener(v -> {
            mBinding.levelRestrictionValue.performClick();
        });
        mBinding.levelRestrictionValue.setOnClickListener(v -> {
            // With no choice data the tap does nothing, leaving the row inert.
            if (CollectionUtils.isEmpty(mCommonSingleChoiceEntities)) {
                return;
            }
            if (mMembershipChoiceDialog == null) {
                mMembershipChoiceDialog = new CommonSingleChoiceDialog(getOwnerActivity());
                mMembershipChoiceDialog.setConfirmListener(new CommonSingleListener<Integer>() {
                    @Override
                    public void change(Integer value) {
                        // Negative values mean nothing was chosen and leave the current position
                        // unchanged.
                        if (value < 0) {
                            return;
                        }
                        mMembershipChoiceDefaultPos = value;
                        mBinding.levelRestrictionValue.setText(mCommonSingleChoiceEntities.get(mMembershipChoiceDefaultPos).name);
                    }
                });
                // Data is pushed only when the dialog is created. Later taps reuse it, and it
                // keeps its own selection state.
                mMembershipChoiceDialog.refreshData(mCommonSingleChoiceEntities, mMembershipChoiceDefaultPos);
            }
            mMembershipChoiceDialog.show();
        });
        initViewByDarkMode();
    }

    private void showExitConfirmDialog() {
        if(mExitDialog == null) {
            mExitDialog = createExitDialog();
        }
        mExitDialog.show();
    }

    /**
     * Switching back to single mode keeps any extra options; only the minimum for the new mode is
     * enforced.
     */
    private void updateOptionData(boolean isMultiOption) {
        mOptionAdapter.setIsMultiply(isMultiOption);
        if (isMultiOption) {
            addRemainOptions(MULTIPLE_MIN_OPTION_NUM);
        } else {
            addRemainOptions(SINGLE_MIN_OPTION_NUM);
        }
        mOptionAdapter.notifyDataSetChanged();
    }

    /**
     * Drops both cached pickers so they are rebuilt with current theme colors on next use. The
     * membership dialog is rebuilt from the saved position.
     */
    public void onConfigurationChanged() {
        if (mVoteDeadLinePicker != null) {
            if (mVoteDeadLinePicker.isShowing()) {
                mVoteDeadLinePicker.dismiss();
            }
            mVoteDeadLinePicker = null;
        }
        if (mMembershipChoiceDialog != null) {
            mMembershipChoiceDialog.cancel();
            mMembershipChoiceDialog = null;
        }
        initViewByDarkMode();
    }

    /**
     * Public so the picker callback and setVoteData share one path that stores the date, shows it
     * formatted and rechecks completion.
     */
    public void onDeadlineSelect(Date date) {
        mDeadline = date;
        if (mBinding != null) {
            mBinding.dateText.setText(DateUtils.formatForVoteDeadline(date));
        }
        checkCompleteEnabled();
    }

    /**
     * Rewrites the flag on every existing option so the adapter and isOptionValid agree with the
     * new mode.
     */
    public void onFontVoteSelect() {
        //选择文字投票
        mIsImageOption = false;
        if (mBinding != null) {
            mBinding.typeValueText.setText(R.string.str_add_vote_type_text);
        }
        //option是文字类型
        for (AddVoteOptionEntity entity : mOptions) {
            entity.isImageOption = false;
        }
        if (mOptionAdapter != null) {
            mOptionAdapter.notifyDataSetChanged();
        }
        checkCompleteEnabled();
    }

    /**
     * After the switch to image mode, options without an image fail isOptionValid until images are
     * supplied.
     */
    public void onImageVoteSelect() {
        //选择图片投票
        mIsImageOption = true;
        if (mBinding != null) {
            mBinding.typeValueText.setText(R.string.str_add_vote_type_image);
        }
        //option是图片类型
        for (AddVoteOptionEntity entity : mOptions) {
            entity.isImageOption = true;
        }
        if (mOptionAdapter != null) {
            mOptionAdapter.notifyDataSetChanged();
        }
        checkCompleteEnabled();
    }

    public void onVoteImagePick(int position) {
        // The external-storage hint is shown before the host is asked to pick an image;
        // hidePermissionHint removes it later.
        mBinding.permissionHint.showExternalHint();
        if (mListener != null) {
            mListener.onVoteImagePick(position);
        }
    }

    /**
     * Out-of-range positions are ignored, for example when the option was removed while the image
     * was being picked.
     */
    public void onVoteImageSelect(int position, String imagePath) {
        if (position < 0 || position >= mOptions.size()) {
            return;
        }
        mOptions.get(position).image = imagePath;
        mOptionAdapter.notifyDataSetChanged();
    }


    public void removeOption(int position) {
        mOptions.remove(position);
        mOptionAdapter.notifyDataSetChanged();
        checkCompleteEnabled();
    }

    /**
     * The two lists are read by the same index in show() and the choice listener, so entry i in
     * each must describe the same level.
     */
    public void setMembershipLeveData(List<RankingEntity> entities, List<CommonSingleChoiceEntity> singleChoiceEntities) {
        mMembershipLevelEntities = entities;
        mCommonSingleChoiceEntities = singleChoiceEntities;
    }

    /**
     * Needs initView to have run, because mOptionAdapter and mBinding are used directly.
     */
    public void setVoteData(AddVoteEntity entity) {
        mDefaultVoteEntity = entity;
        mOptionAdapter.setIsMultiply(entity.multiple);
        mBinding.titleInput.setText(entity.title);
        mOptions.clear();
        // Options are replaced before the switch is set. If setChecked changes the state, the
        // listener then pads the loaded list to the minimum for that mode.
        mOptions.addAll(entity.items);
        mBinding.switchButton.setChecked(entity.multiple);
        // The long cast keeps the product from overflowing int. An endAt of 2,000,000,000 times
        // 1000 is far above 2,147,483,647.
        onDeadlineSelect(new Date((long)entity.endAt * 1000));
        if (entity.type == CommunityConstants.VOTE_TYPE.FONT) {
            onFontVoteSelect();
        } else {
            onImageVoteSelect();
        }
        mBinding.switchVoteDaily.setChecked(entity.voteNumLimit == 1);
    }

    @Override
    public void show() {
        super.show();
        // Resolves the level position once. It tries the rank of the loaded vote, falls back to
        // index 0 when no rank matches or no vote was loaded, and stays -1 only when no level data
        // was set.
        if (mMembershipChoiceDefaultPos < 0 && !CollectionUtils.isEmpty(mMembershipLevelEntities)) {
            if (mDefaultVoteEntity != null) {
                // 初始化mMembershipChoiceDefaultPos
                for (int i = 0, size = mMembershipLevelEntities.size(); i < size; i++) {
                    RankingEntity rankingEntity = mMembershipLevelEntities.get(i);
                    if(rankingEntity != null && rankingEntity.rank == mDefaultVoteEntity.rankLimit){
                        mMembershipChoiceDefaultPos = i;
                        break;
                    }
                }
                if (mMembershipChoiceDefaultPos < 0) {
                    mMembershipChoiceDefaultPos = 0;
                }
            } else {
                mMembershipChoiceDefaultPos = 0;
            }
        }
        mBinding.levelRestrictionTitle.setVisibility(mMembershipChoiceDefaultPos >= 0 ? View.VISIBLE : View.GONE);
        mBinding.levelRestrictionValue.setVisibility(mMembershipChoiceDefaultPos < 0 ? View.GONE : View.VISIBLE);
        if (mMembershipChoiceDefaultPos >= 0) {
            // Assumes mCommonSingleChoiceEntities has at least as many entries as
            // mMembershipLevelEntities, since the index was resolved against the latter.
            mBinding.levelRestrictionValue.setText(mCommonSingleChoiceEntities.get(mMembershipChoiceDefaultPos).name);
        }
    }

    @Override
    protected DialogAddVoteBinding getViewBinding(LayoutInflater layoutInflater) {
        return DialogAddVoteBinding.inflate(layoutInflater, null, false);
    }

    /**
     * Left empty so the back key cannot dismiss the dialog and skip the exit confirmation.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Implemented by the host. onVoteTypeSelect and onVoteImagePick ask it to collect input and
     * report back through onFontVoteSelect, onImageVoteSelect or onVoteImageSelect.
     */
    public interface AddVoteListener {
        void onVoteTypeSelect();
        void onVoteImagePick(int position);
        void onAddVoteCancel();
        void onAddVoteComplete(AddVoteEntity voteEntity);
    }
}
