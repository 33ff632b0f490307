package app.imageproc

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.RectF
import org.opencv.core.Point as PointD
import org.opencv.core.MatOfPoint2f as Quad
import org.opencv.core.Size as SizeD
import app.imagehelper.A4PaperSpec
import app.imagehelper.BitmapSaver
import app.imagehelper.ImageBitmapHelper
import app.imagetype.ColorTypeMapper
import com.dordenia.common.utils.FileUtils
import com.elravia.exampaper.module.basetool.constant.ExamFilterType
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import java.io.File
import kotlin.math.abs
import kotlin.math.max
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import org.opencv.jinbing.ImageProcessMgr

object ImageProcessUtils {

    /**
     * 导出图片：为原图添加水印
     */
    fun exportImage(
        sourcePath: String?, outputPath: String?,
        watermarkText: String?,
        textSize: Int = 56,
        textColor: Int = Color.parseColor("#333333"),
        textAlpha: Int = 255 / 5
    ) {
        // Any exception from loading, drawing or saving is caught and dropped, so the caller
        // cannot tell whether outputPath was written.
        runCatching {
            if (sourcePath.isNullOrEmpty() || outputPath.isNullOrEmpty()) return@runCatching
            // With no watermark text nothing is decoded or drawn, and the source file is simply
            // handed to FileUtils.copy.
            if (watermarkText.isNullOrEmpty()) {
                FileUtils.copy(sourcePath, outputPath)
                return@runCatching
            }

            // 创建带水印的文字图
            val bmp = ImageBitmapHelper.loadBitmapFromFile(sourcePath, true)
            // With the defaults the text is size 56, colour #333333 and alpha 255 / 5, which
            // integer division makes 51, roughly a fifth of full opacity.
            ImageBitmapHelper.drawWatermark(
                bmp, watermarkText,
                watermarkColor = textColor, watermarkSize = textSize, watermarkAlpha = textAlpha,
            )
            BitmapSaver.saveBitmap(bmp, File(outputPath))
            // The bitmap is recycled only after it has been saved, and the safe call skips
            // recycling when loading gave null.
            bmp?.recycle()
        }
    }

    /**
     * 裁剪Bitmap
     * @param srcBmp 源Bitmap
     * @param rectF 裁剪区域
     * @param savePath 保存路径
     */
    fun cropBitmapToFile(srcBmp: Bitmap?, rectF: RectF, savePath: String?) {
        runCatching {
            if (srcBmp == null || savePath.isNullOrEmpty()) return@runCatching

            val srcMat = Mat()
            // bitmapToMat yields a four-channel RGBA Mat; COLOR_RGB2BGR drops alpha and swaps to
            // the BGR order imwrite expects, so despite the Grayscale names the image is still in
            // colour.
            Utils.bitmapToMat(srcBmp, srcMat)

            val srcGrayscaleMat = Mat()
            Imgproc.cvtColor(srcMat, srcGrayscaleMat, Imgproc.COLOR_RGB2BGR)

            // 执行裁剪并保存
            val dstGrayscaleMat = cropMat(srcGrayscaleMat, rectF)
            // imwrite picks the image format from the extension of savePath.
            Imgcodecs.imwrite(savePath, dstGrayscaleMat)

            // srcBmp is not recycled here and stays owned by the caller.
            srcMat.release()
            srcGrayscaleMat.release()
            dstGrayscaleMat.release()
        }
    }

