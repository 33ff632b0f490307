/*
 * Stores one exam document as a Room row, a Gson object and a Parcelable, and works out where its
 * files live on disk. Every file path is built from rootDir, which comes from StorageDirs keyed by
 * did, plus did and one of the stored extension fields. If rootDir or the needed extension is
 * null, the path is null too. fileType decides the cover fallback, whether the document can be
 * converted and which detail screen opens. Integer flags record processing, file status and cache
 * or version state. writeToParcel and ExamDocumentCreator must list the fields in the same order.
 */
package com.elravia.exampaper.module.database.objects

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.RandomUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.module.basetool.constant.ExamFilterType
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.detail.docdetail.ExamDocumentDetailActivity
import com.elravia.exampaper.module.detail.errorclct.ExamErCollectDtlActivity
import com.elravia.exampaper.module.detail.papercort.ExamCorrectDetailActivity
import com.elravia.exampaper.module.detail.textscan.TextScanDetailActivity
import com.elravia.exampaper.module.detail.translate.TextTransDetailActivity
import com.elravia.exampaper.module.pdftools.ImgConvertDetailActivity
import com.elravia.exampaper.module.pdftools.PdfConvertDetailActivity
import storage.StorageDirs
import timeutil.TimeUtils
import java.io.File

@Keep
@Entity(
    tableName = ExamDocumentEntity.TABLE_NAME
)
class ExamDocumentEntity(
    // 文件id的字段名
    @SerializedName("did")
    @ColumnInfo(name = "did")
    @PrimaryKey(autoGenerate = false)
    var did: String,

    // 文件名的字段名
    @SerializedName("name")
    @ColumnInfo(name = "name")
    var name: String? = null,

    // 文件类型的字段名
    @SerializedName("fc")
    @ColumnInfo(name = "fc")
    var fileType: Int = 0,

    // 创建时间的字段名
    @SerializedName("ct")
    @ColumnInfo(name = "ct")
    var createTime: Long = 0L,

    // 更新时间的字段名
    @SerializedName("ut")
    @ColumnInfo(name = "ut")
    var updateTime: Long = 0L,

    // 页数的字段名
    @SerializedName("ps")
    @ColumnInfo(name = "ps")
    var pageSize: Int = 0,

    // 封面路径的字段名
    @SerializedName("cp")
    @ColumnInfo(name = "cp")
    var coverPath: String? = null,

    // 文件原始后缀名的字段名
    @SerializedName("oe")
    @ColumnInfo(name = "oe")
    var originExt: String? = null,

    // 文件处理后的结果文件后缀名的字段名
    @SerializedName("pe")
    @ColumnInfo(name = "pe")
    var processExt: String? = null,

    // 额外文件的后缀名的字段名
    @SerializedName("ee")
    @ColumnInfo(name = "ee")
    var extraExt: String? = null,

    // 学科类型的字段名
    @SerializedName("t1")
    @ColumnInfo(name = "t1")
    var subject: Int = 0,

    // 学段类型的字段名
    @SerializedName("t2")
    @ColumnInfo(name = "t2")
    var gradeType: Int = 0,

    // 学期类型的字段名
    @SerializedName("t3")
    @ColumnInfo(name = "t3")
    var semesterType: Int = 0,

    // 图片类型的后缀的字段名
    @SerializedName("ei")
    @ColumnInfo(name = "ei")
    var imageExt: String? = null,

    // json类型的后缀的字段名
    @SerializedName("ej")
    @ColumnInfo(name = "ej")
    var jsonExt: String? = null,

    // 打印模式的字段名
    @SerializedName("pm")
    @ColumnInfo(name = "pm")
    var printMode: String? = null,

    // 归档模式的后缀的字段名
    @SerializedName("ar")
    @ColumnInfo(name = "ar")
    var archiveExt: String? = null,

    // 文档编码的字段名
    @SerializedName("en")
    @ColumnInfo(name = "en")
    var encodingName: String? = null,

    // 文件状态的字段名
    @SerializedName("ft")
    @ColumnInfo(name = "ft")
    var fileStatus: Int = 0,

    // 水印文字的字段名
    @SerializedName("wt")
    @ColumnInfo(name = "wt")
    var watermarkText: String? = null,

    // 水印文字大小的字段名
    @SerializedName("ws")
    @ColumnInfo(name = "ws")
    var watermarkSize: Int = 56,

    // 水印文字颜色的字段名
    @SerializedName("wc")
    @ColumnInfo(name = "wc")
    var watermarkColor: Int = Color.parseColor("#333333"),

    // 水印透明度的字段名
    @SerializedName("wa")
    @ColumnInfo(name = "wa")
    var watermarkAlpha: Int = 51,

    // 处理状态的字段名
    @SerializedName("pr")
    @ColumnInfo(name = "pr")
    var processState: Int = 0,

    // 缓存过期时间的字段名
    @SerializedName("cet")
    @ColumnInfo(name = "cet")
    var cacheExpireTime: Long = 0L,

    // 订正用户id的字段名
    @SerializedName("cuid")
    @ColumnInfo(name = "cuid")
    var correctUid: Int = 0,

    // 当前订正数据版本的字段名
    @SerializedName("cv")
    @ColumnInfo(name = "cv")
    var currentVersion: Int = 0,

    // 最大订正数据版本的字段名
    @SerializedName("mv")
    @ColumnInfo(name = "mv")
    var maxVersion: Int = 1,

    // 缓存会话id的字段名
    @SerializedName("csid")
    @ColumnInfo(name = "csid")
    var cacheSessionId: Int = 0
) : ExamScanColumns(), Parcelable {
    companion object {
        const val TABLE_NAME = "exam_document"

        @JvmField
        val CREATOR: Parcelable.Creator<ExamDocumentEntity> = ExamDocumentCreator()

        private fun fileNameStartsWith(
            prefix: String,
            file: File
        ) = file.name.startsWith(prefix)

        /**
         * Sorting with this comparator puts files in ascending lastModified order, oldest first.
         */
        private fun compareLastModified(
            f1: File,
            f2: File
        ): Int {
            val t1 = f1.lastModified()
            val t2 = f2.lastModified()
            return when {
                t1 > t2 -> 1
                t1 < t2 -> -1
                else -> 0
            }
        }
    }

    class ExamDocumentCreator : Parcelable.Creator<ExamDocumentEntity> {
        override fun createFromParcel(parcel: Parcel): ExamDocumentEntity {
            // Reads 29 values positionally into the constructor, in exactly the order
            // writeToParcel writes them. The !! throws if the did read back is null.
            return ExamDocumentEntity(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ExamDocumentEntity?> {
            return arrayOfNulls(size)
        }
    }

    // Each read builds a new name, so two reads give different files and the caller must keep the
    // returned File. For example, did "a1" and extraExt ".png" give "a1_extra_" plus 4 random
    // characters, a number from 1000 to 9999, then ".png". The "did_extra" prefix is what
    // getExtraFiles scans for.
    val extraFile: File?
        get() {
            val dir = rootDir ?: return null
            val randStr = RandomUtils.randomString(4)
            val randInt = RandomUtils.randomInt(1000, 9999)
            return extraExt?.let { ext ->
                File(dir, "${did}_extra_${randStr}${randInt}${ext}")
            }
        }

    // The extension is appended as-is, so it must carry its own dot: originExt ".jpg" with did
    // "a1" gives "a1_origin.jpg".
    val originFile: File?
        get() {
            val dir = rootDir ?: return null
            return originExt?.let { ext ->
                File(dir, "${did}_origin${ext}")
            }
        }

    // Reading this property creates the "did_proc" directory on disk if it does not exist.
    // processFile uses the same stem with processExt appended.
    val procDir: File?
        get() {
            val dir = rootDir ?: return null
            val procFile = File(dir, "${did}_proc")
            FileUtils.createOrExistsDir(procFile)
            return procFile
        }

    val processFile: File?
        get() {
            val dir = rootDir ?: return null
            return processExt?.let { ext ->
                File(dir, "${did}_proc${ext}")
            }
        }

    // The result is either the stored cover path as a String or an Int mipmap resource id, so
    // whatever loads it must accept both.
    val coverImage: Any
        get() {
            return coverPath ?: when (fileType) {
                8 -> {
                    R.mipmap.exam_file_df_word_image
                }
                9 -> {
                    R.mipmap.exam_file_df_excel_image
                }
                12 -> {
                    R.mipmap.exam_file_df_pptx_image
                }
                else -> {
                    R.mipmap.exam_file_default_image
                }
            }
        }

    // Returns false only for types 8 to 12, the same set that openDetailPage sends to
    // PdfConvertDetailActivity.
    fun isNotConvertible(): Boolean {
        return fileType !in arrayOf(11, 10, 9, 8, 12)
    }

    val gradeSemesterText: String
        get() {
            // An unknown stored value falls back to OTHER for grade and SEMESTER_FIRST for
            // semester, so the text is never built from null.
            val gradeType = ExamGradeType.fromValue(this.gradeType) ?: ExamGradeType.OTHER
            val semesterType =
                ExamSemesterType.fromValue(this.semesterType) ?: ExamSemesterType.SEMESTER_FIRST
            return gradeType.displayName() + " " + semesterType.displayName()
        }

    // Returns null when rootDir or processExt is null. With a filter, the name becomes
    // "did_wmark_" plus the filter's display name plus processExt; without one it is "did_wmark"
    // plus processExt.
    fun getWatermarkFile(filterType: ExamFilterType? = null): File? {
        val dir = rootDir ?: return null
        return processExt?.let { processExt ->
            if (filterType != null) {
                File(dir, "${did}_wmark_${filterType.displayName()}${processExt}")
            } else {
                File(dir, "${did}_wmark${processExt}")
            }
        }
    }

    // ORIGIN_MODE returns originFile, but only when processExt is non-null, because the whole
    // branch sits inside processExt?.let.
    fun getFilterFile(filterType: ExamFilterType): File? {
        val dir = rootDir ?: return null
        return processExt?.let { ext ->
            if (filterType == ExamFilterType.ORIGIN_MODE) {
                originFile
            } else {
                File(dir, "${did}_filter_${filterType.displayName()}${ext}")
            }
        }
    }

    val watermarkDir: File?
        get() {
            // Like procDir, reading this property creates the directory as a side effect.
            val dir = rootDir ?: return null
            val watermarkDir = File(dir, "${did}_wmark")
            FileUtils.createOrExistsDir(watermarkDir)
            return watermarkDir
        }

    val docxFile: File?
        get() {
            // The file goes to the export directory, not the document's root directory. Name
            // "math.final.pdf" gives "math.final.docx", and a name without a dot is kept whole. A
            // null name, or one whose stem is empty such as ".pdf", falls back to the current time
            // in milliseconds.
            val dir = StorageDirs.getExportDir() ?: return null
            return File(
                dir,
                "${name?.substringBeforeLast(".")?.takeIf { it.isNotEmpty() } ?: System.currentTimeMillis()}.docx"
            )
        }

    val rootDir: File?
        get() {
            // Every derived path in this class starts here, so a null result makes all of them
            // null.
            return StorageDirs.getDocumentDir(did)
        }

    fun openDetailPage(
        context: Context?,
        isJumpToEditorPage: Boolean = false
    ) {
        // Types with no listed branch go to the general document screen. There the third argument
        // is true either when the caller asks for the editor or when the document has exactly one
        // page.
        when (fileType) {
            2 -> {
                TextScanDetailActivity.start(context, did, true)
            }
            3 -> {
                TextTransDetailActivity.start(context, did)
            }
            21, 23, 30 -> {
                ExamErCollectDtlActivity.start(context, did)
            }
            5 -> {
                ExamCorrectDetailActivity.startByDocumentId(context, did)
            }
            6, 7, 13, 14, 15 -> {
                ImgConvertDetailActivity.launch(context, did, fileType)
            }
            8, 9, 10, 11, 12 -> {
                PdfConvertDetailActivity.start(context, did, fileType)
            }
            else -> {
                ExamDocumentDetailActivity.start(
                    context,
                    did,
                    isJumpToEditorPage || pageSize == 1,
                    isJumpToEditorPage
                )
            }
        }
    }

    // Returns the first candidate that exists and ends in ".jpg", in this order: plain watermark,
    // black then color print watermark, processed file, black then color print filter, and finally
    // the original.
    fun getPreviewImagePath(): String? {
        // 1.获取水印图
        getWatermarkFile()?.let {
            // endsWith is case-sensitive, so a file ending in ".JPG" is skipped and the search
            // moves on to the next candidate.
            if (it.exists() && it.name.endsWith(".jpg")) {
                return@getPreviewImagePath it.absolutePath
            }
        }
        getWatermarkFile(ExamFilterType.PRINT_BLACK)?.let {
            if (it.exists() && it.name.endsWith(".jpg")) {
                return@getPreviewImagePath it.absolutePath
            }
        }
        getWatermarkFile(ExamFilterType.PRINT_COLOR)?.let {
            if (it.exists() && it.name.endsWith(".jpg")) {
                return@getPreviewImagePath it.absolutePath
            }
        }

        // 2.获取处理文件
        processFile?.let {
            if (it.exists() && it.name.endsWith(".jpg")) {
                return@getPreviewImagePath it.absolutePath
            }
        }

        // 3.获取过滤文件(打印)
        getFilterFile(ExamFilterType.PRINT_BLACK)?.let {
            // Only print filters are passed here, so getFilterFile never falls through to
            // originFile at this step. The original is checked last, on its own.
            if (it.exists() && it.name.endsWith(".jpg")) {
                return@getPreviewImagePath it.absolutePath
            }
        }
        getFilterFile(ExamFilterType.PRINT_COLOR)?.let {
            if (it.exists() && it.name.endsWith(".jpg")) {
                return@getPreviewImagePath it.absolutePath
            }
        }

        // 4.获取原始文件
        originFile?.let {
            if (it.exists() && it.name.endsWith(".jpg")) {
                return@getPreviewImagePath it.absolutePath
            }
        }

        // 没有预览图
        return null
    }

    /**
     * 文件状态是否有效
     */
    val isFileStatusActive: Boolean
        get() {
            // Only the value 1 counts as active. markFileStatusActive and resetFileStatus write 1
            // and 0.
            return fileStatus == 1
        }

    val isProcessed: Boolean
        get() {
            return processState == 1
        }

    val isCacheExpired: Boolean
        get() {
            // The comparison is strict, so at the exact expiry millisecond the cache is not yet
            // expired, which matches the >= used in isCacheValid.
            return cacheExpireTime < System.currentTimeMillis()
        }

    val isVersionBehind: Boolean
        get() {
            // With the defaults, currentVersion 0 and maxVersion 1, a freshly built entity already
            // counts as behind.
            return currentVersion < maxVersion
        }

    val hasCoverFile: Boolean
        get() {
            // A null path and an empty path are both treated as no cover. A path to a directory
            // also returns false.
            val coverPath = coverPath ?: ""
            if (coverPath.isNotEmpty()) {
                val file = File(coverPath)
                return file.exists() && file.isFile()
            }
            return false
        }

    val isCacheValid: Boolean
        get() {
            // All three checks must pass, and the defaults of 0 fail the first two, so a new
            // entity is never valid.
            return cacheSessionId > 0 && currentVersion > 0 && cacheExpireTime >= System.currentTimeMillis()
        }

    fun getRemainingTimeText(): String? {
        val currentDays =
            TimeUtils.diffDays(System.currentTimeMillis(), cacheExpireTime)
        // A day count outside 0 to 14 returns null. Otherwise the unit steps down: 3 days gives
        // "3天后"; 0 days and 5 hours gives "5小时后"; then minutes are tried; and anything shorter
        // ends in "即".
        if (currentDays in 0..14) {
            if (currentDays > 0) {
                return "${currentDays}天后"
            }
            val currentHours =
                TimeUtils.diffHours(System.currentTimeMillis(), cacheExpireTime)
            if (currentHours > 0) {
                return "${currentHours}小时后"
            }
            val currentMinutes =
                TimeUtils.diffMinutes(System.currentTimeMillis(), cacheExpireTime)
            if (currentMinutes > 0) {
                return "${currentMinutes}分钟后"
            }
            return "即"
        }
        return null
    }

    fun getExtraFiles(): List<File>? {
        // Returns null when extraExt is null or empty, rootDir is null, or no file matches.
        // listFiles itself returns null when the directory cannot be listed. Matches come back
        // oldest first.
        if (!extraExt.isNullOrEmpty()) {
            val dir = rootDir ?: return null
            val prefix = "${did}_extra"
            val files = dir.listFiles { file ->
                fileNameStartsWith(prefix, file)
            }
            if (!files.isNullOrEmpty()) {
                return files.toMutableList().apply {
                    sortWith(Comparator { f1, f2 -> compareLastModified(f1, f2) })
                }
            }
        }
        return null
    }

    fun deleteRootDir() {
        // Removes the whole per-document directory, including the origin, process, filter,
        // watermark and extra files that sit inside it.
        FileUtils.deleteDirectory(rootDir)
    }

    fun deleteGeneratedFiles() {
        // Clears watermarkText only on this object, so the change reaches the database only if the
        // caller saves the entity. It then deletes the three watermark variants and the watermark
        // directory, which the watermarkDir getter creates just before it is deleted.
        this.watermarkText = null
        FileUtils.delete(getWatermarkFile())
        FileUtils.delete(getWatermarkFile(ExamFilterType.PRINT_COLOR))
        FileUtils.delete(getWatermarkFile(ExamFilterType.PRINT_BLACK))
        FileUtils.deleteDirectory(watermarkDir)
    }

    fun markProcessed() {
        // Sets the value that isProcessed checks for. resetProcessState puts it back to 0.
        processState = 1
    }

    fun resetProcessState() {
        processState = 0
    }

    fun markFileStatusActive() {
        fileStatus = 1
    }

    fun resetFileStatus() {
        fileStatus = 0
    }

    override fun equals(other: Any?): Boolean {
        // Only did and fileType are compared, so two copies with different names or states are
        // still equal. hashCode combines the same two fields to stay consistent with this.
        return other != null && other is ExamDocumentEntity &&
                this.did == other.did && this.fileType == other.fileType
    }

    override fun hashCode(): Int {
        var result = did.hashCode()
        result = 31 * result + fileType.hashCode()
        return result
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each field added to the constructor must be written here and read at the same position
        // in createFromParcel, or every value after it is read into the wrong field.
        dest.writeString(did)
        dest.writeString(name)
        dest.writeInt(fileType)
        dest.writeLong(createTime)
        dest.writeLong(updateTime)
        dest.writeInt(pageSize)
        dest.writeString(coverPath)
        dest.writeString(originExt)
        dest.writeString(processExt)
        dest.writeString(extraExt)
        dest.writeInt(subject)
        dest.writeInt(gradeType)
        dest.writeInt(semesterType)
        dest.writeString(imageExt)
        dest.writeString(jsonExt)
        dest.writeString(printMode)
        dest.writeString(archiveExt)
        dest.writeString(encodingName)
        dest.writeInt(fileStatus)
        dest.writeString(watermarkText)
        dest.writeInt(watermarkSize)
        dest.writeInt(watermarkColor)
        dest.writeInt(watermarkAlpha)
        dest.writeInt(processState)
        dest.writeLong(cacheExpireTime)
        dest.writeInt(correctUid)
        dest.writeInt(currentVersion)
        dest.writeInt(maxVersion)
        dest.writeInt(cacheSessionId)
    }
}
