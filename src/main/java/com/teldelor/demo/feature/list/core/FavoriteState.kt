package com.teldelor.demo.feature.list.core

/** The favourite state of an object, and whether a change of it is under way. */
data class FavoriteState(val isFav: Boolean, val update: Boolean)
