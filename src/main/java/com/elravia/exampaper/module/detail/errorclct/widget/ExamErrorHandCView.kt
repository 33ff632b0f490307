/*
 * Shows a question photo inside a View and lets the user drag a crop box over it, either by one of
 * its four corners or as a whole, with the area outside the box dimmed. A host passes an
 * ErrorHandCParams through setErrorHandCParams; refreshImage then loads the image in the
 * background, fits it into the view, and maps the stored crop rect from image coordinates to
 * screen pixels using a shared scale and imageRect. Touch events pick a drag mode on down, move
 * cropRect on each move, and clear the mode on up. saveCropRect maps cropRect back to image
 * coordinates and writes it into params.
 */
package com.elravia.exampaper.module.detail.errorclct.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View
import app.imagehelper.ImageBitmapHelper
import app.util.runInBackgroundWithCallback
import com.elravia.exampaper.R
import com.elravia.exampaper.module.detail.errorclct.ExamErrorHandCActivity.ErrorHandCParams
import density.DensityUtil
import resource.ResourceManager

/**
 * @Description: 错题手拍试卷对题目的裁剪编辑框
 */
class ExamErrorHandCView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    // 控件的宽高
    private var viewWidth: Int = 0
    /**
     * Both sizes stay 0 until the first layout pass, and refreshImage does nothing while either
     * one is 0.
     */
    private var viewHeight: Int = 0

    // 题目图片
    private var bitmap: Bitmap? = null
    /**
     * Supplies imagePath for loading and a cropRect in image coordinates. refreshImage reads that
     * rect and saveCropRect writes it back.
     */
    private var params: ErrorHandCParams? = null

    // 最后一次滑动的坐标
    private var lastX = 0f
    /**
     * These are updated on every handled move, so each move event gives only the delta since the
     * previous event, not since the touch went down.
     */
    private var lastY = 0f

    // 照片经缩放到控件宽高后的缩放比例
    private var scale = 1f

    // 裁剪框拖拽模式：1-左上，2-右上，3-右下，4-左下，5-全框拖拽
    private var dragMode: Int = -1

    // 图片绘制画笔
    private val paint = Paint().apply {
        isAntiAlias = true
    }

    // 蒙版颜色
    private val maskColor = Color.parseColor("#B2000000")

    // 裁剪框的边框绘制相关
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = DensityUtil.dp2px(1.5)
        style = Paint.Style.STROKE
        color = Color.parseColor("#21A5FE")
    }

    // 图片在控件上的显示区域
    private val imageRect = RectF()

    // 裁剪框
    private val cropRect = RectF()

    // 裁剪框四个角拖动图标
    private val cornerBitmap: Bitmap? = ResourceManager.getBitmap(R.mipmap.error_handc_corner_img)
    /**
     * One rect is reused for all four corner icons. Each icon is centred on its crop corner just
     * before it is drawn.
     */
    private val handleRect = RectF()

    // 角点的触摸范围，同时也是裁剪框的最小边长
    private val touchSlop = DensityUtil.dp2px(8)

    /**
     * The image is reloaded only when the size really changes, because refreshImage also
     * recomputes imageRect and cropRect from the new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val sizeChanged = viewWidth != w || viewHeight != h
        viewWidth = w
        viewHeight = h
        if (sizeChanged) {
            refreshImage()
        }
    }

    /**
     * Drawing order matters: image first, then the mask outside the crop box, then the border and
     * the handles on top of the mask.
     */
    override fun onDraw(canvas: Canvas) {
        canvas?.apply {
            bitmap?.run {
                drawBitmap(this, null, imageRect, paint)
            }
            // The clip below is only for the mask. Saving here lets restore() remove it, so the
            // border and the handles are not cut off.
            save()
            // 挖出裁剪框（只在裁剪框外面绘制蒙版）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                clipOutRect(cropRect)
            } else {
                @Suppress("DEPRECATION")
                clipRect(cropRect, Region.Op.DIFFERENCE)
            }
            // Because of the clip, this fills only the area outside cropRect and leaves the
            // selected region undimmed.
            drawColor(maskColor)
            restore()
            // 绘制裁剪框边框
            drawRect(cropRect, strokePaint)
            // 绘制裁剪框四周的拖拽图标
            cornerBitmap?.run {
                // Inside this block, width and height are the corner bitmap's pixel size, because
                // RectF has only width() functions. Each handle is therefore centred on its
                // corner.
                handleRect.apply {
                    left = cropRect.left - width / 2
                    top = cropRect.top - height / 2
                    right = left + width
                    bottom = top + height
                }
                drawBitmap(this, null, handleRect, paint)

                handleRect.apply {
                    left = cropRect.right - width / 2
                    top = cropRect.top - height / 2
                    right = left + width
                    bottom = top + height
                }
                drawBitmap(this, null, handleRect, paint)

                handleRect.apply {
                    left = cropRect.right - width / 2
                    top = cropRect.bottom - height / 2
                    right = left + width
                    bottom = top + height
                }
                drawBitmap(this, null, handleRect, paint)

                handleRect.apply {
                    left = cropRect.left - width / 2
                    top = cropRect.bottom - height / 2
                    right = left + width
                    bottom = top + height
                }
                drawBitmap(this, null, handleRect, paint)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                // The mode is chosen once per gesture, at the press position.
                detectDragHandle(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                // A dragMode of -1 means the press missed the corners and the box, so moves are
                // ignored.
                if (dragMode > 0) {
                    // 转为相对移动量
                    val moveX = event.x - lastX
                    val moveY = event.y - lastY
                    lastX = event.x
                    lastY = event.y

                    moveCropRect(moveX, moveY)
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP -> {
                // Resetting here means a new gesture must hit a handle or the box again before
                // anything moves.
                dragMode = -1
            }
        }
        return true
    }

    /**
     * 检测拖动裁剪框边缘点的拖拽模式
     */
    private fun detectDragHandle(touchX: Float, touchY: Float) {
        // 依次判断四个角点，最后判断是否在裁剪框内部
        when {
            (touchX in cropRect.left - touchSlop..cropRect.left + touchSlop && touchY in cropRect.top - touchSlop..cropRect.top + touchSlop) -> {
                // Corners are tested before the interior, so a press within touchSlop of a corner
                // resizes even when it is also inside the box. If no branch matches, dragMode
                // keeps its earlier value, which is -1 after any completed gesture.
                dragMode = 1
            }
            (touchX in cropRect.right - touchSlop..cropRect.right + touchSlop && touchY in cropRect.top - touchSlop..cropRect.top + touchSlop) -> {
                dragMode = 2
            }
            (touchX in cropRect.right - touchSlop..cropRect.right + touchSlop && touchY in cropRect.bottom - touchSlop..cropRect.bottom + touchSlop) -> {
                dragMode = 3
            }
            (touchX in cropRect.left - touchSlop..cropRect.left + touchSlop && touchY in cropRect.bottom - touchSlop..cropRect.bottom + touchSlop) -> {
                dragMode = 4
            }
            touchX in cropRect.left..cropRect.right && touchY in cropRect.top..cropRect.bottom -> {
                // A press inside the box but away from the corners selects whole-box dragging.
                dragMode = 5
            }
        }
    }

    /**
     * For corner modes, each moved edge is first clamped to imageRect and then kept at least
     * touchSlop from the opposite edge. For example, with right = 200 and touchSlop = 24, left
     * cannot go past 176.
     */
    private fun moveCropRect(moveX: Float, moveY: Float) {
        when (dragMode) {
            1 -> {
                // 只能控制左上角
                cropRect.left += moveX
                // This check runs before the minimum-size check. That order keeps the edge both
                // inside the image and touchSlop away from the opposite edge.
                if (cropRect.left < imageRect.left) {
                    cropRect.left = imageRect.left
                }
                // 防止左上角坐标x超过右下角右边
                if (cropRect.left > cropRect.right - touchSlop) {
                    cropRect.left = cropRect.right - touchSlop
                }
                cropRect.top += moveY
                if (cropRect.top < imageRect.top) {
                    cropRect.top = imageRect.top
                }
                // 防止左上角坐标y超过右下角下边
                if (cropRect.top > cropRect.bottom - touchSlop) {
                    cropRect.top = cropRect.bottom - touchSlop
                }
            }
            2 -> {
                // 只能控制右上角
                cropRect.right += moveX
                if (cropRect.right > imageRect.right) {
                    cropRect.right = imageRect.right
                }
                // 防止右上角坐标x超过左下角左边
                if (cropRect.right < cropRect.left + touchSlop) {
                    cropRect.right = cropRect.left + touchSlop
                }
                cropRect.top += moveY
                if (cropRect.top < imageRect.top) {
                    cropRect.top = imageRect.top
                }
                // 防止右上角坐标y超过左下角下边
                if (cropRect.top > cropRect.bottom - touchSlop) {
                    cropRect.top = cropRect.bottom - touchSlop
                }
            }
            3 -> {
                // 只能控制右下角
                cropRect.right += moveX
                if (cropRect.right > imageRect.right) {
                    cropRect.right = imageRect.right
                }
                // 防止右下角坐标x超过左上角左边
                if (cropRect.right < cropRect.left + touchSlop) {
                    cropRect.right = cropRect.left + touchSlop
                }
                cropRect.bottom += moveY
                if (cropRect.bottom > imageRect.bottom) {
                    cropRect.bottom = imageRect.bottom
                }
                // 防止右下角坐标y超过左上角上边
                if (cropRect.bottom < cropRect.top + touchSlop) {
                    cropRect.bottom = cropRect.top + touchSlop
                }
            }
            4 -> {
                // 只能控制左下角
                cropRect.left += moveX
                if (cropRect.left < imageRect.left) {
                    cropRect.left = imageRect.left
                }
                // 防止左下角坐标x超过右上角右边
                if (cropRect.left > cropRect.right - touchSlop) {
                    cropRect.left = cropRect.right - touchSlop
                }
                cropRect.bottom += moveY
                if (cropRect.bottom > imageRect.bottom) {
                    cropRect.bottom = imageRect.bottom
                }
                // 防止左下角坐标y超过右上角上边
                if (cropRect.bottom < cropRect.top + touchSlop) {
                    cropRect.bottom = cropRect.top + touchSlop
                }
            }
            5 -> {
                // The size is captured first so that whole-box dragging only translates the box
                // and never resizes it.
                val width = cropRect.width()
                val height = cropRect.height()

                if (moveX < 0) {
                    // 左移
                    if (cropRect.left + moveX <= imageRect.left) {
                        cropRect.left = imageRect.left
                        cropRect.right = cropRect.left + width
                    } else {
                        cropRect.left += moveX
                        cropRect.right = cropRect.left + width
                    }
                } else {
                    // 右移
                    if (cropRect.right + moveX >= imageRect.right) {
                        cropRect.right = imageRect.right
                        cropRect.left = cropRect.right - width
                    } else {
                        cropRect.right += moveX
                        cropRect.left = cropRect.right - width
                    }
                }
                if (moveY < 0) {
                    // 上移
                    if (cropRect.top + moveY <= imageRect.top) {
                        cropRect.top = imageRect.top
                        cropRect.bottom = cropRect.top + height
                    } else {
                        cropRect.top += moveY
                        cropRect.bottom = cropRect.top + height
                    }
                } else {
                    // 下移
                    if (cropRect.bottom + moveY >= imageRect.bottom) {
                        cropRect.bottom = imageRect.bottom
                        cropRect.top = cropRect.bottom - height
                    } else {
                        cropRect.bottom += moveY
                        cropRect.top = cropRect.bottom - height
                    }
                }
            }
        }
    }

    /**
     * 保存裁剪框
     */
    fun saveCropRect() {
        // 转换成图片内相对坐标，不依赖屏幕大小
        // 把裁剪框变换成相对于图片左上角的坐标
        cropRect.offset(-imageRect.left, -imageRect.top)
        // 再用缩放比去计算实际裁剪框
        cropRect.apply {
            left /= scale
            right /= scale
            top /= scale
            bottom /= scale
        }
        // If params or its cropRect is null, the converted rect is not stored anywhere.
        params?.cropRect?.set(cropRect)
    }

    /**
     * 展示裁剪框
     */
    fun setErrorHandCParams(errorParams: ErrorHandCParams?) {
        this.params = errorParams

        // This draws nothing until the view has a size. onSizeChanged later calls refreshImage
        // again.
        refreshImage()
    }

    /**
     * 加载题目图片并计算图片与裁剪框在控件上的位置
     */
    private fun refreshImage() {
        // 控件自身尺寸还没测好时不加载图片，不然缩放都会出错
        if (viewWidth <= 0 || viewHeight <= 0 || params == null) {
            // Without a measured size the fit size, scale and centring would all be computed
            // against 0.
            return
        }

        // The first lambda computes the bitmap, scale, imageRect and cropRect. The second one
        // redraws with the results.
        runInBackgroundWithCallback({
            val pair = ImageBitmapHelper.loadScaledBitmap(params?.imagePath)
            val bmpScale = pair.first
            val bmp = pair.second

            if (bmp != null) {
                // The fit size is computed against the view shrunk by 20dp in each dimension, so
                // after centring there is about 10dp of margin on each side.
                val space = DensityUtil.dp2px(20).toInt()
                val size = ImageBitmapHelper.calcFitSize(
                    bmp.width,
                    bmp.height,
                    viewWidth - space,
                    viewHeight - space
                )
                this.bitmap = bmp
                // The loader's factor is multiplied by the on-screen fit ratio, so a single factor
                // maps params' image coordinates to view pixels and back.
                this.scale = bmpScale * (size.width.toFloat() / bmp.width)
                // imageRect 保存一下图片在控件上的真实位置
                imageRect.apply {
                    // Centres the fitted image. For example, a view 1080 wide showing an image
                    // 1000 wide gives left = 40 and right = 1040.
                    top = (viewHeight - size.height) / 2f
                    bottom = top + size.height
                    left = (viewWidth - size.width) / 2f
                    right = left + size.width
                }

                // 把传进来的相对坐标 映射回 当前控件上的 像素坐标
                // dst = imageRect.left + src * scale
                params?.cropRect?.run {
                    cropRect.apply {
                        // Here this@run is params' rect in image coordinates. For example, a
                        // source left of 100 with scale 0.5 and imageRect.left 40 maps to 90. If
                        // params has no cropRect, cropRect is left as it was.
                        left = imageRect.left + this@run.left * scale
                        top = imageRect.top + this@run.top * scale
                        right = imageRect.left + this@run.right * scale
                        bottom = imageRect.top + this@run.bottom * scale
                    }
                }
            }
        }, {
            invalidate()
        })
    }
}
