/*
 * Binds security entrance entries to rows through the HytchAdapter base class, whose convert
 * callback fills each row's title, icon and red-dot marker and wires up its touch and click
 * handling. A press animates the card down, and a release or cancel animates it back. A click
 * passes the entry and its adapter position to the OnTapViewListener. SpacesItemDecoration gives
 * every item the same fixed margins taken from one Rect.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivex.lfp_base_recycleview_library.HytchAdapter;
import com.zenvivex.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.CardClickedAnimateUtil;

import java.util.List;

public class SecurityEntranceAdapter extends HytchAdapter<EntrancesResult> {

    private OnTapViewListener mOnItemClickListener;
    private final Context mContext;

    public SecurityEntranceAdapter(Context context, int layoutId, List<EntrancesResult> list) {
        super(context, layoutId, list);
        // Also stores layoutId in the field inherited from HytchAdapter.
        this.layoutId = layoutId;
        mContext = context;
    }

    public void setOnItemClickListener(OnTapViewListener onTapViewListener) {
        mOnItemClickListener = onTapViewListener;
    }

    @Override
    protected void convert(LfpViewHolder lfpViewHolder, EntrancesResult subEntrance, int position) {
        lfpViewHolder.setText(R.id.security_entrance_title, subEntrance.serviceName);

        // Listeners are set anew on every bind, replacing any left on this recycled view by an
        // earlier binding.
        lfpViewHolder.getView(R.id.security_entrance_container).setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    CardClickedAnimateUtil.actionDown(lfpViewHolder.itemView);
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel shares the release path, so a press that turns into a scroll still
                // restores the card.
                case MotionEvent.ACTION_CANCEL:
                    CardClickedAnimateUtil.actionUp(lfpViewHolder.itemView);
                    break;

                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the click listener set below still
            // receives the tap.
            return false;
        });

        lfpViewHolder.setOnClickListener(R.id.security_entrance_container, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (null != mOnItemClickListener) {
                    // The position is read with getAdapterPosition at click time rather than taken
                    // from the position parameter of this bind.
                    mOnItemClickListener.tapAction(subEntrance, lfpViewHolder.getAdapterPosition());
                }
            }
        });
        GlideManager.getInstance().loadView(inflater.getContext(), subEntrance.icon, subEntrance.iconRes,
                (ImageView) lfpViewHolder.getView(R.id.security_entrance_icon));
        // Red-dot visibility is decided separately for each entry from its nodeId and is set in
        // both cases, so a recycled row does not keep a stale dot.
        lfpViewHolder.getView(R.id.iv_red_dot_item).setVisibility(AcRedDotUtil.hasRedDot(subEntrance.nodeId) ? View.VISIBLE : View.GONE);
    }

    public interface OnTapViewListener {

        void tapAction(EntrancesResult entrancesResult, int position);
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private Rect mRect;

        public SpacesItemDecoration(Rect rect) {
            mRect = rect;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Copies all four sides of the shared Rect regardless of the item or its position.
            outRect.bottom = mRect.bottom;
            outRect.left = mRect.left;
            outRect.right = mRect.right;
            outRect.top = mRect.top;
        }
    }
}
