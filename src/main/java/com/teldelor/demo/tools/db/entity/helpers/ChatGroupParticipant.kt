/*
 * Result row for a group participant: an id plus nullable contact and profile columns.
 */
package com.teldelor.demo.tools.db.entity.helpers

data class ChatGroupParticipant(val id: Long, val first_name: String?, val last_name: String?, val job_title: String?, val photoFile: String?, val email: String?, val phone: String?, val company: String?, val url: String?)
