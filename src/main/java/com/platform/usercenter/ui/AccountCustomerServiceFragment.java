/*
 * Shows or hides the customer-service line on the login screen, based on injected brand and mode
 * flags. The six @Named fields are filled before onViewCreated reads them. If the open flag is
 * set, the whole view is hidden. Otherwise the text view gets a tinted end icon, a click handler
 * unless UCRuntimeEnvironment.sIsExp is set, and a message. The message depends on the locale and
 * a config switch, and falls back to normalProcess, which picks a string resource from the
 * orange/red flags and a package whitelist read as JSON from the config center.
 */
package com.platform.usercenter.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.nearx.uikit.utils.DrawableUtil;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

public class AccountCustomerServiceFragment extends BaseInjectFragment {

    /**
     * Request key posted to the parent fragment manager on a click, so a parent listening for it
     * learns of the click before the view activity starts.
     */
    public static final String SERVICE_CLICK = "SERVICE_CLICK";
    /**
     * Config center key whose value is a JSON array of package names that get the orange-style
     * message.
     */
    private static final String ORANGE_UI_PKG_LIST_KEY = "orangeUIPkgList";

    /**
     * 橙牌开关
     */
    @Inject
    @Named("is_orange")
    boolean isOrange;

    /**
     * Checked only when isOrange is false, so orange wins when both flags are set.
     */
    @Inject
    @Named("is_red")
    boolean isRed;

    /**
     * 橙牌
     */
    @Inject
    @Named("orange_lower_case")
    String brandOrange;

    /**
     * Inserted into the message only on the red branch of normalProcess.
     */
    @Inject
    @Named("red_upper_case")
    String brandRed;

    /**
     * When true, onViewCreated hides the view and never binds mServiceTv, so normalProcess must
     * not run in that case.
     */
    @Inject
    @Named("is_open")
    boolean mIsOpen;

    /**
     * Blocks the simplified-Chinese message; it is separate from UCRuntimeEnvironment.sIsExp,
     * which controls the icon and click handler.
     */
    @Inject
    @Named("is_exp")
    boolean mIsExp;

    /**
     * Bound in onViewCreated only when mIsOpen is false.
     */
    private TextView mServiceTv;

    /**
     * Needs an exact match on language and country: zh_CN passes, while zh_TW or a bare zh does
     * not.
     */
    private boolean isZhch() {
        return Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE);
    }

    /**
     * 获取橙ui白名单
     */
    private List<String> getOrangeUIPackageList() {
        // Starts empty so that a missing key, a blank value or a parse failure gives an empty list
        // instead of an exception.
        List<String> packageList = new ArrayList<>();
        try {
            String orangePkgNameJson = UcConfigManager.getInstance().getValue(ORANGE_UI_PKG_LIST_KEY, "", String.class);
            if (!StringUtil.isEmpty(orangePkgNameJson)) {
                Type orangePkgListType = new TypeToken<List<String>>() {
                }.getType();
                // Gson can return null here when the JSON value is null, which is why the caller
                // checks the list for null.
                packageList = new Gson().fromJson(orangePkgNameJson, orangePkgListType);
            }
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
        }

        return packageList;
    }

    /**
     * True only when the requesting package is in the whitelist. For example, whitelist ["a.b"]
     * with package "a.b" gives true, and a null package gives false.
     */
    private boolean needShowOrangeUiStyle() {
        String packageName = GlobalReqPackageManager.getInstance().getPackageName();
        List<String> packageList = getOrangeUIPackageList();
        if (packageName != null && packageList != null && packageList.contains(packageName)) {
            return true;
        }

        return false;
    }

    /**
     * Priority runs orange flag, then red flag, then the default brand. Only the orange branch
     * consults the whitelist, which picks account_login_server_info over ac_ui_login_server_info.
     */
    private void normalProcess() {
        String message;
        if (this.isOrange) {
            if (needShowOrangeUiStyle()) {
                message = getString(R.string.account_login_server_info, this.brandOrange);
            } else {
                message = getString(R.string.ac_ui_login_server_info, this.brandOrange);
            }
        } else if (this.isRed) {
            message = getString(R.string.ac_ui_login_server_info, this.brandRed);
        } else {
            message = getString(R.string.ac_ui_login_server_info, UCCommonXor8Provider.getNormalStrByDecryptXOR8(""));
        }
        mServiceTv.setText(message);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_login_customer_service, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.mIsOpen) {
            view.setVisibility(View.GONE);
        } else {

            mServiceTv = view.findViewById(R.id.account_login_heytap_describe_tv);
            // Relative drawables come as start, top, end, bottom, so index 2 is the layout's end
            // icon; it is tinted and then set back in the right slot.
            final Drawable[] compoundDrawablesRelative = mServiceTv.getCompoundDrawablesRelative();
            Drawable tintDrawable = DrawableUtil.tintDrawable(compoundDrawablesRelative[2], ContextCompat.getColor(requireContext(), R.color.color_80000000));
            mServiceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, tintDrawable, null);
            // Defaults to true when the config key is absent.
            boolean isCustomerServiceToZh = UcConfigManager.getInstance().getValue("heytap_to_zh-cn", Boolean.TRUE, Boolean.class);
            // In this mode the icon is removed and no click listener is attached, so the text does
            // not respond to taps.
            if (UCRuntimeEnvironment.sIsExp) {
                mServiceTv.setCompoundDrawables(null, null, null, null);
            } else {
                mServiceTv.setOnClickListener(view1 -> {
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(XORUtils.encrypt("", 8)));
                    // The fragment result is posted before the activity starts, so the parent
                    // hears of the click even while the new screen opens.
                    getParentFragmentManager().setFragmentResult(SERVICE_CLICK, new Bundle());
                    requireActivity().startActivity(intent);
                });

            }

            // For example, zh_CN with the config switch true and mIsExp false shows
            // login_server_info_v3; every other combination goes to normalProcess.
            if (isZhch()) {
                if (isCustomerServiceToZh && !this.mIsExp) {
                    String sendMessage = getString(R.string.login_server_info_v3);
                    mServiceTv.setText(sendMessage);
                } else {
                    normalProcess();
                }
            } else {
                normalProcess();
            }
        }


    }


}
