package com.teldelor.demo.profile.exhibitor.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorMetaDataEntity

data class ExhibitorProfileDbModel(
    @Embedded val account: AccountEntity,
    @Relation(parentColumn = "id", entityColumn = "id") val exhibitor: ExhibitorEntity?,
    @Relation(parentColumn = "id", entityColumn = "account_id") val meta: List<ExhibitorMetaDataEntity>,
)
