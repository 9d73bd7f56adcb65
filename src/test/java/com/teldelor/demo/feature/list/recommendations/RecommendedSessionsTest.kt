/*
 * Robolectric test of the schedule button on a recommended session card, run against a stub
 * backend that is started from a JSON event file and stopped after each test. The test points the
 * app's event at that backend and signs in account 101 with a token the backend knows. It then
 * seeds sessions into the Room database and opens the sessions screen showing two rows and one
 * card. Tapping the card's button must relabel it, store session 2 in the local user-session table
 * and record one favourite of type ExhibitorEvent for account 101 on the backend.
 */
package com.teldelor.demo.feature.list.recommendations

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.list.sessions.openSessions
import com.teldelor.demo.feature.list.sessions.seedSessions
import com.teldelor.demo.main.MainActivity
import com.teldelor.demo.models.User
import com.teldelor.demo.models.pojo.EventCorePojo
import com.teldelor.demo.settle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.Backend
import java.io.File

/** The recommended sessions' cards on top of the sessions list, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class RecommendedSessionsTest {
    /**
     * A getter, so every use reads the current application instance rather than one captured when
     * the test object was built.
     */
    private val app get() = AppDelegate.instance
    /**
     * JUnit builds a new test object for each test, so each test gets its own backend, and stop()
     * shuts it down afterwards.
     */
    private val backend = Backend.start(0, File("../stubs/backend/event.json"))

    @After fun stop() = backend.stop()

    @Test
    fun aCardSchedulesItsSessionOnTheBackendAndShowsItScheduled() {
        app.event = EventCorePojo(id = 1, apiUrl = backend.url() + "/api/")
        // The token is registered under 101, the same id as the user set below, which is why the
        // favourite is later looked up under the key 101L.
        app.userToken = "t101".also { backend.tokens[it] = 101L }
        app.user = User(User.Account(101))
        seedSessions(app.dbRoom)
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().openSessions(rows = 2, cards = 1).requireView()
        // Both helpers look the views up again on every call instead of keeping references, since
        // the card may be bound again after the click.
        fun card() = view.findViewById<RecyclerView>(R.id.topList)!!.findViewHolderForAdapterPosition(0)!!.itemView
        fun button() = card().findViewById<TextView>(R.id.scheduleButton)!!
        assertEquals("Add to schedule", button().text.toString())
        button().performClick()
        // Waits until the label flips. The assertion after it then fails with the actual text if
        // the label never changed.
        settle { button().text.toString() == "In my schedule" }
        assertEquals("In my schedule", button().text.toString())
        // Only session 2 ends up in the user-session table, read once from the DAO's flow.
        assertEquals(listOf(2L), runBlocking { app.dbRoom.userSessionDAO().getAll().first().map { it.id.toLong() } })
        assertEquals(2L, backend.favourites[101L]!!.single().asJsonObject["id"].asLong)
        assertEquals("ExhibitorEvent", backend.favourites[101L]!!.single().asJsonObject["type"].asString)
    }
}
