/*
 * Room DAO that exposes every row of the exevent_settings table as a Flow, which emits again
 * whenever the table changes.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.entity.exhibitorevent.SessionSettingsEntity
import kotlinx.coroutines.flow.Flow

@Dao
public abstract class ExhibitoreventSettingsDAO : BaseDAOInterface<SessionSettingsEntity>() {
  @Query("SELECT * FROM exevent_settings")
  public abstract override fun getAll(): Flow<List<SessionSettingsEntity>>
}
