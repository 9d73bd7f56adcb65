package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity

/** An account row with the exhibitor row of the same id, when the account is an exhibitor. */
data class Account(
    @Embedded val account: AccountEntity,
    @Relation(parentColumn = "id", entityColumn = "id", entity = ExhibitorEntity::class) val exhibitor: Exhibitor? = null,
) {
    data class Exhibitor(@Embedded val exhibitor: ExhibitorEntity)
}
