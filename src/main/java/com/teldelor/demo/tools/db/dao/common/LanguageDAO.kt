/*
 * Room DAO for the language table; getAll emits all rows as a Flow and emits again when language
 * changes.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.LanguageEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class LanguageDAO : BaseDAOInterface<LanguageEntity>() {

    @Query("SELECT * FROM language")
    abstract override fun getAll(): Flow<List<LanguageEntity>>
}
