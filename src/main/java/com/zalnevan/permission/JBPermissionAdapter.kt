/*
 * Lists permission tips in a RecyclerView, one row per JBPermissionTips entry, putting each
 * entry's title and description into the row's inflated binding. A null list counts as empty:
 * getItemCount returns 0, and onBindViewHolder returns without touching the row.
 */
package com.zalnevan.permission

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalnevan.permission.databinding.PermissionItemPermtipViewBinding
import kotlin.collections.getOrNull

internal class JBPermissionAdapter(private val permissionTips: List<JBPermissionTips>?) :
    RecyclerView.Adapter<JBPermissionAdapter.PermissionViewHolder>() {

    override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
        // getOrNull gives null for a position past the end of the list, so that row is left as it
        // is instead of throwing.
        val permissionTips = this.permissionTips?.getOrNull(position)
        permissionTips ?: return
        val itemView = holder.binding
        itemView.titleView.text = permissionTips.permissionTitle
        itemView.descView.text = permissionTips.permissionDesc
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
        // attachToParent is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's layout params be worked out.
        val itemView = PermissionItemPermtipViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PermissionViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return permissionTips?.size ?: 0
    }

    internal class PermissionViewHolder(val binding: PermissionItemPermtipViewBinding)
        : RecyclerView.ViewHolder(binding.root)
}
