/*
 * Binds the user review list on the VIP page, one card per item with avatar, name, review text and
 * tag. A network avatar is preferred, and a local drawable is used only when no avatar URL is set.
 */
package com.elravia.exampaper.module.uservip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemUserPraiseViewBinding
import com.elravia.exampaper.module.uservip.objects.ExamUserPraiseData
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import image.loader.load

/**
 * 会员开通页的用户评价列表：网络头像优先，没有则用本地头像
 */
class ExamUserPraiseAdapter(context: Context) :
    BaseRecyclerAdapter<ExamUserPraiseData, ExamUserPraiseAdapter.UserPraiseViewHolder>(context) {

    class UserPraiseViewHolder(val binding: ExamItemUserPraiseViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): UserPraiseViewHolder =
        UserPraiseViewHolder(ExamItemUserPraiseViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: UserPraiseViewHolder, position: Int) {
        val item = getItem(position) ?: return
        /**
         * Checks in order: a non-empty avatar URL is loaded, otherwise a non-zero local resource
         * id is set.
         */
        if (!item.avatar.isNullOrEmpty()) {
            holder.binding.userPraiseAvatarView.load(item.avatar)
        } else if (item.avatarLocal != 0) {
            // When there is neither a URL nor a local id, the image view is left unchanged.
            holder.binding.userPraiseAvatarView.setImageResource(item.avatarLocal)
        }
        holder.binding.userPraiseNameView.text = item.name
        holder.binding.userPraiseContentView.text = item.content
        holder.binding.userPraiseTagView.text = item.tag
    }
}
