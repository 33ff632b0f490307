/*
 * Shows the permission tips as a dialog anchored to the top of the screen and as wide as the
 * screen, listing each tip in a vertical RecyclerView. The list given to setPermissionTips is read
 * only in onInitializeView, where it goes into a new JBPermissionAdapter. It must be set before
 * the view is built, and a null list shows no rows.
 */
package com.zalnevan.permission

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnevan.permission.databinding.PermissionDialogCommonshowBinding
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.SystemUtils

class JBPermissionShowTips : KiiBaseDialog<PermissionDialogCommonshowBinding>() {

    private var permissionTips: List<JBPermissionTips>? = null

    /**
     * Only stores the reference. Calling this after the view is built does not change the adapter
     * already in use.
     */
    fun setPermissionTips(permissionTips: List<JBPermissionTips>?) {
        this.permissionTips = permissionTips
    }

    override fun getDialogStyle(): Int {
        return R.style.PermissionTipsShow
    }

    /**
     * The width comes from the screen width, which together with TOP gravity lays the panel across
     * the top edge.
     */
    override fun getDialogWidth(): Int {
        return SystemUtils.getScreenWidth()
    }

    override fun getWindowAnimation(): Int {
        return R.style.PermissionTipsAnim
    }

    override fun getWindowGravity(): Int {
        return Gravity.TOP
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {
        // LinearLayoutManager's default orientation is vertical, so the tips stack top to bottom.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter keeps the list reference it is given, so later changes made through
        // setPermissionTips do not reach it.
        binding.recyclerView.adapter = JBPermissionAdapter(permissionTips)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        root: Boolean
    ): PermissionDialogCommonshowBinding {
        return PermissionDialogCommonshowBinding.inflate(inflater, container, root)
    }
}