    /**
     * 保存文档图片
     */
    fun saveDocumentImages(document: ExamDocumentEntity?, srcBmp: Bitmap?, previewBmp: Bitmap? = null) {
        runCatching {
            if (document == null || srcBmp == null) return@runCatching

            val srcMat = Mat()
            Utils.bitmapToMat(srcBmp, srcMat)

            val srcGrayscaleMat = Mat()
            // The same RGBA to 3-channel BGR conversion as cropBitmapToFile is used; the
            // unmodified image goes to the origin file, and any target whose path is null is
            // skipped.
            Imgproc.cvtColor(srcMat, srcGrayscaleMat, Imgproc.COLOR_RGB2BGR)
            document.originFile?.absolutePath?.also {
                Imgcodecs.imwrite(it, srcGrayscaleMat)
            }

            // enhanceBrightness returns a new Mat, which is written as the processed file and
            // released below.
            val dstGrayscaleMat = enhanceBrightness(srcGrayscaleMat) // 亮度调整
            document.processFile?.absolutePath?.also {
                Imgcodecs.imwrite(it, dstGrayscaleMat)
            }

            // 添加水印
            if (!document.watermarkText.isNullOrEmpty()) {
                // The watermark is drawn on the processed image, not the original, and saved only
                // when the entity has a watermark file.
                val wmbmp = matToBitmapWithText(dstGrayscaleMat, document.watermarkText)
                document.getWatermarkFile()?.also {
                    BitmapSaver.saveBitmap(wmbmp, it)
                }
            }

            // The full-size Mats are freed before any preview Mats are allocated.
            srcMat.release()
            srcGrayscaleMat.release()
            dstGrayscaleMat.release()

            // The optional preview gets the same conversion and is written without processing to
            // the document's extra file.
            if (previewBmp != null) {
                val previewMat = Mat()
                Utils.bitmapToMat(previewBmp, previewMat)

                val pviewGrayscaleMat = Mat()
                Imgproc.cvtColor(previewMat, pviewGrayscaleMat, Imgproc.COLOR_RGB2BGR)
                document.extraFile?.absolutePath?.also {
                    Imgcodecs.imwrite(it, pviewGrayscaleMat)
                }

                previewMat.release()
                pviewGrayscaleMat.release()
            }
        }
    }

    /**
     * 裁剪、调整Mat保存到本地文件
     * @param document 文档信息
     * @param srcColorMat 彩色的Mat
     * @param srcGrayscaleMat 灰度的Mat
     * @param rectF 裁剪区域
     */
    fun cropAndSaveDocument(document: ExamDocumentEntity?, srcColorMat: Mat?, srcGrayscaleMat: Mat?, rectF: RectF) {
        runCatching {
            // The two input Mats stay owned by the caller and are not released here; cropping both
            // with the same rectF keeps the origin and processed files covering the same region.
            if (document == null || srcColorMat == null || srcGrayscaleMat == null) return@runCatching

            val colorMat = cropMat(srcColorMat, rectF)
            val grayscaleMat = cropMat(srcGrayscaleMat, rectF)
            document.originFile?.absolutePath?.also {
                Imgcodecs.imwrite(it, colorMat)
            }

            // The origin file gets the colour crop, while the processed and watermark files come
            // from the brightened grayscale crop.
            val adjustBrightnessMat = enhanceBrightness(grayscaleMat) // 亮度调整
            document.processFile?.absolutePath?.also {
                Imgcodecs.imwrite(it, adjustBrightnessMat)
            }

            // 添加水印
            if (!document.watermarkText.isNullOrEmpty()) {
                val wmbmp = matToBitmapWithText(adjustBrightnessMat, document.watermarkText)
                document.getWatermarkFile()?.also {
                    BitmapSaver.saveBitmap(wmbmp, it)
                }
            }

            colorMat.release()
            grayscaleMat.release()
            adjustBrightnessMat.release()
        }
    }

    /**
     * 读取图片文件裁剪并保存到本地文件
     * @param document 文档信息
     * @param imagePath 图片文件绝对路径
     * @param rectF 裁剪区域
     */
    fun cropImageFile(document: ExamDocumentEntity?, imagePath: String?, rectF: RectF) {
        runCatching {
            if (document == null || imagePath.isNullOrEmpty()) return@runCatching

            // imread gives a 3-channel BGR Mat; the crop goes to the extra file, not the origin
            // file.
            val srcMat = Imgcodecs.imread(imagePath)
            val dstMat = cropMat(srcMat, rectF)
            document.extraFile?.absolutePath?.also {
                Imgcodecs.imwrite(it, dstMat)
            }

            srcMat.release()
            dstMat.release()
        }
    }

