/*
 * Holds one album's identity, cover, total count and list of images, plus hasMore and currentPage,
 * which start at true and 0.
 */
package com.elravia.exampaper.module.imgpicker.entity

import java.io.Serializable

class AlbumEntity: Serializable {
    var albumId: String? = null
    var albumName: String? = null
    var albumCover: ImageEntity? = null
    var albumCount: Int = 0
    val albumImages: MutableList<ImageEntity> = mutableListOf()
    var hasMore: Boolean = true
    var currentPage: Int = 0

    companion object {
        const val ALL_ALBUM_NAME = "所有相片"
        const val DEFAULT_ALBUM_ID = "jb_default_album"
    }

}
