/*
 * Lets the user adjust a crop box on a question image and returns the box to the caller through
 * the Activity Result API. ExamErrorHandCContract puts an ErrorHandCParams into the intent under
 * PARAMS_KEY, and the activity reads it in onArgumentsReceived. The activity hands the same object
 * to the image view and, on confirm, sends it back under the same key with RESULT_OK. Any other
 * result code parses to null.
 */
package com.elravia.exampaper.module.detail.errorclct

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import click.DebouncedClickListener
import com.dordenia.common.app.KiiBaseActivity
import com.elravia.exampaper.databinding.ExamActivityErrorHandcBinding

/**
 * 手动框选错题：在题目图片上调整裁剪框，确认后把框（图片内坐标）带回调用方
 */
class ExamErrorHandCActivity : KiiBaseActivity<ExamActivityErrorHandcBinding>() {

    companion object {
        const val PARAMS_KEY = "handc_params"
    }

    /**
     * 手动框选的参数与结果：图片路径、裁剪框、第几道题（whichPaper / itemIndex）、所在页（position）
     */
    class ErrorHandCParams() : Parcelable {
        var path: String? = null
        var itemIndex: Int = -1
        /**
         * The JvmName keeps the property accessors from clashing on the JVM with the explicit
         * getPosition and setPosition functions below.
         */
        @get:JvmName("positionValue") @set:JvmName("positionValue")
        var position: Int = 0
        private var rect: RectF? = null

        val imagePath: String? get() = path
        /**
         * Renamed for the same reason: the property getter would otherwise share a JVM signature
         * with getCropRect().
         */
        @get:JvmName("cropRectValue")
        val cropRect: RectF? get() = rect

        fun setImagePath(path: String?) { this.path = path }
        /**
         * Stores a copy, so later changes to the caller's RectF do not move the stored box.
         */
        fun setRect(rect: RectF?) { this.rect = rect?.let { RectF(it) } }
        fun getRect(): RectF? = rect
        fun setCropRect(rect: RectF?) = setRect(rect)
        fun getCropRect(): RectF? = rect
        /**
         * whichPaper is another name for itemIndex; both read and write the same field, whose
         * unset value is -1.
         */
        fun setWhichPaper(whichPaper: Int) { itemIndex = whichPaper }
        fun getWhichPaper(): Int = itemIndex
        fun setPosition(position: Int) { this.position = position }
        fun getPosition(): Int = position

        /**
         * Reads fields in exactly the order writeToParcel writes them: path, itemIndex, position,
         * rect. Changing one side without the other scrambles the values.
         */
        constructor(parcel: Parcel) : this() {
            path = parcel.readString()
            itemIndex = parcel.readInt()
            position = parcel.readInt()
            rect = parcel.readParcelable(RectF::class.java.classLoader)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(path)
            dest.writeInt(itemIndex)
            dest.writeInt(position)
            dest.writeParcelable(rect, flags)
        }

        override fun describeContents(): Int = 0

        /**
         * Named CREATOR so it compiles to the static CREATOR field that Parcelable requires.
         */
        companion object CREATOR : Parcelable.Creator<ErrorHandCParams> {
            override fun createFromParcel(parcel: Parcel) = ErrorHandCParams(parcel)
            override fun newArray(size: Int): Array<ErrorHandCParams?> = arrayOfNulls(size)
        }
    }

    class ExamErrorHandCContract : ActivityResultContract<ErrorHandCParams, ErrorHandCParams?>() {
        override fun createIntent(context: Context, input: ErrorHandCParams): Intent =
            Intent(context, ExamErrorHandCActivity::class.java).putExtra(PARAMS_KEY, input)

        /**
         * Only RESULT_OK yields params; a back press or any finish without setResult gives null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): ErrorHandCParams? =
            if (resultCode == Activity.RESULT_OK) intent?.getParcelableExtra(PARAMS_KEY) else null
    }

    private var params: ErrorHandCParams? = null

    override fun createBinding(inflater: LayoutInflater) = ExamActivityErrorHandcBinding.inflate(inflater)

    override fun isImmersive(): Boolean = true

    override fun getStatusBarView(): View = binding.errorHandcStatusBar

    override fun onArgumentsReceived(args: Bundle?) {
        params = args?.getParcelable(PARAMS_KEY)
    }

    override fun initViews() {
        // Without a path there is nothing to crop, so the screen closes before any listener is
        // set.
        if (params?.path.isNullOrEmpty()) {
            finish()
            return
        }
        binding.errorHandcTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) = finish()
        })
        binding.errorHandcConfirmButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // An empty RectF is set first so the returned params always hold a rect.
                // saveCropRect then runs on the view that was given this same params object,
                // before the result is sent.
                val result = params ?: return
                if (result.getRect() == null) result.setRect(RectF())
                binding.errorHandcImageView.saveCropRect()
                setResult(Activity.RESULT_OK, Intent().putExtra(PARAMS_KEY, result))
                finish()
            }
        })
        binding.errorHandcImageView.setErrorHandCParams(params)
    }
}
