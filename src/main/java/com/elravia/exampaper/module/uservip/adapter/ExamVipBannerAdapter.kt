/*
 * Feeds the VIP privilege carousel. It starts with four items built from bundled images, each with
 * an id from 1 to 4. When an item carries an image URL, the URL is loaded in place of the bundled
 * image.
 */
package com.elravia.exampaper.module.uservip.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamItemVipChargeBannerBinding
import com.elravia.exampaper.module.uservip.objects.ExamPrivilegeData
import com.zalnevan.jbui.banner.adapter.JBUIBannerAdapter
import image.loader.load

/**
 * 会员开通页的权益轮播：自带四张权益图
 */
class ExamVipBannerAdapter : JBUIBannerAdapter<ExamPrivilegeData, ExamVipBannerAdapter.VipBannerViewHolder>() {

    class VipBannerViewHolder(val binding: ExamItemVipChargeBannerBinding) : RecyclerView.ViewHolder(binding.root)

    init {
        setData(
            listOf(
                R.mipmap.vip_charge_banner_image_1, R.mipmap.vip_charge_banner_image_2,
                R.mipmap.vip_charge_banner_image_3, R.mipmap.vip_charge_banner_image_4
            ).mapIndexed { index, res -> ExamPrivilegeData().apply { id = index + 1; imageLocal = res } }
        )
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): VipBannerViewHolder =
        VipBannerViewHolder(ExamItemVipChargeBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindHolder(holder: VipBannerViewHolder, data: ExamPrivilegeData, position: Int) {
        // A non-empty image URL wins. Otherwise imageLocal is used as a drawable resource id.
        if (!data.image.isNullOrEmpty()) {
            holder.binding.vipChargeBannerImageView.load(data.image)
        } else {
            holder.binding.vipChargeBannerImageView.setImageResource(data.imageLocal)
        }
    }
}
