/*
 * Checks small shared helpers under Robolectric, each test giving one helper normal, empty or
 * sentinel input. The image view is built on what Screen.launch().get() returns. It is fed
 * anonymous Imaginable items that differ only in showPlaceholder.
 */
package com.teldelor.libraries.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.gson.GsonBuilder
import com.teldelor.demo.R
import com.teldelor.demo.Screen
import com.teldelor.libraries.utils.extension.equalsIgnoreOrder
import com.teldelor.libraries.utils.extension.getAppString
import com.teldelor.libraries.utils.extension.getLongOptional
import com.teldelor.libraries.utils.extension.getQueryParameterSafe
import com.teldelor.libraries.utils.extension.getStringSafe
import com.teldelor.libraries.utils.extension.set
import com.teldelor.libraries.utils.helpers.AppString
import com.teldelor.libraries.utils.interfaces.Imaginable
import com.teldelor.libraries.utils.json.BooleanSerializer
import com.teldelor.libraries.utils.widget.UniversalExternalImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun listsCompareAsMultisets() {
        // Counts matter as well as membership. [1, 2, 2] and [2, 1, 2] match, while [1, 1, 2] and
        // [1, 2, 2] hold the same values in different numbers and must not. A null other list
        // gives false.
        assertTrue(listOf(1, 2, 2).equalsIgnoreOrder(listOf(2, 1, 2)))
        assertFalse(listOf(1, 1, 2).equalsIgnoreOrder(listOf(1, 2, 2)))
        assertFalse(listOf(1).equalsIgnoreOrder(null))
    }

    @Test
    fun stringsAndAddressesAreReadSafely() {
        // Id 0 is never a valid resource, and getString would throw Resources.NotFoundException
        // for it; the safe form answers null.
        assertNull(context.getStringSafe(0))
        assertEquals(context.getString(R.string.app_name), context.getStringSafe(R.string.app_name))
        assertEquals("3 " + context.getString(R.string.app_name), context.getAppString(AppString.AppStringWithPrefix(3, AppString.Resources(R.string.app_name))))
        assertEquals("42", Uri.parse("https://front/index/loginAppDone?user_id=42").getQueryParameterSafe("user_id"))
        // A mailto URI is opaque, and Uri.getQueryParameter throws UnsupportedOperationException
        // on opaque URIs; the safe form answers null.
        assertNull(Uri.parse("mailto:someone@example.org").getQueryParameterSafe("user_id"))
    }

    @Test
    fun booleansParseFromNumbersAndStrings() {
        val gson = GsonBuilder().registerTypeAdapter(Boolean::class.java, BooleanSerializer()).create()
        // Each JSON text goes through the registered adapter in turn: a bare boolean, the numbers
        // 1 and 0, then the quoted strings 1 and false.
        val values = listOf("true", "1", "0", "\"1\"", "\"false\"").map { gson.fromJson(it, Boolean::class.java) }
        assertEquals(listOf(true, true, false, true, false), values)
    }

    @Test
    fun storedNumbersAreOptional() {
        val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
        // -1 is the value that means unset. A missing key gives null and a stored 7 comes back.
        // Storing -1 again reads as null, just like the missing key.
        assertNull(prefs.getLongOptional("stamp", -1L))
        prefs["stamp"] = 7L
        assertEquals(7L, prefs.getLongOptional("stamp", -1L))
        prefs["stamp"] = -1L
        assertNull(prefs.getLongOptional("stamp", -1L))
    }

    @Test
    fun anImageWithoutPhotoShowsThePlaceholderOnlyWhenWanted() {
        val image = UniversalExternalImage(Screen.launch().get())
        fun item(placeholder: Boolean) = object : Imaginable {
            override val initials = "AB"
            override val photoSuffix: String? = null
            override val imageBucket = "http://127.0.0.1/"
            override val showPlaceholder = placeholder
        }
        // Starts as Unit rather than null, so the null check below proves the callback ran and was
        // given null.
        var loaded: Any? = Unit
        image.setImageSource(item(true)) { loaded = it }
        assertNull(loaded)
        assertTrue(image.drawable is ColorDrawable)
        image.setImageSource(item(false))
        assertNull(image.drawable)
    }
}
