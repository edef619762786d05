/*
 * Builds a full-screen share dialog whose list of share targets depends on the domestic and Russia
 * flags, and on whether the context's class name contains LotteryDetailActivity. The constructor
 * fills the entity list and adapter first, then inflates the layout that sizes its grid from that
 * list, then installs the insets listener. A tap on an item is mapped back to one OnShareListener
 * callback by its position, so the order built in initData and the switch in ShareAdapter must
 * stay in step.
 */
package com.android.realme2.widget.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rm.base.widget.RoundTopView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {

    private Context context;
    private OnShareListener mShareListener;
    private List<ShareItemEntity> mEntities;
    private ShareAdapter mAdapter;
    private RecyclerView mContentRv;
    private TextView mCancelTv;
    private boolean isDomestic;
    private boolean isRussia;

    public ShareDialog(@NonNull Context context, boolean isDomestic, boolean isRussia, OnShareListener onShareListener) {
        super(context, R.style.ShareDialogStyle);
        this.context = context;
        this.isDomestic = isDomestic;
        this.isRussia = isRussia;
        this.mShareListener = onShareListener;
        // The owner activity must be set before initData and initView, because getString and the
        // inflater read it through getOwnerActivity; the context is expected to be an Activity,
        // otherwise getOwnerActivity stays null.
        if (context instanceof Activity) {
            this.setOwnerActivity((Activity) context);
        }
        // initData must run before initView, because the grid's span count and adapter come from
        // mEntities and mAdapter.
        initData();
        setContentView(initView());
        setCancelable(true);
        // Taps on the background are handled instead by the root view's click listener set in
        // initView, which calls cancel().
        setCanceledOnTouchOutside(false);
        dealEdge();
    }

    /**
     * 处理系统栏边距，仅在 API 35 及以上时保留上下边距
     */
    private void dealEdge() {
        if (getWindow() == null) {
            return;
        }
        // For example, bars of top 80, bottom 48, left 0 and right 0 give padding (0, 80, 0, 48)
        // on API 35 and (0, 0, 0, 0) on API 34.
        boolean isDealEdge = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                int top = isDealEdge ? systemBars.top : 0;
                int bottom = isDealEdge ? systemBars.bottom : 0;
                v.setPadding(systemBars.left, top, systemBars.right, bottom);
                return insets;
            }
        });
    }

    /**
     * Resolves strings through the owner activity's resources, so it may only be called after
     * setOwnerActivity and only when the context was an Activity.
     */
    private String getString(@StringRes int resId) {
        return getOwnerActivity().getResources().getString(resId);
    }

    private void initData() {
        mEntities = new ArrayList<>();
        int[] icons;
        String[] names;
        // icons and names are parallel arrays that must have equal length, since the loop below
        // reads both by index. The domestic list has 4 items; otherwise the list has 2 or 4 items
        // on the lottery screen and 3 or 5 elsewhere, with Russia taking the shorter one.
        if (isDomestic) {
            icons = new int[]{R.drawable.comm_share_sina_webo, R.drawable.comm_share_wechat_session, R.drawable.comm_share_wechat_timeline, R.drawable.comm_share_copylink_white};
            names = new String[]{getString(R.string.rmbase_share_s), getString(R.string.rmbase_share_w), getString(R.string.rmbase_share_friend), getString(R.string.rmbase_copy_link)};
        } else {
            // Matches a substring of the runtime class name, so any context class whose name
            // contains this text takes the lottery branch.
            if (context.getClass().getName().contains("LotteryDetailActivity")) {
                if (isRussia) {
                    icons = new int[]{R.drawable.comm_share_whats_app, R.drawable.comm_share_copy_link};
                    names = new String[]{getString(R.string.rmbase_share_whats_app), getString(R.string.rmbase_copy_link_en)};
                } else {
                    icons = new int[]{R.drawable.comm_share_whats_app, R.drawable.comm_share_facebook, R.drawable.comm_share_twitter, R.drawable.comm_share_copy_link};
                    names = new String[]{getString(R.string.rmbase_share_whats_app), getString(R.string.rmbase_share_facebook), getString(R.string.rmbase_share_twitter), getString(R.string.rmbase_copy_link_en)};
                }
            } else {
                if (isRussia) {
                    icons = new int[]{R.drawable.comm_share_whats_app, R.drawable.comm_share_telegram, R.drawable.comm_share_copy_link};
                    names = new String[]{getString(R.string.rmbase_share_whats_app), getString(R.string.rmbase_share_telegram), getString(R.string.rmbase_copy_link_en)};
                } else {
                    icons = new int[]{R.drawable.comm_share_whats_app, R.drawable.comm_share_facebook, R.drawable.comm_share_twitter, R.drawable.comm_share_telegram, R.drawable.comm_share_copy_link};
                    names = new String[]{getString(R.string.rmbase_share_whats_app), getString(R.string.rmbase_share_facebook), getString(R.string.rmbase_share_twitter), getString(R.string.rmbase_share_telegram), getString(R.string.rmbase_copy_link_en)};
                }
            }
        }

        for (int i = 0; i < icons.length; i++) {
            ShareItemEntity shareItemEntity = new ShareItemEntity();
            shareItemEntity.icon = icons[i];
            shareItemEntity.name = names[i];
            mEntities.add(shareItemEntity);
        }
        mAdapter = new ShareAdapter(getOwnerActivity(), R.layout.comm_item_share_dialog, mEntities);
    }

    private View initView() {
        View contentView = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.comm_dialog_share, null, false);
        // A tap on the root view that no child handles cancels the dialog.
        contentView.setOnClickListener(v -> cancel());
        mContentRv = contentView.findViewById(R.id.rv_content);

        RoundTopView roundTopView = contentView.findViewById(R.id.round_view);
        roundTopView.setRadius(com.lanmenix.community.R.dimen.dp_22);

        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        // The domestic layout narrows the grid with 39dp side margins and uses the Chinese cancel
        // text; the cast requires rv_content's parent to be a LinearLayout.
        if (isDomestic) {
            int dp_39 = getOwnerActivity().getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_39);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentRv.getLayoutParams();
            layoutParams.leftMargin = dp_39;
            layoutParams.rightMargin = dp_39;
            mContentRv.setLayoutParams(layoutParams);
            tv_cancel.setText(getString(R.string.rmbase_cancel_cn));
        }

        // One span per entity lays all targets out in a single row, for example five columns for
        // the non-Russia list outside the lottery screen.
        mContentRv.setLayoutManager(new GridLayoutManager(getOwnerActivity(), mEntities.size()));
        mContentRv.setAdapter(mAdapter);

        // This is the same view as tv_cancel above, kept in a field so setCancleText can change it
        // later.
        mCancelTv = contentView.findViewById(R.id.tv_cancel);
        mCancelTv.setOnClickListener(v -> cancel());
        return contentView;
    }

    /**
     * 设置‘取消’显示文本内容
     */
    public void setCancleText(String cancelTxt) {
        // Null or empty text leaves the current label unchanged.
        if (TextUtils.isEmpty(cancelTxt)) {
            return;
        }
        if (mCancelTv == null) {
            return;
        }
        mCancelTv.setText(cancelTxt);
    }

    @Override
    public void show() {
        // Returning early avoids reapplying the window setup to a dialog that is already visible.
        if (isShowing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // A transparent status bar plus a MATCH_PARENT width and height make the dialog cover the
        // whole screen. The decor padding is reset before the attributes are applied.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * Binds each entity to the item layout and turns a tap into one listener call, chosen from the
     * item's position and the dialog's flags.
     */
    private class ShareAdapter extends CommonAdapter<ShareItemEntity> {

        public ShareAdapter(Context context, int layoutId, List<ShareItemEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final ShareItemEntity t, int position) {
            holder.setImageResource(R.id.iv_icon, t.icon);
            holder.setText(R.id.tv_name, t.name);
            holder.getConvertView().setOnClickListener(v -> {
                // With no listener, taps on items do nothing.
                if (mShareListener == null) {
                    return;
                }
                // The position is read at click time; NO_POSITION (-1) matches no case, so no
                // callback fires.
                int pos = holder.getAdapterPosition();
                // Each case must mirror the order built in initData. For example, non-domestic,
                // Russia and the lottery screen give WhatsApp then copy link, so position 1 maps
                // to onCopyLink; outside the lottery screen, position 1 is Telegram.
                switch (pos) {
                    case 0:
                        if (isDomestic) {
                            mShareListener.onShareSinaWeibo();
                        } else {
                            mShareListener.onShareWhatsApp();
                        }
                        break;
                    case 1:
                        if (isDomestic) {
                            mShareListener.onShareWechat();
                        } else {
                            if (isRussia) {
                                if (context.getClass().getName().contains("LotteryDetailActivity")) {
                                    mShareListener.onCopyLink();
                                } else {
                                    mShareListener.onShareTelegram();
                                }
                            } else {
                                mShareListener.onShareFacebook();
                            }
                        }
                        break;
                    case 2:
                        if (isDomestic) {
                            mShareListener.onShareWechatMoments();
                        } else {
                            if (isRussia) {
                                mShareListener.onCopyLink();
                            } else {
                                mShareListener.onShareTwitter();
                            }
                        }
                        break;
                    // Position 3 exists in the domestic list, in the four-item non-Russia lottery
                    // list (copy link) and in the five-item list (Telegram).
                    case 3:
                        if (isDomestic) {
                            mShareListener.onCopyLink();
                        } else {
                            if (context.getClass().getName().contains("LotteryDetailActivity")) {
                                mShareListener.onCopyLink();
                            } else {
                                mShareListener.onShareTelegram();
                            }
                        }
                        break;
                    // Only the five-item list (non-domestic, non-Russia, not the lottery screen)
                    // reaches position 4, its copy-link entry.
                    case 4:
                        mShareListener.onCopyLink();
                        break;
                }
            });
        }
    }

    /**
     * The dialog calls exactly one of these per item tap and does not dismiss itself afterwards.
     */
    public interface OnShareListener {

        void onShareSinaWeibo();

        void onShareWechat();

        void onShareWechatMoments();

        void onCopyLink();

        void onShareWhatsApp();

        void onShareTelegram();

        void onShareFacebook();

        void onShareTwitter();
    }
}
