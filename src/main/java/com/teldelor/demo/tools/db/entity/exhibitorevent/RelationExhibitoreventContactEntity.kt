/*
 * Links an exhibitor event session to a contact id, once per pair.
 */
package com.teldelor.demo.tools.db.entity.exhibitorevent

import androidx.room.Entity

@Entity(tableName = "rel_exhibitorevent_contact", primaryKeys = ["session", "contact"])
data class RelationExhibitoreventContactEntity(
    val session: Long,
    val contact: Long,
)