    /**
     * 彩色增强
     * @param srcMat 原始图片
     * @return 调整后的数据
     */
    fun enhanceColor(srcMat: Mat) = Mat().apply {
        // 色彩增强因子
        ImageProcessMgr.k(srcMat, this, 1.1F)
    }

    /**
     * 亮度增强
     * @param srcMat 原始图片
     * @return 调整后的数据
     */
    fun enhanceBrightness(srcMat: Mat) = Mat().apply {
        // 亮度增强因子
        ImageProcessMgr.j(srcMat, this, 1.1F)
    }

    /**
     * 转换为灰度图
     * @param mat 原始图片
     * @return 调整后的数据
     */
    fun toGrayscale(mat: Mat) = Mat().apply {
        // COLOR_RGB2GRAY accepts three- or four-channel input and yields a single-channel Mat,
        // which matToBitmapWithText later expands back to RGB.
        Imgproc.cvtColor(mat, this, Imgproc.COLOR_RGB2GRAY)
    }

    /**
     * 根据固定尺寸计算投影点，拉伸图片, 结果将替换源文件
     */
    fun warpImageToSize(imagePath: String?, w: Int, h: Int) {
        runCatching {
            // The file at imagePath is overwritten in place, and the image is stretched to w by h
            // without keeping its aspect ratio.
            if (imagePath.isNullOrEmpty()) return@runCatching

            val srcMat = Imgcodecs.imread(imagePath)

            val srcW = srcMat.cols()
            val srcH = srcMat.rows()
            // Mapping the corners of the whole image onto the corners of a w by h rectangle makes
            // the transform a pure scale; for example, 2000 by 1000 into 1000 by 1000 halves x and
            // keeps y.
            val srcQuad = Quad(
                PointD(0.0, 0.0),
                PointD(srcW.toDouble(), 0.0),
                PointD(srcW.toDouble(), srcH.toDouble()),
                PointD(0.0, srcH.toDouble()),
            )

            val dstW = w.toDouble()
            val dstH = h.toDouble()
            val dstQuad = Quad(
                PointD(0.0, 0.0),
                PointD(dstW, 0.0),
                PointD(dstW, dstH),
                PointD(0.0, dstH),
            )
            val dstMat = Mat.zeros(SizeD(dstW, dstH), srcMat.type())

            // 计算矩阵
            val matrix = Imgproc.getPerspectiveTransform(srcQuad, dstQuad)

            // 应用矩阵
            Imgproc.warpPerspective(srcMat, dstMat, matrix, dstMat.size())

            Imgcodecs.imwrite(imagePath, dstMat)

            srcMat.release()
            dstMat.release()
        }
    }

    /**
     * 增强图片文件
     */
    fun enhanceFile(src: String?, dst: String?) {
        runCatching {
            if (src.isNullOrEmpty() || dst.isNullOrEmpty()) return@runCatching

            // The read finishes before the write, so src and dst may name the same file.
            val srcMat = Imgcodecs.imread(src)

            val dstMat = enhanceBrightness(srcMat)

            Imgcodecs.imwrite(dst, dstMat)

            srcMat.release()
            dstMat.release()
        }
    }

    /**
     * 裁剪Mat数据
     * @param srcMat 原始图片
     * @param rectF 裁剪区域
     * @return 调整后的数据
     */
    fun cropMat(srcMat: Mat, rectF: RectF): Mat {
        // 计算目标矩形的宽度、高度
        val w = rectF.width().toDouble()
        // rectF is in source pixel coordinates; both quads are axis-aligned rectangles of the same
        // size, so the matrix reduces to a shift by minus left and minus top. Example: rectF(10,
        // 20, 110, 70) gives a 100 by 50 result whose origin is source pixel (10, 20). Any part of
        // rectF outside the source comes out black, because warpPerspective fills the border with
        // zeros by default.
        val h = rectF.height().toDouble()
        val srcQuad = Quad(
            PointD(rectF.left.toDouble(), rectF.top.toDouble()),
            PointD(rectF.right.toDouble(), rectF.top.toDouble()),
            PointD(rectF.right.toDouble(), rectF.bottom.toDouble()),
            PointD(rectF.left.toDouble(), rectF.bottom.toDouble()),
        )
        val dstQuad = Quad(
            PointD(0.0, 0.0),
            PointD(w, 0.0),
            PointD(w, h),
            PointD(0.0, h),
        )
        val dstMat = Mat.zeros(SizeD(w, h), srcMat.type())

        // 计算矩阵
        val matrix = Imgproc.getPerspectiveTransform(srcQuad, dstQuad)

        // 应用矩阵
        Imgproc.warpPerspective(srcMat, dstMat, matrix, dstMat.size())
        // The result is a new Mat owned by the caller; srcMat is left untouched.
        return dstMat
    }

