package com.elravia.exampaper

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The committed R values must be the ids of the packaged resources, read back by name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcePinsTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * getIdentifier returns 0 for an unknown name, and 0 is never a resource id.
     */
    private fun idOf(name: String, type: String) =
        context.resources.getIdentifier(name, type, context.packageName)

    @Test
    fun committedIdsResolveByName() {
        assertEquals(R.string.app_name, idOf("app_name", "string"))
        assertEquals(R.style.Theme_XSExamPaper, idOf("Theme.XSExamPaper", "style"))
        assertEquals(R.ViewIds.aboutus_icp_record, idOf("aboutus_icp_record", "id"))
        assertEquals(com.zalnevan.permission.R.id.jb_permission_cancel_view, idOf("jb_permission_cancel_view", "id"))

        // Every committed name the sources read (R.type.name) is the name of the resource its value pins
        // (a resource's dots are underscores in R), and that name resolves to the value.
        val read = File("src/main/java").walk().filter { it.extension in setOf("kt", "java") && it.name != "R.java" }
            .flatMap { Regex("""\bR\.(\w+)\.(\w+)""").findAll(it.readText()).map { m -> m.value.substring(2) } }.toSet()
        // Only fields whose R.type.name is read in the sources are checked; styleable holds arrays
        // and indices, not resource ids.
        val elsewhere = listOf(R::class.java, com.dordenia.common.R::class.java,
            com.zalnevan.feedback.R::class.java, com.zalnevan.permission.R::class.java)
            .flatMap { r -> r.declaredClasses.flatMap { type -> type.declaredFields.map { type.simpleName to it } } }
            .filter { (type, field) -> type != "styleable" && "$type.${field.name}" in read }
            .filter { (type, field) ->
                val value = field.getInt(null)
                // A value that no resource has throws; it is caught as null and counts as a
                // mismatch.
                val name = runCatching { context.resources.getResourceEntryName(value) }.getOrNull()
                // View ids sit in the ViewIds class but resolve under type "id"; a resource named
                // Theme.X is Theme_X in R.
                name?.replace('.', '_') != field.name || idOf(name, if (type == "ViewIds") "id" else type) != value
            }.map { (type, field) -> "R.$type.${field.name}" }
        // Comparing with an empty list makes a failure show every stale pin at once.
        assertEquals(emptyList<String>(), elsewhere)
    }
}
