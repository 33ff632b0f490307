/*
 * A settings screen with one switch whose checked state is stored in SPManager under a fixed key,
 * defaulting to on. initViews first applies the stored value to the switch without firing events.
 * It then attaches the change listener, so only user toggles are written back.
 */
package com.elravia.exampaper.home.module.mine

import android.view.LayoutInflater
import android.view.View
import com.dordenia.common.app.KiiBaseActivity
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityDirectPushBinding
import click.DebouncedClickListener
import resource.ResourceManager
import storage.SPManager

class ExamDirectPushActivity : KiiBaseActivity<ExamActivityDirectPushBinding>() {

    override fun createBinding(inflater: LayoutInflater): ExamActivityDirectPushBinding {
        return ExamActivityDirectPushBinding.inflate(inflater)
    }

    override fun getNavigationBarColor(): Int? {
        return ResourceManager.getColor2(R.color.project_content_area_color)
    }

    override fun getStatusBarView(): View {
        return binding.statusBar
    }

    /**
     * Both readSwitchState and saveSwitchState use this key, so changing it drops any previously
     * saved state.
     */
    private val switchKey = "sp_direct_push_switch_key"

    private fun finishActivity() {
        finish()
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                finishActivity()
            }
        })

        // 初始化开关状态（读取本地存储，默认开启）
        val isOn = readSwitchState()
        // The switch is set before the listener is attached and without an event, so opening the
        // screen never triggers saveSwitchState.
        binding.switchView.setCheckedImmediatelyNoEvent(isOn)

        // 设置开关切换监听
        binding.switchView.setOnCheckedChangeListener { _, isChecked ->
            saveSwitchState(isChecked)
        }
    }

    private fun readSwitchState(): Boolean = SPManager.getBoolean(switchKey, true)
    private fun saveSwitchState(isChecked: Boolean) {
        SPManager.putBoolean(switchKey, isChecked)
    }

}
