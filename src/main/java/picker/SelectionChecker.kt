/*
 * Lets a picker ask, per image, for its selection state with one call that returns a pair.
 */
package picker

import com.elravia.exampaper.module.imgpicker.entity.ImageEntity

/**
 * 图片是否已选中，以及选中的序号（从1开始）
 */
interface SelectionChecker {
    fun check(entity: ImageEntity?): Pair<Boolean, Int>
}
