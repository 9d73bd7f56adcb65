package com.teldelor.demo.tools.db.repository.paged

import androidx.paging.PagingSource
import com.teldelor.demo.feature.list.exhibitors.ExhibitorsPageType
import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.entity.helpers.paged.ExhibitorPagedDataModel
import kotlinx.coroutines.flow.Flow

/** The exhibitor list of one page type (exhibitors, pavilions or both), page by page. */
class ExhibitorPagedRepositoryImpl(private val db: AppDatabase, private val exhibitorsType: ExhibitorsPageType) {
    fun exhibitorsSource(search: String? = null, favorite: Boolean = false): PagingSource<Int, ExhibitorPagedDataModel> =
        db.exhibitorDAO().pagedExhibitors(exhibitorsType, search, favorite)

    fun countFlow(search: String? = null, favorite: Boolean = false): Flow<Int> =
        db.exhibitorDAO().pagedExhibitorsCount(exhibitorsType, search, favorite)
}
