/*
 * Shows a page image and draws marking results over it: a tick icon for each entry in the right
 * list and a red oval for each entry in the wrong list. Each entry's four pos points are in image
 * coordinates; they reach view pixels by multiplying by imageScale (from the loader) and the fit
 * scale, then adding the centering offset. A short tap inside the drawn image is mapped back into
 * image coordinates and tested against each wrong entry's quadrilateral, and the first hit goes to
 * the listener. fitImageToView runs both after a load and on size change, because it needs the
 * drawable and the view size.
 */
package com.elravia.exampaper.home.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.elravia.exampaper.R
import com.elravia.exampaper.module.remote.objects.PaperCorrectInfo
import density.DensityUtil
import app.imagehelper.ImageBitmapHelper
import kotlin.jvm.JvmOverloads
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.math.roundToInt
import resource.ResourceManager
import app.util.runInBackgroundWithCallback

class ExamCorrectImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var listener: OnCorrectItemClickListener? = null

    /**
     * Factor returned with the loaded bitmap. Pos coordinates are multiplied by it on the way to
     * the screen and divided by it when taps are mapped back.
     */
    private var imageScale: Float = 0f      // 图片的缩放比例

    /**
     * The size and top-left corner of the image as actually drawn in the view, set by
     * fitImageToView. Taps outside this box are ignored.
     */
    private var drawWidth: Int = 0
    private var drawHeight: Int = 0
    private var offsetX: Int = 0
    private var offsetY: Int = 0

    /**
     * Where the current gesture went down. It is compared with the up point to tell a tap from a
     * drag.
     */
    private var touchDownX: Float = 0f
    private var touchDownY: Float = 0f

    private val rightBitmap = ResourceManager.getBitmap(R.mipmap.paper_correct_right_image)
    /**
     * The size of the tick icon's destination rect, taken from the resource bitmap when it loads.
     */
    private val bitmapHeight: Int = rightBitmap?.height ?: DensityUtil.dpToPx(11.7).toInt()
    private val bitmapWidth: Int = rightBitmap?.width ?: DensityUtil.dpToPx(12.3).toInt()

    private var rightInfos: List<PaperCorrectInfo> = mutableListOf()
    private var wrongInfos: List<PaperCorrectInfo> = mutableListOf()

    /**
     * The largest finger travel in pixels (5 dp) between down and up that still counts as a tap.
     */
    private val hitRadius: Float
    /**
     * This paint is also passed to drawBitmap for the tick icons.
     */
    private val paint: Paint = Paint().apply {
        this.isAntiAlias = true

        // 描边
        this.color = Color.parseColor("#EE2717")
        this.strokeWidth = DensityUtil.dpToPx(1.5)
        this.style = Paint.Style.STROKE
    }
    private val rightRect = RectF()

    private val wrongRect = RectF()

    /**
     * Fit factor from fitImageToView. Both axes always hold the same value, and it never exceeds
     * 1, so small images are not enlarged.
     */
    private var scaleX: Float = 1f
    private var scaleY: Float = 1f

    init {
        this.hitRadius = DensityUtil.dpToPxValue(5)
        // CENTER_INSIDE makes the ImageView draw the image at the same size and centering that
        // fitImageToView computes, so the marks line up with the picture.
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    fun setPaperCorrectListener(listener: OnCorrectItemClickListener?) {
        this.listener = listener
    }

    /**
     * The lists are kept as given, not copied, and invalidate redraws the marks from them.
     */
    fun setPaperCorrectInfos(right: List<PaperCorrectInfo>, wrong: List<PaperCorrectInfo>) {
        this.rightInfos = right
        this.wrongInfos = wrong
        invalidate()
    }

    fun setImageBitmapPath(path: String?) {
        // On a null result nothing changes. fitImageToView must come after setImageBitmap because
        // it reads the new drawable's intrinsic size.
        runInBackgroundWithCallback({ ImageBitmapHelper.loadScaledBitmap(path) }) {
            if (it != null) {
                imageScale = it.first.toFloat()
                setImageBitmap(it.second)
                fitImageToView()
            }
        }
    }

    /**
     * Returns null for any drawable that is not a BitmapDrawable, which makes both onDraw and
     * onMeasure skip their work.
     */
    private fun getCurrentBitmap(): Bitmap? {
        val drawable = drawable
        if (drawable == null || drawable !is BitmapDrawable) {
            return null
        }
        return drawable.bitmap
    }


    /**
     * 手动计算显示的宽度和长度
     */
    private fun fitImageToView() {
        // Needs both a laid-out size and a drawable. It runs again from onSizeChanged and after
        // each load, so whichever of the two arrives second completes the fit.
        if (width <= 0 || height <= 0) {
            return
        }
        val drawable = drawable ?: return
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight

        // This step only shrinks. A 2160x1000 image in a 1080x1920 view gets min(0.5, 1.92) = 0.5,
        // giving a drawn size of 1080x500, offsetX 0 and offsetY (1920-500)/2 = 710. An image that
        // already fits keeps scale 1 and is only centered.
        if (drawableWidth > width || drawableHeight > height) {
            val scaleW = width.toFloat() / drawableWidth.toFloat()
            val scaleH = height.toFloat() / drawableHeight.toFloat()
            scaleX = min(scaleW, scaleH)
            scaleY = scaleX
        } else {
            scaleX = 1f
            scaleY = 1f
        }

        drawWidth = (drawable.intrinsicWidth * scaleX).roundToInt()
        drawHeight = (drawable.intrinsicHeight * scaleY).roundToInt()

        offsetX = (width - drawWidth) / 2
        offsetY = (height - drawHeight) / 2
    }

    private fun dispatchItemClick(x: Float, y: Float) {
        // Only wrong marks react to taps. The first entry in list order whose shape contains the
        // point wins, and position is its index in wrongInfos.
        if (wrongInfos.isNullOrEmpty()) {
            return
        }

        var position = -1
        var clickedInfo: PaperCorrectInfo? = null
        val infos = wrongInfos
        for ((index, info) in infos.withIndex()) {
            if (containsPoint(info, x, y)) {
                position = index
                clickedInfo = info
                break
            }
        }

        if (clickedInfo != null) {
            listener?.onItemClick(position, clickedInfo)
        }
    }

    private fun drawRightMarks(canvas: Canvas) {
        for (info in rightInfos) {
            drawMark(canvas, info, false)
        }
    }

    private fun drawWrongMarks(canvas: Canvas) {
        for (info in wrongInfos) {
            drawMark(canvas, info, true)
        }
    }

    private fun drawMark(canvas: Canvas, info: PaperCorrectInfo, isWrong: Boolean) {
        // Tick icons are skipped when the resource bitmap is missing. Any entry whose rect cannot
        // be computed is skipped silently.
        if (!isWrong) {
            if (rightBitmap == null) {
                return
            }
            if (computeRightRect(info)) {
                canvas.drawBitmap(rightBitmap, null, rightRect, paint)
            }
        } else {
            if (computeWrongRect(info)) {
                canvas.drawOval(wrongRect, paint)
            }
        }
    }

    private fun computeRightRect(info: PaperCorrectInfo): Boolean {
        // Needs exactly four points. The icon's left edge sits at the midpoint of pos[1] and
        // pos[2], centered vertically there. With pos[1]=(100,50), pos[2]=(100,90), no scaling or
        // offset and a 12x12 icon, the rect is (100,64,112,76).
        val postSystems = info.pos ?: return false

        if (postSystems.size != 4) {
            return false
        }
        val left = postSystems[1]
        val right = postSystems[2]
        val cx = toViewX((left.x + right.x) / 2)
        val cy = toViewY((left.y + right.y) / 2)

        rightRect.left = cx
        rightRect.top = cy - bitmapHeight / 2
        rightRect.right = cx + bitmapWidth
        rightRect.bottom = cy + bitmapHeight / 2
        return true
    }

    private fun computeWrongRect(info: PaperCorrectInfo): Boolean {
        val postSyscom = info.pos ?: return false

        if (postSyscom.size != 4) {
            return false
        }
        // The indices treat the points as top-left, top-right, bottom-right and bottom-left.
        // Taking the outer min and max per side gives a box that encloses a slightly tilted
        // quadrilateral, and the oval is drawn inside that box.
        wrongRect.left = toViewX(min(postSyscom[0].x, postSyscom[3].x))
        wrongRect.top = toViewY(min(postSyscom[0].y, postSyscom[1].y))
        wrongRect.right = toViewX(max(postSyscom[1].x, postSyscom[2].x))
        wrongRect.bottom = toViewY(max(postSyscom[2].y, postSyscom[3].y))

        return true
    }

    private fun containsPoint(info: PaperCorrectInfo, touchX: Float, touchY: Float): Boolean {
        val postSysComs = info.pos ?: return false

        if (postSysComs.size != 4) {
            return false
        }

        // 坐标转为scale前的长宽
        val x = (touchX - offsetX) / scaleX / imageScale
        val y = (touchY - offsetY) / scaleY / imageScale

        // 射线法：统计水平射线与多边形各边的交点数，奇数即在多边形内
        var count = 0
        for (i in postSysComs.indices) {
            val p1 = postSysComs[i]
            val p2 = postSysComs[(i+1) % postSysComs.size]
            // Horizontal edges never cross a horizontal ray, and they would divide by zero below.
            if (p1.y == p2.y) {
                continue
            }
            // The half-open range [min, max) counts a ray that passes exactly through a shared
            // vertex once, not twice.
            if (y < min(p1.y, p2.y)) {
                continue
            }
            if (y >= max(p1.y, p2.y)) {
                continue
            }
            // This is the x where the edge meets the ray's line, and only crossings to the right
            // of the point count. For the square (0,0),(10,0),(10,10),(0,10) and the point (5,5),
            // the right edge gives wx 10 > 5, the left edge gives 0, and the horizontal edges are
            // skipped, so a count of 1 means inside.
            val wx = (y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x
            if (wx > x) {
                count++
            }
        }
        return (count % 2) == 1
    }

    /**
     * Straight-line distance, truncated to whole pixels before it is compared with hitRadius.
     */
    private fun distance(x1:Float, y1:Float, x2:Float, y2:Float):Int {
        return sqrt((x2 - x1).pow(2) + (y2 - y1).pow(2)).toInt()
    }

    private fun toViewX(x: Int): Float {
        return x * scaleX * imageScale + offsetX
    }

    private fun toScaledX(xy: Point): Float {
        return xy.x * scaleX * imageScale
    }

    private fun toViewY(y: Int): Float {
        return y * scaleY * imageScale + offsetY
    }

    private fun toScaledY(xy: Point): Float {
        return xy.y * scaleY * imageScale
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn, not even the base image, unless the view has a size and holds a live
        // bitmap. Drawing a recycled bitmap would throw.
        if (canvas == null || drawable == null) {
            return
        }
        if (width <= 0 || height <= 0) {
            return
        }
        val bitmap = getCurrentBitmap() ?: return
        if (bitmap.isRecycled) {
            return
        }

        super.onDraw(canvas)

        // The marks come after super.onDraw so they sit on top of the image, with wrong ovals
        // painted over ticks.
        drawRightMarks(canvas)
        drawWrongMarks(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returns true for every event so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y

                // Keeps the parent from taking over the gesture while a finger is down. This is
                // released again on up or cancel.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                val touchUpX = event.x
                val touchUpY = event.y
                val distance = distance(touchDownX, touchDownY, touchUpX, touchUpY)
                if (distance <= hitRadius) {
                    if (touchUpX >= offsetX && touchUpX <= offsetX + drawWidth &&
                        touchUpY >= offsetY && touchUpY <= offsetY + drawHeight) {
                        dispatchItemClick(touchUpX, touchUpY)
                        invalidate()
                    }
                }
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // A new size moves the centering offsets and can change the fit scale.
        fitImageToView()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Inside apply, width and height belong to the bitmap, while measuredWidth belongs to the
        // view. This keeps the bitmap's aspect ratio at the measured width: a 1000x1500 bitmap
        // measured 600 wide becomes 900 high, using integer division.
        getCurrentBitmap()?.apply {
            if (measuredWidth > 0 && width > 0) {
                val scaleHeight = height * measuredWidth / width
                setMeasuredDimension(measuredWidth, scaleHeight)
            }
        }
    }

    /**
     * position is the index in the wrong list that was passed to setPaperCorrectInfos.
     */
    interface OnCorrectItemClickListener {
        fun onItemClick(position: Int, result: PaperCorrectInfo)
    }
}
