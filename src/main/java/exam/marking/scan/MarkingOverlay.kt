/*
 * Holds the screen geometry of one marking item: a bounding box and two small hit squares derived
 * from it, one at the box centre and one in its top-right corner. setBox or setQuadPoints must run
 * first. Before that, all three rectangles are empty and every contains check returns false.
 */
package exam.marking.scan

import android.graphics.Point
import android.graphics.RectF
import com.elravia.exampaper.module.remote.objects.ExamMarkingOneItem
import density.DensityUtil
import kotlin.math.max
import kotlin.math.min

class MarkingOverlay {
    internal var item: ExamMarkingOneItem? = null
    var selected = false

    val box = RectF()
    val cornerRect = RectF()
    val edgeRect = RectF()
    val touchSlop = DensityUtil.dp(8)

    /**
     * A null item counts as unmarked.
     */
    fun isMarked(): Boolean = item?.isCorrect() ?: false

    // Four corner points, read from eight coordinates (x, y pairs)
    fun getQuadPoints(): List<Point>? {
        // Null unless bbox holds exactly eight values; the points come back in stored order.
        val result = mutableListOf<Point>()

        item?.bbox?.takeIf { it.isNotEmpty() && it.size == 8 }?.run {
            result.add(Point(this[0], this[1]))
            result.add(Point(this[2], this[3]))
            result.add(Point(this[4], this[5]))
            result.add(Point(this[6], this[7]))
            return result
        }
        return null
    }

    fun boxContains(x: Float, y: Float): Boolean {
        // Half-open test: the left and top edges count as inside, while the right and bottom edges
        // do not.
        return (box.left < box.right && box.top < box.bottom)
                && (x >= box.left && x < box.right && y >= box.top && y < box.bottom)
    }

    fun cornerContains(x: Float, y: Float): Boolean {
        // The square is widened by touchSlop on each side. With an 8-pixel slop, a square from 92
        // to 108 accepts x from 84 up to but not including 116.
        return (cornerRect.left < cornerRect.right && cornerRect.top < cornerRect.bottom) &&
                (x >= cornerRect.left - touchSlop && x < cornerRect.right + touchSlop &&
                        y >= cornerRect.top - touchSlop && y < cornerRect.bottom + touchSlop)
    }

    fun edgeContains(x: Float, y: Float): Boolean {
        return (edgeRect.left < edgeRect.right && edgeRect.top < edgeRect.bottom) &&
                (x >= edgeRect.left - touchSlop && x < edgeRect.right + touchSlop &&
                        y >= edgeRect.top - touchSlop && y < edgeRect.bottom + touchSlop)
    }

    fun setBox(rect: RectF) {
        // Where dp(8) is 8 pixels, box (0,0,100,60) gives a centre square (42,22,58,38) and a
        // top-right square (84,0,100,16).
        box.set(rect)
        val centerX = box.centerX()
        val centerY = box.centerY()
        cornerRect.apply {
            left = centerX - DensityUtil.dp(8)
            right = centerX + DensityUtil.dp(8)
            top = centerY - DensityUtil.dp(8)
            bottom = centerY + DensityUtil.dp(8)
        }
        edgeRect.apply {
            left = box.right - DensityUtil.dp(16)
            right = box.right
            top = box.top
            bottom = box.top + DensityUtil.dp(16)
        }
    }

    fun setQuadPoints(positions: List<Int>) {
        // Fits the box around points read as x,y pairs in top-left, top-right, bottom-right,
        // bottom-left order. For example, [10,20, 110,15, 115,90, 5,95] gives left 5, top 15,
        // right 115 and bottom 95. A list of any other size leaves everything unchanged.
        if (positions.size != 8) return

        with(box) {
            left = min(positions[0], positions[6]).toFloat()
            top = min(positions[1], positions[3]).toFloat()
            right = max(positions[2], positions[4]).toFloat()
            bottom = max(positions[7], positions[5]).toFloat()
        }
        val centerX = box.centerX()
        val centerY = box.centerY()
        cornerRect.apply {
            left = centerX - DensityUtil.dp(8)
            right = centerX + DensityUtil.dp(8)
            top = centerY - DensityUtil.dp(8)
            bottom = centerY + DensityUtil.dp(8)
        }
        edgeRect.apply {
            left = box.right - DensityUtil.dp(16)
            right = box.right
            top = box.top
            bottom = box.top + DensityUtil.dp(16)
        }
    }
}
