/*
 * Finds every ViewBinding class compiled into the listed packages by scanning class directories on
 * the test class path. It then inflates each binding's layout with the app theme. If a view the
 * binding reads is missing or of another type, the binding throws inside inflate. Reflection wraps
 * that in InvocationTargetException, and the test fails with the binding's name and the cause.
 * Each package must yield at least one binding, so an empty or unreachable package fails instead
 * of passing silently.
 */
package com.elravia.exampaper.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.elravia.exampaper.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * Every view binding in the build inflates its own layout: a layout that lacks a view the binding reads,
 * or whose root or views are of another type, fails here with the binding's name.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    private val packages = listOf(
        "com.elravia.exampaper.databinding", "com.zalnevan.feedback.databinding",
        "com.zalnevan.permission.databinding", "com.dordenia.common.databinding", "com.zalnevan.uc.databinding"
    )

    private fun bindingClasses(pkg: String): List<Class<*>> {
        // Only file: URLs are kept. A package found only inside a jar gives no directory and so no
        // classes here.
        val dirs = javaClass.classLoader!!.getResources(pkg.replace('.', '/')).toList()
            .filter { it.protocol == "file" }.map { File(it.toURI()) }
        // distinct merges a class name found in more than one directory. Sorting keeps the order
        // fixed, so failures come out in the same sequence on every run.
        return dirs.flatMap { it.list()!!.toList() }.filter { it.endsWith("Binding.class") }.distinct().sorted()
            .map { Class.forName(pkg + "." + it.removeSuffix(".class")) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) }
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_XSExamPaper)
        val inflater = LayoutInflater.from(context)
        for (pkg in packages) {
            val classes = bindingClasses(pkg)
            assertTrue("no bindings in $pkg", classes.isNotEmpty())
            for (cls in classes) {
                val binding = try {
                    // Matching the exact parameter list picks the one-argument inflate and skips
                    // the overloads that also take a parent or an attach flag.
                    val plain = cls.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java)) }
                    if (plain != null) {
                        plain.invoke(null, inflater)
                    } else {
                        // <merge> layouts inflate into the parent they are given
                        cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                            .invoke(null, inflater, FrameLayout(context))
                    }
                } catch (e: InvocationTargetException) {
                    // fail throws, so binding is only assigned when inflate returned normally.
                    fail("${cls.simpleName}: ${e.targetException}")
                }
                assertNotNull(cls.simpleName, (binding as ViewBinding).root)
            }
        }
    }
}
