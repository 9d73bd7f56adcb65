/*
 * Reads and prunes SponsorshipEntity rows and their session links in SponsorshipSessionEntity.
 * insertSessions stores the links and deleteSessionsBySponsorId removes links for sponsors outside
 * a given list. sponsorShips reads those links to build display flags for each cover sponsorship:
 * it tests whether the sponsorship is linked to any session, and whether any linked session has a
 * type whose title matches a keyword.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.SponsorshipEntity
import com.teldelor.demo.tools.db.entity.common.SponsorshipSessionEntity
import com.teldelor.demo.tools.db.entity.helpers.SponsorInfo
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SponsorshipDAO : BaseDAOInterface<SponsorshipEntity>() {

    @Query("SELECT * FROM SponsorshipEntity")
    abstract override fun getAll(): Flow<List<SponsorshipEntity>>

    /**
     * Matches on the id column: every SponsorshipEntity row whose id is not in idList is removed.
     */
    @Query("DELETE FROM SponsorshipEntity WHERE id NOT IN (:idList)")
    abstract fun deleteBySponsorId(idList: List<Long>)

    @Query("DELETE FROM SponsorshipEntity WHERE id=:id")
    abstract fun deleteBySponsor(id: Long)

    /**
     * Each EXISTS gives 1 or 0 for sponsorship k. show_in_session and show_in_cover are 1 whenever
     * k has any session link, even one whose session row is missing, because of the LEFT JOINs.
     * The other flags also need the linked session's type title to match a LIKE pattern. SQLite
     * LIKE ignores ASCII case, so a type titled 'Poster Area' sets show_in_posters. A title
     * containing 'product' sets both show_in_exhibitors and show_in_products. A missing session or
     * type leaves the title NULL, so that link sets none of the keyword flags.
     */
    @Query("""
        SELECT *, 
          EXISTS(SELECT s.id
              FROM sponsorshipsessionentity AS x
              LEFT JOIN session AS s ON x.session_id=s.id
              WHERE x.sponsor_id=k.id
          ) as show_in_session,               
          EXISTS(SELECT s.id
              FROM sponsorshipsessionentity AS x
              LEFT JOIN session AS s ON x.session_id=s.id
              LEFT JOIN sessiontype as t ON t.id=s.type
              WHERE x.sponsor_id=k.id AND t.title like '%poster%'
          ) as show_in_posters,
          EXISTS(SELECT s.id
              FROM sponsorshipsessionentity AS x
              LEFT JOIN session AS s ON x.session_id=s.id
              LEFT JOIN sessiontype as t ON t.id=s.type
              WHERE x.sponsor_id=k.id
              AND (t.title like '%exhibit%'
                OR t.title like '%expo%'
                OR t.title like '%expositor%'
                OR t.title like '%company%'
                OR t.title like '%companies%' 
                OR t.title like '%product%' 
              )
          ) as show_in_exhibitors,
          EXISTS(SELECT s.id
              FROM sponsorshipsessionentity AS x
              LEFT JOIN session AS s ON x.session_id=s.id
              LEFT JOIN sessiontype as t ON t.id=s.type
              WHERE x.sponsor_id=k.id
              AND (t.title like '%attendee%'
                OR t.title like '%networking%'
                OR t.title like '%party%'
              )
          ) as show_in_attendees,        
          EXISTS(SELECT s.id
              FROM sponsorshipsessionentity AS x
              LEFT JOIN session AS s ON x.session_id=s.id
              LEFT JOIN sessiontype as t ON t.id=s.type
              WHERE x.sponsor_id=k.id AND t.title like '%product%'
          ) as show_in_products,
          EXISTS(SELECT s.id 
              FROM sponsorshipsessionentity AS x
              LEFT JOIN session AS s ON x.session_id=s.id 
              WHERE x.sponsor_id=k.id) as show_in_cover
           FROM SponsorshipEntity AS k
           WHERE k.cover
           ORDER BY COALESCE(weight, 0) DESC""")
    /**
     * Returns only rows where k.cover is true, highest weight first. COALESCE sorts a NULL weight
     * as 0, so weights 3, NULL and -1 come out in that order.
     */
    abstract fun sponsorShips(): Flow<List<SponsorInfo>>

    /**
     * A link row that clashes on its key replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSessions(list: List<SponsorshipSessionEntity>)

    /** Session links of sponsorships not in [idList] are deleted. */
    @Query("DELETE FROM SponsorshipSessionEntity WHERE sponsor_id NOT IN (:idList)")
    abstract fun deleteSessionsBySponsorId(idList: List<Long>)
}
