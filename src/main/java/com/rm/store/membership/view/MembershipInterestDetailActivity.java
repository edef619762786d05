/*
 * Shows one membership right passed in as a Parcelable extra. The cover, name, descriptions,
 * unlock condition and buttons are each shown or hidden according to the entity's unlock status,
 * rights type and optional texts. For the birthday-gift type the user can also pick a birthday:
 * the picker feeds a confirm dialog, confirming calls the presenter's setUserBirthday, and the
 * presenter answers through setUserBirthdayResult, which updates the label. Opening a
 * birthday-gift page posts two refresh keys on RxBus; MembershipActivity turns one of them into a
 * task reload on its next restart.
 */
package com.rm.store.membership.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.TimeUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.RmDialog;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.membership.contract.MembershipInterestDetailContract;
import com.rm.store.membership.model.entity.MembershipInterestEntity;
import com.rm.store.membership.model.entity.MembershipInterestJumpEntity;
import com.rm.store.membership.present.MembershipInterestDetailPresent;
import com.rm.store.membership.view.widget.BirthdayPickerDialog;
import com.rm.store.taskcenter.view.TaskCenterActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

@PageTrack(pid = "membership_interest_detail")
public class MembershipInterestDetailActivity extends StoreBaseActivity implements MembershipInterestDetailContract.View {

    /**
     * start writes the entity under this key and init reads it back, so both sides must use this
     * constant.
     */
    private static final String KEY = "interestDerail";
    private MembershipInterestDetailPresent mPresent;
    private TextView mUserBirthdayTv;
    private TextView mAddBirthdayTv;
    private BirthdayPickerDialog mSelectDialog;
    private RmDialog mConfirmDialog;
    /**
     * Hold the values saved when the user confirms a selection, until setUserBirthdayResult
     * formats them into the label.
     */
    private String mMonth;
    private String mDay;
    private String mEnglishMonth;
    private View mBottomView;
    private MembershipInterestEntity mInterestEntity;

    /**
     * unlockStatus is only ever compared with UNLOCKED, so any value other than 1 counts as
     * locked.
     */
    private static final int LOCKED = 0;
    private static final int UNLOCKED = 1;

    private static final int MEMBER_COUPON = 1;//会员专属优惠券
    private static final int MEMBER_PRODUCT = 2;//会员专属商品
    private static final int MEMBER_UPGRADE_GIFT = 3;//升级礼
    private static final int MEMBER_BIRTHDAY_GIFT = 4;//生日礼

    private static final int OTHER = 5;//其他，去掉优惠券和商品

