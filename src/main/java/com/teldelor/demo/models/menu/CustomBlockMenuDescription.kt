package com.teldelor.demo.models.menu

import java.io.Serializable

/** A custom block of the event's menu: its title and its full-info content (HTML with link anchors). */
data class CustomBlockMenuDescription(val id: Long, val title: String?, val content: String?) : Serializable
