/*
 * Result row pairing a chat id with its local_deleted flag.
 */
package com.teldelor.demo.tools.db.entity.helpers

data class ChatToDelete(val id: String, val local_deleted: Boolean?)
