/*
 * Robolectric tests of the resend-scans and cancel-registration actions on SettingsActivity, run
 * against a Backend server loaded from event.json. start() gives every test a new server on a free
 * port, maps token-101 to account 101 and logs the app in as user 101 of event 1 with that token;
 * stop() shuts the server down. Both actions finish through background work, so waitUntil and
 * shownDialogTexts poll the main looper. The tests then check both what the user is shown (dialogs
 * and toasts) and what the server recorded in backend.scans and backend.cancelled.
 */
package com.teldelor.demo.settings

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.teldelor.demo.R
import com.teldelor.demo.Screen
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.models.pojo.EventCorePojo
import com.teldelor.demo.settings.cancelEventRegistration.CancelRegistrationDialog
import com.teldelor.demo.tools.db.scan.ScanDatabase
import com.teldelor.demo.tools.db.scan.ScanEntity
import com.teldelor.demo.tools.scanstore.ScanRepositoryApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import java.io.File
import java.util.concurrent.TimeUnit

/** The settings screen against the event platform's stand-in, logged in as account 101 of event 1. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Assigned in start() before each test, so every test has a server of its own.
     */
    private lateinit var backend: Backend
    private val app get() = AppDelegate.instance

    @Before
    fun start() {
        backend = Backend.start(0, File("../stubs/backend/event.json"))
        backend.tokens["token-101"] = 101L
        app.event = EventCorePojo(id = 1, apiUrl = backend.url() + "/api/")
        app.userId = 101
        app.userToken = "token-101"
    }

    @After
    fun stop() = backend.stop()

    /**
     * Checks done before each round and fails once ten seconds have passed since the call. Each
     * round advances the main looper's clock by one second and sleeps 20 ms, so that background
     * threads can post their results.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(20)
        }
    }

    private fun shownDialogTexts(): List<String> {
        var texts = emptyList<String>()
        // Becomes true only once the latest dialog exists and is showing; the let result is Unit,
        // which is never null. It captures the texts from the dialog's decor view at that moment.
        waitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts = Screen.texts(it.window!!.decorView) } != null }
        // The dismissed dialog stays the latest until a new one appears, but it is no longer
        // showing, so a later call waits for the next dialog instead of reading this one again.
        ShadowDialog.getLatestDialog().dismiss()
        return texts
    }

    @Test
    fun resendScansShowsSuccessThenTheStandInsError() {
        runBlocking {
            // Stores an unsent scan of code B-103 for event 1 and user 101, with product 201,
            // before the screen opens, so the resend has something to send.
            ScanRepositoryApi(ScanDatabase.create(ApplicationProvider.getApplicationContext()), app.dbRoom)
                .storeScan(ScanEntity(event = 1, user = 101, code = "B-103", time = 5), listOf(201), emptyMap())
        }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.btnResendScans)!!.performClick()
        // The first two texts are the dialog's title and its message.
        assertEquals(listOf("Success", "All badge scans have been sent."), shownDialogTexts().take(2))
        // The server has received exactly one scan for account 101, and its code is the one stored
        // above.
        assertEquals("B-103", backend.scans[101L]!!.single().asJsonObject["code"].asString)

        // With its tokens cleared the server no longer accepts token-101, so the second resend has
        // to show an error dialog with "not authorized".
        backend.tokens.clear()
        // Lets a second of main-looper time pass, so the second click does not come right after
        // the first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<android.view.View>(R.id.btnResendScans)!!.performClick()
        val error = shownDialogTexts()
        assertEquals(listOf("Error", "not authorized"), error.take(2))
    }

    @Test
    fun cancelRegistrationNeedsTheRightPassword() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.btnCancelRegistration)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The dialog is found as the only CancelRegistrationDialog fragment in the activity's
        // fragment manager.
        val dialog = activity.supportFragmentManager.fragments.single { it is CancelRegistrationDialog } as DialogFragment
        val view = dialog.requireView()
        val button = view.findViewById<android.view.View>(R.id.btnCancelRegistration)!!
        val password = view.findViewById<EditText>(R.id.tietPassword)!!
        // The cancel button starts disabled while the password field is empty.
        assertFalse(button.isEnabled)

        password.setText("wrong")
        assertTrue(button.isEnabled)
        button.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast())
        // After a rejected password the dialog stays added, so the user can try again.
        assertTrue(dialog.isAdded)

        password.setText("")
        // Clearing the field disables the button again, so the button is enabled exactly when the
        // field has text.
        assertFalse(button.isEnabled)
        password.setText("anna-pass")
        // As with the resend, a second of looper time passes before the next click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        button.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Done" }
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
        // A successful cancel closes the dialog, and the server records account 101 as cancelled.
        assertEquals(true, backend.cancelled[101L])

        // Opening the dialog a second time and sending the right password gets the server's answer
        // that the registration is already cancelled.
        activity.findViewById<android.view.View>(R.id.btnCancelRegistration)!!.performClick()
        ShadowLooper.idleMainLooper()
        val again = (activity.supportFragmentManager.fragments.single { it is CancelRegistrationDialog } as DialogFragment).requireView()
        again.findViewById<EditText>(R.id.tietPassword)!!.setText("anna-pass")
        again.findViewById<android.view.View>(R.id.btnCancelRegistration)!!.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Your registration is already cancelled." }
    }
}
