/*
 * Converts a bitmap to an OpenCV matrix, passes a colour-converted copy to ImageProcessMgr.c, and
 * keeps the returned eight-value array only when the quadrilateral it describes encloses an area
 * of at least 50.
 */
package app.imageproc

import android.graphics.Bitmap
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.imgproc.Imgproc
import org.opencv.jinbing.ImageProcessMgr

object ImageDetectHelper {
    /**
     * 计算四个角点围成的轮廓面积, 出错时返回 0
     * @param points 四个角的坐标, 依次为 x, y, 共 8 个值
     */
    fun contourArea(points: IntArray): Double {
        return try {
            // Any length other than eight gives 0, so detectPaperCorners rejects the array.
            if (points.size != 8) return 0.0
            val corners = mutableListOf<Point>()
            // Values are read as pairs (x0,y0)…(x3,y3); for example, [0,0,10,0,10,10,0,10] forms a
            // 10×10 square with an area of 100.
            for (index in 0 until 4) {
                val offset = index * 2
                val x = points[offset].toDouble()
                val y = points[offset + 1].toDouble()
                val point = Point(x, y)
                corners.add(point)
            }
            val contour = MatOfPoint2f()
            contour.fromList(corners)
            val calcContourArea = Imgproc.contourArea(contour)
            calcContourArea
        } catch (e: Throwable) {
            0.0
        }
    }

    fun detectPaperCorners(scaledBitmap: Bitmap?): IntArray? {
        scaledBitmap ?: return null
        val origMat = Mat()
        Utils.bitmapToMat(scaledBitmap, origMat)
        val convertedMat = Mat()
        Imgproc.cvtColor(origMat, convertedMat, 4);

        // Each Mat is released right after its last use, because it holds native memory.
        origMat.release()

        val corners = ImageProcessMgr.c(convertedMat)
        convertedMat.release()

        val area = ImageDetectHelper.contourArea(corners)
        // Areas below 50, including the 0 returned on error, count as no detection.
        if (area < 50.0) return null
        return corners
    }
}
