/*
 * Third-party login fragment for the one-key register and one-key login pages, built on
 * BaseThirdPartyFragment. Third-party events are forwarded to a HalfThirdEventListener. onCreate
 * creates that listener and a last-login popup before onCreateView reads the arguments and passes
 * the half-login flag to both the listener and mThirdPartyLoginObserver. The page type arrives
 * later as a "set_page_type" fragment result. The popup is shown above an anchor when the base
 * class asks for the login record view, and it is dismissed on pause or by its close button.
 */
package com.platform.usercenter.ui.third;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.utils.HalfThirdEventListener;

/***
 * 一键注册与一键登录页面的三方登录 Fragment
 *
 */
@Route(path = "/third_login/third_one_key_fragment", name = "一键注册和一键登录的三方登录")
public class OneKeyAuthFragment extends BaseThirdPartyFragment {

    boolean fromHalfLogin;

    private PopupWindow mLastLoginPopupWindow;

    private View mLastLoginView;

    private HalfThirdEventListener mHalfThirdEventListener;

    String mUiType;

    String pageType;

    private static final String TAG = "OneKeyAuthFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null. The flags default to false and "", and this relies on
        // onCreate having created mHalfThirdEventListener first.
        fromHalfLogin = getArguments().getBoolean("from_half_login",false);
        mUiType = getArguments().getString("from_half_login_ui_type", "");
        mHalfThirdEventListener.setHalfLogin(fromHalfLogin);
        mThirdPartyLoginObserver.setHalfLogin(fromHalfLogin);
        return inflater.inflate(R.layout.fragment_one_key_auth, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the static authorization state left by any earlier flow.
        AuthorizeConstants.clear();
        mHalfThirdEventListener = new HalfThirdEventListener(this, mProcessProvider, mThirdLoginViewModel);
        createLastLoginPopup();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed on pause so the popup does not stay over another screen.
        if (mLastLoginPopupWindow != null) {
            mLastLoginPopupWindow.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initThirdModules((ViewGroup) view);
        // The listener is registered on the activity's fragment manager with this fragment as
        // lifecycle owner. Each page-type result updates the field and the event listener.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("set_page_type", this, (requestKey, result) -> {
            if ("set_page_type".equals(requestKey) && result != null) {
                pageType = result.getString("page_type");
                mHalfThirdEventListener.setPageType(pageType);
            }
        });
    }

    @Override
    protected void getLoginRecordView(View anchor) {
        // The offsets centre the popup above the anchor. For example, a popup 200 px wide over an
        // anchor 100 px wide gives x = -(200-100)/2 = -50. The y offset of -(popup height + anchor
        // height) moves the popup from below the anchor to above it. This relies on the measure
        // done in createLastLoginPopup.
        mLastLoginPopupWindow.showAsDropDown(anchor, -(mLastLoginView.getMeasuredWidth() - anchor.getMeasuredWidth()) / 2, -(mLastLoginView.getMeasuredHeight() + anchor.getMeasuredHeight()));
    }

    @Override
    public void onThirdEvent(ThirdLoginObserver.ThirdLoginEvent event) {
        mHalfThirdEventListener.onEvent(event);
    }

    private void createLastLoginPopup() {
        mLastLoginView = LayoutInflater.from(requireActivity()).inflate(R.layout.popup_last_login, null);
        mLastLoginPopupWindow = new PopupWindow(mLastLoginView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mLastLoginPopupWindow.setAnimationStyle(R.style.ac_last_login_popwindow_anim_style);
        mLastLoginPopupWindow.setOutsideTouchable(false);
        mLastLoginPopupWindow.setFocusable(false);
        // Measuring with unspecified specs gives the popup view a size before it is first shown,
        // which getLoginRecordView needs for its offsets.
        mLastLoginView.measure(0, 0);
        // Closing the popup uploads a tip trace with the UI type and the stored config name, then
        // clears that stored name.
        mLastLoginView.findViewById(R.id.iv_close).setOnClickListener((view) -> {
            if (mLastLoginPopupWindow != null) {
                mLastLoginPopupWindow.dismiss();
            }
            AutoTrace.Companion.get().upload(LoginHalfTrace.loginTip(mUiType, getLastLoginConfigName()));
            SPreferenceCommonHelper.setString(BaseApp.mContext, "key_last_login_config_name", "");
        });
    }


    @Override
    public boolean isHalfLogin() {
        return fromHalfLogin;
    }

}
