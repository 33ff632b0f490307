/*
 * Maps the device angles reported by OrientationEventListener to Surface rotation constants and
 * calls onRotationChanged only when the mapped rotation changes.
 */
package orientation

import android.content.Context
import android.view.OrientationEventListener
import android.view.Surface

abstract class OrientationListener(context: Context) : OrientationEventListener(context) {
    /**
     * Starts at ROTATION_0, so a first reading near 0 degrees fires no callback.
     */
    var orientation = 0

    override fun onOrientationChanged(angle: Int) {
        // Negative angles mean the orientation is unknown; they are ignored and the last rotation
        // is kept.
        if (angle < 0) {
            return
        }
        var newOrientation: Int
        // Each 90-degree sector around 0, 90, 180 and 270 picks a rotation, with 90 and 270
        // swapped. For example, angle 100 gives ROTATION_270 and angle 250 gives ROTATION_90.
        newOrientation = if (angle < 45 || angle >= 315) {
            Surface.ROTATION_0
        } else {
            if (45 <= angle && angle < 135) {
                Surface.ROTATION_270
            } else {
                if (135 <= angle && angle < 225) {
                    Surface.ROTATION_180
                } else {
                    if (225 <= angle && angle < 315) {
                        Surface.ROTATION_90
                    } else {
                        Surface.ROTATION_0
                    }
                }
            }
        }
        if (orientation == newOrientation) {
            return
        }
        orientation = newOrientation
        onRotationChanged(newOrientation)
    }

    abstract fun onRotationChanged(rotate: Int)
}
