/*
 * Room DAO for exhibitor-event sessions. Each insert method writes one link or lookup table and
 * replaces rows whose key clashes, delete removes a session row, and get watches one session that
 * carries the exhibitor_event flag.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.teldelor.demo.tools.db.entity.common.RelationSessionToTagEntity
import com.teldelor.demo.tools.db.entity.common.RelationSponsorSessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionTypeEntity
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventCategoryEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventChildEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventContactEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventContentEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventProductEntity
import com.teldelor.demo.tools.db.entity.helpers.ExhibitoreventDbModel
import kotlinx.coroutines.flow.Flow

/** Exhibitor events: sessions run by an exhibitor, with their contacts, contents, products and children. */
@Dao
abstract class ExhibitoreventDAO {
    /**
     * Every insert here uses REPLACE, so writing the same rows again overwrites them instead of
     * throwing. None of these methods touches the session table itself.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract fun insertContacts(list: List<RelationExhibitoreventContactEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract fun insertContents(list: List<RelationExhibitoreventContentEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract fun insertProducts(list: List<RelationExhibitoreventProductEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract fun insertChildren(list: List<RelationExhibitoreventChildEntity>)
    /**
     * Sponsor and tag links go to the shared session tables, not to exhibitor-event ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract fun insertSponsors(list: List<RelationSponsorSessionEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract fun insertCategories(list: List<RelationExhibitoreventCategoryEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract fun insertTags(list: List<TagSessionEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract fun insertTagRelations(list: List<RelationSessionToTagEntity>)
    /**
     * Takes a single type, unlike the list inserts beside it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract fun insertType(type: SessionTypeEntity)
    /**
     * Room matches the row to delete by the entity's primary key.
     */
    @Delete abstract fun delete(session: SessionEntity)

    @Transaction
    @Query("SELECT * FROM session WHERE id = :id AND exhibitor_event = 1")
    abstract fun get(id: Long): Flow<ExhibitoreventDbModel?>
}
