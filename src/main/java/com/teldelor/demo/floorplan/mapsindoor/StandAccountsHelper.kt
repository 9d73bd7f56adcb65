/*
 * Room result that pairs a stand row with the account whose id matches the stand's exhibitor
 * column, or null when none matches.
 */
package com.teldelor.demo.floorplan.mapsindoor

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.StandEntity

data class StandAccountsHelper(
    @Embedded val stand: StandEntity,
    @Relation(parentColumn = "exhibitor", entityColumn = "id") val account: AccountEntity?,
)
