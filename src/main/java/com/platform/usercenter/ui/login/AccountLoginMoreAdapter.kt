/*
 * Lists ComponentConfigVo entries in a RecyclerView, one inflated row per entry, each showing the
 * entry's name string. A row tap reports its position to the supplied callback.
 */
package com.platform.usercenter.ui.login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.platform.usercenter.account.R

class AccountLoginMoreAdapter(
    private val context: Context,
    private var dataList: List<ComponentConfigVo>,
    private val onItemClickListener: (position: Int) -> Unit) : RecyclerView.Adapter<ViewHolder>() {
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The cast relies on onCreateViewHolder creating only MyViewHolder; each entry's name is a
     * string resource id resolved through the context.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as MyViewHolder).run {
            dataList[position].let {
                nameTv.text = context.getString(it.name)
            }
            // The listener is replaced on every bind and reports the position the row was last
            // bound at.
            holder.loginMoreLl.setOnClickListener {
                onItemClickListener(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.ac_ui_item_login_more, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Looks up the row container and the name text once per inflated row, so binding can reuse
     * them.
     */
    class MyViewHolder constructor(itemView: View) : ViewHolder(itemView) {
        val loginMoreLl: LinearLayout = itemView.findViewById(R.id.loginMore_ll)
        val nameTv: TextView = itemView.findViewById(R.id.name_tv)
    }
}
