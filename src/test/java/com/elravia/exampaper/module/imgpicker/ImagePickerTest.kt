/*
 * Opens ExamImagePickerActivity through its own result contract, over a device album of four
 * photos installed before each test. It checks the album list, the title, the maximum-count limit
 * and the paths returned. Photos are tapped by grid position rather than by file, so the asserted
 * paths depend on the order the picker lists them in.
 */
package com.elravia.exampaper.module.imgpicker

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.StandInSupport
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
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

    @Before
    fun mediaStore() {
        DeviceAlbum.install(listOf(
            DeviceAlbum.Photo("/sdcard/DCIM/Camera/a.jpg", "image/jpeg", "1", "Camera", 30),
            DeviceAlbum.Photo("/sdcard/DCIM/Camera/b.png", "image/png", "1", "Camera", 20),
            DeviceAlbum.Photo("/sdcard/Pictures/Screenshots/c.jpg", "image/jpeg", "2", "Screenshots", 10),
            DeviceAlbum.Photo("/sdcard/Pictures/Screenshots/d.gif", "image/gif", "2", "Screenshots", 40),
        ))
        // Storage permissions are granted up front so the picker can query the album.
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
        // Loading is asynchronous, so the test waits until the grid is shown with at least the
        // three photos that are not gifs.
        StandInSupport.awaitMain { grid.visibility == View.VISIBLE && (grid.adapter?.itemCount ?: 0) >= 3 }

        // albums: all photos first, then one per bucket; the gif is not offered
        val albums = picker.requireViewById<RecyclerView>(R.ViewIds.image_picker_album_view).adapter!!
        // The three albums are one entry for all photos plus the Camera and Screenshots buckets.
        assertEquals(3, albums.itemCount)
        assertEquals("所有相片", picker.requireViewById<TextView>(R.ViewIds.image_picker_titlebar_title_view).text.toString())

        // Without the gif, the grid lists a (30), b (20) and c (10) newest first, so positions 0,
        // 1 and 2 are a, b and c. The third tap would exceed the maximum of 2, so it is refused
        // with a toast and the count stays at 2.
        Touch.tapRow(grid, 2)
        Touch.tapRow(grid, 0)
        Touch.tapRow(grid, 1)
        val hint = ShadowToast.getLatestToast().view!!.requireViewById<TextView>(com.dordenia.common.R.id.toast_tip_center_content_view)
        assertEquals("最多支持2张", hint.text.toString())
        val next = picker.requireViewById<TextView>(R.ViewIds.image_picker_titlebar_next_view)
        assertEquals("下一步(2)", next.text.toString())

        Touch.tap(next)
        val result = contract.parseResult(shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("capture", result.first)
        // Paths come back in tap order, c before a, not in grid order.
        assertEquals(listOf("/sdcard/Pictures/Screenshots/c.jpg", "/sdcard/DCIM/Camera/a.jpg"), result.second)
    }
}
