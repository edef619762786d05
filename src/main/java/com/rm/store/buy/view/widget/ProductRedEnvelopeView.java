/*
 * Shows a full-screen dimmed overlay that walks the user through claiming a red envelope on a
 * product page. setData checks the envelope data and sizes the content to the screen width. It
 * then loads one local image into the entry, waiting and claim views, fades the entry in, swaps to
 * the waiting view and preloads the receive-style images. Tapping the waiting view posts a claim
 * request if the user is logged in; otherwise it starts login and sets pendingStart, so that
 * onStart retries once on the next ON_START. A successful response fades out the claim image,
 * removes the inflated layout and adds a ProductRedEnvelopeGainSuccessView in its place.
 */
package com.rm.store.buy.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.ProductDetailRedEnvelopeEntity;
import com.rm.store.buy.model.entity.ProductDetailRedEnvelopeGainResultEntity;
import com.rm.store.buy.model.entity.ProductDetailRedEnvelopeReceiveStyleEntity;
import com.rm.store.buy.model.entity.ProductDetailRedEnvelopeStyleEntity;
import com.rm.store.common.network.ImageDownloader;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;

import java.io.File;
import java.util.HashMap;

/**
 * 商品详情红包弹窗
 */
public class ProductRedEnvelopeView extends FrameLayout implements LifecycleObserver {
    /**
     * 内容容器
     */
    private FrameLayout contentLayout;

    /**
     * 进入图
     */
    private ImageView inImage;

    /**
     * 等待图
     */
    private ImageView waitImage;

    /**
     * 领取图
     */
    private ImageView getImage;

    /**
     * 关闭按钮
     */
    private ImageView closeImage;

    /**
     * 加载控件
     */
    private LoadBaseView loadView;

    /**
     * 根视图
     */
    private View rootView;

    /**
     * 商品 spuId
     */
    private String spuId;

    /**
     * 红包数据
     */
    private ProductDetailRedEnvelopeEntity entity;

    /**
     * 登录返回后是否领取
     */
    private boolean pendingStart;

    /**
     * Delegates down to the three-argument constructor, which does all the setup.
     */
    public ProductRedEnvelopeView(@NonNull Context context) {
        this(context, null);
    }

