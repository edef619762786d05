/*
 * A login username field that combines an auto-complete text input with a country-code prefix, a
 * clear button and a popup list of saved login records. Each text change runs two watchers in
 * order. The first closes the record popup. The second updates the clear icon and classifies the
 * text as phone or email. It then shows or hides the prefix view, pads the text to sit after it,
 * stores the type and reports it through OnOperatorCallback. Saved records given to
 * setLoginUserRecord feed both the popup list and the auto-complete drop-down. The default country
 * arrives through a loader callback. When the host context is a LifecycleOwner, ON_DESTROY drops
 * the listeners and view references.
 */
package com.platform.usercenter.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearAutoCompleteTextView;
import com.heytap.nearx.uikit.widget.NearRotateView;
import com.torlevex.usercenter.api.provider.IPublicCtaProvider;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.widget.CornersListView;
import com.platform.usercenter.country.DefaultCountryLoader;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.trace.rumtime.AutoTrace;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates its own layout as a ConstraintLayout and observes the lifecycle of its context, if that
 * context is a LifecycleOwner.
 */
public class AccountUserNameEditText extends ConstraintLayout implements LifecycleEventObserver {

    /**
     * Type value reported for mobile-looking input; delAccountStatistics also falls back to it
     * when the text matches neither pattern.
     */
    public static final String TYPE_MOBILE = "phone";
    /**
     * Type value reported for everything that is not mobile-looking, including all input shorter
     * than six characters.
     */
    public static final String TYPE_EMAIL = "email";

    private NearAutoCompleteTextView mUsernameEdit;

    private ViewGroup mCountryCodeView;
    private TextView mCountryCodeTv;
    private ImageView mCountryCodeIcon;
    private ImageButton mClearUsernameIv;

    private NearRotateView mLoginRecordIv;

    /**
     * Holds the saved records. setLoginUserRecord refills this same list object, and the popup
     * adapter holds a reference to it, so deleting a popup row removes the record from here too.
     */
    private List<SelectAcBean> mLoginRecords = new ArrayList<>(0);
    private CornersListView mListView;
    private LoginRecordAdapter mLoginRecordAdapter;
    private UnderEditAdapter mAutoCompleteEditAdapter;
    /**
     * Built lazily by the first showPop and reused afterwards; it stays null while there are no
     * records.
     */
    private PopupWindow mLoginRecordPop;
    private MyOnClickListener myOnClick = new MyOnClickListener();

    /**
     * Pixel values read once in initView. The default start padding is added to the measured width
     * of the prefix view whenever that view is shown.
     */
    private int mEditDefPaddingStart;
    private int countryCodeMarginEnd;
    private int mClearImgDefMargin;

    /**
     * Row height in dp. For three records the list needs 3*42 + 2*12 = 150dp, and
     * setPopWindowVisibleHeight adds another 2dp.
     */
    public static final int ITEM_HEIGHT = 42;
    /**
     * Extra dp of padding given to the top of the first row and the bottom of the last row; it is
     * counted twice in both height formulas.
     */
    public static final int PADD_HEIGHT = 12;
    private ExposeEditTextFocusListener mExposeEditFocusListener;

    private OnOperatorCallback mCallback;

    private Country mCountry;
    /**
     * Last type reported. hideCountryCodeIcon reads it to decide whether to keep room for the
     * prefix.
     */
    private String mPresentType = TYPE_EMAIL;
    /**
     * Only showCountryCode sets this, and no method here clears it. While it is true, non-mobile
     * input no longer hides the prefix view.
     */
    private Boolean isShowCountryCode = false;

    public AccountUserNameEditText(Context context) {
        super(context);
        init();
    }

