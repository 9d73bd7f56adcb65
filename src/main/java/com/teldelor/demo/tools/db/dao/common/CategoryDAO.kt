/*
 * Room DAO for `category` rows. Reads return CategoryEntity as a Flow, or PersonCategory lists by
 * the category ids held in the two visitor relation tables or by explicit ids. Deletes work by one
 * id or by a list of ids. Room generates the bodies from each @Query.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Query
import androidx.room.Dao
import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.CategoryEntity
import com.teldelor.demo.tools.db.entity.helpers.PersonCategory

@Dao
public abstract class CategoryDAO : BaseDAOInterface<CategoryEntity>() {
  /**
   * Because this returns a Flow, Room re-runs the query and emits again whenever the `category`
   * table changes.
   */
  @Query("SELECT * FROM category")
  public abstract override fun getAll(): Flow<List<CategoryEntity>>

  /**
   * Returns every category referenced by any row of relation_visitor_category_own. There is no
   * account filter, so the result covers all accounts.
   */
  @Query("SELECT * FROM category WHERE id IN (SELECT category FROM relation_visitor_category_own)")
  public abstract fun getPersonActivityCategoriesList(): List<PersonCategory>

  /**
   * Room expands the list into one placeholder per id. With ids [3, 5], only rows 3 and 5 come
   * back, and ids with no row are skipped.
   */
  @Query("SELECT * FROM category WHERE id IN (:personActivityIdsList)")
  public abstract fun getPersonActivityCategoriesList(personActivityIdsList: List<Long>):
          List<PersonCategory>

  /**
   * Same shape as the own-category query, but the ids come from
   * relation_visitor_category_interest.
   */
  @Query("SELECT * FROM category WHERE id IN (SELECT category FROM relation_visitor_category_interest)")
  public abstract fun getPersonInterestCategoriesList(): List<PersonCategory>

  /**
   * Runs the same SQL as the list overload of getPersonActivityCategoriesList, selecting
   * categories by the given ids.
   */
  @Query("SELECT * FROM category WHERE id IN (:personActivityIdsList)")
  public abstract fun getPersonInterestCategoriesList(personActivityIdsList: List<Long>):
          List<PersonCategory>

  /**
   * Removes at most one row. An id with no row is a no-op.
   */
  @Query("DELETE FROM category WHERE id = :id")
  public abstract fun delete(id: Long)

  /**
   * Despite the name, this takes many ids. An empty list leaves the IN list empty, so no row
   * matches.
   */
  @Query("DELETE FROM category WHERE id IN (:ids)")
  public abstract fun deleteById(ids: List<Long>)
}
