/*
 * Result row for a chat group card where only id is non-null.
 */
package com.teldelor.demo.tools.db.entity.helpers

data class ChatGroupCardHelper(val id: String, val name: String?, val channel: String?, val local_deleted: Boolean?, val group_admin: String?, val group_type: String?)
