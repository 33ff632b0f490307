/*
 * Shows a photo fitted and centred in the view, darkens everything outside an adjustable crop box,
 * and converts that box back to image pixels. Loading runs in the background through reloadImage
 * (triggered by imagePath or a size change) or setBitmap. Both set bitmap, zoom, displayScale,
 * imageRect and an initial cropRect, then invalidate. A touch gesture picks a drag mode on
 * ACTION_DOWN and applies clamped deltas to cropRect on ACTION_MOVE. onDraw and getScaledCropRect
 * both read the same shared rectangles.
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
import android.view.MotionEvent
import android.view.View
import app.imagehelper.ImageBitmapHelper
import app.util.runInBackgroundWithCallback
import com.elravia.exampaper.R
import density.DensityUtil
import resource.ResourceManager

/**
 * 自定义View，封装拍照后裁切相关的逻辑和方法
 */
class ExamPickerCropView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
	// 控件宽度
	private var viewWidth = 0

	// 控件高度
	private var viewHeight = 0

	/**
	 * 原图, 当前会绘制这一张, 给人以操作缩放的错觉, 实际上是没有缩放的
	 */
	private var bitmap: Bitmap? = null
	/**
	 * Setting a path starts reloadImage right away. If the view has no size yet, the load is
	 * skipped, and onSizeChanged loads it once a size arrives.
	 */
	var imagePath: String? = null
		set(value) {
			field = value
			reloadImage()
		}
	/**
	 * The previous pointer position, so each ACTION_MOVE applies only the change since the last
	 * event.
	 */
	private var lastTouchX = 0f
	private var lastTouchY = 0f
	private var zoom = 1f              // 加载图片时的压缩比例

	/**
	 * The displayed width divided by the loaded bitmap's width. For example, a 2000 px bitmap
	 * shown 1000 px wide gives 0.5.
	 */
	private var displayScale = 1f        // 原图缩放到imageRect的比例, 按照此比例压缩后就是预览界面看到的大小
	private val cornerBitmap = ResourceManager.getBitmap(R.mipmap.error_handc_corner_img)

	private val bitmapPaint = Paint().apply { isAntiAlias = true }
	private val overlayColor = Color.parseColor("#B2000000")
	private val borderPaint = Paint().apply {
		// 边界
		isAntiAlias = true
		strokeWidth = DensityUtil.doubleDpToPx(1.5)
		style = Paint.Style.STROKE
		color = Color.parseColor("#21A5FE")
	}

	private val imageRect = RectF()        // 即图片展示在控件上的位置
	private val cropRect = RectF()         // 裁剪区域的View坐标
	private val handleRect = RectF()
	/**
	 * Used both as half the size of each corner hit area and as the smallest width or height the
	 * crop box may shrink to.
	 */
	private val touchTolerance = DensityUtil.dpToPx(8).toFloat()

	private var dragMode = -1            // -1 无拖动 | 1 左上 | 2 右上 | 3 右下 | 4 左下 | 5 移动

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(event: MotionEvent?): Boolean {
		// A null event is consumed and does nothing.
		event ?: return true
		when (event.action) {
			MotionEvent.ACTION_DOWN -> {
				// The drag mode is fixed once per gesture, at the press point.
				lastTouchX = event.x;lastTouchY = event.y;pickDragMode(event.x, event.y)
			}

			MotionEvent.ACTION_MOVE -> {
				if (dragMode > 0) {
					val dx = event.x - lastTouchX;val dy = event.y - lastTouchY
					lastTouchX = event.x;lastTouchY = event.y
					applyDrag(dx, dy)
					invalidate()
				}
			}

			MotionEvent.ACTION_UP -> dragMode = -1
		}
		// Returning true for every event keeps the gesture coming to this view, so MOVE and UP
		// arrive after DOWN.
		return true
	}

	/**
	 * Corners are tested in the order top-left, top-right, bottom-right, bottom-left, and only
	 * then the interior. A press near a corner therefore resizes the box even though it is also
	 * inside it. When the box is small enough for hit areas to overlap, the first match wins. A
	 * press that matches nothing leaves dragMode unchanged.
	 */
	fun pickDragMode(x: Float, y: Float) {
		val l = cropRect;val n = touchTolerance
		when {
			x in l.left - n..l.left + n && y in l.top - n..l.top + n -> dragMode = 1;x in l.right - n..l.right + n && y in l.top - n..l.top + n -> dragMode =
				2;x in l.right - n..l.right + n && y in l.bottom - n..l.bottom + n -> dragMode =
				3;x in l.left - n..l.left + n && y in l.bottom - n..l.bottom + n -> dragMode =
				4;x in l.left..l.right && y in l.top..l.bottom -> dragMode = 5
		}
	}

	/**
	 * Modes 1 to 4 move the two edges that meet at the dragged corner, clamp them to imageRect,
	 * and keep them at least touchTolerance from the opposite edge. For example, with left 100,
	 * right 300 and a tolerance of 8, a dx of +250 gives 350, which is clamped to 292.
	 */
	fun applyDrag(dx: Float, dy: Float) {
		val l = cropRect
		when (dragMode) {
			1 -> {
				l.left += dx;if (l.left < imageRect.left) l.left = imageRect.left;if (l.left > l.right - touchTolerance) l.left =
					l.right - touchTolerance;l.top += dy;if (l.top < imageRect.top) l.top = imageRect.top;if (l.top > l.bottom - touchTolerance) l.top =
					l.bottom - touchTolerance
			}

			2 -> {
				l.right += dx;if (l.right > imageRect.right) l.right = imageRect.right;if (l.right < l.left + touchTolerance) l.right =
					l.left + touchTolerance;l.top += dy;if (l.top < imageRect.top) l.top = imageRect.top;if (l.top > l.bottom - touchTolerance) l.top =
					l.bottom - touchTolerance
			}

			3 -> {
				l.right += dx;if (l.right > imageRect.right) l.right = imageRect.right;if (l.right < l.left + touchTolerance) l.right =
					l.left + touchTolerance;l.bottom += dy;if (l.bottom > imageRect.bottom) l.bottom = imageRect.bottom;if (l.bottom < l.top + touchTolerance) l.bottom =
					l.top + touchTolerance
			}

			4 -> {
				l.left += dx;if (l.left < imageRect.left) l.left = imageRect.left;if (l.left > l.right - touchTolerance) l.left =
					l.right - touchTolerance;l.bottom += dy;if (l.bottom > imageRect.bottom) l.bottom = imageRect.bottom;if (l.bottom < l.top + touchTolerance) l.bottom =
					l.top + touchTolerance
			}

			// Moving keeps the width and height fixed. If a step would cross an image edge, the
			// box is placed flush against that edge, so it never leaves imageRect or changes size.
			5 -> {
				val w = l.width();val h = l.height()
				if (dx < 0) if (l.left + dx <= imageRect.left) {
					l.left = imageRect.left;l.right = l.left + w
				} else {
					l.left += dx;l.right = l.left + w
				} else if (l.right + dx >= imageRect.right) {
					l.right = imageRect.right;l.left = l.right - w
				} else {
					l.right += dx;l.left = l.right - w
				}
				if (dy < 0) if (l.top + dy <= imageRect.top) {
					l.top = imageRect.top;l.bottom = l.top + h
				} else {
					l.top += dy;l.bottom = l.top + h
				} else if (l.bottom + dy >= imageRect.bottom) {
					l.bottom = imageRect.bottom;l.top = l.bottom - h
				} else {
					l.bottom += dy;l.top = l.bottom - h
				}
			}
		}
	}

	/**
	 * 设置图片，并缩放显示在控件上
	 */
	fun setBitmap(bitmap: Bitmap?, zoom: Float) {
		// Returns quietly before layout or for a null bitmap. onSizeChanged reloads only from
		// imagePath, not from a bitmap passed here.
		if (viewWidth <= 0 || viewHeight <= 0 || bitmap == null) return
		runInBackgroundWithCallback({
			// 初始化控件布局
			val paddingPx = DensityUtil.dpToPx(20).toInt()
			// The fitted size must fit within the view less 20 dp. It is then centred, so the
			// padding is shared equally between both sides.
			val displaySize = ImageBitmapHelper.calcFitSize(
				bitmap.width, bitmap.height, viewWidth - paddingPx, viewHeight - paddingPx
			)
			this.bitmap = bitmap
			this.zoom = zoom      // bitmap指的就是原始图片，zoom是原始图片的压缩比例
			// Taken from the width only. The height is assumed to scale by the same ratio.
			this.displayScale = displaySize.width.toFloat() / bitmap.width

			imageRect.apply {
				// For example, a view 1080 px high showing an 800 px image gives a top of 140.
				val paddingVerticalPx = (viewHeight - displaySize.height) / 2f
				top = paddingVerticalPx
				bottom = top + displaySize.height
				left = (viewWidth - displaySize.width) / 2f
				right = left + displaySize.width
			}

			// 裁切框左右各留图片宽度的1/8，高度按 630:228 计算，超出图片高度时上下各留1/4
			cropRect.apply {
				val cropMarginHorizontal = imageRect.width() / 8f
				// The box is 6/8 of the image width, and its height keeps the 630:228 ratio. For
				// an 800 × 500 image, the margin is 100, the box is 600 wide and about 217.1 high,
				// and the vertical margin is about 141.4. If the computed height exceeds the image
				// height, the box instead covers the middle half.
				val cropVerticalPx = 6 * cropMarginHorizontal * 228 / 630
				val cropMarginVertical =
					if (cropVerticalPx > imageRect.height()) (imageRect.height() / 4) else (imageRect.height() - cropVerticalPx) / 2
				left = imageRect.left + cropMarginHorizontal
				right = imageRect.right - cropMarginHorizontal
				top = imageRect.top + cropMarginVertical
				bottom = imageRect.bottom - cropMarginVertical
			}
		}, {
			invalidate()
		})
	}

	/**
	 * 获取当前显示图片在原图的截图区域
	 */
	fun getScaledCropRect(containZoom: Boolean = true): RectF {
		// Works on a copy, so the live cropRect is never changed. The copy is shifted to
		// image-relative coordinates and then divided by the scale. For example, a crop left of
		// 150 with an imageRect left of 50 and a displayScale of 0.5 gives 200 px in the loaded
		// bitmap when containZoom is false.
		val cropRect = RectF(cropRect).apply { offset(-imageRect.left, -imageRect.top) }
		val scale = if (containZoom) displayScale * zoom else displayScale
		cropRect.left = cropRect.left / scale
		cropRect.right = cropRect.right / scale
		cropRect.top = cropRect.top / scale
		cropRect.bottom = cropRect.bottom / scale
		return cropRect
	}

	fun reloadImage() {
		// 重新加载Bitmap并更新布局参数
		if (viewWidth <= 0 || viewHeight <= 0 || imagePath == null) return
		runInBackgroundWithCallback({
			// The first value of the pair is the load zoom and the second is the bitmap. A null
			// bitmap leaves the previous image and rectangles in place, and only the invalidate
			// runs.
			val result = ImageBitmapHelper.loadScaledBitmap(imagePath)
			val zoom = result.first
			val bitmap = result.second
			if (bitmap != null) {
				// 初始化控件布局
				val paddingPx = DensityUtil.dpToPx(20).toInt()
				val displaySize = ImageBitmapHelper.calcFitSize(
					bitmap.width, bitmap.height, viewWidth - paddingPx, viewHeight - paddingPx
				)
				this.bitmap = bitmap
				this.zoom = zoom
				this.displayScale = displaySize.width.toFloat() / bitmap.width

				imageRect.apply {
					val paddingVerticalPx = (viewHeight - displaySize.height) / 2f
					top = paddingVerticalPx
					bottom = top + displaySize.height
					left = (viewWidth - displaySize.width) / 2f
					right = left + displaySize.width
				}

				// 裁切框左右各留图片宽度的1/8，高度按 630:228 计算，超出图片高度时上下各留1/4
				cropRect.apply {
					val cropMarginHorizontal = imageRect.width() / 8f
					val cropVerticalPx = 6 * cropMarginHorizontal * 228 / 630
					val cropMarginVertical =
						if (cropVerticalPx > imageRect.height()) (imageRect.height() / 4) else (imageRect.height() - cropVerticalPx) / 2
					left = imageRect.left + cropMarginHorizontal
					right = imageRect.right - cropMarginHorizontal
					top = imageRect.top + cropMarginVertical
					bottom = imageRect.bottom - cropMarginVertical
				}
			}
		}, {
			invalidate()
		})
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		// Reloads only when the dimensions actually change, so a repeat callback with the same
		// size does not decode the image again.
		val refresh = viewWidth != w || viewHeight != h
		viewWidth = w;viewHeight = h;if (refresh) reloadImage()
	}

	override fun onDraw(canvas: Canvas) {
		canvas ?: return
		// The whole bitmap is stretched into imageRect. Nothing is drawn until a load has
		// finished.
		bitmap?.let { canvas.drawBitmap(it, null, imageRect, bitmapPaint) }
		// 绘制遮罩区域
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Both branches darken everything outside cropRect, including the padding around the
			// image. API 26 and above uses clipOutRect, while older versions use a DIFFERENCE
			// clip. The save and restore pair keeps the clip from affecting the border and corner
			// markers drawn after it.
			canvas.save();canvas.clipOutRect(cropRect);canvas.drawColor(overlayColor);canvas.restore()
		} else {
			// 遮罩层
			canvas.save()
			canvas.clipRect(cropRect, Region.Op.DIFFERENCE)
			canvas.drawColor(overlayColor)
			canvas.restore()
		}
		// 边界
		canvas.drawRect(cropRect, borderPaint)
		// 四个角标
		cornerBitmap?.let { bn ->
			// 四个固定点
			handleRect.left = cropRect.left - bn.width / 2;handleRect.top = cropRect.top - bn.height / 2;handleRect.right =
				handleRect.left + bn.width;handleRect.bottom = handleRect.top + bn.height;canvas.drawBitmap(
				bn, null, handleRect, bitmapPaint
			);handleRect.left = cropRect.right - bn.width / 2;handleRect.top = cropRect.top - bn.height / 2;handleRect.right =
				handleRect.left + bn.width;handleRect.bottom = handleRect.top + bn.height;canvas.drawBitmap(
				bn, null, handleRect, bitmapPaint
			);handleRect.left = cropRect.right - bn.width / 2;handleRect.top = cropRect.bottom - bn.height / 2;handleRect.right =
				handleRect.left + bn.width;handleRect.bottom = handleRect.top + bn.height;canvas.drawBitmap(
				bn, null, handleRect, bitmapPaint
			);handleRect.left = cropRect.left - bn.width / 2;handleRect.top = cropRect.bottom - bn.height / 2;handleRect.right =
				handleRect.left + bn.width;handleRect.bottom = handleRect.top + bn.height;canvas.drawBitmap(
				bn, null, handleRect, bitmapPaint
			)
		}
	}
}
