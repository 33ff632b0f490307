/*
 * Loads, scales, orients, encodes and watermarks bitmaps, and moves Base64 image data to and from
 * bitmaps and files. The loaders first decode only the image bounds and pass them to calcFitSize.
 * They then decode the full image and resize it with a Matrix through Bitmap.createBitmap.
 * decodeScaledOriented also reads the EXIF orientation from a second stream of the same Uri. The
 * object holds no mutable state, so its methods need no call order. Failures are swallowed and
 * reported as null, a zero Size, false or an untouched bitmap.
 */
package app.imagehelper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.util.Base64
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import com.dordenia.common.utils.closeQuietly
import density.px
import textutil.TextMeasureUtil
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.math.sqrt

/**
 *	图片辅助类，提供加载/缩放图片等公共方法
 */
object ImageBitmapHelper {

	const val TAG = "ScannerImgBitmapHelper"

    /**
     * 在 `bmp` 上绘制平铺水印。
     *
     * @param bmp 待绘制的位图
     * @param watermark 水印文字
     * @param watermarkColor 水印颜色
     * @param watermarkSize 水印字号
     * @param watermarkAlpha 水印透明度（0-255）
     */
	fun drawWatermark(
		bmp: Bitmap?, watermark: String?, watermarkColor: Int,
		watermarkSize: Int, watermarkAlpha: Int
	) {
		// Canvas needs a mutable bitmap, and an immutable one makes the constructor throw. The
		// catch below swallows that, so nothing is drawn; loadBitmapFromFile with isMutable = true
		// gives a usable bitmap.
		if (bmp == null || bmp.isRecycled || watermark.isNullOrEmpty()) {
			return
		}
		try {
			val canvas = Canvas(bmp)
			val paint = Paint()
			paint.color = watermarkColor
			paint.isAntiAlias = true
			paint.textSize = watermarkSize.toFloat()
			paint.alpha = watermarkAlpha
			var textWidth = TextMeasureUtil.measureTextWidth(watermark, paint)
			// The fallback keeps the horizontal step of 1.5 times the text width positive, so the
			// inner loop always advances.
			if (textWidth <= 0) {
				textWidth = 50.px.toFloat()
			}
			// canvas旋转后坐标系也旋转了,
			// 所以应该在旋转之前计算好需要绘制文字的距离
			val max = sqrt((bmp.height * bmp.height + bmp.width * bmp.width).toDouble()).toInt()
			// Rotating by -45 degrees about a point next to the origin makes the text rise to the
			// right. All drawing after this uses the rotated coordinates.
			canvas.rotate(-45f, 0.5f, 0.5f)
			// 行间距，最大为字号的 4 倍
			var lineSpace = max / 10
			// Example: a diagonal of 500 and size 20 give 50 against a cap of 80. Rows are then 50
			// apart and y runs 50, 100 … 500, which is ten rows.
			val lineSpaceMax = watermarkSize * 4
			if (lineSpace > lineSpaceMax) {
				lineSpace = lineSpaceMax
			}
			val xEnd = max / 2
			// 水印行数
			var i = 0
			var y = lineSpace
			while (y <= max) {
				// 奇数行向左错开一个文字宽度
				var x = -(i % 2) * textWidth - max
				while (x < xEnd) {
					canvas.drawText(watermark, x, y.toFloat(), paint)
					x += 1.5f * textWidth
				}
				y += lineSpace
				i++
			}
		} catch (e: Throwable) {
		}
	}

    /**
     * 从 Base64 字符串解码出 [Bitmap]。
     *
     * @param encodeImg Base64 编码的图片数据
     * @return 解码成功返回 Bitmap，失败或入参无效返回 null
     */
	fun decodeBase64ToBitmap(encodeImg: String?): Bitmap? {
		if (encodeImg.isNullOrEmpty()) {
			return null
		}
		return try {
			// Base64.decode throws IllegalArgumentException on malformed input, and
			// decodeByteArray returns null for bytes that are not an image. Both cases end in
			// null.
			val bitmapArray = Base64.decode(encodeImg, Base64.DEFAULT)
			BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
		} catch (e: Throwable) {
			null
		}
	}

    /**
     * 将 [Bitmap] 编码为 Base64 字符串（PNG 格式）。
     *
     * @param bitmap 待编码的位图
     * @return 编码后的 Base64 字符串，失败返回 null
     */
	fun encodeBitmapToBase64(bitmap: Bitmap?): String? {
		if (bitmap == null || bitmap.isRecycled) {
			return null
		}
		val baos = ByteArrayOutputStream()
		try {
			// PNG is lossless, so the quality argument of 100 does not change the bytes produced.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
			val bitmapBytes = baos.toByteArray()
			return Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
		} catch (e: Throwable) {
		} finally {
			// This runs on both paths; a throwing compress or encode falls through to the null
			// return.
			closeQuietly(baos)
		}
		return null
	}

