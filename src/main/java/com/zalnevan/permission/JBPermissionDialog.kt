/*
 * Shows a confirm/cancel dialog whose title, body, button labels, optional top image and click
 * handlers are collected by setters and applied to the views once, in onInitializeView. The
 * setters only store values in fields, so a value set after the view is built does not reach the
 * screen. Each button runs its listener, if one is set, and then dismisses the dialog with state
 * loss allowed.
 */
package com.zalnevan.permission

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import com.zalnevan.permission.databinding.PermissionDialogPermissionBinding
import com.dordenia.common.app.KiiBaseDialog
import click.DebouncedClickListener

class JBPermissionDialog : KiiBaseDialog<PermissionDialogPermissionBinding>() {

    private var contentString: CharSequence? = null
    /**
     * Holds the gravity for the body text. It is replaced on every setContentString call, which
     * defaults it back to CENTER when no gravity is passed.
     */
    private var contentGravity: Int = Gravity.CENTER
    /**
     * Zero means no image. onInitializeView then hides both topImageView and holderView.
     */
    private var imageResource: Int = 0
    private var negativeClickListener: OnClickListener? = null
    private var negativeString: CharSequence? = null
    private var positiveClickListener: OnClickListener? = null
    private var positiveString: CharSequence? = null
    private var titleString: CharSequence? = null


    override fun onInitializeView(savedInstanceState: Bundle?) {
        // The listener runs before dismissal. A null listener just closes the dialog.
        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                positiveClickListener?.onClick(v)
                dismissAllowingStateLoss()
            }
        })
        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                negativeClickListener?.onClick(v)
                dismissAllowingStateLoss()
            }
        })

        // holderView is shown and hidden together with the image, so the space it takes only
        // appears when there is an image.
        if (imageResource != 0) {
            binding.topImageView.visibility = View.VISIBLE
            binding.holderView.visibility = View.VISIBLE
            binding.topImageView.setImageResource(imageResource)
        } else {
            binding.topImageView.visibility = View.GONE
            binding.holderView.visibility = View.GONE
        }

        // A null title, positive label or negative label falls back to a fixed default text.
        binding.titleView.text = titleString ?: "温馨提示"
        binding.contentView.text = contentString
        binding.contentView.gravity = contentGravity
        // LinkMovementMethod lets clickable spans inside a spanned content string respond to taps.
        binding.contentView.movementMethod = LinkMovementMethod.getInstance()
        binding.confirmView.text = positiveString ?: "确定"
        binding.cancelView.text = negativeString ?: "取消"
    }

    /**
     * Leaving out the gravity resets it to CENTER, even if an earlier call set another value.
     */
    fun setContentString(contentString: CharSequence?, contentGravity: Int = Gravity.CENTER): JBPermissionDialog {
        this.contentString = contentString
        this.contentGravity = contentGravity
        return this
    }

    /**
     * Pass 0 to keep the image area hidden. Values are read only when the view is built.
     */
    fun setImageResource(imageResource: Int) {
        this.imageResource = imageResource
    }

    fun setNegativeClickListener(listener: OnClickListener?): JBPermissionDialog {
        negativeClickListener = listener
        return this
    }

    fun setNegativeString(negativeString: CharSequence?): JBPermissionDialog {
        this.negativeString = negativeString
        return this
    }

    fun setPositiveClickListener(listener: OnClickListener?): JBPermissionDialog {
        positiveClickListener = listener
        return this
    }

    fun setPositiveString(positiveString: CharSequence?): JBPermissionDialog {
        this.positiveString = positiveString
        return this
    }

    fun setTitleString(titleString: CharSequence?): JBPermissionDialog {
        this.titleString = titleString
        return this
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        root: Boolean
    ): PermissionDialogPermissionBinding {
        // The base dialog decides whether the view is attached to container, through the root
        // flag.
        return PermissionDialogPermissionBinding.inflate(inflater, container, root)
    }
}
