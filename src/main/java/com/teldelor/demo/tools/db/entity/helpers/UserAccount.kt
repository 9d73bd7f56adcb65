package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import androidx.room.Relation
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity

/** The user's account row with the exhibitor it belongs to. */
data class UserAccount(
    @Embedded val account: AccountEntity,
    @Relation(parentColumn = "exhibitor", entityColumn = "id") val exhibitor: ExhibitorEntity? = null,
)
