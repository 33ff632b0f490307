package com.elravia.exampaper.module.basetool.constant

/**
 * 文档转换类型：[type] 为 /api/doc/convert/task/submit 的 type 参数
 */
enum class ExamConvertType(val type: String, val exportTitle: String) {
    PDF2WORD("pdf2word", "PDF转Word"),
    PDF2EXCEL("pdf2excel", "PDF转Excel"),
    PDF2PPTX("pdf2pptx", "PDF转PPT"),
    PDF2IMAGE("pdf2image", "PDF转图片"),
    PDF2LMAGE("pdf2longimage", "PDF转长图"),
    IMG2WORD("img2word", "图片转Word"),
    IMG2EXCEL("img2excel", "图片转Excel"),
    IMG2PPTX("img2pptx", "图片转PPT")
}
