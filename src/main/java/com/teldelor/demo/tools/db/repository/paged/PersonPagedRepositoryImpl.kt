/*
 * Hands the person filters to accountDAO's paged query and its count, reading the person type from
 * info on each call.
 */
package com.teldelor.demo.tools.db.repository.paged

import androidx.paging.PagingSource
import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.entity.helpers.paged.PersonPagedModel
import kotlinx.coroutines.flow.Flow

/**
 * The persons of the event [eventId] that [info] selects, page by page; with GDPR on, only those who agreed;
 * of one [session] when given; [recommended] keeps those recommended to the user.
 */
class PersonPagedRepositoryImpl(private val db: AppDatabase, val eventId: Long, private val info: PersonPagedRepositoryInfo) {
    /**
     * Casts info to Any; any other subclass throws ClassCastException.
     */
    private val type get() = (info as PersonPagedRepositoryInfo.Any).type

    /**
     * The GDPR switch is sent to the SQL as 1 or 0.
     */
    fun personsSource(isEnableGDPR: Boolean, search: String? = null, favorite: Boolean = false, session: Long? = null, recommended: Boolean = false): PagingSource<Int, PersonPagedModel> =
        db.accountDAO().pagedPersons(type, if (isEnableGDPR) 1 else 0, search, favorite, session, recommended)

    /**
     * Counts with the same filters except recommended, which this method does not take.
     */
    fun countFlow(isEnableGDPR: Boolean, search: String? = null, favorite: Boolean = false, session: Long? = null): Flow<Int> =
        db.accountDAO().pagedPersonsCount(type, if (isEnableGDPR) 1 else 0, search, favorite, session)
}
