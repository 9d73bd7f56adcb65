package com.teldelor.demo.models

/** A meeting's place: its table or location. */
@JvmInline
value class MeetingInfo(val location: String?)
