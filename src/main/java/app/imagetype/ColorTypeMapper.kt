/*
 * Maps an angle to an OpenCV Core.rotate code after folding it into 0..359, so -90 maps the same
 * way as 270.
 */
package app.imagetype

import org.opencv.core.Core

/**
 * 用户选择的旋转角度（90/180/270）对应的 OpenCV Core.rotate 旋转码
 */
object ColorTypeMapper {
    fun toCvValue(adjust: Int): Int {
        return when (((adjust % 360) + 360) % 360) {
            90 -> Core.ROTATE_90_CLOCKWISE
            180 -> Core.ROTATE_180
            270 -> Core.ROTATE_90_COUNTERCLOCKWISE
            else -> Core.ROTATE_90_CLOCKWISE
        }
    }
}