    public ProductRedEnvelopeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets up the overlay itself first, then inflates and attaches the content layout.
     */
    public ProductRedEnvelopeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewSetup();
        initView();
    }

    /**
     * 初始化视图配置
     */
    private void initViewSetup() {
        // Resizes only when layout params already exist; otherwise the params given by whoever
        // adds this view decide its size.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (null != layoutParams) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);
        }

        // Semi-transparent backdrop drawn behind the envelope content.
        setBackgroundColor(getResources().getColor(R.color.store_color_000000_60));

        // Giving the overlay its own click listener makes it clickable, so taps outside the
        // content are consumed by onRootClick's empty body instead of reaching the page below.
        setOnClickListener(v -> onRootClick(v));
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Inflated without attaching and then added at the end; the subtree is kept in rootView so
        // that showGainResult can fade out and remove exactly this layout while the success view
        // sits beside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_detail_red_envelope, this, false);
        contentLayout = view.findViewById(R.id.fl_content_red_envelope);
        inImage = view.findViewById(R.id.lav_in_red_envelope);
        waitImage = view.findViewById(R.id.lav_wait_red_envelope);
        waitImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads spuId and entity stored by setData, so setData must have run with a
                // non-null entity before this view can be tapped.
                if (StoreUserSession.getInstance().isLoggedIn()) {
                    // 请求领取
                    requestGain(spuId, entity.actCode);
                } else {
                    // Remembered so that onStart, after the login screen returns, can send the
                    // claim without a second tap.
                    pendingStart = true;
                    // The cast requires this view to have been created with an Activity context.
                    RmStoreActivityStartHelper.get().startLogin((Activity) getContext());
                }
            }
        });
        getImage = view.findViewById(R.id.lav_get_red_envelope);
        loadView = view.findViewById(R.id.view_base_red_envelope);
        // Makes the loader's background transparent so the dimmed overlay and envelope stay
        // visible while it runs.
        loadView.getLoadingView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        closeImage = view.findViewById(R.id.iv_close_red_envelope);
        closeImage.setOnClickListener(v -> onCloseClick(v));
        rootView = view;
        addView(view);
    }

    /**
     * 请求领取红包
     */
    private void requestGain(String spuId, String actCode) {
        // Both values are needed by the request; if either is empty, the user gets a toast and no
        // loader is shown.
        if (TextUtils.isEmpty(spuId) || TextUtils.isEmpty(actCode)) {
            ToastUtil.show("unknown error");
            return;
        }
        // The loader is shown before the request; GainCallback and onGainError set it to state 4
        // and hide it again.
        loadView.setVisibility(View.VISIBLE);
        loadView.setState(1);
        HashMap<String, String> params = new HashMap<>();
        params.put("spuId", spuId);
        params.put("actCode", actCode);
        // Posts both values as a JSON body, for example {"spuId":"100","actCode":"A1"}; because a
        // HashMap is used, the key order is not fixed.
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().getUrl("v2/gain/red/envelope"), JsonUtil2.toJson(params))
                .subscribe(this::handleGainResponse, this::onGainError);
    }

    /**
     * 处理领取响应
     */
    private void handleGainResponse(@NonNull String response) throws Exception {
        // The response is handled only while the host Activity is still alive, so views of a
        // destroyed screen are never touched.
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isDestroyed()) {
                return;
            }
            // Hands the raw response and the expected result class to ResponseDispatcher, which
            // reports the outcome through GainCallback.
            ResponseDispatcher.dispatch(response, new GainCallback(), ProductDetailRedEnvelopeGainResultEntity.class);
        }
    }

    /**
     * 领取错误
     */
    private void onGainError(Throwable throwable) throws Exception {
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isDestroyed()) {
                return;
            }
            // Same teardown as GainCallback.onFailure; the toast shows the throwable's message.
            loadView.setState(4);
            loadView.setVisibility(View.GONE);
            ToastUtil.show(throwable.getMessage());
        }
    }

    /**
     * 根视图点击
     */
    private static void onRootClick(View v) {
        // 拦截点击，避免传到下层视图
    }

    /**
     * 关闭点击
     */
    private void onCloseClick(View v) {
        // Only hides the overlay; it stays attached, and a later setData can make it visible
        // again.
        setVisibility(GONE);
    }

    /**
     * 成功关闭点击
     */
    private void onSuccessCloseClick(View v) {
        // Hides the overlay, which by now holds the success view.
        setVisibility(GONE);
    }

    /**
     * 展示领取结果
     */
    private void showGainResult(ProductDetailRedEnvelopeGainResultEntity gainEntity) {
        // A null result leaves the current layout as it is.
        if (null == gainEntity) {
            return;
        }
        // The old layout fades out over 300 ms and is removed only when the fade ends; the success
        // view is added straight away, so both are children briefly and cross-fade.
        rootView.animate().alpha(0f).setDuration(300).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(rootView);
            }
        }).start();
        ProductRedEnvelopeGainSuccessView successView = new ProductRedEnvelopeGainSuccessView(getContext());
        successView.setOnCloseClickListener(v -> onSuccessCloseClick(v));
        addView(successView);
        // The receive style comes from the entity stored by setData, whose images setData already
        // preloaded.
        successView.showRedEnvelope(entity.getReceiveStyleEntity(), gainEntity);
    }

    /**
     * 生命周期开始
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        // Retries only if the login started by this view succeeded; the flag is cleared on every
        // start, so later starts never send the request again.
        if (pendingStart && StoreUserSession.getInstance().isLoggedIn()) {
            requestGain(spuId, entity.actCode);
        }
        pendingStart = false;
    }

    /**
     * 设置数据
     */
    public void setData(String spuId, ProductDetailRedEnvelopeEntity envelopeEntity) {
        // Both fields are stored before validation, so they keep the latest values even when the
        // overlay ends up hidden.
        this.spuId = spuId;
        this.entity = envelopeEntity;
        // Hides the overlay when there is no spuId, no entity or no downloaded images.
        if (TextUtils.isEmpty(spuId) || null == entity || null == entity.localUrl || entity.localUrl.size() == 0) {
            setVisibility(GONE);
            return;
        }
        ProductDetailRedEnvelopeStyleEntity styleEntity = this.entity.getStyleEntity();
        if (null == styleEntity || TextUtils.isEmpty(styleEntity.picUrl)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
        if (null != contentLayoutParams) {
            int screenPxW = ScreenUtils.getScreenWidth();
            // Height follows the style's aspect ratio at full screen width; for example, a style
            // 500 wide and 1000 high on a 1080 px screen gives 1000 / 500 × 1080 = 2160 px.
            int screenPxH = (int) (styleEntity.height / styleEntity.width * screenPxW);
            contentLayoutParams.width = screenPxW;
            contentLayoutParams.height = screenPxH;
            contentLayout.setLayoutParams(contentLayoutParams);
        }
        // localUrl maps the style's picUrl to a local file path; if that image has no entry, the
        // overlay is hidden.
        String localUri = this.entity.localUrl.get(styleEntity.picUrl);
        if (TextUtils.isEmpty(localUri)) {
            setVisibility(GONE);
            return;
        }
        // The same local file is loaded into all three image views.
        File file = new File(localUri);
        if (localUri.endsWith(".b")) {
            ImageLoader2.getInstance().loadFile(getContext(), file, inImage);
            ImageLoader2.getInstance().loadFile(getContext(), file, waitImage);
            ImageLoader2.getInstance().loadFile(getContext(), file, getImage);
        } else {
            ImageLoader2.getInstance().loadFile(getContext(), file, inImage);
            ImageLoader2.getInstance().loadFile(getContext(), file, waitImage);
            ImageLoader2.getInstance().loadFile(getContext(), file, getImage);
        }
        // The entry image fades to full opacity over 300 ms; when the fade ends it is replaced by
        // the waiting image, which is the one that takes taps.
        inImage.animate().alpha(1f).setDuration(300).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                waitImage.setVisibility(View.VISIBLE);
                inImage.setVisibility(View.GONE);
            }
        }).start();
        // Preloads the receive-style background and button images so the success view can show
        // them as soon as a claim succeeds.
        ProductDetailRedEnvelopeReceiveStyleEntity receiveStyleEntity = this.entity.getReceiveStyleEntity();
        if (null != receiveStyleEntity) {
            ImageDownloader.getInstance().loadImages(null, null, receiveStyleEntity.bgUrl, receiveStyleEntity.btnUrl);
        }
    }

    /**
     * 领取回调
     */
    private class GainCallback extends ResultCallback<ProductDetailRedEnvelopeGainResultEntity> {

        /**
         * Same teardown as onGainError, but the toast shows the error text from the dispatcher.
         */
        @Override
        public void onFailure(String error) {
            super.onFailure(error);
            if (null == loadView) {
                return;
            }
            loadView.setState(4);
            loadView.setVisibility(GONE);
            ToastUtil.show(error);
        }

        @Override
        public void onSuccess(ProductDetailRedEnvelopeGainResultEntity entity) {
            // The loader is checked before any of the views are used.
            if (null == loadView) {
                return;
            }
            loadView.setState(4);
            loadView.setVisibility(GONE);
            // Swaps the waiting image for the claim image and fades it out; only when that fade
            // ends does the success view appear.
            waitImage.setVisibility(GONE);
            getImage.setVisibility(VISIBLE);
            getImage.animate().alpha(0f).setDuration(300).setInterpolator(new LinearInterpolator()).setListener(new GainAnimationEndListener(entity)).start();
        }

        /**
         * Carries the claim result to the end of the fade. Inside GainCallback, the name entity
         * refers to the result and not to the outer envelope field.
         */
        private class GainAnimationEndListener extends AnimatorListenerAdapter {
            final ProductDetailRedEnvelopeGainResultEntity entity;

            GainAnimationEndListener(final ProductDetailRedEnvelopeGainResultEntity entity) {
                this.entity = entity;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Passes the claim result along; showGainResult itself still reads the receive
                // style from the outer envelope field.
                showGainResult(entity);
            }
        }
    }
}
