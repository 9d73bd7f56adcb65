/*
 * Reads and prunes rows of the sponsor table through Room, and exposes lists as Flows that emit
 * again when the tables they read change. The sponsor lists and the count share one filter: a
 * sponsor is kept only if its id appears as a sponsor_id in SponsorshipEntity. The lists also
 * share one order, so allSponsors, sponsorsBySession and pagedSponsors line up, and
 * pagedSponsorsCount counts the rows pagedSponsors pages through.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.SponsorEntity
import com.teldelor.demo.tools.db.entity.helpers.AccountSponsor
import com.teldelor.demo.tools.db.entity.helpers.paged.SponsorPagedDataModel
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SponsorDAO : BaseDAOInterface<SponsorEntity>() {

    @Query("SELECT * FROM sponsor")
    abstract override fun getAll(): Flow<List<SponsorEntity>>

    /**
     * Removes every sponsor row whose id is not in idList, so passing the full set of current ids
     * prunes all other rows.
     */
    @Query("DELETE FROM sponsor WHERE id NOT IN (:idList)")
    abstract fun deleteById(idList: List<Long>)

    @Query("DELETE FROM sponsor WHERE id=:id")
    abstract fun delete(id: Long)

    /** The exhibitor account of the sponsor [id], if it has one. */
    @Query("SELECT exhibitor FROM sponsor WHERE id = :id")
    abstract fun exhibitorOf(id: Long): Long?

    @Transaction
    @Query(
            """
        SELECT * FROM sponsor
        WHERE id IN (SELECT sponsor_id FROM SponsorshipEntity)
        ORDER BY enabled ASC, -weight ASC, title
    """)
    /**
     * Sorts by enabled ascending, so 0 (false) comes before 1. Ties sort by -weight ascending,
     * which puts the heaviest weight first: weights 5 and 2 become -5 and -2, so 5 leads.
     * Remaining ties sort by title.
     */
    abstract fun allSponsors(): Flow<List<AccountSponsor>>

    @Transaction
    @Query(
            """
        SELECT * FROM sponsor
        WHERE id IN (SELECT sponsor_id FROM SponsorshipEntity)
        AND (:session IS NULL OR id IN (SELECT sponsor_id FROM SponsorshipSessionEntity WHERE session_id=:session))
        ORDER BY enabled ASC, -weight ASC, title
    """)
    /**
     * Also requires the sponsor to be linked to session in SponsorshipSessionEntity, and uses the
     * same order as allSponsors.
     */
    abstract fun sponsorsBySession(session: Long): Flow<List<AccountSponsor>>

    /** A page of the sponsors list, in the order of [allSponsors]. */
    @Transaction
    @Query("SELECT * FROM sponsor WHERE id IN (SELECT sponsor_id FROM SponsorshipEntity) ORDER BY enabled ASC, -weight ASC, title")
    abstract fun pagedSponsors(): PagingSource<Int, SponsorPagedDataModel>

    /**
     * Uses the same filter as pagedSponsors without the ordering, so the total matches the number
     * of paged rows.
     */
    @Query("SELECT COUNT(*) FROM sponsor WHERE id IN (SELECT sponsor_id FROM SponsorshipEntity)")
    abstract fun pagedSponsorsCount(): Flow<Int>
}
