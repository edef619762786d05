/*
 * Screen where the user types an RPass code and redeems it. Each text change removes spaces,
 * passes the code to mPresent.checkRPass, and updates the clear icon and the button colour.
 * refreshAddTvState, refreshEditLineView and the show*View methods are the contract callbacks that
 * carry results back to this screen. The use button acts only while refreshAddTvState has marked
 * it selected, and then calls useRPass. toProductDetailActivity and toProductListActivity each
 * open the next screen and finish this one.
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductListActivity;
import com.rm.store.user.contract.RPassUseContract;
import com.rm.store.user.present.RPassUsePresent;

/**
 * RPass使用界面
 */
@PageTrack(pid = "rpass_use")
public class RPassUseActivity extends StoreBaseActivity implements RPassUseContract.View {
    
    /**
     * 编辑框
     */
    private EditText mUseEdit;
    
    /**
     * 使用
     */
    private TextView mUseTv;
    
    /**
     * 编辑线
     */
    private View mEditLineView;
    
    /**
     * 清空
     */
    private ImageView mEditClearIv;
    
    /**
     * 错误提示
     */
    private TextView mErrorTv;
    
    /**
     * present
     */
    private RPassUsePresent mPresent;
    
    /**
     * base
     */
    private LoadBaseView mBaseView;
    
    /**
     * 跳转
     */
    public static void start(Activity context) {
        // A null activity launches nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RPassUseActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    public void init(Bundle savedInstanceState) {
        // 绑定Presenter
        getLifecycle().addObserver(new RPassUsePresent(this));
    }
    
    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
        
        findViewById(R.id.fl_all).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the page background takes focus from the field and hides the
                // keyboard; returning false leaves the touch unconsumed, so other handlers still
                // receive it.
                mUseEdit.clearFocus();
                KeyboardUtils.hideKeyboard(mUseEdit);
                return false;
            }
        });
        
        // 编辑
        mUseEdit = findViewById(R.id.edit_use);
        mUseEdit.addTextChangedListener(new TextWatcher() {
            private boolean ignoreChange = false;
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            // Runs after every edit, including setText("") from the clear icon. For input " ab c "
            // the checked code is "abc", while the clear icon and colour below test only the
            // trimmed text, so input made only of spaces counts as empty.
            @Override
            public void afterTextChanged(Editable s) {
                // 去除空格
                String code = s.toString().trim().replace(" ", "");
                ignoreChange = false;
                // 通知检查状态
                mPresent.checkRPass(code);
                
                // 设置清空
                mEditClearIv.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
                // 设置使用按钮颜色
                mUseTv.setTextColor(TextUtils.isEmpty(s.toString().trim()) ? getResources().getColor(R.color.store_color_999999) : getResources().getColor(com.lanmenix.base.R.color.black));
            }
        });
        
        // 线
        mEditLineView = findViewById(R.id.view_line_edit);
        // 清空
        mEditClearIv = findViewById(R.id.iv_edit_clear);
        // Clearing the text fires afterTextChanged with an empty string, so the code is checked
        // again; the line is then reset to the no-content state, which also hides the error text.
        mEditClearIv.setOnClickListener(v -> {
            mUseEdit.setText("");
            refreshEditLineView(0);
        });
        
        // 错误提示
        mErrorTv = findViewById(R.id.tv_error);
        // The error text starts hidden; showErrorView and state 2 of refreshEditLineView show it.
        mErrorTv.setVisibility(View.GONE);
        // 使用
        mUseTv = findViewById(R.id.tv_use_now);
        // Taps do nothing until refreshAddTvState(true) has selected the button.
        mUseTv.setOnClickListener(v -> {
            // 使用点击
            if (mUseTv.isSelected()) {
                // useRPass removes the inner spaces before sending, so the code sent matches the
                // checked value.
                mPresent.useRPass(mUseEdit.getText().toString().trim());
            }
        });
        
        mBaseView = findViewById(R.id.view_base);
        // A transparent loading background keeps the form visible under the spinner.
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
    }
    
    @Override
    public void refreshAddTvState(boolean enable) {
        // The selected flag is what the use button's click handler checks.
        mUseTv.setSelected(enable);
    }
    
    @Override
    public void refreshEditLineView(int state) {
        // Each state sets the underline colour and whether the error text shows. Only state 2
        // shows it, and any value other than 0, 1 or 2 is handled like 0.
        switch (state) {
            case 0:
                // 无内容
                mEditLineView.setBackgroundColor(getResources().getColor(R.color.store_color_eeeeee));
                mErrorTv.setVisibility(View.GONE);
                break;
            case 1:
                // 获取焦点
                mEditLineView.setBackgroundColor(getResources().getColor(R.color.store_color_666666));
                mErrorTv.setVisibility(View.GONE);
                break;
            case 2:
                // 错误
                mEditLineView.setBackgroundColor(getResources().getColor(R.color.store_color_fe122f));
                mErrorTv.setVisibility(View.VISIBLE);
                break;
            default:
                mEditLineView.setBackgroundColor(getResources().getColor(R.color.store_color_eeeeee));
                mErrorTv.setVisibility(View.GONE);
                break;
        }
    }
    
    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_r_pass_use);
    }
    
    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (RPassUsePresent) present;
    }
    
    @Override
    public void showErrorView(boolean isBottomShow, String error) {
        // 展示成功
        mBaseView.setState(LoadBaseView.SUCCESS);
        // The overlay is cleared before the empty-message check, so a loading state ends even when
        // no message is given.
        mBaseView.setVisibility(View.GONE);
        
        if (TextUtils.isEmpty(error)) {
            // 无错误信息时不处理
            return;
        }
        
        // isBottomShow selects a toast; otherwise the message is shown inline under the field and
        // stays until refreshEditLineView hides it.
        if (isBottomShow) {
            // 显示toast
            ToastUtil.showToastText(error);
        } else {
            mErrorTv.setVisibility(View.VISIBLE);
            mErrorTv.setText(error);
        }
    }
    
    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }
    
    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }
    
    @Override
    public void toProductDetailActivity(String productId, String rPassNo) {
        // Finishing right after the start removes this screen from the back stack, so pressing
        // back skips it.
        ProductDetailActivity.start(this, productId, "", rPassNo, "rpass");
        finish();
    }
    
    @Override
    public void toProductListActivity(String rPassNo) {
        // Same pattern as the detail route: open the list for this code, then close this screen.
        ProductListActivity.start(this, rPassNo);
        finish();
    }
}
