/*
 * Supplies the cancellation reasons shown on the revoke screen and tracks which one is checked.
 * Reasons are loaded once from string resources at construction, with the app name put into the
 * second and third. Each change of selection rebinds every row, so each check icon follows
 * selectedIndex.
 */
package com.zalnevan.uc.revoke

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalnevan.uc.R
import com.zalnevan.uc.databinding.JbuserItemViewRevokeReasonBinding
import com.zalnevan.uc.helper.JBUCBaseRecyclerAdapter
import com.dordenia.common.utils.SystemUtils
import resource.ResourceManager
import java.util.ArrayList

class JBUserCenterRevokeAdapter(
    context: Context
) : JBUCBaseRecyclerAdapter<String, JBUserCenterRevokeAdapter.JBUserRevokeReasonViewHolder>(context) {

    /**
     * Starts at 0, so the first reason is checked before the user taps anything.
     */
    private var selectedIndex = 0

    init {
        // The items stay fixed after this; nothing else in the class replaces them.
        replaceItems(buildReasonList().toMutableList())
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedIndex(index: Int) {
        // A tap on the already selected row is ignored. For example, with 0 selected, a tap on row
        // 2 sets 2 and rebinds, so row 0 shows the normal icon and row 2 the selected one.
        if (selectedIndex != index) {
            selectedIndex = index
            notifyDataSetChanged()
        }
    }

    private fun buildReasonList(): List<String> {
        val list = ArrayList<String>()
        // A lookup that yields null is skipped, so the list can hold fewer than four reasons and
        // the later ones move up a position.
        ResourceManager.getString2(R.string.jbuser_revoke_account_reason_1)?.let { list.add(it) }
        ResourceManager.getString2(R.string.jbuser_revoke_account_reason_2)?.let {
            val reason2 = String.format(it, SystemUtils.getAppName(context))
            list.add(reason2)
        }
        ResourceManager.getString2(R.string.jbuser_revoke_account_reason_3)?.let {
            val reason3 = String.format(it, SystemUtils.getAppName(context))
            list.add(reason3)
        }
        ResourceManager.getString2(R.string.jbuser_revoke_account_reason_4)?.let { list.add(it) }
        return list
    }

    class JBUserRevokeReasonViewHolder(
        val binding: JbuserItemViewRevokeReasonBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JBUserRevokeReasonViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = JbuserItemViewRevokeReasonBinding.inflate(inflater, parent, false)
        return JBUserRevokeReasonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: JBUserRevokeReasonViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = getItem(position)
        holder.binding.jbuserRevokeReasonTextView.text = item

        // The icon is chosen on every bind from selectedIndex alone, so a recycled holder never
        // keeps an old check.
        val checkIcon = if (selectedIndex == position) {
            R.mipmap.jbuser_icon_check_select
        } else {
            R.mipmap.jbuser_icon_check_normal
        }
        holder.binding.jbuserRevokeReasonCheckView.setImageResource(checkIcon)
    }

}
