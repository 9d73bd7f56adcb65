/*
 * Room DAO over invisual that also reads favorite, session and xevent to map between stand names,
 * vendor ids and event records. The Flow queries are re-emitted by Room when the tables they read
 * change; the other lookups run once and return null when no row matches.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.InVisualEntity
import com.teldelor.demo.tools.db.entity.helpers.ExEventInVisual
import com.teldelor.demo.tools.db.entity.helpers.SessionInVisual
import kotlinx.coroutines.flow.Flow

@Dao
abstract class InVisualDAO: BaseDAOInterface<InVisualEntity>() {

    @Query("SELECT * FROM invisual")
    abstract override fun getAll(): Flow<List<InVisualEntity>>

    @Transaction
    @Query("DELETE FROM invisual")
    abstract fun deleteAll()

    /**
     * Joins favorite rows with is_exhibitor = 0 to xevent on item_id = xevent.id and emits the
     * external_id of each match.
     */
    @Transaction
    @Query("SELECT b.external_id FROM favorite a INNER JOIN xevent b WHERE a.is_exhibitor = 0 AND a.item_id = b.id")
    abstract fun getEventsFavoriteExternalIds(): Flow<List<String>>

    /**
     * Finds the session whose guid equals id, then maps the xevent row with that session's id to
     * SessionInVisual.
     */
    @Query("SELECT b.* FROM session a INNER JOIN xevent b WHERE a.guid = :id AND a.id = b.id")
    abstract fun getSessionByExternalId(id: String): SessionInVisual?

    @Query("SELECT vendor_id FROM invisual WHERE stand_name = :stand")
    abstract fun getVendorByStandName(stand: String): String?

    @Query("SELECT * FROM xevent WHERE external_id = :id")
    abstract fun getExEventByExternalId(id: String): ExEventInVisual?
}
