/*
 * Shows up to five identity icons in a RecyclerView, each loaded from a URL at a size taken from
 * its IdentityInfo. On click, an icon uploads a self-card trace and then opens the item's link: a
 * URL starting with ucvip is handed to VIPAgent as a Uri, and any other link opens through
 * LinkInfo.open. updateList copies the given items and trims them to SUPPORT_NUM before
 * refreshing, which decides which identities onBindViewHolder can show.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.vip.sdk.VIPAgent;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.SelfPageTrace;
import com.platform.usercenter.data.UserExtraInfoResultBean;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.proxy.entity.LinkDataAccount;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.trace.rumtime.AutoTrace;

import java.util.ArrayList;
import java.util.List;

public class IdentifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "IdentifyAdapter";
    /**
     * Upper bound on displayed identities; updateList drops anything past this count.
     */
    private static final int SUPPORT_NUM = 5;

    private Context mContext;
    private List<UserExtraInfoResultBean.IdentityInfo> mList;

    public IdentifyAdapter(Context mContext) {
        this.mContext = mContext;
        if (mList == null) {
            mList = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final UserExtraInfoResultBean.IdentityInfo identityInfo = mList.get(position);
        String url = identityInfo.getIdentityIcon();

        // Sizes come in dp and are converted to pixels. A converted width of zero or less falls
        // back to WRAP_CONTENT, and a height of zero or less falls back to 19dp; for example,
        // iconWidth 0 and iconHeight 0 give a wrap-content width and a 19dp-tall icon.
        int w = DisplayUtil.dp2px(mContext, identityInfo.getIconWidth());
        int h = DisplayUtil.dp2px(mContext, identityInfo.getIconHeight());
        if (w <= 0) {
            w = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        if (h <= 0) {
            h = DisplayUtil.dp2px(mContext, 19);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w,
                h);
        viewHolder.mImageView.setLayoutParams(layoutParams);
        GlideManager.getInstance().loadView(mContext, url, 0, viewHolder.mImageView);
        // A new listener is set on every bind, replacing the one from the holder's previous item,
        // so a recycled row reports and opens its current identity.
        viewHolder.mImageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //点击上报
                AutoTrace.Companion.get().upload(SelfPageTrace.selfCard(
                        "heytap_symbol_" + identityInfo.getIdentityType()
                ));
                // The trace is uploaded before the link is resolved, so a click is reported even
                // when no link is found.
                LinkDataAccount linkDataAccount = identityInfo.getIdentityLinkInfo();
                LinkInfo linkInfo =
                        LinkInfoHelp.getLinkInfoFromAccount(mContext, linkDataAccount);
                // When LinkInfo is null, the click does nothing beyond the trace.
                if (linkInfo != null) {
                    UCLogUtil.d(TAG, "linkInfo===[url===" + linkInfo.linkUrl + "----type===" + linkInfo.linkType + "]");
                    if (linkInfo.linkUrl.startsWith("ucvip")) {
                        VIPAgent.startLinkActivity(mContext, Uri.parse(linkInfo.linkUrl));
                    } else {
                        linkInfo.open(mContext);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_setting_identify, parent, false);
        return new MyViewHolder(view);
    }

    public void updateList(List<UserExtraInfoResultBean.IdentityInfo> list) {
        mList.clear();
        mList.addAll(list);
        // Example: if 7 items are passed, the first 5 stay, and mList then becomes a subList view
        // over the backing list rather than a separate copy.
        if (mList.size() > SUPPORT_NUM) {
            mList = mList.subList(0, SUPPORT_NUM);
        }
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_identify_icon);

        }
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private Rect mRect;

        /**
         * Works like AppIconAdapter's decoration: the Rect is kept by reference and its four
         * offsets are copied onto every item.
         */
        public SpacesItemDecoration(Rect Rect) {
            mRect = Rect;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.bottom = mRect.bottom;
            outRect.left = mRect.left;
            outRect.right = mRect.right;
            outRect.top = mRect.top;
        }
    }
}
