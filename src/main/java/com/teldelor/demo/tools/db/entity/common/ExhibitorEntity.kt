package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "exhibitor")
data class ExhibitorEntity(
    @PrimaryKey val id: Long,
    val name: String? = null,
    val company: String? = null,
    val slug: String? = null,
    val external_id: String? = null,
    val profile_is_visible: Boolean? = null,
    val country: String? = null,
    val logo: String? = null,
    val isPavilion: Boolean? = null,
    val isParent: Boolean? = null,
    val isNew: Boolean? = null,
)
