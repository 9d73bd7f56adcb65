package com.teldelor.demo.tools.db.dao.common

import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.CategoryEntity
import com.teldelor.demo.tools.db.entity.helpers.PersonCategory

/**
 * Data access for CategoryEntity rows plus the person activity and interest category lookups.
 */
public abstract class CategoryDAO : BaseDAOInterface<CategoryEntity>() {
  public abstract override fun getAll(): Flow<List<CategoryEntity>>

  public abstract fun getPersonActivityCategoriesList(): List<PersonCategory>

  /**
   * This overload takes a list of ids, and the interest variant below uses the same parameter
   * name.
   */
  public abstract fun getPersonActivityCategoriesList(personActivityIdsList: List<Long>):
          List<PersonCategory>

  public abstract fun getPersonInterestCategoriesList(): List<PersonCategory>

  public abstract fun getPersonInterestCategoriesList(personActivityIdsList: List<Long>):
          List<PersonCategory>

  /**
   * delete takes a single id, deleteById a list of ids.
   */
  public abstract fun delete(id: Long)

  public abstract fun deleteById(ids: List<Long>)
}
