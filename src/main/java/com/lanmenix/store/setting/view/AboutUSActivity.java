/*
 * Shows the about screen with the app name and version, a back button, and a row that opens the
 * configured about URL in an H5 page. In debug builds, and only while the app state is active,
 * repeated taps on the version text set a stored debug preference.
 */
package com.lanmenix.store.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.app.StateManager;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.AppBaseActivity;
import com.lanmenix.store.common.other.AppVersionHelper;
import com.lanmenix.store.common.other.AppConfig2;
import com.rm.store.web.H5Activity;

@PageTrack(pid = "about_us")
public class AboutUSActivity extends AppBaseActivity {
    /**
     * Counts version taps for this activity instance only; it is never reset, so a new instance
     * starts again from zero.
     */
    private int clickCount;

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AboutUSActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        findViewById(com.rm.store.R.id.iv_back).setOnClickListener(v -> finish());
        TextView versionView = findViewById(R.id.tv_version);
        // The format string receives the app name and the version name, in that order.
        versionView.setText(
                String.format(
                        getResources().getString(R.string.app_name_version),
                        getResources().getString(R.string.app_name),
                        AppVersionHelper.getVersionName()));
        if (AppVersionHelper.isDebugMode) {
            if (StateManager.getInstance().isActive()) {
                // Ten taps on the version text turn on the debug switch
                versionView.setOnClickListener(
                        v -> {
                            clickCount++;
                            // From the tenth tap onward, each further tap writes the same true
                            // value again.
                            if (clickCount >= 10) {
                                PreferenceHelper.getInstance()
                                        .putBoolean("env_test_is_open_chuck_debug", true);
                            }
                        });
            }
        }
        findViewById(R.id.view_about_realme)
                .setOnClickListener(v -> H5Activity.start(this, AppConfig2.getInstance().getAboutUrl()));
    }
}
