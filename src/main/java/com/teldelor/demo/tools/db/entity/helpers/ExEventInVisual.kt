/*
 * Pairs a numeric id with a nullable external_id string, compared by value.
 */
package com.teldelor.demo.tools.db.entity.helpers

data class ExEventInVisual(val id: Long, val external_id: String?)
