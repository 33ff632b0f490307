/*
 * A sheet for changing the avatar that sits at the bottom of the window and spans its full width.
 * It offers three buttons: camera, album and cancel. The host sets a ModifyAvatarListener before
 * showing the sheet. Camera and album pass the choice to that listener and then dismiss the sheet,
 * while cancel only dismisses it. The width, gravity and animation overrides feed the
 * KiiBaseDialog window setup.
 */
package com.zalnevan.uc.profile

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalnevan.uc.R
import com.zalnevan.uc.databinding.JbuserDialogModifyAvatarBinding
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import click.DebouncedClickListener

internal class JBUserCenterModifyAvatarDialog : KiiBaseDialog<JbuserDialogModifyAvatarBinding>() {

    /**
     * Null until setModifyAvatarListener is called. The click handlers use safe calls, so with no
     * listener a choice just closes the sheet.
     */
    private var mModifyAvatarListener: ModifyAvatarListener? = null

    fun setModifyAvatarListener(listener: ModifyAvatarListener?) {
        mModifyAvatarListener = listener
    }

    override fun getDialogWidth(): Int {
        return ScreenUtils.getWindowWidth()
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowAnimation(): Int {
        return R.style.jbuser_JBPickerAnim
    }

    override fun inflateBinding(inflater: LayoutInflater, parentView: ViewGroup?, isAttachRoot: Boolean): JbuserDialogModifyAvatarBinding {
        return JbuserDialogModifyAvatarBinding.inflate(inflater, parentView, isAttachRoot)
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {
        // All three buttons use DebouncedClickListener, so rapid repeated taps are collapsed into
        // one click.
        binding.jbuserModifyAvatarCancel.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
            }
        })
        // The listener is called first and the sheet is dismissed second; the album button uses
        // the same order.
        binding.jbuserModifyAvatarCamera.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                mModifyAvatarListener?.onCameraChosen()
                dismissAllowingStateLoss()
            }
        })

        binding.jbuserModifyAvatarAlbum.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                mModifyAvatarListener?.onGalleryChosen()
                dismissAllowingStateLoss()
            }
        })
    }

    /**
     * The profile screen implements this. There, onCameraChosen leads to the camera permission
     * check and onGalleryChosen to the storage permission check.
     */
    interface ModifyAvatarListener {

        fun onCameraChosen()

        fun onGalleryChosen()

    }

}