    /**
     * 根据4个点进行投影，自动投影出矩形
     */
    fun warpQuadToRect(srcMat: Mat, points: List<Point>): Mat {
        // 算出所有点的最大宽度和最大高度
        val maxWidth = max(abs(points[0].x - points[1].x), abs(points[3].x - points[2].x)).toInt()
        // points needs at least four entries ordered top-left, top-right, bottom-right,
        // bottom-left, matching the destination corners below. Width is the larger of the top and
        // bottom x spans, and height the larger of the left and right y spans. Example: (0,0),
        // (100,10), (110,200), (5,190) give widths 100 and 105, so 105, and heights 190 and 190,
        // so 190.
        val maxHeight = max(abs(points[0].y - points[3].y), abs(points[1].y - points[2].y)).toInt()
        var dstMat: Mat? = null

        // 纸张宽高比与A4宽高比相差0.2以内默认取A4标准比例
        val ration = 0.2F
        val a4scale = A4PaperSpec.width.toFloat() / A4PaperSpec.height
        // Both ratios are width over height, and the float conversion avoids integer division.
        val wph = maxWidth / maxHeight.toFloat()
        // The size snaps to A4 only when the ratios differ by less than 0.2, and then one side
        // shrinks while the other is kept, so neither grows. Example: 800 by 1000 gives wph 0.8;
        // if a4scale is within 0.2 of that and below it, the width becomes 1000 * a4scale and the
        // height stays 1000.
        if (abs(a4scale - wph) < ration) {
            if (wph > a4scale) {
                // 宽度比较大，保持高度不变，按a4标准比例调整宽度
                dstMat = Mat.zeros(SizeD((maxHeight * a4scale).toDouble(), maxHeight.toDouble()), srcMat.type())
            } else {
                // 保持宽度不变，按a4标准比例调整高度
                dstMat = Mat.zeros(SizeD(maxWidth.toDouble(), (maxWidth / a4scale).toDouble()), srcMat.type())
            }
        } else {
            // 直接使用最大矩形
            dstMat = Mat.zeros(SizeD(maxWidth.toDouble(), maxHeight.toDouble()), srcMat.type())
        }

        val srcQuad = Quad(
            PointD(points[0].x.toDouble(), points[0].y.toDouble()),
            PointD(points[1].x.toDouble(), points[1].y.toDouble()),
            PointD(points[2].x.toDouble(), points[2].y.toDouble()),
            PointD(points[3].x.toDouble(), points[3].y.toDouble()),
        )
        // The destination corners come from the final Mat size, so the source quad is stretched to
        // fill it exactly.
        val w = dstMat.size().width
        val h = dstMat.size().height
        val dstQuad = Quad(
            PointD(0.0, 0.0),
            PointD(w, 0.0),
            PointD(w, h),
            PointD(0.0, h),
        )

        // 计算矩阵
        val matrix = Imgproc.getPerspectiveTransform(srcQuad, dstQuad)

        // 应用矩阵
        Imgproc.warpPerspective(srcMat, dstMat, matrix, dstMat.size())
        // The returned Mat belongs to the caller; srcMat is not released here.
        return dstMat
    }


