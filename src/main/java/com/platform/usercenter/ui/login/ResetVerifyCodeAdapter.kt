/*
 * Shows a list of AgreementResult entries as card-style rows with bold titles and reports the
 * entry of a tapped row to onItemClickListener. updateList replaces the whole backing list and
 * redraws every row. Each bind stores the row's entry in its holder, so the single click listener
 * set up when the holder is created always reports the entry that row shows now.
 */
package com.platform.usercenter.ui.login

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.nearx.uikit.widget.cardlist.CardListHelper
import com.platform.usercenter.account.R
import com.platform.usercenter.tools.ui.NoDoubleClickListener

class ResetVerifyCodeAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mList = mutableListOf<AgreementResult>()

    var onItemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as MyViewHolder).also {
            // The card background shape depends on where the row sits among itemCount rows, such
            // as first, middle or last, so it is worked out again on every bind.
            CardListHelper.setItemCardBackground(viewHolder.itemView, CardListHelper.getPositionInGroup(itemCount, position))
            it.item = mList[position]
            it.tvTitle.text = mList[position].str
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reset_verify_code, parent, false))
    }

    fun updateList(list: List<AgreementResult>?) {
        mList.clear()
        // The caller must pass a non-null list. The entries are copied into mList, so later
        // changes to the caller's list show only after the next call.
        mList.addAll(list!!)
        notifyDataSetChanged()
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.title_label)
        var item: AgreementResult? = null

        init {
            tvTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            itemView.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View) {
                    // item is read when the click happens, not when the listener is created, so a
                    // recycled holder reports the entry it was last bound to. It is null before
                    // the first bind.
                    onItemClickListener?.onClick(item)
                }
            })
        }
    }

    interface OnItemClickListener {
        fun onClick(agreementResult: AgreementResult?)
    }
}
