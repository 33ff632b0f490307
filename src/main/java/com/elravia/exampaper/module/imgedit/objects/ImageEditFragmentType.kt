/*
 * Lists the sub-pages the image edit screen can show; cropping is the only one.
 */
package com.elravia.exampaper.module.imgedit.objects

/**
 * 图片编辑页显示的子页面
 */
enum class ImageEditFragmentType {
    TYPE_CROP_FRAGMENT
}