    /**
     * 计算把 `src` 矩形居中塞进 `dst` 矩形（保持宽高比）后的定位矩形。
     *
     * @param srcWidth 源宽
     * @param srcHeight 源高
     * @param dstWidth 目标宽
     * @param dstHeight 目标高
     * @return 居中定位后的矩形；任一入参 <= 0 时返回空 [Rect]
     */
	fun calcCenteredRect(
		srcWidth: Int,
		srcHeight: Int,
		dstWidth: Int,
		dstHeight: Int
	): Rect {
		if (srcWidth <= 0 || srcHeight <= 0 || dstWidth <= 0 || dstHeight <= 0) {
			return Rect()
		}
		val srcAspectRatio = srcWidth.toFloat() / srcHeight
		val dstAspectRatio = dstWidth.toFloat() / dstHeight
		var resizeWidth = srcWidth
		var resizeHeight = srcHeight
		// A source that already fits keeps its own size and is only centered, e.g. 200x100 in
		// 400x400 gives Rect(100, 150, 300, 250).
		if (srcHeight <= dstHeight && srcWidth <= dstWidth) { // scale none
		} else {
			// Whichever side limits the fit is set to the target exactly. For 1000x500 in 400x400
			// the ratio 2 > 1, so height becomes 400 / 1000 * 500 = 200, giving Rect(0, 100, 400,
			// 300).
			if (srcAspectRatio < dstAspectRatio) {
				resizeWidth = (dstHeight.toFloat() / srcHeight * srcWidth).toInt()
				resizeHeight = dstHeight
			} else if (srcAspectRatio > dstAspectRatio) {
				resizeHeight = (dstWidth.toFloat() / srcWidth * srcHeight).toInt()
				resizeWidth = dstWidth
			} else {
				resizeWidth = dstWidth
				resizeHeight = dstHeight
			}
		}
		return Rect(
			(dstWidth - resizeWidth) / 2,
			(dstHeight - resizeHeight) / 2,
			(dstWidth + resizeWidth) / 2,
			(dstHeight + resizeHeight) / 2
		)
	}

    /**
     * 计算让源尺寸恰好适配目标区域（默认只缩小不放大）的目标尺寸。
     *
     * @param srcWidth 源宽
     * @param srcHeight 源高
     * @param dstWidth 目标宽
     * @param dstHeight 目标高
     * @param isScaleEnlarge 是否允许放大
     * @return 适配后的尺寸；任一入参 <= 0 时返回 (0, 0)
     */
	fun calcFitSize(
		srcWidth: Int,
		srcHeight: Int,
		dstWidth: Int,
		dstHeight: Int,
        isScaleEnlarge: Boolean = false
	): Size {
		if (srcWidth <= 0 || srcHeight <= 0 || dstWidth <= 0 || dstHeight <= 0) {
			return Size(0, 0)
		}
		val srcAspectRatio = srcWidth.toFloat() / srcHeight
		val dstAspectRatio = dstWidth.toFloat() / dstHeight
		var resizeWidth = srcWidth
		var resizeHeight = srcHeight
		// The image is enlarged only when isScaleEnlarge is set: 100x200 in 400x400 becomes
		// 200x400 with it and stays 100x200 without.
		if (srcHeight <= dstHeight && srcWidth <= dstWidth) {
			if (isScaleEnlarge) {
				if (srcAspectRatio < dstAspectRatio) {
					resizeWidth = (dstHeight.toFloat() / srcHeight * srcWidth).toInt()
					resizeHeight = dstHeight
				} else if (srcAspectRatio > dstAspectRatio) {
					resizeHeight = (dstWidth.toFloat() / srcWidth * srcHeight).toInt()
					resizeWidth = dstWidth
				} else {
					resizeWidth = dstWidth
					resizeHeight = dstHeight
				}
			}
		} else {
			// toInt truncates, so the derived side can come out one pixel short of the exact
			// ratio.
			if (srcAspectRatio < dstAspectRatio) {
				resizeWidth = (dstHeight.toFloat() / srcHeight * srcWidth).toInt()
				resizeHeight = dstHeight
			} else if (srcAspectRatio > dstAspectRatio) {
				resizeHeight = (dstWidth.toFloat() / srcWidth * srcHeight).toInt()
				resizeWidth = dstWidth
			} else {
				resizeWidth = dstWidth
				resizeHeight = dstHeight
			}
		}
        return Size(resizeWidth, resizeHeight)
	}

