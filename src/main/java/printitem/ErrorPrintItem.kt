/*
 * Lays out and draws one wrong-question entry for the print page, and answers touch queries
 * against where it was last drawn. measure sets sizes from the page width. draw places the number
 * and the image and records their position, which the hit, handle and insert tests read. So
 * measure must run before draw, and draw before any test. rotate and resizeTo change the rotation
 * and scale that the next full measure uses.
 */
package printitem

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity

/**
 * 错题打印页上的一道题：序号 + 题目图片。图片可缩放（拖右下角）和旋转（点右上角），
 * 高度按所在 A4 页的宽度计算；draw 时记下图片所在区域，供点选与拖动判断
 */
class ErrorPrintItem(val entity: ExamDocumentEntity) {

    private var scaleIcon: Bitmap? = null
    private var rotateIcon: Bitmap? = null
    /**
     * Decoded once on first use, from the processed file if it exists and otherwise from the
     * original. It is null when neither file exists or decoding fails.
     */
    private val bitmap: Bitmap? by lazy {
        val file = entity.processFile?.takeIf { it.exists() } ?: entity.originFile?.takeIf { it.exists() }
        file?.let { BitmapFactory.decodeFile(it.absolutePath) }
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#3C7CFC")
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /** 图片宽度占可用宽度的比例 */
    private var scale = 1f
    /**
     * Degrees clockwise, kept at 0, 90, 180 or 270.
     */
    private var rotation = 0
    private var pageWidth = 0f
    private var padding = 0f
    private var imageWidth = 0f
    private var imageHeight = 0f
    private var itemHeight = 0f
    private var drawTop = 0f
    private val contentRect = RectF()

    fun setHandleIcons(scale: Bitmap?, rotate: Bitmap?) {
        scaleIcon = scale
        rotateIcon = rotate
    }

    /** 按页宽 [width] 计算本题高度；[calcDocHeight] 为 false 且页宽未变时沿用上次结果 */
    fun measure(width: Float, calcDocHeight: Boolean = true): Float {
        // The cached height is reused only when calcDocHeight is false, the width is unchanged and
        // a height was already computed. After resizeTo, call measure with calcDocHeight true, or
        // the old scale stays in effect.
        if (!calcDocHeight && width == pageWidth && itemHeight > 0f) return itemHeight
        pageWidth = width
        padding = width / 24f
        textPaint.textSize = width / 30f
        // The room left for the image after the left padding, the number column of two text
        // heights, a gap and the right padding. For example, width 720 gives padding 30, text size
        // 24 and 582.
        val maxWidth = width - padding * 3 - textPaint.textSize * 2
        val bmp = bitmap
        if (bmp == null || bmp.width <= 0 || bmp.height <= 0) {
            imageWidth = 0f
            imageHeight = 0f
        } else {
            // A quarter turn swaps the source sides. A 1000×500 image at scale 1 becomes 582×291,
            // and at 90° it becomes 582 wide by 1164 high.
            val turned = rotation % 180 != 0
            val srcW = if (turned) bmp.height else bmp.width
            val srcH = if (turned) bmp.width else bmp.height
            imageWidth = maxWidth * scale
            imageHeight = imageWidth * srcH / srcW
        }
        // At least one text height tall, plus padding above and below. For example, 291 + 60 =
        // 351, and an entry without an image gets 24 + 60 = 84.
        itemHeight = imageHeight.coerceAtLeast(textPaint.textSize) + padding * 2
        return itemHeight
    }

    fun getItemHeight(): Float = itemHeight

    fun getHeight(): Float = itemHeight

    fun getDrawTop(): Float = drawTop

    fun draw(c: Canvas, top: Float, index: Int, alpha: Int = 255, dragY: Float = 0f, hover: Boolean = false) {
        // drawTop and contentRect are set before the early returns, so the tests use the last draw
        // even when there is no image.
        drawTop = top
        textPaint.alpha = alpha
        bitmapPaint.alpha = alpha
        c.drawText("$index.", padding, top + padding + textPaint.textSize, textPaint)
        val left = padding * 2 + textPaint.textSize * 2
        contentRect.set(left, top + padding, left + imageWidth, top + padding + imageHeight)
        val bmp = bitmap ?: return
        if (imageWidth <= 0f) return
        val matrix = Matrix()
        // Rotates about the bitmap centre, shifts the rotated bounds back to the origin, stretches
        // them to imageWidth by imageHeight, then moves them onto contentRect.
        matrix.postRotate(rotation.toFloat(), bmp.width / 2f, bmp.height / 2f)
        val rotated = RectF(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat())
        matrix.mapRect(rotated)
        matrix.postTranslate(-rotated.left, -rotated.top)
        matrix.postScale(imageWidth / rotated.width(), imageHeight / rotated.height())
        matrix.postTranslate(contentRect.left, contentRect.top)
        c.drawBitmap(bmp, matrix, bitmapPaint)
        if (hover) {
            c.drawRect(contentRect, framePaint)
            // The handles are centred on the bottom-right and top-right corners, the same points
            // that isOnResizeHandle and isOnRotateHandle test.
            scaleIcon?.let { c.drawBitmap(it, contentRect.right - it.width / 2f, contentRect.bottom - it.height / 2f, null) }
            rotateIcon?.let { c.drawBitmap(it, contentRect.right - it.width / 2f, contentRect.top - it.height / 2f, null) }
        }
    }

    fun hitTestContent(x: Float, y: Float): Boolean = contentRect.contains(x, y)

    /** (x, y) 落在本题所占的整行里 */
    fun hitTest(x: Float, y: Float): Boolean = y >= drawTop && y < drawTop + itemHeight

    /** 拖动的题目放在 [dragY] 处时应插入的位置：落在本题上半部为 [index]，下半部为 index + 1，不在本题为 -1 */
    fun findInsertIndex(dragY: Float, index: Int): Int {
        // Rows are half-open, so a y on the border between two rows belongs only to the lower one.
        // With drawTop 100 and height 351, dragY 200 gives index, 300 gives index + 1 and 460
        // gives -1.
        if (dragY < drawTop || dragY >= drawTop + itemHeight) return -1
        return if (dragY < drawTop + itemHeight / 2) index else index + 1
    }

    fun isOnResizeHandle(x: Float, y: Float): Boolean = nearCorner(x, y, contentRect.right, contentRect.bottom, scaleIcon)

    fun isOnRotateHandle(x: Float, y: Float): Boolean = nearCorner(x, y, contentRect.right, contentRect.top, rotateIcon)

    private fun nearCorner(x: Float, y: Float, cx: Float, cy: Float, icon: Bitmap?): Boolean {
        // Accepts a square as wide as the icon, centred on the corner, or 48 px wide when no icon
        // is set.
        val half = (icon?.width ?: 48) / 2f
        return x >= cx - half && x <= cx + half && y >= cy - half && y <= cy + half
    }

    fun copyBoundsTo(r: RectF) {
        r.set(contentRect)
    }

    /** 顺时针旋转 90°（下次 measure 生效） */
    fun rotate() {
        // measure runs right away at the last page width, so the entry height already reflects the
        // swapped sides.
        rotation = (rotation + 90) % 360
        measure(pageWidth, true)
    }

    /** 把图片右下角拖到 (x, y)：按新宽度改缩放比例，范围 20%～100% */
    fun resizeTo(x: Float, y: Float) {
        val maxWidth = pageWidth - padding * 3 - textPaint.textSize * 2
        if (maxWidth <= 0f) return
        // The distance from the image's left edge to x, divided by the full width. For example, x
        // at 399 with left 108 and width 582 gives 0.5. Only scale changes here; the sizes follow
        // at the next full measure.
        scale = ((x - contentRect.left) / maxWidth).coerceIn(0.2f, 1f)
    }
}