    /**
     * Does nothing when either argument is null, so the page never opens without an entity.
     */
    public static void start(Activity activity, MembershipInterestEntity interestEntity) {
        if (activity == null || interestEntity == null) {
            return;
        }
        Intent intent = new Intent(activity, MembershipInterestDetailActivity.class);
        intent.putExtra(KEY, interestEntity);
        activity.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new MembershipInterestDetailPresent(this));
        // Null when the extra is missing; in that case initViews returns at once and no view is
        // filled in.
        mInterestEntity = getIntent().getParcelableExtra(KEY);
        // The keys are posted as soon as a birthday-gift page opens, before any birthday is set.
        if (mInterestEntity != null && mInterestEntity.rightsType == MEMBER_BIRTHDAY_GIFT) {
            RxBus.getInstance().postKey("store_membership_interest_list_need_refresh");
            RxBus.getInstance().postKey("store_membership_need_refresh");
        }
    }

    @Override
    public void initViews() {
        if (mInterestEntity == null) {
            return;
        }
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        CommonBackBar commonBar = findViewById(R.id.view_bar);
        commonBar.adjustHeight();
        commonBar.setOnBackListener(view -> finish());
        commonBar.setBackIvResource(R.drawable.store_back_white);
        commonBar.setTitleTextColorId(com.lanmenix.base.R.color.white);
        ImageView coverIv = findViewById(R.id.iv_cover);
        ImageLoader2.getInstance().loadUrl(this, mInterestEntity.rightsSceneUrl, coverIv);

        TextView equityNameTv = findViewById(R.id.tv_rights_name);
        equityNameTv.getPaint().setFakeBoldText(true);
        equityNameTv.setText(mInterestEntity.rightsName);

        TextView unLockConditionTv = findViewById(R.id.tv_unlocking_conditions);
        unLockConditionTv.getPaint().setFakeBoldText(true);

        // The unlock condition title and text show only while the right is locked.
        unLockConditionTv.setVisibility(mInterestEntity.unlockStatus == UNLOCKED ? View.GONE : View.VISIBLE);

        TextView unLockConditionDescTv = findViewById(R.id.tv_unlocking_conditions_description);
        unLockConditionDescTv.setVisibility(mInterestEntity.unlockStatus == UNLOCKED ? View.GONE : View.VISIBLE);
        unLockConditionDescTv.setText(mInterestEntity.unlockCondition);

        TextView equityDescTitleTv = findViewById(R.id.tv_equity_description);
        equityDescTitleTv.getPaint().setFakeBoldText(true);


        TextView equityDescTv = findViewById(R.id.tv_equity_description_detail);
        equityDescTv.setText(mInterestEntity.rightsDesc);

        TextView benefitTitleTv = findViewById(R.id.tv_benefits_description_title);

        benefitTitleTv.getPaint().setFakeBoldText(true);
        // TextUtils.isEmpty treats null and empty alike, so a missing illustration hides both the
        // title and the text.
        benefitTitleTv.setVisibility(TextUtils.isEmpty(mInterestEntity.rightsIllustrate) ? View.GONE : View.VISIBLE);

        TextView benefitTv = findViewById(R.id.tv_benefits_description);
        benefitTv.setVisibility(TextUtils.isEmpty(mInterestEntity.rightsIllustrate) ? View.GONE : View.VISIBLE);
        benefitTv.setText(mInterestEntity.rightsIllustrate);

        mAddBirthdayTv = findViewById(R.id.tv_add_birthday);
        mAddBirthdayTv.getPaint().setFakeBoldText(true);
        // The add button and the birthday label show only for the birthday-gift type. A saved
        // birthday found below hides the add button again.
        mAddBirthdayTv.setVisibility(mInterestEntity.rightsType == MEMBER_BIRTHDAY_GIFT ? View.VISIBLE : View.GONE);
        mAddBirthdayTv.setOnClickListener(v -> {
            // The picker is built once and reused, but its selection listener is replaced on each
            // click.
            if (mSelectDialog == null) {
                mSelectDialog = new BirthdayPickerDialog(this);
                mSelectDialog.setCancelable(true);
            }
            mSelectDialog.setDateSelectedListener((month, day, year) -> {
                // A confirm dialog is built only when none is pending. Both buttons call cancel,
                // which fires the cancel listener that clears this field, so the next selection
                // builds a fresh dialog.
                if (mConfirmDialog == null) {
                    mConfirmDialog = new RmDialog(this);
                    // With Locale.US, the MMM pattern gives the short English month name, such as
                    // Mar.
                    SimpleDateFormat format = new SimpleDateFormat("MMM", Locale.US);
                    String miller = getTimeMiller(month, day, year);
                    // The message is filled in only when getTimeMiller returns a value, which
                    // needs all three parts to be non-empty.
                    if (!miller.isEmpty()) {
                        mEnglishMonth = TimeUtils.format(Long.parseLong(miller), format);
                        // The same format resource receives different arguments per region;
                        // outside the China region the short English month name is one of them.
                        if (RegionHelper.get().isChina()) {
                            mConfirmDialog.refreshView(String.format(getString(R.string.store_membership_user_birthday_confirm), month, day, year), getString(com.lanmenix.base.R.string.rmbase_cancel), getString(com.lanmenix.base.R.string.rmbase_confirm));
                        } else {
                            mConfirmDialog.refreshView(String.format(getString(R.string.store_membership_user_birthday_confirm), year, mEnglishMonth, month), getString(com.lanmenix.base.R.string.rmbase_cancel), getString(com.lanmenix.base.R.string.rmbase_confirm));
                        }
                    }
                    mConfirmDialog.setOnConfirmClickListener(view -> {
                        // setUserBirthdayResult later formats these saved values, while the
                        // request sends the millisecond string built above.
                        mMonth = day;
                        mDay = year;
                        mPresent.setUserBirthday(miller);
                        mConfirmDialog.cancel();
                    });
                    mConfirmDialog.setOnCancelClickListener(view -> {
                        mConfirmDialog.cancel();
                    });
                    mConfirmDialog.setOnCancelListener(dialog -> mConfirmDialog = null);
                    mConfirmDialog.show();
                }
            });
            mSelectDialog.show();
        });
        mUserBirthdayTv = findViewById(R.id.tv_birthday);
        mUserBirthdayTv.setVisibility(mInterestEntity.rightsType == MEMBER_BIRTHDAY_GIFT ? View.VISIBLE : View.GONE);
        mBottomView = findViewById(R.id.bottom_view);

        // The stored birthday is a millisecond string. A non-numeric value makes parseLong throw,
        // and 0 counts as no birthday, so the add button stays visible.
        if (!TextUtils.isEmpty(mInterestEntity.birthday)) {
            long time = Long.parseLong(mInterestEntity.birthday);
            if (time != 0) {
                mAddBirthdayTv.setVisibility(View.GONE);
                // The M and d patterns give unpadded numbers: March 5 yields "3" and "5". Outside
                // the China region, FormatUtil formats both before they fill the same resource.
                SimpleDateFormat monthFormat = new SimpleDateFormat("M", Locale.US);
                SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.US);
                String month = TimeUtils.format(time, monthFormat);
                String day = TimeUtils.format(time, dayFormat);

                String birthday;
                if (RegionHelper.get().isChina()) {
                    birthday = String.format(getString(R.string.store_membership_user_birthday), month, day);
                } else {
                    birthday = String.format(getString(R.string.store_membership_user_birthday), FormatUtil.formatDay(day), FormatUtil.formatMonth(month));
                }
                mUserBirthdayTv.setText(birthday);
            }
        }

        TextView toUpgradeTv = findViewById(R.id.tv_to_upgrade);

        toUpgradeTv.getPaint().setFakeBoldText(true);
        // Locked rights show a link to the task center.
        toUpgradeTv.setVisibility(mInterestEntity.unlockStatus == UNLOCKED ? View.GONE : View.VISIBLE);
        toUpgradeTv.setOnClickListener(view -> {
            TaskCenterActivity.start(this);
        });

        MembershipInterestJumpEntity localJumpEntity = mInterestEntity.getLocalJumpEntity();

        TextView toJumpTv = findViewById(R.id.tv_to_jump);

        toJumpTv.getPaint().setFakeBoldText(true);
        // The jump button is visible only when a jump entity exists, its showBenefitBtn is set and
        // the right is unlocked; in every other case isShowbtn is true and the button is gone.
        boolean isShowbtn = localJumpEntity == null || !localJumpEntity.showBenefitBtn || mInterestEntity.unlockStatus != UNLOCKED;
        toJumpTv.setText(localJumpEntity == null ? "" : localJumpEntity.text);
        toJumpTv.setVisibility(isShowbtn ? View.GONE : View.VISIBLE);
        toJumpTv.setOnClickListener(view -> {
            // The listener is attached even while the button is hidden, so the null check still
            // guards the jump.
            if (localJumpEntity != null) {
                RmStoreActivityStartHelper.get().start(this, localJumpEntity.redirectType, localJumpEntity.resource, localJumpEntity.getExtra(), "");
            }
        });
    }

    /**
     * Returns the time from FormatUtil.toTimeMillis as a decimal string, with the parameters
     * passed on in the order received. Returns an empty string when any part is empty;
     * Integer.parseInt throws on a non-numeric part.
     */
    private String getTimeMiller(String year, String month, String day) {
        if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day)) {
            return "";
        }
        return String.valueOf(FormatUtil.toTimeMillis(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day)));
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_membership_interest_detail);
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.mPresent = (MembershipInterestDetailPresent) presenter;
    }

    @Override
    public void setUserBirthdayResult(boolean isSuccess, String message) {
        // Success hides the add button, restyles the label with the values saved on confirm and
        // reveals the bottom view. Failure only shows the message and leaves the add button in
        // place.
        if (isSuccess) {
            mAddBirthdayTv.setVisibility(View.GONE);
            mUserBirthdayTv.setTextColor(getResources().getColor(R.color.store_color_000000_85));
            if (RegionHelper.get().isChina()) {
                mUserBirthdayTv.setText(String.format(getString(R.string.store_membership_user_birthday), mMonth, mDay));
            } else {
                mUserBirthdayTv.setText(String.format(getString(R.string.store_membership_user_birthday), FormatUtil.formatDay(mDay), FormatUtil.formatMonth(mMonth)));
            }
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.show(message);
        }
    }
}
