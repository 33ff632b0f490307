package com.elravia.exampaper.module.basetool.constant

/**
 * 文档转换类型：[type] 为 /api/doc/convert/task/submit 的 type 参数，[fileExtension] 为结果文件的扩展名
 */
enum class ExamConvertType(val type: String, val exportTitle: String, val fileExtension: String) {
    PDF2WORD("pdf2word", "PDF转Word", ".docx"),
    PDF2EXCEL("pdf2excel", "PDF转Excel", ".xlsx"),
    PDF2PPTX("pdf2pptx", "PDF转PPT", ".pptx"),
    PDF2IMAGE("pdf2image", "PDF转图片", ".png"),
    PDF2LMAGE("pdf2longimage", "PDF转长图", ".png"),
    IMG2WORD("img2word", "图片转Word", ".docx"),
    IMG2EXCEL("img2excel", "图片转Excel", ".xlsx"),
    IMG2PPTX("img2pptx", "图片转PPT", ".pptx")
}
