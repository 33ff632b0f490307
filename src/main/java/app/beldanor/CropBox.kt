/*
 * Models one draggable crop rectangle: its bounds plus two small handle rectangles derived from
 * them, a square around the center and a square at the top-right corner. Both setters fill bounds
 * first and then recompute both handles from it, so the handles always follow the latest bounds.
 * The hit tests only read the handles, widened by touchSlop on every side.
 */
package app.beldanor

import android.graphics.RectF

import com.elravia.exampaper.module.remote.objects.ExamPaperCutPosition

import density.DensityUtil.dp

/**
 * 裁剪框实体。
 *
 * 用于封装裁剪框的边界、中心区域和角落区域。
 */
class CropBox {
    /** 裁剪框的总边界区域 */
    val bounds = RectF()
    /** 中心拖拽区域 */
    val centerArea = RectF()
    /** 角落拖拽区域 */
    val cornerArea = RectF()
    /** 是否被选中 */
    var selected = false

    /**
     * Margin added around both handles in the hit tests, so touches slightly outside a handle
     * still count.
     */
    private val touchSlop = dp(8)

    /** 检查点击是否在中心区域（区域为空时始终返回 false） */
    fun hitTestCenter(x: Float, y: Float): Boolean {
        // The ranges are closed on the left and top edges and open on the right and bottom edges.
        // A handle still at its initial zero size fails the strict left-right and top-bottom
        // checks.
        return centerArea.left < centerArea.right && centerArea.top < centerArea.bottom &&
                x >= centerArea.left - touchSlop && x < centerArea.right + touchSlop &&
                y >= centerArea.top - touchSlop && y < centerArea.bottom + touchSlop
    }

    /** 检查点击是否在角落区域（区域为空时始终返回 false） */
    fun hitTestCorner(x: Float, y: Float): Boolean {
        return cornerArea.left < cornerArea.right && cornerArea.top < cornerArea.bottom &&
                x >= cornerArea.left - touchSlop && x < cornerArea.right + touchSlop &&
                y >= cornerArea.top - touchSlop && y < cornerArea.bottom + touchSlop
    }

    /** 用 RectF 更新裁剪框及所有子区域 */
    fun setRect(rect: RectF) {
        bounds.set(rect)
        val cx = bounds.centerX()
        val cy = bounds.centerY()
        // Example: bounds (0, 0, 200, 100) give the center (100, 50), so the center handle spans
        // dp(8) either way from that point on both axes.
        centerArea.left = cx - dp(8)
        centerArea.right = cx + dp(8)
        centerArea.top = cy - dp(8)
        centerArea.bottom = cy + dp(8)
        // The corner handle sits at the top-right. Its right and top edges match the bounds, and
        // it reaches dp(16) inward on each axis.
        cornerArea.left = bounds.right - dp(16)
        cornerArea.right = bounds.right
        cornerArea.top = bounds.top
        cornerArea.bottom = bounds.top + dp(16)
    }

    /** 从后端四个角点位置更新裁剪框及所有子区域 */
    fun setFromPositions(
        lt: ExamPaperCutPosition,
        rt: ExamPaperCutPosition,
        rb: ExamPaperCutPosition,
        lb: ExamPaperCutPosition
    ) {
        // The four points need not form an axis-aligned rectangle, so each edge takes the
        // outermost of its two points. For example, LT(10,20), RT(110,15), RB(112,80) and LB(8,82)
        // give bounds (8, 15, 112, 82).
        bounds.left = minOf(lt.x, lb.x).toFloat()
        bounds.top = minOf(lt.y, rt.y).toFloat()
        bounds.right = maxOf(rt.x, rb.x).toFloat()
        bounds.bottom = maxOf(lb.y, rb.y).toFloat()
        val cx = bounds.centerX()
        val cy = bounds.centerY()
        centerArea.left = cx - dp(8)
        centerArea.right = cx + dp(8)
        centerArea.top = cy - dp(8)
        centerArea.bottom = cy + dp(8)
        cornerArea.left = bounds.right - dp(16)
        cornerArea.right = bounds.right
        cornerArea.top = bounds.top
        cornerArea.bottom = bounds.top + dp(16)
    }
}
