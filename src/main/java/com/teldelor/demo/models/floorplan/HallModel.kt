package com.teldelor.demo.models.floorplan

/** A hall of the event; id -1 when only its name is known. */
data class HallModel(val id: Long, val title: String?)
