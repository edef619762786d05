/*
 * Binds each BiometricBatchQueryBind.Response to a list row. The user name is shown as is. The
 * account name is masked by MaskUtil.maskMobile, passed through AccountUtil.rtlString and
 * formatted into the ac_ui_biometric_id string. The avatar URL is loaded through GlideManager as a
 * circular image with the default avatar drawable as fallback. Touching the row's select area
 * plays the card press animation on the whole item view.
 */
package com.platform.usercenter.ui.biometric

import android.content.Context
import android.view.MotionEvent
import android.widget.ImageView
import com.zenvivex.lfp_base_recycleview_library.HytchAdapter
import com.zenvivex.lfp_base_recycleview_library.base.LfpViewHolder
import com.platform.usercenter.ac.newcommon.util.DisplayUtils
import com.platform.usercenter.ac.utils.MaskUtil
import com.platform.usercenter.account.R
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.support.glide.GlideManager
import com.platform.usercenter.utils.AccountUtil
import com.platform.usercenter.utils.CardClickedAnimateUtil

class SelectAcAdapter(
    context: Context,
    layoutId: Int,
    dataList: MutableList<BiometricBatchQueryBind.Response>,
    private val radius: Int = DisplayUtils.dip2px(context, 50.0f)
) : HytchAdapter<BiometricBatchQueryBind.Response>(context, layoutId, dataList) {

    override fun convert(
        viewHolder: LfpViewHolder,
        info: BiometricBatchQueryBind.Response,
        position: Int
    ) {
        viewHolder.setText(R.id.user_name_txt, info.userName)
        viewHolder.setText(
            R.id.account_name_txt, mContext.getString(
                R.string.ac_ui_biometric_id,
                AccountUtil.rtlString(MaskUtil.maskMobile(info.accountName))
            )
        )
        // The listener returns false, so the touch stays unconsumed and the view's own click
        // handling still receives it after the animation starts.
        viewHolder.getView<android.view.View>(R.id.account_select_ac).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    CardClickedAnimateUtil.actionDown(viewHolder.itemView)
                }
                // CANCEL also restores the card, so a gesture that leaves the row does not keep it
                // in the pressed state.
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    CardClickedAnimateUtil.actionUp(viewHolder.itemView)
                }
            }
            false
        }
        GlideManager.getInstance().setCircularImage(
            viewHolder.getView<ImageView>(R.id.head_img),
            info.avatarUrl,
            true,
            radius,
            R.drawable.ac_ui_icon_avatar_default,
            false
        )
    }
}