    /**
     * 按 `imgPath` 自适应等比缩放比例（不旋转）并加载为 [Bitmap]，以 [Pair] 返回 `(scale, bitmap)`。
     *
     * @param imgPath 本地图片路径
     * @param maxWidth 缩放目标最大宽
     * @param maxHeight 缩放目标最大高
     * @return Pair(缩放比例, 缩放后的 Bitmap)；路径无效返回 Pair(1f, null)，解码失败时 Bitmap 为 null
     */
	fun loadScaledBitmap(
		imgPath: String?, maxWidth: Int = 2048,
		maxHeight: Int = 2048
	): Pair<Float, Bitmap?> {
		if (imgPath.isNullOrEmpty()) {
			return Pair(1f, null)
		}
		var scale = 1f
		var bitmap: Bitmap? = null
		try {
			val option = BitmapFactory.Options()
			// This first pass fills only outWidth and outHeight and allocates no pixels.
			option.inJustDecodeBounds = true
			BitmapFactory.decodeFile(imgPath, option)
			val realWidth = option.outWidth
			val realHeight = option.outHeight
			// 宽高按同一比例缩放，取宽方向比例即可
			scale = calcFitSize(realWidth, realHeight, maxWidth, maxHeight).width.toFloat() / realWidth
			// The second pass decodes at full resolution; the matrix shrinks it afterwards.
			var decoded = BitmapFactory.decodeFile(imgPath)
			val matrix = Matrix()
			matrix.postScale(scale, scale)
			if (scale != 1f) {
				val mapped = Bitmap.createBitmap(
					decoded, 0, 0, realWidth, realHeight, matrix, true
				)
				// The full-size decode is recycled once the scaled copy exists, and only the copy
				// is returned.
				decoded.recycle()
				decoded = mapped
			}
			bitmap = decoded
		} catch (e: Throwable) {
		}
		// If an exception occurs after scale is computed, the pair carries that scale with a null
		// bitmap.
		return Pair(scale, bitmap)
	}

    /**
     * 从 `uri` 加载图片到内存创建 [Bitmap]（自适应缩放），并按 EXIF 方向旋转。
     *
     * @param context 上下文
     * @param uri 图片位置 Uri
     * @param isPreview 是否为预览用途（预览使用较小的最大尺寸）
     * @return 缩放后的 Bitmap，入参无效或解码失败返回 null
     */
	fun loadBitmapFromUri(
		context: Context?, uri: Uri?,
		isPreview: Boolean = false
	): Bitmap? {
		if (context == null || uri == null) {
			return null
		}
		// 第一次解析：只解析图片边沿，以获取宽高
		var inputStream = try {
			// Any exception while opening the stream ends the method with null.
			context.contentResolver?.openInputStream(uri)
		} catch (e: Throwable) {
			return null
		}
		val boundsOpt = BitmapFactory.Options()
		boundsOpt.inJustDecodeBounds = true
		BitmapFactory.decodeStream(inputStream, null, boundsOpt)
		// The bounds pass consumes this stream, so decodeScaledOriented opens its own streams for
		// the pixels and the EXIF data.
		closeQuietly(inputStream)
		// 第二次解析：缩放图像到适当大小
		val bmp: Bitmap?
		if (isPreview) {
			// A preview caps each side at 1280 pixels; the other branch caps it at 2560.
			bmp = decodeScaledOriented(
				context,
				uri, boundsOpt.outWidth, boundsOpt.outHeight,
				1280, 1280
			)
		} else {
			bmp = decodeScaledOriented(
				context,
				uri, boundsOpt.outWidth, boundsOpt.outHeight,
				2560, 2560
			)
		}
		return bmp
	}

    /**
     * 同步读取 [path] 指向的图片的宽高。
     *
     * @param path 本地图片路径
     * @return 图片宽高，读取失败返回 (0, 0)
     */
	fun getImageSize(path: String?): Size {
		if (path.isNullOrEmpty()) {
			return Size(0, 0)
		}
		try {
			// 只解析图片边沿，以获取宽高
			val boundsOpt = BitmapFactory.Options()
			boundsOpt.inJustDecodeBounds = true
			BitmapFactory.decodeFile(path, boundsOpt)
			// For a file that cannot be decoded, BitmapFactory sets both out fields to -1, and
			// those values are returned as they are.
			return Size(boundsOpt.outWidth, boundsOpt.outHeight)
		} catch (e: Throwable) {
		}
		return Size(0, 0)
	}

