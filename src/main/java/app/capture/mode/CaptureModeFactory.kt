/*
 * Picks the preview-flow implementation for a capture type: the listed groups go to the common or
 * the convert flow, and 23, 24 and 26 go to CaptureModeHandler. Any unlisted type falls to the
 * common flow, the same result as the first branch.
 */
package app.capture.mode

import android.content.Context

object CaptureModeFactory {

    fun createMode(
        context: Context,
        captureType: Int,
        control: CaptureControl
    ): PreviewFlowCommon {
        return when (captureType) {
            1, 2, 3, 4, 5, 6, 7,
            13, 14, 15, 16, 17, 18, 19, 20, 21,
            30 -> {
                PreviewFlowCommonImpl(context, captureType, control)
            }

            8, 9, 10, 11 -> {
                PreviewFlowConvertImpl(context, captureType, control)
            }

            23, 24, 26 -> {
                CaptureModeHandler(context, captureType, control)
            }

            else -> {
                PreviewFlowCommonImpl(context, captureType, control)
            }
        }
    }
}
