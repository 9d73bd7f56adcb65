/*
 * Checks that a list of EventCorePojo comes back unchanged through eventsToJson and then
 * parseEvents.
 */
package com.teldelor.demo.models.pojo

import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.ZoneId
import java.time.ZoneOffset

class EventCorePojoTest {

    @Test
    fun eventListSurvivesARoundTripThroughJson() {
        // The first event sets zone id, offset and multilogin, while the second sets only id and
        // title, so the defaults must round-trip too.
        val events = listOf(
            EventCorePojo(EventPojo(id = 1, title = "Demo Expo", start = 1781258400, city = "Leipzig", apiUrl = "http://127.0.0.1:1/api/",
                webUrl = "http://127.0.0.1:1", timeZone = ZoneId.of("Europe/Berlin"), timeZoneOffset = ZoneOffset.ofHours(2), multilogin = true)),
            EventCorePojo(id = 2, title = "Second"),
        )
        assertEquals(events, EventCorePojo.parseEvents(EventCorePojo.eventsToJson(events)))
    }
}
