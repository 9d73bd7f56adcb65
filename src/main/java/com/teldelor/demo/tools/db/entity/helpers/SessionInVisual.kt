/*
 * Pairs a session id with its nullable external_id, compared by value.
 */
package com.teldelor.demo.tools.db.entity.helpers

data class SessionInVisual(val id: Long, val external_id: String?)
