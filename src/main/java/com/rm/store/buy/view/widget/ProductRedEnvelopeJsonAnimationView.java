/*
 * Shows a dimmed full-screen overlay that presents a product red envelope through three Lottie
 * clips loaded from local files: an entry clip, a waiting clip the user taps to claim, and a claim
 * clip. bind sizes the content and starts the entry clip, whose end hands over to the waiting
 * clip. A tap either posts the claim request or starts login, and onStart retries the claim once
 * the user comes back logged in. A successful response only stores the result and sets gainReady.
 * The waiting clip checks that flag on each repeat and switches to the claim clip, whose end fades
 * out this layout and adds a success view.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.CryptoUtils;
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

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

import java.io.FileInputStream;
import java.util.HashMap;

/**
 * 商品详情红包
 * 使用json动画
 *
 */
public class ProductRedEnvelopeJsonAnimationView extends FrameLayout implements LifecycleObserver {

    //根布局
    private View rootView;
    //动画播放的容器
    private FrameLayout contentLayout;
    //入场动画容器
    private LottieAnimationView inAnimationView;
    //待领取动画容器
    private LottieAnimationView waitAnimationView;
    //领取成功动画容器
    private LottieAnimationView getAnimationView;
    //loading
    private LoadBaseView loadView;
    //领取结果
    private ProductDetailRedEnvelopeGainResultEntity gainResult;
    //是否领取成功
    private boolean gainReady;
    //商品id
    private String spuId;
    //红包信息
    private ProductDetailRedEnvelopeEntity envelopeEntity;
    //是否调起登录
    private boolean loginPending;

    public ProductRedEnvelopeJsonAnimationView(@NonNull Context context) {
        this(context, null);
    }

    public ProductRedEnvelopeJsonAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductRedEnvelopeJsonAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        initViews();
    }

    /**
     * 初始化布局参数
     */
    private void initLayout() {
        // Only applied when layout params already exist on the view; otherwise whatever params the
        // parent assigns decide the overlay's size.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);
        }
        setBackgroundColor(getResources().getColor(R.color.store_color_000000_60));
        // 拦截下面View的点击时间
        setOnClickListener(ProductRedEnvelopeJsonAnimationView::onBackgroundClick);
    }

    /**
     * The body is empty; attaching any click listener makes the overlay clickable, so taps on the
     * dimmed area are consumed here.
     */
    private static void onBackgroundClick(View v) {
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Inflated without attaching, then added at the end of this method; the reference is kept
        // in rootView so showGainSuccess can fade and remove just this layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_detail_red_envelope_json_anim,
                this, false);
        contentLayout = view.findViewById(R.id.fl_content_red_envelope);
        inAnimationView = view.findViewById(R.id.lav_in_red_envelope);
        // This listener reads waitAnimationView, which is assigned a few lines below; that works
        // because the callback only runs after bind has started playback.
        inAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                waitAnimationView.setVisibility(View.VISIBLE);
                waitAnimationView.playAnimation();
                inAnimationView.setVisibility(View.GONE);
            }
        });
        waitAnimationView = view.findViewById(R.id.lav_wait_red_envelope);
        waitAnimationView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (StoreUserSession.getInstance().isLoggedIn()) {
                    // Uses the spuId and entity saved by bind; requestGain shows a toast instead
                    // of calling the network when either value is empty.
                    requestGain(spuId, envelopeEntity.actCode);
                } else {
                    // 调起登录相关逻辑
                    loginPending = true;
                    // The context is cast to Activity, so the view must be built with an Activity
                    // context; loginPending tells onStart to claim after login returns.
                    RmStoreActivityStartHelper.get().startLogin((Activity) getContext());
                }
            }
        });
        waitAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // The switch happens only at a loop boundary after the response has set gainReady;
                // if the waiting clip never repeats, the flag has no effect.
                if (gainReady) {
                    waitAnimationView.cancelAnimation();
                    waitAnimationView.setVisibility(View.GONE);
                    getAnimationView.setVisibility(View.VISIBLE);
                    getAnimationView.playAnimation();
                }
            }
        });
        getAnimationView = view.findViewById(R.id.lav_get_red_envelope);
        getAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // gainResult is stored before gainReady is set, so it is normally present here;
                // showGainSuccess returns early on null.
                showGainSuccess(gainResult);
            }
        });
        loadView = view.findViewById(R.id.view_base_red_envelope);
        loadView.getLoadingView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        view.findViewById(R.id.iv_close_red_envelope).setOnClickListener(this::onCloseClick);
        rootView = view;
        addView(view);
    }

    /**
     * 绘制红包信息
     *
     * @param spuId         商品id
     * @param envelopeEntity 红包信息
     */
    public void bind(String spuId, ProductDetailRedEnvelopeEntity envelopeEntity) {
        this.spuId = spuId;
        this.envelopeEntity = envelopeEntity;
        if (!TextUtils.isEmpty(spuId) && envelopeEntity != null) {
            ProductDetailRedEnvelopeStyleEntity styleEntity = this.envelopeEntity.getStyleEntity();
            // Exactly three local entries are required, one for each clip; anything else, a
            // missing style, an empty spuId or a null entity hides the overlay.
            if (styleEntity != null && envelopeEntity.localUrl != null && envelopeEntity.localUrl.size() == 3) {
                setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                if (layoutParams != null) {
                    // 绘制父容器宽高
                    int screenWidth = ScreenUtils.getScreenWidth();
                    // Keeps the style's aspect ratio at full screen width, e.g. style width 750
                    // and height 1000 on a 1080-pixel screen give a height of 1440.
                    int height = (int) (styleEntity.height / styleEntity.width * screenWidth);
                    layoutParams.width = screenWidth;
                    layoutParams.height = height;
                    contentLayout.setLayoutParams(layoutParams);
                }
                //绘制动画
                try {
                    // Each clip reads its file through the entry keyed by its style field, and the
                    // hash of that field is the Lottie cache key; any failure, such as a missing
                    // file, hides the whole overlay.
                    inAnimationView.setAnimation(new FileInputStream(envelopeEntity.localUrl.get(styleEntity.inUrl)), CryptoUtils.hash(styleEntity.inUrl));
                    waitAnimationView.setAnimation(new FileInputStream(envelopeEntity.localUrl.get(styleEntity.waitUrl)), CryptoUtils.hash(styleEntity.waitUrl));
                    getAnimationView.setAnimation(new FileInputStream(envelopeEntity.localUrl.get(styleEntity.getUrl)), CryptoUtils.hash(styleEntity.getUrl));
                    inAnimationView.playAnimation();
                } catch (Exception e) {
                    setVisibility(View.GONE);
                }
                //缓存领取成功结果页的图片
                ProductDetailRedEnvelopeReceiveStyleEntity receiveStyleEntity = envelopeEntity.getReceiveStyleEntity();
                if (receiveStyleEntity != null) {
                    // Prefetches the success view's background and button images so they are ready
                    // when the claim clip ends.
                    ImageDownloader.getInstance().loadImages(null, null,
                            receiveStyleEntity.bgUrl, receiveStyleEntity.btnUrl);
                }
            } else {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner lifecycleOwner) {
        // Only a start that follows a login launched from this view triggers the claim, and only
        // if the session is now logged in.
        if (loginPending) {
            // 已经发起登录且未登录，登录成功后，直接进行领取接口调用
            if (StoreUserSession.getInstance().isLoggedIn()) {
                requestGain(spuId, envelopeEntity.actCode);
            }
        }
        // Cleared on every start, so a cancelled login needs another tap to begin again.
        loginPending = false;
    }

    /**
     * 关闭按钮点击事件
     */
    private void onCloseClick(View view) {
        setVisibility(View.GONE);
    }

    /**
     * 调用领取接口
     */
    private void requestGain(String spuId, String actCode) {
        if (TextUtils.isEmpty(spuId) || TextUtils.isEmpty(actCode)) {
            ToastUtil.show("unknown error");
            return;
        }
        // Shows the loading view; both the failure callback and the success callback move it to
        // state 4 and hide it again.
        loadView.setVisibility(View.VISIBLE);
        loadView.setState(1);
        HashMap<String, String> params = new HashMap<>();
        params.put("spuId", spuId);
        params.put("actCode", actCode);
        // Posts the JSON body {spuId, actCode} to the regional endpoint; parseGainResponse
        // receives the raw body and onGainError receives any failure.
        NetworkManagerHolder.getInstance()
                .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/gain/red/envelope"),
                        JsonUtil2.toJson(params))
                .subscribe(this::parseGainResponse, this::onGainError);

    }

    private void parseGainResponse(String json) throws Exception {
        // The response is parsed only when the context is an Activity that is not destroyed;
        // otherwise it is dropped.
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isDestroyed()) {
                return;
            }
            ResponseDispatcher.parse(json, new GainCallback(),
                    ProductDetailRedEnvelopeGainResultEntity.class);
        }
    }

    /**
     * Same Activity check as the success path, then ends the loading view and shows the error's
     * message in a toast.
     */
    private void onGainError(Throwable e) throws Exception {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed()) {
                return;
            }
            loadView.setState(4);
            loadView.setVisibility(View.GONE);
            ToastUtil.show(e.getMessage());
        }
    }

    /**
     * 展示领取成功页
     *
     * @param gainResult 领取结果
     */
    private void showGainSuccess(ProductDetailRedEnvelopeGainResultEntity gainResult) {
        if (gainResult == null) {
            return;
        }
        // Fades the original layout to transparent over 300 ms with a linear curve, then removes
        // it; the success view added below stays on top of it.
        rootView.animate().alpha(0).setDuration(300).setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        removeView(rootView);
                    }
                }).start();
        ProductRedEnvelopeGainSuccessView successView = new ProductRedEnvelopeGainSuccessView(getContext());
        successView.setOnCloseClickListener(this::onGainSuccessClose);
        addView(successView);
        // The receive style is read again here; its images were prefetched in bind.
        successView.showRedEnvelope(envelopeEntity.getReceiveStyleEntity(), gainResult);
    }

    /**
     * 领取成功弹窗关闭
     */
    private void onGainSuccessClose(View view) {
        // Hides the whole overlay; neither the success view nor the removed layout is restored, so
        // showing it again needs a new view.
        setVisibility(View.GONE);
    }

    /**
     * Inner class so it can update the outer view's loading state and claim fields.
     */
    class GainCallback extends ResultCallback<ProductDetailRedEnvelopeGainResultEntity> {

        @Override
        public void onFailure(String msg) {
            // gainReady stays false, so the waiting clip keeps playing and the user can tap to try
            // again.
            super.onFailure(msg);
            if (loadView == null) {
                return;
            }
            loadView.setState(4);
            loadView.setVisibility(View.GONE);
            ToastUtil.show(msg);
        }

        @Override
        public void onSuccess(ProductDetailRedEnvelopeGainResultEntity entity) {
            if (loadView == null) {
                return;
            }
            loadView.setState(4);
            loadView.setVisibility(View.GONE);
            // The result is stored before the flag so the repeat listener never starts the claim
            // clip without data for the success view.
            gainResult = entity;
            gainReady = true;
        }
    }
}
