/*
 * Converts stored rotation angles into OpenCV codes and steps them by quarter turns, normalising
 * every result first.
 */
package app.rotation

import org.opencv.core.Core

/**
 * 扫描图片的旋转角度（0/90/180/270，顺时针）：换成 OpenCV 的旋转码、换回未旋转坐标所需的角度，以及左右各转一步
 */
object RotationHelper {

    /**
     * Folds any angle into 0..359 and rounds it down to a multiple of 90, so -90 gives 270 and 100
     * gives 90.
     */
    private fun normalize(rotation: Int): Int = ((rotation % 360) + 360) % 360 / 90 * 90

    /**ImageProcessUtils.rotateBitmap 使用的 Core.ROTATE_* 旋转码*/
    fun toRotationDegrees(rotation: Int): Int {
        return when (normalize(rotation)) {
            180 -> Core.ROTATE_180
            270 -> Core.ROTATE_90_COUNTERCLOCKWISE
            else -> Core.ROTATE_90_CLOCKWISE
        }
    }

    /**把旋转后图上的点换回未旋转图时要转的角度（ImageCoordsHelper.rotatePoints）*/
    fun toRotationStep(rotation: Int): Int = normalize(360 - normalize(rotation))

    /**
     * Turning left from 0 wraps to 270, and turning right from 270 wraps to 0.
     */
    fun rotateLeftStep(rotation: Int): Int = normalize(rotation - 90)

    fun rotateRightStep(rotation: Int): Int = normalize(rotation + 90)
}
