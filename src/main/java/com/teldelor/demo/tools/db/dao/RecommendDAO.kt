/*
 * Reads and rewrites the locally stored recommendations. Every list query takes the ids from
 * user_recommend rows of one type and returns the matching account, product or session rows, as
 * Flows that re-emit when the tables they read change; groups come from user_recommend_group.
 * Inserts replace clashing rows, and deletes clear all items, one type, or all groups.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.Transaction
import androidx.room.Query
import androidx.room.OnConflictStrategy
import androidx.room.Insert
import androidx.room.Dao
import com.teldelor.demo.feature.list.recommendations.repository.GroupDataModel
import com.teldelor.demo.tools.db.entity.helpers.Account
import com.teldelor.demo.tools.db.entity.helpers.ProductDbModel
import com.teldelor.demo.tools.db.entity.helpers.SessionDbModel
import com.teldelor.demo.tools.db.entity.user.UserRecommendEntity
import com.teldelor.demo.tools.db.entity.user.UserRecommendGroupEntity
import com.teldelor.demo.tools.managers.RecommendationGroupType

import kotlinx.coroutines.flow.Flow

@Dao
abstract class RecommendDAO {
    /**
     * Both filters are off at 0 or false: isEnableGDPR 1 keeps only rows with gdpr 1, so gdpr 0 or
     * NULL drops out; disableBuyers true drops account_type 'buyer' but keeps a NULL type, since
     * IS NOT treats NULL as distinct.
     */
    @Transaction
    @Query("SELECT * FROM account WHERE id IN (SELECT id FROM user_recommend WHERE type = :rType) AND (:isEnableGDPR = 0 OR gdpr = 1) AND (:disableBuyers = 0 OR account_type IS NOT 'buyer')")
    abstract fun visitors(disableBuyers: Boolean, isEnableGDPR: Int, rType: RecommendationGroupType = RecommendationGroupType.Visitor): Flow<List<Account>>

    @Transaction
    @Query("SELECT * FROM account WHERE id IN (SELECT id FROM user_recommend WHERE type = :rType) AND (:isEnableGDPR = 0 OR gdpr = 1)")
    abstract fun speakers(isEnableGDPR: Int, rType: RecommendationGroupType = RecommendationGroupType.Speaker): Flow<List<Account>>

    @Transaction
    @Query("SELECT * FROM account WHERE id IN (SELECT id FROM user_recommend WHERE type = :rType)")
    abstract fun exhibitors(rType: RecommendationGroupType = RecommendationGroupType.Exhibitor): Flow<List<Account>>

    @Query("SELECT * FROM product WHERE id IN (SELECT id FROM user_recommend WHERE type = :rType)")
    abstract fun products(rType: RecommendationGroupType = RecommendationGroupType.Product): Flow<List<ProductDbModel>>

    @Transaction
    @Query("SELECT * FROM session WHERE id IN (SELECT id FROM user_recommend WHERE type = :rType)")
    abstract fun sessions(rType: RecommendationGroupType = RecommendationGroupType.Session): Flow<List<SessionDbModel>>

    @Query("SELECT * FROM user_recommend_group")
    abstract fun groupsFlow(): Flow<List<GroupDataModel>>

    /**
     * REPLACE deletes any stored row the new one clashes with before inserting, so sending an item
     * again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(list: List<UserRecommendEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertGroups(list: List<UserRecommendGroupEntity>)

    @Query("DELETE FROM user_recommend")
    abstract fun deleteAll()

    @Query("DELETE FROM user_recommend_group")
    abstract fun deleteAllGroups()

    /**
     * Clears one recommendation type, for example only Speaker rows, leaving the other types and
     * every group untouched.
     */
    @Query("DELETE FROM user_recommend WHERE type = :kind")
    abstract fun deleteList(kind: RecommendationGroupType)

    @Query("SELECT * FROM user_recommend")
    abstract fun getItems(): List<UserRecommendEntity>
}
