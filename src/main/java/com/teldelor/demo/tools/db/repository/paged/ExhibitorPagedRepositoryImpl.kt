/*
 * Builds exhibitor paging sources and counts for the page type fixed at construction, passing
 * search and favourite filters straight to exhibitorDAO. The list and its count take the same
 * arguments. Sponsored and recommended rows do not use the page type.
 */
package com.teldelor.demo.tools.db.repository.paged

import androidx.paging.PagingSource
import com.teldelor.demo.deeplinks.DeepLinkTarget
import com.teldelor.demo.deeplinks.TargetType
import com.teldelor.demo.feature.list.exhibitors.ExhibitorsPageType
import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.entity.helpers.paged.ExhibitorPagedDataModel
import kotlinx.coroutines.flow.Flow

/** The exhibitor list of one page type (exhibitors, pavilions or both), page by page. */
class ExhibitorPagedRepositoryImpl(private val db: AppDatabase, private val exhibitorsType: ExhibitorsPageType) {
    /**
     * A PagingSource serves one load cycle, so ask for a new one after each invalidation.
     */
    fun exhibitorsSource(search: String? = null, favorite: Boolean = false): PagingSource<Int, ExhibitorPagedDataModel> =
        db.exhibitorDAO().pagedExhibitors(exhibitorsType, search, favorite)

    fun countFlow(search: String? = null, favorite: Boolean = false): Flow<Int> =
        db.exhibitorDAO().pagedExhibitorsCount(exhibitorsType, search, favorite)

    /** The sponsors' exhibitors, of every page type. */
    fun sponsoredSource(): PagingSource<Int, ExhibitorPagedDataModel> = db.exhibitorDAO().pagedSponsoredExhibitors()

    fun recommended(): Flow<List<ExhibitorPagedDataModel>> = db.exhibitorDAO().recommendedExhibitors()

    /** The exhibitor that a deep link opens: the exhibitor itself, or the one that shows the media item. */
    fun exhibitorOf(link: DeepLinkTarget): ExhibitorPagedDataModel? = when (link.target) {
        // Exhibitor links carry the account id itself; e.g. id 12 goes straight to
        // exhibitorRow(12).
        TargetType.Exhibitor -> link.id
        // For media links the id is looked up first; a null result yields null without querying
        // the row.
        TargetType.ContentMedia -> db.exhibitorDAO().exhibitorIdByMedia(link.id)
        else -> null
    }?.let(::exhibitorRow)

    /** The exhibitor row of the account [id], or of the company of the person [id]. */
    fun exhibitorRow(id: Long): ExhibitorPagedDataModel? = db.exhibitorDAO().exhibitorRow(id)
}
