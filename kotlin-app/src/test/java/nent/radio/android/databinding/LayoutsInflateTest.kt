/*
 * Inflates every layout under src/main/res/layout through its generated view binding class, which
 * is found by name and called by reflection. It then checks that each final View or nested binding
 * field holds an instance of its declared type.
 */
package nent.radio.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewbinding.ViewBinding

import com.google.android.material.tabs.TabItem

import nent.radio.android.ProgramA

import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {

    /** A <merge> that FeedSectionView inflates into itself; it has no binding class. */
    private val withoutBinding = setOf("feed_section_view")

    @Test
    fun everyLayoutInflatesThroughItsBindingWithEachBoundViewOfItsType() {
        // The layouts hold the navigation host and the program's Hilt views, so they inflate in
        // MainActivity, which leaves its splash theme for the application's theme when it starts.
        val context = ProgramA.startMain()
        val inflater = context.layoutInflater
        // The path is resolved against the test run's working directory.
        val layouts = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted() - withoutBinding
        // Guards against a wrong folder or a short list passing with few or no layouts checked.
        assertTrue(layouts.size >= 40)

        for (layout in layouts) {
            // Follows view binding's naming: "fragment_home" splits into fragment and home, each
            // is capitalised, and the result is "FragmentHomeBinding".
            val name = layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            val bindingClass = Class.forName("nent.radio.android.databinding.$name")
            val binding = try {
                // Calls the generated static inflate(LayoutInflater, ViewGroup, boolean). A
                // throwaway FrameLayout parent with attach set to false lets the inflater build
                // layout params without attaching the view.
                bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                    .invoke(null, inflater, FrameLayout(context), false) as ViewBinding
            } catch (e: InvocationTargetException) {
                // Reflection wraps an inflation failure, so its cause is rethrown under the
                // layout's name.
                throw AssertionError(layout, e.cause)
            }
            assertNotNull(layout, binding.root)
            for (field in bindingClass.fields) {
                val bound = View::class.java.isAssignableFrom(field.type) || ViewBinding::class.java.isAssignableFrom(field.type)
                // A TabLayout makes its TabItems into tabs, not child views: their fields stay null on a device too.
                if (!bound || !Modifier.isFinal(field.modifiers) || field.type == TabItem::class.java) continue
                // A null field fails too, since isInstance(null) is false.
                assertTrue("$layout: ${field.name} is not a ${field.type.simpleName}", field.type.isInstance(field.get(binding)))
            }
        }
    }
}
