package app.imageproc

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import app.imagehelper.A4PaperSpec
import app.imagehelper.ExamAutoCropHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.opencv.android.Utils
import org.opencv.core.Mat
import kotlin.math.abs

/** Paper edge detection (capture preview and crop page) and the perspective crop, on a drawn sheet, through OpenCV. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaperEdgeDetectionTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun loadOpenCv() {
            // Loads OpenCV's native library into this JVM once for the class; every Mat and OpenCV
            // call below needs it.
            nu.pattern.OpenCV.loadLocally()
        }
    }

    /**
     * A 400 x 560 dark background, with a white filled quadrilateral through the given corners.
     * Null gives a photo with no sheet at all.
     */
    private fun photo(corners: List<Point>?): Bitmap {
        val bmp = Bitmap.createBitmap(400, 560, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.rgb(60, 50, 40))
        if (corners != null) {
            val path = Path()
            path.moveTo(corners[0].x.toFloat(), corners[0].y.toFloat())
            corners.drop(1).forEach { path.lineTo(it.x.toFloat(), it.y.toFloat()) }
            path.close()
            canvas.drawPath(path, Paint().apply { color = Color.WHITE; style = Paint.Style.FILL })
        }
        return bmp
    }

    @Test
    fun tiltedSheetIsFoundCornerByCornerInReadingOrder() {
        // a sheet photographed at an angle: left top, right top, right bottom, left bottom
        val sheet = listOf(Point(70, 60), Point(330, 90), Point(350, 500), Point(40, 470))
        // drawn starting from another corner: the result is still ordered lt, rt, rb, lb
        val drawn = listOf(sheet[2], sheet[3], sheet[0], sheet[1])

        // Each corner may be off by up to 6 px, which the check below allows.
        val found = ExamAutoCropHelper.detectCorners(photo(drawn))

        assertEquals(4, found?.size)
        // Found and expected corners are paired by position, so the order itself is checked, not
        // just the set of points.
        found!!.zip(sheet).forEach { (f, s) ->
            assertTrue("found $f for $s", abs(f.x - s.x) <= 6 && abs(f.y - s.y) <= 6)
        }
    }

    @Test
    fun photoWithoutSheetGivesNoCorners() {
        assertNull(ExamAutoCropHelper.detectCorners(photo(null)))
        // A null bitmap gives null rather than throwing.
        assertNull(ImageDetectHelper.detectPaperCorners(null))
    }

    @Test
    fun contourAreaOfFourCornersAndOfMalformedInput() {
        // For the 10 x 20 rectangle the corners enclose 10 * 20 = 200.
        assertEquals(200.0, ImageDetectHelper.contourArea(intArrayOf(0, 0, 10, 0, 10, 20, 0, 20)), 1e-9)
        // Six ints are only three points: the area is 0, not the triangle's 100.
        assertEquals(0.0, ImageDetectHelper.contourArea(intArrayOf(0, 0, 10, 0, 10, 20)), 0.0)
    }

    @Test
    fun tiltedSheetIsWarpedUprightToA4Proportions() {
        val sheet = listOf(Point(70, 60), Point(330, 90), Point(350, 500), Point(40, 470))
        val bmp = photo(sheet)
        // a mark where the sheet's diagonals cross: the middle of the page once it is upright
        Canvas(bmp).drawCircle(198.6f, 262.1f, 10f, Paint().apply { color = Color.BLACK })
        val src = Mat()
        Utils.bitmapToMat(bmp, src)

        // The corners go in the order lt, rt, rb, lb, as detectCorners returns them.
        val page = ImageProcessUtils.warpQuadToRect(src, sheet)

        // 310 x 410 is within 0.2 of A4's ratio: the height is kept, the width follows A4
        val width = page.cols()
        val height = page.rows()
        assertEquals(410, height)
        // For A4's 210:297 proportion this is 410 * 210 / 297 = 289.9, truncated to 289.
        assertEquals((410 * A4PaperSpec.width.toFloat() / A4PaperSpec.height).toInt(), width)
        // Mat.get takes the row (y) first, then the column (x).
        fun grey(x: Int, y: Int) = page.get(y, x)[0]
        // Samples sit 4 to 5 px inside each corner, so edge pixels blended with the background
        // don't count.
        listOf(4 to 4, width - 5 to 4, width - 5 to height - 5, 4 to height - 5).forEach { (x, y) ->
            assertTrue("sheet corner ($x, $y)", grey(x, y) > 200)
        }
        // The dark mark landing mid-page shows the perspective was undone, not just the outline
        // cropped.
        assertTrue(grey(width / 2, height / 2) < 60)
    }
}
