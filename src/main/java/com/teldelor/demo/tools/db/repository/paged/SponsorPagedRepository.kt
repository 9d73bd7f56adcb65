/*
 * Returns the sponsor paging source and count straight from sponsorDAO.
 */
package com.teldelor.demo.tools.db.repository.paged

import androidx.paging.PagingSource
import com.teldelor.demo.feature.list.core.PagedAppConfig
import com.teldelor.demo.feature.list.core.PagingSourceParameters
import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.entity.helpers.paged.SponsorPagedDataModel
import kotlinx.coroutines.flow.Flow

/** The event's sponsors (those with a sponsorship), page by page. */
class SponsorPagedRepository(private val db: AppDatabase) {
    /**
     * The argument is never read, so every call returns the same count query; the annotation
     * silences the warning.
     */
    @Suppress("UNUSED_PARAMETER")
    fun countFlow(parameters: PagingSourceParameters): Flow<Int> = db.sponsorDAO().pagedSponsorsCount()

    /**
     * config is not read either; each call builds the same unfiltered source.
     */
    @Suppress("UNUSED_PARAMETER")
    fun sponsorsSource(config: PagedAppConfig?): PagingSource<Int, SponsorPagedDataModel> = db.sponsorDAO().pagedSponsors()
}
