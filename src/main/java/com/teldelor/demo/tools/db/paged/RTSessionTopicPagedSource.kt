/*
 * Turns each page of a raw topic query into TopicPagedDataModel items, with their table groups,
 * tags, visitors and sponsors attached. LimitOffsetPagingSource supplies the page query with its
 * limit and offset, and convertRows steps through the rows twice on one read-only connection. The
 * first pass gathers topic ids, the DAO's relation fetchers are then handed those ids, and the
 * second pass builds the models from the row columns and the filled lists. The four sparse arrays,
 * keyed by topic id, carry state between the passes.
 */
package com.teldelor.demo.tools.db.paged

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.feature.list.sessions.model.AccountLiteDbModel
import com.teldelor.demo.feature.list.sessions.model.SponsorLiteDbModel
import com.teldelor.demo.profile.roundtable.topiclist.TopicPagedDataModel
import com.teldelor.demo.tools.db.dao.common.RTSessionDAO_Impl
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity

import java.util.ArrayList

/**
 * inTables name the tables whose changes invalidate this source; dao must be the generated
 * implementation because the relation fetchers live on it.
 */
@Suppress("all")
internal class RTSessionTopicPagedSource(
    sourceQuery: RoomRawQuery,
    private val dao: RTSessionDAO_Impl,
    db: RoomDatabase,
    vararg inTables: String,
) : LimitOffsetPagingSource<TopicPagedDataModel>(
    sourceQuery,
    db,
    *inTables,
) {
    /**
     * Runs read-only and outside a transaction on dao's database; the result holds one model per
     * row of this page, in row order.
     */
    override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<TopicPagedDataModel> =
        performSuspending(dao.__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
            // Binds the source query's arguments to the prepared statement before any row is read.
            limitOffsetQuery.getBindingFunction().invoke(_stmt)
            val _result: MutableList<TopicPagedDataModel> = mutableListOf()
            try {
                // getColumnIndex gives -1 for a column the SQL does not return; the second pass
                // then falls back to 0 or null.
                val _cursorIndexOfId = getColumnIndex(_stmt, "id")
                val _cursorIndexOfTitle = getColumnIndex(_stmt, "title")
                val _cursorIndexOfInfo = getColumnIndex(_stmt, "info")
                val _cursorIndexOfHallId = getColumnIndex(_stmt, "hallId")
                val _cursorIndexOfHallTitle = getColumnIndex(_stmt, "hallTitle")
                val _cursorIndexOfSectorId = getColumnIndex(_stmt, "sectorId")
                val _cursorIndexOfSectorTitle = getColumnIndex(_stmt, "sectorTitle")
                // One list per topic id for each relation; the fetchers fill these lists and the
                // second pass reads them back.
                val _collectionlistTopicProfile = LongSparseArray<ArrayList<TopicPagedDataModel.TableGroup>>()
                val _collectiontagsTopicProfile = LongSparseArray<ArrayList<TagSessionEntity>>()
                val _collectionvisitorsTopicProfile = LongSparseArray<ArrayList<AccountLiteDbModel>>()
                val _collectionsponsorsTopicProfile = LongSparseArray<ArrayList<SponsorLiteDbModel>>()
                // First pass: collect the ids whose relations have to be loaded
                while (_stmt.step()) {
                    // A topic id repeated in the page keeps its first list, so both rows later
                    // share the same relation list.
                    val _tmpKey: Long = _stmt.getLong(_cursorIndexOfId)
                    if (!_collectionlistTopicProfile.containsKey(_tmpKey)) {
                        _collectionlistTopicProfile.put(_tmpKey, ArrayList<TopicPagedDataModel.TableGroup>())
                    }
                    val _tmpKey_1: Long = _stmt.getLong(_cursorIndexOfId)
                    if (!_collectiontagsTopicProfile.containsKey(_tmpKey_1)) {
                        _collectiontagsTopicProfile.put(_tmpKey_1, ArrayList<TagSessionEntity>())
                    }
                    val _tmpKey_2: Long = _stmt.getLong(_cursorIndexOfId)
                    if (!_collectionvisitorsTopicProfile.containsKey(_tmpKey_2)) {
                        _collectionvisitorsTopicProfile.put(_tmpKey_2, ArrayList<AccountLiteDbModel>())
                    }
                    val _tmpKey_3: Long = _stmt.getLong(_cursorIndexOfId)
                    if (!_collectionsponsorsTopicProfile.containsKey(_tmpKey_3)) {
                        _collectionsponsorsTopicProfile.put(_tmpKey_3, ArrayList<SponsorLiteDbModel>())
                    }
                }
                // Rewinds the statement so the second pass starts again at the first row; the
                // bindings are kept.
                _stmt.reset()
                // Each fetcher receives every collected id with its empty list; after these calls
                // the lists are read as the loaded relations.
                dao.__fetchRelationshiprtSessionTopicTableAscomTeldelorDemoProfileRoundtableTopiclistTopicPagedDataModelTableGroup(_connection,
                    _collectionlistTopicProfile)
                dao.__fetchRelationshiptagSessionAscomTeldelorDemoToolsDbEntityCommonTagSessionEntity_1(_connection,
                    _collectiontagsTopicProfile)
                dao.__fetchRelationshipvisitorAscomTeldelorDemoFeatureListSessionsModelAccountLiteDbModel_1(_connection,
                    _collectionvisitorsTopicProfile)
                dao.__fetchRelationshipsponsorAscomTeldelorDemoFeatureListSessionsModelSponsorLiteDbModel_1(_connection,
                    _collectionsponsorsTopicProfile)
                // Second pass: build the models with their loaded relations
                while (_stmt.step()) {
                    // A missing id column gives 0 instead of failing.
                    val _tmpId: Long
                    _tmpId = if (_cursorIndexOfId == -1) {
                        0L
                    } else {
                        _stmt.getLong(_cursorIndexOfId)
                    }
                    // A nullable field becomes null both when its column is absent from the result
                    // and when the value is SQL NULL.
                    val _tmpTitle: String?
                    if (_cursorIndexOfTitle == -1 || _stmt.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
                    }
                    val _tmpInfo: String?
                    if (_cursorIndexOfInfo == -1 || _stmt.isNull(_cursorIndexOfInfo)) {
                        _tmpInfo = null
                    } else {
                        _tmpInfo = _stmt.getText(_cursorIndexOfInfo)
                    }
                    val _tmpHallId: Long?
                    if (_cursorIndexOfHallId == -1 || _stmt.isNull(_cursorIndexOfHallId)) {
                        _tmpHallId = null
                    } else {
                        _tmpHallId = _stmt.getLong(_cursorIndexOfHallId)
                    }
                    val _tmpHallTitle: String?
                    if (_cursorIndexOfHallTitle == -1 || _stmt.isNull(_cursorIndexOfHallTitle)) {
                        _tmpHallTitle = null
                    } else {
                        _tmpHallTitle = _stmt.getText(_cursorIndexOfHallTitle)
                    }
                    val _tmpSectorId: Long?
                    if (_cursorIndexOfSectorId == -1 || _stmt.isNull(_cursorIndexOfSectorId)) {
                        _tmpSectorId = null
                    } else {
                        _tmpSectorId = _stmt.getLong(_cursorIndexOfSectorId)
                    }
                    val _tmpSectorTitle: String?
                    if (_cursorIndexOfSectorTitle == -1 || _stmt.isNull(_cursorIndexOfSectorTitle)) {
                        _tmpSectorTitle = null
                    } else {
                        _tmpSectorTitle = _stmt.getText(_cursorIndexOfSectorTitle)
                    }
                    // Looks up the lists by this row's id, the same key used in the first pass.
                    val _tmpListTopicProfileCollection: List<TopicPagedDataModel.TableGroup>?
                    _tmpListTopicProfileCollection =
                        _collectionlistTopicProfile.get(_stmt.getLong(_cursorIndexOfId))
                    // error throws IllegalStateException, which fails the page load; the first
                    // pass put a list under every id it saw, so a miss means this id was not seen
                    // then.
                    if (_tmpListTopicProfileCollection == null) {
                        error("Required value was null.")
                    }
                    val _tmpTagsTopicProfileCollection: List<TagSessionEntity>?
                    _tmpTagsTopicProfileCollection =
                        _collectiontagsTopicProfile.get(_stmt.getLong(_cursorIndexOfId))
                    if (_tmpTagsTopicProfileCollection == null) {
                        error("Required value was null.")
                    }
                    val _tmpVisitorsTopicProfileCollection: List<AccountLiteDbModel>?
                    _tmpVisitorsTopicProfileCollection =
                        _collectionvisitorsTopicProfile.get(_stmt.getLong(_cursorIndexOfId))
                    if (_tmpVisitorsTopicProfileCollection == null) {
                        error("Required value was null.")
                    }
                    val _tmpSponsorsTopicProfileCollection: List<SponsorLiteDbModel>?
                    _tmpSponsorsTopicProfileCollection =
                        _collectionsponsorsTopicProfile.get(_stmt.getLong(_cursorIndexOfId))
                    if (_tmpSponsorsTopicProfileCollection == null) {
                        error("Required value was null.")
                    }
                    // Arguments are positional, so any change to the TopicPagedDataModel
                    // constructor must keep this order in step.
                    _result.add(TopicPagedDataModel(_tmpId,
                        _tmpTitle,
                        _tmpInfo,
                        _tmpHallId,
                        _tmpHallTitle,
                        _tmpSectorId,
                        _tmpSectorTitle,
                        _tmpListTopicProfileCollection,
                        _tmpTagsTopicProfileCollection,
                        _tmpVisitorsTopicProfileCollection,
                        _tmpSponsorsTopicProfileCollection))
                }
            } finally {
                // Closes the statement whether the passes finish or a fetcher or error call
                // throws.
                _stmt.close()
            }
            // Returned after the statement is closed; an empty page gives an empty list.
            _result
        }
}
