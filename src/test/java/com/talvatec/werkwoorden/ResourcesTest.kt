/*
 * Checks through reflection that every generated R id resolves to a resource with the matching
 * entry name and type.
 */
package com.talvatec.werkwoorden

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import studio.talvatec.werkwoorden.R

/** Every id in the given R.java names the resource of that name in res/ (res/values/public.xml). */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun elkeIdUitRJavaWijstNaarZijnResource() {
        val resources = ApplicationProvider.getApplicationContext<WwNlApplication>().resources
        // Each nested class of R is one resource type, and its static fields are the ids, hence
        // getInt(null).
        R::class.java.classes.forEach { soort ->
            soort.fields.forEach { veld ->
                val id = veld.getInt(null)
                // Field names have underscores where resource names may have dots, so dots are
                // replaced before comparing.
                assertEquals(veld.name, resources.getResourceEntryName(id).replace('.', '_'))
                assertEquals(soort.simpleName, resources.getResourceTypeName(id))
            }
        }
        assertEquals("Werkwoorden", resources.getString(R.string.app_name))
    }
}
