package com.teldelor.demo.tools.db.dao.user

import Pa.h_2

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserStandVisitedEntity

/**
 * Data access for UserStandVisitedEntity. deleteById takes a list of ids.
 */
abstract class UserStandVisitedDAO : BaseDAOInterface<UserStandVisitedEntity>() {
    abstract override fun getAll(): h_2<List<UserStandVisitedEntity>>

    abstract fun deleteById(ids: List<Long>)
}
