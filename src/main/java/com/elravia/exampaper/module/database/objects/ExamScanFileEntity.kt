/*
 * Holds one scanned exam page as a Room row, a Gson-serialisable object and a Parcelable, and
 * derives the image and export files that belong to that scan. Image files live in the directory
 * `StorageDirs` returns for `paperId`, and each name is `scanId` plus a suffix, so every file
 * helper returns null when that directory is null. `getAvailablePath` probes those files in a
 * fixed priority and returns the first that exists. `writeToParcel` and `CREATOR` must keep the
 * same field order, because parcel values are read back by position.
 */
package com.elravia.exampaper.module.database.objects

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dordenia.common.utils.FileUtils
import com.elravia.exampaper.module.basetool.constant.ExamFilterType
import java.io.File
import convert.ExamConvertTypeResolver
import storage.StorageDirs
import com.google.gson.annotations.SerializedName

@Entity(tableName = ExamScanFileEntity.TABLE_NAME)
class ExamScanFileEntity(
        @SerializedName(SCAN_ID)
        @ColumnInfo(name = SCAN_ID)
        @PrimaryKey(autoGenerate = false)
        var scanId: String,

        @SerializedName(FILE_NAME)
        @ColumnInfo(name = FILE_NAME)
        var fileName: String? = null,

        @SerializedName(PAPER_ID)
        @ColumnInfo(name = PAPER_ID)
        var paperId: String? = null,

        @SerializedName(COLOR_TYPE)
        @ColumnInfo(name = COLOR_TYPE)
        var colorType: Int = 0,

        @SerializedName(CREATE_TIME)
        @ColumnInfo(name = CREATE_TIME)
        var createTime: Long = 0,

        @SerializedName(UPDATE_TIME)
        @ColumnInfo(name = UPDATE_TIME)
        var updateTime: Long = 0,

        @SerializedName(CROP_DATA)
        @ColumnInfo(name = CROP_DATA)
        var cropData: String? = null,

        @SerializedName(ORDER_NUMBER)
        @ColumnInfo(name = ORDER_NUMBER)
        var orderNumber: Int = 0,

        @SerializedName(PRINT_STATUS)
        @ColumnInfo(name = PRINT_STATUS)
        var printStatus: Int = 0,

        @SerializedName(OCR_TEXT)
        @ColumnInfo(name = OCR_TEXT)
        var ocrText: String? = null,

        @SerializedName(TITLE_TEXT)
        @ColumnInfo(name = TITLE_TEXT)
        var titleText: String? = null,

        @SerializedName(TEXT_FIRST)
        @ColumnInfo(name = TEXT_FIRST)
        var textFirst: String? = null,

        @SerializedName(TEXT_SECOND)
        @ColumnInfo(name = TEXT_SECOND)
        var textSecond: String? = null,

        @SerializedName(EXAM_INFO)
        @ColumnInfo(name = EXAM_INFO)
        var examInfo: String? = null,

        @SerializedName(PROCESS_STATE)
        @ColumnInfo(name = PROCESS_STATE)
        var processState: Int = 0,

        @SerializedName(WATERMARK_PATH)
        @ColumnInfo(name = WATERMARK_PATH)
        var watermarkPath: String? = null,

        @SerializedName(WATERMARK_SIZE)
        @ColumnInfo(name = WATERMARK_SIZE)
        var watermarkSize: Int = 56,

        @SerializedName(WATERMARK_COLOR)
        @ColumnInfo(name = WATERMARK_COLOR)
        var watermarkColor: Int = Color.parseColor("#333333"),

        @SerializedName(WATERMARK_ALPHA)
        @ColumnInfo(name = WATERMARK_ALPHA)
        var watermarkAlpha: Int = 255 / 5,

        @SerializedName(ORDER_INDEX)
        @ColumnInfo(name = ORDER_INDEX)
        var orderIndex: Int = 0
) : ExamScanColumns(), Parcelable {

    // `TABLE_NAME` must be a `const` because the `@Entity` annotation on the class reads it at
    // compile time.
    companion object {
        const val TABLE_NAME = "exam_scanfile"

        @JvmField
        val CREATOR: Parcelable.Creator<ExamScanFileEntity> = object : Parcelable.Creator<ExamScanFileEntity> {
            override fun createFromParcel(parcel: Parcel): ExamScanFileEntity {
                // The 20 reads map positionally onto the constructor parameters, in the exact
                // order `writeToParcel` writes them. The `!!` on the first read matches `scanId`
                // being non-null.
                return ExamScanFileEntity(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString(),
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
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ExamScanFileEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    // ========== public function ==========

    private fun getPaperDir(): File? = StorageDirs.getPaperDir(paperId)

    // For `scanId` "a1" this resolves to "a1_origin.jpg" inside the paper directory.
    fun getOriginFile(): File? = getPaperDir()?.let { File(it, "${scanId}_origin.jpg") }

    fun getCutFile(): File? = getPaperDir()?.let { File(it, "${scanId}_cut.jpg") }

    // `ORIGIN_MODE` has no filter file of its own and reuses the cut image. Any other type gets
    // "<scanId>_filter_<key>.jpg".
    fun getFilterFile(filterType: ExamFilterType): File? {
        getPaperDir()?.let {
            return if (filterType == ExamFilterType.ORIGIN_MODE) {
                getCutFile()
            } else {
                File(it, "${scanId}_filter_${filterType.getKey()}.jpg")
            }
        }
        return null
    }

    fun getProcFile(): File? = getPaperDir()?.let { File(it, "${scanId}_proc.jpg") }

    // With no filter type the name is "<scanId>_wmark.jpg". With a type it becomes
    // "<scanId>_wmark_<key>.jpg", so plain and per-filter watermarks are separate files.
    fun getWatermarkFile(filterType: ExamFilterType? = null): File? {
        getPaperDir()?.let {
            return if (filterType != null) {
                File(it, "${scanId}_wmark_${filterType.getKey()}.jpg")
            } else {
                File(it, "${scanId}_wmark.jpg")
            }

        }
        return null
    }

    // The export name is `fileName` with its last extension removed, so "exam.pdf" becomes
    // "exam.docx". A name without a dot is kept whole. A null name, an empty one, or one like
    // ".jpg" that strips to empty falls back to the current milliseconds, so such calls can yield
    // a different file each time.
    fun getDocxFile(): File? {
        StorageDirs.getExportDir()?.let {
            val existFileName = fileName?.substringBeforeLast(".")
            val createFileName = if (existFileName.isNullOrEmpty()) System.currentTimeMillis().toString() else existFileName
            return File(it, "$createFileName.docx")
        }
        return null
    }

    // Uses the same naming rule as `getDocxFile`, only with a ".txt" extension.
    fun getTxtFile(): File? {
        StorageDirs.getExportDir()?.let {
            val existFileName = fileName?.substringBeforeLast(".")
            val createFileName = if (existFileName.isNullOrEmpty()) System.currentTimeMillis().toString() else existFileName
            return File(it, "$createFileName.txt")
        }
        return null
    }

    // Matches files by name prefix, which covers every suffix the helpers above produce. Nothing
    // is deleted when the directory or its listing is null.
    fun deleteAllFiles() {
        getPaperDir()?.listFiles { file -> file.name.startsWith(scanId) }?.forEach {
            FileUtils.delete(it)
        }
    }

    // `processState` uses 1 for processed and 0 for unprocessed, and `markProcessed` and
    // `markUnprocessed` set exactly these values.
    fun isProcessed(): Boolean {
        return processState == 1
    }

    fun markProcessed() {
        processState = 1
    }

    fun markUnprocessed() {
        processState = 0
    }

    // A set print flag counts only if the proc image exists. Otherwise the flag is cleared on this
    // object only, so the caller must save the entity to persist the reset.
    fun isPrintReady(): Boolean {
        if (printStatus == 1) {
            val procFile = getProcFile()
            if (procFile != null && procFile.exists()) {
                return true
            } else {
                resetPrintStatus()
            }
        }
        return false
    }

    fun resetPrintStatus() {
        printStatus = 0
    }

    fun markPrinted() {
        printStatus = 1
    }

    // How `colorType` values divide into colour and black-and-white modes is decided by
    // `ExamConvertTypeResolver`, not here.
    fun isColorMode(): Boolean = ExamConvertTypeResolver.isColorMode(colorType)

    fun isBlackWhite(): Boolean = ExamConvertTypeResolver.isBlackWhite(colorType)

    // Only the stored path is checked here. Whether a watermark file exists on disk is not.
    fun hasWatermark(): Boolean {
        return !watermarkPath.isNullOrEmpty()
    }

    // Deletes the plain, `PRINT_COLOR` and `PRINT_BLACK` watermark files. Watermark files keyed by
    // any other filter type are left in place.
    fun clearWatermark() {
        watermarkPath = null
        FileUtils.delete(getWatermarkFile())
        FileUtils.delete(getWatermarkFile(ExamFilterType.PRINT_COLOR))
        FileUtils.delete(getWatermarkFile(ExamFilterType.PRINT_BLACK))
    }

    /**
     * Returns the path of the most processed image that exists:
     * watermark, then proc, filter, cut and finally origin.
     */
    fun getAvailablePath(): String? {
        // In colour mode only the per-filter watermarks are probed, black before colour. Otherwise
        // only the plain watermark is probed, so a watermark file belonging to the other mode is
        // never returned.
        if (isColorMode()) {
            getWatermarkFile(ExamFilterType.PRINT_BLACK)?.apply {
                if (exists()) {
                    return absolutePath
                }
            }
            getWatermarkFile(ExamFilterType.PRINT_COLOR)?.apply {
                if (exists()) {
                    return absolutePath
                }
            }
        } else {
            getWatermarkFile()?.apply {
                if (exists()) {
                    return absolutePath
                }
            }
        }
        getProcFile()?.apply {
            if (exists()) {
                return absolutePath
            }
        }
        // Filter images are probed black first, then colour. `ORIGIN_MODE` is not probed here
        // because the cut image is checked next anyway.
        getFilterFile(ExamFilterType.PRINT_BLACK)?.apply {
            if (exists()) {
                return absolutePath
            }
        }
        getFilterFile(ExamFilterType.PRINT_COLOR)?.apply {
            if (exists()) {
                return absolutePath
            }
        }
        getCutFile()?.apply {
            if (exists()) {
                return absolutePath
            }
        }
        getOriginFile()?.apply {
            if (exists()) {
                return absolutePath
            }
        }
        // Reached when the paper directory is null or none of the candidate files exists.
        return null
    }

    // ========== override ==========

    override fun hashCode(): Int {
        // Uses the same two fields as `equals`, keeping the hash contract. Two rows for one
        // `scanId` with `colorType` 0 and 1 are therefore distinct keys.
        return scanId.hashCode() * 31 + colorType
    }

    // Other fields, such as text or print state, do not affect equality.
    override fun equals(other: Any?): Boolean {
        if (other != null && other is ExamScanFileEntity) {
            return scanId == other.scanId && colorType == other.colorType
        }
        return false
    }

    // Returns 0 because the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order must stay in step with `createFromParcel`. Adding a field means appending it
    // in both places at the same position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scanId)
        parcel.writeString(fileName)
        parcel.writeString(paperId)
        parcel.writeInt(colorType)
        parcel.writeLong(createTime)
        parcel.writeLong(updateTime)
        parcel.writeString(cropData)
        parcel.writeInt(orderNumber)
        parcel.writeInt(printStatus)
        parcel.writeString(ocrText)
        parcel.writeString(titleText)
        parcel.writeString(textFirst)
        parcel.writeString(textSecond)
        parcel.writeString(examInfo)
        parcel.writeInt(processState)
        parcel.writeString(watermarkPath)
        parcel.writeInt(watermarkSize)
        parcel.writeInt(watermarkColor)
        parcel.writeInt(watermarkAlpha)
        parcel.writeInt(orderIndex)
    }
}
