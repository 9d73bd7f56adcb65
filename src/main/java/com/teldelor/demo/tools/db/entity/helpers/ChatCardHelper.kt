/*
 * Plain result row for a chat card whose property names match the query's column names; only name
 * has no default value.
 */
package com.teldelor.demo.tools.db.entity.helpers

data class ChatCardHelper(
    val id: String? = null,
    val name: String?,
    val logo_uri: String? = null,
    val session_channel: String? = null,
    val push_message_title: String? = null,
    val push_message_body: String? = null,
    val created_at: Long? = null,
    val is_read: Boolean? = null,
    val creator: String? = null,
    val business_id: String? = null,
    val chat_owner_id: String? = null,
    val status: String? = null,
)
