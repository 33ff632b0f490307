package com.elravia.exampaper.home

import android.content.Intent
import app.network.StandInSupport
import click.DebouncedClickListener
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.config.RemoteConfig
import com.google.android.material.tabs.TabLayout
import com.elravia.exampaper.home.widget.ExamTrailAdverDialog
import com.elravia.exampaper.home.module.file.ExamFileCategoryActivity
import com.elravia.exampaper.module.basetool.widget.ExamDocRenameDialog
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.detail.docdetail.ExamDocumentDetailActivity
import com.elravia.exampaper.module.trailcase.ExamTrailCaseDialog
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import exam.capture.params.ExamCaptureParams
import exam.document.helpers.ExamDocumentHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandIn
import storage.StorageDirs
import java.io.File

/** The home tab's recent documents and the Files tab with a test paper the user just made (camera tab, one album image, crop saved). */
@RunWith(RobolectricTestRunner::class)
class FilesTabTest {
    private lateinit var server: StandIn
    private lateinit var home: ExamTabPageActivity
    private lateinit var did: String

    /**
     * Each test makes its own paper under its own phone number. The login comes before the launch,
     * and the album import before the crop save. did is read from the crop screen's intent, so
     * rows and database lookups can find this one paper.
     */
    private fun filesWithNewPaper(phone: String, vip: Boolean) {
        server = HomeStart.logIn(phone, vip)
        home = HomeStart.launch()
        Touch.tap(home.requireViewById(R.ViewIds.home_tab_camera_view))
        if (!vip) { // the free trial (or, once used, a reward ad) is offered first: go on without VIP
            // The offer is shown by a callback, not at the tap, so it is waited for. Either dialog
            // type can sit under the same tag.
            HomeStart.await { home.supportFragmentManager.findFragmentByTag("trail_dialog") != null }
            when (val offer = home.supportFragmentManager.findFragmentByTag("trail_dialog")) {
                is ExamTrailCaseDialog -> Touch.tap(offer.binding.cancelView)
                is ExamTrailAdverDialog -> Touch.tap(offer.binding.trailTipsCancelView)
            }
        }
        val edit = HomeStart.albumImport(HomeStart.openCapture(home), 1)
        // The id is read from the crop screen's intent before saving, because saving moves on to
        // the detail screen.
        did = ExamCaptureParams().apply { restoreFromIntent(edit) }.document!!.did
        HomeStart.saveCrop(edit, ExamDocumentDetailActivity::class.java)
        // the remote switches fetched at the start offer cloud sync on the rows
        HomeStart.await { RemoteConfig.isCloudsysFuncEnabled() }
        Touch.tap(home.requireViewById(R.ViewIds.home_tab_file_view))
    }

    /**
     * This waits until a row holding this paper's entity is listed, and fails on the 10 s timeout
     * otherwise. So a bare row() call is itself an assertion.
     */
    private fun row(root: View = home.fileFragment!!.requireView()) =
        HomeStart.itemView(root) { (it as? ExamDocumentEntity)?.did == did }

    private fun tapOnRow(id: Int) = Touch.tap(row().requireViewById(id))

    @Test
    fun newPaperShowsInRecentFilesAndMyPapersAndIsRenamedAndFound() {
        filesWithNewPaper("13800001011", vip = true)
        // The paper shows in the home tab's recent list; row fails if it never does.
        row(home.homeFragment!!.requireView())
        Touch.tap(home.requireViewById(R.ViewIds.file_exam_dir_view))
        val category = Robolectric.buildActivity(ExamFileCategoryActivity::class.java,
            HomeStart.awaitStarted(home, ExamFileCategoryActivity::class.java)).setup().get()
        // no subject was chosen when saving: the paper is under the last tab, 其他 (the tab strip scrolls to it)
        val tabs = category.requireViewById<TabLayout>(R.ViewIds.file_category_tab_view)
        val other = tabs.getTabAt(tabs.tabCount - 1)!!.view
        Touch.scrollTo(other)
        Touch.tap(other)
        row(category.window.decorView)
        Touch.tap(category.requireViewById(R.ViewIds.file_category_title_back))
        // The title bar's back finishes the category screen rather than leaving it open under the
        // home screen.
        assertTrue(category.isFinishing)

        // an empty name is refused once, the dialog stays; then the new name is taken
        tapOnRow(R.ViewIds.scan_file_item_tools_rename)
        val rename = home.fileFragment!!.childFragmentManager.findFragmentByTag("rename_op") as ExamDocRenameDialog
        Touch.type(rename.binding.editView, "")
        Touch.tap(rename.binding.confirmView)
        assertEquals("请输入文件名称", ShadowToast.getTextOfLatestToast())
        assertTrue(rename.isAdded)
        Touch.type(rename.binding.editView, "期中数学")
        Thread.sleep(DebouncedClickListener.DEFAULT_INTERVAL) // the button takes one tap in its interval (real time)
        Touch.tap(rename.binding.confirmView)
        assertEquals("期中数学", ExamDocumentHelper.findDocumentById(did)!!.name)

        // search by name (the tab has no search box; its view model takes the keyword):
        // another name finds nothing, part of the new name finds the paper
        val files = home.fileFragment!!
        // (asked again until it lands: the rename's own reload of all documents may land after it)
        HomeStart.await {
            files.mViewModel.loadDocuments("英语")
            files.binding.fileEmptyView.visibility == View.VISIBLE
        }
        // With no match, the title counts 0 documents.
        assertEquals("所有文档（0）", files.binding.fileTitleView.text.toString())
        files.mViewModel.loadDocuments("期中")
        row()
    }

