/*
 * Binds a list of ComponentConfigVo to rows that each show an icon and a label from resource ids.
 * Tapping a row's icon passes the row position to the caller's lambda. A null list shows no rows.
 * setList swaps the list without notifying RecyclerView, so the caller must request the refresh.
 */
package com.platform.usercenter.ui.login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.platform.usercenter.account.R

class AccountLoginOtherAdapter(
    private val context: Context,
    private var dataList:List<ComponentConfigVo>?,
    private val onItemClickListener: (Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null list counts as zero rows, so onBindViewHolder is never called while dataList is null.
     */
    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyViewHolder).let {
            // The position is always below getItemCount, so the list is non-null and the index is
            // in range.
            val config = dataList!![position]
            it.mImageView.setImageResource(config.logo)
            it.mTvName.text = context.getString(config.showName)
            // Only the icon is clickable, not the label, and the position is captured when the row
            // is bound.
            it.mImageView.setOnClickListener { onItemClickListener(position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.ac_ui_item_account_login_other, parent, false)
        )

    }

    /**
     * No notify call is made here, so rows already on screen keep their old data until the caller
     * triggers a refresh.
     */
    fun setList(list: List<ComponentConfigVo>?) {
        dataList = list
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImageView: ImageView = itemView.findViewById(R.id.iv_other_icon)
        val mTvName = itemView.findViewById<TextView>(R.id.tv_name)
    }
}
