/*
 * Keeps an editable copy of a scan's crop corners and rotation next to a saved copy of corners,
 * rotation, filter name and process state, all read from the entity at construction. Rotations and
 * corner edits change the editable copy. saveToDatabase promotes it to the saved copy and rebuilds
 * the cut file through ImageProcessUtils.processScanFile, while onRotationChanged throws it away.
 * saveToEntity then writes the saved copy onto the entity, and persistCorners rebuilds from what
 * the entity already holds. The in-memory bitmap is decoded lazily by loadBitmap, turned by
 * rotateLeft and rotateRight, and freed by releaseBitmap.
 */
package app.imageedit

import android.graphics.Bitmap
import android.graphics.Point
import app.imagehelper.ExamAutoCropHelper
import app.imagehelper.ImageBitmapHelper
import app.imagehelper.ImageCoordsHelper
import app.imageproc.ImageProcessUtils
import app.rotation.RotationHelper
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity

/**
 * 包装 ExamScanFileEntity，在编辑会话期间维护内存中的可变状态
 * （bitmap / corners / 旋转 / 滤镜名）。
 */
class ImageScanFileWrapper(
    val scanFile: ExamScanFileEntity
) {

    /** 内存中当前显示的 bitmap（已应用旋转）。 */
    private var bitmap: Bitmap? = null

    /** 当前视图旋转角度；与 [savedRotation] 不同代表有未提交的旋转。 */
    var rotation: Int = scanFile.orderNumber
        /**
         * Only rotateLeft, rotateRight and onRotationChanged assign it; outside callers can only
         * read it.
         */
        private set

    /** 最近一次保存的旋转角度；初始化时从 entity 读取。 */
    private var savedRotation: Int = scanFile.orderNumber

    /** 最近一次保存的滤镜名；初始化时从 entity 读取。 */
    private var savedFilter: String? = scanFile.watermarkPath

    /** 处理状态；初始化时从 entity 读取，[markEnhanced] 置为 1。 */
    private var savedBrightness: Int = scanFile.processState

    /** 内存 bitmap 相对原始全分辨率文件的缩放比（用于四角坐标映射）。 */
    var scale: Float = 1.0f
        /**
         * Set by loadBitmap from the decode result and reset to 1 when the bitmap is marked stale;
         * scaleCorners divides by it, so at 0.5 a detected x of 400 maps back to 800.
         */
        private set

    /** 标记 [bitmap] 已过时；[loadBitmap] 下次调用时按 [rotation] 重新加载。 */
    private var bitmapStale: Boolean = false

    /** 最近一次保存的四角坐标；初始化时从 entity 的 cropData 解析。 */
    private var originalCorners: List<Point>? = null

    /** 当前（可编辑）四角坐标。 */
    var corners: List<Point>? = null

    /**
     * Only a non-empty parsed list is kept; otherwise both corner lists stay null, and corners
     * receives a copyPoints result rather than the same list reference.
     */
    init {
        val parsed = ImageCoordsHelper.parseCorners(scanFile.cropData)
        if (parsed != null && parsed.isNotEmpty()) {
            originalCorners = parsed
            corners = ImageCoordsHelper.copyPoints(parsed)
        }
    }

    /** 是否设置了滤镜名。 */
    fun hasFilter(): Boolean = !savedFilter.isNullOrEmpty()

    /** 清空 [corners]。 */
    fun clearCorners() {
        corners = null
    }

    /**
     * 把已保存的裁剪/旋转/处理状态/滤镜写回 entity。
     */
    fun saveToEntity() {
        // Serialises the saved corners, not the editable ones, so unsaved edits never reach the
        // entity.
        val cornersJson = ImageCoordsHelper.toCornersJson(originalCorners)
        // This comparison must run before the assignments below; after them it would always match.
        if (scanFile.cropData != cornersJson || scanFile.orderNumber != savedRotation) {
            // cropData 或旋转发生变化 → 复位此前基于旧图像的派生数据
            scanFile.ocrText = null
            scanFile.titleText = null
            scanFile.resetPrintStatus()
        }
        scanFile.cropData = cornersJson
        scanFile.orderNumber = savedRotation
        // processState and watermarkPath are written regardless, so a filter or markEnhanced
        // change alone keeps the OCR text, title and print status.
        scanFile.processState = savedBrightness
        scanFile.watermarkPath = savedFilter
    }

    /** 按 entity 中已存的角点与旋转重建 cut 文件；与已保存状态一致时跳过。 */
    fun persistCorners() {
        // Reads corners from the entity rather than from corners, so it reflects whatever
        // saveToEntity last wrote.
        val currentCorners = ImageCoordsHelper.parseCorners(scanFile.cropData)
        if (ImageCoordsHelper.pointListsEqual(currentCorners, originalCorners)
                && scanFile.orderNumber == savedRotation) return
        // Uses the entity's own orderNumber and watermarkPath, not the in-memory saved values.
        ImageProcessUtils.processScanFile(scanFile, currentCorners,
                scanFile.orderNumber, scanFile.watermarkPath)
    }

    /** 回收底层 bitmap。 */
    fun releaseBitmap() {
        // Nulling the field makes the next loadBitmap decode again.
        if (bitmap != null) {
            bitmap!!.recycle()
            bitmap = null
        }
    }

    /**
     * 按 [rotation] 把 origin 文件加载到 [bitmap]。已缓存且未过时时短路返回；
     * 否则重新加载，更新 [bitmap] 与 [scale]。
     */
    fun loadBitmap(): Bitmap? {
        // A cached bitmap is returned as is unless onRotationChanged marked it stale.
        if (bitmap != null && !bitmapStale) return bitmap
        if (bitmap != null) {
            bitmap!!.recycle()
            bitmap = null
        }
        // Without an origin file this returns null with the old bitmap already released and scale
        // left unchanged.
        val originFile = scanFile.getOriginFile() ?: return null
        if (!originFile.exists()) return null

        // First is the scale factor, second the decoded bitmap.
        val result = ImageBitmapHelper.loadScaledBitmap(originFile.absolutePath)
        val scaleValue = result.first
        val decoded = result.second

        // The rotated copy replaces the decoded bitmap, which is then recycled so only one stays
        // alive; rotation 0 keeps the decoded one.
        if (rotation != 0) {
            val degrees = RotationHelper.toRotationDegrees(rotation)
            bitmap = ImageProcessUtils.rotateBitmap(decoded, degrees)
            decoded?.recycle()
        } else {
            bitmap = decoded
        }
        scale = scaleValue
        bitmapStale = false
        return bitmap
    }

    /**
     * 在当前 [bitmap] 上自动检测角点，换算回未旋转、原始尺寸的坐标系后写入 [corners]。
     */
    fun scaleCorners() {
        val bm = bitmap ?: return
        // Detected points are in the rotated, scaled bitmap's frame; a null result leaves corners
        // null.
        val orientedCorners = ExamAutoCropHelper.detectCorners(bm)?.toMutableList()
        val orientedWidth: Int
        val orientedHeight: Int
        // 旋转 90/270 时宽高互换
        if (rotation == 90 || rotation == 270) {
            // For example a displayed 600 by 800 bitmap at rotation 90 gives 800 by 600, the size
            // before rotation.
            orientedWidth = bm.height
            orientedHeight = bm.width
        } else {
            orientedWidth = bm.width
            orientedHeight = bm.height
        }
        // Rotation is undone first, in place on the mutable list, while the points are still at
        // bitmap scale.
        ImageCoordsHelper.rotatePoints(orientedCorners,
                RotationHelper.toRotationStep(rotation), orientedWidth, orientedHeight)
        if (orientedCorners != null) {
            for (k in orientedCorners.indices) {
                val pt = orientedCorners[k]
                // With scale 0.25 a point at (150, 200) becomes (600, 800); toInt truncates
                // fractions.
                pt.x = (pt.x / scale).toInt()
                pt.y = (pt.y / scale).toInt()
            }
        }
        corners = orientedCorners
    }

    /** 把 [savedBrightness] 置为 1。 */
    fun markEnhanced() {
        // Stays in memory until saveToEntity writes it to processState.
        savedBrightness = 1
    }

    /** 更新 [savedFilter]。 */
    fun setFilterName(name: String?) {
        // Reaches the entity's watermarkPath only through saveToEntity.
        savedFilter = name
    }

    /**
     * 把当前角点与旋转记为已保存状态并重建 cut 文件。
     *
     * 角点与旋转都没变且 cut 已存在时直接 return。
     */
    fun saveToDatabase() {
        // With nothing edited, the cut file is rebuilt from the saved state only when it is
        // missing.
        if (ImageCoordsHelper.pointListsEqual(corners, originalCorners) && rotation == savedRotation) {
            val cutFile = scanFile.getCutFile()
            if (cutFile != null && cutFile.exists()) return
            ImageProcessUtils.processScanFile(scanFile, originalCorners, savedRotation, savedFilter)
            return
        }

        // originalCorners gets a copyPoints result rather than corners itself.
        originalCorners = ImageCoordsHelper.copyPoints(corners)
        savedRotation = rotation
        // Only memory and the cut file change here; entity fields change when saveToEntity runs.
        ImageProcessUtils.processScanFile(scanFile, originalCorners, savedRotation, savedFilter)
    }

    /**
     * 放弃未保存的修改：[rotation] 与 [corners] 恢复为上次保存的值；
     * 旋转有变化时标记 [bitmap] 过时。
     */
    fun onRotationChanged() {
        // Saved 0 with current 90 marks the bitmap stale, so the next loadBitmap decodes again at
        // rotation 0.
        if (bitmap != null && rotation != savedRotation) {
            bitmapStale = true
            scale = 1.0f
        }
        rotation = savedRotation

        corners = ImageCoordsHelper.copyPoints(originalCorners)
    }

    /** 左旋：[rotation] 左转一步，并把当前 bitmap 旋转 270°。 */
    fun rotateLeft() {
        val newRotation = RotationHelper.rotateLeftStep(rotation)
        // The new bitmap is created before the old one is recycled, since rotateBitmap reads from
        // it.
        val leftRotated = ImageProcessUtils.rotateBitmap(bitmap, RotationHelper.toRotationDegrees(270))
        if (bitmap != null) bitmap!!.recycle()
        bitmap = leftRotated
        // savedRotation and corners are not touched here.
        rotation = newRotation
    }

    /** 右旋；与 [rotateLeft] 对称。 */
    fun rotateRight() {
        val newRotation = RotationHelper.rotateRightStep(rotation)
        val rightRotated = ImageProcessUtils.rotateBitmap(bitmap, RotationHelper.toRotationDegrees(90))
        if (bitmap != null) bitmap!!.recycle()
        bitmap = rightRotated
        rotation = newRotation
    }
}
