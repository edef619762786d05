/*
 * Shows a detail page for one category of collected personal information, chosen by the int extra
 * "person_type" that start() puts on the intent after checking that the user is logged in. init
 * reads that type and registers a PersonDetailPresent as a lifecycle observer. initViews binds the
 * views and fills in the fixed title, purpose, usage-case and content text through one init method
 * per type. getDataByFirst and the period dialog ask the presenter for data for the type and a
 * period code, and refreshData writes the returned period, count and content back into the page.
 * The static situationDayType holds the period code; it is shared by every instance and updated
 * from each response.
 */
package com.rm.store.person.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.coins.view.CoinsDetailListActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.person.contract.PersonDetailContract;
import com.rm.store.person.model.entity.PersonDetailEntity;
import com.rm.store.person.present.PersonDetailPresent;
import com.rm.store.user.view.AddressActivity;
import com.rm.store.user.view.MyOrderActivity;
import com.rm.store.web.H5Activity;

import app.store.dialog.PersonDetailTimeDialog;

public class PersonDetailActivity extends StoreBaseActivity implements PersonDetailContract.View {

    /**
     * dayType 天数类型
     */
    protected static int situationDayType = 1;
    /**
     * 返回控件
     */
    private CommonBackBar mViewBar;
    /**
     * 标题
     */
    private TextView mCaseTitleTv;
    /**
     * 收集到的内容
     */
    private TextView mCollectTv;
    /**
     * 收集到的内容标题
     */
    private TextView mCollectTitleTv;
    /**
     * 收集到头像
     */
    private ImageFilterView mCollectIv;
    /**
     * 用户情景
     */
    private TextView mUserCaseTv;
    /**
     * 收集目的
     */
    private TextView mPurposeTv;
    /**
     * 基础loading
     */
    private LoadBaseView mBaseView;
    /**
     * Last entity passed to refreshData; stays null until the first non-null response arrives.
     */
    private PersonDetailEntity mEntity;
    /**
     * Assigned only in setPresenter; getDataByFirst and the period dialog listener dereference it,
     * so both rely on setPresenter having run first.
     */
    private PersonDetailPresent mPresent;
    /**
     * 选择时间布局
     */
    private ConstraintLayout mSelectDayCl;
    /**
     * Shows the text for situationDayType, set both in initViews and again in refreshData.
     */
    private TextView mDayTv;
    /**
     * 详情类型
     */
    private int mDetailType = -1;
    /**
     * 综合标题格式
     */
    private String mTitleFormat = "";
    /**
     * Shows the collection count from the entity, or a not-collected text for type 99.
     */
    private TextView mSituationNumberTv;
    /**
     * Created on the first tap of the period row and reused for later taps.
     */
    private PersonDetailTimeDialog mDetailTimeDialog;

    @Override
    public boolean isDealIme() {
        return true;
    }

    /**
     * 将时间类型转换为对应的显示文本
     *
     * @return 转换后的文本
     */
    private String getSituationDay() {
        // Codes outside 1 to 4 fall through to the default branch and return this empty string,
        // leaving the day label blank. For example, situationType 3 from the server gives the
        // three-month text.
        String situationDay = "";
        switch (situationDayType) {
            case 1:
                situationDay = getString(R.string.store_person_seven_days) ;
                break;
            case 2:
                situationDay = getString(R.string.store_person_one_months) ;
                break;
            case 3:
                situationDay = getString(R.string.store_person_three_months) ;
                break;
            case 4:
                situationDay = getString(R.string.store_person_one_year) ;
                break;
            default:
                break;
        }
        return situationDay;
    }

