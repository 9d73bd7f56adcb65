package com.teldelor.demo.feature.list.core

/** A favourite toggle's state: on or off, and whether the change is still being sent. */
data class FavoriteState(val isFav: Boolean, val update: Boolean)
