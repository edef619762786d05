/*
 * Builds a login header bar from a layout with a back icon, a toolbar title, a title description,
 * and right-side text and icon. XML attributes decide which parts show and supply their icons and
 * texts, all read once during construction. After that, callers reach the parts through getters
 * and can replace the title. Both constructors run the same two steps: inflation and lookup first,
 * then attribute reading, since the attributes are applied to the found views.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.account.R;
import com.platform.usercenter.utils.AccountUtil;

public class AccountLoginHeadView extends RelativeLayout {
    private ImageView mIvBack;
    private TextView  mTvRight;
    private ImageView mIvRight;
    private NearToolbar mAppBarTitle;
    private TextView mTvTitleDesc;

    public AccountLoginHeadView(Context context) {
        super(context);
        init(context, null);
    }

    public AccountLoginHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * findView must run before initView because initView dereferences every field it assigns.
     */
    private void init(Context context, AttributeSet attrs) {
        findView(context);
        initView(context, attrs);
    }

    private void findView(Context context) {
        inflate(context, R.layout.layout_account_login_head_view, this);
        mIvBack = findViewById(R.id.iv_back);
        mTvRight = findViewById(R.id.tv_right);
        mAppBarTitle = findViewById(R.id.toolbar);
        mIvRight = findViewById(R.id.iv_right);
        mTvTitleDesc = findViewById(R.id.tv_title_desc);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With the one-argument constructor attrs is null, so each lookup below falls back to its
        // default: the back icon and description are shown, and the right text and icon are
        // hidden.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AccountLoginHeadView);

        mIvBack.setVisibility(typedArray.getBoolean(R.styleable.AccountLoginHeadView_is_show_back_view, true) ? View.VISIBLE : View.GONE);
        mTvRight.setVisibility(typedArray.getBoolean(R.styleable.AccountLoginHeadView_is_show_text_right, false) ? View.VISIBLE : View.GONE);
        mIvRight.setVisibility(typedArray.getBoolean(R.styleable.AccountLoginHeadView_is_show_icon_right, false) ? View.VISIBLE : View.GONE);
        // When AccountUtil.isOpen() is true the right icon is hidden whatever the attribute says;
        // the check follows the attribute so it wins.
        if(AccountUtil.isOpen()){
            mIvRight.setVisibility(GONE);
        }
        mTvTitleDesc.setVisibility(typedArray.getBoolean(R.styleable.AccountLoginHeadView_is_show_title_desc, true) ? View.VISIBLE : View.GONE);


        mIvBack.setImageResource(typedArray.getResourceId(R.styleable.AccountLoginHeadView_icon_back, R.drawable.ac_ui_color_actionbar_back));
        mIvRight.setImageResource(typedArray.getResourceId(R.styleable.AccountLoginHeadView_icon_right, R.drawable.icon_login_help));

        mTvRight.setText(typedArray.getString(R.styleable.AccountLoginHeadView_text_right));
        mAppBarTitle.setTitle(typedArray.getString(R.styleable.AccountLoginHeadView_title));
        // The toolbar's own navigation icon is made transparent, and the visible back icon is the
        // separate mIvBack view.
        mAppBarTitle.setNavigationIcon(R.drawable.transparent);
        mTvTitleDesc.setText(typedArray.getString(R.styleable.AccountLoginHeadView_title_desc));
    }

    public ImageView getBackView() {
        return mIvBack;
    }

    public TextView getRightTextView() {
        return mTvRight;
    }

    public ImageView getRightIconView() {
        return mIvRight;
    }

    public TextView getTitleDesc() {
        return mTvTitleDesc;
    }

    public void setTitle(String title) {
        // A null title becomes an empty string rather than being passed to the toolbar.
        mAppBarTitle.setTitle(title == null ? "" : title);
    }
}
