/*
 * Serves a fixed list of photos through a ContentProvider registered under the MediaStore
 * authority, so code that queries MediaStore reads them from an in-memory SQLite table. install
 * stores the list in the companion and then registers the provider, whose onCreate copies that
 * list into the table. install must therefore run before anything queries MediaStore. The Bundle
 * form of query turns the platform's query arguments for selection, grouping, sort, limit and
 * offset into an SQLite query. Inserts, updates and deletes change nothing.
 */
package com.elravia.exampaper.module.imgpicker

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore
import org.robolectric.Robolectric

/** The device's media store holding [Photo]s: one table of images, queried the way MediaStore's provider answers. */
class DeviceAlbum : ContentProvider() {

    /** A photo as the media store lists it: its file, type, album (bucket) and time. */
    class Photo(val path: String, val mime: String, val bucketId: String, val bucket: String, val modified: Int)

    companion object {
        private var photos = emptyList<Photo>()

        /** The device's album from now on holds [photos] (and the picker may read it). */
        fun install(photos: List<Photo>) {
            this.photos = photos
            Robolectric.setupContentProvider(DeviceAlbum::class.java, MediaStore.AUTHORITY)
        }
    }

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, which lives only as long as this provider.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, bucket_id TEXT, " +
            "bucket_display_name TEXT, date_modified INTEGER)")
        photos.forEach {
            db.insert("images", null, ContentValues().apply {
                put("_data", it.path); put("mime_type", it.mime); put("bucket_id", it.bucketId)
                put("bucket_display_name", it.bucket); put("date_modified", it.modified)
            })
        }
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, args: Bundle?, signal: CancellationSignal?): Cursor {
        val group = args?.getStringArray(ContentResolver.QUERY_ARG_GROUP_COLUMNS)?.joinToString()
        val sort = args?.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS)?.joinToString()
        // With no args, or no direction in them, this is false, so the sort is ascending.
        val desc = args?.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
        // A missing limit reads -1 and adds no LIMIT clause. With a limit, SQLite's "offset,
        // limit" form is built: offset 0 and limit 20 give "0, 20".
        val limit = args?.getInt(ContentResolver.QUERY_ARG_LIMIT, -1) ?: -1
        val offset = args?.getInt(ContentResolver.QUERY_ARG_OFFSET, 0) ?: 0
        // Every URI is answered from the one images table.
        return db.query(false, "images", projection, args?.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
            args?.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), group, null,
            sort?.let { if (desc) "$it DESC" else it }, if (limit >= 0) "$offset, $limit" else null)
    }

    /**
     * The older query form passes its arguments straight to the table with no grouping.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
        db.query("images", projection, selection, selectionArgs, null, null, sortOrder)
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
