/*
 * Feedback entry form with a text box capped at 500 characters, four image slots and a submit
 * button whose label and hints depend on FeedbackConfig's feedback type. A picked image arrives
 * through onUriReceived, is compressed on an io thread and uploaded as multipart. Its
 * FeedbackSelectedImage then moves from uploading to uploaded, and refreshImageViews redraws the
 * slots after each change. submitFeedback refuses to run while a submit or an upload is in flight
 * or the trimmed text is outside 5 to 500 characters. Otherwise it sends the text, the
 * comma-joined upload ids, and config and profile fields. Network results are observed on the main
 * thread.
 */
package com.zalnevan.feedback.widget

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.zalnevan.feedback.FeedbackConfig
import com.zalnevan.feedback.R
import com.zalnevan.feedback.databinding.FeedbackEditViewLayoutBinding
import com.zalnevan.feedback.objects.FeedbackCommitResult
import com.zalnevan.feedback.objects.FeedbackSelectedImage
import com.zalnevan.feedback.objects.FeedbackUploadResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils

import app.feedback.helper.BitmapHelper
import app.feedback.helper.FeedbackUtils
import app.feedback.helper.ImageSelectListener
import app.feedback.helper.SelectPictureAction

import app.network.BaseObserver

import image.loader.load

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import network.ApiClient

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import profile.ProfileStore

/**
 * 用户反馈，输入内容和图片编辑界面
 */
class FeedbackEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ImageSelectListener {
    private val binding: FeedbackEditViewLayoutBinding

    /**
     * True from the moment a submit request is subscribed until its observer's onNext or
     * onHttpError resets it; submitFeedback refuses to run while it is set.
     */
    private var submitting = false

    /**
     * onOpen is called when the add-image slot is tapped, and onClose after a successful submit;
     * while this is null, both do nothing.
     */
    var selectPictureAction: SelectPictureAction? = null

    // 编辑内容的最大长度，500个字
    private val maxInputLength = 500

    // 显示图片的imageView
    private val imageViews: ArrayList<View> = ArrayList()

