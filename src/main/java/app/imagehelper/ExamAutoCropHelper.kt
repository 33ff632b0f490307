/*
 * Finds the four corners of a paper sheet in an image and returns them as points ordered top left,
 * top right, bottom right, bottom left. Both entry points pass a bitmap to
 * ImageDetectHelper.detectPaperCorners, turn its flat array of x, y values into points and order
 * them with sortCorners. The path variant works on a scaled-down bitmap and maps the points back
 * to original coordinates. Any exception, or fewer than eight values, gives null.
 */
package app.imagehelper

import android.graphics.Bitmap
import android.graphics.Point
import app.imageproc.ImageDetectHelper

object ExamAutoCropHelper {

    fun detectCorners(bitmap: Bitmap?): List<Point>? {
        if (bitmap == null) {
            return null
        }
        return try {
            val corners = ImageDetectHelper.detectPaperCorners(bitmap)
            // Eight values are four x, y pairs, the fewest that describe the sheet.
            if (corners == null || corners.size < 8) {
                return null
            }

            // 角点数组按 x、y 成对排列
            val pointList = ArrayList<Point>()
            for (i in corners.indices step 2) {
                pointList.add(Point(corners[i].toInt(), corners[i + 1].toInt()))
            }
            // 确保点的顺序：左上、右上、右下、左下
            sortCorners(pointList)
        } catch (e: Throwable) {
            null
        }
    }

    fun detectCornersFromPath(imagePath: String?): List<Point>? {
        if (imagePath.isNullOrEmpty()) {
            return null
        }
        return try {
            val scaledInfo = ImageBitmapHelper.loadScaledBitmap(imagePath)
            // Detected coordinates are divided by this scale; with a scale of 0.5, a detected x of
            // 120 becomes 240.
            val scale = scaledInfo.first.toFloat()
            val bitmap = scaledInfo.second ?: return null
            val corners = ImageDetectHelper.detectPaperCorners(bitmap)
            // Only the coordinate array is needed after detection, so the scaled bitmap is freed
            // here and never used again.
            bitmap.recycle()

            if (corners == null || corners.size < 8) {
                return null
            }

            // 角点按缩放比例还原到原图坐标
            val pointList = ArrayList<Point>()
            for (i in corners.indices step 2) {
                val x = (corners[i] / scale).toInt()
                val y = (corners[i + 1] / scale).toInt()
                pointList.add(Point(x, y))
            }
            // 确保点的顺序：左上、右上、右下、左下
            sortCorners(pointList)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Each corner is the extreme of x + y or y − x; for (0,0), (10,0), (10,10), (0,10) the
     * smallest x + y gives (0,0), the smallest y − x (−10) gives (10,0), the largest x + y gives
     * (10,10) and the largest y − x gives (0,10). An empty list yields four origin points.
     */
    fun sortCorners(corners: List<Point>): List<Point> {
        // 按照 x + y 排序，最小的为左上角
        val leftTop = corners.minByOrNull { it.x + it.y } ?: Point()
        // 按照 y - x 排序，最小的为右上角
        val rightTop = corners.minByOrNull { it.y - it.x } ?: Point()
        // 按照 x + y 排序，最大的为右下角
        val rightBottom = corners.maxByOrNull { it.x + it.y } ?: Point()
        // 按照 y - x 排序，最大的为左下角
        val leftBottom = corners.maxByOrNull { it.y - it.x } ?: Point()

        return listOf(leftTop, rightTop, rightBottom, leftBottom)
    }

}
