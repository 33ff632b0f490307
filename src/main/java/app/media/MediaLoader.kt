/*
 * Loads image albums and pages of images from the MediaStore external images collection on a
 * background thread and hands the results to callbacks on the main thread. loadAlbums runs
 * queryAlbums, which reads one row per bucket, calls fillAlbumCover for each bucket's count and
 * cover, and rolls those into a synthetic all-photos album that is always first in the list.
 * loadImages runs queryImages for one page of PAGE_SIZE rows. Each query passes a Bundle of query
 * arguments on Android R and later, and plain selection and sort strings before that. Only jpeg,
 * png and jpg mime types are counted, used as covers or listed.
 */
package app.media

import android.content.ContentResolver
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import app.util.runInBackgroundWithCallback
import com.dordenia.common.utils.closeQuietly
import com.elravia.exampaper.module.imgpicker.entity.AlbumEntity
import com.elravia.exampaper.module.imgpicker.entity.ImageEntity

// 全部图片相册的ID
private const val INVALID_ALBUM_ID = "jb_default_album"

/**
 * Holds no mutable state, so every call queries the provider afresh and nothing is cached between
 * calls.
 */
object MediaLoader {

    /**
     * The callback receives the list on the main thread; because queryAlbums catches its own
     * errors, the list holds at least the all-photos entry.
     */
    fun loadAlbums(contentResolver: ContentResolver, callback: AlbumCallback?) {
        runInBackgroundWithCallback({
            queryAlbums(contentResolver)
        }, {
            deliverAlbums(callback, it)
        })
    }

    /**
     * page is 1-based. If queryImages throws, the error reaches the Rx onError path, so the
     * callback gets null and hasMore false.
     */
    fun loadImages(contentResolver: ContentResolver, albumEntity: AlbumEntity, page: Int, callback: ImageCallback?) {
        runInBackgroundWithCallback({
            queryImages(albumEntity, page, contentResolver)
        }, {
            deliverImages(callback, it)
        })
    }