    /**
     * 从 [path] 加载一张 [Bitmap]，必要时以可变位图形式加载。
     *
     * @param path 本地图片路径
     * @param isMutable 是否需要可变位图（用于后续绘制）
     * @return 解码成功返回对应 Bitmap，失败返回 null
     */
	fun loadBitmapFromFile(path: String?, isMutable: Boolean = false): Bitmap? {
		if (path.isNullOrEmpty()) {
			return null
		}
		try {
			if (!isMutable) {
				return BitmapFactory.decodeFile(path)
			}
			// BitmapFactory.Options.inMutable: decode a mutable bitmap
			val bitmapOptions = BitmapFactory.Options()
			// A mutable result can back a Canvas, as drawWatermark requires.
			bitmapOptions.inMutable = true
			val bitmap = BitmapFactory.decodeFile(path, bitmapOptions)
			return bitmap
		} catch (e: Throwable) {
		}
		return null
	}

	/**
	 * Decodes the image at uri in full and returns a copy scaled to the calcFitSize result for the
	 * valWidth x valHeight limits, rotated by its EXIF orientation. srcWidth and srcHeight come
	 * from a prior bounds pass. The Uri is opened twice because each stream is consumed. Example:
	 * 4000x3000 with 2560 limits scales by 0.64 to 2560x1920, and ROTATE_90 yields 1920x2560. A
	 * failed decode returns null; a failed EXIF read leaves the image unrotated.
	 */
	private fun decodeScaledOriented(
		context: Context, uri: Uri,
		srcWidth: Int, srcHeight: Int, valWidth: Int, valHeight: Int
	): Bitmap? {
		if (srcWidth <= 0 || srcHeight <= 0) {
			return null
		}

		// 计算缩放比
		val scaledSize = calcFitSize(srcWidth, srcHeight, valWidth, valHeight)

		// ===================================================================
		//				start decode
		// ===================================================================
		var scaledBitmap: Bitmap? = null
		var inputStream: InputStream? = context.contentResolver?.openInputStream(uri)
		if (inputStream != null) {
			try {
				val options = BitmapFactory.Options()
				scaledBitmap = BitmapFactory.decodeStream(
					inputStream,
					null, options
				)
			} catch (e: Throwable) {
			}
		}
		closeQuietly(inputStream)
		if (scaledBitmap == null) {
			return null
		}
		val matrix = Matrix()
		// Each axis gets its own factor because calcFitSize truncates each side on its own. A
		// source that already fits gets factors of 1.
		matrix.setScale(
			scaledSize.width.toFloat() / srcWidth,
			scaledSize.height.toFloat() / srcHeight
		)
		// ===================================================================
		//				start revise orientation
		// ===================================================================
		inputStream = context.contentResolver?.openInputStream(uri)
		var exifInterface: ExifInterface? = null
		if (inputStream != null) {
			try {
				// If the orientation tag is absent, the default ORIENTATION_NORMAL applies and no
				// rotation is added.
				exifInterface = ExifInterface(inputStream)
				val orientation = exifInterface!!.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL
				)
				// preRotate applies the rotation before the scale. Mirrored orientations fall into
				// the else branch and stay as decoded.
				when (orientation) {
					ExifInterface.ORIENTATION_ROTATE_90 -> matrix.preRotate(90f)
					ExifInterface.ORIENTATION_ROTATE_180 -> matrix.preRotate(180f)
					ExifInterface.ORIENTATION_ROTATE_270 -> matrix.preRotate(270f)
					else -> {
					}
				}
			} catch (e: Throwable) {
			}
		}
		closeQuietly(inputStream)
		// In this single copy the matrix both resizes and rotates, and filter = true smooths the
		// resampled pixels.
		return Bitmap.createBitmap(
			scaledBitmap, 0, 0, scaledBitmap.width,
			scaledBitmap.height, matrix, true
		)
	}

    /**
     * 把 Base64 字符串保存到本地文件。
     *
     * @param encodeImg Base64 编码的图片
     * @param filePath 目标文件路径
     * @return 是否保存成功
     */
	fun saveBase64ToFile(encodeImg: String?, filePath: String?): Boolean {
		if (encodeImg.isNullOrEmpty() || filePath.isNullOrEmpty()) {
			return false
		}
		var success = false
		var outputStream: FileOutputStream? = null
		try {
			// The Base64 is decoded before the file is opened, so malformed Base64 fails without
			// creating or truncating the target file. The bytes are written unchanged, with no
			// check that they form an image.
			val bitmapArray = Base64.decode(encodeImg, Base64.DEFAULT)
			outputStream = FileOutputStream(filePath)
			outputStream.write(bitmapArray)
			outputStream.flush()
			success = true
		} catch (throwable: Throwable) {
		} finally {
			closeQuietly(outputStream)
		}
		return success
	}

}
