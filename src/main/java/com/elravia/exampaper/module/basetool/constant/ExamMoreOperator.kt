package com.elravia.exampaper.module.basetool.constant

import androidx.annotation.DrawableRes
import com.elravia.exampaper.R

/**
 * 文档"更多"菜单的操作项
 */
enum class ExamMoreOperator(@DrawableRes val icon: Int, val title: String) {
    SHARE_PICTURE(R.mipmap.exam_image_tools_share, "分享"),
    SAVE_TO_ALBUM(R.mipmap.exam_image_tools_save_to_album, "保存到相册"),
    EXPORT_PDF(R.mipmap.exam_image_tools_export, "导出PDF"),
    EXPORT_DOC(R.mipmap.exam_image_tools_word, "导出Word"),
    RENAME(R.mipmap.exam_image_tools_rename, "重命名"),
    DELETE(R.mipmap.exam_image_tools_delete, "删除")
}