    /**
     * 处理单个试卷图片
     * @param sp 文件
     * @param quad 手动修改的四边形点列表，为null则不进行手动方正
     * @param adjust 旋转类型，0表示不旋转
     * @param watermark 水印文字
     */
    fun processScanFile(sp: ExamScanFileEntity?, quad: List<Point>?, adjust: Int, watermark: String?) {
        runCatching {
            // Nothing happens when sp is null or its origin file is missing; the origin file is
            // only read, never overwritten.
            val srcFile = sp?.getOriginFile()
            if (srcFile == null || !srcFile.exists()) return@runCatching

            val srcColorMat = Imgcodecs.imread(srcFile.absolutePath)

            // A quad is used only when it has exactly four points. Once the warped copy exists the
            // source Mat is released, so from here on resultMat is the only live image Mat.
            var resultMat = if (quad != null && quad.size == 4) {
                // 先手动方正图片
                warpQuadToRect(srcColorMat, quad).also {
                    srcColorMat.release()
                }
            } else srcColorMat

            // 根据用户选择旋转图片
            if (adjust != 0) {
                val adjustMat = Mat()
                // ColorTypeMapper.toCvValue turns adjust into an OpenCV rotate code; the rotated
                // Mat replaces resultMat after the old one is released.
                Core.rotate(resultMat, adjustMat, ColorTypeMapper.toCvValue(adjust))
                resultMat.release()
                resultMat = adjustMat
            }

            // 第一步，更新裁剪后的图片文件，操作结果正常生效，异常忽略
            sp.getCutFile()?.also {
                // 保存旋转、裁剪后的图片到本地文件
                Imgcodecs.imwrite(it.absolutePath, resultMat)
            }

            // 第二步，根据用户选择更新、生成必要文件，操作结果正常生效，异常忽略
            if (sp.isColorMode()) {
                // 根据resultMat重新计算处理后的打印彩色图、打印黑白图
                val processColorMat = enhanceBrightness(resultMat) // 彩色调整

                // In colour mode the print-colour file is the enhanced image and the print-black
                // file is its grayscale copy, so both share one brightness step, while the cut
                // file keeps the unenhanced result.
                val processGrayscaleMat = toGrayscale(processColorMat) // 打印黑白
                sp.getFilterFile(ExamFilterType.PRINT_COLOR)?.also {
                    Imgcodecs.imwrite(it.absolutePath, processColorMat)
                }
                sp.getFilterFile(ExamFilterType.PRINT_BLACK)?.also {
                    Imgcodecs.imwrite(it.absolutePath, processGrayscaleMat)
                }

                // Two watermark files are produced, one per filter type, each drawn on its own
                // filtered Mat.
                if (!watermark.isNullOrEmpty()) {
                    // 添加水印
                    val colorBmp = matToBitmapWithText(processColorMat, watermark)
                    val grayscaleBmp = matToBitmapWithText(processGrayscaleMat, watermark)
                    sp.getWatermarkFile(ExamFilterType.PRINT_COLOR)?.also {
                        BitmapSaver.saveBitmap(colorBmp, it)
                    }
                    sp.getWatermarkFile(ExamFilterType.PRINT_BLACK)?.also {
                        BitmapSaver.saveBitmap(grayscaleBmp, it)
                    }
                }
                // These Mats are released only on this branch because only this branch creates
                // them.
                processColorMat.release()
                processGrayscaleMat.release()
            } else if (sp.isBlackWhite()) {
                // 保存处理后的图片
                sp.getProcFile()?.absolutePath?.also {
                    // When isBlackWhite() holds, the processed file is the warped and rotated
                    // image with no enhancement.
                    Imgcodecs.imwrite(it, resultMat)
                }
                // 导出添加水印
                if (!watermark.isNullOrEmpty()) {
                    val outputBmp = matToBitmapWithText(resultMat, watermark)
                    sp.getWatermarkFile()?.also {
                        BitmapSaver.saveBitmap(outputBmp, it)
                    }
                }
            } else if (!watermark.isNullOrEmpty()) {
                // 添加水印
                val outputBmp = matToBitmapWithText(resultMat, watermark)
                // In any other mode only the default watermark file is written, from the cut
                // image, and nothing at all when watermark is empty.
                sp.getWatermarkFile()?.also {
                    BitmapSaver.saveBitmap(outputBmp, it)
                }
            }

            // 释放资源
            resultMat.release()
        }
    }