    @Test
    fun shareHandsThePageToTheSystemAndDeleteRemovesThePaper() {
        filesWithNewPaper("13800001012", vip = true)
        // FileProvider keeps the folders of the first test that used it; this test's files are elsewhere
        StandInSupport.forgetFileProviderRoots()
        tapOnRow(R.ViewIds.scan_file_item_tools_share)
        // Share starts a chooser that wraps a SEND intent. The page goes out as a content URI,
        // which FileProvider grants, never as a file path.
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        assertEquals("content", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)

        tapOnRow(R.ViewIds.scan_file_item_tools_delete)
        Touch.tap((home.fileFragment!!.childFragmentManager.findFragmentByTag("delete_op") as ExamUsualImageDialog)
            .binding.confirmView)
        // After the dialog's confirm, the paper is gone from the database and not just from the
        // list.
        assertNull(ExamDocumentHelper.findDocumentById(did))
    }

    @Test
    fun cloudSyncUploadsTheVipsPaper() {
        filesWithNewPaper("13800001013", vip = true)
        // The date is kept from before the upload, so the end can check that neither upload nor
        // removal changed it.
        val made = ExamDocumentHelper.findDocumentById(did)!!.updateTime
        // Reset so the awaited toast is the upload's, not an earlier one.
        ShadowToast.reset()
        tapOnRow(R.ViewIds.scan_file_item_tools_cloud)
        HomeStart.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已上传到云盘", ShadowToast.getTextOfLatestToast())
        assertTrue(ExamDocumentHelper.findDocumentById(did)!!.isCacheValid)
        // the uploaded version is the document's own: its row offers no sync (同步到云盘) for it
        assertFalse(ExamDocumentHelper.findDocumentById(did)!!.isVersionBehind)

        // a new phone, logged out with no documents and no files: the account logs in and the paper comes down whole
        StandInSupport.logOut()
        // Removing both the rows and the folder around the temp dir means the paper can only come
        // back from the cloud.
        ExamDocumentHelper.deleteDocuments(ExamDocumentHelper.queryAllDocuments())
        StorageDirs.getTempDir()!!.parentFile!!.deleteRecursively()
        HomeStart.logIn("13800001013", vip = true)
        // The download of the whole paper is given 20 s, twice the default wait.
        HomeStart.await(20_000) { ExamDocumentHelper.findDocumentById(did) != null }
        // 从云盘删除 on the row shows the downloaded paper is known to be in the cloud.
        HomeStart.await { Touch.byText(row(), "从云盘删除") != null }
        // Exactly one page file came down, and it exists on disk.
        assertTrue(File(ExamDocumentHelper.findScanFilesByKey(did)!!.single().getAvailablePath()!!).isFile)

        // so the row's tap removes it from the cloud; neither step changes the paper's version or date
        ShadowToast.reset()
        Thread.sleep(DebouncedClickListener.DEFAULT_INTERVAL) // the button takes one tap in its interval (real time)
        tapOnRow(R.ViewIds.scan_file_item_tools_cloud)
        HomeStart.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已从云盘删除", ShadowToast.getTextOfLatestToast())
        val stored = ExamDocumentHelper.findDocumentById(did)!!
        assertFalse(stored.isCacheValid)
        assertEquals(made, stored.updateTime)
    }

    @Test
    fun cloudSyncWithoutVipOffersVip() {
        filesWithNewPaper("13800001014", vip = false)
        tapOnRow(R.ViewIds.scan_file_item_tools_cloud)
        HomeStart.awaitStarted(home, ExamVipChargeActivity::class.java)
        // Without VIP, the VIP screen opens and nothing is uploaded.
        assertTrue(!ExamDocumentHelper.findDocumentById(did)!!.isCacheValid)
    }
}
