/*
 * Swaps the visible fragment in a container: it hides the current one, shows the target or adds it
 * on first use, and returns the target as the new current. Passing the same fragment twice does
 * nothing.
 */
package com.elravia.exampaper.module.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * 详情页切换子界面：隐藏当前界面，显示目标界面（首次则添加到容器）；返回新的当前界面
 */
internal fun FragmentManager.showInContainer(containerId: Int, current: Fragment?, target: Fragment): Fragment {
    if (current === target) return target
    val transaction = beginTransaction()
    current?.let { transaction.hide(it) }
    if (target.isAdded) {
        transaction.show(target)
    } else {
        transaction.add(containerId, target)
    }
    transaction.commitAllowingStateLoss()
    return target
}