    // 已经选择的图片，未提交
    private val selectedImages: ArrayList<FeedbackSelectedImage> = ArrayList()


    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // binding must exist before initView reads its views; passing this as parent puts the
        // inflated layout inside this LinearLayout.
        binding = FeedbackEditViewLayoutBinding.inflate(LayoutInflater.from(context), this)
        initView(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(context: Context) {
        // While a finger is down or moving on the text box, the parent is asked not to intercept,
        // so the EditText can scroll its own text inside a scrolling parent; release or cancel
        // hands control back.
        binding.editText.setOnTouchListener(OnTouchListener { view, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> view?.parent?.requestDisallowInterceptTouchEvent(
                    true
                )

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view?.parent?.requestDisallowInterceptTouchEvent(
                    false
                )
            }
            // Returning false leaves the event to the EditText, so focus, cursor and selection
            // keep working.
            return@OnTouchListener false
        })

        // 设置输入长度限制
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxInputLength))

        binding.commitView.setOnClickListener {
            // 提交意见
            submitFeedback()
        }
        // 反馈类型：1为投诉，2为反馈，其他为留言
        if (FeedbackConfig.getFeedbackType() == 1) {
            binding.commitView.text = "提交投诉"
        } else if (FeedbackConfig.getFeedbackType() == 2) {
            binding.commitView.text = "提交反馈"
        } else {
            binding.commitView.text = "提交留言"
        }

        // 显示图片选择的布局
        binding.imagesTitle.visibility = View.VISIBLE
        binding.imagesContainer.visibility = View.VISIBLE

        // 联系号码部分
        if (FeedbackConfig.getContactNumber().isNullOrEmpty()) {
            binding.contactContainer.visibility = View.GONE
        } else {
            // 显示联系号码部分
            binding.contactContainer.visibility = View.VISIBLE
            // 设置联系号码
            binding.contactNumber.text = FeedbackConfig.getContactNumber()
        }
        binding.contactCopy.setOnClickListener {
            // 将联系号码复制到剪切板
            SystemUtils.copyToClipboard(
                context, FeedbackConfig.getContactNumber()
            )
            ToastUtils.showShortToast("已复制到剪切板")
        }

        // 保存图片view的引用
        imageViews.clear()
        // Slot order defines the index: selectedImages[i] is shown in imageViews[i], and
        // RemoveImageListener relies on that mapping.
        imageViews.add(binding.picture1.root)
        imageViews.add(binding.picture2.root)
        imageViews.add(binding.picture3.root)
        imageViews.add(binding.picture4.root)

        // Deferred with post, so the first binding runs from the view's message queue after
        // construction.
        post { refreshImageViews() }
    }

    // 检查是否有图片正在上传
    private fun isAnyImageUploading(): Boolean {
        // An image counts as uploading from startImageUpload until compression fails or the upload
        // call answers, so submit waits for both steps.
        for (item in selectedImages) {
            if (item.isUploading) {
                return true
            }
        }
        return false
    }

    // 提交反馈信息到服务器
    fun submitFeedback() {
        if (submitting) {
            ToastUtils.showShortToast("正在提交，请稍候！")
            return
        }

        // 当前有图片正在上传时，不允许提交
        if (isAnyImageUploading()) {
            ToastUtils.showShortToast("正在上传图片，请稍候！")
            return
        }

        // 检查输入内容的合法性，[5, maxInputLength]
        val content = binding.editText.text?.toString()?.trim()
        // The length is counted on the trimmed text: for example, "  abcd " trims to 4 characters
        // and is rejected. Only type 1 gets the complaint wording; all other types get the message
        // wording.
        if (content.isNullOrEmpty() || (content.length < 5)) {
            if (FeedbackConfig.getFeedbackType() == 1) {
                ToastUtils.showShortToast("请输入至少5个字的投诉！")
            } else {
                ToastUtils.showShortToast("请输入至少5个字的留言！")
            }
            return
        }
        if (content.length > maxInputLength) {
            if (FeedbackConfig.getFeedbackType() == 1) {
                ToastUtils.showShortToast("请最多输入${maxInputLength}个字的投诉！")
            } else {
                ToastUtils.showShortToast("请最多输入${maxInputLength}个字的留言！")
            }
            return
        }

        // 提交内容以及图片的uploadId到服务器
        submitFeedbackRequest(content, getUploadImageIds())

        // 隐藏软键盘
        AppUtils.hideSoftInput(context, binding.editText)
    }

    // 更新已选图片的view
    private fun bindImageItem(
        item: View,
        selected: FeedbackSelectedImage?,
        isInsertItem: Boolean,
        itemIndex: Int
    ) {
        // Each slot root must be a ViewGroup holding the image, close and progress children;
        // anything else is skipped.
        if (item !is ViewGroup) {
            return
        }
        val imageView: ImageView = item.findViewById(R.id.feedback_upload_image_image)!!
        val closeView: View = item.findViewById(R.id.feedback_upload_image_close)!!
        val progressView: View = item.findViewById(R.id.feedback_upload_image_progress)!!

        // The same views are rebound on every refresh, and a slot can switch between an image and
        // the add item, so old listeners are cleared first.
        imageView.setOnClickListener(null)
        closeView.setOnClickListener(null)

        if (selected == null) {
            // Slots after the add item become INVISIBLE rather than GONE, so the row keeps room
            // for four slots.
            if (!isInsertItem) {
                item.visibility = View.INVISIBLE
                return
            }
            // 显示添加图片的布局，在选中的图片之后，显示选择更多图片的item
            item.visibility = View.VISIBLE

            imageView.setImageResource(R.mipmap.feedback_default_image)
            closeView.visibility = View.INVISIBLE
            progressView.visibility = View.INVISIBLE
            imageView.setOnClickListener(pickImageClickListener)
        } else {
            item.visibility = View.VISIBLE

            // An image that finished without a valid id is shown with the error picture, but its
            // close button still lets it be removed.
            if (selected.isUploaded) {
                progressView.visibility = View.INVISIBLE
                if (selected.hasValidUploadId) {
                    imageView.load(selected.imagePictureUri, error = R.mipmap.feedback_picture_error)
                } else {
                    imageView.setImageResource(R.mipmap.feedback_picture_error)
                }
            } else {
                // Not finished yet: the local Uri is previewed, and the progress view shows only
                // while uploading.
                imageView.load(selected.imagePictureUri, error = R.mipmap.feedback_picture_error)
                if (selected.isUploading) {
                    progressView.visibility = View.VISIBLE
                } else {
                    progressView.visibility = View.INVISIBLE
                }
            }
            closeView.visibility = View.VISIBLE
            // The captured index stays valid because every change to selectedImages is followed by
            // a full refresh that creates new listeners.
            closeView.setOnClickListener(RemoveImageListener(itemIndex))
        }
    }

    // 刷新已选择图片的view
    private fun refreshImageViews() {
        // 选中的图片列表
        val dataCount = selectedImages.size
        // 可以添加图片的view个数
        val viewCount = imageViews.size
        // 逐个更新
        for (index in 0 until viewCount) {
            // Example with 2 images: slots 0 and 1 show images, slot 2 (index == dataCount)
            // becomes the add item, and slot 3 is hidden. With 4 or more images no index equals
            // dataCount, so there is no add item and only the first four images are shown.
            val view = imageViews[index]
            // 刷新图片
            val image = FeedbackUtils.getOrNull(index, selectedImages)
            // 判断是否应当显示添加图片的view
            bindImageItem(view, image, dataCount == index, index)
        }
    }

    private fun uploadImageFile(selected: FeedbackSelectedImage?) {
        // Without a compressed file nothing is sent, and the image keeps its current state.
        if (selected?.imageCompressPath.isNullOrEmpty()) {
            return
        }

        val callback = UploadCallback(selected!!)

        val file = File(selected.imageCompressPath!!)
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The file is sent as a form part named "image" under its own file name; UploadCallback
        // later updates this same image object.
        val multipartBody = MultipartBody.Part.createFormData("image", file.name, requestBody)

        ApiClient.getService().uploadImage(multipartBody).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(callback)
    }

    /**
     * 图片选择上传
     */
    override fun onUriReceived(pictureUri: Uri?) {
        val selected = FeedbackSelectedImage()
        selected.imagePictureUri = pictureUri
        selectedImages.add(selected)
        // The image is added and counted at once, while compression starts on a later main-loop
        // pass.
        post { startImageUpload(selected) }
    }

    private fun submitFeedbackRequest(content: String, imageIds: String) {
        // Both outcomes clear submitting before handling, so a failed submit can be retried; a
        // failure passes null to show the error toast.
        val observer = object : BaseObserver<FeedbackCommitResult>() {
            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                submitting = false
                handleCommitResult(null)
            }

            override fun onNext(t: FeedbackCommitResult) {
                submitting = false
                handleCommitResult(t)
            }
        }
        // Set before subscribing, so a second tap during the request is refused.
        submitting = true

        val service = ApiClient.getService()
        service.submitFeedback(buildSubmitParams(content, imageIds))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    // 压缩图片后上传
    private fun startImageUpload(selected: FeedbackSelectedImage?) {
        if (selected == null) {
            return
        }

        // Marking the image and redrawing first shows the progress view and blocks submit for the
        // whole compress-and-upload path.
        selected.imageUploadState = FeedbackSelectedImage.STATE_UPLOADING
        refreshImageViews()

        // Compression runs on an io thread; a null result is turned into an error, so the error
        // consumer below handles it.
        Observable.create<File> { emitter ->
            val file = BitmapHelper.compressImage(context, selected.imagePictureUri)
            if (file == null) {
                throw Exception("compress picture failed, get file is null")
            }
            emitter.onNext(file)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ file ->
                if (file == null) {
                    selected.imageUploadId = null
                    selected.imageUploadState = FeedbackSelectedImage.STATE_UPLOADED
                    refreshImageViews()
                    return@subscribe
                }
                selected.imageCompressPath = file!!.absolutePath
                uploadImageFile(selected)
            }, {
                selected.imageUploadId = null
                selected.imageUploadState = FeedbackSelectedImage.STATE_UPLOADED
                refreshImageViews()
            })
    }

    /**
     * 意见和图片提交的结果回调
     */
    private fun handleCommitResult(result: FeedbackCommitResult?) {
        // On failure the text and images are kept, so the user can submit again.
        if (result == null) {
            ToastUtils.showShortToast("提交失败，请稍候重试！")
            return
        }
        // Success clears the images and the text, then lets the owner close through onClose.
        selectedImages.clear()
        refreshImageViews()
        binding.editText.setText("")
        ToastUtils.showShortToast("提交成功")

        selectPictureAction?.onClose()
    }


    // 构建提交参数
    private fun buildSubmitParams(content: String, imageIds: String?): Map<String, String> {
        // 文本内容、图片Id
        val map: MutableMap<String, String> = LinkedHashMap()
        // LinkedHashMap keeps insertion order. content and images are always sent; images is empty
        // when no upload succeeded.
        map["content"] = content
        map["images"] = imageIds ?: ""

        // 定位信息，如果有
        FeedbackConfig.getLocation()?.let { map["location"] = it }
        // Optional keys are added only when the config returns non-null, so missing values are
        // left out rather than sent empty.
        FeedbackConfig.getGeo()?.let { map["geo"] = it }

        FeedbackConfig.getRegId()?.let { map["reg_id"] = it }

        FeedbackConfig.getFollowLocations()?.let { map["follow_locations"] = it }

        // 电话
        map["phone"] = ProfileStore.getProfile(FeedbackConfig.getProfileKey())?.userPhone ?: ""

        return map
    }

    /**
     * 添加图片
     */
    private val pickImageClickListener = View.OnClickListener {
        selectPictureAction?.onOpen()
    }

    /**
     * 删除图片
     */
    internal inner class RemoveImageListener(private val position: Int) : OnClickListener {
        override fun onClick(v: View?) {
            // Positions out of range are ignored. After a removal, later images shift down one
            // slot on refresh.
            if (position >= 0 && position < selectedImages.size) {
                selectedImages.removeAt(position)
                refreshImageViews()
            }
        }
    }

    /**
     * Only hides the image title and slots; any images already in selectedImages still have their
     * ids sent on submit.
     */
    fun hideLoadingViews() {
        binding.imagesTitle.visibility = View.GONE
        binding.imagesContainer.visibility = View.GONE
    }

    // 获取所有已上传图片的uploadId，多个id间使用逗号','隔开
    private fun getUploadImageIds(): String {
        val builder = StringBuilder()
        // Example: ids "a", null, "" and "b" give "a,b"; failed or pending uploads add nothing.
        for (item in selectedImages) {
            if (item.imageUploadId.isNullOrEmpty()) {
                continue
            }
            if (builder.isNotEmpty()) {
                builder.append(",")
            }
            builder.append(item.imageUploadId)
        }
        return builder.toString()
    }

    /**
     * 图片上传回调
     */
    inner class UploadCallback(private val selected: FeedbackSelectedImage) :
        BaseObserver<FeedbackUploadResult>() {
        /**
         * The server's id is stored as given; an empty uploadId still counts as uploaded, but
         * hasValidUploadId is then false.
         */
        override fun onNext(result: FeedbackUploadResult) {
            selected.imageUploadId = result.uploadId
            selected.imageUploadState = FeedbackSelectedImage.STATE_UPLOADED
            refreshImageViews()
        }

        /**
         * An HTTP failure ends the same way as a compression failure, uploaded with no id, which
         * unblocks submit.
         */
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            selected.imageUploadId = null
            selected.imageUploadState = FeedbackSelectedImage.STATE_UPLOADED
            refreshImageViews()
        }

    }
}
