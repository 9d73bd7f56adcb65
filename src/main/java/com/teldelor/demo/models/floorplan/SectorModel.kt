package com.teldelor.demo.models.floorplan

/** A stand (sector) of a hall; id -1 when only its name is known. */
data class SectorModel(val id: Long, val title: String?)
