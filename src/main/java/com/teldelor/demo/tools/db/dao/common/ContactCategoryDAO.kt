package com.teldelor.demo.tools.db.dao.common

import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.ContactCategoryEntity

/**
 * Data access for contact categories; delete takes a single id, deleteById a list.
 */
public abstract class ContactCategoryDAO : BaseDAOInterface<ContactCategoryEntity>() {
  public abstract override fun getAll(): Flow<List<ContactCategoryEntity>>

  public abstract fun delete(id: Long)

  public abstract fun deleteById(ids: List<Long>)
}
