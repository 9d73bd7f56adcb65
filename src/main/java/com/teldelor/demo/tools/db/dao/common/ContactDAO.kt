package com.teldelor.demo.tools.db.dao.common

import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.ContactEntity

/**
 * Data access for contacts; delete takes a single id, deleteById a list of ids.
 */
public abstract class ContactDAO : BaseDAOInterface<ContactEntity>() {
  public abstract override fun getAll(): Flow<List<ContactEntity>>

  public abstract fun delete(id: Long)

  public abstract fun deleteById(ids: List<Long>)
}
