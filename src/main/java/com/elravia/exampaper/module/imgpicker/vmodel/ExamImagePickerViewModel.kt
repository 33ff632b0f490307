/*
 * Keeps the picker's chosen images in the order they were picked, limits how many can be added,
 * and publishes the list through LiveData after each change. Only toggleSelect changes the list.
 * findIndex gives an image's 1-based position in that order, and getSelectedPaths turns the
 * selection into file paths. Limits set through setLimits only affect later toggles; images
 * already selected are never trimmed.
 */
package com.elravia.exampaper.module.imgpicker.vmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elravia.exampaper.module.imgpicker.entity.ImageEntity

class ExamImagePickerViewModel : ViewModel() {

    // 选中的图片集合
    private val selectedImages: MutableList<ImageEntity> = mutableListOf()

    var minCount: Int = 0
    var maxCount: Int = 500

    // 保存当前已选择图片列表
    val selectedLiveData: MutableLiveData<List<ImageEntity>> = MutableLiveData(selectedImages)

    /**
     * @return Pair<Boolean, String?>
     * 1. Boolean - 是否处理成功
     * 2. String? - 处理成功时为 null | 超出数量限制时为错误信息
     */
    fun toggleSelect(entity: ImageEntity?): Pair<Boolean, String?> {
        if (entity == null) return false to null

        if (selectedImages.contains(entity)) {
            // 已选择 移除
            selectedImages.remove(entity)
            selectedLiveData.postValue(selectedImages)
            return true to null
        }

        // Example: with maxCount 3 and 3 selected, a fourth image is refused with a message; with
        // maxCount 1, the new image replaces the old one instead.
        if (this.isMaxReached()) {
            // 已达到最大数量
            if (this.maxCount == 1) { // maxCount = 1 ，表示单选
                selectedImages.clear()
                selectedImages.add(entity)
                this.selectedLiveData.postValue(selectedImages)
                return true to null
            } else {
                return false to "最多支持${this.maxCount}张"
            }
        } else {
            // 未达到最大数量，允许选择
            selectedImages.add(entity)
            selectedLiveData.postValue(selectedImages)
            return true to null
        }
    }

    fun getSelectedPaths(): ArrayList<String>? {
        // Returns null, not an empty list, when nothing is selected; entries with a null or empty
        // path are skipped, so the result can be shorter than the selection.
        if (selectedImages.isEmpty()) return null
        val paths = ArrayList<String>()
        for (entity in selectedImages) {
            if (!entity.imagePath.isNullOrEmpty()) {
                paths.add(entity.imagePath!!)
            }
        }
        return paths
    }

    /**
     * 根据数据查找选中的index
     * 第一个参数代表有没有找到选中的index，
     * 第二个参数是获取到的index（从1开始）
     */
    fun findIndex(data: ImageEntity?): Pair<Boolean, Int> {
        if (data == null) return false to 0

        // Position follows pick order: the third image picked gets 3, and after the first one is
        // removed it gets 2.
        selectedImages.forEachIndexed { index, item ->
            if (item == data) {
                return true to index + 1
            }
        }
        return false to 0
    }

    /**
     * 是不是已最大化
     */
    fun isMaxReached(): Boolean {
        return this.selectedImages.size >= this.maxCount
    }

    /**
     * 是不是已到最小
     */
    fun isMinReached(): Boolean {
        // True once the count reaches minCount, so with minCount 0 it is true even when nothing is
        // selected.
        return this.selectedImages.size >= this.minCount
    }

    fun setLimits(minCount: Int, maxCount: Int) {
        this.minCount = minCount
        this.maxCount = maxCount
    }
}
