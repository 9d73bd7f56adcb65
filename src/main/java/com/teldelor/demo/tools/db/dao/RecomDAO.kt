/*
 * Declares, without Room annotations, the same eight signatures that RecommendDAO backs with
 * queries: account lists for visitors, speakers and exhibitors, a product list, and inserting,
 * deleting and reading UserRecommendEntity items. Each list method's rType defaults to the
 * matching RecommendationGroupType, so callers usually pass only the GDPR and buyer flags.
 */
package com.teldelor.demo.tools.db.dao

import com.teldelor.demo.tools.db.entity.helpers.Account
import com.teldelor.demo.tools.db.entity.helpers.ProductDbModel
import com.teldelor.demo.tools.db.entity.user.UserRecommendEntity
import com.teldelor.demo.tools.managers.RecommendationGroupType

import kotlinx.coroutines.flow.Flow

internal abstract class RecomDAO {
    abstract fun visitors(disableBuyers: Boolean, isEnableGDPR: Int, rType: RecommendationGroupType = RecommendationGroupType.Visitor): Flow<List<Account>>

    abstract fun speakers(isEnableGDPR: Int, rType: RecommendationGroupType = RecommendationGroupType.Speaker): Flow<List<Account>>

    abstract fun exhibitors(rType: RecommendationGroupType = RecommendationGroupType.Exhibitor): Flow<List<Account>>

    abstract fun products(rType: RecommendationGroupType = RecommendationGroupType.Product): Flow<List<ProductDbModel>>

    abstract fun insert(list: List<UserRecommendEntity>)

    abstract fun deleteList(kind: RecommendationGroupType)

    abstract fun deleteAll()

    abstract fun getItems(): List<UserRecommendEntity>
}
