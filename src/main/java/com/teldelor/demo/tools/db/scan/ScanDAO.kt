/*
 * Reads and writes lead scans and their product links in the scan database. A scan is inserted
 * together with its products in one transaction. It is later updated whole, by account only or by
 * state, and found again by its identifying fields. It is deleted by id list or by code and time.
 */
package com.teldelor.demo.tools.db.scan

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.teldelor.demo.tools.db.entity.helpers.ScanProductsModel
import com.teldelor.demo.tools.scanstore.ScanError

@Dao
abstract class ScanDAO {
    /**
     * With REPLACE the returned row id is the newly generated one when id is 0.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(scan: ScanEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertProducts(list: List<ScanProductRelation>)

    /**
     * Runs both inserts in one transaction; e.g. new id 7 with products [3, 5] adds rows (7, 3)
     * and (7, 5).
     */
    @Transaction
    open fun insert(scan: ScanEntity, products: List<Long>): Long =
        insert(scan).also { id -> insertProducts(products.map { ScanProductRelation(id, it) }) }

    @Update
    abstract fun update(scan: ScanEntity)

    @Update(entity = ScanEntity::class)
    abstract fun updateAccount(account: ScanEntity.UpdateAccount)

    @Query("UPDATE scan SET state = :state WHERE id = :id")
    abstract fun updateState(id: Long, state: ScanError)

    /**
     * Finds a stored scan without its local id, by the four fields that describe it.
     */
    @Query("SELECT id FROM scan WHERE event = :event AND user = :user AND code = :code AND time = :time LIMIT 1")
    abstract fun localId(event: Long, user: Long, code: String, time: Long): Long?

    @Query("SELECT product FROM scan_product WHERE id = :id")
    abstract fun products(id: Long): List<Long>

    @Transaction
    @Query("SELECT * FROM scan WHERE event = :event AND user = :user ORDER BY time DESC")
    abstract fun allFor(event: Long, user: Long): List<ScanProductsModel>

    /**
     * sent = 0 picks the unsent rows, oldest first.
     */
    @Query("SELECT * FROM scan WHERE sent = 0 ORDER BY time")
    abstract fun unsent(): List<ScanEntity>

    @Query("SELECT DISTINCT account FROM scan WHERE account IS NOT NULL")
    abstract fun accounts(): List<Long>

    /**
     * Limited to one event and user, so ids in the list that belong to other users' scans are left
     * in place.
     */
    @Query("DELETE FROM scan WHERE event = :event AND user = :user AND id IN (:scans)")
    abstract fun delete(event: Long, user: Long, scans: List<Long>)

    @Query("DELETE FROM scan WHERE code = :code AND time = :time")
    abstract fun delete(code: String, time: Long)
}
