package com.teldelor.demo.models.session

import java.time.ZonedDateTime

/** When a session runs, and whether its time is shown in the user's own zone too. */
data class SessionTimeContainer(val start: ZonedDateTime, val end: ZonedDateTime, val showLocalTime: Boolean = false)
