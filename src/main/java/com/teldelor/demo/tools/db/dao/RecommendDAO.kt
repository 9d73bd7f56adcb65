package com.teldelor.demo.tools.db.dao

import com.teldelor.demo.feature.list.recommendations.repository.GroupDataModel
import com.teldelor.demo.tools.db.entity.helpers.Account
import com.teldelor.demo.tools.db.entity.helpers.ProductDbModel
import com.teldelor.demo.tools.db.entity.helpers.SessionDbModel
import com.teldelor.demo.tools.db.entity.user.UserRecommendEntity
import com.teldelor.demo.tools.db.entity.user.UserRecommendGroupEntity
import com.teldelor.demo.tools.managers.RecommendationGroupType

import kotlinx.coroutines.flow.Flow

/**
 * Has the same list queries as RecomDAO, plus sessions and the recommendation group rows.
 */
internal abstract class RecommendDAO {
    abstract fun visitors(disableBuyers: Boolean, isEnableGDPR: Int, rType: RecommendationGroupType = RecommendationGroupType.Visitor): Flow<List<Account>>

    abstract fun speakers(isEnableGDPR: Int, rType: RecommendationGroupType = RecommendationGroupType.Speaker): Flow<List<Account>>

    abstract fun exhibitors(rType: RecommendationGroupType = RecommendationGroupType.Exhibitor): Flow<List<Account>>

    abstract fun products(rType: RecommendationGroupType = RecommendationGroupType.Product): Flow<List<ProductDbModel>>

    abstract fun sessions(rType: RecommendationGroupType = RecommendationGroupType.Session): Flow<List<SessionDbModel>>

    /**
     * Group rows come back as GroupDataModel, not as the group entity that insertGroups writes.
     */
    abstract fun groupsFlow(): Flow<List<GroupDataModel>>

    abstract fun insert(list: List<UserRecommendEntity>)

    /**
     * Group rows have their own insert and delete methods, separate from the item methods below.
     */
    abstract fun insertGroups(list: List<UserRecommendGroupEntity>)

    abstract fun deleteAll()

    abstract fun deleteAllGroups()

    /**
     * This is narrower than deleteAll: it takes the group type whose items are to go.
     */
    abstract fun deleteList(kind: RecommendationGroupType)

    abstract fun getItems(): List<UserRecommendEntity>
}
