package com.elravia.exampaper.module.imgpicker

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.StandInSupport
import com.elravia.exampaper.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The album picker the capture screen opens: albums and images from MediaStore, the count limit, the chosen paths. */
@RunWith(RobolectricTestRunner::class)
class ImagePickerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The device's media store: one table of images, queried the way MediaStore's provider answers. */
    class MediaProvider : ContentProvider() {
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, bucket_id TEXT, " +
                "bucket_display_name TEXT, date_modified INTEGER)")
            listOf(
                arrayOf("/sdcard/DCIM/Camera/a.jpg", "image/jpeg", "1", "Camera", 30),
                arrayOf("/sdcard/DCIM/Camera/b.png", "image/png", "1", "Camera", 20),
                arrayOf("/sdcard/Pictures/Screenshots/c.jpg", "image/jpeg", "2", "Screenshots", 10),
                arrayOf("/sdcard/Pictures/Screenshots/d.gif", "image/gif", "2", "Screenshots", 40),
            ).forEach { (path, mime, bucket, name, date) ->
                db.insert("images", null, ContentValues().apply {
                    put("_data", path as String); put("mime_type", mime as String); put("bucket_id", bucket as String)
                    put("bucket_display_name", name as String); put("date_modified", date as Int)
                })
            }
            return true
        }

        override fun query(uri: Uri, projection: Array<String>?, args: Bundle?, signal: CancellationSignal?): Cursor {
            val group = args?.getStringArray(android.content.ContentResolver.QUERY_ARG_GROUP_COLUMNS)?.joinToString()
            val sort = args?.getStringArray(android.content.ContentResolver.QUERY_ARG_SORT_COLUMNS)?.joinToString()
            val desc = args?.getInt(android.content.ContentResolver.QUERY_ARG_SORT_DIRECTION) ==
                android.content.ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
            val limit = args?.getInt(android.content.ContentResolver.QUERY_ARG_LIMIT, -1) ?: -1
            val offset = args?.getInt(android.content.ContentResolver.QUERY_ARG_OFFSET, 0) ?: 0
            return db.query(false, "images", projection, args?.getString(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION),
                args?.getStringArray(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), group, null,
                sort?.let { if (desc) "$it DESC" else it }, if (limit >= 0) "$offset, $limit" else null)
        }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
            db.query("images", projection, selection, selectionArgs, null, null, sortOrder)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    @Before
    fun mediaStore() {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @Test
    fun picksUpToTheLimitFromTheAlbumsAndReturnsThePaths() {
        val contract = ExamImagePickerActivity.ImagePickerContract()
        val params = ExamImagePickerActivity.ImagePickerParams().apply {
            pickImageMinCount = 1
            pickImageMaxCount = 2
            from = "capture"
        }
        val picker = Robolectric.buildActivity(ExamImagePickerActivity::class.java, contract.createIntent(app, params))
            .setup().get()
        val grid = picker.requireViewById<RecyclerView>(R.ViewIds.image_picker_recycler_view)
        StandInSupport.awaitMain { grid.visibility == View.VISIBLE && (grid.adapter?.itemCount ?: 0) >= 3 }

        // albums: all photos first, then one per bucket; the gif is not offered
        val albums = picker.requireViewById<RecyclerView>(R.ViewIds.image_picker_album_view).adapter!!
        assertEquals(3, albums.itemCount)
        assertEquals("所有相片", picker.requireViewById<TextView>(R.ViewIds.image_picker_titlebar_title_view).text.toString())

        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        fun tap(position: Int) {
            grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap(2)
        tap(0)
        tap(1)
        val hint = ShadowToast.getLatestToast().view!!.requireViewById<TextView>(com.dordenia.common.R.id.toast_tip_center_content_view)
        assertEquals("最多支持2张", hint.text.toString())
        val next = picker.requireViewById<TextView>(R.ViewIds.image_picker_titlebar_next_view)
        assertEquals("下一步(2)", next.text.toString())

        next.performClick()
        val result = contract.parseResult(shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("capture", result.first)
        assertEquals(listOf("/sdcard/Pictures/Screenshots/c.jpg", "/sdcard/DCIM/Camera/a.jpg"), result.second)
    }
}