    /**
     * 保存编辑框用户修改的图片文件
     * @param sp 试卷文件
     * @param base64 新的图片文件
     */
    fun rewriteScanFile(sp: ExamScanFileEntity?, base64: String?) {
        runCatching {
            if (sp == null || base64.isNullOrEmpty()) return@runCatching

            val procFile = sp.getProcFile() ?: return@runCatching
            // The processed file is deleted first, and then the decoded image is written to the
            // same path.
            FileUtils.delete(procFile)
            ImageBitmapHelper.saveBase64ToFile(base64, procFile.absolutePath)

            // In colour mode the edited image becomes the print-colour file as it is, without
            // enhanceBrightness, and its grayscale copy becomes the print-black file.
            if (sp.isColorMode()) {
                // 根据新图片重新生成打印彩色图、打印黑白图
                val resultMat = Imgcodecs.imread(procFile.absolutePath)

                val processGrayscaleMat = toGrayscale(resultMat) // 打印黑白
                sp.getFilterFile(ExamFilterType.PRINT_COLOR)?.also {
                    Imgcodecs.imwrite(it.absolutePath, resultMat)
                }
                sp.getFilterFile(ExamFilterType.PRINT_BLACK)?.also {
                    Imgcodecs.imwrite(it.absolutePath, processGrayscaleMat)
                }

                // sp.watermarkPath is used here as the watermark text itself, which is the same
                // value updateFilteredImages compares new text against.
                if (!sp.watermarkPath.isNullOrEmpty()) {
                    // 添加水印
                    val colorBmp = matToBitmapWithText(resultMat, sp.watermarkPath)
                    val grayscaleBmp = matToBitmapWithText(processGrayscaleMat, sp.watermarkPath)
                    sp.getWatermarkFile(ExamFilterType.PRINT_COLOR)?.also {
                        BitmapSaver.saveBitmap(colorBmp, it)
                    }
                    sp.getWatermarkFile(ExamFilterType.PRINT_BLACK)?.also {
                        BitmapSaver.saveBitmap(grayscaleBmp, it)
                    }
                }
                resultMat.release()
                processGrayscaleMat.release()
            } else if (!sp.watermarkPath.isNullOrEmpty()) {
                // Outside colour mode only the default watermark file is rebuilt, through
                // exportImage from the new processed file.
                exportImage(procFile.absolutePath, sp.getWatermarkFile()?.absolutePath, sp.watermarkPath)
            }
        }
    }

    /**
     * 更新编辑/预览 文件
     * @param sp 试卷文件
     * @param text 新的水印文字
     */
    fun updateFilteredImages(sp: ExamScanFileEntity?, text: String?) {
        runCatching {
            // Text equal to sp.watermarkPath, including null against null, means there is nothing
            // to rebuild; this method reads sp.watermarkPath but never assigns it.
            if (sp == null || sp.watermarkPath == text) return@runCatching


            // Each mode draws on the same base file processScanFile writes: the two print filter
            // files in colour mode, the processed file when isBlackWhite() holds, and otherwise
            // the cut file. exportImage returns quietly when either path is null.
            if (!text.isNullOrEmpty()) {
                if (sp.isColorMode()) {
                    exportImage(sp.getFilterFile(ExamFilterType.PRINT_COLOR)?.absolutePath,
                        sp.getWatermarkFile(ExamFilterType.PRINT_COLOR)?.absolutePath, text
                    )
                    exportImage(sp.getFilterFile(ExamFilterType.PRINT_BLACK)?.absolutePath,
                        sp.getWatermarkFile(ExamFilterType.PRINT_BLACK)?.absolutePath, text
                    )
                } else if (sp.isBlackWhite()) {
                    exportImage(sp.getProcFile()?.absolutePath, sp.getWatermarkFile()?.absolutePath, text)
                } else {
                    exportImage(sp.getCutFile()?.absolutePath, sp.getWatermarkFile()?.absolutePath, text)
                }
            } else {
                // Null or empty text deletes all three possible watermark files, whatever the
                // mode.
                FileUtils.delete(sp.getWatermarkFile(ExamFilterType.PRINT_COLOR))
                FileUtils.delete(sp.getWatermarkFile(ExamFilterType.PRINT_BLACK))

                FileUtils.delete(sp.getWatermarkFile())
            }
        }
    }

