/*
 * Reads and prunes the stand table through Room. floorPlanStands emits stands that have
 * coordinates and whose exhibitor value appears as a SponsorshipEntity id. getHallNameByStand
 * looks up a hall title from a stand title.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.teldelor.demo.floorplan.mapsindoor.StandAccountsHelper
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.StandEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class StandDAO : BaseDAOInterface<StandEntity>() {

    @Query("SELECT * FROM stand")
    abstract override fun getAll(): Flow<List<StandEntity>>

    /**
     * Removes every stand whose id is not in idList.
     */
    @Query("DELETE FROM stand WHERE id NOT IN (:idList)")
    abstract fun deleteById(idList: List<Long>)

    @Query("DELETE FROM stand WHERE id=:id")
    abstract fun delete(id: Long)

    @Transaction
    @Query("""
        SELECT * 
        FROM stand
        WHERE coord IS NOT NULL AND exhibitor IN (SELECT id FROM SponsorshipEntity)
    """)
    abstract fun floorPlanStands(): Flow<List<StandAccountsHelper>>

    @Query("""
        SELECT hall.title
        FROM stand 
        LEFT JOIN hall ON hall.id=stand.hall
        WHERE stand.title=:stand""")
    /**
     * Returns null when no stand has this title, or when the stand's hall has no matching row,
     * since the LEFT JOIN then yields a NULL title. If several stands share the title, the first
     * returned row is used.
     */
    abstract fun getHallNameByStand(stand: String): String?
}