    @Override
    public void refreshData(PersonDetailEntity entity) {
        // A null response is ignored, so the page keeps whatever values it showed before.
        if (entity == null) {
            return;
        }
        mEntity = entity;
        // The period comes from the server response and not from the dialog, so the static value
        // only changes once a response arrives.
        situationDayType = mEntity.situationType;
        mDayTv.setText(getSituationDay());
        // The count is turned into a string before formatting, so a count of 5 fills the
        // placeholder with "5".
        mSituationNumberTv.setText(String.format(getString(R.string.store_person_number_of_times), String.valueOf(mEntity.count)));

        // These types already received fixed content text or a clickable link in initViews, so the
        // content is not overwritten here.
        switch (mDetailType) {
            case 6:
            case 7:
            case 10:
            case 12:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                break;
            case 8:
                // Type 8 is the only type that shows the image view (initViews hides the text
                // view), so content is treated as an image URL and loaded into it.
                ImageLoader2.getInstance().loadUrl(this, mEntity.content, mCollectIv);
                break;
            default:
                // Every other type shows the content as text, with a placeholder message when it
                // is null or empty.
                if (TextUtils.isEmpty(mEntity.content)) {
                    mCollectTv.setText(getString(R.string.store_person_no_content));
                } else {
                    mCollectTv.setText(mEntity.content);
                }
                break;
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is built with this view and tied to the activity lifecycle; the reference
        // used later arrives through setPresenter.
        getLifecycle().addObserver(new PersonDetailPresent(this));
        // initViews and getDataByFirst both branch on this value, so it must be read here, before
        // either of them runs.
        mDetailType = getIntent().getIntExtra("person_type", -1);
        mTitleFormat = getString(R.string.store_person_title_format);
        // finish() does not stop this method, but nothing after it depends on a valid type.
        if (mDetailType == -1) {
            finish();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_person_detail);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        // The cast assumes only a PersonDetailPresent is ever passed in; any other presenter would
        // throw ClassCastException.
        this.mPresent = (PersonDetailPresent) present;
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // The location page (99) has no server data: initPosition fills it locally and hides the
        // period row, so it skips the loading view and the request.
        if (mDetailType != 99) {
            showLoadingView();
            // The first request uses the static period, which is either the default 1 or the
            // period from an earlier response.
            mPresent.getDetail(mDetailType, situationDayType);
        }
    }

    @Override
    public void initViews() {
        if (getWindow() != null) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.store_color_f9f9f9));
        }
        mBaseView = findViewById(R.id.view_base);
        // A transparent loading background keeps the page content visible behind the spinner.
        mBaseView.getLoadingView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mViewBar = findViewById(R.id.view_bar);
        mCaseTitleTv = findViewById(R.id.tv_case_title);
        mCollectTv = findViewById(R.id.tv_collect);
        mCollectTitleTv = findViewById(R.id.tv_collect_title);
        mCollectIv = findViewById(R.id.iv_collect);
        mPurposeTv = findViewById(R.id.tv_purpose);
        mUserCaseTv = findViewById(R.id.tv_user_case);
        mDayTv = findViewById(R.id.tv_day);
        mSituationNumberTv = findViewById(R.id.tv_situation_number);
        mSelectDayCl = findViewById(R.id.cl_select_day);
        // The period row is made visible before the type switch because initPosition hides it
        // again for type 99; reversing the order would show it on the location page.
        mSelectDayCl.setVisibility(View.VISIBLE);

        // Only the avatar page (8) shows the image view; every other type uses the text view,
        // which is also where the link text from the init methods goes.
        if (mDetailType == 8) {
            mCollectIv.setVisibility(View.VISIBLE);
            mCollectTv.setVisibility(View.GONE);
        } else {
            mCollectIv.setVisibility(View.GONE);
            mCollectTv.setVisibility(View.VISIBLE);
        }

        switch (mDetailType) {
            case 1:
                initName();
                break;
            case 2:
                initAddress();
                break;
            case 3:
                initPhoneNumber();
                break;
            case 5:
                initQq();
                break;
            case 9:
                initNickname();
                break;
            case 10:
                initOrder();
                break;
            case 11:
                initPayment();
                break;
            case 12:
                initPicture();
                break;
            case 4:
                initEmail();
                break;
            case 8:
                initAvatar();
                break;
            case 13:
                initCompany();
                break;
            case 14:
                initBank();
                break;
            case 7:
                initStudent();
                break;
            case 16:
                initPayOrder();
                break;
            case 6:
                initCode();
                break;
            case 17:
                initCoins();
                break;
            case 18:
                initImei();
                break;
            case 19:
                initDUID();
                break;
            case 20:
                initProductSn();
                break;
            case 15:
                initBusinessLicense();
                break;
            case 21:
                initIDNo();
                break;
            case 99:
                initPosition();
                break;
            // Unlisted types get no fixed text, but the period row, day label and data request
            // still apply to them.
            default:
        }

        // The day label is set after the switch so it reflects the static period even before any
        // response arrives.
        mDayTv.setText(getSituationDay());
        mSelectDayCl.setOnClickListener((view) -> {
            if (mDetailTimeDialog == null) {
                mDetailTimeDialog = new PersonDetailTimeDialog(PersonDetailActivity.this);
            }
            // The listener is set again on each tap. The chosen period code goes straight to the
            // presenter without updating situationDayType, which only changes when refreshData
            // receives the response.
            mDetailTimeDialog.setListener((type) -> {
                showLoadingView();
                mPresent.getDetail(mDetailType, type);
            });
            mDetailTimeDialog.show();
        });

        mViewBar.setOnBackListener((view) -> finish());
    }

    /**
     * 初始化地址
     */
    private void initAddress() {
        // The category name fills both the formatted page title and the label above the collected
        // content.
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_address)));
        mCollectTitleTv.setText(getString(R.string.store_person_address));
        mPurposeTv.setText(getString(R.string.store_person_purpose_address));
        mUserCaseTv.setText(getString(R.string.store_person_case_address));
    }

    /**
     * 初始化头像
     */
    private void initAvatar() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_avatar)));
        mCollectTitleTv.setText(getString(R.string.store_person_avatar));
        mPurposeTv.setText(getString(R.string.store_person_purpose_avatar));
        mUserCaseTv.setText(getString(R.string.store_person_case_avatar));
    }

    /**
     * 初始化电话号码
     */
    private void initPhoneNumber() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_phone)));
        mCollectTitleTv.setText(getString(R.string.store_person_phone));
        mPurposeTv.setText(getString(R.string.store_person_purpose_phone));
        mUserCaseTv.setText(getString(R.string.store_person_case_phone));
    }

    /**
     * 初始化邮箱
     */
    private void initEmail() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_email)));
        mCollectTitleTv.setText(getString(R.string.store_person_email));
        mPurposeTv.setText(getString(R.string.store_person_purpose_email));
        mUserCaseTv.setText(getString(R.string.store_person_case_email));
    }

    /**
     * 初始化QQ
     */
    private void initQq() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_qq)));
        mCollectTitleTv.setText(getString(R.string.store_person_qq));
        mPurposeTv.setText(getString(R.string.store_person_purpose_qq));
        mUserCaseTv.setText(getString(R.string.store_person_case_qq));
    }

    /**
     * 初始化昵称
     */
    private void initNickname() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_nickname)));
        mCollectTitleTv.setText(getString(R.string.store_person_nickname));
        mPurposeTv.setText(getString(R.string.store_person_purpose_nickname));
        mUserCaseTv.setText(getString(R.string.store_person_case_nice_name));
    }

    /**
     * 初始化姓名
     */
    private void initName() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_name)));
        mCollectTitleTv.setText(getString(R.string.store_person_name));
        mPurposeTv.setText(getString(R.string.store_person_purpose_name));
        mUserCaseTv.setText(getString(R.string.store_person_case_name));
    }

    /**
     * 初始化订单
     */
    private void initOrder() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_order)));
        mCollectTitleTv.setText(getString(R.string.store_person_order));
        mPurposeTv.setText(getString(R.string.store_person_purpose_order));
        mUserCaseTv.setText(getString(R.string.store_person_case_order));
        // The grey colour applies to the whole text; only the link range gets the blue colour from
        // the span below.
        mCollectTv.setTextColor(getResources().getColor(R.color.store_color_888888));
        // A transparent highlight stops the link from showing a coloured background while it is
        // pressed.
        mCollectTv.setHighlightColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so the link
        // would do nothing.
        mCollectTv.setMovementMethod(LinkMovementMethod.getInstance());
        String content = getString(R.string.store_person_content_order);
        final SpannableString spannableString = new SpannableString(content);
        final String linkText = getString(R.string.store_person_my_order);
        // The content string must contain the link text. indexOf returns -1 otherwise, and setSpan
        // rejects the negative start with an exception.
        final int indexF = content.indexOf(linkText);
        //处理点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                MyOrderActivity.start(PersonDetailActivity.this);
            }
        }, indexF, indexF + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置链接颜色,不显示下划线
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(PersonDetailActivity.this.getResources().getColor(R.color.store_color_347cff));
                ds.setUnderlineText(false);
            }
        }, indexF, indexF + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCollectTv.setText(spannableString);
    }

    /**
     * 初始化公司
     */
    private void initCompany() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_company)));
        mCollectTitleTv.setText(getString(R.string.store_person_company));
        mPurposeTv.setText(getString(R.string.store_person_purpose_company));
        mUserCaseTv.setText(getString(R.string.store_person_case_company));
    }


    /**
     * 初始化银行卡
     */
    private void initBank() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_bank)));
        mCollectTitleTv.setText(getString(R.string.store_person_bank));
        mPurposeTv.setText(getString(R.string.store_person_purpose_bank));
        mUserCaseTv.setText(getString(R.string.store_person_case_bank));
    }

    /**
     * 初始化支付
     */
    private void initPayment() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_payment)));
        mCollectTitleTv.setText(getString(R.string.store_person_payment));
        mPurposeTv.setText(getString(R.string.store_person_purpose_payment));
        mUserCaseTv.setText(getString(R.string.store_person_case_payment));
    }

    /**
     * 初始化图片
     */
    private void initPicture() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_picture)));
        mCollectTitleTv.setText(getString(R.string.store_person_picture));
        mPurposeTv.setText(getString(R.string.store_person_purpose_picture));
        mUserCaseTv.setText(getString(R.string.store_person_case_picture));
        // The picture page shows fixed content text here, and refreshData leaves it in place for
        // type 12.
        mCollectTv.setText(getString(R.string.store_person_content_picture));
    }

    /**
     * 初始化学生
     */
    private void initStudent() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_student)));
        mCollectTitleTv.setText(getString(R.string.store_person_student));
        mPurposeTv.setText(getString(R.string.store_person_purpose_student));
        mUserCaseTv.setText(getString(R.string.store_person_case_student));
        mCollectTv.setTextColor(getResources().getColor(R.color.store_color_888888));
        mCollectTv.setHighlightColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mCollectTv.setMovementMethod(LinkMovementMethod.getInstance());
        String content = getString(R.string.store_person_content_student);
        final SpannableString spannableString = new SpannableString(content);
        final String linkText = getString(R.string.store_person_student_discount);
        final int indexF = content.indexOf(linkText);
        //处理点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Logged-out users are sent to login instead of the web page. The check runs on
                // each tap, so logging in and coming back makes the link open the page.
                if (!StoreUserSession.getInstance().isLoggedIn()) {
                    RmStoreActivityStartHelper.get().startLogin(PersonDetailActivity.this);
                } else {
                    H5Activity.start(PersonDetailActivity.this, StoreUrlConfig.getInstance().getEducationDiscountUrl());
                }
            }
        }, indexF, indexF + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置链接颜色,不显示下划线
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(PersonDetailActivity.this.getResources().getColor(R.color.store_color_347cff));
                ds.setUnderlineText(false);
            }
        }, indexF, indexF + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCollectTv.setText(spannableString);
    }

    /**
     * 初始化付款订单
     */
    private void initPayOrder() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_pay_order)));
        mCollectTitleTv.setText(getString(R.string.store_person_pay_order));
        mPurposeTv.setText(getString(R.string.store_person_purpose_pay_order));
        mUserCaseTv.setText(getString(R.string.store_person_case_pay_order));
        mCollectTv.setTextColor(getResources().getColor(R.color.store_color_888888));
        mCollectTv.setHighlightColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mCollectTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Same link pattern as initOrder, except the tap checks the login state first and opens
        // the bulk-order web page in H5Activity.
        String content = getString(R.string.store_person_content_business_license);
        final SpannableString spannableString = new SpannableString(content);
        final String linkText = getString(R.string.store_person_bulk_order);
        final int indexF = content.indexOf(linkText);
        //处理点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (!StoreUserSession.getInstance().isLoggedIn()) {
                    RmStoreActivityStartHelper.get().startLogin(PersonDetailActivity.this);
                } else {
                    H5Activity.start(PersonDetailActivity.this, StoreUrlConfig.getInstance().getBulkOrderUrl());
                }
            }
        }, indexF, indexF + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置链接颜色,不显示下划线
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(PersonDetailActivity.this.getResources().getColor(R.color.store_color_347cff));
                ds.setUnderlineText(false);
            }
        }, indexF, indexF + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCollectTv.setText(spannableString);
    }

    /**
     * 初始化code
     */
    private void initCode() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_code)));
        mCollectTitleTv.setText(getString(R.string.store_person_code));
        // Unlike the other link pages, the text colour is left at the layout default here.
        mCollectTv.setHighlightColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mCollectTv.setMovementMethod(LinkMovementMethod.getInstance());
        String content = getString(R.string.store_person_content_code);
        final SpannableString spannableString = new SpannableString(content);
        // The link range runs from the opening corner bracket to the closing one. Both must be in
        // the string: with content "ab「cd」", indexF is 2 and indexL is 5, so the span covers 2 to
        // 6, including both brackets.
        final int indexF = content.indexOf("「");
        final int indexL = content.indexOf("」");
        //处理点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AddressActivity.startAddress(PersonDetailActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(PersonDetailActivity.this.getResources().getColor(R.color.store_color_347cff));
                ds.setUnderlineText(false);
            }
        }, indexF, (indexL + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCollectTv.setText(spannableString);
        // The purpose and usage-case texts are set after the link text, but the order has no
        // effect because they are separate views.
        mPurposeTv.setText(getString(R.string.store_person_purpose_code));
        mUserCaseTv.setText(getString(R.string.store_person_case_code));
    }

    /**
     * 初始化营业执照
     */
    private void initBusinessLicense() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_business_license)));
        mCollectTitleTv.setText(getString(R.string.store_person_business_license));

        mPurposeTv.setText(getString(R.string.store_person_purpose_business_license));
        mUserCaseTv.setText(getString(R.string.store_person_case_business_license));
        mCollectTv.setTextColor(getResources().getColor(R.color.store_color_888888));
        mCollectTv.setHighlightColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mCollectTv.setMovementMethod(LinkMovementMethod.getInstance());
        // The link finds the bulk-order text inside the business-licence content, and that text
        // must be present for the span indices to be valid.
        String content = getString(R.string.store_person_content_business_license);
        final SpannableString spannableString = new SpannableString(content);
        final String linkText = getString(R.string.store_person_bulk_order);
        final int indexF = content.indexOf(linkText);
        //处理点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (!StoreUserSession.getInstance().isLoggedIn()) {
                    RmStoreActivityStartHelper.get().startLogin(PersonDetailActivity.this);
                } else {
                    H5Activity.start(PersonDetailActivity.this, StoreUrlConfig.getInstance().getBulkOrderUrl());
                }
            }
        }, indexF, indexF + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置链接颜色,不显示下划线
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(PersonDetailActivity.this.getResources().getColor(R.color.store_color_347cff));
                ds.setUnderlineText(false);
            }
        }, indexF, indexF + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCollectTv.setText(spannableString);
    }

    /**
     * 初始化金币
     */
    private void initCoins() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_coins)));
        mCollectTitleTv.setText(getString(R.string.store_person_coins));

        mPurposeTv.setText(getString(R.string.store_person_purpose_coins));
        mUserCaseTv.setText(getString(R.string.store_person_case_coins));
        mCollectTv.setTextColor(getResources().getColor(R.color.store_color_888888));
        mCollectTv.setHighlightColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mCollectTv.setMovementMethod(LinkMovementMethod.getInstance());
        String content = getString(R.string.store_person_content_coins);
        final SpannableString spannableString = new SpannableString(content);
        // Tapping the coins-record text opens the coins detail list directly, with no login check,
        // because start() already required login.
        final String linkText = getString(R.string.store_person_coins_record);
        final int indexF = content.indexOf(linkText);
        //处理点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                CoinsDetailListActivity.start(PersonDetailActivity.this);
            }
        }, indexF, indexF + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置链接颜色,不显示下划线
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(PersonDetailActivity.this.getResources().getColor(R.color.store_color_347cff));
                ds.setUnderlineText(false);
            }
        }, indexF, indexF + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCollectTv.setText(spannableString);
    }

    /**
     * 初始化imei
     */
    private void initImei() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_imei)));
        mCollectTitleTv.setText(getString(R.string.store_person_imei));

        mPurposeTv.setText(getString(R.string.store_person_purpose_imei));
        mUserCaseTv.setText(getString(R.string.store_person_case_imei));
        // The content is fixed text from resources; refreshData leaves it unchanged for type 18.
        mCollectTv.setText(getString(R.string.store_person_content_imei));
    }

    /**
     * 初始化DUID
     */
    private void initDUID() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_duid)));
        mCollectTitleTv.setText(getString(R.string.store_person_duid));

        mPurposeTv.setText(getString(R.string.store_person_purpose_duid));
        mUserCaseTv.setText(getString(R.string.store_person_case_duid));
        // Like the IMEI page, the content is a fixed resource string that refreshData leaves
        // unchanged for type 19.
        mCollectTv.setText(getString(R.string.store_person_content_imei));
    }

    /**
     * productSN
     */
    private void initProductSn() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_product_sn)));
        mCollectTitleTv.setText(getString(R.string.store_person_product_sn));

        mPurposeTv.setText(getString(R.string.store_person_purpose_product_sn));
        mUserCaseTv.setText(getString(R.string.store_person_case_product_sn));
        // Fixed content, left unchanged by refreshData for type 20.
        mCollectTv.setText(getString(R.string.store_person_content_imei));
    }

    /**
     * 身份证
     */
    private void initIDNo() {
        // Type 21 gets no fixed content here, so refreshData's default branch fills the content
        // from the response or shows the no-content text.
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_id_no)));
        mCollectTitleTv.setText(getString(R.string.store_person_id_no));

        mPurposeTv.setText(getString(R.string.store_person_purpose_id_no));
        mUserCaseTv.setText(getString(R.string.store_person_case_id_no));
    }

    /**
     * 地理位置
     */
    private void initPosition() {
        mCaseTitleTv.setText(String.format(mTitleFormat, getString(R.string.store_person_position)));
        mCollectTitleTv.setText(getString(R.string.store_person_position));

        // The location page shows a literal slash as content, since no data is loaded for it.
        mCollectTv.setText("/");
        mPurposeTv.setText(getString(R.string.store_person_position_purpose_content));
        mUserCaseTv.setText(getString(R.string.store_person_position_usage_scenario_content));
        // This replaces the count text; refreshData would set it again, but no request is made for
        // type 99.
        mSituationNumberTv.setText(getString(R.string.store_not_collected));
        // The period row is hidden, so the dialog can never send a request for this page.
        mSelectDayCl.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        // The base view is hidden in every state except loading, so NO_DATA, ERROR and SUCCESS leave only
        // the page content visible.
        mBaseView.setVisibility(View.GONE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    @Override
    public void showErrorView(String msg) {
        // The base view is hidden first, so an error leaves the page content visible, with the
        // message shown as a toast.
        mBaseView.setVisibility(View.GONE);
        mBaseView.setState(LoadBaseView.ERROR);
        // The toast appears only when there is a non-empty message; a null or empty message just
        // changes the state.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil.show(msg);
    }

    @Override
    public void showLoadingView() {
        // Loading is the only state that makes the base view visible, and both the first request
        // and each period choice go through this method.
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        // Presumably the presenter calls this after a successful response; it hides the overlay
        // the same way as the error and empty states.
        mBaseView.setVisibility(View.GONE);
        mBaseView.setState(LoadBaseView.SUCCESS);
    }

    /**
     * A null context is ignored. A logged-out user is sent to login and the detail page is not
     * opened, so it always starts with a session. The type is put under the key that init reads,
     * and a type of -1 would make the page close at once.
     */
    public static void start(Activity context, int type) {
        if (context == null) {
            return;
        }
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RmStoreActivityStartHelper.get().startLogin(context);
            return;
        }
        Intent intent = new Intent(context, PersonDetailActivity.class);
        intent.putExtra("person_type", type);
        context.startActivity(intent);
    }
}
