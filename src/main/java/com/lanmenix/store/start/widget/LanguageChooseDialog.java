/*
 * Lets the user pick one of three regions, each tied to a language code, and hands the chosen pair
 * to a listener on confirm. selectLanguage is the single place that updates the three selection
 * icons and the selectedCode and selectedLanguage fields. Row taps call it directly, and
 * updateDefaultSelection calls it to pre-select from the stored region or, failing that, from the
 * device locale. The default is applied when the view is built and again on every show, so each
 * showing starts from the default rather than from the last tap. Confirm and back both go through
 * the optional OnLanguageConfirmListener.
 */
package com.lanmenix.store.start.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.widget.BaseDialog2;
import com.lanmenix.store.R;
import com.rm.base.app.helper.RegionHelper;

import java.util.Locale;

/**
 * 语言选择
 */
public class LanguageChooseDialog extends BaseDialog2 {

    // 已选地区代码
    private String selectedCode;
    // 已选语言代码
    private String selectedLanguage;

    /**
     * Read by initView, so it must be set before setContentView(initView()); the one-argument
     * constructor leaves it false, which hides the cancel button and the bottom line.
     */
    private boolean showCancel;

    private ImageView indiaIcon;
    private ImageView indonesiaIcon;
    private ImageView bangladeshIcon;

    private OnLanguageConfirmListener confirmListener;

    public LanguageChooseDialog(@NonNull Context context) {
        super(context);
        setContentView(initView());
    }

    public LanguageChooseDialog(@NonNull Context context, boolean showCancel) {
        super(context);
        this.showCancel = showCancel;
        setContentView(initView());
    }

    /**
     * Empty codes and codes other than the three known ones change nothing, so the previous
     * selection and fields stay as they were. Region and language codes differ: "id" maps to
     * language "in", while both "in" and "bd" map to "en".
     */
    private void selectLanguage(String regionCode) {
        if (TextUtils.isEmpty(regionCode)) {
            return;
        }
        if ("in".equals(regionCode)) {
            indiaIcon.setSelected(true);
            indonesiaIcon.setSelected(false);
            bangladeshIcon.setSelected(false);

            selectedCode = "in";
            selectedLanguage = "en";

        } else if ("id".equals(regionCode)) {
            indiaIcon.setSelected(false);
            indonesiaIcon.setSelected(true);
            bangladeshIcon.setSelected(false);

            selectedCode = "id";
            selectedLanguage = "in";

        } else if ("bd".equals(regionCode)) {
            indiaIcon.setSelected(false);
            indonesiaIcon.setSelected(false);
            bangladeshIcon.setSelected(true);

            selectedCode = "bd";
            selectedLanguage = "en";

        }
    }

    /**
     * 设置默认选中的选项
     */
    private void updateDefaultSelection() {
        // A non-empty stored region code takes precedence over the locale.
        String selectedRegion = RegionHelper.get().getRegionCode();
        if (TextUtils.isEmpty(selectedRegion)) {
            Locale locale = Locale.getDefault();
            String country = locale == null ? "" : locale.getCountry();
            if (TextUtils.isEmpty(country)) {
                selectLanguage("in");
            } else {
                // Locale country codes are matched by lower-cased prefix; any other country, or
                // none at all, falls back to "in".
                if (country.toLowerCase().startsWith("id")) {
                    selectLanguage("id");
                } else if (country.toLowerCase().startsWith("bd")) {
                    selectLanguage("bd");
                } else {
                    selectLanguage("in");
                }
            }
        } else {
            selectLanguage(RegionHelper.get().getRegionCode());
        }
    }


    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_language_choose, null, false);
        contentView.findViewById(R.id.ll_india).setOnClickListener(v -> selectLanguage("in"));
        indiaIcon = contentView.findViewById(R.id.iv_india);
        contentView.findViewById(R.id.ll_indonesia).setOnClickListener(v -> selectLanguage("id"));
        indonesiaIcon = contentView.findViewById(R.id.iv_indonesia);
        contentView.findViewById(R.id.ll_bangladesh).setOnClickListener(v -> selectLanguage("bd"));
        bangladeshIcon = contentView.findViewById(R.id.iv_bangladesh);

        TextView cancelView = contentView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(v -> cancel());
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        View lineView = contentView.findViewById(R.id.view_line_bottom);
        lineView.setVisibility(showCancel ? View.VISIBLE : View.GONE);


        View confirmView = contentView.findViewById(R.id.tv_confirm);
        // The dialog closes before the listener runs; code and language can still be null if
        // nothing was ever selected, for example when the stored region code is none of the three.
        confirmView.setOnClickListener(v -> {
            cancel();
            OnLanguageConfirmListener confirmListener = LanguageChooseDialog.this.confirmListener;
            if (confirmListener == null) {
                return;
            }
            confirmListener.onLanguageConfirmed(selectedCode, selectedLanguage);
        });


        // Runs after the three icon fields are assigned, because selectLanguage changes them.
        updateDefaultSelection();

        return contentView;
    }

    public String getSelectedLanguage() {
        return selectedLanguage;
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    public void setConfirmListener(OnLanguageConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first; cancel is called and the listener is told about
        // the back press only when a listener is set.
        super.onBackPressed();
        OnLanguageConfirmListener confirmListener = this.confirmListener;
        if (confirmListener == null) {
            return;
        }
        cancel();
        confirmListener.onBackPressed();
    }

    @Override
    public void show() {
        // Window setup runs before super.show() here, and updateDefaultSelection runs after it,
        // which resets any earlier tap.
        StatusBarUtil.setupWindow(getWindow());
        super.show();
        updateDefaultSelection();
    }


    /**
     * Callback for the two ways out: confirm with the chosen region and language codes, or a back
     * press.
     */
    public interface OnLanguageConfirmListener {

        void onLanguageConfirmed(String code, String language);

        void onBackPressed();
    }
}
