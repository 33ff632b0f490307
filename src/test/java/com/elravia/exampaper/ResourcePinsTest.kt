package com.elravia.exampaper

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The committed R values must be the ids of the packaged resources, read back by name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcePinsTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun idOf(name: String, type: String) =
        context.resources.getIdentifier(name, type, context.packageName)

    @Test
    fun committedIdsResolveByName() {
        assertEquals(R.string.app_name, idOf("app_name", "string"))
        assertEquals(R.style.Theme_XSExamPaper, idOf("Theme.XSExamPaper", "style"))
        assertEquals(R.ViewIds.aboutus_icp_record, idOf("aboutus_icp_record", "id"))
        assertEquals(com.zalnevan.permission.R.id.jb_permission_cancel_view, idOf("jb_permission_cancel_view", "id"))
    }
}
