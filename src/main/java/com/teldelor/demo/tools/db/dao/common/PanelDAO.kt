/*
 * Room DAO for the panel table; getAll emits all rows as a Flow and emits again when panel
 * changes.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.PanelEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class PanelDAO: BaseDAOInterface<PanelEntity>() {

    @Query("SELECT * FROM panel")
    abstract override fun getAll(): Flow<List<PanelEntity>>

}
