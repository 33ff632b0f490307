/*
 * Describes one image by id, path and type. Equality and hashing use only imagePath, so entities
 * with the same path, including two null paths, match in sets and maps.
 */
package com.elravia.exampaper.module.imgpicker.entity

import java.io.File
import java.io.Serializable

class ImageEntity: Serializable {
    var imageId: String? = null
    var imagePath: String? = null
    var imageType: String? = null

    /**
     * Short-circuiting lets the !! run only once the path is known to be non-null and non-empty.
     */
    val isFileExists: Boolean
        get() = imagePath?.isNotEmpty() == true && File(imagePath!!).exists()

    override fun hashCode(): Int {
        return imagePath.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is ImageEntity -> this.imagePath.equals(other.imagePath)
            else -> false
        }
    }

}
