/*
 * Builds a two-button confirmation dialog. Callers set the image, title, content, button texts and
 * listeners through setters, and onInitializeView copies those fields into the binding. An unset
 * title or button text falls back to a string resource, and the image row is hidden when no
 * resource is given. Each button calls its listener, if any, and then dismisses the dialog, so a
 * null listener simply closes it.
 */
package com.zalnevan.uc.widget

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import click.DebouncedClickListener
import com.zalnevan.uc.R
import com.zalnevan.uc.databinding.JbuserDialogCommonBinding
import com.dordenia.common.app.KiiBaseDialog
import resource.ResourceManager

class JBUserCommonDialog : KiiBaseDialog<JbuserDialogCommonBinding>() {

    /**
     * Zero means no image; in that case the image and its spacer are both set to GONE.
     */
    private var mImageResource = 0

    private var mTitleString: String? = null
    private var mContentGravity = Gravity.CENTER
    private var mContentString: CharSequence? = null
    private var mPositiveString: String? = null
    private var mPositiveClickListener: View.OnClickListener? = null
    private var mNegativeString: String? = null
    private var mNegativeClickListener: View.OnClickListener? = null

    /**
     * The fields are read only here, so a setter called after this has run leaves the shown views
     * unchanged.
     */
    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.positiveButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The listener runs before the dismissal, so the dialog is still showing while the
                // listener executes.
                mPositiveClickListener?.onClick(v)
                dismissAllowingStateLoss()
            }
        })

        binding.negativeButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                mNegativeClickListener?.onClick(v)
                dismissAllowingStateLoss()
            }
        })

        if (mImageResource != 0) {
            binding.imageView.visibility = View.VISIBLE
            binding.imageSpace.visibility = View.VISIBLE
            binding.imageView.setImageResource(mImageResource)
        } else {
            binding.imageView.visibility = View.GONE
            binding.imageSpace.visibility = View.GONE
        }

        // Passing null to a setter restores the resource default rather than showing empty text.
        binding.titleText.text = (mTitleString ?: ResourceManager.getString2(R.string.jbuser_common_dialog_title_string))
        // Content has no fallback, so null leaves the content text empty.
        binding.contentText.text = mContentString
        binding.contentText.gravity = mContentGravity
        binding.positiveButton.text = (mPositiveString ?: ResourceManager.getString2(R.string.jbuser_common_confirm_string))
        binding.negativeButton.text = (mNegativeString ?: ResourceManager.getString2(R.string.jbuser_common_cancel_string))
        // Lets clickable spans in the content, such as links inside a Spanned message, respond to
        // taps.
        binding.contentText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): JbuserDialogCommonBinding {
        return JbuserDialogCommonBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * Unlike the other setters this returns Unit, so it cannot be chained and must be called on
     * its own.
     */
    fun setImageResource(imageResource: Int) {
        mImageResource = imageResource
    }

    fun setTitleString(titleString: String?): JBUserCommonDialog {
        mTitleString = titleString
        return this
    }

    /**
     * Each call resets the gravity, so leaving the argument out returns the content to centered.
     */
    fun setContentString(s: CharSequence?, gravity: Int = Gravity.CENTER): JBUserCommonDialog {
        mContentString = s
        mContentGravity = gravity
        return this
    }

    fun setPositiveString(positiveString: String?): JBUserCommonDialog {
        mPositiveString = positiveString
        return this
    }

    fun setPositiveClickListener(onClickListener: View.OnClickListener?): JBUserCommonDialog {
        mPositiveClickListener = onClickListener
        return this
    }

    fun setNegativeString(negativeString: String?): JBUserCommonDialog {
        mNegativeString = negativeString
        return this
    }

    fun setNegativeClickListener(onClickListener: View.OnClickListener?): JBUserCommonDialog {
        mNegativeClickListener = onClickListener
        return this
    }
}
