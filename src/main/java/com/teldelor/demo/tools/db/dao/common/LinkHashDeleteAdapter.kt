/*
 * Deletes the link_hash row whose id equals the entity's id; no other field of the entity is
 * bound.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.LinkHashEntity

internal class LinkHashDeleteAdapter  : EntityDeleteOrUpdateAdapter<LinkHashEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `link_hash` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: LinkHashEntity) {
        statement.bindLong(1, entity.id)
    }
}
