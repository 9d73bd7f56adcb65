package com.teldelor.demo.feature.list.core

/** Whether an object is the user's favourite, and whether that change is still on its way to the server. */
data class FavoriteState(val isFavorite: Boolean, val inProgress: Boolean, val isDisableRemoveSchedule: Boolean = false)