    private fun queryAlbums(contentResolver: ContentResolver) : List<AlbumEntity> {
        val projection = arrayOf(
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )

        val albums = mutableListOf<AlbumEntity>()

        // 全部图片相册
        val allAlbum = AlbumEntity()
        // This sentinel id drops the bucket filter in queryImages and makes fillAlbumCover return
        // early.
        allAlbum.albumId = INVALID_ALBUM_ID
        allAlbum.albumName = "所有相片"
        albums.add(allAlbum)

        var cursor: Cursor? = null
        try {
            // On R and later, grouping and sorting are passed as Bundle query-argument keys, so
            // one row per BUCKET_ID comes back.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                val bundle = Bundle().apply {
                    putStringArray(ContentResolver.QUERY_ARG_GROUP_COLUMNS, arrayOf(MediaStore.Images.Media.BUCKET_ID))
                    putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Images.Media.DATE_MODIFIED))
                    putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                }
                cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, bundle, null)
            } else {
                // The string is shaped so that, inside the parentheses wrapped around a selection,
                // it reads (0==0) GROUP BY (BUCKET_ID), grouping rows without a group-by argument.
                val selection = "0==0) GROUP BY (" + MediaStore.Images.Media.BUCKET_ID
                cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC"
                )
            }

            // A null or empty cursor leaves only the all-photos entry in the list.
            if (cursor != null && cursor.moveToFirst()) {
                val idColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
                val displayColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                do {
                    val albumId = cursor.getString(idColumn)
                    val albumName = cursor.getString(displayColumn)
                    val albumEntity = AlbumEntity().apply {
                        this.albumId = albumId
                        this.albumName = albumName
                    }
                    // Runs one extra query per bucket; count and cover are set only when the
                    // bucket holds a matching image, otherwise they keep their defaults.
                    fillAlbumCover(contentResolver, albumEntity)

                    // allAlbum包含全部相片
                    allAlbum.albumCount += albumEntity.albumCount
                    // The all-photos cover comes from the first bucket, in cursor order, that has
                    // a cover.
                    if(null == allAlbum.albumCover && null != albumEntity.albumCover) {
                        allAlbum.albumCover = albumEntity.albumCover
                    }
                    albums.add(albumEntity)
                } while (cursor.moveToNext())
            }
        } catch (t: Throwable) {
            // Failures are only logged; the buckets read so far and the all-photos entry are still
            // returned.
            t.printStackTrace()
        } finally {
            closeQuietly(cursor)
        }

        return albums
    }

    private fun deliverAlbums(callback: AlbumCallback?, albums: List<AlbumEntity>?) {
        callback?.onAlbumsLoaded(albums)
    }

    private fun queryImages(albumEntity: AlbumEntity, page: Int, contentResolver: ContentResolver) : List<ImageEntity> {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.MIME_TYPE
        )

        val supportMimes = arrayOf(
            "image/jpeg",
            "image/png",
            "image/jpg"
        )

        // 构造查询凭证
        val needSelectAlbumId = albumEntity.albumId != INVALID_ALBUM_ID
        // The album id must come first because the BUCKET_ID placeholder precedes the mime
        // placeholders in the selection built below.
        val fullMimes = if(needSelectAlbumId) {
            arrayOf(albumEntity.albumId, *supportMimes)
        } else {
            supportMimes
        }
        // Example with an album: "bucket_id=? AND (mime_type=? OR mime_type=? OR mime_type=?)"
        // with args [albumId, jpeg, png, jpg]; without one, only the three OR-ed mime terms
        // remain.
        val selection = buildString {
            if(needSelectAlbumId) {
                append("${MediaStore.Images.Media.BUCKET_ID}=?")
                append(" AND (")
            }
            for (index in supportMimes.indices) {
                if (index != 0) {
                    append(" OR ")
                }
                append("${MediaStore.Images.Media.MIME_TYPE}=?")
            }
            if(needSelectAlbumId) {
                append(")")
            }
        }

        // Example: page 1 gives offset 0 and page 3 gives 400.
        val offset = (page - 1) * PAGE_SIZE
        // Used only on the pre-R branch, where LIMIT and OFFSET are carried by the sort order; R
        // and later pass them as QUERY_ARG_LIMIT and QUERY_ARG_OFFSET.
        val sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC LIMIT " + PAGE_SIZE + " OFFSET " + offset

        val images = mutableListOf<ImageEntity>()
        var cursor: Cursor? = null
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                val bundle = Bundle().apply {
                    putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Images.Media.DATE_MODIFIED))
                    putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                    putInt(ContentResolver.QUERY_ARG_LIMIT, PAGE_SIZE)
                    putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
                    putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                    putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, fullMimes)
                }
                cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, bundle, null)
            } else {
                cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    fullMimes,
                    sortOrder
                )
            }

            // Rows arrive newest-modified first, and each row becomes one ImageEntity with id,
            // file path and mime type.
            if (cursor != null && cursor.moveToFirst()) {
                val idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                val dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                val mimeTypeColumn = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
                do {
                    val imageId = cursor.getString(idColumn)
                    val imagePath = cursor.getString(dataColumn)
                    val imageType = cursor.getString(mimeTypeColumn)

                    val imageEntity = ImageEntity()
                    imageEntity.imageId = imageId
                    imageEntity.imagePath = imagePath
                    imageEntity.imageType = imageType

                    images.add(imageEntity)
                } while (cursor.moveToNext())
            }
        } finally {
            // There is no catch here, so a query failure propagates to the caller after the cursor
            // is closed.
            closeQuietly(cursor)
        }
        return images
    }

    private fun deliverImages(callback: ImageCallback?, images: List<ImageEntity>?) {
        // hasMore is true only for a full page of 200; a final page of exactly 200 still reports
        // true, so the next request comes back empty.
        callback?.onImagesLoaded(images, images != null && images.size >= PAGE_SIZE)
    }

    /**
     * Queries the bucket's matching images newest first to set the album's image count and cover.
     * It returns early for an empty id and for the all-photos sentinel.
     */
    fun fillAlbumCover(contentResolver: ContentResolver, albumEntity: AlbumEntity) {
        if(albumEntity.albumId.isNullOrEmpty()) {
            return
        }

        // 过滤掉所有相片
        if(albumEntity.albumId == INVALID_ALBUM_ID) {
            return
        }

        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
        )

        // 构造查询凭证
        val supportMimes = arrayOf(
            "image/jpeg",
            "image/png",
            "image/jpg"
        )
        // Argument order follows the placeholders: the bucket id first, then the three mime types.
        val fullMimes = arrayOf(albumEntity.albumId, *supportMimes)
        val selection = buildString {
            append("${MediaStore.Images.Media.BUCKET_ID}=?")
            append(" AND (")
            for(index in supportMimes.indices) {
                if(index != 0) {
                    append(" OR ")
                }
                append("${MediaStore.Images.Media.MIME_TYPE}=?")
            }
            append(")")
        }

        var cursor: Cursor? = null
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                val bundle = Bundle().apply {
                    putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Images.Media.DATE_MODIFIED))
                    putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                    putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                    putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, fullMimes)
                }
                cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, bundle, null)
            } else {
                cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    fullMimes,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC"
                )
            }

            // The first row is the most recently modified matching image and becomes the cover,
            // while cursor.count is the bucket's total. With no rows, the album is left unchanged.
            if (cursor != null && cursor.moveToFirst()) {
                val idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                val dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                val imageId = cursor.getString(idColumn)
                val imagePath = cursor.getString(dataColumn)
                albumEntity.albumCount = cursor.count
                val imageEntity = ImageEntity().apply {
                    this.imageId = imageId
                    this.imagePath = imagePath
                }
                albumEntity.albumCover = imageEntity
            }
        } finally {
            closeQuietly(cursor)
        }
    }

    /**
     * The number of images per page, which also sets the threshold deliverImages uses for hasMore.
     */
    const val PAGE_SIZE: Int = 200

    interface AlbumCallback {
        /**
         * albums is null only when the background block failed.
         */
        fun onAlbumsLoaded(albums: List<AlbumEntity>?)
    }

    interface ImageCallback {
        /**
         * hasMore is true when the delivered page was full.
         */
        fun onImagesLoaded(images: List<ImageEntity>?, hasMore: Boolean)
    }

}
