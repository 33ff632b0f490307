/*
 * Checks RotationHelper's quarter-turn steps, which wrap between 0 and 270, and its mapping of
 * degrees to OpenCV rotate codes and to step angles.
 */
package app.rotation

import org.junit.Assert.assertEquals
import org.junit.Test
import org.opencv.core.Core

class RotationHelperTest {

    @Test
    fun leftAndRightStepsWrapAroundAFullTurn() {
        assertEquals(270, RotationHelper.rotateLeftStep(0))
        assertEquals(0, RotationHelper.rotateRightStep(270))
        // Worked through: 0 turned left gives 270, turned right gives 0, and turned right again
        // gives 90.
        assertEquals(90, RotationHelper.rotateRightStep(RotationHelper.rotateRightStep(RotationHelper.rotateLeftStep(0))))
    }

    @Test
    fun degreesMapToOpenCvRotateCodesAndBackAngles() {
        assertEquals(Core.ROTATE_90_CLOCKWISE, RotationHelper.toRotationDegrees(90))
        assertEquals(Core.ROTATE_90_COUNTERCLOCKWISE, RotationHelper.toRotationDegrees(270))
        // -180 maps to the same code as 180.
        assertEquals(Core.ROTATE_180, RotationHelper.toRotationDegrees(-180))
        // 90 maps to 270, while 0 stays 0.
        assertEquals(270, RotationHelper.toRotationStep(90))
        assertEquals(0, RotationHelper.toRotationStep(0))
    }
}
