/*
 * Pairs a meeting id with a nullable status string.
 */
package com.teldelor.demo.tools.db.entity.update

data class UserMeetingStatusUpdate(val id: Long, val status: String?)
