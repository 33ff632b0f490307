/*
 * Copies, compares, rotates and serializes four corner points held in the order left-top,
 * right-top, right-bottom, left-bottom. rotatePoints changes a list of exactly four points in
 * place, so copyPoints gives an independent list to keep beforehand. toCornersJson and
 * buildCornersJson write an object whose lt, rt, rb and lb entries hold integer x and y, and
 * parseCorners reads that layout back.
 */
package app.imagehelper

import android.graphics.Point
import org.json.JSONObject

/**
 *	图片辅助类，提供坐标检测的公共方法
 */
object ImageCoordsHelper {


	/**
	 * 复制角点列表
	 *
	 * @param cornerPoints 角点顺序 lt rt rb lb
	 * @return List<Point>
	 */
	fun copyPoints(cornerPoints: List<Point>?): List<Point>? {
		if (cornerPoints == null) {
			return null
		}
		val copy = ArrayList<Point>()
		for (corner in cornerPoints) {
			// Each Point is copied, so later in-place rotation of the source leaves the copy
			// unchanged.
			copy.add(Point(corner))
		}
		return copy
	}

	/**
	 * 两组角点的坐标是否全部相等
	 */
	fun pointListsEqual(points1: List<Point>?, points2: List<Point>?): Boolean {
		if (points1 == null || points2 == null) {
			// Two nulls count as equal, while exactly one null does not.
			return points1 == null && points2 == null
		}
		if (points1.size != points2.size) {
			return false
		}
		for (index in points1.indices) {
			// Point equality compares x and y, so the lists match only with the same coordinates
			// in the same order.
			if (points1[index] != points2[index]) {
				return false
			}
		}
		return true
	}

	/**
	 * 按原图宽高，旋转角点
	 */
	fun rotatePoints(
		cornerPoints: MutableList<Point>?,
		angle: Int, contentWidth: Int,
		contentHeight: Int
	) {
		// Lists of any other size and angles other than 90, 180 and 270 are left untouched.
		// contentWidth and contentHeight are the dimensions before rotation.
		if (cornerPoints.isNullOrEmpty() || 4 != cornerPoints.size) {
			return
		}
		//  左上 、 右上 、 右下、  左下
		when (angle) {
			90 -> {
				// Each corner moves up one index via (x, y) -> (contentHeight - y, x). Old index 3
				// is saved first because it is overwritten before index 0 needs it. For example,
				// with height 100, (10, 20) at index 0 becomes (80, 10) at index 1.
				val lt = Point(cornerPoints[3])
				cornerPoints[3].set(contentHeight - cornerPoints[2].y, cornerPoints[2].x)
				cornerPoints[2].set(contentHeight - cornerPoints[1].y, cornerPoints[1].x)
				cornerPoints[1].set(contentHeight - cornerPoints[0].y, cornerPoints[0].x)
				cornerPoints[0].set(contentHeight - lt.y, lt.x)
			}
			180 -> {
				// Opposite corners swap via (x, y) -> (contentWidth - x, contentHeight - y),
				// reusing lt as the temporary. In a 200x100 image, (10, 20) becomes (190, 80).
				val lt = Point(cornerPoints[0])
				cornerPoints[0].set(
					contentWidth - cornerPoints[2].x,
					contentHeight - cornerPoints[2].y
				)
				cornerPoints[2].set(contentWidth - lt.x, contentHeight - lt.y)
				lt.set(cornerPoints[1].x, cornerPoints[1].y)
				cornerPoints[1].set(
					contentWidth - cornerPoints[3].x,
					contentHeight - cornerPoints[3].y
				)
				cornerPoints[3].set(contentWidth - lt.x, contentHeight - lt.y)
			}
			270 -> {
				// Each corner takes the next index's point mapped by (x, y) -> (y, contentWidth -
				// x). With width 200, (190, 20) at index 1 becomes (20, 10) at index 0.
				val lt = Point(cornerPoints[0])
				cornerPoints[0].set(cornerPoints[1].y, contentWidth - cornerPoints[1].x)
				cornerPoints[1].set(cornerPoints[2].y, contentWidth - cornerPoints[2].x)
				cornerPoints[2].set(cornerPoints[3].y, contentWidth - cornerPoints[3].x)
				cornerPoints[3].set(lt.y, contentWidth - lt.x)
			}
			else -> return
		}
	}

	/**
	 * 角点转JSON字符串
	 *
	 * @return JSON
	 */
	fun buildCornersJson(
		lt: Point, rt: Point,
		rb: Point, lb: Point,
		scale: Float = 1f
	): String? {
		try {
			val jsonData = JSONObject()
			val overview1Json = JSONObject()
			// Coordinates are divided by scale and truncated: x 101 gives 202 with scale 0.5 and
			// 50 with scale 2.
			overview1Json.put("x", (lt.x / scale).toInt())
			overview1Json.put("y", (lt.y / scale).toInt())
			jsonData.put("lt", overview1Json)

			val overview2Json = JSONObject()
			overview2Json.put("x", (rt.x / scale).toInt())
			overview2Json.put("y", (rt.y / scale).toInt())
			jsonData.put("rt", overview2Json)

			val overview3Json = JSONObject()
			overview3Json.put("x", (rb.x / scale).toInt())
			overview3Json.put("y", (rb.y / scale).toInt())
			jsonData.put("rb", overview3Json)

			val overview4Json = JSONObject()
			overview4Json.put("x", (lb.x / scale).toInt())
			overview4Json.put("y", (lb.y / scale).toInt())
			jsonData.put("lb", overview4Json)
			return jsonData.toString()
		} catch (e: Throwable) {
		}
		return null
	}

    /**
     * 列表转JSON字符串
     */
    fun toCornersJson(cornerPoints: List<Point>?): String? {
        if (cornerPoints.isNullOrEmpty() || 4 != cornerPoints.size) {
            return null
        }
        // This uses the default scale of 1, so coordinates are written unchanged.
        return buildCornersJson(cornerPoints[0], cornerPoints[1], cornerPoints[2], cornerPoints[3])
    }

	/**
	 * JSON字符串转列表
	 *
	 * @return List<Point>，角点不足 4 个或解析失败返回 null
	 */
	fun parseCorners(jsonDataStr: String?): List<Point>? {
		if (jsonDataStr.isNullOrEmpty()) {
			return null
		}
		try {
			val arrayData = ArrayList<Point>()
			val jsonData = JSONObject(jsonDataStr)

			// Invalid JSON, a missing key, or a non-numeric x or y makes a call throw, so any bad
			// entry sends the whole parse to the catch and returns null.
			parsePoint(jsonData, "lt")?.let {
				arrayData.add(it)
			}
			parsePoint(jsonData, "rt")?.let {
				arrayData.add(it)
			}
			parsePoint(jsonData, "rb")?.let {
				arrayData.add(it)
			}
			parsePoint(jsonData, "lb")?.let {
				arrayData.add(it)
			}
			return if (arrayData.size != 4) null else arrayData
		} catch (e: Throwable) {
		}
		return null
	}

	private fun parsePoint(json: JSONObject, key: String): Point? {
		val point = json.getJSONObject(key) ?: return null
		return Point(point.getInt("x"), point.getInt("y"))
	}

}
