/*
 * Shows a screen for when authority is missing: it inflates a layout holding a container, an
 * animated icon and an apply text. The apply text is handed to callers to wire up. The icon
 * animation is loaded at construction but only played, with its container made visible, when
 * playIconAnim is called.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.utils.NearDarkModeUtils;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.account.userinfo.R;

import androidx.annotation.Nullable;
/**
 * CTA 无权限的页面View
 */
public class AcCtaAuthorityView extends FrameLayout {

    private TextView mCtaApplyTextView;
    private EffectiveAnimationView mCtaNoAuthorityEView;
    private LinearLayout mCtaNoAuthorityLLView;

    public AcCtaAuthorityView(Context context) {
        this(context, null);
    }

    public AcCtaAuthorityView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here, so inflation and view lookup run once per instance whichever
     * way it is created.
     */
    public AcCtaAuthorityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // attachToRoot true adds the inflated layout directly under this FrameLayout, which is why
        // the findViewById calls below can search this view.
        LayoutInflater.from(context).inflate(R.layout.view_cta_authority, this, true);

        mCtaNoAuthorityLLView = findViewById(R.id.ll_cta_no_authority);
        mCtaNoAuthorityEView = findViewById(R.id.status_cta_no_authority);
        mCtaApplyTextView = findViewById(R.id.tv_cta_apply);

        // Loading the animation does not start it; playback waits for playIconAnim.
        mCtaNoAuthorityEView.setAnimation(R.raw.ac_no_authority);
        // dimmed icon in dark mode
        if (NearDarkModeUtils.isNightMode(context)) {
            mCtaNoAuthorityEView.setAlpha(0.5f);
        } else {
            mCtaNoAuthorityEView.setAlpha(1f);
        }
    }

    /**
     * This class sets neither the text nor the click handling of the apply view; callers do that
     * through this getter.
     */
    public TextView getCtaApplyTextView() {
        return mCtaApplyTextView;
    }

    public void playIconAnim() {
        // The container is made visible before playback starts so the animation can be seen.
        mCtaNoAuthorityLLView.setVisibility(VISIBLE);
        mCtaNoAuthorityEView.playAnimation();
    }
}