    public AccountUserNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The order matters: the layout must be inflated before findView looks up children, and
     * initView uses the fields that findView assigns.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_account_login_username_edit, this);
        findView();
        initView();
        // The observer is only registered when the context itself implements LifecycleOwner; for
        // any other context, the ON_DESTROY cleanup never runs.
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
        }
    }

    /**
     * Classifies the current text for the clear event. Text matching neither pattern is reported
     * as mobile: "abc" uploads TYPE_MOBILE.
     */
    private void delAccountStatistics() {
        String account = mUsernameEdit.getText().toString();
        String type = null;
        if (PatternUtils.isMobileNum(account)) {
            type = TYPE_MOBILE;
        } else if (PatternUtils.isEmail(account)) {
            type = TYPE_EMAIL;
        }
        // The type is still null only when neither pattern matched.
        if (TextUtils.isEmpty(type)) {
            type = TYPE_MOBILE;
        }
        AutoTrace.Companion.get().upload(LoginRegisterTrace.delPhone(type));
    }

    private void findView() {
        mUsernameEdit = findViewById(R.id.account_login_username_input_edit);
        mCountryCodeView = findViewById(R.id.account_login_region_layout);
        mCountryCodeTv = findViewById(R.id.account_login_region_tv);
        mCountryCodeIcon = findViewById(R.id.account_login_region_unfold_iv);

        mClearUsernameIv = findViewById(R.id.account_login_username_clear_iv);
        mLoginRecordIv = findViewById(R.id.account_login_record_iv);

        // setForceDarkAllowed exists only from API 29 (Q), so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mLoginRecordIv.setForceDarkAllowed(false);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mUsernameEdit.setDropDownBackgroundResource(R.drawable.ac_login_record_bg);
        // A threshold of 1 lets the auto-complete drop-down filter from the first typed character.
        mUsernameEdit.setThreshold(1);
        mUsernameEdit.setDropDownHorizontalOffset(0);
        mUsernameEdit.setFilters(new InputFilter[]{DisplayUtil.getNoWhitespacefilter()});

        mUsernameEdit.setOnItemClickListener(getOnItemClickListener());

        // Listeners run in the order they were added, so the popup is dismissed before the clear
        // icon and type are updated.
        mUsernameEdit.addTextChangedListener(getAccountEditChanged());
        mUsernameEdit.addTextChangedListener(getTextWatcher());
        mUsernameEdit.setHint(R.string.ac_ui_share_invite_guild_et_input_members_account_hint);
        mUsernameEdit.setOnFocusChangeListener(getEditFocusChangedListener());
        mUsernameEdit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_white_30));

        // Converted to pixels here so that padding updates can add them straight to measured
        // widths.
        mEditDefPaddingStart = getResources().getDimensionPixelSize(R.dimen._12dp);

        countryCodeMarginEnd = getResources().getDimensionPixelSize(R.dimen._8dp);

        mClearImgDefMargin = getResources().getDimensionPixelSize(R.dimen._16dp);

        String mCurRegion;
        boolean isExp;
        // Region and export flag come from the diff provider. Any exception while obtaining them
        // falls back to the device region and the runtime flag.
        try {
            BasicParams params = HtClient.get().getComponentService().getProvider(IDiffProvider.class).getBasicParams();
            mCurRegion = params.getCurrentArea();
            isExp = params.isExp();
        } catch (Exception e) {
            mCurRegion = UCDeviceInfoUtil.getCurRegion();
            isExp = UCRuntimeEnvironment.sIsExp;
        }
        // A null CTA provider counts as not agreed.
        IPublicCtaProvider ctaProvider = (IPublicCtaProvider) ARouter.getInstance().build("/cta/cta_common").navigation();
        boolean isAgree = false;
        if (ctaProvider != null && ctaProvider.isCtaAgreed()) {
            isAgree = true;
        }
        // Without agreement in a non-export build, the region is blanked before the default
        // country is loaded, so the loader is asked with an empty area.
        if (!isExp && !isAgree) {
            mCurRegion = "";
        }
        readDefaultCountry(mCurRegion);

        mCountryCodeView.setOnClickListener(myOnClick);
        mCountryCodeIcon.setOnClickListener(myOnClick);
        mClearUsernameIv.setOnClickListener(myOnClick);
        mLoginRecordIv.setOnClickListener(myOnClick);
    }

    /**
     * The callback ignores a null country, a missing context and a finishing Activity. It stores
     * the country and writes its prefix only if the prefix view is still empty, so a code already
     * set by setCountryCodeText or showCountryCode is kept.
     */
    private void readDefaultCountry(String mCurRegion) {
        DefaultCountryLoader.getCountryByArea(mCurRegion, new DefaultCountryLoader.CountryFetchCallback() {
            @Override
            public void onCountryFetchFinish(final Country country) {
                if (country == null || getContext() == null) {
                    return;
                }
                // The finishing check applies only when the view sits directly in an Activity
                // context; any other context skips it.
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                    return;
                }
                mCountry = country;
                if (mCountryCodeTv != null && TextUtils.isEmpty(mCountryCodeTv.getText())) {
                    mCountryCodeTv.setText(country.mobilePrefix);
                    if (getVisibility() == View.VISIBLE) {
                    }
                }

                // Re-pads only when the prefix view is not GONE. A hidden view keeps the text
                // flush until the input is classified as mobile.
                if (mCountryCodeView != null && mCountryCodeView.getVisibility() != View.GONE) {
                    // measure(0, 0) passes UNSPECIFIED for both dimensions, so the measured width
                    // is the view's natural width. For example, a 120px prefix plus 12dp gives the
                    // new start padding.
                    mCountryCodeView.measure(0, 0);
                    updateTextStartPadding(mCountryCodeView.getMeasuredWidth() + mEditDefPaddingStart);
                }
            }
        });
    }

    /**
     * The icon shows only for text that is non-blank after trimming, and only while the field is
     * focused or disabled. "   " keeps it GONE, and a disabled field with text shows it without
     * focus.
     */
    private void setClearImgVisibility() {
        if (mUsernameEdit == null) {
            return;
        }
        if (!TextUtils.isEmpty(mUsernameEdit.getText())) {
            boolean showClearImg = mUsernameEdit.getText().toString().trim().length() > 0
                    && (mUsernameEdit.isFocused() || !mUsernameEdit.isEnabled());
            if (showClearImg) {
                mClearUsernameIv.setVisibility(VISIBLE);
            } else {
                mClearUsernameIv.setVisibility(GONE);
            }
        } else {
            mClearUsernameIv.setVisibility(GONE);
        }

        // 修正样式
        if (mClearUsernameIv.getVisibility() == View.VISIBLE) {
            // 需要加一些底部边距
            if (mLoginRecordIv.getVisibility() == View.VISIBLE) {
                setClearImgLittleMarginParam();
            } else {
                setClearImgZeroMarginParam();
            }
        }
    }

    private TextWatcherAdapter getAccountEditChanged() {
        return new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // isShown is false if this view or any ancestor is hidden. Edits made while
                // nothing is shown, or with no records, leave the popup alone.
                if (mUsernameEdit.isShown()
                        && !mLoginRecords.isEmpty()) {
                    dismissPop();
                }
            }
        };
    }

    private View.OnFocusChangeListener getEditFocusChangedListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The external listener hears about focus before the clear icon is updated.
                if (mExposeEditFocusListener != null) {
                    mExposeEditFocusListener.onFocusChangeListener(v, hasFocus);
                }
                setClearImgVisibility();
            }
        };
    }

    private TextWatcher getTextWatcher() {
        return new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // At six characters or more, readEditUserName classifies the text. Shorter text is
                // always email: "13812" reports TYPE_EMAIL with length 5, and empty text reports
                // length 0.
                setClearImgVisibility();
                String strEmail = s.toString();
                int mLoginUserLength = 0;
                if (!TextUtils.isEmpty(strEmail) && strEmail.length() >= 6) {
                    readEditUserName(strEmail);
                } else {
                    if (!TextUtils.isEmpty(strEmail)) {
                        mLoginUserLength = strEmail.length();
                    }
                    // The padding returns to 0 and the prefix is cleared when the view hides,
                    // unless showCountryCode pinned it.
                    if (mCountryCodeView.getVisibility() != View.GONE && !isShowCountryCode) {
                        updateTextStartPadding(0);
                        mCountryCodeView.setVisibility(View.GONE);
                        mCountryCodeTv.setText("");
                    }
                    String type = TYPE_EMAIL;
                    mPresentType = type;
                    notifyLoginTypeChanged(type, mLoginUserLength);

                }
            }
        };
    }

    /**
     * Runs for six or more characters. The prefix view is measured and padded only when it changes
     * from GONE to visible; input that is already mobile just reports the type again.
     */
    private void readEditUserName(String strEmail) {
        int mLoginUserLength = strEmail.length();
        if (PatternUtils.matchMobileSimple(strEmail)) {
            // 获取手机号
            if (mCountryCodeView.getVisibility() == View.GONE) {
                // Before the default country has loaded, getCurRegionMobilePrefix returns "", so
                // the prefix view becomes visible but empty.
                if (TextUtils.isEmpty(mCountryCodeTv.getText())) {
                    mCountryCodeTv.setText(getCurRegionMobilePrefix());
                }
                mCountryCodeView.setVisibility(VISIBLE);
                mCountryCodeView.measure(0, 0);
                updateTextStartPadding(mCountryCodeView.getMeasuredWidth() + mEditDefPaddingStart);
            }
            String type = TYPE_MOBILE;
            mPresentType = type;
            notifyLoginTypeChanged(type, mLoginUserLength);
        } else {
            if (mCountryCodeView.getVisibility() != View.GONE && !isShowCountryCode) {
                updateTextStartPadding(0);
                mCountryCodeView.setVisibility(View.GONE);
                mCountryCodeTv.setText("");
            }
            String mobile = TYPE_EMAIL;
            mPresentType = mobile;
            notifyLoginTypeChanged(mobile, mLoginUserLength);
        }
    }

    /**
     * The report is skipped when no callback is set, including after ON_DESTROY.
     */
    private void notifyLoginTypeChanged(String type, int textLength) {
        if (mCallback != null) {
            mCallback.onLoginTypeChanged(type, textLength);
        }
    }

    private String getCurRegionMobilePrefix() {
        if (mCountry == null) {
            return "";
        }
        return mCountry.mobilePrefix;
    }

    /**
     * Makes this container focusable, not the inner edit field; closeInputFocus is the method that
     * acts on the edit field.
     */
    public void clearInputFocus() {
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }


    /**
     * Recomputes the popup height after a deletion from the current adapter count. Two rows give
     * 2*42 + 2*12 = 108dp, without the 2dp that setPopWindowVisibleHeight adds. The width comes
     * from this view's measured width.
     */
    public void resetPopSize() {
        if (mListView == null) {
            return;
        }
        ListAdapter adapter = mListView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        if (count <= 0) {
            return;
        }
        int itemHeight = DisplayUtil.dp2px(mListView.getContext(), ITEM_HEIGHT);
        // 添加padding亮度和上下间距
        int extralHeight = DisplayUtil.dp2px(mListView.getContext(), PADD_HEIGHT) * 2;

        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            // 重新计算整个视图高度
            totalHeight += itemHeight;
        }

        mLoginRecordPop.update(mUsernameEdit, getMeasuredWidth(),
                totalHeight + extralHeight);
    }

    /**
     * One instance serves all four clickable views and branches on the view id.
     */
    private class MyOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.account_login_region_layout
                    || id == R.id.account_login_region_unfold_iv) {
                if (mCallback != null) {
                    mCallback.onCountryCodeClick();
                }
            } else if (id == R.id.account_login_record_iv) {
                // The icon rotates and stops taking clicks while showPop runs. showPop makes it
                // clickable again, and the popup's dismiss listener rotates it back.
                mLoginRecordIv.toggleExpanded();
                mLoginRecordIv.setClickable(false);
                showPop();
            } else if (id == R.id.account_login_username_clear_iv) {
                // The trace reads the current text, so it has to run before setUsernameText("")
                // empties the field.
                delAccountStatistics();
                if (mCallback != null) {
                    mCallback.onClear();
                }
                // Clearing fires the text watchers synchronously, which report TYPE_EMAIL with
                // length 0 and hide an unpinned prefix view.
                setUsernameText("");
                requestInputFocus();
                KeyboardUtils.showSoftInput(mUsernameEdit);
            }
        }
    }

    public void setOnOperatorCallback(OnOperatorCallback callback) {
        mCallback = callback;
    }

    /**
     * Only onCountryCodeClick must be implemented; the other two methods have defaults.
     */
    public interface OnOperatorCallback {
        void onCountryCodeClick();

        /** The user cleared the field; callers that do not care leave it. */
        default void onClear() {
            OperatorCallbackDefaults.clearDefault(this);
        }

        /**
         * No-op unless overridden. It receives TYPE_MOBILE or TYPE_EMAIL and the current text
         * length.
         */
        default void onLoginTypeChanged(String type, int length) {
        }
    }

    public void setHint(String hint) {
        mUsernameEdit.setHint(hint);
    }


    public void setEditTextFocusChangedListener(ExposeEditTextFocusListener callback) {
        mExposeEditFocusListener = callback;
    }


    public interface ExposeEditTextFocusListener {
        void onFocusChangeListener(View v, boolean hasFocus);
    }

    /**
     * Returns null until the loader callback has delivered a non-null country.
     */
    public Country obtainDefaultCountry() {
        return mCountry;
    }

    public String getHint() {
        return mUsernameEdit.getHint().toString();
    }

    /**
     * Pins the prefix view as visible, filling it from the default country if it is empty, and
     * pads the text after it.
     */
    public void showCountryCode() {
        isShowCountryCode = true;
        if (TextUtils.isEmpty(mCountryCodeTv.getText())) {
            mCountryCodeTv.setText(getCurRegionMobilePrefix());
        }
        mCountryCodeView.setVisibility(VISIBLE);
        mCountryCodeView.measure(0, 0);
        updateTextStartPadding(mCountryCodeView.getMeasuredWidth() + mEditDefPaddingStart);
    }

    /**
     * Hides and empties the prefix view but leaves isShowCountryCode set, so later mobile-looking
     * input shows it again through readEditUserName.
     */
    public void hindCountryCodeView() {
        updateTextStartPadding(0);
        mCountryCodeView.setVisibility(GONE);
        mCountryCodeTv.setText("");
    }


    /**
     * setText fires both text watchers before the cursor moves to the end.
     */
    public void setUsernameText(String value) {
        mUsernameEdit.setText(value);
        setEditTextSelectionEnd();
    }

    public String getUserName() {
        return mUsernameEdit.getText().toString();
    }

    /**
     * The argument is the whole start padding in pixels; the top, end and bottom paddings are
     * kept.
     */
    private void updateTextStartPadding(int start) {
        mUsernameEdit.setPaddingRelative(start,
                mUsernameEdit.getPaddingTop(),
                mUsernameEdit.getPaddingEnd(), mUsernameEdit.getPaddingBottom());
        mUsernameEdit.setGravity(Gravity.CENTER_VERTICAL);
    }


    public NearAutoCompleteTextView getUsernameEdit() {
        return mUsernameEdit;
    }

    /**
     * Re-pads only while the prefix view is visible. Text set on a hidden view is kept and
     * measured once the view is shown.
     */
    public void setCountryCodeText(String code) {
        mCountryCodeTv.setText(code);
        if (mCountryCodeView.getVisibility() == View.VISIBLE) {
            mCountryCodeView.measure(0, 0);
            updateTextStartPadding(mCountryCodeView.getMeasuredWidth() + mEditDefPaddingStart);
        }
    }

    private void setClearImgLittleMarginParam() {
        LayoutParams params = (LayoutParams) mClearUsernameIv.getLayoutParams();
        params.setMargins(mClearImgDefMargin, 0, mClearImgDefMargin, DisplayUtil.dp2px(getContext(), 4));
    }

    private void setClearImgZeroMarginParam() {
        LayoutParams params = (LayoutParams) mClearUsernameIv.getLayoutParams();
        params.setMargins(0, 0, 0, DisplayUtil.dp2px(getContext(), 2));
    }

    public void requestInputFocus() {
        mUsernameEdit.setFocusable(true);
        mUsernameEdit.setFocusableInTouchMode(true);
        mUsernameEdit.requestFocus();
    }

    /**
     * Returns the prefix text, which is empty whenever one of the hide paths has cleared it.
     */
    public String getRegion() {
        return mCountryCodeTv.getText().toString();
    }

    /**
     * Joins the prefix and the typed text with no separator: prefix "+1" and input "5551234" give
     * "+15551234".
     */
    public CharSequence getText() {
        CharSequence txt1 = mCountryCodeTv.getText();
        String text1 = "";
        if (txt1 != null) {
            text1 = txt1.toString();
        }
        CharSequence txt2 = mUsernameEdit.getText();
        String text2 = "";
        if (txt2 != null) {
            text2 = txt2.toString();
        }
        return text1 + text2;
    }

    /**
     * 强制设置光标到末尾
     */
    private void setEditTextSelectionEnd() {
        Editable etext = mUsernameEdit.getText();
        // Empty text is skipped, so the cursor is left as it is.
        if (!TextUtils.isEmpty(etext)) {
            mUsernameEdit.setSelection(etext.toString().length());
        }
    }

    /**
     * Works directly on the list it is given, which generatePop passes as mLoginRecords, so row
     * deletions mutate the shared record list.
     */
    private class LoginRecordAdapter extends BaseAdapter {

        private final List<SelectAcBean> mUserNames;

        private LoginRecordAdapter(List<SelectAcBean> userNames) {
            mUserNames = userNames;
        }

        @Override
        public int getCount() {
            return Lists.isNullOrEmpty(mUserNames) ? 0 : mUserNames.size();
        }

        @Override
        public SelectAcBean getItem(int position) {
            return Lists.isNullOrEmpty(mUserNames) ? null : mUserNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // Row padding and height are set only when a row is first inflated, for the position
            // it was inflated at.
            convertView = createView(position, convertView, parent);
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            final SelectAcBean userName = getItem(position);
            String accountname = userName.getAccount();
            if (!TextUtils.isEmpty(accountname)) {
                viewHolder.mUsernameTv.setText(accountname);
                // The tag carries the record itself, so the delete handler removes the right item
                // even after earlier rows have shifted.
                viewHolder.clearRecordIv.setTag(userName);
                viewHolder.clearRecordIv.setVisibility(VISIBLE);
                viewHolder.clearRecordIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tagObj = v.getTag();
                        if (tagObj != null) {
                            SelectAcBean userTag = (SelectAcBean) tagObj;
                            // remove finds the record through SelectAcBean equality.
                            mUserNames.remove(userTag);
                            // Once the last record is deleted, the record icon hides, the clear
                            // icon loses its side margins and the popup closes before the adapter
                            // is notified.
                            if (mUserNames.isEmpty()) {
                                mLoginRecordIv.setVisibility(GONE);
                                setClearImgZeroMarginParam();
                                dismissPop();
                            }
                            if (mOnPopItemSelectListener != null) {
                                mOnPopItemSelectListener.onDelete(userTag);
                            }
                            // The popup height is recalculated only after the adapter has been
                            // notified.
                            LoginRecordAdapter.this.notifyDataSetChanged();
                            // 高度重算
                            resetPopSize();
                        }
                    }
                });
            }
            return convertView;
        }

        @SuppressLint("SetTextI18n")
        public View createView(int position, View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_account_login_record_list_item, parent, false);
                holder.clearRecordIv = Views.findViewById(convertView, R.id.account_login_record_clear_iv);
                holder.mUsernameTv = Views.findViewById(convertView, R.id.account_login_record_tv);
                // 强制设置Item的高度
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
                int top = DisplayUtil.dp2px(convertView.getContext(), PADD_HEIGHT);
                // As named here, start holds the left padding and end holds the top padding; end
                // is used as the base for both the top and bottom padding.
                int start = convertView.getPaddingLeft();
                int end = convertView.getPaddingTop();
                int itemHeight = DisplayUtil.dp2px(convertView.getContext(), ITEM_HEIGHT);
                // A single row gets both extras: 42 + 24 = 66dp. With several rows, the first and
                // last are 54dp each and middle rows 42dp, so three rows total 150dp.
                if (position == 0) {
                    if (position == getCount() - 1) {
                        // 一个
                        convertView.setPadding(start, end + top, start, end + top);
                        params.height = itemHeight + top * 2;
                    } else {
                        // top
                        convertView.setPadding(start, end + top, start, end);
                        params.height = itemHeight + top;
                    }
                } else if (position == getCount() - 1) {
                    // bottom
                    convertView.setPadding(start, end, start, end + top);
                    params.height = itemHeight + top;
                } else {
                    // middle
                    params.height = itemHeight;
                }
                convertView.setLayoutParams(params);
                convertView.setTag(holder);
            }
            return convertView;
        }

        private final class ViewHolder {
            ImageView clearRecordIv;
            TextView mUsernameTv;
        }
    }


    /**
     * The position refers to the filtered auto-complete list, so the item is read from that
     * adapter and not from mLoginRecords.
     */
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAutoCompleteEditAdapter != null) {
                    setUsernameText(mAutoCompleteEditAdapter.getItem(position).getAccount());
                    setEditTextSelectionEnd();
                    mUsernameEdit.dismissDropDown();
                }
            }
        };
    }

    /**
     * Told about popup selections before the text is set, and about deletions after the record has
     * left the list.
     */
    public OnPopItemSelectListener mOnPopItemSelectListener;

    public void setOnPopItemSelectListener(OnPopItemSelectListener onPopItemSelectLisitener) {
        mOnPopItemSelectListener = onPopItemSelectLisitener;
    }

    /**
     * Null or empty input returns early, leaving the earlier records and icon as they were. The
     * records are copied into mLoginRecords, while the auto-complete adapter receives the passed
     * list itself.
     */
    public synchronized void setLoginUserRecord(List<SelectAcBean> users) {
        if (users == null || users.isEmpty()) {
            return;
        }
        mLoginRecordIv.setVisibility(View.VISIBLE);
        // The record icon is made visible first, so the margin branch picks the little-margin
        // layout.
        setClearImgVisibility();
        mLoginRecords.clear();
        mLoginRecords.addAll(users);
        mAutoCompleteEditAdapter = new UnderEditAdapter(users);
        mUsernameEdit.setAdapter(mAutoCompleteEditAdapter);

        mUsernameEdit.setDropDownAnchor(R.id.ac_account_input_edit);
        mUsernameEdit.setDropDownVerticalOffset(getResources().getDimensionPixelSize(R.dimen._8dp));
        // The drop-down width is this view's current measured width, which is 0 if the view has
        // not been measured yet.
        mUsernameEdit.setDropDownWidth(getMeasuredWidth());
    }

    /**
     * Returns null without records, so showPop leaves the field unset and tries again on the next
     * click.
     */
    private PopupWindow generatePop() {
        if (mLoginRecords.isEmpty()) {
            return null;
        }
        mListView = (CornersListView) ViewGroup.inflate(getContext(), R.layout.layout_login_regcord_listview,
                null);

        mLoginRecordAdapter = new LoginRecordAdapter(mLoginRecords);
        mListView.setAdapter(mLoginRecordAdapter);

        @SuppressLint("WrongConstant")
        PopupWindow popupWindow = new PopupWindow(mListView,
                getMeasuredWidth() /*EditText宽度适配*/, ViewGroup.LayoutParams.WRAP_CONTENT, /* focusable */true);
        // The window is focusable and closes on outside touches, which triggers the dismiss
        // listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Each show starts with one toggle in the click handler and each dismiss adds one
                // here, so the icon returns to its collapsed state.
                mLoginRecordIv.toggleExpanded();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnPopItemSelectListener != null) {
                    mOnPopItemSelectListener.onSelect(mLoginRecordAdapter.getItem(position));
                }
                // The listener runs first; setting the text then fires the watchers, whose first
                // one already dismisses the popup.
                setUsernameText(mLoginRecordAdapter.getItem(position).getAccount());
                dismissPop();
                mUsernameEdit.dismissDropDown();
            }
        });

        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.login_record_bg));

        // The height is fixed when the window is built; later changes come only from resetPopSize.
        setPopWindowVisibleHeight(mListView, popupWindow);
        return popupWindow;
    }

    /**
     * Sums the row heights for the adapter count, adds the 24dp of end padding, plus 2dp: one
     * record gives 42 + 24 + 2 = 68dp. It returns early for a missing adapter or zero rows.
     */
    public void setPopWindowVisibleHeight(final CornersListView popListView, final PopupWindow popupWindow) {
        ListAdapter adapter = popListView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        if (count <= 0) {
            return;
        }
        int itemHeight = DisplayUtil.dp2px(popListView.getContext(), ITEM_HEIGHT);
        // 添加padding亮度和上下间距
        int extralHeight = DisplayUtil.dp2px(popListView.getContext(), PADD_HEIGHT) * 2;
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            // 重新计算整个视图高度
            totalHeight += itemHeight;
        }
        popupWindow.setHeight(totalHeight + extralHeight
                + DisplayUtil.dp2px(mListView.getContext(), 2));
    }

    /**
     * Does nothing when the popup was never built or is already hidden. Otherwise it moves the
     * cursor to the end and returns focus to the edit field.
     */
    private void dismissPop() {
        if (mLoginRecordPop == null || !mLoginRecordPop.isShowing()) {
            return;
        }
        mLoginRecordPop.dismiss();
        setEditTextSelectionEnd();
        mUsernameEdit.requestFocus();
    }

    /**
     * Closes the auto-complete drop-down first so the two lists do not stack. The popup appears
     * below this whole view, 8dp down. The icon becomes clickable again even when nothing was
     * shown.
     */
    private void showPop() {
        if (mLoginRecordPop == null) {
            mLoginRecordPop = generatePop();
        }
        if (mLoginRecordPop != null && !mLoginRecordPop.isShowing()) {
            mUsernameEdit.dismissDropDown();
            mLoginRecordPop.showAsDropDown(this, 0,
                    getResources().getDimensionPixelSize(R.dimen._8dp), Gravity.BOTTOM);
        }
        mLoginRecordIv.setClickable(true);
    }

    /**
     * all_List keeps the list passed in. mFilteredList starts as that same reference and is then
     * replaced by each filter result.
     */
    private class UnderEditAdapter extends BaseAdapter implements Filterable {

        private List<SelectAcBean> mFilteredList;

        /**
         * 原始的数据
         */
        private final List<SelectAcBean> all_List;

        private ArrayFilter mFilter;

        public UnderEditAdapter(List<SelectAcBean> usernames) {
            all_List = usernames;
            mFilteredList = all_List;
        }

        @Override
        public int getCount() {
            return Lists.isNullOrEmpty(mFilteredList) ? 0 : mFilteredList.size();
        }

        @Override
        public SelectAcBean getItem(int position) {
            return Lists.isNullOrEmpty(mFilteredList) ? null : mFilteredList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UnderViewHolder underViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_account_login_auto_complete_item, parent, false);
                underViewHolder = new UnderViewHolder();
                underViewHolder.mUsernameTv = convertView.findViewById(R.id.account_auto_complete_tv);
                convertView.setTag(underViewHolder);
            } else {
                underViewHolder = (UnderViewHolder) convertView.getTag();
            }
            // Reads mFilteredList directly, so the row reflects the most recently published filter
            // result.
            underViewHolder.mUsernameTv.setText(mFilteredList.get(position).getAccount());
            return convertView;
        }

        @Override
        public ArrayFilter getFilter() {
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

        private final class UnderViewHolder {
            TextView mUsernameTv;
        }

        private class ArrayFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                if (prefix == null || prefix.length() == 0) {
                    ArrayList<SelectAcBean> list = new ArrayList<SelectAcBean>(all_List);
                    results.values = list;
                    results.count = list.size();
                } else {
                    String prefixString = prefix.toString().toLowerCase();

                    ArrayList<SelectAcBean> list = new ArrayList<SelectAcBean>(all_List);
                    final int count = list.size();
                    final ArrayList<SelectAcBean> newValues = new ArrayList<SelectAcBean>();
                    for (int i = 0; i < count; i++) {
                        final SelectAcBean value = list.get(i);
                        // getAccount must not return null for any record, or toLowerCase throws
                        // here.
                        final String valueText = value.getAccount().toLowerCase();

                        // First match against the whole, non-splitted value
                        if (valueText.startsWith(prefixString)) {
                            newValues.add(value);
                        } else if (valueText.contains(prefixString)) {
                            newValues.add(value);
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Publishing no matches invalidates the adapter instead of notifying a change.
                mFilteredList = (List<SelectAcBean>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

        }
    }

    /**
     * Disabling shows the clear icon and hides the country-code arrow. Enabling shows the arrow
     * again and leaves the clear icon for the next setClearImgVisibility call.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mUsernameEdit.setEnabled(enabled);
        mCountryCodeView.setEnabled(enabled);
        mCountryCodeTv.setEnabled(enabled);
        if (enabled) {
            showCountryCodeIcon();
        } else {
            mClearUsernameIv.setVisibility(View.VISIBLE);
            hideCountryCodeIcon();
        }
    }

    /**
     * Gives the prefix text an end margin in place of the hidden arrow. The text is then padded
     * after the prefix for TYPE_MOBILE, and to 0 for any other type.
     */
    private void hideCountryCodeIcon() {
        mCountryCodeIcon.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCountryCodeTv.getLayoutParams();
        params.setMargins(0, 0, countryCodeMarginEnd, 0);
        if (TextUtils.equals(mPresentType, TYPE_MOBILE)) {
            mCountryCodeView.measure(0, 0);
            updateTextStartPadding(mCountryCodeView.getMeasuredWidth() + mEditDefPaddingStart);
        } else {
            updateTextStartPadding(0);
        }
    }

    /**
     * Removes the end margin that hideCountryCodeIcon added; the text padding is left unchanged.
     */
    public void showCountryCodeIcon() {
        mCountryCodeIcon.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCountryCodeTv.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
    }

    /**
     * Stops the edit field itself from taking focus; requestInputFocus makes it focusable again.
     */
    public void closeInputFocus() {
        this.mUsernameEdit.setFocusable(false);
        this.mUsernameEdit.setFocusableInTouchMode(false);
    }

    public interface OnPopItemSelectListener {
        void onSelect(SelectAcBean item);

        void onDelete(@NonNull SelectAcBean selectAcBean);
    }

    /**
     * Only ON_DESTROY is handled. The listeners and view fields are set to null, so any method
     * that dereferences those fields must not be called afterwards.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            mCallback = null;
            mExposeEditFocusListener = null;
            mOnPopItemSelectListener = null;
            mUsernameEdit = null;
            mCountryCodeView = null;
            mCountryCodeTv = null;
            mCountryCodeIcon = null;
            mClearUsernameIv = null;
            mLoginRecordIv = null;
        }
    }
}
