/*
 * Shows a dismissible login prompt, with an icon, a message and an action label, while the user is
 * logged out. It starts hidden, and setGuideData shows it only for a logged-out user with an
 * enabled config. While attached to a window, it listens on the bus for login-state changes and
 * hides once the session reports a login. A tap hides it and then passes the tap to the registered
 * listener.
 */
package com.rm.store.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.lanmenix.base.R;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.rm.base.widget.RoundView;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.home.model.entity.HomeLoginGuideConfigEntity;

import io.reactivex.disposables.Disposable;

public class HomeLoginGuideView extends FrameLayout {

    private ImageFilterView iconView;

    private TextView contentText;

    private TextView actionText;

    private RoundView contentView;

    private View.OnClickListener clickListener;

    private Context context;

    private Disposable loginStateDisposable;

    /**
     * Errors from the bus stream are ignored.
     */
    private static void onError(Throwable throwable) throws Exception {
        //nothing to do
    }

    public HomeLoginGuideView(Context context) {
        this(context, null);
    }

    public HomeLoginGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLoginGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initLayoutParams();
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes while the view is in a window, so the bus does not keep a view (and its
        // activity) that has left it; a view attached again subscribes again.
        loginStateDisposable = RxBus.getInstance().subscribeKey("store_user_login_state_change",
                this::onLoginStateChanged,
                HomeLoginGuideView::onError);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the subscription made in onAttachedToWindow, so each attach and detach pair opens
        // and closes exactly one subscription.
        RxBus.getInstance().disposeAll(loginStateDisposable);
    }

    private void initLayoutParams() {
        // Layout params are normally absent while the constructor runs. Either way, the result is
        // full width and content height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setPadding(context.getResources().getDimensionPixelOffset(R.dimen.dp_8),
                0,
                context.getResources().getDimensionPixelOffset(R.dimen.dp_8),
                0);
        setLayoutParams(layoutParams);
    }

    private void initView() {
        // The layout is inflated without attaching and then added explicitly. The view stays
        // hidden until setGuideData decides to show it.
        View root = LayoutInflater.from(getContext()).inflate(com.rm.store.R.layout.store_home_login_guilde, this, false);
        contentView = root.findViewById(com.rm.store.R.id.view_content);
        contentText = root.findViewById(com.rm.store.R.id.tv_guide_content);
        iconView = root.findViewById(com.rm.store.R.id.iv_guide_icon);
        iconView = root.findViewById(com.rm.store.R.id.iv_guide_icon);
        actionText = root.findViewById(com.rm.store.R.id.tv_guide);
        root.setOnClickListener(this::onGuideClick);
        contentView.setRadius(R.dimen.dp_40);
        addView(root);
        setVisibility(GONE);
    }

    private void onGuideClick(View view) {
        // The guide hides before the listener runs, so a tap dismisses it even when no listener is
        // set.
        setVisibility(View.GONE);
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    private void onLoginStateChanged(String state) throws Exception {
        // The event value is ignored and the session is read directly. This only hides the guide,
        // so a logout brings it back only through a later setGuideData call.
        if (StoreUserSession.getInstance().isLoggedIn()) {
            setVisibility(View.GONE);
        }
    }

    public void setGuideData(HomeLoginGuideConfigEntity data) {
        // The login check comes first, so a logged-in user never sees the guide whatever the
        // config says.
        if (StoreUserSession.getInstance().isLoggedIn()) {
            setVisibility(GONE);
            return;
        }
        if (data == null || !data.status) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        contentText.setText(data.content);
        actionText.setText(data.btnText);

        ImageLoader2.getInstance().loadUrl(context, data.iconUrl, iconView);
    }

    /**
     * Replaces any earlier listener. Null is allowed because onGuideClick checks for it.
     */
    public void setLoginGuideItemClickListener(OnClickListener loginGuideItemClickListener) {
        this.clickListener = loginGuideItemClickListener;
    }
}
