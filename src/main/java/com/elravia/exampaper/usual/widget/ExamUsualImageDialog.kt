/*
 * Configurable confirm dialog with an optional top image, a title, content text, cancel and
 * confirm buttons, and a toggleable "no more tips" option. The setters only assign fields.
 * onInitializeView later copies those fields into the bound views, so settings must be made before
 * the view is initialized to take effect. Confirm and cancel both dismiss the dialog first and
 * then notify the optional callback. Confirm also passes the current toggle state.
 */
package com.elravia.exampaper.usual.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.elravia.exampaper.databinding.ExamDialogCommonUsualBinding
import density.DensityUtil
import click.DebouncedClickListener

class ExamUsualImageDialog : KiiBaseDialog<ExamDialogCommonUsualBinding>() {

    /**
     * Zero means no image. Any non-zero value is used as a drawable resource id and shows both the
     * image and its holder view.
     */
    private var mImageResource = 0

    private var mTitleString: CharSequence? = null

    private var mContentString: CharSequence? = null

    /**
     * Defaults to top-start alignment and always replaces the content view's gravity during
     * initialization.
     */
    private var mContentGravity: Int = Gravity.START or Gravity.TOP

    private var mCancelString: CharSequence? = null

    private var mConfirmString: CharSequence? = null

    private var mShowCancelView: Boolean = true

    private var mShowTitleView = true

    private var mShowNoMoreTipsView = false
    /**
     * The toggle state is kept in the dialog rather than read back from the view, so onConfirm
     * reports it even when the toggle view is hidden.
     */
    private var mNoMoreChecked = false

    private var mCallback: ImageDialogCallback? = null

    override fun onInitializeView(savedInstanceState: Bundle?) {
        if (mImageResource != 0) {
            binding.topImageView.visibility = View.VISIBLE
            binding.holderView.visibility = View.VISIBLE
            binding.topImageView.setImageResource(mImageResource)
        } else {
            binding.topImageView.visibility = View.GONE
            binding.holderView.visibility = View.GONE
        }

        // Null text leaves the layout's own text in place. Hiding the title is controlled
        // separately by mShowTitleView.
        if (mTitleString != null) {
            binding.titleView.text = mTitleString
        }
        binding.titleView.visibility = if (mShowTitleView) View.VISIBLE else View.GONE

        if (mContentString != null) {
            binding.contentView.text = mContentString
        }
        binding.contentView.gravity = mContentGravity

        if (mCancelString != null) {
            binding.cancelView.text = mCancelString
        }
        binding.cancelView.visibility = if (mShowCancelView) View.VISIBLE else View.GONE


        // Unlike cancel, the confirm button has no visibility switch here.
        if (mConfirmString != null) {
            binding.confirmView.text = mConfirmString
        }

        binding.noMoreTipsView.visibility = if (mShowNoMoreTipsView) View.VISIBLE else View.GONE
        binding.noMoreTipsView.isSelected = mNoMoreChecked
        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Dismissing with state loss allowed avoids a failure if the click arrives after
                // the host has saved its state. The callback runs only after dismissal.
                dismissAllowingStateLoss()
                mCallback?.onConfirm(mNoMoreChecked)
            }
        })
        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
                mCallback?.onCancel()
            }
        })
        binding.noMoreTipsView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Flips the stored state and mirrors it into the view's selected state, keeping
                // the view and the value sent to onConfirm in step.
                mNoMoreChecked = !mNoMoreChecked
                binding.noMoreTipsView.isSelected = mNoMoreChecked
            }
        })
    }

    /**
     * Window width minus 80 dp. For example, a 1080 px window at density 3 gives 1080 - 240 = 840
     * px.
     */
    override fun getDialogWidth(): Int {
        return ScreenUtils.getWindowWidth() - DensityUtil.dpToPxValue(80f).toInt()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean
    ): ExamDialogCommonUsualBinding {
        return ExamDialogCommonUsualBinding.inflate(inflater, viewGroup, attachToRoot)
    }

    fun setImageResource(resource: Int) {
        mImageResource = resource
    }

    fun setTitleString(title: CharSequence?) {
        mTitleString = title
    }

    fun setContentString(content: CharSequence?) {
        mContentString = content
    }

    fun setContentGravity(gravity: Int) {
        mContentGravity = gravity
    }

    fun setShowCancel(show: Boolean) {
        mShowCancelView = show
    }


    fun setShowTitle(show: Boolean) {
        mShowTitleView = show
    }

    fun setShowNoMoreTips(showNoMoreTips: Boolean) {
        mShowNoMoreTipsView = showNoMoreTips
    }

    fun setCancelString(content: CharSequence?) {
        mCancelString = content
    }

    fun setConfirmString(content: CharSequence?) {
        mConfirmString = content
    }

    fun setOnDialogCallback(callback: ImageDialogCallback?) {
        mCallback = callback
    }

    /**
     * Both methods have empty default bodies, so implementers override only the events they need.
     */
    interface ImageDialogCallback {
        fun onConfirm(noMoreAlert: Boolean) {}

        fun onCancel() {}
    }
}
