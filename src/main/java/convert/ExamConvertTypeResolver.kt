/*
 * Maps an integer function code to display data and behaviour flags. funcs supplies the title,
 * short name and icon, and convertTypes supplies a conversion type for codes 6 to 15. Three sets
 * decide colour-mode, black-white and subject-required handling. Each getter falls back instead of
 * failing: the title falls back to 文档, the icon to exam_func_more, the short name to the title,
 * and the conversion type to null. Unknown codes such as 27, 28 or 29, which sit between 26 and
 * 30, therefore never throw. isSupportedType accepts null and returns false for it.
 */
package convert

import androidx.annotation.DrawableRes
import com.elravia.exampaper.R
import com.elravia.exampaper.module.basetool.constant.ExamConvertType

/**
 * 功能编号（ExamDocumentEntity.fileType / 试用 caseId）与转换类型、标题、图标之间的对应
 */
object ExamConvertTypeResolver {

    /**
     * title is the full label shown in lists; name is the shorter label; icon is a drawable
     * resource id.
     */
    private class Func(val title: String, val name: String, @DrawableRes val icon: Int)

    private val funcs = mapOf(
        1 to Func("智能扫描", "扫描", R.mipmap.exam_func_smart_scan),
        2 to Func("文字识别", "识字", R.mipmap.exam_func_text_scan),
        3 to Func("拍照翻译", "翻译", R.mipmap.exam_func_translate),
        4 to Func("试卷还原", "试卷还原", R.mipmap.exam_func_paper_clean),
        5 to Func("作业批改", "作业批改", R.mipmap.exam_func_paper_correct),
        6 to Func("拍照转Word", "转Word", R.mipmap.exam_func_paitoword),
        7 to Func("拍照转Excel", "转Excel", R.mipmap.exam_func_pai_to_excel),
        8 to Func("PDF转Word", "PDF转Word", R.mipmap.exam_func_pdftoword),
        9 to Func("PDF转Excel", "PDF转Excel", R.mipmap.exam_func_pdftoexcel),
        10 to Func("PDF转图片", "PDF转图片", R.mipmap.exam_func_pdftoimg),
        11 to Func("PDF转长图", "PDF转长图", R.mipmap.exam_func_pdftolmg),
        12 to Func("PDF转PPT", "PDF转PPT", R.mipmap.exam_func_pdftoppt),
        13 to Func("图片转Word", "图片转Word", R.mipmap.exam_func_img_to_word),
        14 to Func("图片转Excel", "图片转Excel", R.mipmap.exam_func_img_to_excel),
        15 to Func("图片转PPT", "图片转PPT", R.mipmap.exam_func_img_to_ppt),
        16 to Func("图片转PDF", "图片转PDF", R.mipmap.exam_func_img_to_pdf),
        17 to Func("去除水印", "去水印", R.mipmap.exam_func_remove_watermark),
        18 to Func("添加水印", "加水印", R.mipmap.exam_func_add_watermark),
        19 to Func("拍试卷", "拍试卷", R.mipmap.exam_func_paiexam),
        20 to Func("拍笔记", "拍笔记", R.mipmap.exam_func_painote),
        21 to Func("拍错题", "拍错题", R.mipmap.exam_func_paierror),
        22 to Func("错题打印", "错题打印", R.mipmap.exam_func_error_print),
        23 to Func("拍照搜题", "搜题", R.mipmap.exam_func_search_err),
        24 to Func("文言文翻译", "文言文", R.mipmap.exam_func_yyy_trans),
        25 to Func("拼图", "拼图", R.mipmap.exam_func_puzzle),
        26 to Func("作文批改", "作文批改", R.mipmap.exam_func_cor_write),
        30 to Func("试卷批阅", "阅卷", R.mipmap.exam_func_exam_marking),
    )

    /**
     * Several codes share one conversion: 6 and 13 both give IMG2WORD, and 7 and 14 both give
     * IMG2EXCEL. Codes outside 6 to 15 are absent and resolve to null.
     */
    private val convertTypes = mapOf(
        6 to ExamConvertType.IMG2WORD,
        7 to ExamConvertType.IMG2EXCEL,
        8 to ExamConvertType.PDF2WORD,
        9 to ExamConvertType.PDF2EXCEL,
        10 to ExamConvertType.PDF2IMAGE,
        11 to ExamConvertType.PDF2LMAGE,
        12 to ExamConvertType.PDF2PPTX,
        13 to ExamConvertType.IMG2WORD,
        14 to ExamConvertType.IMG2EXCEL,
        15 to ExamConvertType.IMG2PPTX,
    )

    // 生成打印彩色/打印黑白两种处理图的功能
    private val colorModeTypes = setOf(1, 16, 19, 20)

    // 处理结果为黑白图的功能（试卷还原）
    private val blackWhiteTypes = setOf(4)

    // 裁剪确认前需要选择科目、年级的功能（按科目归档）
    private val subjectRequiredTypes = setOf(19, 20)

    /** 转换类功能对应的转换类型，其他功能为 null */
    fun resolve(type: Int): ExamConvertType? = convertTypes[type]

    /**
     * Same lookup as resolve; e.g. 8 gives PDF2WORD, while 1 gives null.
     */
    fun getConvertType(type: Int): ExamConvertType? = resolve(type)

    /**
     * Missing codes use the fallback title; e.g. 30 gives 试卷批阅, while 27 gives 文档.
     */
    fun getTitle(type: Int): String = funcs[type]?.title ?: "文档"

    /**
     * Unknown codes get the exam_func_more icon rather than failing.
     */
    @DrawableRes
    fun getIconRes(type: Int): Int = funcs[type]?.icon ?: R.mipmap.exam_func_more

    /** 拍照页功能条上的简称 */
    fun getTypeName(type: Int): String = funcs[type]?.name ?: getTitle(type)

    /** 文件列表上的类型标签 */
    fun getTypeText(type: Int): String = getTitle(type)

    /** 新建文档名的前缀 */
    fun getTypePrefix(type: Int): String = getTitle(type)

    /**
     * Modes share the function-code numbering and the same title table, so mode 4 yields 试卷还原 and
     * an unknown mode yields 文档.
     */
    fun getFuncModeTitle(mode: Int): String = getTitle(mode)

    /** 文档详情是否提供原图/打印黑白/打印彩色切换 */
    fun isSupportedType(type: Int?): Boolean = type in colorModeTypes || type in blackWhiteTypes

    /**
     * True only for 19 and 20.
     */
    fun isSubjectRequired(kind: Int): Boolean = kind in subjectRequiredTypes

    /**
     * True for 1, 16, 19 and 20, the same set used by isSupportedType.
     */
    fun isColorMode(colorType: Int): Boolean = colorType in colorModeTypes

    /**
     * True only for 4.
     */
    fun isBlackWhite(colorType: Int): Boolean = colorType in blackWhiteTypes
}
