/*
 * Carries one chat message's fields flat. uuid is the only field that can never be null.
 */
package com.teldelor.demo.tools.db.entity.helpers

data class MessageOwner(val id: Long?, val uuid: String, val deleted: Boolean?, val text: String?, val read: Boolean?, val sent: Boolean?, val file: String?, val file_thumb: String?, val sender: String?, val status: String?, val time: Long?, val to_card: String?)