    /**
     * 图片生成水印Bitmap
     * @param textSize 水印文本大小，默认56
     * @param watermarkText 水印文本
     * @param textColor 水印文本颜色，默认#333333
     * @param textAlpha 水印文本透明度，默认255 / 5
     * @return 处理后的Bitmap
     */
    fun matToBitmapWithText(mat: Mat, watermarkText: String?,
                            textSize: Int = 56,
                            textColor: Int = Color.parseColor("#333333"),
                            textAlpha: Int = 255 / 5
    ): Bitmap {
        val resultMat = Mat()
        // A one-channel Mat is expanded to RGB and any other is read as BGR, the order imread and
        // imwrite use, so the bitmap shows true colours.
        Imgproc.cvtColor(mat, resultMat, if (mat.channels() == 1) Imgproc.COLOR_GRAY2RGB else Imgproc.COLOR_BGR2RGB)
        // 将Mat转换为Bitmap
        val bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)
        // The bitmap takes its size from mat, and matToBitmap fills it in ARGB_8888; the returned
        // bitmap is the caller's, and mat is not released.
        Utils.matToBitmap(resultMat, bitmap)
        resultMat.release()

        // 在Bitmap上添加水印文字
        ImageBitmapHelper.drawWatermark(
            bitmap, watermarkText,
            watermarkColor = textColor, watermarkSize = textSize, watermarkAlpha = textAlpha,
        )
        return bitmap
    }

    /**
     * 拼接图片文件
     * @param filesToStitch 文件列表
     * @param saveFile 保存文件
     * @param isHorizontal 是否水平方向拼接
     */
    fun stitchImageFiles(filesToStitch: List<File>?, saveFile: File?, isHorizontal: Boolean = true) {
        runCatching {
            // Every file is decoded into memory before any resizing, so memory use grows with the
            // list length.
            if (filesToStitch.isNullOrEmpty() || saveFile == null) return@runCatching

            val matList = ArrayList<Mat>()
            filesToStitch.forEach {
                matList.add(Imgcodecs.imread(it.absolutePath))
            }
            // hconcat needs equal heights and vconcat needs equal widths, which resizeToCommonSize
            // provides. It also releases the originals it replaced, so releasing resizeMatList
            // below frees every Mat that was read.
            val resizeMatList = resizeToCommonSize(matList, isHorizontal)
            val stitchedImage = Mat()

            if (isHorizontal) {
                Core.hconcat(resizeMatList, stitchedImage)
            } else {
                Core.vconcat(resizeMatList, stitchedImage)
            }

            // imwrite picks the output format from the extension of saveFile.
            Imgcodecs.imwrite(saveFile.absolutePath, stitchedImage)

            stitchedImage.release()
            resizeMatList.forEach {
                it.release()
            }
        }
    }

    /**
     * 拼接图片路径
     * @param filesToStitch 路径列表
     * @param saveFile 保存文件
     * @param isHorizontal 是否水平方向拼接
     */
    fun stitchImagePaths(filesToStitch: List<String>?, saveFile: File?, isHorizontal: Boolean = true) {
        runCatching {
            // Same steps as stitchImageFiles, but the images are read from path strings.
            if (filesToStitch.isNullOrEmpty() || saveFile == null) return@runCatching

            val matList = ArrayList<Mat>()
            filesToStitch.forEach {
                matList.add(Imgcodecs.imread(it))
            }
            val resizeMatList = resizeToCommonSize(matList, isHorizontal)
            val stitchedImage = Mat()

            if (isHorizontal) {
                Core.hconcat(resizeMatList, stitchedImage)
            } else {
                Core.vconcat(resizeMatList, stitchedImage)
            }

            Imgcodecs.imwrite(saveFile.absolutePath, stitchedImage)

            stitchedImage.release()
            resizeMatList.forEach {
                it.release()
            }
        }
    }

    /**
     * 旋转图片
     * @param bitmap 旋转对象
     * @param rotationCode 旋转类型，值查询Core.ROTATE_*

     * @return 处理后的bitmap
     */
    fun rotateBitmap(bitmap: Bitmap?, rotationCode: Int = Core.ROTATE_90_COUNTERCLOCKWISE): Bitmap? = runCatching {
        // runCatching is inline, so return null leaves rotateBitmap directly, and any exception
        // also ends as null through getOrNull.
        if (bitmap == null) return null

        val srcMat = Mat()
        // The input bitmap is not recycled; a 90-degree code swaps the dimensions, so 400 by 300
        // becomes 300 by 400.
        Utils.bitmapToMat(bitmap, srcMat)

        // 旋转
        val rotateMat = Mat()
        Core.rotate(srcMat, rotateMat, rotationCode)

        // 将处理后的Mat转换为Bitmap
        val outputBitmap = Bitmap.createBitmap(rotateMat.cols(), rotateMat.rows(), Bitmap.Config.ARGB_8888)
        // rotateMat keeps the four RGBA channels from bitmapToMat, which fit ARGB_8888 directly.
        Utils.matToBitmap(rotateMat, outputBitmap)

        srcMat.release()
        rotateMat.release()

        return outputBitmap
    }.getOrNull()

    /**
     * 调整图片大小使其都与最大宽度的图片大小一致
     * @param matList 图片列表
     * @param isHorizontal 图片拼接方向，true: 水平方向
     */
    fun resizeToCommonSize(matList: List<Mat>, isHorizontal: Boolean = true, releaseSource: Boolean = true): List<Mat> {
        // Empty input returns the same list instance.
        if (matList.isEmpty()) return matList

        val uniformSizeMatList = ArrayList<Mat>()
        var commonSize = 0

        // Vertical joins scale every image to the widest width, and horizontal joins to the
        // tallest height, keeping each aspect ratio; since the target is the maximum, smaller
        // images are only scaled up.
        if (!isHorizontal) {
            // 获取最大宽度
            for (mat in matList) {
                if (mat.cols() > commonSize) {
                    commonSize = mat.cols()
                }
            }

            // 调整所有图片到最大宽度
            for (mat in matList) {
                if (mat.cols() != commonSize) {
                    // Example: a 600-wide, 400-high image with a common width of 1000 gets height
                    // 400 * 1000 / 600 = 666.67, truncated to 666.
                    val newHeight = (mat.rows() * commonSize.toFloat() / mat.cols()).toInt()
                    val resizedMat = Mat()
                    Imgproc.resize(mat, resizedMat, SizeD(commonSize.toDouble(), newHeight.toDouble()))
                    uniformSizeMatList.add(resizedMat)
                    // A replaced source is released when releaseSource is true, while an unchanged
                    // Mat goes into the result as the same object, so the caller should release
                    // the returned list rather than matList.
                    if (releaseSource) mat.release()
                } else {
                    uniformSizeMatList.add(mat)
                }
            }
        } else {
            // 获取最大高度
            for (mat in matList) {
                if (mat.rows() > commonSize) {
                    commonSize = mat.rows()
                }
            }

            // 调整所有图片到最大高度
            for (mat in matList) {
                if (mat.rows() != commonSize) {
                    // Example: a 400-wide, 500-high image with a common height of 1000 gets width
                    // 400 * 1000 / 500 = 800.
                    val newWidth = (mat.cols() * commonSize.toFloat() / mat.rows()).toInt()
                    val resizedMat = Mat()
                    Imgproc.resize(mat, resizedMat, SizeD(newWidth.toDouble(), commonSize.toDouble()))
                    uniformSizeMatList.add(resizedMat)
                    if (releaseSource) mat.release()
                } else {
                    uniformSizeMatList.add(mat)
                }
            }
        }
        return uniformSizeMatList
    }

}
