/*
 * An id with a nullable url, title and position.
 */
package com.teldelor.demo.content.model

data class ContentDBModel(val id: Long, val url: String?, val title: String?, val position: Int?)
